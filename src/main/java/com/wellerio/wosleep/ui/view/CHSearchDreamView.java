/*
 * Callbacks for an error message and a list of strings as adapter data.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

import java.util.List;

public interface CHSearchDreamView extends IBaseView {
    void showErrorMsg(String msg);

    void setAdapterdata(List<String> datas);
}
