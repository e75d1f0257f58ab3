package com.wellerio.wosleep.widget.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日历数据管理, shared by every DatePicker: the days whose background is decorated.
 */
public class DPCManager {
    private static DPCManager sManager;

    private final Set<String> mDecorBG = new HashSet<>();

    private DPCManager() {
    }

    public static synchronized DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /**
     * 设置需要装饰背景的日期, each as year-month-day without leading zeros (2023-3-5); replaces
     * the days set before.
     */
    public void setDecorBG(List<String> dates) {
        mDecorBG.clear();
        mDecorBG.addAll(dates);
    }

    public boolean isDecorBG(String date) {
        return mDecorBG.contains(date);
    }
}
