package com.wellerio.wosleep.base;

/**
 * Holds the view. Network callbacks may still arrive after detachView, so mView is kept.
 */
public class CHBasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected V mView;

    public CHBasePresenter(V mView) {
        attachView(mView);
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
    }
}
