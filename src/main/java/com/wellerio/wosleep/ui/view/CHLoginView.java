/*
 * Callbacks for an error message and two navigations; the bind one carries openid, platform,
 * nickname and avatar.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHLoginView extends IBaseView {
    void showErrorMsg(String msg);

    void intnetToMainActivity();

    void intnetToBindActivity(String openid, String platform, String nickname, String avatar);
}
