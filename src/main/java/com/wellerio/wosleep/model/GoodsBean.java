package com.wellerio.wosleep.model;

/**
 * 商品: its type (the tid of its GoodsType), name, picture URL and the page that buys it.
 */
public class GoodsBean {
    private int type;
    private String name;
    private String pic;
    private String target;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
