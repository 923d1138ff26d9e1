/*
 * Holds the app's push-message permission name as a constant string.
 */
package com.app.tchwyyj;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.app.tchwyyj.permission.JPUSH_MESSAGE";
    }
}
