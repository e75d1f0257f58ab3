package com.wellerio.wosleep.model;

import java.util.List;

/**
 * 商城数据, the data of the goodslist answer: the goods types and the goods.
 */
public class MallModel {
    private List<GoodsType> type;
    private List<GoodsBean> goods;

    public List<GoodsType> getType() {
        return type;
    }

    public void setType(List<GoodsType> type) {
        this.type = type;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
