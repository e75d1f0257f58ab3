package com.renledex.xiangshui.jni.sleepdot;

/**
 * What the sleep algorithm makes of one night (filled by the native code, MilkyAlgorithmUtil.sleepdot).
 * One record is one minute. Stages: 0 awake, 1 light, 2 middle ("trans"), 3 deep. The monitored
 * span leaves out offsetMS records at the start and offsetME at the end in which the button was
 * not worn; starttime is its start (seconds), latencymins and getupwakemins are the awake minutes
 * before falling asleep and after the last sleep, wakemins the awake minutes between. The
 * percentages are of the sleep period, markitem01..07 the points taken off the score of 100
 * (sleep too short, slow to fall asleep, awake in the night, low efficiency, little deep sleep,
 * restless, too late). flaginvalid or exceptioncode other than 0: no usable night.
 */
public class SleepDotAlgorithmOut {
    private int starttime;
    private int duration;
    private short monitormins;
    private short sleepscore;
    private short wakepercent;
    private short lightpercent;
    private short transpercent;
    private short deeppercent;
    private short getupwakemins;
    private short lightmins;
    private short transmins;
    private short deepmins;
    private short latencymins;
    private short wakemins;
    private short wakeminsdurs;
    private short waketimesdurs;
    private short sleepmins;
    private short sleepefficient;
    private short motionfreq;
    private short exceptioncode;
    private short flaginvalid;
    private short offsetMS;
    private short offsetME;
    private short markitem01;
    private short markitem02;
    private short markitem03;
    private short markitem04;
    private short markitem05;
    private short markitem06;
    private short markitem07;
    private String analysVer;
    private float[] sleep_curve;
    private short[] sleep_event;
    private short[] sleep_stage;
    private short[] motion_intensity;
    private short[] motion_density;

    public int getStarttime() {
        return starttime;
    }

    public int getDuration() {
        return duration;
    }

    public short getMonitormins() {
        return monitormins;
    }

    public short getSleepscore() {
        return sleepscore;
    }

    public short getWakepercent() {
        return wakepercent;
    }

    public short getLightpercent() {
        return lightpercent;
    }

    public short getTranspercent() {
        return transpercent;
    }

    public short getDeeppercent() {
        return deeppercent;
    }

    public short getGetupwakemins() {
        return getupwakemins;
    }

    public short getLightmins() {
        return lightmins;
    }

    public short getTransmins() {
        return transmins;
    }

    public short getDeepmins() {
        return deepmins;
    }

    public short getLatencymins() {
        return latencymins;
    }

    public short getWakemins() {
        return wakemins;
    }

    public short getWakeminsdurs() {
        return wakeminsdurs;
    }

    public short getWaketimesdurs() {
        return waketimesdurs;
    }

    public short getSleepmins() {
        return sleepmins;
    }

    public short getSleepefficient() {
        return sleepefficient;
    }

    public short getMotionfreq() {
        return motionfreq;
    }

    public short getExceptioncode() {
        return exceptioncode;
    }

    public short getFlaginvalid() {
        return flaginvalid;
    }

    public short getOffsetMS() {
        return offsetMS;
    }

    public short getOffsetME() {
        return offsetME;
    }

    public short getMarkitem01() {
        return markitem01;
    }

    public short getMarkitem02() {
        return markitem02;
    }

    public short getMarkitem03() {
        return markitem03;
    }

    public short getMarkitem04() {
        return markitem04;
    }

    public short getMarkitem05() {
        return markitem05;
    }

    public short getMarkitem06() {
        return markitem06;
    }

    public short getMarkitem07() {
        return markitem07;
    }

    public String getAnalysVer() {
        return analysVer;
    }

    public float[] getSleep_curve() {
        return sleep_curve;
    }

    public short[] getSleep_event() {
        return sleep_event;
    }

    public short[] getSleep_stage() {
        return sleep_stage;
    }

    public short[] getMotion_intensity() {
        return motion_intensity;
    }

    public short[] getMotion_density() {
        return motion_density;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }
}
