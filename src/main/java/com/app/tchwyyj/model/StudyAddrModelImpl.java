/*
 * Holds a Context passed at construction and defines no other behaviour.
 */
package com.app.tchwyyj.model;

import android.content.Context;

public class StudyAddrModelImpl {

    private Context context;

    public StudyAddrModelImpl(Context context) {
        this.context = context;
    }
}
