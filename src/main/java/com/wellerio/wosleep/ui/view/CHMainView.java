/*
 * Callbacks a presenter drives on the main screen: error messages, a user refresh, MainItem
 * adapter data, two container clicks, a circle image from one MainItem, and several parameterless
 * animation start, stop and play hooks.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;
import com.wellerio.wosleep.model.MainItem;

import java.util.List;

public interface CHMainView extends IBaseView {
    void showErrorMsg(String msg);

    void showAutoLoginError(String msg);

    void refreshUserData();

    void setAdapterdata(List<MainItem> datas);

    void clickSleepContainer();

    void clickSightContainer();

    void setCircleImage(MainItem item);

    void startPlayAnim();

    void stopPlayAnim();

    void playAmim();

    void playAnim2();

    void showSleepAnim();

    void showSightAnim();
}
