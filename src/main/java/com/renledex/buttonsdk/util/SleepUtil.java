package com.renledex.buttonsdk.util;

import java.util.TimeZone;

public class SleepUtil {

    /**
     * The phone's offset from UTC in hours now, e.g. 8.0 or 5.5.
     */
    public static float getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }

    /**
     * The data of the first advertising structure of the given type in a scan record, as text;
     * null when the record holds none. The button advertises its name as manufacturer data
     * (type 0xff).
     */
    public static String getBleDeviceName(int type, byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] > 0) {
            int len = scanRecord[i] & 0xff;
            if ((scanRecord[i + 1] & 0xff) == type && i + 1 + len <= scanRecord.length) {
                return new String(scanRecord, i + 2, len - 1);
            }
            i += len + 1;
        }
        return null;
    }

    /**
     * A button's name: two capitals, a dash and ten letters or digits, e.g. "AB-1234567890".
     */
    public static boolean checkButton(String name) {
        return name != null && name.matches("[A-Z]{2}-[0-9A-Za-z]{10}");
    }

    public static char[] int2CharArray(int[] values) {
        char[] chars = new char[values.length];
        for (int i = 0; i < values.length; i++) {
            chars[i] = (char) values[i];
        }
        return chars;
    }
}
