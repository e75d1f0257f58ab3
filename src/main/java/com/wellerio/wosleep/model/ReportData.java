/*
 * Plain data holder for one stored report. greenDAO maps each field to a column of REPORT_DATA,
 * builds an object from a row through the all-arguments constructor and writes one back from the
 * getters. The class does no checking or computing of its own, so whatever is set is what gets
 * stored. Being Serializable, a whole report can be put into a Bundle or an Intent extra as one
 * object.
 */
package com.wellerio.wosleep.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 一晚的睡眠报告 (table REPORT_DATA): the summary of the night read from the button and the
 * algorithm's result. Fields, constructor order and types follow ReportDataDao's properties.
 * The arrays are kept as text written by StringUtil.converterFloat / converterShort.
 */
@Entity
public class ReportData implements Serializable {
    /**
     * A fixed serial version lets a serialized report still read back after fields are added,
     * though removing or retyping a field can still break reading an older stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null for a new report. With autoincrement, SQLite picks the next key on insert and
     * greenDAO writes it back into this field. A boxed Long is needed because a primitive long
     * could not mean "no key yet".
     */
    @Id(autoincrement = true)
    private Long pk;
    /**
     * The String fields may be null and are stored as null, unlike the primitive fields below,
     * which read 0 when never set.
     */
    private String userId;
    private String deviceId;
    private String deviceName;
    private String modelName;
    /**
     * Kept as text, so a query or ordering on this column compares characters, not points in time.
     */
    private String date;
    /**
     * The summary fields, duration and startTime are int. Most of the other numbers are short,
     * which holds only -32768 to 32767.
     */
    private int summaryStartTime;
    /**
     * A float, so a fractional value such as 5.5 keeps its half where an int would drop it.
     */
    private float summaryTimezone;
    private int summaryRecordCount;
    private int summarySource;
    private int summaryStopMode;
    private int summaryTimeStep;
    /**
     * A short column: a minute count fits up to 32767, and a larger int cast into it wraps, so
     * (short) 40000 becomes -25536.
     */
    private short monitormins;
    private int duration;
    private int startTime;
    private short sleepScore;
    private short wakePercent;
    private short lightPercent;
    private short transPercent;
    private short deepPercent;
    private short getupWakeMins;
    private short lightMins;
    private short transMins;
    private short deepMins;
    private short latencyMins;
    private short wakeMins;
    private short wakeMinsDurs;
    private short wakeTimesDurs;
    private short sleepMins;
    private short sleepEfficient;
    private short motionfreq;
    private String analysVer;
    private short exceptionCode;
    private short flaginvalId;
    private short offsetMS;
    private short offsetME;
    private short markEffectiveSleepDuration;
    private short markFallAsleep;
    private short markWakeUp;
    private short markSleepEfficiency;
    private short markBenignSleep;
    private short markBodyMoveLow;
    private short markLate;
    /**
     * Each array is kept whole in one text column, so SQL cannot filter on single samples, and the
     * string must be decoded before it can be charted.
     */
    private String sleepCurveArray;
    private String sleepEventArray;
    private String sleepStageArray;
    private String motionIntensityArray;
    private String motionDensityArray;

    /**
     * Leaves every number at 0 and every string and the key at null. Callers fill it through the
     * setters before inserting it.
     */
    public ReportData() {
    }

