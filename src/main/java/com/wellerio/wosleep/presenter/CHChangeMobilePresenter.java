/*
 * Presenter for the change-mobile screen; it only passes its view to the base presenter.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHChangeMobileView;

public class CHChangeMobilePresenter extends CHBasePresenter<CHChangeMobileView> {
    public CHChangeMobilePresenter(CHChangeMobileView mView) {
        super(mView);
    }
}
