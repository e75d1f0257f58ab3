package com.wellerio.wosleep.widget.aigestudio.datepicker.cons;

/**
 * 日期选择模式: NONE shows the month without letting a day be picked.
 */
public enum DPMode {
    NONE
}
