package com.wellerio.wosleep.model;

import java.util.List;

/**
 * 解梦接口的回答: status 1 with the meanings found in dream, status 4 with the notice when none.
 */
public class DreamBean {
    private int status;
    private List<String> dream;
    private String notice;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getDream() {
        return dream;
    }

    public void setDream(List<String> dream) {
        this.dream = dream;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
