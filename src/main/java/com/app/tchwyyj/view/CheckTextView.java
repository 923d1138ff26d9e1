package com.app.tchwyyj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used as a choosable city tag.
 */
public class CheckTextView extends TextView {

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
