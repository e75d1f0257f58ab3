package com.renledex.buttonsdk.domain;

/**
 * One night stored on the button: start (seconds since 1970), the phone's time zone in hours,
 * the record count, seconds per record and how collecting stopped.
 */
public class Summary {
    public String deviceId;
    public int startTime;
    public float timezone;
    public int recordCount;
    public int source;
    public int stopMode;
    public int timeStep;
}
