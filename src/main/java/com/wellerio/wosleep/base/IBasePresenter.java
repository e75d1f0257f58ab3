/*
 * Presenter contract tied to one view type through attachView and detachView.
 */
package com.wellerio.wosleep.base;

public interface IBasePresenter<V extends IBaseView> {
    void attachView(V view);

    void detachView();
}
