package com.app.tchwyyj;

import com.app.tchwyyj.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app under Robolectric: the server replacement on 127.0.0.1, the setting pointed at
 * it, the launcher activity (LoginActivity) created and shown, and a screenshot of it saved to
 * target/screens/start.png. Run through {@link RunApp}'s main(); surefire's default includes
 * don't match this name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        System.out.println("server replacement on port " + TestUtil.server().getPort());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        TestUtil.idleFor(500);
        File shot = TestUtil.screenshot(controller.get(), "start");
        System.out.println("saved " + shot.getAbsolutePath());
        controller.pause().stop().destroy();
    }
}
