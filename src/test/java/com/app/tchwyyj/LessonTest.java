/*
 * Drives the lesson screens of the app under Robolectric against the fake API server from
 * TestUtil, asserting both what the UI shows and how the server's stored orders, teachers and
 * comments change. Each test seeds or edits server data first, then logs in, which sets the shared
 * main activity that the navigation helpers rely on. Every controller built through the helpers
 * goes into one list that is torn down in reverse after the test. Sticky EventBus events and
 * intents that one activity started are read back to build the next activity by hand, so
 * screen-to-screen flows run step by step.
 */
package com.app.tchwyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.tchwyyj.activity.CourseCancelSuccessActivity;
import com.app.tchwyyj.activity.CourseDetailsAct;
import com.app.tchwyyj.activity.CourseDetailsActivity;
import com.app.tchwyyj.activity.EvaActivity;
import com.app.tchwyyj.activity.LeaveMsgActivity;
import com.app.tchwyyj.activity.MainActivity;
import com.app.tchwyyj.activity.MyFansActivity;
import com.app.tchwyyj.activity.MyRatingActivity;
import com.app.tchwyyj.activity.OrderRecActivity;
import com.app.tchwyyj.activity.OrderRecSettingActivity;
import com.app.tchwyyj.activity.ShowAddrDetailsActivity;
import com.app.tchwyyj.activity.StudentDetailsActivity;
import com.app.tchwyyj.activity.StudyAddrActivity;
import com.app.tchwyyj.event.CourseDetailsActEvent;
import com.app.tchwyyj.event.LeaveMsgEvent;
import com.app.tchwyyj.event.ShowAddrDetailsEvent;
import com.app.tchwyyj.event.StudentDetailsEvent;
import com.app.tchwyyj.fragment.OrderFragmentTitle;
import com.app.tchwyyj.server.ApiServer;
import com.app.tchwyyj.utils.SPUtils;
import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lessons: order tabs, running, cancelling and rating a lesson, messages, the order hall, students, fans, ratings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonTest {
    /**
     * Fake backend for the test; tests mutate its records before login so the first requests
     * already see the changed data.
     */
    private ApiServer server;
    /**
     * Every activity controller a test built, in creation order, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set only by login; tab, openLesson, clickHome and autoAccept read it, so they must run after
     * login.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so record edits made by one test do not leak into the next.
        server = TestUtil.server();
    }

    @After
    public void tearDown() {
        // Reversed so the newest activities, opened on top of earlier ones, are paused, stopped
        // and destroyed before the screens beneath them.
        Collections.reverse(started);
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        // Undoes any error handler a test installed through RxJavaPlugins.setErrorHandler.
        RxJavaPlugins.reset();
    }

    // ---- helpers ----

    private MainActivity login(String phone, String pwd) {
        // The controller is kept in started so the main screen is torn down with the rest; the
        // assignment also stores it in main for the helpers.
        ActivityController<MainActivity> c = TestUtil.login(phone, pwd);
        started.add(c);
        return main = c.get();
    }

    /** Builds the activity that `from` asked to start (Robolectric doesn't start it by itself). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails here when the click or call did not start anything, before the class check below.
        Intent intent = TestUtil.nextStarted(from);
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are under way when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Returns the server's own stored order, so addProperty on it changes what later requests get
     * back.
     */
    private static JsonObject order(ApiServer server, String id) {
        return server.find("orders", id);
    }

    /** All the texts shown under the view, joined. */
    private static String texts(View v) {
        // Both INVISIBLE and GONE views add nothing, so hidden labels or an empty-list hint cannot
        // satisfy a text check by accident.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, including EditText and buttons, ends the recursion; each text is followed by
        // a newline so adjacent texts do not merge into a false match.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static void waitText(View v, String text) {
        // Keeps the main looper running until the text appears under the view, so a reply that
        // comes late still passes.
        TestUtil.idleMainUntil(() -> texts(v).contains(text));
    }

    /** The list's row (a child of the list) that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Walks only the row views currently attached to the list, not every adapter item, so a
        // row that was never laid out is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in:\n" + texts(list));
    }

    /** The rows of the adapter given to an XRecyclerView (less its refresh row, headers and load-more row). */
    private static int rows(RecyclerView list, int headers) {
        // Counts adapter items minus the refresh row and the load-more row minus the given header
        // count; for example, 13 items with one header give 10 data rows.
        return list.getAdapter().getItemCount() - 2 - headers;
    }

    /** Lets the pagers' page changes end. */
    private static void settle() {
        // 600 ms of main-looper time, enough for the pager's page-change animation to finish
        // before its fragments are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Lets a list's delayed (1000 ms) refresh or load-more run. */
    private static void idleDelay() {
        // 1100 ms, just past the lists' 1000 ms delay, so the delayed refresh or load-more has run
        // when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Scrolls the list to its end and lets it settle: its load-more runs. */
    private static void loadMore(RecyclerView list) {
        // Scrolls to the last adapter position, which is the load-more row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestUtil.idleFor(100);
        // Called directly because a programmatic scroll does not report an idle scroll state, and
        // the list's load-more check runs on that state change.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleDelay();
    }

    /** Pulls the list down from its top and lets go: its refresh runs. */
    private static void pullToRefresh(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // Every event reuses the same time t; the finger goes down at y 50 inside the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Nine moves from y 100 to 500 in 50 px steps drag the list down far enough to arm its
        // refresh before the finger is lifted.
        for (int y = 100; y <= 500; y += 50) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        idleDelay();
    }

    /** The lesson-order tab of that order_status ("3", "1", "2") on the main screen's second page (its title's own fragments). */
    private RecyclerView tab(String status) {
        TestUtil.click(main.findViewById(R.id.tv_teacher));
        // Status "3" picks the unpaid tab, "1" the open tab, and any other value the finished tab.
        int tabId = "3".equals(status) ? R.id.tv_waiPay : "1".equals(status) ? R.id.tv_waitOver : R.id.tv_over;
        TestUtil.click(main.findViewById(tabId));
        settle();
        // The tab lists are child fragments of the OrderFragmentTitle fragment, so only that
        // fragment's child manager is searched.
        for (Fragment t : main.getSupportFragmentManager().getFragments()) {
            if (!(t instanceof OrderFragmentTitle)) continue;
            for (Fragment f : t.getChildFragmentManager().getFragments()) {
                // Each tab fragment is matched by the order_status argument it was created with,
                // not by its position in the pager.
                if (status.equals(f.getArguments().getString("order_status"))) {
                    return f.getView().findViewById(R.id.rc_view);
                }
            }
        }
        // Reached when no child fragment carries that status, for example when the page was never
        // shown.
        throw new AssertionError("no tab " + status);
    }

    /** Opens a lesson from its row in the order tab: 课程详情. */
    private View openLesson(String status, String rowText) {
        RecyclerView list = tab(status);
        waitText(list, rowText);
        TestUtil.click(row(list, rowText));
        // The lesson details are read from the scrollview of the CourseDetailsAct that the row
        // click started.
        return next(main, CourseDetailsAct.class).findViewById(R.id.scrollview);
    }

    private void clickHome(int id) {
        // Switches to the home page first, since the buttons passed in as id live there.
        TestUtil.click(main.findViewById(R.id.tv_yueke));
        TestUtil.click(main.findViewById(id));
    }

    private static String toast() {
        // The latest toast of the test, or null when none was shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- lesson orders by state ----

    @Test
    public void orderTabsListTheOrdersOfEachStateAndARowOpensTheLesson() throws Exception {
        login("13800000001", "123456");
        RecyclerView unpaid = tab("3");
        waitText(unpaid, "王芳");
        // The unpaid tab holds exactly one order in the seeded data, with no header rows.
        assertEquals(1, rows(unpaid, 0));
        RecyclerView open = tab("1");
        waitText(open, "东直门内大街");
        assertTrue(texts(open).contains("东长安街"));
        assertEquals(2, rows(open, 0));
        RecyclerView done = tab("2");
        waitText(done, "颐和园路5号");
        assertTrue(texts(done).contains("中关村大街"));
        TestUtil.screenshot(main, "lesson_orders");

        TestUtil.click(row(done, "颐和园路5号"));
        // The row click posts a sticky event with the order's id and position; the details
        // activity built next reads it.
        CourseDetailsActEvent event = EventBus.getDefault().getStickyEvent(CourseDetailsActEvent.class);
        assertEquals("4", event.getOrderID());
        assertEquals(39.999, event.getLatLng().latitude, 1e-6);
        View lesson = next(main, CourseDetailsAct.class).findViewById(R.id.scrollview);
        waitText(lesson, "颐和园路5号");
        assertTrue(texts(lesson).contains("已完成"));
    }

    @Test
    public void orderTabsPageTenAtATimeAndAnEmptyStateShowsItsHint() throws Exception {
        // Moving orders 4 and 6 to status "-404" leaves the finished tab with nothing, which the
        // end of this test checks.
        order(server, "4").addProperty("status", "-404");
        order(server, "6").addProperty("status", "-404");
        // Eleven copies of order 2 with ids 100 to 110, which together with the two seeded open
        // orders make 13 open orders.
        for (int i = 0; i < 11; i++) {
            JsonObject o = ApiServer.copy(order(server, "2"));
            o.addProperty("id", String.valueOf(100 + i));
            o.addProperty("class_address", "第" + (100 + i) + "号场馆");
            server.list("orders").add(o);
        }
        login("13800000001", "123456");
        RecyclerView open = tab("1");
        waitText(open, "第110号场馆");
        // The first page stops at ten rows even though 13 open orders exist.
        assertEquals(10, rows(open, 0));
        // each tab pages on its own, whatever the other tabs loaded
        loadMore(open);
        // The second page brings in the other three: 10 + 3 = 13.
        TestUtil.idleMainUntil(() -> rows(open, 0) == 13);

        RecyclerView done = tab("2");
        // The empty-state hint is a sibling of the list inside the tab's layout, so it is looked
        // up from the list's parent.
        View hint = ((View) done.getParent()).findViewById(R.id.tvNoDataHint);
        TestUtil.idleMainUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(done, 0));
        assertEquals("暂无订单", toast());
    }

    // ---- run a lesson ----

    @Test
    public void startAndFinishTrainingChangeTheOrderAndTheListsFollow() throws Exception {
        // Status "666" takes order 3 out of the open tab, so order 2 is the only open lesson and
        // finishing it must empty the tab.
        order(server, "3").addProperty("status", "666");
        login("13800000001", "123456");
        View lesson = openLesson("1", "东直门内大街");
        TextView button = lesson.findViewById(R.id.btn_makeSure);
        TestUtil.idleMainUntil(() -> "训练开始".contentEquals(button.getText()));
        TestUtil.click(button);
        TestUtil.idleMainUntil(() -> "训练完成".contentEquals(button.getText()));
        // Starting the lesson stores status "300" for order 2 on the server.
        assertEquals("300", order(server, "2").get("status").getAsString());
        assertTrue(texts(lesson).contains("已开始"));
        TestUtil.screenshot((Activity) lesson.getContext(), "lesson_started");

        TestUtil.click(button);
        TestUtil.idleMainUntil(() -> button.getVisibility() == View.GONE);
        // Finishing stores "666" for the same order, and the start button hides.
        assertEquals("666", order(server, "2").get("status").getAsString());
        assertTrue(texts(lesson).contains("已完成"));
        assertEquals("提交", ((TextView) lesson.findViewById(R.id.btnCancelOrder)).getText().toString());
        // Opening the finished tab afterwards checks that it reloads and now lists the lesson.
        RecyclerView done = tab("2");
        waitText(done, "东直门内大街");
        // it was the last lesson to finish: its tab empties and shows the hint
        RecyclerView open = tab("1");
        View hint = ((View) open.getParent()).findViewById(R.id.tvNoDataHint);
        TestUtil.idleMainUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertFalse(texts(open).contains("东直门内大街"));
        TestUtil.screenshot(main, "lesson_tab_emptied");
    }

    @Test
    public void aLessonPageMadeAgainStillShowsItsOrder() throws Exception {
        login("13800000001", "123456");
        waitText(openLesson("1", "东直门内大街"), "张小雨");
        // The most recent controller in started is the lesson page that openLesson built.
        ActivityController<?> c = started.get(started.size() - 1);
        // The first recreate runs with the sticky details event still posted, and must not produce
        // a failed-request toast.
        c.recreate();
        View lesson = c.get().findViewById(R.id.scrollview);
        waitText(lesson, "东直门内大街");
        assertTrue(texts(lesson).contains("未开始"));
        TestUtil.idleFor(500);
        assertFalse("请求失败".equals(toast()));
        // restored after the process was gone: the event is lost, the saved state remains
        EventBus.getDefault().removeAllStickyEvents();
        c.recreate();
        waitText(c.get().findViewById(R.id.scrollview), "东直门内大街");
    }

    // ---- cancel a lesson ----

    @Test
    public void cancellingANotStartedLessonAfterConfirmingShowsTheCancelledOrder() throws Exception {
        // A fine of 30 on order 2 must show up on the cancellation page.
        order(server, "2").addProperty("fine", "30");
        login("13800000001", "123456");
        View lesson = openLesson("1", "东直门内大街");
        TextView cancel = lesson.findViewById(R.id.btnCancelOrder);
        TestUtil.idleMainUntil(() -> "取消订单".contentEquals(cancel.getText()));
        TestUtil.click(cancel);
        // Cancelling first shows a confirm dialog; nothing reaches the server until its confirm
        // button is clicked.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_confirm));
        Activity act = (Activity) lesson.getContext();
        // The lesson page finishes once the cancel request has succeeded.
        TestUtil.idleMainUntil(act::isFinishing);
        assertEquals("-404", order(server, "2").get("status").getAsString());
        // The cancellation page is started from the lesson page, not from main, so the intent is
        // taken from act.
        Activity done = next(act, CourseCancelSuccessActivity.class);
        View content = done.findViewById(android.R.id.content);
        waitText(content, "张小雨");
        assertTrue(texts(content).contains("已取消订单"));
        assertTrue(texts(content).contains("东直门内大街"));
        assertTrue(texts(content).contains("违约金  :30元"));
        TestUtil.screenshot(done, "lesson_cancelled");
    }

    // ---- rate the student ----

    @Test
    public void ratingAFinishedLessonNeedsTextThenStoresStarsAndText() throws Exception {
        login("13800000001", "123456");
        View lesson = openLesson("2", "颐和园路5号");
        TextView submit = lesson.findViewById(R.id.btnCancelOrder);
        TestUtil.idleMainUntil(() -> "提交".contentEquals(submit.getText()));
        ViewGroup stars = lesson.findViewById(R.id.ratingBar);
        // Clicking the fourth star (index 3) sets a score of 4, which the server check below
        // expects.
        TestUtil.click(stars.getChildAt(3));
        TestUtil.click(submit);
        // Submitting with empty text is refused with a toast, and the order stays not commented
        // ("0").
        assertEquals("请输入评论内容！", toast());
        assertEquals("0", order(server, "4").get("is_comment").getAsString());

        ((EditText) lesson.findViewById(R.id.edtEvaluate)).setText("学员很努力");
        TestUtil.click(submit);
        TextView shown = lesson.findViewById(R.id.tvEvaluate);
        TestUtil.idleMainUntil(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals("学员很努力", shown.getText().toString());
        JsonObject o = order(server, "4");
        assertEquals("1", o.get("is_comment").getAsString());
        assertEquals(4, o.get("score").getAsInt());
        TestUtil.screenshot((Activity) lesson.getContext(), "lesson_rated");
    }

    // ---- contact the student ----

    @Test
    public void callMessageAndMapReachTheStudentAndThePlace() throws Exception {
        login("13800000001", "123456");
        View lesson = openLesson("1", "东直门内大街");
        Activity act = (Activity) lesson.getContext();
        waitText(lesson, "张小雨");
        TestUtil.click(lesson.findViewById(R.id.ivCall));
        Intent call = TestUtil.nextStarted(act);
        // The call button only fills the dialer with the student's number; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        TestUtil.click(lesson.findViewById(R.id.linLocation));
        // The map button posts the lesson's place as a sticky event before starting the address
        // screen.
        assertEquals(116.4258, EventBus.getDefault().getStickyEvent(ShowAddrDetailsEvent.class).getLatLng().longitude, 1e-6);
        assertEquals(ShowAddrDetailsActivity.class.getName(), TestUtil.nextStarted(act).getComponent().getClassName());

        TestUtil.click(lesson.findViewById(R.id.ivMsg));
        assertEquals("2", EventBus.getDefault().getStickyEvent(LeaveMsgEvent.class).getOrderID());
        assertEquals(LeaveMsgActivity.class.getName(), TestUtil.nextStarted(act).getComponent().getClassName());
    }

    // ---- order messages ----

    private LeaveMsgActivity messagesOf(String status, String rowText) {
        View lesson = openLesson(status, rowText);
        // Waits for lesson data to load before tapping messages, since the message screen is
        // opened for the loaded order.
        waitText(lesson, "课时");
        TestUtil.click(lesson.findViewById(R.id.ivMsg));
        return next((Activity) lesson.getContext(), LeaveMsgActivity.class);
    }

    @Test
    public void messagesAreListedAndSentWithAPickedPlace() throws Exception {
        login("13800000001", "123456");
        LeaveMsgActivity msg = messagesOf("1", "东直门内大街");
        RecyclerView list = msg.findViewById(R.id.recyclerview);
        waitText(list, "老师好，我会准时到。");
        ((EditText) msg.findViewById(R.id.edtLeaveMsg)).setText("我会提前十分钟到");
        TestUtil.click(msg.findViewById(R.id.btnLeaveMsg));
        waitText(list, "我会提前十分钟到");

        TestUtil.click(msg.findViewById(R.id.tvStuAddr));
        StudyAddrActivity pick = next(msg, StudyAddrActivity.class);
        TextView addr = pick.findViewById(R.id.tv_cityAddr);
        // The picker fills its city address asynchronously, so confirming before that would return
        // nothing.
        TestUtil.idleMainUntil(() -> addr.getText().length() > 0);
        TestUtil.click(pick.findViewById(R.id.tv_makeSure));
        TextView place = msg.findViewById(R.id.tvStuAddr);
        assertTrue(place.getText().length() > 0);
        ((EditText) msg.findViewById(R.id.edtLeaveMsg)).setText("在这里上课");
        TestUtil.click(msg.findViewById(R.id.btnLeaveMsg));
        waitText(list, "在这里上课");
        TestUtil.screenshot(msg, "lesson_messages");

        // Tapping the place in the sent message's row opens the map at the picked position,
        // checked within 0.01 degrees.
        TestUtil.click(row(list, "在这里上课").findViewById(R.id.tvAddr));
        ShowAddrDetailsEvent event = EventBus.getDefault().getStickyEvent(ShowAddrDetailsEvent.class);
        assertEquals(39.915, event.getLatLng().latitude, 0.01);
        assertEquals(ShowAddrDetailsActivity.class.getName(), TestUtil.nextStarted(msg).getComponent().getClassName());
    }

    @Test
    public void noMessagesShowTheHintAndAnEmptyMessageIsRefused() throws Exception {
        login("13800000001", "123456");
        LeaveMsgActivity msg = messagesOf("1", "东长安街");
        View hint = msg.findViewById(R.id.tvNoDataHint);
        TestUtil.idleMainUntil(() -> hint.getVisibility() == View.VISIBLE);
        TestUtil.click(msg.findViewById(R.id.btnLeaveMsg));
        TestUtil.idleMainUntil(() -> "请输入留言内容".equals(toast()));
        // The empty message was not stored: the server still holds only its one seeded message.
        assertEquals(1, server.list("leave_messages").size());
    }

    // ---- the order hall ----

    private OrderRecActivity hall() {
        // The hall lists orders near the teacher, so it is opened only after a location fix has
        // been posted as a sticky BDLocation.
        TestUtil.idleMainUntil(() -> EventBus.getDefault().getStickyEvent(BDLocation.class) != null);
        clickHome(R.id.linOrderRec);
        return next(main, OrderRecActivity.class);
    }

    @Test
    public void hallListsNearbyOpenOrdersAndGrabbingMakesOneMine() throws Exception {
        login("13800000001", "123456");
        OrderRecActivity hall = hall();
        RecyclerView list = hall.findViewById(R.id.xrclView);
        waitText(list, "王府井大街1号");
        assertTrue(texts(list).contains("西单北大街"));
        // An order away from the current location is left out of the nearby list.
        assertFalse(texts(list).contains("南京东路"));
        TestUtil.screenshot(hall, "order_hall");

        TestUtil.click(row(list, "王府井大街1号").findViewById(R.id.tvRob));
        TestUtil.idleMainUntil(() -> "抢单成功".equals(toast()));
        TestUtil.idleMainUntil(() -> !texts(list).contains("王府井大街1号"));
        assertEquals("1", order(server, "8").get("teacher_id").getAsString());
        RecyclerView open = tab("1");
        // The open tab was not told about the grab, so a pull-to-refresh must fetch the newly
        // taken order.
        pullToRefresh(open);
        waitText(open, "王府井大街1号");
    }

    @Test
    public void grabbingAnOrderTakenMeanwhileIsRefused() throws Exception {
        login("13800000001", "123456");
        RecyclerView list = hall().findViewById(R.id.xrclView);
        waitText(list, "西单北大街");
        // Another teacher takes order 9 after the hall listed it, so the grab request meets an
        // order that is no longer free.
        order(server, "9").addProperty("teacher_id", "2");
        TestUtil.click(row(list, "西单北大街").findViewById(R.id.tvRob));
        TestUtil.idleMainUntil(() -> "该订单已被抢".equals(toast()));
        assertEquals("2", order(server, "9").get("teacher_id").getAsString());
    }

    // ---- auto-accept ----

    private Switch autoAccept() {
        // The settings entry is on the main screen as shown after login.
        TestUtil.click(main.findViewById(R.id.line_orderSet));
        return next(main, OrderRecSettingActivity.class).findViewById(R.id.switchBtn);
    }

    @Test
    public void autoAcceptSwitchTurnsItOnOnTheServer() throws Exception {
        login("13800000001", "123456");
        Switch sw = autoAccept();
        assertFalse(sw.isChecked());
        TestUtil.click(sw);
        TestUtil.idleMainUntil(() -> "已开启自动接单".equals(toast()));
        // Turning the switch on stores "1" in the teacher's start_order field on the server.
        assertEquals("1", server.find("teachers", "1").get("start_order").getAsString());
        assertTrue(sw.isChecked());
        TestUtil.screenshot((Activity) sw.getContext(), "auto_accept");
        TestUtil.click(sw);
        TestUtil.idleMainUntil(() -> "已关闭自动接单".equals(toast()));
        assertEquals("0", server.find("teachers", "1").get("start_order").getAsString());
    }

    @Test
    public void autoAcceptRefusedTurnsTheSwitchBack() throws Exception {
        login("13800000002", "654321");
        Switch sw = autoAccept();
        TestUtil.click(sw);
        TestUtil.idleMainUntil(() -> "资料审核通过后才能自动接单".equals(toast()));
        assertFalse(sw.isChecked());
        // The stored preference reads false even though the default passed in is true, so a false
        // value was written when the switch turned back.
        assertEquals(false, SPUtils.get(sw.getContext(), "isAutoOrder", true));
        assertEquals("0", server.find("teachers", "2").get("start_order").getAsString());
    }

    // ---- students ----

    @Test
    public void studentRowOpensProfileWithCommentsAndGrabsTheStudentsOpenOrder() throws Exception {
        // Eleven copies of order 6 with their own comment text, giving the student page more than
        // one page of comments.
        for (int i = 0; i < 11; i++) {
            JsonObject o = ApiServer.copy(order(server, "6"));
            o.addProperty("id", String.valueOf(100 + i));
            o.addProperty("content", "评价" + i);
            o.addProperty("update_time", "2025-05-" + (10 + i) + " 10:00");
            server.list("orders").add(o);
        }
        login("13800000001", "123456");
        TestUtil.click(main.findViewById(R.id.tv_study));
        settle();
        RecyclerView students = main.findViewById(R.id.xrclView);
        waitText(students, "王芳");
        assertTrue(texts(students).contains("张小雨"));
        assertTrue(texts(students).contains("李明"));
        TestUtil.screenshot(main, "students");
        TestUtil.click(row(students, "王芳"));
        StudentDetailsActivity page = next(main, StudentDetailsActivity.class);
        RecyclerView list = page.findViewById(R.id.xrclView);
        waitText(list, "学员动作标准，很认真。");
        waitText(list, "南京东路");
        assertTrue(texts(list).contains("12次"));
        // The student page list has one header row above its comments, so the first page counts
        // ten comment rows.
        assertEquals(10, rows(list, 1));
        TestUtil.screenshot(page, "student_page");
        loadMore(list);
        // The second page adds two more, making 12.
        TestUtil.idleMainUntil(() -> rows(list, 1) == 12);

        // The grab button shows because the student has an order still free; grabbing it closes
        // the page and assigns order 10 to teacher 1.
        View grab = page.findViewById(R.id.btnOrderRec);
        assertEquals(View.VISIBLE, grab.getVisibility());
        TestUtil.click(grab);
        TestUtil.idleMainUntil(page::isFinishing);
        assertEquals("1", order(server, "10").get("teacher_id").getAsString());
    }

    @Test
    public void leavingTheMainScreenWhileTheStudentListIsOnItsWayIsQuiet() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that RxJava could not deliver, so a reply landing after the screen is
        // gone shows up as a failure here.
        RxJavaPlugins.setErrorHandler(errors::add);
        server.slowPath("index.php/Teacherapi/Order/student_list", 1500);
        // The student-list reply is held back 1500 ms, and the main screen is destroyed right
        // after login while that request is still pending.
        TestUtil.login().pause().stop().destroy();
        // 2500 ms lets the delayed reply arrive well after the destroy.
        TestUtil.idleFor(2500);
        assertEquals(Collections.emptyList(), errors);
    }

    // ---- fans ----

    @Test
    public void fansAreListedAndARowOpensTheStudentsPage() throws Exception {
        login("13800000001", "123456");
        clickHome(R.id.linMyFans);
        MyFansActivity fans = next(main, MyFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.xrclView);
        waitText(list, "王芳");
        assertTrue(texts(list).contains("张小雨"));
        TestUtil.screenshot(fans, "fans");
        TestUtil.click(row(list, "王芳"));
        StudentDetailsEvent event = EventBus.getDefault().getStickyEvent(StudentDetailsEvent.class);
        // A fans row passes the student's id and marks the FANS origin in a sticky event for the
        // student page.
        assertEquals("3", event.getStudent_id());
        assertEquals(StudentDetailsEvent.Where.FANS, event.getWhere());
        View page = next(fans, StudentDetailsActivity.class).findViewById(R.id.xrclView);
        waitText(page, "王芳");
    }

    @Test
    public void noFansShowTheHintAndItStays() throws Exception {
        login("13800000002", "654321");
        clickHome(R.id.linMyFans);
        MyFansActivity fans = next(main, MyFansActivity.class);
        View hint = fans.findViewById(R.id.tvNoDataHint);
        TestUtil.idleMainUntil(() -> hint.getVisibility() == View.VISIBLE);
        // The hint is checked again after 300 ms so a late refresh hiding it would fail the test.
        TestUtil.idleFor(300);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, fans.findViewById(R.id.xrclView).getVisibility());
    }

    // ---- my ratings ----

    @Test
    public void myRatingsShowCountPraiseAndPagesThatLoadMoreKeeps() throws Exception {
        // Ten extra comments on top of the seeded ones, bringing the total to the 12 the header
        // reports.
        for (int i = 0; i < 10; i++) {
            JsonObject c = ApiServer.copy(server.find("comments", "1"));
            c.addProperty("id", String.valueOf(100 + i));
            c.addProperty("content", "好评" + i);
            server.list("comments").add(c);
        }
        login("13800000001", "123456");
        clickHome(R.id.lin_comment);
        MyRatingActivity ratings = next(main, MyRatingActivity.class);
        RecyclerView list = ratings.findViewById(R.id.xrclView);
        // The count and praise rate sit in the header row, so they are found among the list's
        // texts.
        waitText(list, "总评价数12条");
        assertTrue(texts(list).contains("好评率92%"));
        assertEquals(10, rows(list, 1));
        TestUtil.screenshot(ratings, "my_ratings");
        loadMore(list);
        TestUtil.idleMainUntil(() -> rows(list, 1) == 12);
        // past the last page: the ratings stay
        loadMore(list);
        TestUtil.idleFor(300);
        assertEquals(12, rows(list, 1));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void failedRatingRequestsSaySoAndFreeTheScreen() throws Exception {
        // Both comment requests answer with HTTP 500, covering the ratings list and the rating
        // submit.
        server.breakPath("index.php/Teacherapi/OpenClassOrder/all_comment");
        server.breakPath("index.php/Teacherapi/OpenClassOrder/order_comment");
        login("13800000001", "123456");
        clickHome(R.id.lin_comment);
        next(main, MyRatingActivity.class);
        TestUtil.idleMainUntil(() -> toast() != null && toast().startsWith("HTTP 500"));
        // The loading dialog must be dismissed after the failure so the screen is usable again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        EvaActivity.startActivity(main, "1", "1");
        EvaActivity eva = next(main, EvaActivity.class);
        // The fifth star (index 4) and some text make a valid rating, so the failure comes only
        // from the server.
        TestUtil.click(((ViewGroup) eva.findViewById(R.id.ratingBar)).getChildAt(4));
        ((EditText) eva.findViewById(R.id.edtEvaluate)).setText("讲得清楚");
        TestUtil.click(eva.findViewById(R.id.submit));
        TestUtil.idleMainUntil(() -> "服务器错误(500)".equals(toast()));
        // After the failed submit the rating screen stays open, keeping the entered rating.
        assertFalse(eva.isFinishing());
    }

    // ---- finished or cancelled lesson summary ----

    @Test
    public void lessonSummaryShowsTheCancelledOrderAndRefusesAnothersOrder() throws Exception {
        login("13800000001", "123456");
        // The summary page is built straight from an intent with an order id and a type, without
        // going through a list.
        Intent intent = new Intent(main, CourseDetailsActivity.class).putExtra("id", "5").putExtra("type", 1);
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        started.add(c);
        View content = c.get().findViewById(android.R.id.content);
        waitText(content, "李明");
        assertTrue(texts(content).contains("取消时间：2025-06-25 08:00"));
        assertTrue(texts(content).contains("违约金    ：20元"));
        assertTrue(texts(content).contains("已取消订单"));
        TestUtil.screenshot(c.get(), "lesson_summary");

        // Order 7 with type 2 must end in the not-found toast, and the page is still torn down
        // with the others.
        intent = new Intent(main, CourseDetailsActivity.class).putExtra("id", "7").putExtra("type", 2);
        started.add(Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup());
        TestUtil.idleMainUntil(() -> "订单不存在".equals(toast()));
    }
}
