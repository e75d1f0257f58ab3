package com.wellerio.wosleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerio.wosleep.R;

import java.lang.ref.WeakReference;

/**
 * @Description: 加载对话框
 */

public class LoadingDialog extends Dialog {

    /**
     * This field is static and set only by the setters, so getBuilder() returns null until a
     * setter has run, and otherwise returns the last Builder modified while something else still
     * holds it; the weak reference keeps no builder, nor its activity, alive.
     */
    private static WeakReference<Builder> mBuilder;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public Builder getBuilder() {
        return mBuilder == null ? null : mBuilder.get();
    }

    public static class Builder {

        /**
         * Defaults to false, so back and outside touches do not close the dialog unless
         * setCancelable(true) is called.
         */
        private boolean mCancelable;

        private Context mContext;

        private int mTheme;

        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * Type is not stored, so both constructors produce the same builder.
         */
        public Builder(Context context, int Type) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            mBuilder = new WeakReference<>(this);
            return this;
        }

        public Builder setTheme(int themeId) {
            mTheme = themeId;
            mBuilder = new WeakReference<>(this);
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A theme of 0 means none was set, so the dark style is used.
            if (mTheme == 0) {
                mTheme = R.style.DarkDialogTheme;
            }
            final LoadingDialog normalDialog = new LoadingDialog(mContext, mTheme);
            // The loading layout is always used. No text is set on it here.
            View view = inflater.inflate(R.layout.dialog_loading, null);
            normalDialog.setContentView(view);
            normalDialog.setCancelable(mCancelable);
            if (mCancelable) {
                normalDialog.setCanceledOnTouchOutside(mCancelable);
            }
            return normalDialog;
        }
    }
}
