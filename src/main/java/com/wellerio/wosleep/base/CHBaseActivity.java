/*
 * Base activity that runs a fixed startup order. It sets the layout returned by the abstract
 * setContentView(), binds ButterKnife views and stores itself as context. It then optionally sets
 * up the immersion bar and finally calls findViews, setViewListener and init, in that order. On
 * EMUI 3.1 it also watches the navigation-bar-minimized setting to restyle the bar. Shared hint
 * and loading dialogs are created lazily and reused across calls, and onDestroy unregisters
 * EventBus and the observer, releases the bar and binder, and dismisses the dialogs.
 */
package com.wellerio.wosleep.base;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.wellerio.wosleep.widget.CustomDialog;
import com.wellerio.wosleep.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class CHBaseActivity extends AppCompatActivity {
    protected Activity mActivity;// Activity对象
    protected Context mContext;// 上下文

    private Unbinder mUnBinder;

    public ImmersionBar mImmersionBar;

    private CustomDialog mHintDialog;
    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the framework's setContentView with the layout id from the subclass's abstract
        // overload of the same name.
        super.setContentView(setContentView());
        // Binding must come after the layout is set, because the views to inject exist only from
        // that point.
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // The subclass hooks run after binding and immersion setup, so they can use injected views
        // and mImmersionBar.
        findViews();
        setViewListener();
        init();
        // Only on EMUI 3.1 does this watch the system setting for a minimized navigation bar.
        if(OSUtils.isEMUI3_1()) {
            getContentResolver().registerContentObserver(Settings.System.getUriFor(NAVIGATIONBAR_IS_MIN), true, mNavigationStatusObserver);
        }
    }
    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The observer is unregistered on every device, although it is only registered on EMUI
        // 3.1.
        getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        if (mUnBinder != null)
            mUnBinder.unbind();
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        dimissBaseLoading();
    }

    /**
     * The first call builds an alert titled "提示"; later calls only replace the content on the
     * existing builder and show the same dialog again.
     */
    public void showBaseHintDialog(String content) {
        if (mHintDialog == null) {
            mHintDialog = new CustomDialog.Builder(mContext)
                    .setType(CustomDialog.ALERT)
                    .setTitle("提示")
                    .setContent(content)
                    .create();

            mHintDialog.show();
        } else {
            mHintDialog.getBuilder().setContent(content);
            mHintDialog.show();
        }
    }

    /**
     * The dialog is built once as non-cancelable and is shown only when it is not already on
     * screen.
     */
    protected void showBaseLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(mContext)
                    .setCancelable(false)
                    .create();
        }
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void dimissBaseLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * When this returns false, mImmersionBar stays null, and the navigation observer then leaves
     * the bar alone.
     */
    protected abstract boolean isImmersionBarEnabled();


    /**
     * find ids 方法
     */
    protected abstract void findViews();

    /**
     * View listener
     */
    protected abstract void setViewListener();

    /**
     * Init
     */
    protected abstract void init();

    /**
     * Set the layout id
     *
     * @return layout id
     */
    @LayoutRes
    protected abstract int setContentView();


    /**
     * The Handler is created while the activity is being constructed, so change callbacks are
     * posted to that thread's looper.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(getContentResolver(),
                    NAVIGATIONBAR_IS_MIN, 0);

            // 1 means the navigation bar is minimized, so it becomes transparent. Any other value,
            // including the default 0 when the setting is absent, restores a black bar. An activity
            // without the immersion bar keeps its bar as it is.
            if (mImmersionBar == null) {
                return;
            }
            if (navigationBarIsMin == 1) {
                mImmersionBar.transparentNavigationBar().init();
            } else {
                mImmersionBar.navigationBarColor(android.R.color.black).fullScreen(false).init();
            }
        }
    };
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
}
