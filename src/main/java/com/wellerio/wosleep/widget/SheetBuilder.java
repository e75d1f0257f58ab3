/*
 * Builds a bottom-anchored dialog with one text row per string plus a cancel row. bindSheets
 * creates a fresh Dialog on every call and wires its rows, while show() only displays the last one
 * built, so bindSheets must run first or mDialog is still null.
 */
package com.wellerio.wosleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerio.wosleep.R;

/**
 * 底部选择框: one row per sheet and a cancel row, at the bottom of the screen. A tap on a sheet
 * closes the box and hands the sheet's index to the listener; cancel only closes it.
 */
public class SheetBuilder {
    private Context mContext;
    private Dialog mDialog;

    public SheetBuilder(Context context) {
        this.mContext = context;
    }

    public SheetBuilder bindSheets(String[] sheets, final DialogInterface.OnClickListener listener) {
        mDialog = new Dialog(mContext, R.style.CustomDialogStyle);
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sheet, null);
        LinearLayout itemsLl = mainView.findViewById(R.id.ll_sheet_items);
        for (int i = 0; i < sheets.length; i++) {
            TextView itemTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_sheet, itemsLl, false);
            itemTv.setText(sheets[i]);
            // Copied into a final local so each row's click handler keeps its own index: with
            // {"A", "B"}, a tap on the second row passes 1.
            final int which = i;
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // The listener is called directly, so it must not be null; the Dialog it
                    // receives has already been dismissed.
                    listener.onClick(mDialog, which);
                }
            });
            itemsLl.addView(itemTv);
        }
        mainView.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mainView);
        Window window = mDialog.getWindow();
        // Bottom gravity plus a full-width, wrap-height layout on the dialog window keep the sheet
        // pinned along the bottom edge at the height of its rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
