/*
 * Callbacks for an error message, a toast, an image URL, and user info saved successfully.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHUserInfoView extends IBaseView {
    void showErrorMsg(String msg);

    void showToast(String msg);

    void saveImageUrl(String imgUrl);

    void saveUserInfoSuccess();
}
