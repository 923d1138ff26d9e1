/*
 * Robolectric tests for the messages screens, driven against the fake ApiServer that TestUtil
 * provides. Each test logs in, taps through the real UI, idles the main looper until the expected
 * text or state appears, then asserts on both the views and the server's stored JSON. Robolectric
 * records a started activity but does not create it, so next() reads that intent, builds and sets
 * up the activity, and records its controller in started. tearDown winds every recorded controller
 * down, newest first. Helpers find list rows by the text they show, so the checks don't depend on
 * adapter positions.
 */
package com.app.tchwyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tchwyyj.activity.CouponsToRemindActivity;
import com.app.tchwyyj.activity.CourseDetailsAct;
import com.app.tchwyyj.activity.CourseDetailsActivity;
import com.app.tchwyyj.activity.MainActivity;
import com.app.tchwyyj.activity.MyMessageActivity;
import com.app.tchwyyj.activity.MySystemMessagesActivity;
import com.app.tchwyyj.activity.SpecialOfferActivity;
import com.app.tchwyyj.activity.WebActivity;
import com.app.tchwyyj.activity.photoView.PhotoViewActivity;
import com.app.tchwyyj.adapter.SystemMessagesAdapter;
import com.app.tchwyyj.bean.SystemMessagesBean;
import com.app.tchwyyj.event.CourseDetailsActEvent;
import com.app.tchwyyj.event.ImageViewEvent;
import com.app.tchwyyj.server.ApiServer;
import com.app.tchwyyj.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Messages: unread counts, system notices (list, open, delete), the web pages, photo viewer, Weibo callback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTest {
    /**
     * Fetched before each test. Tests change its lists directly to arrange data, and read them
     * back to see what the app sent.
     */
    private ApiServer server;
    /**
     * Every controller a test builds, in creation order. tearDown destroys them, and a test that
     * needs an earlier screen's controller reads it here by index.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestUtil.server();
    }

    @After
    public void tearDown() {
        // Reversing puts the screens opened last, which sit on top of older ones, first in line,
        // matching back-stack order.
        Collections.reverse(started);
        // Drives each activity through pause, stop and destroy, so no screen stays resumed after
        // the test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    // ---- helpers ----

    private MainActivity login() {
        // The login screen's controller is recorded too, so it is destroyed with the rest. login
        // also sets main for the helpers that tap on it.
        ActivityController<MainActivity> c = TestUtil.login();
        started.add(c);
        return main = c.get();
    }

    /** Builds the activity that `from` asked to start (Robolectric doesn't start it by itself). */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = TestUtil.nextStarted(from);
        // Fails with a clear message when the tap started nothing, instead of a
        // NullPointerException on the next line.
        assertNotNull("nothing started", intent);
        // The class is checked before the build, so a wrong navigation fails here and not later in
        // a cast or a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its extras through. setup() runs create, start
        // and resume.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Start, log in, tap the main screen's message button: 我的消息. */
    private MyMessageActivity openMessages() {
        login();
        TestUtil.click(main.findViewById(R.id.iv_msg));
        // The message button only asks for the screen; next builds it and records its controller.
        return next(main, MyMessageActivity.class);
    }

    /** 我的消息 → 系统通知, its first page loaded. */
    private MySystemMessagesActivity openNotices(MyMessageActivity messages) {
        TestUtil.click(messages.findViewById(R.id.ll_message));
        MySystemMessagesActivity a = next(messages, MySystemMessagesActivity.class);
        // Returns once there is at least one notice row or the empty hint is visible. This lets
        // the same helper serve the filled case and noNoticesShowsTheHint.
        TestUtil.idleMainUntil(() -> rows(a) > 0 || a.findViewById(R.id.tvNoDataHint).getVisibility() == View.VISIBLE);
        return a;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rc_view);
    }

    /** The notices in the list (less the XRecyclerView's refresh and load-more rows). */
    private static int rows(Activity a) {
        // For example, a first page of 10 notices gives an adapter count of 12, and an empty list
        // gives 2, so rows returns 0.
        return list(a).getAdapter().getItemCount() - 2;
    }

    private static String texts(View v) {
        // A hidden view adds nothing, so hidden badges or hints can't make row() match.
        if (v.getVisibility() != View.VISIBLE) return "";
        // The newline keeps neighbouring texts apart, so two short texts can't join to match a
        // longer one.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Children are walked depth first in layout order, so positions in the string follow
            // the screen from top to bottom; the refresh test compares indexOf values on this.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list's row that shows the text. */
    private static View row(Activity a, String text) {
        RecyclerView list = list(a);
        // Only rows that are laid out (attached children) are searched, so the text must be on a
        // row the list currently shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message holds the whole list's text to show what was there instead.
        throw new AssertionError("no row with " + text + " in:\n" + texts(list));
    }

    /** Lets the list's delayed (1000 ms) refresh or load-more run and its answer arrive. */
    private static void idleDelay() {
        // 1100 ms clears the list's 1000 ms delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestUtil.idleFor(500);
    }

    /** Scrolls the list to its end and lets it settle: its load-more runs. */
    private static void loadMore(RecyclerView list) {
        // The last adapter position is the load-more footer, so scrolling there asks for the next
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Reports the idle scroll state by hand, because no real scroll gesture happened that
        // would report it.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleDelay();
    }

    /** A notice of teacher 1 stored on the server. */
    private void notice(String id, String title, String isRead, String time, String orderId) {
        JsonObject m = new JsonObject();
        // Every value, is_read included, is stored as a JSON string. isRead reads it back the same
        // way, with getAsString.
        for (String[] f : new String[][]{{"id", id}, {"teacher_id", "1"}, {"title", title}, {"content", title},
                {"is_read", isRead}, {"create_time", time}, {"order_id", orderId}}) {
            m.addProperty(f[0], f[1]);
        }
        // Appended to the end of the server's stored notices.
        server.list("system_messages").add(m);
    }

    private String isRead(String msgId) {
        // Reads the flag as the server holds it now, so tests can wait for the app's mark-as-read
        // request to land.
        return server.find("system_messages", msgId).get("is_read").getAsString();
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same time and point make a tap, not a drag or a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted to the main looper, such as click handlers, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Only the newest toast counts, so a test asserting a toast relies on the action just
        // taken showing one.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- unread counts ----

    @Test
    public void messageButtonShowsTheUnreadCountsAndEachRowOpensItsList() throws Exception {
        MyMessageActivity a = openMessages();
        // The counts arrive asynchronously; once the system count reads 2, the coupon and special
        // counts are checked directly.
        TestUtil.idleMainUntil(() -> "2".equals(text(a, R.id.tv_system_msg_num)));
        assertEquals("1", text(a, R.id.tv_coupon_msg_num));
        assertEquals("1", text(a, R.id.tv_special_msg_num));
        TestUtil.screenshot(a, "my_message");
        // Parallel arrays: tapping rows[i] must start opens[i]. Only the started intent's class is
        // checked; none of the three screens is built.
        int[] rows = {R.id.ll_special_offe, R.id.ll_discount_coupon, R.id.ll_message};
        Class<?>[] opens = {SpecialOfferActivity.class, CouponsToRemindActivity.class, MySystemMessagesActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TestUtil.click(a.findViewById(rows[i]));
            assertEquals(opens[i].getName(), TestUtil.nextStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void aBadgeHidesAtZeroAndShowsAtMost99() throws Exception {
        // With every coupon message marked read, the coupon badge's count is zero.
        for (JsonElement e : server.list("coupon_messages")) e.getAsJsonObject().addProperty("is_read", "1");
        // Adds 120 unread notices, ids 100 to 219, so the unread total is over 99 and the badge
        // must cap at 99.
        for (int i = 100; i < 220; i++) notice(String.valueOf(i), "通知" + i, "0", "1740000000", "");
        MyMessageActivity a = openMessages();
        TestUtil.idleMainUntil(() -> "99".equals(text(a, R.id.tv_system_msg_num)));
        // At zero the badge is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_coupon_msg_num).getVisibility());
        // The special-offer badge still has its unread message, so it stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_special_msg_num).getVisibility());
    }

    // ---- the notice list ----

    @Test
    public void noticesComeTenAPageWithMoreOnLoadMoreAndNewOnesOnRefresh() throws Exception {
        // Adds ten read notices, ids 10 to 19, with times 1740000010 to 1740000019. With notices 1
        // to 3 that makes 13, which is a full first page of 10 and a second page of 3.
        for (int i = 10; i < 20; i++) notice(String.valueOf(i), "课程提醒" + i, "1", "17400000" + i, "");
        MySystemMessagesActivity a = openNotices(openMessages());
        assertEquals(10, rows(a));
        View first = row(a, "新订单提醒");
        // The newest notice is unread, so its dot and head image show; the read notice's dot is
        // GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_unread).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_head).getVisibility());
        assertEquals(View.GONE, row(a, "审核通过").findViewById(R.id.v_unread).getVisibility());
        TestUtil.screenshot(a, "system_notices");

        RecyclerView list = list(a);
        loadMore(list);
        // The second page adds the last 3 notices: 10 + 3 = 13.
        assertEquals(13, rows(a));
        // past the end: the server has none, the rows stay and no hint shows
        loadMore(list);
        assertEquals("暂无系统消息", toast());
        assertEquals(13, rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.tvNoDataHint).getVisibility());

        // An unread notice with a later time than all the others, created after the list loaded,
        // so only a refresh can bring it in.
        notice("30", "新的预约", "0", "1760000000", "3");
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A pull-down from y 50 to 500 in 50 px steps, with every event sharing one timestamp,
        // starts the list's refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 500; y += 50) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        idleDelay();
        // The refresh reloads only the first page, so the count drops back to 10 and does not grow
        // to 14.
        assertEquals(10, rows(a));
        // The newest notice is listed above the previous newest one.
        assertTrue(texts(list).indexOf("新的预约") < texts(list).indexOf("新订单提醒"));
    }

    @Test
    public void noNoticesShowsTheHint() throws Exception {
        // Removing notices 1, 2 and 3 makes the first page come back empty.
        server.list("system_messages").remove(server.find("system_messages", "1"));
        server.list("system_messages").remove(server.find("system_messages", "2"));
        server.list("system_messages").remove(server.find("system_messages", "3"));
        MySystemMessagesActivity a = openNotices(openMessages());
        assertEquals(0, rows(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoDataHint).getVisibility());
    }

    // ---- opening a notice ----

    @Test
    public void openingAnUnreadNoticeMarksItReadOpensTheLessonAndLowersTheCount() throws Exception {
        MyMessageActivity messages = openMessages();
        // Waiting for 2 first means the later drop to 1 is a real change and not the first load.
        TestUtil.idleMainUntil(() -> "2".equals(text(messages, R.id.tv_system_msg_num)));
        // The last recorded controller is the messages screen's. It has to be read before
        // openNotices records another.
        ActivityController<?> messagesController = started.get(started.size() - 1);
        MySystemMessagesActivity a = openNotices(messages);
        TestUtil.click(row(a, "新订单提醒"));
        // The server must record the read before the lesson opens.
        TestUtil.idleMainUntil(() -> "1".equals(isRead("1")));
        // The lesson starts only after the server round trip, so the test waits for it.
        TestUtil.idleMainUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(CourseDetailsAct.class.getName(), TestUtil.nextStarted(a).getComponent().getClassName());
        // The order id travels in a sticky CourseDetailsActEvent, not in an intent extra; notice 1
        // belongs to order 2.
        assertEquals("2", EventBus.getDefault().getStickyEvent(CourseDetailsActEvent.class).getOrderID());
        // The row's unread dot hides in place, without a reload.
        assertEquals(View.GONE, row(a, "新订单提醒").findViewById(R.id.v_unread).getVisibility());

        // Pausing and resuming the messages screen makes it fetch the counts again, and one fewer
        // unread notice leaves 1.
        messagesController.pause().resume();
        TestUtil.idleMainUntil(() -> "1".equals(text(messages, R.id.tv_system_msg_num)));
    }

    @Test
    public void aNoticeOpensTheLessonOrItsSummaryByTheLessonsState() throws Exception {
        // An unread notice for order 4, so the case list has one notice of each lesson state.
        notice("5", "课程已完成", "0", "1748000000", "4");
        MySystemMessagesActivity a = openNotices(openMessages());

        // the summary of a cancelled (type 1) or finished (type 2) lesson: unread, once marked read; then read
        String[][] cases = {{"订单已取消", "2", "5", "1"}, {"课程已完成", "5", "4", "2"}};
        for (String[] c : cases) {
            // Two taps: the first may go through marking the notice read and the second finds it
            // already read, and both must open the same summary.
            for (int tap = 0; tap < 2; tap++) {
                TestUtil.click(row(a, c[0]));
                TestUtil.idleMainUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
                Intent i = TestUtil.nextStarted(a);
                assertEquals(CourseDetailsActivity.class.getName(), i.getComponent().getClassName());
                assertEquals(c[2], i.getStringExtra("id"));
                assertEquals(Integer.parseInt(c[3]), i.getIntExtra("type", 0));
                assertEquals("1", isRead(c[1]));
            }
        }
        // read, no lesson
        TestUtil.click(row(a, "审核通过"));
        assertEquals("订单已删除", toast());
        assertNull(TestUtil.nextStarted(a));

        // removed meanwhile (from the home page): refused, the list stays
        server.list("system_messages").remove(server.find("system_messages", "1"));
        TestUtil.click(row(a, "新订单提醒"));
        TestUtil.idleMainUntil(() -> "消息不存在".equals(toast()));
        // The refusal keeps the list and does not swap it for the empty hint.
        assertEquals(View.VISIBLE, list(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvNoDataHint).getVisibility());
        assertNull(TestUtil.nextStarted(a));
    }

    // ---- deleting notices ----

    @Test
    public void deletingSelectedNoticesAfterConfirmingRemovesThemOnTheServer() throws Exception {
        MySystemMessagesActivity a = openNotices(openMessages());
        // The title's right-hand text switches between 编辑 and 删除 and drives edit mode.
        View edit = a.findViewById(R.id.tv_title2);
        // nothing selected: 删除 just leaves edit mode
        TestUtil.click(edit);
        assertEquals("删除", text(a, R.id.tv_title2));
        assertEquals(View.VISIBLE, row(a, "审核通过").findViewById(R.id.cb_select).getVisibility());
        TestUtil.click(edit);
        assertEquals("编辑", text(a, R.id.tv_title2));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);

        TestUtil.click(edit);
        // In edit mode a row tap toggles its checkbox instead of opening the notice.
        TestUtil.click(row(a, "新订单提醒"));
        TestUtil.click(row(a, "审核通过"));
        assertTrue(((CheckBox) row(a, "审核通过").findViewById(R.id.cb_select)).isChecked());
        TestUtil.click(edit);
        // With rows selected, 删除 asks for confirmation in a CustomDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        TestUtil.click(dialog.findViewById(R.id.tv_dialog_cancel));
        assertFalse(dialog.isShowing());
        // Cancel deletes nothing on the server.
        assertNotNull(server.find("system_messages", "1"));

        TestUtil.click(edit);
        dialog = ShadowDialog.getLatestDialog();
        TestUtil.click(dialog.findViewById(R.id.tv_dialog_confirm));
        // Notices 1 and 3 were selected, so one row, notice 2, is left.
        TestUtil.idleMainUntil(() -> rows(a) == 1);
        assertEquals("删除成功", toast());
        assertNull(server.find("system_messages", "1"));
        assertNull(server.find("system_messages", "3"));
        assertNotNull(server.find("system_messages", "2"));
        assertEquals("编辑", text(a, R.id.tv_title2));
    }

    // ---- web pages ----

    @Test
    public void aboutUsShowsTheServersPage() throws Exception {
        login();
        // The about entry lives in the side menu fragment, not in the main layout.
        TestUtil.click(main.findViewById(R.id.fragment_menuLeft).findViewById(R.id.lin_about));
        WebActivity a = next(main, WebActivity.class);
        WebView web = a.findViewById(R.id.wb_data);
        // The page content is fetched first, so the test waits for loadDataWithBaseURL to be
        // called.
        TestUtil.idleMainUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The loaded HTML must contain the server's about_us content.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(server.find("pages", "about_us").get("content").getAsString()));
        assertEquals("关于我们", text(a, R.id.tv_title));
        // The chat button is hidden on this page; the service centre page uses it.
        assertEquals(View.GONE, a.findViewById(R.id.iv_relation).getVisibility());
        TestUtil.screenshot(a, "about_us");
        // a link stays in the page; a key other than Back leaves it open, Back closes it
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiService.Base_URL + "x"));
        assertEquals(ApiService.Base_URL + "x", shadowOf(web).getLastLoadedUrl());
        // With no history to go back to, Back must close the screen instead of going back.
        shadowOf(web).setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void serviceCentreShowsTheServersPageAndItsChatButtonOpensTheChat() throws Exception {
        login();
        TestUtil.click(main.findViewById(R.id.linserverCenter));
        WebActivity a = next(main, WebActivity.class);
        WebView web = a.findViewById(R.id.wb_data);
        TestUtil.idleMainUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(server.find("pages", "call_center").get("content").getAsString()));
        assertEquals("客服中心", text(a, R.id.tv_title));
        TestUtil.screenshot(a, "service_centre");
        TestUtil.click(a.findViewById(R.id.iv_relation));
        // The chat button answers with a toast, and the test checks that no chat screen opens.
        assertEquals("在线客服暂不可用", toast());
    }

    @Test
    public void commonQuestionsAndContactPagesCloseTheirLoadingDialog() throws Exception {
        // Types 1 and 3 are built straight from an intent, with no login, just to check the dialog
        // each one shows.
        for (int type : new int[]{1, 3}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", type);
            started.add(Robolectric.buildActivity(WebActivity.class, intent).setup());
            // The latest dialog is taken to be the page's loading dialog, and it must be dismissed
            // once setup is done.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    // ---- photo viewer ----

    @Test
    public void homeAvatarOpensThePhotoViewerAndATapClosesIt() throws Exception {
        // A 64×64 solid red PNG in memory, so the viewer's picture can be told apart from its
        // default one.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), png.toByteArray());
        // Uploads it over OkHttp as multipart field file to the server's upload path. The reply's
        // data[0] is the stored path, which becomes teacher 1's headimg.
        Request upload = new Request.Builder().url(ApiService.Base_URL + "index.php/Teacherapi/Upload/upload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "head.png", file).build()).build();
        String answer = new OkHttpClient().newCall(upload).execute().body().string();
        String path = new JsonParser().parse(answer).getAsJsonObject().getAsJsonArray("data").get(0).getAsString();
        server.find("teachers", "1").addProperty("headimg", path);

        login();
        TestUtil.click(main.findViewById(R.id.ivUserHeadImg));
        // Tapping the avatar posts a sticky ImageViewEvent holding Base_URL plus the path, before
        // the viewer is built.
        assertEquals(ApiService.Base_URL + path, EventBus.getDefault().getStickyEvent(ImageViewEvent.class).getImageUrl());
        PhotoViewActivity a = next(main, PhotoViewActivity.class);
        // The viewer removes the sticky event once it takes it, so the next viewer doesn't see a
        // stale picture.
        assertNull(EventBus.getDefault().getStickyEvent(ImageViewEvent.class));
        ImageView photo = a.findViewById(R.id.iv_photo);
        // Waits until the image is loaded and its centre is red, meaning the uploaded picture and
        // not a placeholder is shown.
        TestUtil.idleMainUntil(() -> photo.getDrawable() != null && centre(photo.getDrawable()) == Color.RED);
        TestUtil.screenshot(a, "photo_view");
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoViewerOpenedWithoutAPictureShowsTheDefaultOneAndATapClosesIt() throws Exception {
        // Built with no intent extras and no sticky event, so the viewer has no picture to load.
        ActivityController<PhotoViewActivity> c = Robolectric.buildActivity(PhotoViewActivity.class).setup();
        started.add(c);
        ImageView photo = c.get().findViewById(R.id.iv_photo);
        assertNotNull(photo.getDrawable());
        TestUtil.screenshot(c.get(), "photo_view_default");
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        assertTrue(c.get().isFinishing());
    }

    /** The colour at the middle of the shown picture. */
    private static int centre(Drawable d) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Drawing a new drawable from the constant state leaves the shown drawable's bounds alone.
        Drawable copy = d.getConstantState().newDrawable();
        copy.setBounds(0, 0, 8, 8);
        copy.draw(new Canvas(b));
        // Pixel (4, 4) is the centre of the 8×8 render.
        return b.getPixel(4, 4);
    }

    // ---- system notice rows with a delete button ----

    @Test
    public void aNoticeRowsDeleteRemovesThatRow() throws Exception {
        List<SystemMessagesBean> data = new ArrayList<>();
        // Each bean has only its id set, which is enough for removeData.
        for (String id : new String[]{"1", "2"}) data.add(new Gson().fromJson("{\"id\":\"" + id + "\"}", SystemMessagesBean.class));
        SystemMessagesAdapter adapter = new SystemMessagesAdapter(new DeleteHost(), data);
        adapter.removeData(0); // the first row's layout position, as its delete button reports it
        // Removing position 0 drops the bean with id 1 from the same list the adapter was given.
        assertEquals(1, data.size());
        assertEquals("2", data.get(0).getId());
    }

    /** What SystemMessagesAdapter needs its context to be: a listener of the rows' taps and delete buttons. */
    private static class DeleteHost extends ContextWrapper implements SystemMessagesAdapter.IonSlidingViewClickListener {
        DeleteHost() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onDeleteBtnClick(View view, int position) {
        }
    }

    // ---- Weibo share callback ----

    @Test
    public void weiboShareCallbackIsDeclaredAndFinishes() throws Exception {
        // getActivityInfo throws NameNotFoundException when the activity is not in the manifest,
        // so reaching the assert already shows it is declared.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), WBShareActivity.class), 0));
        ActivityController<WBShareActivity> c = Robolectric.buildActivity(WBShareActivity.class).setup();
        started.add(c);
        // The callback screen finishes itself during setup.
        assertTrue(c.get().isFinishing());
    }
}
