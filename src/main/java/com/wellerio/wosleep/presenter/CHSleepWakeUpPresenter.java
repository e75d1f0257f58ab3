/*
 * Presenter for a CHSleepWakeUpView; it only passes the view to CHBasePresenter and adds no
 * requests or state.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHSleepWakeUpView;

/**
 *  响醒Activity的业务逻辑
 */

public class CHSleepWakeUpPresenter extends CHBasePresenter<CHSleepWakeUpView> {

    public CHSleepWakeUpPresenter(CHSleepWakeUpView mView){
        super(mView);
    }

}
