package com.app.tchwyyj.bean;

/**
 * A goods row of one category: the same row as GoodsRecommendBean.
 */
public class ClassificationDetailsBean extends GoodsRecommendBean {
}
