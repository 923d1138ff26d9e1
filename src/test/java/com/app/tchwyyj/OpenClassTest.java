/*
 * Drives the teacher's open-class screens under Robolectric: listing the teacher's own classes,
 * opening a class's details, then starting, finishing, cancelling, deleting and republishing it,
 * publishing a new class with pickers and a map, paging and refreshing the list, navigating to the
 * class's place, messaging students, and rating them. Screens are built from the intent the
 * previous screen started, through next, which records each controller in opened so tearDown can
 * destroy them newest first. Waits either run the main looper for a fixed 50 ms through frame, or
 * run it until a condition holds through TestUtil.idleMainUntil. Tests read and change the records
 * of the ApiServer from TestUtil.server() between steps, so the asserts check both the visible
 * screens and the stored results.
 */
package com.app.tchwyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tchwyyj.activity.CityActivity;
import com.app.tchwyyj.activity.EvaActivity;
import com.app.tchwyyj.activity.IntroductionByTaActivity;
import com.app.tchwyyj.activity.MyOpenClassActivity;
import com.app.tchwyyj.activity.OpenClassDetailsActivity;
import com.app.tchwyyj.activity.OpenClassLeaveMsgActivity;
import com.app.tchwyyj.activity.PublishOpenClassActivity;
import com.app.tchwyyj.activity.ShowAddrDetailsActivity;
import com.app.tchwyyj.activity.StudyAddrActivity;
import com.app.tchwyyj.server.ApiServer;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Open classes, lesson places and maps; rating and profile of an open class's students. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OpenClassTest {
    /**
     * Assigned before each test; its find, list, breakPath and slowPath calls let a test seed
     * records, check what was stored and make an endpoint fail.
     */
    private ApiServer server;
    /**
     * Controllers of every activity a test built, in creation order. A test that destroys a
     * controller itself removes it from here first, as the polling test does, so that tearDown
     * does not drive it a second time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestUtil.server();
    }

    @After
    public void tearDown() {
        // Walks the list backwards, so later screens are destroyed before the screens that started
        // them; each controller goes through pause, stop and destroy in the order the lifecycle
        // requires.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    // ---- helpers ----

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // Uses the intent the from activity actually started, so the new screen gets exactly the
        // extras the app put into it.
        Intent intent = TestUtil.nextStarted(from);
        // Fails at once if the app started a different screen than the caller expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the returned activity is laid out and
        // may already have sent its first requests.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Recorded before frame runs, so tearDown still cleans up if a later step throws.
        opened.add(c);
        // Lets the work that onCreate and onResume posted get going before the caller inspects any
        // views.
        frame();
        return c.get();
    }

    /** Lets queued work and a layout pass run. */
    private static void frame() {
        // idleFor advances the paused main looper's clock by 50 ms and runs everything that falls
        // due in that span. Longer delays need a longer idle, as in pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String text(Activity a, int id) {
        // The cast throws if the id is not a TextView, and the call fails with a
        // NullPointerException if the id is absent from the layout; either way the test fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows of a list as the user sees them (laid out children), refreshed first. */
    private static List<View> rows(RecyclerView rv) {
        // Runs frame first, so items bound since the last layout are counted. Only attached
        // children are collected, so rows off screen are left out and the result can be shorter
        // than the adapter's item count.
        frame();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The first view under root showing that text, or null. */
    private static View withText(View root, String text) {
        // Searches depth first and checks a view before its children. The whole text must match
        // exactly, not just contain the string, and subclasses of TextView such as EditText can
        // match too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        // Null when nothing matches; tests use this both in assertNull and as a wait condition.
        return null;
    }

    /** Logs in and opens 我的公开课 from the home page's 发起公开课. */
    private MyOpenClassActivity myClasses() {
        // The controller TestUtil.login returns is added to opened, so tearDown destroys the home
        // screen along with the rest.
        ActivityController<?> main = TestUtil.login();
        opened.add(main);
        TestUtil.click(main.get().findViewById(R.id.linOpenClass));
        final MyOpenClassActivity a = next(main.get(), MyOpenClassActivity.class);
        // Waits until the most recent dialog is no longer showing, so the list's rows are in place
        // before the caller reads them.
        TestUtil.idleMainUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /** Opens the details of the first class showing that status word in 我的公开课. */
    private OpenClassDetailsActivity details(MyOpenClassActivity list, String status) {
        // Searches rows in display order and returns the first one holding the status word, so
        // which class is chosen depends on the order the server returns. Only rows laid out on
        // screen are searched.
        for (View row : rows(list.findViewById(R.id.xrclView))) {
            if (withText(row, status) != null) {
                TestUtil.click(row);
                final OpenClassDetailsActivity a = next(list, OpenClassDetailsActivity.class);
                // The time label is filled once the details answer arrives, so a non-empty value
                // marks the page as loaded. The extra frame then lets the student lists lay out.
                TestUtil.idleMainUntil(() -> !text(a, R.id.tv_openClassTime).isEmpty());
                frame();
                return a;
            }
        }
        // Reached when no visible row shows the word; the failure message names the word.
        throw new AssertionError("no row " + status);
    }

    private JsonObject openClass(String id) {
        // Returns the stored record with this id from open_classes. Null means the record is gone,
        // which the delete test asserts.
        return server.find("open_classes", id);
    }

    /** Waits for the toast of a request the server answered with HTTP 500. */
    private static void serverFailureShown() {
        // String.valueOf turns a missing toast into the text "null" instead of throwing, so the
        // wait keeps polling until a toast containing 500 appears.
        TestUtil.idleMainUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
    }

    /** Drags a view from y1 to y2 and lets go. */
    private static void drag(View v, int y1, int y2) {
        // Every event reuses timestamp t as both its down time and its event time. x stays at 100,
        // so the gesture is purely vertical.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
        // The step is the larger of 50 px and an eighth of the distance. From 100 to 500 it is
        // max(50, 400/8) = 50, giving moves at 150, 200 … 500. From 100 to 300000 it is 299900/8 =
        // 37487, giving eight moves from 150 to 262559.
        for (int y = y1 + 50; y <= y2; y += Math.max(50, (y2 - y1) / 8)) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up event lands at y2 even when the last move stopped short of it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y2, 0));
    }

    /** Pulls the list down from its top (pull-to-refresh) and lets the delayed reload start. */
    private static void pull(RecyclerView rv) {
        // Scrolls to the first item and lays out, so the drag starts with the list at its top, as
        // a pull-to-refresh needs.
        rv.scrollToPosition(0);
        frame();
        drag(rv, 100, 500);
        // A full second of looper time, well past frame's 50 ms, so the delayed reload is posted
        // and starts before the caller waits for its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    // ---- my open classes and a class's details ----

    @Test
    public void myOpenClassesListTheTeachersClassesWithTheFinishedFigures() throws Exception {
        MyOpenClassActivity a = myClasses();
        RecyclerView rv = a.findViewById(R.id.xrclView);
        // The summary figures are checked first; assertNull then confirms that a course name
        // present in the data does not appear in this list.
        assertNotNull(withText(rv, "已完成1节公开课"));
        assertNotNull(withText(rv, "共收入150.00元"));
        assertNull(withText(rv, "流瑜伽"));
        TestUtil.screenshot(a, "openclass_my");
        OpenClassDetailsActivity d = details(a, "报名中");
        // The expected strings include the app's exact spacing and full-width comma, so any change
        // to the formatting fails here.
        assertEquals("公开课时间:  07月08日  10:00-11:00", text(d, R.id.tv_openClassTime));
        assertEquals("报名中", text(d, R.id.tv_course_state));
        assertEquals("已报名2人，总费用为", text(d, R.id.tv_partake_num));
        assertEquals("120.00", text(d, R.id.tv_price));
        // The student list lays out two rows, matching the two enrolments the label above reports.
        assertEquals(2, rows(d.findViewById(R.id.rclView_stu)).size());
        TestUtil.screenshot(d, "openclass_details");
    }

    // ---- starting, finishing, cancelling and deleting a class ----

    @Test
    public void startingAndFinishingAClassChangeItOnTheServerAndTheList() {
        final MyOpenClassActivity list = myClasses();
        final OpenClassDetailsActivity d = details(list, "报名中");
        // The first click on the state button starts the class. The wait keys on the button's new
        // label rather than on a fixed delay.
        TestUtil.click(d.findViewById(R.id.tv_stateBtn));
        TestUtil.idleMainUntil(() -> "训练完成".equals(text(d, R.id.tv_stateBtn)));
        // The stored status is checked as soon as the label changes, so the update must already
        // have reached the server by then.
        assertEquals("300", openClass("4").get("status").getAsString());
        assertEquals("已开始", text(d, R.id.tv_course_state));
        // Compares the timer text as a string. Zero-padded hh:mm:ss sorts the same way as time
        // does, so this waits until at least one second has been counted.
        TestUtil.idleMainUntil(() -> text(d, R.id.tv_drill_time).compareTo("00:00:01") >= 0);
        TestUtil.click(d.findViewById(R.id.tv_stateBtn));
        // The second click on the same button finishes the class, and the details page then closes
        // itself.
        TestUtil.idleMainUntil(() -> d.isFinishing());
        assertEquals("666", openClass("4").get("status").getAsString());
        // The finished count goes from 1 to 2 and income from 150.00 to 270.00, so finishing added
        // 120.00, the total fee the details page showed for this class.
        TestUtil.idleMainUntil(() -> withText(list.findViewById(R.id.xrclView), "已完成2节公开课") != null);
        assertNotNull(withText(list.findViewById(R.id.xrclView), "共收入270.00元"));
    }

    @Test
    public void closingEnrolmentLeavesTheClassNotStarted() {
        final OpenClassDetailsActivity d = details(myClasses(), "报名中");
        // With students enrolled, lin_end ends enrolment: the state word and the stored status
        // change, while the state button still offers to start the class.
        TestUtil.click(d.findViewById(R.id.lin_end));
        TestUtil.idleMainUntil(() -> "未开始".equals(text(d, R.id.tv_course_state)));
        assertEquals("200", openClass("4").get("status").getAsString());
        // two students enrolled: the class can't be republished
        assertTrue(!d.findViewById(R.id.lin_end).isEnabled());
        assertEquals("训练开始", text(d, R.id.tv_stateBtn));
    }

    @Test
    public void cancellingAfterTheDialogInvalidatesAndDeletingRemoves() {
        final MyOpenClassActivity list = myClasses();
        final OpenClassDetailsActivity d = details(list, "报名中");
        TestUtil.click(d.findViewById(R.id.lin_cancel));
        // The confirmation is a custom dialog, so its text is read from tv_hint_content and its
        // button is found by its label.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_hint_content)).getText().toString().contains("公开课开始后不能取消"));
        TestUtil.click(withText(dialog.getWindow().getDecorView(), "确定"));
        TestUtil.idleMainUntil(() -> d.isFinishing());
        // Cancelling stores status 50 rather than removing the record. The list row must both lose
        // 报名中 and gain 已失效 before the wait ends.
        assertEquals("50", openClass("4").get("status").getAsString());
        final View rv = list.findViewById(R.id.xrclView);
        TestUtil.idleMainUntil(() -> withText(rv, "报名中") == null && withText(rv, "已失效") != null);

        // Opens the same class again, now found by its new status; for such a class the cancel
        // area's label changes to the delete wording.
        final OpenClassDetailsActivity invalid = details(list, "已失效");
        assertEquals("删除公开课", text(invalid, R.id.tv_cancel));
        TestUtil.click(invalid.findViewById(R.id.lin_cancel));
        TestUtil.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestUtil.idleMainUntil(() -> invalid.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the deleted record is gone; class 2 is still stored.
        assertNull(openClass("4"));
        assertNotNull(openClass("2"));
    }

    @Test
    public void aFailedDeleteSaysSoAndKeepsTheClass() {
        final OpenClassDetailsActivity d = details(myClasses(), "已失效");
        // breakPath makes this endpoint fail, so the delete gets the 500 answer that
        // serverFailureShown waits for.
        server.breakPath("index.php/Teacherapi/OpenClassOrder/cancel_order");
        TestUtil.click(d.findViewById(R.id.lin_cancel));
        TestUtil.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        serverFailureShown();
        // After the failure the page must stay open and the record must remain.
        assertTrue(!d.isFinishing());
        assertNotNull(openClass("2"));
    }

    @Test
    public void aPlaceThatCannotBeGeocodedIsPickedAgainOnRepublishing() {
        // This test relies on setting a city on class 3 before the list loads to make the stored
        // place fail to geocode. On republishing, the place field comes up empty while other
        // fields, such as fit people, are still carried over.
        openClass("3").addProperty("city", "杭州市");
        final OpenClassDetailsActivity d = details(myClasses(), "未开始");
        frame();
        TestUtil.click(d.findViewById(R.id.lin_end));
        final PublishOpenClassActivity p = menusLoaded(next(d, PublishOpenClassActivity.class));
        assertEquals("", text(p, R.id.tv_studyAddr));
        assertEquals("中高", text(p, R.id.tvFitPeople));
    }

    // ---- publishing a class and picking its place ----

    /** Sets the wheels of the picker showing now and confirms it. */
    private static void pick(int... values) {
        // Reads whichever dialog is showing now, so it must be called right after the click that
        // opens a picker.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, wheels);
        // Values go to the wheels in the order collect finds them, which is depth-first layout
        // order. Fewer values than wheels leave the remaining wheels unchanged; more values than
        // wheels make get throw.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        // The confirm button is found by its label.
        TestUtil.click(withText(root, "确认"));
    }

    private static void collect(View v, List<NumberPicker> out) {
        // A NumberPicker's own children are never searched, because only ViewGroups that are not
        // pickers are descended into.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static PublishOpenClassActivity menusLoaded(PublishOpenClassActivity p) {
        // Waits until the latest dialog has closed, which this test class treats as the publish
        // page's initial loading being done.
        TestUtil.idleMainUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return p;
    }

    /** Opens the map from the publish page and confirms the place under the centre once resolved. */
    private StudyAddrActivity map(Activity from, int id) {
        TestUtil.click(from.findViewById(id));
        final StudyAddrActivity m = next(from, StudyAddrActivity.class);
        // The city label is filled only once the place under the map centre has been resolved, so
        // a non-empty value means tv_makeSure will confirm a real address.
        TestUtil.idleMainUntil(() -> !text(m, R.id.tv_cityAddr).isEmpty());
        return m;
    }

    private void publishRefused(PublishOpenClassActivity p, String msg) {
        TestUtil.click(p.findViewById(R.id.btn_publish));
        // The toast is read right after the click without idling, so each refusal must be raised
        // synchronously by the click.
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishingRefusesEachMissingFieldThenStoresTheClass() throws Exception {
        // the newest classes deleted meanwhile: their ids are not given again
        server.list("open_classes").remove(openClass("5"));
        // With classes 4 and 5 removed, the new record is still given id 6, which the asserts
        // below rely on.
        server.list("open_classes").remove(openClass("4"));
        final MyOpenClassActivity list = myClasses();
        TestUtil.click(list.findViewById(R.id.tv_title2));
        final PublishOpenClassActivity p = menusLoaded(next(list, PublishOpenClassActivity.class));
        publishRefused(p, "单人费用不低于30元/课时");
        // The first refusal also fills the cost field with the minimum of 30.
        assertEquals("30", text(p, R.id.edt_cost));
        publishRefused(p, "请选择课程");
        TestUtil.click(p.findViewById(R.id.tv_course));
        pick(2);
        assertEquals("普拉提", text(p, R.id.tv_course));
        publishRefused(p, "请选择开始时间");
        TestUtil.click(p.findViewById(R.id.tv_startTime));
        // Of this time pick, the test later checks only that the stored start time ends with "
        // 10:30".
        pick(1, 10, 3);
        publishRefused(p, "请选择课时");
        TestUtil.click(p.findViewById(R.id.tv_classTime));
        pick(1);
        // The cost follows the class time: the record later stores class_time 2, and the minimum
        // of 30 becomes 30 × 2 = 60.
        assertEquals("60", text(p, R.id.edt_cost));
        publishRefused(p, "请选择上课地点");
        // Confirms the map at its starting centre; the resolved address becomes the place text.
        TestUtil.click(map(p, R.id.tv_studyAddr).findViewById(R.id.tv_makeSure));
        assertEquals("北京市东城区东长安街", text(p, R.id.tv_studyAddr));
        publishRefused(p, "请选择适宜人群");
        TestUtil.click(p.findViewById(R.id.tvFitPeople));
        // This pick is stored as task_name 中级.
        pick(2);
        publishRefused(p, "请填写学员人数");
        ((EditText) p.findViewById(R.id.edt_peopleNum)).setText("300");
        // Typing 300 leaves 200 in the field, so the field caps the count at 200; the list later
        // shows the same figure as 0/200.
        assertEquals("200", text(p, R.id.edt_peopleNum));
        TestUtil.screenshot(p, "openclass_publish");
        TestUtil.click(p.findViewById(R.id.btn_publish));
        TestUtil.idleMainUntil(() -> p.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject c = openClass("6");
        assertEquals("普拉提", c.get("course_name").getAsString());
        assertEquals("中级", c.get("task_name").getAsString());
        assertEquals("2", c.get("class_time").getAsString());
        // The price is stored with two decimals from the 60 in the field, and the district is
        // stored in its own field, taken from the chosen place.
        assertEquals("60.00", c.get("price").getAsString());
        assertEquals("东城区", c.get("district").getAsString());
        assertTrue(c.get("start_time").getAsString().endsWith(" 10:30"));
        // The list reloads after publishing and shows the new class with no enrolments out of 200.
        TestUtil.idleMainUntil(() -> withText(list.findViewById(R.id.xrclView), "已报名0/200人") != null);
    }

    @Test
    public void republishingAClassWithoutStudentsReplacesIt() {
        // the newest classes deleted meanwhile: their ids are not given again
        server.list("open_classes").remove(openClass("5"));
        // The same removal as in the publishing test, so the replacement class is given id 6.
        server.list("open_classes").remove(openClass("4"));
        final OpenClassDetailsActivity d = details(myClasses(), "未开始");
        // A class in this state with no students offers republishing through lin_end.
        assertEquals("重新发布", text(d, R.id.tv_end));
        TestUtil.click(d.findViewById(R.id.lin_end));
        final PublishOpenClassActivity p = menusLoaded(next(d, PublishOpenClassActivity.class));
        // The publish page opens filled from the old class: place, fit people and a cost of 80.
        assertEquals("北京市东城区东长安街", text(p, R.id.tv_studyAddr));
        assertEquals("中高", text(p, R.id.tvFitPeople));
        assertEquals("80", text(p, R.id.edt_cost));
        TestUtil.click(p.findViewById(R.id.tv_startTime));
        pick(2, 15, 0);
        TestUtil.click(p.findViewById(R.id.tv_classTime));
        pick(1);
        // Publishing closes both pages and deletes record 3. Record 6 links back to it through
        // oc_id 3 and keeps the old class's partake_num and latitude.
        TestUtil.click(p.findViewById(R.id.btn_publish));
        TestUtil.idleMainUntil(() -> p.isFinishing());
        assertTrue(d.isFinishing());
        assertNull(openClass("3"));
        JsonObject c = openClass("6");
        assertEquals("3", c.get("oc_id").getAsString());
        assertEquals("中高", c.get("task_name").getAsString());
        assertEquals("8", c.get("partake_num").getAsString());
        assertEquals("39.9087", c.get("latitude").getAsString());
    }

    @Test
    public void leavingThePublishPageStopsTheTimePickersPolling() {
        final MyOpenClassActivity list = myClasses();
        TestUtil.click(list.findViewById(R.id.tv_title2));
        PublishOpenClassActivity p = menusLoaded(next(list, PublishOpenClassActivity.class));
        // Reads the private field by its name through reflection, so renaming that field breaks
        // this test.
        Disposable polling = ReflectionHelpers.getField(p, "pvOptions_timeObser");
        assertTrue(!polling.isDisposed());
        // Takes the controller out of opened before destroying it, so tearDown leaves it alone.
        // Destroying the page must dispose the subscription.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        assertTrue(polling.isDisposed());
    }

    @Test
    public void theMapFindsAPlaceByNameAndHandsItToThePublishPage() throws Exception {
        final MyOpenClassActivity list = myClasses();
        TestUtil.click(list.findViewById(R.id.tv_title2));
        final PublishOpenClassActivity p = menusLoaded(next(list, PublishOpenClassActivity.class));
        final StudyAddrActivity m = map(p, R.id.tv_studyAddr);
        // Before any search, the details label shows the place under the starting centre.
        assertEquals("天安门广场", text(m, R.id.tv_cityAddrDetails));
        ((EditText) m.findViewById(R.id.edt_citySearch)).setText("清华");
        final RecyclerView results = m.findViewById(R.id.rclView);
        // The result list becomes visible only once the search has answered.
        TestUtil.idleMainUntil(() -> results.getVisibility() == View.VISIBLE);
        List<View> found = rows(results);
        assertEquals(1, found.size());
        TestUtil.screenshot(m, "openclass_studyaddr");
        // Tapping the single result moves the map there, updates the label and hides the search
        // panel. Confirming then hands that result's address to the publish page.
        TestUtil.click(found.get(0));
        TestUtil.idleMainUntil(() -> "清华大学".equals(text(m, R.id.tv_cityAddrDetails)));
        assertEquals(View.GONE, m.findViewById(R.id.rl_poiSearchLayout).getVisibility());
        TestUtil.click(m.findViewById(R.id.tv_makeSure));
        assertTrue(m.isFinishing());
        assertEquals("北京市海淀区双清路30号", text(p, R.id.tv_studyAddr));
    }

    @Test
    public void aChosenCityMovesTheMapAndIsRemembered() throws Exception {
        final MyOpenClassActivity list = myClasses();
        TestUtil.click(list.findViewById(R.id.tv_title2));
        final StudyAddrActivity m = map(menusLoaded(next(list, PublishOpenClassActivity.class)), R.id.tv_studyAddr);
        TestUtil.click(m.findViewById(R.id.tv_cityName));
        CityActivity c = next(m, CityActivity.class);
        RecyclerView cities = c.findViewById(R.id.rclView);
        TestUtil.screenshot(c, "openclass_city");
        // withText returns the label, so its parent, the row, is what gets clicked.
        TestUtil.click((View) withText(cities, "上海市").getParent());
        assertTrue(c.isFinishing());
        // Once the city page has closed, the map moves to the chosen city and the label shows the
        // place found there.
        TestUtil.idleMainUntil(() -> "徐汇实验学校".equals(text(m, R.id.tv_cityAddrDetails)));
        assertEquals("上海市", text(m, R.id.tv_cityName));
        TestUtil.screenshot(m, "openclass_map");
        TestUtil.click(m.findViewById(R.id.tv_cityName));
        // Opening the city list again shows the chosen city, so the choice outlives the city page.
        CityActivity again = next(m, CityActivity.class);
        // the history row (second row) now holds the city
        assertNotNull(withText(rows(again.findViewById(R.id.rclView)).get(1), "上海市"));
    }

    @Test
    public void aCityOrPlaceWithNothingFoundEndsTheLoadingLabel() throws Exception {
        final MyOpenClassActivity list = myClasses();
        TestUtil.click(list.findViewById(R.id.tv_title2));
        final StudyAddrActivity m = map(menusLoaded(next(list, PublishOpenClassActivity.class)), R.id.tv_studyAddr);
        // The same loading label is checked after each failed lookup; it must end up GONE rather
        // than stay on screen.
        View loading = m.findViewById(R.id.tv_loading);
        TestUtil.click(m.findViewById(R.id.tv_cityName));
        CityActivity c = next(m, CityActivity.class);
        // A city where nothing is found gives the toast and hides the loading label.
        TestUtil.click((View) withText(c.findViewById(R.id.rclView), "杭州市").getParent());
        frame();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("找不到该地址!", ShadowToast.getTextOfLatestToast());
        // Reset so that the next assertion sees only a toast raised by the drag.
        ShadowToast.reset();
        // dragged some 150 km north (zoom 18): no place near the centre
        drag(m.findViewById(R.id.mapView), 100, 300000);
        frame();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("找不到该地址!", ShadowToast.getTextOfLatestToast());
        assertEquals("天安门广场", text(m, R.id.tv_cityAddrDetails));
        TestUtil.screenshot(m, "openclass_studyaddr_nothing");
    }

    // ---- paging, the place on the map, messages to students ----

    @Test
    public void theListPagesByTenLoadsMoreAndRefreshes() {
        // Ten copies of class 4, with ids 6 to 15, make more classes than fit on one page of ten.
        JsonObject model = openClass("4");
        for (int i = 6; i <= 15; i++) {
            JsonObject c = model.deepCopy();
            c.addProperty("id", String.valueOf(i));
            server.list("open_classes").add(c);
        }
        final MyOpenClassActivity a = myClasses();
        final RecyclerView rv = a.findViewById(R.id.xrclView);
        // the list's own rows: refresh row, the figures, the classes, the load-more row
        assertEquals(1 + 1 + 10 + 1, rv.getAdapter().getItemCount());
        // Scrolling to the last adapter position and then reporting an idle scroll state by hand
        // is what asks for more; the full second covers any delay before the request goes out.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        frame();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The second page brings the class count from 10 to 14.
        TestUtil.idleMainUntil(() -> rv.getAdapter().getItemCount() == 1 + 1 + 14 + 1);
        // The change to class 15 can show only if the refresh reads the server again. After the
        // refresh the list is back to a single page of ten.
        openClass("15").addProperty("status", "300");
        pull(rv);
        TestUtil.idleMainUntil(() -> withText(rv, "已开始") != null);
        assertEquals(1 + 1 + 10 + 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRefreshEndsItsIndicatorAndTheListRefreshesAgain() {
        final MyOpenClassActivity a = myClasses();
        final RecyclerView rv = a.findViewById(R.id.xrclView);
        // The item count before the failure is the figure the second refresh must reach again.
        final int count = rv.getAdapter().getItemCount();
        server.breakPath("index.php/Teacherapi/OpenClassOrder/all_order");
        pull(rv);
        serverFailureShown();
        // The refreshing header text must be gone after the failed pull, not stuck on screen.
        assertNull(withText(rv, "正在刷新..."));
        server.slowPath("index.php/Teacherapi/OpenClassOrder/all_order", 0); // answers again
        pull(rv);
        TestUtil.idleMainUntil(() -> rv.getAdapter().getItemCount() == count);
    }

    @Test
    public void thePlaceShowsOnTheMapAndOpensAnInstalledNavigationApp() throws Exception {
        OpenClassDetailsActivity d = details(myClasses(), "报名中");
        TestUtil.click(d.findViewById(R.id.lin_addrPoint));
        ShowAddrDetailsActivity s = next(d, ShowAddrDetailsActivity.class);
        assertEquals("北京市东城区王府井大街", text(s, R.id.tv_addr));
        TestUtil.screenshot(s, "openclass_showaddr");
        TestUtil.click(s.findViewById(R.id.tv_navigation));
        // With no map app registered in the package manager, the first tap only shows this toast.
        TestUtil.idleMainUntil(() -> "您的手机还没有安装地图软件".equals(ShadowToast.getTextOfLatestToast()));
        ComponentName baidu = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Main");
        // Registering a component with an ACTION_VIEW and DEFAULT filter makes a view intent
        // resolve to that map app, which the second tap needs.
        shadowOf(s.getPackageManager()).addActivityIfNotPresent(baidu);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(s.getPackageManager()).addIntentFilterForActivity(baidu, filter);
        // Keeps the previous latest dialog, so the wait can tell when a new one has appeared.
        final Dialog before = ShadowDialog.getLatestDialog();
        TestUtil.click(s.findViewById(R.id.tv_navigation));
        TestUtil.idleMainUntil(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's first item is the registered app. Choosing it starts an intent aimed at
        // that package that carries the class's coordinates.
        assertEquals("百度地图", shadowOf(picker).getItems()[0]);
        shadowOf(picker).clickOnItem(0);
        Intent nav = TestUtil.nextStarted(s);
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString().contains("latlng:39.9149,116.4169"));
    }

    private OpenClassLeaveMsgActivity thread(OpenClassDetailsActivity d, int student) {
        // The student index is a laid-out row position; ivMsg on that row opens the thread.
        TestUtil.click(rows(d.findViewById(R.id.rclView_stu)).get(student).findViewById(R.id.ivMsg));
        final OpenClassLeaveMsgActivity t = next(d, OpenClassLeaveMsgActivity.class);
        // Either the empty-thread toast or an attached adapter marks the thread as loaded, which
        // covers both empty and non-empty threads.
        TestUtil.idleMainUntil(() -> "还没有留言记录".equals(ShadowToast.getTextOfLatestToast())
                || ((RecyclerView) t.findViewById(R.id.recyclerview)).getAdapter() != null);
        return t;
    }

    @Test
    public void aStudentsThreadListsTheMessagesAndSendsOneWithAPlace() throws Exception {
        final OpenClassLeaveMsgActivity t = thread(details(myClasses(), "报名中"), 0);
        final RecyclerView list = t.findViewById(R.id.recyclerview);
        assertEquals(2, rows(list).size());
        // The chosen place fills tvStuAddr and is sent with the text; after sending, the place
        // field is cleared.
        TestUtil.click(map(t, R.id.tvStuAddr).findViewById(R.id.tv_makeSure));
        assertEquals("北京市东城区东长安街", text(t, R.id.tvStuAddr));
        ((EditText) t.findViewById(R.id.edtLeaveMsg)).setText("在广场东侧集合");
        TestUtil.click(t.findViewById(R.id.btnLeaveMsg));
        TestUtil.idleMainUntil(() -> withText(list, "在广场东侧集合") != null);
        assertEquals("", text(t, R.id.tvStuAddr));
        // The new message is stored as record 3, tied to enrolment 4 and carrying the map centre's
        // latitude.
        JsonObject sent = server.find("open_class_messages", "3");
        assertEquals("4", sent.get("ocs_id").getAsString());
        assertEquals("39.9087", sent.get("latitude").getAsString());
        TestUtil.screenshot(t, "openclass_thread");
    }

    @Test
    public void anEmptyThreadShowsItsHintThenTheFirstMessage() {
        final OpenClassLeaveMsgActivity t = thread(details(myClasses(), "报名中"), 1);
        assertEquals("还没有留言记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, t.findViewById(R.id.tvNoDataHint).getVisibility());
        TestUtil.click(t.findViewById(R.id.btnLeaveMsg));
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) t.findViewById(R.id.edtLeaveMsg)).setText("你好");
        TestUtil.click(t.findViewById(R.id.btnLeaveMsg));
        final RecyclerView list = t.findViewById(R.id.recyclerview);
        TestUtil.idleMainUntil(() -> withText(list, "你好") != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.tvNoDataHint).getVisibility());
        // A message sent without a place stores send_address 0.
        assertEquals("0", server.find("open_class_messages", "3").get("send_address").getAsString());
    }

    // ---- rating the students and their profiles ----

    private EvaActivity rate(OpenClassDetailsActivity d, int student) {
        // Opens the rating page from tvEva on the student's row. For a student who is already
        // rated, no screen starts, so next would fail.
        TestUtil.click(rows(d.findViewById(R.id.rclView_stu)).get(student).findViewById(R.id.tvEva));
        return next(d, EvaActivity.class);
    }

    @Test
    public void ratingAStudentOfAFinishedClassStoresIt() throws Exception {
        OpenClassDetailsActivity d = details(myClasses(), "已结束");
        // A finished class shows the ratings section with two entries and a full hour of drill
        // time.
        assertEquals(View.VISIBLE, d.findViewById(R.id.lin_evaLayout).getVisibility());
        assertEquals(2, rows(d.findViewById(R.id.rclView_eva)).size());
        assertEquals("01:00:00", text(d, R.id.tv_drill_time));
        TestUtil.screenshot(d, "openclass_finished");
        // 张小雨 is rated already: no rating page
        TestUtil.click(rows(d.findViewById(R.id.rclView_stu)).get(0).findViewById(R.id.tvEva));
        assertNull(TestUtil.nextStarted(d));
        // The second student has no rating yet, so this opens the rating page.
        final EvaActivity e = rate(d, 1);
        // Child 3 of the rating bar is the fourth star, which is stored as score 4.
        TestUtil.click(((ViewGroup) e.findViewById(R.id.ratingBar)).getChildAt(3));
        ((EditText) e.findViewById(R.id.edtEvaluate)).setText("进步很快");
        TestUtil.screenshot(e, "openclass_eva");
        TestUtil.click(e.findViewById(R.id.submit));
        TestUtil.idleMainUntil(() -> e.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject enrolment = server.find("open_class_students", "2");
        // After submitting, the enrolment stores status 2 and score 4.
        assertEquals("2", enrolment.get("status").getAsString());
        assertEquals(4, enrolment.get("score").getAsInt());
    }

    @Test
    public void ratingChecksStarsTextAndThatTheClassHasEnded() {
        final EvaActivity e = rate(details(myClasses(), "报名中"), 0);
        // The checks run in order: stars first, then text, then the server's refusal because the
        // class has not ended.
        TestUtil.click(e.findViewById(R.id.submit));
        assertEquals("请选择星级！", ShadowToast.getTextOfLatestToast());
        TestUtil.click(((ViewGroup) e.findViewById(R.id.ratingBar)).getChildAt(4));
        TestUtil.click(e.findViewById(R.id.submit));
        assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.edtEvaluate)).setText("很好");
        TestUtil.click(e.findViewById(R.id.submit));
        TestUtil.idleMainUntil(() -> "公开课结束后才能评价".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!e.isFinishing());
        // The refused rating leaves enrolment 4 at status 1 and the page open.
        assertEquals("1", server.find("open_class_students", "4").get("status").getAsString());
    }

    @Test
    public void aStudentRowOpensTheStudentsProfile() throws Exception {
        OpenClassDetailsActivity d = details(myClasses(), "已结束");
        // Tapping the row itself, not one of its buttons, opens the student's profile.
        TestUtil.click(rows(d.findViewById(R.id.rclView_stu)).get(0));
        final IntroductionByTaActivity p = next(d, IntroductionByTaActivity.class);
        // A filled name field marks the profile as loaded.
        TestUtil.idleMainUntil(() -> !text(p, R.id.tv_name).isEmpty());
        assertEquals("张小雨", text(p, R.id.tv_name));
        assertEquals("已参加公开课1次", text(p, R.id.tv_joinNum));
        assertEquals("90分(信任值较高)", text(p, R.id.tv_trustValue));
        // getCountSelected is the number of filled stars.
        assertEquals(5, ((XLHRatingBar) p.findViewById(R.id.ratingBar)).getCountSelected());
        assertEquals("已通过微信和支付宝支付验证", text(p, R.id.tv_renzhenType));
        TestUtil.screenshot(p, "openclass_student");
    }
}
