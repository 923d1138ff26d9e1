package com.app.tchwyyj;

import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start command's main(): Robolectric has no entry point outside JUnit, so run AppLauncher. */
public final class RunApp {
    public static void main(String[] args) {
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        Result result = junit.run(AppLauncher.class);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
