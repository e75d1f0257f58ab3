package com.renledex.buttonsdk.interfs;

/**
 * Names the ButtonHelper call a {@link ResultCallback#onResult} answers.
 */
public enum Method {
    CONNECT_DEVICE, LOGIN, GET_DEVICE_STATUS, STOP_COLLECT, QUERY_HISTORY_SUMMARY, QUERY_HISTORY_DETAIL,
    GET_DEVICE_VERSION, GET_DEVICE_POWER, QUERY_SLEEP_STATUS, SET_AUTO_START, SET_ALARM_TIME, GET_DEVICE_ID,
    UPGRADE_FIRMWARE, SYNC_TIME, QUERY_DATA
}
