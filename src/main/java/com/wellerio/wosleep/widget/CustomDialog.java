/*
 * Builds four kinds of dialog from one Builder: an alert with one button, a confirm with two, a
 * loading view with text, and a list. Setters on Builder store values and return the builder for
 * chaining. create() picks a layout by type, inflates it, copies the stored texts, listeners or
 * adapter onto the new views, applies cancelability and width, and hands the builder to the dialog
 * so getBuilder() can reach it. After create(), the text setters also write straight into the
 * views the builder keeps, so texts can change while the dialog is showing.
 */
package com.wellerio.wosleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wellerio.wosleep.R;

import java.lang.ref.WeakReference;

/**
 * @Description: 自定义Dialog
 */
public class CustomDialog extends Dialog {

    /**
     * Type codes read by the switch in create(); they are 0, 1, 3 and 4, so a type must be given
     * by these constants and not counted.
     */
    public static final int ALERT = 0;
    public static final int CONFIRM = 1;
    public static final int LOADING = 3;
    public static final int SELECT = 4;
    /**
     * Same style that create() falls back to when no theme was set.
     */
    public static final int THEME_NOT_TRANSPARENT = R.style.CustomDialogStyle;


    /**
     * This field is static: it weakly holds whichever Builder last ran its constructor or a tracked
     * setter, across all dialogs, so it keeps no builder, nor its activity, alive. getBuilder()
     * returns the dialog's own builder instead.
     */
    private static WeakReference<Builder> mBuilder;

    /**
     * Set only by Builder.create(), so a dialog made directly through one of the constructors
     * returns null from getBuilder().
     */
    private Builder mOwnBuilder;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Builder getBuilder() {
        return mOwnBuilder;
    }

    public static class Builder {

        private boolean mCancelable;
        /**
         * These view fields stay null until create() inflates a layout, and each create()
         * overwrites them, so later setter calls reach only the most recently created dialog's
         * views.
         */
        private TextView mTitleTv;
        private TextView mContentTv;

        private Button mConfirmBtn;
        private Button mCancelBtn;

        private View.OnClickListener mConfirmListener;
        private View.OnClickListener mCancelListener;

        private Context mContext;

        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mConfirmText;
        private CharSequence mCancelText;

        private BaseAdapter mAdapter;

        private ListView mListView;

        private AdapterView.OnItemClickListener mItemClickListener;


        /**
         * mLayout is written by create() for every type but ALERT; for ALERT a layout given
         * through setLayout is kept, and 0 means dialog_alert.
         */
        private int mTheme;
        private int mLayout;
        private int mType;
        /**
         * Pixel sizes read in create(), where 0 means not given.
         */
        private int mDialogWidthPx;
        private int mDialogHeightPx;

        public Builder(Context context) {
            this(context, ALERT);
            mBuilder = new WeakReference<>(this);
        }

        /**
         * Type can be changed later through setType, up until create() is called.
         */
        public Builder(Context context, int Type) {
            mContext = context;
            mType = Type;
            mBuilder = new WeakReference<>(this);
        }

        /**
         * Stored for the next create(); when a dialog already exists, the title view is updated at
         * once.
         */
        public Builder setTitle(CharSequence title) {
            mTitle = title;
            if (mTitleTv != null) {
                mTitleTv.setText(mTitle);
            }
            mBuilder = new WeakReference<>(this);
            return this;
        }


        /**
         * getText resolves the resource through the builder's context, so an unknown id throws
         * Resources.NotFoundException.
         */
        public Builder setTitle(int resId) {
            mTitle = mContext.getText(resId);
            if (mTitleTv != null) {
                mTitleTv.setText(mTitle);
            }
            mBuilder = new WeakReference<>(this);
            return this;
        }


        public Builder setContent(CharSequence content) {
            mContent = content;
            if (mContentTv != null) {
                mContentTv.setText(mContent);
            }
            mBuilder = new WeakReference<>(this);
            return this;
        }


