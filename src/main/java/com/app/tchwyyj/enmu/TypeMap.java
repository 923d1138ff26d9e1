package com.app.tchwyyj.enmu;

/**
 * ordinal() and values() follow declaration order, so reordering changes them.
 */
public enum TypeMap {
    gaode,//高德地图
    baidu,//百度地图
    tengxun,//腾讯地图
    sougou,//搜狗地图
    google,//谷歌地图
    kailide,//凯立德地图
    tuba,//图吧地图
    youyou,
    dog,
    tiger,
}
