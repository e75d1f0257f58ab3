/*
 * Maps ReportData objects to rows of the REPORT_DATA SQLite table and back, on top of greenDAO's
 * AbstractDao, which runs inserts, updates, queries and key handling and calls the methods here.
 * The Properties ordinals, the column list in createTable, the 1-based bind indices in both
 * bindValues overloads and the cursor offsets in both readEntity methods all follow one order of
 * 48 columns. So the column with ordinal N is bound at index N+1 and read at offset+N. The key pk
 * lives in the auto-incremented _id column; it may be null before insert and is set through
 * updateKeyAfterInsert afterward. The String columns and pk may be NULL, while every other numeric
 * column is NOT NULL.
 */
package com.wellerio.wosleep.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REPORT_DATA".
*/
public class ReportDataDao extends AbstractDao<ReportData, Long> {

    /**
     * Name of the backing table. greenDAO's DaoConfig reads this public static field by name, and
     * createTable and dropTable repeat the same name as a literal, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "REPORT_DATA";

    /**
     * Properties of entity ReportData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key (the fourth argument is true) and is mapped to
         * the _id column, which createTable declares INTEGER PRIMARY KEY AUTOINCREMENT. Each
         * ordinal must equal the column's position in the table and its cursor offset in
         * readEntity, and must be one less than its bind index in bindValues.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "_id");
        /**
         * String-typed properties like this one map to nullable TEXT columns. bindValues skips
         * them when they are null, and readEntity checks isNull before reading them.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property ModelName = new Property(4, String.class, "modelName", false, "MODEL_NAME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        /**
         * Properties with primitive types (int, float, short) map to NOT NULL columns, so every
         * row must hold a value for each of them. readEntity reads them without a null check.
         */
        public final static Property SummaryStartTime = new Property(6, int.class, "summaryStartTime", false, "SUMMARY_START_TIME");
        /**
         * The only floating-point column: a float property stored as REAL, written with bindDouble
         * and read back with getFloat.
         */
        public final static Property SummaryTimezone = new Property(7, float.class, "summaryTimezone", false, "SUMMARY_TIMEZONE");
        public final static Property SummaryRecordCount = new Property(8, int.class, "summaryRecordCount", false, "SUMMARY_RECORD_COUNT");
        public final static Property SummarySource = new Property(9, int.class, "summarySource", false, "SUMMARY_SOURCE");
        public final static Property SummaryStopMode = new Property(10, int.class, "summaryStopMode", false, "SUMMARY_STOP_MODE");
        public final static Property SummaryTimeStep = new Property(11, int.class, "summaryTimeStep", false, "SUMMARY_TIME_STEP");
        /**
         * short-typed properties are stored in INTEGER columns. SQLite does not limit those
         * columns to the short range, but the property type only holds values from -32768 to
         * 32767.
         */
        public final static Property Monitormins = new Property(12, short.class, "monitormins", false, "MONITORMINS");
        public final static Property Duration = new Property(13, int.class, "duration", false, "DURATION");
        public final static Property StartTime = new Property(14, int.class, "startTime", false, "START_TIME");
        public final static Property SleepScore = new Property(15, short.class, "sleepScore", false, "SLEEP_SCORE");
        public final static Property WakePercent = new Property(16, short.class, "wakePercent", false, "WAKE_PERCENT");
        public final static Property LightPercent = new Property(17, short.class, "lightPercent", false, "LIGHT_PERCENT");
        public final static Property TransPercent = new Property(18, short.class, "transPercent", false, "TRANS_PERCENT");
        public final static Property DeepPercent = new Property(19, short.class, "deepPercent", false, "DEEP_PERCENT");
        public final static Property GetupWakeMins = new Property(20, short.class, "getupWakeMins", false, "GETUP_WAKE_MINS");
        public final static Property LightMins = new Property(21, short.class, "lightMins", false, "LIGHT_MINS");
        public final static Property TransMins = new Property(22, short.class, "transMins", false, "TRANS_MINS");
        public final static Property DeepMins = new Property(23, short.class, "deepMins", false, "DEEP_MINS");
        public final static Property LatencyMins = new Property(24, short.class, "latencyMins", false, "LATENCY_MINS");
        public final static Property WakeMins = new Property(25, short.class, "wakeMins", false, "WAKE_MINS");
        public final static Property WakeMinsDurs = new Property(26, short.class, "wakeMinsDurs", false, "WAKE_MINS_DURS");
        public final static Property WakeTimesDurs = new Property(27, short.class, "wakeTimesDurs", false, "WAKE_TIMES_DURS");
        public final static Property SleepMins = new Property(28, short.class, "sleepMins", false, "SLEEP_MINS");
        public final static Property SleepEfficient = new Property(29, short.class, "sleepEfficient", false, "SLEEP_EFFICIENT");
        public final static Property Motionfreq = new Property(30, short.class, "motionfreq", false, "MOTIONFREQ");
        /**
         * ANALYS_VER is the one String column between the numeric blocks. So it is nullable, while
         * its neighbours at ordinals 30 and 32 are not.
         */
        public final static Property AnalysVer = new Property(31, String.class, "analysVer", false, "ANALYS_VER");
        public final static Property ExceptionCode = new Property(32, short.class, "exceptionCode", false, "EXCEPTION_CODE");
        public final static Property FlaginvalId = new Property(33, short.class, "flaginvalId", false, "FLAGINVAL_ID");
        public final static Property OffsetMS = new Property(34, short.class, "offsetMS", false, "OFFSET_MS");
        public final static Property OffsetME = new Property(35, short.class, "offsetME", false, "OFFSET_ME");
        public final static Property MarkEffectiveSleepDuration = new Property(36, short.class, "markEffectiveSleepDuration", false, "MARK_EFFECTIVE_SLEEP_DURATION");
        public final static Property MarkFallAsleep = new Property(37, short.class, "markFallAsleep", false, "MARK_FALL_ASLEEP");
        public final static Property MarkWakeUp = new Property(38, short.class, "markWakeUp", false, "MARK_WAKE_UP");
        public final static Property MarkSleepEfficiency = new Property(39, short.class, "markSleepEfficiency", false, "MARK_SLEEP_EFFICIENCY");
        public final static Property MarkBenignSleep = new Property(40, short.class, "markBenignSleep", false, "MARK_BENIGN_SLEEP");
        public final static Property MarkBodyMoveLow = new Property(41, short.class, "markBodyMoveLow", false, "MARK_BODY_MOVE_LOW");
        public final static Property MarkLate = new Property(42, short.class, "markLate", false, "MARK_LATE");
        /**
         * Ordinals 43 to 47 close the list with five nullable TEXT columns. Ordinal 47 is the last
         * one, so the table has 48 columns and the highest bind index is 48.
         */
        public final static Property SleepCurveArray = new Property(43, String.class, "sleepCurveArray", false, "SLEEP_CURVE_ARRAY");
        public final static Property SleepEventArray = new Property(44, String.class, "sleepEventArray", false, "SLEEP_EVENT_ARRAY");
        public final static Property SleepStageArray = new Property(45, String.class, "sleepStageArray", false, "SLEEP_STAGE_ARRAY");
        public final static Property MotionIntensityArray = new Property(46, String.class, "motionIntensityArray", false, "MOTION_INTENSITY_ARRAY");
        public final static Property MotionDensityArray = new Property(47, String.class, "motionDensityArray", false, "MOTION_DENSITY_ARRAY");
    }


    /**
     * Builds the DAO from a DaoConfig that holds the database and the table metadata, without a
     * session.
     */
    public ReportDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also links the DAO to the DaoSession passed in, which the base class
     * keeps for session-level operations.
     */
    public ReportDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "REPORT_DATA"
        // (...), which does nothing when the table is already present. With false, SQLite raises
        // an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions readEntity uses when a query selects all
        // columns in table order. A new column therefore has to be added consistently in
        // Properties, in both bindValues overloads and in both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"MODEL_NAME\" TEXT," + // 4: modelName
                "\"DATE\" TEXT," + // 5: date
                "\"SUMMARY_START_TIME\" INTEGER NOT NULL ," + // 6: summaryStartTime
                "\"SUMMARY_TIMEZONE\" REAL NOT NULL ," + // 7: summaryTimezone
                "\"SUMMARY_RECORD_COUNT\" INTEGER NOT NULL ," + // 8: summaryRecordCount
                "\"SUMMARY_SOURCE\" INTEGER NOT NULL ," + // 9: summarySource
                "\"SUMMARY_STOP_MODE\" INTEGER NOT NULL ," + // 10: summaryStopMode
                "\"SUMMARY_TIME_STEP\" INTEGER NOT NULL ," + // 11: summaryTimeStep
                "\"MONITORMINS\" INTEGER NOT NULL ," + // 12: monitormins
                "\"DURATION\" INTEGER NOT NULL ," + // 13: duration
                "\"START_TIME\" INTEGER NOT NULL ," + // 14: startTime
                "\"SLEEP_SCORE\" INTEGER NOT NULL ," + // 15: sleepScore
                "\"WAKE_PERCENT\" INTEGER NOT NULL ," + // 16: wakePercent
                "\"LIGHT_PERCENT\" INTEGER NOT NULL ," + // 17: lightPercent
                "\"TRANS_PERCENT\" INTEGER NOT NULL ," + // 18: transPercent
                "\"DEEP_PERCENT\" INTEGER NOT NULL ," + // 19: deepPercent
                "\"GETUP_WAKE_MINS\" INTEGER NOT NULL ," + // 20: getupWakeMins
                "\"LIGHT_MINS\" INTEGER NOT NULL ," + // 21: lightMins
                "\"TRANS_MINS\" INTEGER NOT NULL ," + // 22: transMins
                "\"DEEP_MINS\" INTEGER NOT NULL ," + // 23: deepMins
                "\"LATENCY_MINS\" INTEGER NOT NULL ," + // 24: latencyMins
                "\"WAKE_MINS\" INTEGER NOT NULL ," + // 25: wakeMins
                "\"WAKE_MINS_DURS\" INTEGER NOT NULL ," + // 26: wakeMinsDurs
                "\"WAKE_TIMES_DURS\" INTEGER NOT NULL ," + // 27: wakeTimesDurs
                "\"SLEEP_MINS\" INTEGER NOT NULL ," + // 28: sleepMins
                "\"SLEEP_EFFICIENT\" INTEGER NOT NULL ," + // 29: sleepEfficient
                "\"MOTIONFREQ\" INTEGER NOT NULL ," + // 30: motionfreq
                "\"ANALYS_VER\" TEXT," + // 31: analysVer
                "\"EXCEPTION_CODE\" INTEGER NOT NULL ," + // 32: exceptionCode
                "\"FLAGINVAL_ID\" INTEGER NOT NULL ," + // 33: flaginvalId
                "\"OFFSET_MS\" INTEGER NOT NULL ," + // 34: offsetMS
                "\"OFFSET_ME\" INTEGER NOT NULL ," + // 35: offsetME
                "\"MARK_EFFECTIVE_SLEEP_DURATION\" INTEGER NOT NULL ," + // 36: markEffectiveSleepDuration
                "\"MARK_FALL_ASLEEP\" INTEGER NOT NULL ," + // 37: markFallAsleep
                "\"MARK_WAKE_UP\" INTEGER NOT NULL ," + // 38: markWakeUp
                "\"MARK_SLEEP_EFFICIENCY\" INTEGER NOT NULL ," + // 39: markSleepEfficiency
                "\"MARK_BENIGN_SLEEP\" INTEGER NOT NULL ," + // 40: markBenignSleep
                "\"MARK_BODY_MOVE_LOW\" INTEGER NOT NULL ," + // 41: markBodyMoveLow
                "\"MARK_LATE\" INTEGER NOT NULL ," + // 42: markLate
                "\"SLEEP_CURVE_ARRAY\" TEXT," + // 43: sleepCurveArray
                "\"SLEEP_EVENT_ARRAY\" TEXT," + // 44: sleepEventArray
                "\"SLEEP_STAGE_ARRAY\" TEXT," + // 45: sleepStageArray
                "\"MOTION_INTENSITY_ARRAY\" TEXT," + // 46: motionIntensityArray
                "\"MOTION_DENSITY_ARRAY\" TEXT);"); // 47: motionDensityArray
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Quotes the table name the same way createTable does. With ifExists false, dropping a
        // missing table makes SQLite raise an error; with true, it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportData entity) {
        // Clears the values left over from the previous entity, because greenDAO reuses prepared
        // statements. A nullable column skipped below is then bound as NULL instead of keeping an
        // older row's value.
        stmt.clearBindings();
 
        // A null pk leaves index 1 unbound, that is NULL, and SQLite then assigns the next rowid
        // to the INTEGER PRIMARY KEY column. A non-null pk is written as given, so the row gets
        // exactly that key.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        // Each nullable String column is bound only when it is non-null. For example, a null
        // userId leaves index 2 as NULL after clearBindings.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(5, modelName);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        // Primitive getters cannot return null, so the NOT NULL columns from index 7 onward are
        // bound without checks. The property with ordinal N goes to index N+1; for example,
        // summaryStartTime (ordinal 6) goes to index 7.
        stmt.bindLong(7, entity.getSummaryStartTime());
        // The float timezone widens to double without loss, so reading it back with getFloat gives
        // the same value. For example, 8.0f is stored as 8.0 and read back as 8.0f.
        stmt.bindDouble(8, entity.getSummaryTimezone());
        stmt.bindLong(9, entity.getSummaryRecordCount());
        stmt.bindLong(10, entity.getSummarySource());
        stmt.bindLong(11, entity.getSummaryStopMode());
        stmt.bindLong(12, entity.getSummaryTimeStep());
        // short values widen to long for bindLong, so a negative short such as -1 is stored as -1,
        // not as 65535.
        stmt.bindLong(13, entity.getMonitormins());
        stmt.bindLong(14, entity.getDuration());
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getSleepScore());
        stmt.bindLong(17, entity.getWakePercent());
        stmt.bindLong(18, entity.getLightPercent());
        stmt.bindLong(19, entity.getTransPercent());
        stmt.bindLong(20, entity.getDeepPercent());
        stmt.bindLong(21, entity.getGetupWakeMins());
        stmt.bindLong(22, entity.getLightMins());
        stmt.bindLong(23, entity.getTransMins());
        stmt.bindLong(24, entity.getDeepMins());
        stmt.bindLong(25, entity.getLatencyMins());
        stmt.bindLong(26, entity.getWakeMins());
        stmt.bindLong(27, entity.getWakeMinsDurs());
        stmt.bindLong(28, entity.getWakeTimesDurs());
        stmt.bindLong(29, entity.getSleepMins());
        stmt.bindLong(30, entity.getSleepEfficient());
        stmt.bindLong(31, entity.getMotionfreq());
 
        // Index 32 is the only nullable column between the numeric blocks, so it gets the same
        // null check as the leading strings.
        String analysVer = entity.getAnalysVer();
        if (analysVer != null) {
            stmt.bindString(32, analysVer);
        }
        // Indices 33 through 43 are primitive short columns again, bound without checks.
        stmt.bindLong(33, entity.getExceptionCode());
        stmt.bindLong(34, entity.getFlaginvalId());
        stmt.bindLong(35, entity.getOffsetMS());
        stmt.bindLong(36, entity.getOffsetME());
        stmt.bindLong(37, entity.getMarkEffectiveSleepDuration());
        stmt.bindLong(38, entity.getMarkFallAsleep());
        stmt.bindLong(39, entity.getMarkWakeUp());
        stmt.bindLong(40, entity.getMarkSleepEfficiency());
        stmt.bindLong(41, entity.getMarkBenignSleep());
        stmt.bindLong(42, entity.getMarkBodyMoveLow());
        stmt.bindLong(43, entity.getMarkLate());
 
        // The five trailing TEXT columns (indices 44 to 48) are each bound only when present.
        // Their string content is stored as it is, with no parsing here.
        String sleepCurveArray = entity.getSleepCurveArray();
        if (sleepCurveArray != null) {
            stmt.bindString(44, sleepCurveArray);
        }
 
        String sleepEventArray = entity.getSleepEventArray();
        if (sleepEventArray != null) {
            stmt.bindString(45, sleepEventArray);
        }
 
        String sleepStageArray = entity.getSleepStageArray();
        if (sleepStageArray != null) {
            stmt.bindString(46, sleepStageArray);
        }
 
        String motionIntensityArray = entity.getMotionIntensityArray();
        if (motionIntensityArray != null) {
            stmt.bindString(47, motionIntensityArray);
        }
 
        // Index 48 is the last placeholder and matches ordinal 47, the final column in
        // createTable.
        String motionDensityArray = entity.getMotionDensityArray();
        if (motionDensityArray != null) {
            stmt.bindString(48, motionDensityArray);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportData entity) {
        // Binds the same values as the DatabaseStatement overload, but against Android's
        // SQLiteStatement directly. Both overloads must keep identical indices and null checks, so
        // that a row comes out the same whichever path writes it.
        stmt.clearBindings();
 
        // As in the other overload, a null pk leaves key assignment to SQLite's rowid.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(5, modelName);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        // Unconditional binds of the NOT NULL columns, at index N+1 for ordinal N, the same as in
        // the other overload.
        stmt.bindLong(7, entity.getSummaryStartTime());
        stmt.bindDouble(8, entity.getSummaryTimezone());
        stmt.bindLong(9, entity.getSummaryRecordCount());
        stmt.bindLong(10, entity.getSummarySource());
        stmt.bindLong(11, entity.getSummaryStopMode());
        stmt.bindLong(12, entity.getSummaryTimeStep());
        stmt.bindLong(13, entity.getMonitormins());
        stmt.bindLong(14, entity.getDuration());
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getSleepScore());
        stmt.bindLong(17, entity.getWakePercent());
        stmt.bindLong(18, entity.getLightPercent());
        stmt.bindLong(19, entity.getTransPercent());
        stmt.bindLong(20, entity.getDeepPercent());
        stmt.bindLong(21, entity.getGetupWakeMins());
        stmt.bindLong(22, entity.getLightMins());
        stmt.bindLong(23, entity.getTransMins());
        stmt.bindLong(24, entity.getDeepMins());
        stmt.bindLong(25, entity.getLatencyMins());
        stmt.bindLong(26, entity.getWakeMins());
        stmt.bindLong(27, entity.getWakeMinsDurs());
        stmt.bindLong(28, entity.getWakeTimesDurs());
        stmt.bindLong(29, entity.getSleepMins());
        stmt.bindLong(30, entity.getSleepEfficient());
        stmt.bindLong(31, entity.getMotionfreq());
 
        // analysVer at index 32 is the only nullable column inside the numeric range, so only it
        // is checked here.
        String analysVer = entity.getAnalysVer();
        if (analysVer != null) {
            stmt.bindString(32, analysVer);
        }
        stmt.bindLong(33, entity.getExceptionCode());
        stmt.bindLong(34, entity.getFlaginvalId());
        stmt.bindLong(35, entity.getOffsetMS());
        stmt.bindLong(36, entity.getOffsetME());
        stmt.bindLong(37, entity.getMarkEffectiveSleepDuration());
        stmt.bindLong(38, entity.getMarkFallAsleep());
        stmt.bindLong(39, entity.getMarkWakeUp());
        stmt.bindLong(40, entity.getMarkSleepEfficiency());
        stmt.bindLong(41, entity.getMarkBenignSleep());
        stmt.bindLong(42, entity.getMarkBodyMoveLow());
        stmt.bindLong(43, entity.getMarkLate());
 
        // The trailing nullable TEXT columns, indices 44 to 48, are bound only when they are
        // non-null.
        String sleepCurveArray = entity.getSleepCurveArray();
        if (sleepCurveArray != null) {
            stmt.bindString(44, sleepCurveArray);
        }
 
        String sleepEventArray = entity.getSleepEventArray();
        if (sleepEventArray != null) {
            stmt.bindString(45, sleepEventArray);
        }
 
        String sleepStageArray = entity.getSleepStageArray();
        if (sleepStageArray != null) {
            stmt.bindString(46, sleepStageArray);
        }
 
        String motionIntensityArray = entity.getMotionIntensityArray();
        if (motionIntensityArray != null) {
            stmt.bindString(47, motionIntensityArray);
        }
 
        String motionDensityArray = entity.getMotionDensityArray();
        if (motionDensityArray != null) {
            stmt.bindString(48, motionDensityArray);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id. A NULL value returns null instead of 0, so a row without a key
        // is not taken for key 0. The offset lets this table's columns start later in a wider
        // cursor; for example, offset 3 reads _id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReportData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the current cursor row by passing all 48 values to the
        // ReportData constructor in ordinal order, so the argument order must match that
        // constructor's parameter list. Nullable columns become null when NULL, and primitive
        // columns are read directly. With offset 0 the columns read are 0 to 47; with offset 10
        // they are 10 to 57.
        ReportData entity = new ReportData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modelName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getInt(offset + 6), // summaryStartTime
            cursor.getFloat(offset + 7), // summaryTimezone
            cursor.getInt(offset + 8), // summaryRecordCount
            cursor.getInt(offset + 9), // summarySource
            cursor.getInt(offset + 10), // summaryStopMode
            cursor.getInt(offset + 11), // summaryTimeStep
            cursor.getShort(offset + 12), // monitormins
            cursor.getInt(offset + 13), // duration
            cursor.getInt(offset + 14), // startTime
            cursor.getShort(offset + 15), // sleepScore
            cursor.getShort(offset + 16), // wakePercent
            cursor.getShort(offset + 17), // lightPercent
            cursor.getShort(offset + 18), // transPercent
            cursor.getShort(offset + 19), // deepPercent
            cursor.getShort(offset + 20), // getupWakeMins
            cursor.getShort(offset + 21), // lightMins
            cursor.getShort(offset + 22), // transMins
            cursor.getShort(offset + 23), // deepMins
            cursor.getShort(offset + 24), // latencyMins
            cursor.getShort(offset + 25), // wakeMins
            cursor.getShort(offset + 26), // wakeMinsDurs
            cursor.getShort(offset + 27), // wakeTimesDurs
            cursor.getShort(offset + 28), // sleepMins
            cursor.getShort(offset + 29), // sleepEfficient
            cursor.getShort(offset + 30), // motionfreq
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // analysVer
            cursor.getShort(offset + 32), // exceptionCode
            cursor.getShort(offset + 33), // flaginvalId
            cursor.getShort(offset + 34), // offsetMS
            cursor.getShort(offset + 35), // offsetME
            cursor.getShort(offset + 36), // markEffectiveSleepDuration
            cursor.getShort(offset + 37), // markFallAsleep
            cursor.getShort(offset + 38), // markWakeUp
            cursor.getShort(offset + 39), // markSleepEfficiency
            cursor.getShort(offset + 40), // markBenignSleep
            cursor.getShort(offset + 41), // markBodyMoveLow
            cursor.getShort(offset + 42), // markLate
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // sleepCurveArray
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // sleepEventArray
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // sleepStageArray
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // motionIntensityArray
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47) // motionDensityArray
        );
        // The cursor stays on its current row; moving it is up to the caller.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReportData entity, int offset) {
        // Refills an existing instance instead of creating one. Every field is overwritten, pk
        // included, using the same offsets as the constructor-based readEntity, so the two methods
        // must change together.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getInt is called with no isNull check, relying on the NOT NULL constraint these columns
        // have in createTable.
        entity.setSummaryStartTime(cursor.getInt(offset + 6));
        // The REAL column is read as a float, matching the bindDouble write of a float value.
        entity.setSummaryTimezone(cursor.getFloat(offset + 7));
        entity.setSummaryRecordCount(cursor.getInt(offset + 8));
        entity.setSummarySource(cursor.getInt(offset + 9));
        entity.setSummaryStopMode(cursor.getInt(offset + 10));
        entity.setSummaryTimeStep(cursor.getInt(offset + 11));
        // Short-typed fields are read with getShort, the reverse of the widening bindLong on
        // write.
        entity.setMonitormins(cursor.getShort(offset + 12));
        entity.setDuration(cursor.getInt(offset + 13));
        entity.setStartTime(cursor.getInt(offset + 14));
        entity.setSleepScore(cursor.getShort(offset + 15));
        entity.setWakePercent(cursor.getShort(offset + 16));
        entity.setLightPercent(cursor.getShort(offset + 17));
        entity.setTransPercent(cursor.getShort(offset + 18));
        entity.setDeepPercent(cursor.getShort(offset + 19));
        entity.setGetupWakeMins(cursor.getShort(offset + 20));
        entity.setLightMins(cursor.getShort(offset + 21));
        entity.setTransMins(cursor.getShort(offset + 22));
        entity.setDeepMins(cursor.getShort(offset + 23));
        entity.setLatencyMins(cursor.getShort(offset + 24));
        entity.setWakeMins(cursor.getShort(offset + 25));
        entity.setWakeMinsDurs(cursor.getShort(offset + 26));
        entity.setWakeTimesDurs(cursor.getShort(offset + 27));
        entity.setSleepMins(cursor.getShort(offset + 28));
        entity.setSleepEfficient(cursor.getShort(offset + 29));
        entity.setMotionfreq(cursor.getShort(offset + 30));
        // The only nullable column in the middle block, so it is the only one here with an isNull
        // check.
        entity.setAnalysVer(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExceptionCode(cursor.getShort(offset + 32));
        entity.setFlaginvalId(cursor.getShort(offset + 33));
        entity.setOffsetMS(cursor.getShort(offset + 34));
        entity.setOffsetME(cursor.getShort(offset + 35));
        entity.setMarkEffectiveSleepDuration(cursor.getShort(offset + 36));
        entity.setMarkFallAsleep(cursor.getShort(offset + 37));
        entity.setMarkWakeUp(cursor.getShort(offset + 38));
        entity.setMarkSleepEfficiency(cursor.getShort(offset + 39));
        entity.setMarkBenignSleep(cursor.getShort(offset + 40));
        entity.setMarkBodyMoveLow(cursor.getShort(offset + 41));
        entity.setMarkLate(cursor.getShort(offset + 42));
        // The five trailing TEXT columns, at offsets 43 to 47, become null when they are NULL.
        entity.setSleepCurveArray(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setSleepEventArray(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSleepStageArray(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setMotionIntensityArray(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setMotionDensityArray(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReportData entity, long rowId) {
        // greenDAO calls this after an insert with the new row id. Because _id is INTEGER PRIMARY
        // KEY, the row id is the same value as _id, so storing rowId in pk gives the entity its
        // real key; for example, an insert that returns 42 sets pk to 42. The same value is
        // returned as the key.
        entity.setPk(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReportData entity) {
        // A null entity yields a null key instead of an exception. Otherwise pk is returned, which
        // stays null until the entity has been inserted or given a key.
        if(entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ReportData entity) {
        // Calls getPk directly, so the entity must not be null. The result is true once pk is set,
        // for example after updateKeyAfterInsert.
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this table may be updated in place. An
        // update binds values through bindValues and matches the row by its _id.
        return true;
    }
    
}
