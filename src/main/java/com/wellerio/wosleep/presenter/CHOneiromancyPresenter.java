/*
 * Presenter for a CHOneiromancyView that only passes the view to CHBasePresenter and adds nothing
 * else.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHOneiromancyView;

public class CHOneiromancyPresenter extends CHBasePresenter<CHOneiromancyView> {

    public CHOneiromancyPresenter(CHOneiromancyView mView){super(mView);}

}
