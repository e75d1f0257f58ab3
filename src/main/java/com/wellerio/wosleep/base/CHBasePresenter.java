package com.wellerio.wosleep.base;

/**
 * Holds the view. Network callbacks may still arrive after detachView, so mView is kept and only
 * marked as detached.
 */
public class CHBasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected V mView;
    private boolean mAttached;

    public CHBasePresenter(V mView) {
        attachView(mView);
    }

    @Override
    public void attachView(V view) {
        mView = view;
        mAttached = true;
    }

    @Override
    public void detachView() {
        mAttached = false;
    }

    public boolean isViewAttached() {
        return mAttached;
    }
}
