/*
 * Stand-in for the native sleep algorithm libMilkyAnalys (MilkyAlgorithmUtil.sleepdot), which
 * can't be had. Built by the pom with gcc into target/native, on java.library.path.
 *
 * It reads a night plainly: one record is one minute; records flagged (status != 0) at the start
 * and end are left out (offsetMS, offsetME); a record's stage follows its motion intensity
 * (feature1): >= 60 awake (0), >= 20 light (1), >= 8 middle (2), else deep (3); a flagged record
 * inside counts as awake. feature2 counts movements. Minutes, percentages and the score's
 * deductions (markitem01..07) follow from the stages; see SleepDotAlgorithmOut.
 */
#include <jni.h>
#include <stdlib.h>
#include <time.h>

static void setShort(JNIEnv *env, jclass c, jobject o, const char *name, int v) {
    (*env)->SetShortField(env, o, (*env)->GetFieldID(env, c, name, "S"), (jshort) v);
}

static void setShorts(JNIEnv *env, jclass c, jobject o, const char *name, const jshort *v, int n) {
    jshortArray a = (*env)->NewShortArray(env, n);
    (*env)->SetShortArrayRegion(env, a, 0, n, v);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, name, "[S"), a);
}

static int cap(int v, int max) {
    return v < 0 ? 0 : v > max ? max : v;
}

JNIEXPORT jobject JNICALL Java_com_renledex_milky_jni_MilkyAlgorithmUtil_sleepdot(JNIEnv *env, jclass cls,
        jint timestamp, jcharArray feature1, jcharArray feature2, jcharArray statusFlag, jint hand) {
    jclass c = (*env)->FindClass(env, "com/renledex/xiangshui/jni/sleepdot/SleepDotAlgorithmOut");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    int n = (*env)->GetArrayLength(env, feature1);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "analysVer", "Ljava/lang/String;"),
            (*env)->NewStringUTF(env, "stand-in 1.0"));
    if (n == 0 || (*env)->GetArrayLength(env, feature2) != n || (*env)->GetArrayLength(env, statusFlag) != n) {
        setShort(env, c, o, "exceptioncode", 1);
        setShort(env, c, o, "flaginvalid", 1);
        return o;
    }
    jchar *f1 = (*env)->GetCharArrayElements(env, feature1, NULL);
    jchar *f2 = (*env)->GetCharArrayElements(env, feature2, NULL);
    jchar *flag = (*env)->GetCharArrayElements(env, statusFlag, NULL);

    int ms = 0, me = 0;
    while (ms < n && flag[ms]) ms++;
    while (me < n - ms && flag[n - 1 - me]) me++;
    int m = n - ms - me;
    jshort *stage = malloc(sizeof(jshort) * (m + 1)), *event = malloc(sizeof(jshort) * (m + 1));
    jshort *intensity = malloc(sizeof(jshort) * (m + 1)), *density = malloc(sizeof(jshort) * (m + 1));
    jfloat *curve = malloc(sizeof(jfloat) * (m + 1));
    int moves = 0;
    for (int i = 0; i < m; i++) {
        int a = f1[ms + i];
        stage[i] = flag[ms + i] || a >= 60 ? 0 : a >= 20 ? 1 : a >= 8 ? 2 : 3;
        curve[i] = stage[i];
        intensity[i] = (jshort) a;
        density[i] = (jshort) f2[ms + i];
        event[i] = f2[ms + i] > 0;
        moves += event[i];
    }
    int latency = 0, getup = 0;
    while (latency < m && stage[latency] == 0) latency++;
    while (getup < m - latency && stage[m - 1 - getup] == 0) getup++;
    int period = m - latency - getup;
    int mins[4] = {0, 0, 0, 0}, wakeRuns = 0, run = 0, longest = 0;
    for (int i = latency; i < latency + period; i++) {
        mins[stage[i]]++;
        run = stage[i] == 0 ? run + 1 : 0;
        if (run == 1) wakeRuns++;
        if (run > longest) longest = run;
    }
    int sleep = mins[1] + mins[2] + mins[3];
    int pct[4] = {0, 0, 0, 0};
    for (int s = 0; s < 4 && period > 0; s++) {
        pct[s] = (mins[s] * 100 + period / 2) / period;
    }
    int efficiency = m > 0 ? sleep * 100 / m : 0;
    int motionfreq = m > 0 ? moves * 60 / m : 0;
    /* minutes past 23:00 (local time) at which sleep began, when between 23:00 and 12:00 */
    time_t onset = timestamp + (ms + latency) * 60;
    struct tm t;
    localtime_r(&onset, &t);
    int late = (t.tm_hour * 60 + t.tm_min + 60) % 1440;
    int marks[7] = {
        cap((420 - sleep) / 10, 30), cap((latency - 30) / 2, 15), cap(mins[0] / 5, 15),
        cap((85 - efficiency) / 2, 15), cap(20 - pct[3], 15), cap(motionfreq - 10, 10),
        late < 780 ? cap(late / 15, 10) : 0
    };
    int score = 100;
    char name[] = "markitem0X";
    for (int i = 0; i < 7; i++) {
        score -= marks[i];
        name[9] = (char) ('1' + i);
        setShort(env, c, o, name, marks[i]);
    }

    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "starttime", "I"), timestamp + ms * 60);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "duration", "I"), period);
    setShort(env, c, o, "monitormins", m);
    setShort(env, c, o, "offsetMS", ms);
    setShort(env, c, o, "offsetME", me);
    setShort(env, c, o, "latencymins", latency);
    setShort(env, c, o, "getupwakemins", getup);
    setShort(env, c, o, "wakemins", mins[0]);
    setShort(env, c, o, "lightmins", mins[1]);
    setShort(env, c, o, "transmins", mins[2]);
    setShort(env, c, o, "deepmins", mins[3]);
    setShort(env, c, o, "sleepmins", sleep);
    setShort(env, c, o, "wakepercent", pct[0]);
    setShort(env, c, o, "lightpercent", pct[1]);
    setShort(env, c, o, "transpercent", pct[2]);
    setShort(env, c, o, "deeppercent", pct[3]);
    setShort(env, c, o, "waketimesdurs", wakeRuns);
    setShort(env, c, o, "wakeminsdurs", longest);
    setShort(env, c, o, "sleepefficient", efficiency);
    setShort(env, c, o, "motionfreq", motionfreq);
    setShort(env, c, o, "sleepscore", score < 0 ? 0 : score);
    setShort(env, c, o, "flaginvalid", sleep == 0);
    jfloatArray a = (*env)->NewFloatArray(env, m);
    (*env)->SetFloatArrayRegion(env, a, 0, m, curve);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "sleep_curve", "[F"), a);
    setShorts(env, c, o, "sleep_stage", stage, m);
    setShorts(env, c, o, "sleep_event", event, m);
    setShorts(env, c, o, "motion_intensity", intensity, m);
    setShorts(env, c, o, "motion_density", density, m);

    free(stage);
    free(event);
    free(intensity);
    free(density);
    free(curve);
    (*env)->ReleaseCharArrayElements(env, feature1, f1, JNI_ABORT);
    (*env)->ReleaseCharArrayElements(env, feature2, f2, JNI_ABORT);
    (*env)->ReleaseCharArrayElements(env, statusFlag, flag, JNI_ABORT);
    return o;
}
