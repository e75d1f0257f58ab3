/*
 * Presenter for the connection guide screen; it only passes its view to the base presenter.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHConnectGuideView;

public class CHConnectGuidePresenter extends CHBasePresenter<CHConnectGuideView> {
    public CHConnectGuidePresenter(CHConnectGuideView mView) {
        super(mView);
    }
}
