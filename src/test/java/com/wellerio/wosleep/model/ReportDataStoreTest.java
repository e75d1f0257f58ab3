package com.wellerio.wosleep.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.wellerio.wosleep.common.GreenDaoManager;
import com.wellerio.wosleep.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A night's report goes into the app's database and comes back from the reports' queries.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDataStoreTest {

    private static ReportData report(String userId, String date, int score) {
        ReportData data = new ReportData();
        data.setUserId(userId);
        data.setDate(date);
        data.setSleepScore((short) score);
        return data;
    }

    @Test
    public void storedReportReadsBackThroughTheWeekQuery() {
        DaoSession session = GreenDaoManager.getInstance().getSession();
        ReportDataDao dao = session.getReportDataDao();
        ReportData night = report("u1", "2024-05-14", 83);
        night.setSummaryTimezone(-3.5f);
        night.setSummaryTimeStep(60);
        night.setDuration(445);
        night.setStartTime(1715720400);
        night.setMotionfreq((short) 12);
        night.setMarkLate((short) -2);
        night.setAnalysVer("1.0");
        night.setSleepCurveArray(StringUtil.converterFloat(new float[]{0f, 1.5f, 3f}));
        night.setMotionDensityArray(StringUtil.converterShort(new short[]{4, 0}));
        dao.insert(night);
        dao.insert(report("u1", "2024-05-20", 70));  // the next week
        dao.insert(report("u2", "2024-05-15", 90));  // another user
        dao.insert(report("u1", "2024-05-13", 61));
        assertNotNull(night.getPk());
        session.clear();

        List<ReportData> week = dao.queryBuilder()
                .where(ReportDataDao.Properties.UserId.eq("u1"))
                .where(ReportDataDao.Properties.Date.ge("2024-05-13"))
                .where(ReportDataDao.Properties.Date.le("2024-05-19"))
                .orderAsc(ReportDataDao.Properties.Date)
                .list();

        assertEquals(2, week.size());
        assertEquals("2024-05-13", week.get(0).getDate());
        ReportData read = week.get(1);
        assertEquals(night.getPk(), read.getPk());
        assertEquals(83, read.getSleepScore());
        assertEquals(-3.5f, read.getSummaryTimezone(), 0f);
        assertEquals(60, read.getSummaryTimeStep());
        assertEquals(445, read.getDuration());
        assertEquals(1715720400, read.getStartTime());
        assertEquals(12, read.getMotionfreq());
        assertEquals(-2, read.getMarkLate());
        assertEquals("1.0", read.getAnalysVer());
        assertEquals(1.5f, StringUtil.replaceStringWithFloatArray(read.getSleepCurveArray())[1], 0f);
        assertEquals(2, StringUtil.replaceStringWithShortArray(read.getMotionDensityArray()).length);
    }
}
