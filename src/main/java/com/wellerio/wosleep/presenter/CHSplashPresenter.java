/*
 * Takes any IBaseView and passes it to CHBasePresenter without a type argument, adding nothing
 * else.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.base.IBaseView;

public class CHSplashPresenter extends CHBasePresenter {


    public CHSplashPresenter(IBaseView mView) {
        super(mView);
    }
}
