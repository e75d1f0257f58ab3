/*
 * Presenter for the alarm screen that only hands its view to the shared base presenter.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHAlarmView;

public class CHAlarmPresenter extends CHBasePresenter<CHAlarmView> {

    public CHAlarmPresenter(CHAlarmView mView) {
        super(mView);
    }
}
