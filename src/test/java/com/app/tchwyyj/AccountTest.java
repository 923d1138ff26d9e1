package com.app.tchwyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.tchwyyj.activity.LoginActivity;
import com.app.tchwyyj.activity.MainActivity;
import com.app.tchwyyj.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: start, log in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    private ActivityController<LoginActivity> login;

    @Before
    public void setUp() throws Exception {
        TestUtil.server();
    }

    @After
    public void tearDown() {
        if (login != null) login.pause().stop().destroy();
    }

    private LoginActivity start() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        return login.get();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void startFillsSavedPhoneAndPassword() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "phone", "13800000001");
        SPUtils.put(RuntimeEnvironment.getApplication(), "pwd", "123456");
        LoginActivity a = start();
        assertEquals("13800000001", ((EditText) a.findViewById(R.id.edt_userName)).getText().toString());
        assertEquals("123456", ((EditText) a.findViewById(R.id.edt_pwd)).getText().toString());
        TestUtil.screenshot(a, "login");
    }

    @Test
    public void loginOpensMainAndSavesTheUser() throws Exception {
        LoginActivity a = start();
        type(a, R.id.edt_userName, "13800000001");
        type(a, R.id.edt_pwd, "123456");
        TestUtil.click(a.findViewById(R.id.btn_login));
        TestUtil.idleMainUntil(() -> a.isFinishing());
        Intent next = TestUtil.nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(MyApplication.user);
        assertEquals("1", MyApplication.user.getId());
        assertEquals(MyApplication.user.getToken(), SPUtils.get(a, "token", ""));
        assertTrue(SPUtils.get(a, "user", "").toString().contains("13800000001"));
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        LoginActivity a = start();
        type(a, R.id.edt_userName, "13800000001");
        type(a, R.id.edt_pwd, "999999");
        TestUtil.click(a.findViewById(R.id.btn_login));
        TestUtil.idleMainUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.user);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void malformedPhoneIsRefusedBeforeSending() throws Exception {
        LoginActivity a = start();
        type(a, R.id.edt_userName, "12345");
        type(a, R.id.edt_pwd, "123456");
        TestUtil.click(a.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(TestUtil.nextStarted(a));
    }
}
