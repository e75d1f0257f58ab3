/*
 * Presenter for a CHSetPasswordView that only passes the view to CHBasePresenter and adds nothing
 * else.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHSetPasswordView;

public class CHSetPasswordPresenter extends CHBasePresenter<CHSetPasswordView>{


    public CHSetPasswordPresenter(CHSetPasswordView mView) {
        super(mView);
    }
}
