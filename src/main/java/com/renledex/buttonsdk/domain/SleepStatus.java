package com.renledex.buttonsdk.domain;

/**
 * Whether the button sees its wearer asleep and awake (flags as the button sends them).
 */
public class SleepStatus {
    public byte sleepFlag;
    public byte wakeFlag;
}
