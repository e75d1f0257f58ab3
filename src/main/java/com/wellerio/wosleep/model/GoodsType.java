package com.wellerio.wosleep.model;

/**
 * 商品类型: the tab's name and its id, which GoodsBean.type refers to.
 */
public class GoodsType {
    private String tname;
    private int tid;

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
