/*
 * Presenter for the device-connection screen that keeps its view, a Context and an Activity;
 * beyond construction it holds no logic.
 */
package com.wellerio.wosleep.presenter;

import android.app.Activity;
import android.content.Context;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHConnectDeviceView;

public class CHConnectDevicePresenter extends CHBasePresenter<CHConnectDeviceView> {

    /**
     * Stored at construction; nothing in this class reads it.
     */
    private Context mContext;

    /**
     * Stored at construction together with the Context; nothing in this class reads it.
     */
    private Activity mActivity;

    public CHConnectDevicePresenter(CHConnectDeviceView mView, Context mContext, Activity mActivity) {
        super(mView);
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

}
