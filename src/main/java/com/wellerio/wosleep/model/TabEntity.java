/*
 * Tab item for the shop's category bar; the tab layout asks it only for the title shown on the
 * tab.
 */
package com.wellerio.wosleep.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 商城的一个分类标签: 分类名称和分类 id
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    private int tid;

    public TabEntity(String title, int tid) {
        this.title = title;
        this.tid = tid;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
