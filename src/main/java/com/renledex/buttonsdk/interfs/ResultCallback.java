package com.renledex.buttonsdk.interfs;

/**
 * The answer of a ButtonHelper call; most calls answer on a worker thread.
 */
public interface ResultCallback {
    void onResult(Method method, Object result);
}
