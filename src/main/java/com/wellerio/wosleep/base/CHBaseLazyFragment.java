/*
 * Lazy-loading base fragment: onLazyData runs once, when the view exists and the fragment first
 * becomes visible. Visibility reaches dispatchSupportVisible from three places: onViewCreated,
 * setUserVisibleHint (used for ViewPager paging) and onHiddenChanged (used for show and hide).
 * Loading requires both isPrepared and mIsFirstVisible. When lazy mode is turned off,
 * onViewCreated calls onLazyData directly each time the view is created.
 */
package com.wellerio.wosleep.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 具有懒加载的Fragment的基类
 * 配合Fragment+ViewPager使用
 */
public abstract class CHBaseLazyFragment extends CHBaseFragment {
    /**
     * 是否第一次可见
     */
    private boolean mIsFirstVisible = true;
    /**
     * 是否懒加载
     */
    private boolean mIsLazyLoad = true;
    /**
     * 是否初始化View
     */
    private boolean isPrepared;
    /**
     * 是否可见
     */
    private boolean isFragmentVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can arrive before the view exists; isPrepared then blocks loading
        // until this point, where the current hint is dispatched again.
        isPrepared = true;
        if (isLazyLoad()) {
            dispatchSupportVisible(getUserVisibleHint());
        } else {
            // In this mode mIsFirstVisible is never cleared, so every view creation loads data
            // again.
            onLazyData();
        }
    }

    /**
     * 优化ViewPager+Fragment场景
     *
     * @param isVisibleToUser 是否是可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            dispatchSupportVisible(true);
        } else {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes before the fragment is resumed are ignored.
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    /**
     * 当前界面可见时回调
     */
    protected void onVisible() {
        // Re-applies the immersion bar only on later appearances; the first appearance is left to
        // the initial setup.
        if (isFragmentVisible && !mIsFirstVisible && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }

    /**
     * 当前fragment切换到后台时回调
     */
    protected void onInvisible() {
    }

    /**
     * 分发
     *
     * @param visible
     */
    private void dispatchSupportVisible(boolean visible) {
        isFragmentVisible = visible;
        if (visible) {
            // Trace: a hint of true arriving before onViewCreated skips the load; onViewCreated
            // then dispatches true with isPrepared set, loads once and clears mIsFirstVisible, so
            // later visits only call onVisible.
            if (isFragmentVisible &&
                    isPrepared && mIsFirstVisible) {
                mIsFirstVisible = false;
                onLazyInitView();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }


    /**
     * 初始化懒加载View
     */
    private void onLazyInitView() {
        onLazyData();
    }

    protected abstract void onLazyData();

    /**
     * 判断是不是第一次加载
     *
     * @return true为第一次加载
     */
    protected boolean isFirstVisible() {
        return mIsFirstVisible;
    }

    /**
     * 判断Fragment是否可见
     *
     * @return
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * 获取Fragment是否懒加载
     *
     * @return true为懒加载
     */
    protected boolean isLazyLoad() {
        return mIsLazyLoad;
    }

    /**
     * 设置Fragment懒记载
     *
     * @param isLazyLoad true为懒加载
     */
    protected void setLazyLoadMode(boolean isLazyLoad) {
        mIsLazyLoad = isLazyLoad;
    }
}
