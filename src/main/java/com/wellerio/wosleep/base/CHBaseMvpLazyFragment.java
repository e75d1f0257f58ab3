/*
 * MVP counterpart of the lazy fragment that keeps the same state machine on top of
 * CHBaseMvpFragment. onLazyData fires once, after the view is created and the fragment is first
 * visible, reached through onViewCreated, setUserVisibleHint or onHiddenChanged. Turning lazy mode
 * off makes onViewCreated load directly on every view creation.
 */
package com.wellerio.wosleep.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 业务中使用的MVP模式下具有懒加载的Fragment抽象基类
 */
public abstract class CHBaseMvpLazyFragment<P extends IBasePresenter> extends CHBaseMvpFragment<P> {
    /**
     * 是否第一次加载
     */
    private boolean mIsFirstVisible = true;

    private boolean mIsLazyLoad = true;

    /**
     * Set only in onViewCreated; until then, a visible hint cannot trigger loading.
     */
    private boolean isPrepared;

    private boolean isFragmentVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must be set before dispatching; otherwise a page that is already visible would
        // never load.
        isPrepared = true;
        if (isLazyLoad()) {
            dispatchSupportVisible(getUserVisibleHint());
        } else {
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
        // Only a resumed fragment forwards hide and show changes.
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    protected void onVisible() {
        // Skips the first appearance and re-initializes the immersion bar on each later one.
        if (isFragmentVisible && !mIsFirstVisible && mImmersionBar != null) {
            mImmersionBar.init();
        }

    }

    protected void onInvisible() {
    }

    private void dispatchSupportVisible(boolean visible) {
        isFragmentVisible = visible;
        if (visible) {
            // Clearing the flag before calling onLazyData means repeated visibility changes never
            // load twice.
            if (isFragmentVisible && isPrepared && mIsFirstVisible) {
                mIsFirstVisible = false;
                onLazyInitView();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    private void onLazyInitView() {
        onLazyData();
    }

    /**
     * Fragment数据懒加载
     * Fragment data lazy initialize
     */
    protected abstract void onLazyData();

    protected boolean isFirstVisible() {
        return mIsFirstVisible;
    }

    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * Fragment是否懒加载
     *
     * @return
     */
    protected boolean isLazyLoad() {
        return mIsLazyLoad;
    }

    /**
     * 设置Fragment是否懒加载，默认为true
     *
     * @param flag
     */
    protected void setLazyLoadMode(boolean flag) {
        mIsLazyLoad = flag;
    }
}
