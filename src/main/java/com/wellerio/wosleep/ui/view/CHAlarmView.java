/*
 * Declares two callbacks on top of IBaseView: show a fragment, hide fragments.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHAlarmView extends IBaseView {
    void showFragment();

    void hideFragments();
}
