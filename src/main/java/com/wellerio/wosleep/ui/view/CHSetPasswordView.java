/*
 * One callback, changeBtn, taking no arguments and returning nothing.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHSetPasswordView extends IBaseView {
    void changeBtn();
}
