/*
 * Maps a teacher level to its icon resource: levels 2 to 5 each get their own icon, and every
 * other value, such as 0, 1 or 6, gets the level1 icon.
 */
package com.app.tchwyyj.utils;

import com.app.tchwyyj.R;

/**
 * 老师等级 -> 等级图标
 */
public class TeacherLevelImgUtils {
    public static int getLevelImgResID(int level) {
        switch (level) {
            case 2:
                return R.mipmap.level2;
            case 3:
                return R.mipmap.level3;
            case 4:
                return R.mipmap.level4;
            case 5:
                return R.mipmap.level5;
            default:
                return R.mipmap.level1;
        }
    }
}
