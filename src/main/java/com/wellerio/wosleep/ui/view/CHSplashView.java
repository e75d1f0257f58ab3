/*
 * Two callbacks: start the splash animation and move to the main screen.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHSplashView extends IBaseView {
    void startSplashAnimation();

    void toMainActivity();
}
