/*
 * View contract for showing and hiding progress and showing an error.
 */
package com.wellerio.wosleep.base;

public interface IBaseView {

    void showProgress();

    void hideProgress();

    void showErrorMsg();

}