        public Builder setContent(int resId) {
            mContent = mContext.getText(resId);
            if (mContentTv != null) {
                mContentTv.setText(mContent);
            }
            mBuilder = new WeakReference<>(this);
            return this;
        }


        /**
         * Like the other text setters, the button text is stored, and it is pushed into the live
         * button once create() has bound one.
         */
        public Builder setConfirmText(CharSequence confirmText) {
            mConfirmText = confirmText;
            if (mConfirmBtn != null) {
                mConfirmBtn.setText(mConfirmText);
            }
            mBuilder = new WeakReference<>(this);
            return this;
        }


        public Builder setConfirmText(int resId) {
            mConfirmText = mContext.getText(resId);
            if (mConfirmBtn != null) {
                mConfirmBtn.setText(mConfirmText);
            }
            mBuilder = new WeakReference<>(this);
            return this;
        }


        public Builder setCancelText(CharSequence cancelText) {
            mBuilder = new WeakReference<>(this);
            mCancelText = cancelText;
            if (mCancelBtn != null) {
                mCancelBtn.setText(mCancelText);
            }
            return this;
        }


        public Builder setCancelText(int resId) {
            mCancelText = mContext.getText(resId);
            if (mCancelBtn != null) {
                mCancelBtn.setText(mCancelText);
            }
            mBuilder = new WeakReference<>(this);
            return this;
        }


        /**
         * Only stored: a listener set after create() does not reach the existing button.
         */
        public Builder setConfirmListener(View.OnClickListener listener) {
            mConfirmListener = listener;
            mBuilder = new WeakReference<>(this);
            return this;
        }


        /**
         * Honoured only for ALERT; the other types overwrite mLayout with their fixed layout in
         * create().
         */
        public Builder setLayout(int layoutId) {
            mLayout = layoutId;
            mBuilder = new WeakReference<>(this);
            return this;
        }


        public Builder setTheme(int themeId) {
            mTheme = themeId;
            mBuilder = new WeakReference<>(this);
            return this;
        }


        public Builder setType(int type) {
            mType = type;
            mBuilder = new WeakReference<>(this);
            return this;
        }


        /**
         * The default is false, which in create() blocks closing by the back key or an outside
         * touch; true also turns on closing by an outside touch.
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            mBuilder = new WeakReference<>(this);
            return this;
        }


        public Builder setCancelListener(View.OnClickListener listener) {
            mCancelListener = listener;
            mBuilder = new WeakReference<>(this);
            return this;
        }


        /**
         * Read once in create(); an adapter set afterwards is stored but not attached to the list
         * already shown.
         */
        public Builder setAdapter(BaseAdapter adapter) {
            mAdapter = adapter;
            mBuilder = new WeakReference<>(this);
            return this;
        }

        public BaseAdapter getAdapter() {
            return mAdapter;
        }