    /**
     * Used when a row is read back. The Dao passes the columns in its property order, so this
     * parameter list must match that order exactly. Many neighbours share a type (lightMins,
     * transMins and deepMins are all short), so swapping two would still compile and would
     * silently store each value in the other's column.
     */
    public ReportData(Long pk, String userId, String deviceId, String deviceName, String modelName,
            String date, int summaryStartTime, float summaryTimezone, int summaryRecordCount,
            int summarySource, int summaryStopMode, int summaryTimeStep, short monitormins,
            int duration, int startTime, short sleepScore, short wakePercent, short lightPercent,
            short transPercent, short deepPercent, short getupWakeMins, short lightMins,
            short transMins, short deepMins, short latencyMins, short wakeMins, short wakeMinsDurs,
            short wakeTimesDurs, short sleepMins, short sleepEfficient, short motionfreq,
            String analysVer, short exceptionCode, short flaginvalId, short offsetMS,
            short offsetME, short markEffectiveSleepDuration, short markFallAsleep,
            short markWakeUp, short markSleepEfficiency, short markBenignSleep,
            short markBodyMoveLow, short markLate, String sleepCurveArray, String sleepEventArray,
            String sleepStageArray, String motionIntensityArray, String motionDensityArray) {
        this.pk = pk;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.modelName = modelName;
        this.date = date;
        this.summaryStartTime = summaryStartTime;
        this.summaryTimezone = summaryTimezone;
        this.summaryRecordCount = summaryRecordCount;
        this.summarySource = summarySource;
        this.summaryStopMode = summaryStopMode;
        this.summaryTimeStep = summaryTimeStep;
        this.monitormins = monitormins;
        this.duration = duration;
        this.startTime = startTime;
        this.sleepScore = sleepScore;
        this.wakePercent = wakePercent;
        this.lightPercent = lightPercent;
        this.transPercent = transPercent;
        this.deepPercent = deepPercent;
        this.getupWakeMins = getupWakeMins;
        this.lightMins = lightMins;
        this.transMins = transMins;
        this.deepMins = deepMins;
        this.latencyMins = latencyMins;
        this.wakeMins = wakeMins;
        this.wakeMinsDurs = wakeMinsDurs;
        this.wakeTimesDurs = wakeTimesDurs;
        this.sleepMins = sleepMins;
        this.sleepEfficient = sleepEfficient;
        this.motionfreq = motionfreq;
        this.analysVer = analysVer;
        this.exceptionCode = exceptionCode;
        this.flaginvalId = flaginvalId;
        this.offsetMS = offsetMS;
        this.offsetME = offsetME;
        this.markEffectiveSleepDuration = markEffectiveSleepDuration;
        this.markFallAsleep = markFallAsleep;
        this.markWakeUp = markWakeUp;
        this.markSleepEfficiency = markSleepEfficiency;
        this.markBenignSleep = markBenignSleep;
        this.markBodyMoveLow = markBodyMoveLow;
        this.markLate = markLate;
        this.sleepCurveArray = sleepCurveArray;
        this.sleepEventArray = sleepEventArray;
        this.sleepStageArray = sleepStageArray;
        this.motionIntensityArray = motionIntensityArray;
        this.motionDensityArray = motionDensityArray;
    }

    /**
     * Null until the report has been inserted. After that it holds the key SQLite gave it, which
     * is what update and delete go by.
     */
    public Long getPk() {
        return pk;
    }

    /**
     * Setting a key that already exists in the table makes a plain insert fail on the primary key.
     * Leaving it null lets a new key be picked.
     */
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters change only this object. The row in REPORT_DATA stays as it was until the Dao
     * inserts or updates the report.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSummaryStartTime() {
        return summaryStartTime;
    }

    public void setSummaryStartTime(int summaryStartTime) {
        this.summaryStartTime = summaryStartTime;
    }

    public float getSummaryTimezone() {
        return summaryTimezone;
    }

    public void setSummaryTimezone(float summaryTimezone) {
        this.summaryTimezone = summaryTimezone;
    }

    public int getSummaryRecordCount() {
        return summaryRecordCount;
    }

    public void setSummaryRecordCount(int summaryRecordCount) {
        this.summaryRecordCount = summaryRecordCount;
    }

    public int getSummarySource() {
        return summarySource;
    }

    public void setSummarySource(int summarySource) {
        this.summarySource = summarySource;
    }

    public int getSummaryStopMode() {
        return summaryStopMode;
    }

    public void setSummaryStopMode(int summaryStopMode) {
        this.summaryStopMode = summaryStopMode;
    }

    public int getSummaryTimeStep() {
        return summaryTimeStep;
    }

    public void setSummaryTimeStep(int summaryTimeStep) {
        this.summaryTimeStep = summaryTimeStep;
    }

    public short getMonitormins() {
        return monitormins;
    }

