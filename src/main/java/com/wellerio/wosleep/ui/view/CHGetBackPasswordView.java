/*
 * Callbacks for an error message, an int interval, and enabling or disabling the obtain button.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHGetBackPasswordView extends IBaseView {
    void showErrorMsg(String msg);

    void showInterval(int interval);

    void setObtainBtnEnabled(boolean enabled);
}