        /**
         * Only stored, and read in create() only for SELECT.
         */
        public Builder setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            mItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Each call makes a new dialog from the values stored now. With no theme set it uses
         * CustomDialogStyle and keeps that in mTheme for later calls.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mTheme == 0) {
                mTheme = R.style.CustomDialogStyle;
            }
            final CustomDialog normalDialog = new CustomDialog(mContext, mTheme);
            // Linking the builder here lets getBuilder() reach it, and lets setters called after
            // create() reach this dialog's views.
            normalDialog.mOwnBuilder = this;
            View view = null;
            switch (mType) {
                case LOADING:
                    mLayout = R.layout.dialog_loading;
                    view = inflater.inflate(mLayout, null);
                    mContentTv = (TextView) view.findViewById(R.id.loading_text);
                    // Each text is copied only when non-empty, so a null or empty value leaves
                    // whatever text the layout itself declares.
                    if (!TextUtils.isEmpty(mContent)) {
                        mContentTv.setText(mContent);
                    }
                    break;
                case CONFIRM:
                    mLayout = R.layout.dialog_confirm;
                    view = inflater.inflate(mLayout, null);
                    mContentTv = (TextView) view.findViewById(R.id.content_info);
                    mTitleTv = (TextView) view.findViewById(R.id.title);
                    mConfirmBtn = (Button) view.findViewById(R.id.content_confirm);
                    mCancelBtn = (Button) view.findViewById(R.id.content_cancel);
                    if (!TextUtils.isEmpty(mContent)) {
                        mContentTv.setText(mContent);
                    }
                    if (!TextUtils.isEmpty(mTitle)) {
                        mTitleTv.setText(mTitle);
                    }
                    if (!TextUtils.isEmpty(mConfirmText)) {
                        mConfirmBtn.setText(mConfirmText);
                    }
                    if (!TextUtils.isEmpty(mCancelText)) {
                        mCancelBtn.setText(mCancelText);
                    }
                    // With no listener given, each button falls back to dismissing this dialog. A
                    // given listener replaces that, so it must call dismiss() itself if the dialog
                    // should close.
                    if (mConfirmListener != null) {
                        mConfirmBtn.setOnClickListener(mConfirmListener);
                    } else {
                        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalDialog.dismiss();
                            }
                        });
                    }
                    if (mCancelListener != null) {
                        mCancelBtn.setOnClickListener(mCancelListener);
                    } else {
                        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalDialog.dismiss();
                            }
                        });
                    }
                    break;
                case ALERT:
                    // A layout chosen with setLayout must still contain title, content_info and
                    // content_sure views of the cast types; otherwise the lookups return null and
                    // setting the button listener throws.
                    if (mLayout == 0) {
                        mLayout = R.layout.dialog_alert;
                    }
                    view = inflater.inflate(mLayout, null);
                    mTitleTv = (TextView) view.findViewById(R.id.title);
                    mContentTv = (TextView) view.findViewById(R.id.content_info);
                    mConfirmBtn = (Button) view.findViewById(R.id.content_sure);

                    if (mConfirmListener != null) {
                        mConfirmBtn.setOnClickListener(mConfirmListener);
                    } else {
                        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalDialog.dismiss();
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(mConfirmText)) {
                        mConfirmBtn.setText(mConfirmText);
                    }

                    if (!TextUtils.isEmpty(mTitle)) {
                        mTitleTv.setText(mTitle);
                    }
                    if (!TextUtils.isEmpty(mContent)) {
                        mContentTv.setText(mContent);
                    }
                    break;
                case SELECT:
                    mLayout = R.layout.dialog_list;
                    view = inflater.inflate(mLayout, null);
                    mListView = (ListView) view.findViewById(R.id.listview);
                    // The adapter and the item click listener are each attached only when set;
                    // without an adapter the list stays empty.
                    if (mAdapter != null) {
                        mListView.setAdapter(mAdapter);
                    }
                    if (mItemClickListener != null) {
                        mListView.setOnItemClickListener(mItemClickListener);
                    }
                    break;
                default:
                    break;
            }
            normalDialog.setContentView(view);
            normalDialog.setCancelable(mCancelable);
            if (mCancelable) {
                normalDialog.setCanceledOnTouchOutside(mCancelable);
            }

            // The display metrics are read through the dialog's window manager and are used only
            // for the 80% fallback.
            DisplayMetrics dm = new DisplayMetrics();
            Window window = normalDialog.getWindow();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width wins over height: a set width is used alone, a set height is used only when no
            // width is set, and with neither the width is 80% of the screen; for example, 1080 px
            // wide gives 864.
            if (mDialogWidthPx != 0) {
                lp.width = mDialogWidthPx;
            } else if (mDialogHeightPx != 0) {
                lp.height = mDialogHeightPx;
            } else {
                lp.width = (int) (dm.widthPixels * 0.8);
            }
            return normalDialog;
        }
    }
}