    /**
     * Takes a short, so a caller holding an int must cast, and the wrap rule on the short fields
     * applies.
     */
    public void setMonitormins(short monitormins) {
        this.monitormins = monitormins;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public short getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(short sleepScore) {
        this.sleepScore = sleepScore;
    }

    /**
     * The four percent fields are stored as given. Nothing here checks that they lie in 0 to 100
     * or that they add up.
     */
    public short getWakePercent() {
        return wakePercent;
    }

    public void setWakePercent(short wakePercent) {
        this.wakePercent = wakePercent;
    }

    public short getLightPercent() {
        return lightPercent;
    }

    public void setLightPercent(short lightPercent) {
        this.lightPercent = lightPercent;
    }

    public short getTransPercent() {
        return transPercent;
    }

    public void setTransPercent(short transPercent) {
        this.transPercent = transPercent;
    }

    public short getDeepPercent() {
        return deepPercent;
    }

    public void setDeepPercent(short deepPercent) {
        this.deepPercent = deepPercent;
    }

    public short getGetupWakeMins() {
        return getupWakeMins;
    }

    public void setGetupWakeMins(short getupWakeMins) {
        this.getupWakeMins = getupWakeMins;
    }

    /**
     * Minute counts are stored separately from the percents, and nothing here derives one from the
     * other, so both must be set.
     */
    public short getLightMins() {
        return lightMins;
    }

    public void setLightMins(short lightMins) {
        this.lightMins = lightMins;
    }

    public short getTransMins() {
        return transMins;
    }

    public void setTransMins(short transMins) {
        this.transMins = transMins;
    }

    public short getDeepMins() {
        return deepMins;
    }

    public void setDeepMins(short deepMins) {
        this.deepMins = deepMins;
    }

    public short getLatencyMins() {
        return latencyMins;
    }

    public void setLatencyMins(short latencyMins) {
        this.latencyMins = latencyMins;
    }

    public short getWakeMins() {
        return wakeMins;
    }

    public void setWakeMins(short wakeMins) {
        this.wakeMins = wakeMins;
    }

    public short getWakeMinsDurs() {
        return wakeMinsDurs;
    }

    public void setWakeMinsDurs(short wakeMinsDurs) {
        this.wakeMinsDurs = wakeMinsDurs;
    }

    public short getWakeTimesDurs() {
        return wakeTimesDurs;
    }

    public void setWakeTimesDurs(short wakeTimesDurs) {
        this.wakeTimesDurs = wakeTimesDurs;
    }

    public short getSleepMins() {
        return sleepMins;
    }

    public void setSleepMins(short sleepMins) {
        this.sleepMins = sleepMins;
    }

    public short getSleepEfficient() {
        return sleepEfficient;
    }

    public void setSleepEfficient(short sleepEfficient) {
        this.sleepEfficient = sleepEfficient;
    }

    public short getMotionfreq() {
        return motionfreq;
    }

    public void setMotionfreq(short motionfreq) {
        this.motionfreq = motionfreq;
    }

    public String getAnalysVer() {
        return analysVer;
    }

    public void setAnalysVer(String analysVer) {
        this.analysVer = analysVer;
    }

    public short getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(short exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public short getFlaginvalId() {
        return flaginvalId;
    }

    public void setFlaginvalId(short flaginvalId) {
        this.flaginvalId = flaginvalId;
    }

    public short getOffsetMS() {
        return offsetMS;
    }

    public void setOffsetMS(short offsetMS) {
        this.offsetMS = offsetMS;
    }

    public short getOffsetME() {
        return offsetME;
    }

    public void setOffsetME(short offsetME) {
        this.offsetME = offsetME;
    }

    public short getMarkEffectiveSleepDuration() {
        return markEffectiveSleepDuration;
    }

    public void setMarkEffectiveSleepDuration(short markEffectiveSleepDuration) {
        this.markEffectiveSleepDuration = markEffectiveSleepDuration;
    }

    public short getMarkFallAsleep() {
        return markFallAsleep;
    }

    public void setMarkFallAsleep(short markFallAsleep) {
        this.markFallAsleep = markFallAsleep;
    }

    public short getMarkWakeUp() {
        return markWakeUp;
    }

    public void setMarkWakeUp(short markWakeUp) {
        this.markWakeUp = markWakeUp;
    }

    public short getMarkSleepEfficiency() {
        return markSleepEfficiency;
    }

    public void setMarkSleepEfficiency(short markSleepEfficiency) {
        this.markSleepEfficiency = markSleepEfficiency;
    }

    public short getMarkBenignSleep() {
        return markBenignSleep;
    }

    public void setMarkBenignSleep(short markBenignSleep) {
        this.markBenignSleep = markBenignSleep;
    }

    public short getMarkBodyMoveLow() {
        return markBodyMoveLow;
    }

    public void setMarkBodyMoveLow(short markBodyMoveLow) {
        this.markBodyMoveLow = markBodyMoveLow;
    }

    public short getMarkLate() {
        return markLate;
    }

    public void setMarkLate(short markLate) {
        this.markLate = markLate;
    }

    /**
     * Returns the encoded text, not an array, and null when it was never set, so check for null
     * before decoding.
     */
    public String getSleepCurveArray() {
        return sleepCurveArray;
    }

    /**
     * Expects the already-encoded string. Pass it the result of the StringUtil converter that
     * matches the array's element type.
     */
    public void setSleepCurveArray(String sleepCurveArray) {
        this.sleepCurveArray = sleepCurveArray;
    }

    public String getSleepEventArray() {
        return sleepEventArray;
    }

    public void setSleepEventArray(String sleepEventArray) {
        this.sleepEventArray = sleepEventArray;
    }

    public String getSleepStageArray() {
        return sleepStageArray;
    }

    public void setSleepStageArray(String sleepStageArray) {
        this.sleepStageArray = sleepStageArray;
    }

    public String getMotionIntensityArray() {
        return motionIntensityArray;
    }

    public void setMotionIntensityArray(String motionIntensityArray) {
        this.motionIntensityArray = motionIntensityArray;
    }

    public String getMotionDensityArray() {
        return motionDensityArray;
    }

    /**
     * Like the other array setters, it stores whatever string it is given, so a value not made by
     * the converter only shows up as a problem when it is decoded.
     */
    public void setMotionDensityArray(String motionDensityArray) {
        this.motionDensityArray = motionDensityArray;
    }
}
