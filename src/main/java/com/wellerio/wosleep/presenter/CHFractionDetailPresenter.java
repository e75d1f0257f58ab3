/*
 * Presenter for the score detail screen; it only passes its view to the base presenter.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHFractionDetailView;

public class CHFractionDetailPresenter extends CHBasePresenter<CHFractionDetailView> {
    public CHFractionDetailPresenter(CHFractionDetailView mView) {
        super(mView);
    }
}
