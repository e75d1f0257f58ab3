/*
 * One callback, replace, hands the implementing view a support-library Fragment.
 */
package com.wellerio.wosleep.ui.view;

import android.support.v4.app.Fragment;
import com.wellerio.wosleep.base.IBaseView;

public interface CHConnectGuideView extends IBaseView {
    void replace(Fragment fragment);
}
