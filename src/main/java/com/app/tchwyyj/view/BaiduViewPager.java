/*
 * A ViewPager subclass whose only added code is the XML-inflation constructor, which it passes
 * straight through.
 */
package com.app.tchwyyj.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's ViewPager.
 */
public class BaiduViewPager extends ViewPager {

    public BaiduViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
