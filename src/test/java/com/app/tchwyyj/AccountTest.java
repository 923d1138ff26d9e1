/*
 * Robolectric tests that drive the real screens end to end against the ApiServer from
 * TestUtil.server(), checking toasts, started intents and the records in the server's lists. Each
 * activity is built through an ActivityController that is kept in login or opened, so tearDown can
 * shut it down, and follow() builds the activity that the previous screen started. Helpers type
 * into fields, turn picker wheels, run a generated picture through the pick-and-crop flow, and
 * chain the three registration steps, which several tests reuse to create a new teacher. Native
 * graphics mode and a fixed 360×640dp xhdpi screen set the rendering that TestUtil.screenshot
 * captures.
 */
package com.app.tchwyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tchwyyj.activity.ComplaintFeedbackActivity;
import com.app.tchwyyj.activity.CompleteInfoActivity;
import com.app.tchwyyj.activity.ForgotActivity;
import com.app.tchwyyj.activity.HaveFeedbackActivity;
import com.app.tchwyyj.activity.InvitationActivity;
import com.app.tchwyyj.activity.LoginActivity;
import com.app.tchwyyj.activity.MainActivity;
import com.app.tchwyyj.activity.MyRcordActivity;
import com.app.tchwyyj.activity.PersonalInfoActivity;
import com.app.tchwyyj.activity.RegisterActivity;
import com.app.tchwyyj.activity.SetActivity;
import com.app.tchwyyj.event.MyRcordEvent;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.presenter.CompleteInfoPres;
import com.app.tchwyyj.server.ApiServer;
import com.app.tchwyyj.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Account: start, log in, reset and change the password, register (three steps), edit the
 * profile and the record, settings and log out, the update check, invitations and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    /**
     * Set only when start() builds the login screen; tearDown destroys it separately from opened.
     */
    private ActivityController<LoginActivity> login;
    private ApiServer server;
    /**
     * Every other controller a test builds is added here so tearDown can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Taken before each test; tests read and edit its lists, such as teachers, feedback and
        // versions, directly.
        server = TestUtil.server();
    }

    @After
    public void tearDown() {
        // Each controller is paused, stopped and destroyed, in lifecycle order, after the test.
        if (login != null) login.pause().stop().destroy();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private LoginActivity start() {
        // setup() creates, starts, resumes and shows the activity, so the views exist before a
        // test types into them.
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        return login.get();
    }

    /**
     * Sets the EditText's text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void startFillsSavedPhoneAndPassword() throws Exception {
        // The phone and password are saved in preferences before the screen is built, so the login
        // screen can prefill both fields from them.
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
        // Waits until the login reply has finished the screen, then checks which activity it
        // started.
        TestUtil.idleMainUntil(() -> a.isFinishing());
        Intent next = TestUtil.nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login sets MyApplication.user to teacher 1 and stores its token and its
        // JSON, which holds the phone, in preferences, while pwd stays empty.
        assertNotNull(MyApplication.user);
        assertEquals("1", MyApplication.user.getId());
        assertEquals(MyApplication.user.getToken(), SPUtils.get(a, "token", ""));
        assertTrue(SPUtils.get(a, "user", "").toString().contains("13800000001"));
        assertEquals("", SPUtils.get(a, "pwd", ""));   // the password is not kept in the clear
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        LoginActivity a = start();
        type(a, R.id.edt_userName, "13800000001");
        type(a, R.id.edt_pwd, "999999");
        TestUtil.click(a.findViewById(R.id.btn_login));
        // The toast carries the server's refusal text, no user is set, and the screen stays open.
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
        // Checked right after the click: the phone format is refused locally, so no toast has to
        // be waited for and nothing is started.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(TestUtil.nextStarted(a));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        TestUtil.click(start().findViewById(R.id.tv_forget));
        ForgotActivity f = follow(login.get(), ForgotActivity.class);
        assertEquals("找回密码", text(f, R.id.tv_title));
        type(f, R.id.edt_phoneNum, "13800000001");
        // code() taps the SMS button and returns the server's code for that phone; newPassword
        // enters it, types the new password twice and confirms.
        newPassword(f, code(f, "13800000001"), "abc123");
        TestUtil.idleMainUntil(() -> f.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestUtil.nextStarted(f).getComponent().getClassName());
        // The server's record now holds the new password, and a new login with it succeeds as
        // teacher 1.
        assertEquals("abc123", teacher("13800000001").get("pwd").getAsString());
        opened.add(TestUtil.login("13800000001", "abc123"));
        assertEquals("1", MyApplication.user.getId());
    }

    @Test
    public void wrongSmsCodeGetsTheServersRefusal() throws Exception {
        TestUtil.click(start().findViewById(R.id.tv_forget));
        ForgotActivity f = follow(login.get(), ForgotActivity.class);
        type(f, R.id.edt_phoneNum, "13800000001");
        code(f, "13800000001");
        newPassword(f, "000000", "abc123");   // the server's codes have six digits from 100000
        TestUtil.idleMainUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!f.isFinishing());
        // The stored password is still the original 123456 after the refused reset.
        assertEquals("123456", teacher("13800000001").get("pwd").getAsString());
    }

    @Test
    public void changePasswordFromSettingsLocksThePhoneToTheUser() throws Exception {
        // Opened from the side menu's settings; the change-password screen reuses ForgotActivity
        // with the logged-in phone filled in and disabled.
        SetActivity set = follow(menu(R.id.lin_set), SetActivity.class);
        TestUtil.click(set.findViewById(R.id.lin_changePwd));
        ForgotActivity f = follow(set, ForgotActivity.class);
        assertEquals("修改密码", text(f, R.id.tv_title));
        assertEquals("13800000001", text(f, R.id.edt_phoneNum));
        assertTrue(!f.findViewById(R.id.edt_phoneNum).isEnabled());
        TestUtil.screenshot(f, "change_password");
        newPassword(f, code(f, "13800000001"), "xyz789");
        TestUtil.idleMainUntil(() -> f.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestUtil.nextStarted(f).getComponent().getClassName());
        assertEquals("xyz789", teacher("13800000001").get("pwd").getAsString());
    }

    @Test
    public void registerAccountStepHandsTheDataToPersonalInfo() throws Exception {
        // Empty invite code; PersonalInfoActivity holds the step-one data, and no
        // RegisterEventBean is left posted as a sticky event.
        PersonalInfoActivity p = registerAccount("13800000009", "");
        TestUtil.screenshot(p, "register_personal_info");
        assertTrue(!p.isFinishing());
        assertEquals("13800000009", p.getRegisterEventBean().getMobile());
        assertEquals("abc123", p.getRegisterEventBean().getPwd());
        assertNull(EventBus.getDefault().getStickyEvent(RegisterEventBean.class));
    }

    @Test
    public void registerPersonalInfoStepHandsTheChoicesToTheRecord() throws Exception {
        // Worked mapping from the wheels to the bean: pick(1) on the sex wheel gives "2", the date
        // wheels give 1995-05-20, and city wheels (2, 0) give 广东省-广州市.
        MyRcordActivity m = registerPersonalInfo(registerAccount("13800000009", ""));
        RegisterEventBean bean = m.getRegisterEventBean();
        assertEquals("赵敏", bean.getFull_name());
        assertEquals("2", bean.getSex());
        assertEquals("1995-05-20", bean.getBirthday());
        assertEquals("广东省-广州市", bean.getArea());
        assertEquals("瑜伽馆", bean.getCategory());
        // The avatar uploaded through choosePicture is kept as a server path under uploads/.
        assertTrue(bean.getHeadimg().startsWith("uploads/"));
        assertNull(EventBus.getDefault().getStickyEvent(MyRcordEvent.class));
    }

    @Test
    public void personalInfoStepRefusesAnInvalidIdCard() throws Exception {
        PersonalInfoActivity p = registerAccount("13800000009", "");
        type(p, R.id.edt_userName, "赵敏");
        // Differs from the number accepted in registerPersonalInfo only in its last digit.
        type(p, R.id.edt_idCard, "110101199505201230");
        // tv_title2, the title bar action, submits this step.
        TestUtil.click(p.findViewById(R.id.tv_title2));
        assertEquals("请输入正确的身份证！", ShadowToast.getTextOfLatestToast());
        assertNull(TestUtil.nextStarted(p));
    }

    @Test
    public void registrationCreatesATeacherAwaitingReviewWhoCanLogIn() throws Exception {
        // Runs all three registration steps for a new phone, then checks the teacher record the
        // server created.
        registerRecord(registerPersonalInfo(registerAccount("13800000009", "")));
        JsonObject t = teacher("13800000009");
        assertEquals("赵敏", t.get("full_name").getAsString());
        assertEquals("2", t.get("sex").getAsString());
        // examine "0" is the awaiting-review state, and the user keeps it after logging in.
        assertEquals("0", t.get("examine").getAsString());
        assertEquals("广东省-广州市", t.get("area").getAsString());
        assertEquals("瑜伽教练三年。", t.get("teacher_resume").getAsString());
        assertTrue(t.get("qualification_certificate").getAsString().startsWith("uploads/"));
        // Course tile 0, chosen in step three, is stored as the first good_course entry with
        // is_selected 1.
        assertEquals(1, t.getAsJsonArray("good_course").get(0).getAsJsonObject().get("is_selected").getAsInt());
        opened.add(TestUtil.login("13800000009", "abc123"));
        assertEquals("0", MyApplication.user.getExamine());
    }

    @Test
    public void personalInfoEditIsSavedAndShownInTheMenuAndHomePage() throws Exception {
        MainActivity main = menu(R.id.lin_set);
        SetActivity set = follow(main, SetActivity.class);
        TestUtil.screenshot(set, "settings");
        TestUtil.click(set.findViewById(R.id.lin_personalInfo));
        PersonalInfoActivity p = follow(set, PersonalInfoActivity.class);
        assertEquals("王丽", text(p, R.id.edt_userName));
        assertEquals("女", text(p, R.id.tv_sex));
        assertEquals("完成", text(p, R.id.tv_title2));
        type(p, R.id.edt_userName, "王丽娜");
        TestUtil.click(p.findViewById(R.id.tv_sex));
        // pick(0) on sex is stored as "1", the date wheels 1991, 2, 3 give 1991-02-03, and city
        // wheels (1, 0) give 上海市-上海市.
        pick(0);
        TestUtil.click(p.findViewById(R.id.tv_birth));
        pick(1991, 2, 3);
        TestUtil.click(p.findViewById(R.id.tv_city));
        pick(1, 0);
        TestUtil.click(p.findViewById(R.id.tv_setHead));
        choosePicture(p);
        // The avatar is uploaded as soon as the crop returns, and its success toast is awaited
        // before saving.
        TestUtil.idleMainUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        TestUtil.screenshot(p, "personal_info_edit");
        TestUtil.click(p.findViewById(R.id.tv_title2));
        TestUtil.idleMainUntil(() -> p.isFinishing());
        JsonObject t = teacher("13800000001");
        assertEquals("王丽娜", t.get("full_name").getAsString());
        assertEquals("1", t.get("sex").getAsString());
        assertEquals("1991-02-03", t.get("birthday").getAsString());
        assertEquals("上海市-上海市", t.get("area").getAsString());
        assertTrue(t.get("headimg").getAsString().startsWith("uploads/"));
        // Counts the TextViews with id tvUserName that show the new name anywhere in the main
        // window, so both places must refresh after the edit.
        int shown = 0;
        for (TextView v : views(main.getWindow().getDecorView(), TextView.class)) {
            if (v.getId() == R.id.tvUserName && v.getText().toString().equals("王丽娜")) shown++;
        }
        assertEquals(2, shown);   // the side menu's and the home page's
    }

    @Test
    public void recordResubmitGoesUnderReviewAndThenShowsLocked() throws Exception {
        MainActivity main = menu(R.id.lin_MyRecord);
        MyRcordActivity m = follow(main, MyRcordActivity.class);
        assertEquals("王丽", text(m, R.id.edt_realName));
        assertEquals("哈他瑜伽、普拉提", text(m, R.id.tv_beGoodCourse));
        TestUtil.click(m.findViewById(R.id.tv_title2));   // nothing in this mode
        assertNull(TestUtil.nextStarted(m));
        RecyclerView jobBook = m.findViewById(R.id.rclView_jobBook);
        // Tile 0 of the certificate list adds a picture; after the upload the list holds two
        // items.
        TestUtil.click(tile(jobBook, 0).findViewById(R.id.iv_img));
        choosePicture(m);
        TestUtil.idleMainUntil(() -> jobBook.getAdapter().getItemCount() == 2);
        type(m, R.id.edt_jobExp, "从事瑜伽教学六年。");
        TestUtil.click(m.findViewById(R.id.btn_submit));
        // Submitting first asks for confirmation in a HintDialog, and its confirm button sends the
        // record.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_confirm));
        TestUtil.idleMainUntil(() -> m.isFinishing());
        assertEquals("0", teacher("13800000001").get("examine").getAsString());
        // Reopening from the same main screen shows the saved text and, with examine now "0", a
        // locked form with a toast.
        TestUtil.click(main.findViewById(R.id.lin_MyRecord));
        MyRcordActivity again = follow(main, MyRcordActivity.class);
        assertEquals("从事瑜伽教学六年。", text(again, R.id.edt_jobExp));
        TestUtil.idleMainUntil(() -> "审核中，请耐心等待！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("审核中...", text(again, R.id.btn_submit));
        assertTrue(!again.findViewById(R.id.edt_jobExp).isEnabled());
        TestUtil.screenshot(again, "my_record_locked");
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogin() throws Exception {
        MainActivity main = menu(R.id.lin_set);
        SetActivity set = follow(main, SetActivity.class);
        TestUtil.click(set.findViewById(R.id.btn_quit));
        assertNull(MyApplication.user);
        // The default "x" tells a stored empty token apart from a missing key, which would return
        // "x".
        assertEquals("", SPUtils.get(set, "token", "x"));
        assertTrue(set.isFinishing() && main.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestUtil.nextStarted(set).getComponent().getClassName());
    }

    @Test
    public void updateCheckSaysLatestOrOpensAForcedDownload() throws Exception {
        // With the server's versions list as given, the check reports the latest version and
        // starts nothing.
        MainActivity main = menu(R.id.lin_update);
        TestUtil.idleMainUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestUtil.nextStarted(main));
        // Appends version 1.1 of type 2 with force 1; the next check must open its download URL
        // with ACTION_VIEW.
        JsonObject v = new JsonObject();
        v.addProperty("type", "2");
        v.addProperty("version", "1.1");
        v.addProperty("force", 1);
        v.addProperty("app_down_url", ApiService.Base_URL + "download/tchwyyj-1.1.apk");
        server.list("versions").add(v);
        TestUtil.click(main.findViewById(R.id.lin_update));
        TestUtil.idleMainUntil(() -> "发现新版本1.1".equals(ShadowToast.getTextOfLatestToast()));
        Intent download = TestUtil.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(ApiService.Base_URL + "download/tchwyyj-1.1.apk", download.getDataString());
    }

    @Test
    public void invitationListsTheTeachersRegisteredWithTheCode() throws Exception {
        InvitationActivity inv = follow(menu(R.id.lin_invite), InvitationActivity.class);
        // Waits for the invitation code to load before using it to register.
        TestUtil.idleMainUntil(() -> text(inv, R.id.tv_invitationCode).length() > 0);
        RecyclerView list = inv.findViewById(R.id.rc_view);
        assertEquals(0, list.getAdapter().getItemCount());
        // A new teacher registers with this teacher's code, and the reopened screen lists that one
        // teacher.
        registerRecord(registerPersonalInfo(registerAccount("13800000009", text(inv, R.id.tv_invitationCode))));
        InvitationActivity again = follow(menu(R.id.lin_invite), InvitationActivity.class);
        RecyclerView invited = again.findViewById(R.id.rc_view);
        TestUtil.idleMainUntil(() -> invited.getAdapter().getItemCount() == 1);
        assertEquals("赵敏", text(tile(invited, 0), R.id.tv_name));
        TestUtil.screenshot(again, "invitation");
    }

    @Test
    public void feedbackIsSentAndListedTenAPage() throws Exception {
        MainActivity main = menu(R.id.lin_suggest);
        ComplaintFeedbackActivity c = follow(main, ComplaintFeedbackActivity.class);
        // An empty submission is refused locally with a toast.
        TestUtil.click(c.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(c, R.id.edt_content, "希望支持在线请假");
        TestUtil.screenshot(c, "feedback");
        TestUtil.click(c.findViewById(R.id.btn_submit));
        TestUtil.idleMainUntil(() -> c.isFinishing());
        TestUtil.click(main.findViewById(R.id.lin_suggest));
        ComplaintFeedbackActivity reopened = follow(main, ComplaintFeedbackActivity.class);
        TestUtil.click(reopened.findViewById(R.id.tv_title2));
        HaveFeedbackActivity h = follow(reopened, HaveFeedbackActivity.class);
        RecyclerView list = h.findViewById(R.id.rc_view);
        TestUtil.idleMainUntil(() -> list.getAdapter().getItemCount() == 12);   // refresh row, 10, footer
        // Row 1 is the first record after the refresh row, and the feedback just sent is listed
        // there.
        assertEquals("希望支持在线请假", text(tile(list, 1), R.id.tv_content));
        TestUtil.screenshot(h, "feedback_list");
        loadMore(list);
        // Page 2 adds one row, so the server held 11 records: 10 on page 1 and 1 on page 2.
        TestUtil.idleMainUntil(() -> list.getAdapter().getItemCount() == 13);
        loadMore(list);   // page 3 is empty: the server refuses it, the rows stay and the page steps back
        TestUtil.idleMainUntil(() -> "暂无反馈记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.tvNoDataHint).getVisibility());
        assertEquals(13, list.getAdapter().getItemCount());
        // Ten copies of the first record bring the total to 21, so page 3, at ten a page, holds
        // one.
        for (int i = 0; i < 10; i++) server.list("feedback").add(server.list("feedback").get(0).deepCopy());
        loadMore(list);   // page 3 again, now holding one record
        TestUtil.idleMainUntil(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void recordWithAnExpiredLoginShowsTheServersRefusal() throws Exception {
        ActivityController<MainActivity> main = TestUtil.login();
        opened.add(main);
        // Changing teacher 1's stored token means the token the app holds no longer matches on the
        // next request.
        server.find("teachers", "1").addProperty("token", "expired");
        TestUtil.click(main.get().findViewById(R.id.lin_MyRecord));
        follow(main.get(), MyRcordActivity.class);
        TestUtil.idleMainUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completeInfoLoadsTheCourseCategories() throws Exception {
        // Builds the screen and calls the presenter directly; the course list must get one row per
        // server course category.
        CompleteInfoActivity c = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        new CompleteInfoPres(c, c).setCourseCategoryData();
        RecyclerView courses = c.findViewById(R.id.rclView_course);
        TestUtil.idleMainUntil(() -> courses.getAdapter() != null);
        assertEquals(server.list("course_categories").size(), courses.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** Scrolls the list to its end, where it settles: its load-more runs after 1 s. */
    private static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A short idle lets the scroll lay out before the idle scroll state is reported.
        TestUtil.idleFor(100);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Waits 1100 ms, 100 ms past the load-more delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Builds the activity that `from` started last, checking its class. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails if nothing was started or the class differs; the built controller goes into opened
        // for tearDown.
        Intent next = TestUtil.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        opened.add(c);
        return c.get();
    }

    /** Logs in as teacher 1 and taps that side-menu entry; returns the main screen. */
    private MainActivity menu(int id) {
        ActivityController<MainActivity> main = TestUtil.login();
        opened.add(main);
        TestUtil.click(main.get().findViewById(id));
        return main.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the server's teachers by mobile, returning null when none matches.
     */
    private JsonObject teacher(String mobile) {
        for (JsonElement e : server.list("teachers")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps 获取验证码 and returns the code the server made for the phone. */
    private String code(Activity a, String phone) {
        TestUtil.click(a.findViewById(R.id.tv_getCoude));
        // Waits until the server has issued a code for the phone, because the request does not
        // finish within the click.
        TestUtil.idleMainUntil(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    private static void newPassword(Activity a, String code, String pwd) {
        type(a, R.id.edt_authCode, code);
        type(a, R.id.edt_pwd0, pwd);
        type(a, R.id.edt_pwd1, pwd);
        TestUtil.click(a.findViewById(R.id.btn_makeSure));
    }

    /**
     * Depth-first, with each parent before its children and children in index order; pick()
     * matches values to wheels in this order.
     */
    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Turns the wheels of the picker shown last to those values and confirms. */
    private static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        // values[i] goes to the i-th wheel found, e.g. pick(1995, 5, 20) sets the first three
        // wheels and leaves any others unchanged.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        // Clicks every TextView labelled 确认 in the dialog.
        for (TextView v : views(root, TextView.class)) {
            if ("确认".equals(v.getText().toString())) TestUtil.click(v);
        }
    }

    /** The row of the list at that adapter position, laid out. */
    private static View tile(RecyclerView list, int position) {
        // Idles 100 ms so the list lays out; the holder lookup is null for a position that has not
        // been laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** In the shown HeadCropMenuDialog: 从相册选择, a picture picked, cropped by UCrop, handed back. */
    private static void choosePicture(Activity a) throws Exception {
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pickIntent = TestUtil.nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // Writes a 300×200 solid-colour PNG to the cache directory, and its file URI becomes the
        // pick result.
        File picture = new File(a.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(70, 130, 180));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result makes the activity start UCrop; the crop screen is built and run, and
        // its own result code and data are returned to the activity.
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = TestUtil.nextStarted(a);
        ActivityController<UCropActivity> crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup();
        shadowOf(a).receiveResult(cropIntent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        crop.destroy();
    }

    /** Register step 1 from the login screen, with a fresh SMS code; returns the personal info step. */
    private PersonalInfoActivity registerAccount(String phone, String invite) throws Exception {
        TestUtil.click(start().findViewById(R.id.tv_register));
        RegisterActivity r = follow(login.get(), RegisterActivity.class);
        type(r, R.id.edt_phoneNum, phone);
        type(r, R.id.edt_authCode, code(r, phone));
        type(r, R.id.edt_pwd0, "abc123");
        type(r, R.id.edt_pwd1, "abc123");
        // Four callers pass "", and the invitation test passes another teacher's code.
        type(r, R.id.edt_inviteCode, invite);
        TestUtil.screenshot(r, "register");
        TestUtil.click(r.findViewById(R.id.btn_next));
        return follow(r, PersonalInfoActivity.class);
    }

    /** Register step 2: avatar, name, ID card, 女, birthday, 广东省-广州市, 瑜伽馆; returns the record step. */
    private MyRcordActivity registerPersonalInfo(PersonalInfoActivity p) throws Exception {
        TestUtil.click(p.findViewById(R.id.tv_setHead));
        choosePicture(p);
        TestUtil.idleMainUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        type(p, R.id.edt_userName, "赵敏");
        // An ID number the personal info check accepts, unlike the one in
        // personalInfoStepRefusesAnInvalidIdCard.
        type(p, R.id.edt_idCard, "110101199505201237");
        TestUtil.click(p.findViewById(R.id.tv_sex));
        // pick(1) is 女, stored as "2"; the later wheels give 1995-05-20, 广东省-广州市, and the first
        // type, 瑜伽馆.
        pick(1);
        TestUtil.click(p.findViewById(R.id.tv_birth));
        pick(1995, 5, 20);
        TestUtil.click(p.findViewById(R.id.tv_city));
        pick(2, 0);
        TestUtil.click(p.findViewById(R.id.tvType));
        pick(0);
        TestUtil.click(p.findViewById(R.id.tv_title2));
        return follow(p, MyRcordActivity.class);
    }

    /** Register step 3: courses 1 and 3, a qualification certificate, a résumé, 完成; back at login. */
    private void registerRecord(MyRcordActivity m) throws Exception {
        RecyclerView courses = m.findViewById(R.id.rclView_course);
        TestUtil.idleMainUntil(() -> courses.getAdapter() != null);
        // Opens the good-course panel, then selects tiles 0 and 2, which gives 哈他瑜伽、普拉提.
        TestUtil.click(m.findViewById(R.id.rl_beGoodCourseLayout));
        TestUtil.click(tile(courses, 0).findViewById(R.id.btnBeGoodCourse));
        TestUtil.click(tile(courses, 2).findViewById(R.id.btnBeGoodCourse));
        assertEquals("哈他瑜伽、普拉提", text(m, R.id.tv_beGoodCourse));
        RecyclerView jobBook = m.findViewById(R.id.rclView_jobBook);
        TestUtil.click(tile(jobBook, 0).findViewById(R.id.iv_img));
        choosePicture(m);
        TestUtil.idleMainUntil(() -> jobBook.getAdapter().getItemCount() == 2);
        type(m, R.id.edt_jobExp, "瑜伽教练三年。");
        TestUtil.screenshot(m, "register_record");
        TestUtil.click(m.findViewById(R.id.btn_submit));
        // Completing registration finishes the record screen, shows the success toast and returns
        // to login.
        TestUtil.idleMainUntil(() -> m.isFinishing());
        assertEquals("注册成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestUtil.nextStarted(m).getComponent().getClassName());
    }
}
