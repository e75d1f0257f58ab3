/*
 * Error message, int interval and obtain-button toggle, plus one call passing phone, code, openid,
 * platform, nickname and avatar onward.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHRegisterView extends IBaseView {
    void showErrorMsg(String msg);

    void showInterval(int interval);

    void setObtainBtnEnabled(boolean enabled);

    void toSetPsdActivity(String phone, String code, String openid, String platform, String nickname, String avatar);
}
