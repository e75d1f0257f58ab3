/*
 * Callbacks for an error message, a toast text and a successful password change.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHModifyPasswordView extends IBaseView {
    void showErrorMsg(String msg);

    void showToast(String content);

    void modifyPasswordSuccess();
}
