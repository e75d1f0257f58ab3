/*
 * Gives the whole app one greenDAO session on a single database file. init stores the manager, and
 * the first getSession opens the file (creating the tables on a fresh install) and keeps the
 * session for every later caller.
 */
package com.wellerio.wosleep.common;

import android.content.Context;

import com.wellerio.wosleep.model.DaoMaster;
import com.wellerio.wosleep.model.DaoSession;

/**
 * 数据库管理: one greenDAO session on the app's database file, opened on first use.
 * CHApplication.onCreate calls init.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "wosleep.db";

    private static GreenDaoManager mInstance;

    private final Context mContext;
    private DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        // The application context is kept, so the static instance never holds on to the caller's
        // activity.
        mInstance = new GreenDaoManager(context.getApplicationContext());
    }

    public static GreenDaoManager getInstance() {
        // Returns null until init has run.
        return mInstance;
    }

    /**
     * Synchronized so two threads calling at once cannot each open the file and build a second
     * session.
     */
    public synchronized DaoSession getSession() {
        if (mDaoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(mContext, DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
