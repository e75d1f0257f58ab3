/*
 * One callback hands the implementing view a list of DeviceBean items as adapter data.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;
import com.wellerio.wosleep.model.DeviceBean;

import java.util.List;

public interface CHDeviceListView extends IBaseView {
    void setAdapterdata(List<DeviceBean> datas);
}
