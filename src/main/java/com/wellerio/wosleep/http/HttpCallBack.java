/*
 * Reports a request's outcome by its tag: the response text on success, only the tag on error.
 */
package com.wellerio.wosleep.http;

public interface HttpCallBack {

    /**
     * 成功
     */
    public void onSuccess(String requesetTag, String value);

    /**
     * 失败
     */
    public void onError(String requesetTag);

}
