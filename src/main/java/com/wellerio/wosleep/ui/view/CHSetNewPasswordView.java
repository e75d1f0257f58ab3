/*
 * Callbacks for an error message and a move to the login screen.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHSetNewPasswordView extends IBaseView {
    void showErrorMsg(String msg);

    void toLoginActivity();
}
