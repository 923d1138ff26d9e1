/*
 * Robolectric tests for the main screen: the tab pager and its underline, the unread badge, the
 * location prompt, the home page's teacher data, banners and notices, the order button, the
 * shortcuts, the side menu and the back key. Each test gets the server replacement from TestUtil
 * in setUp and a logged-in MainActivity from start(). It then changes the server's JSON records or
 * the device state, drives the views, and checks both the screen and the records. Many UI results
 * arrive asynchronously, so tests wait with TestUtil.idleMainUntil rather than asserting right
 * after a click. tearDown destroys any activities a test built and clears the location properties.
 */
package com.app.tchwyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tchwyyj.activity.BankCardActivity;
import com.app.tchwyyj.activity.BrodCastDetailsActivity;
import com.app.tchwyyj.activity.ComplaintFeedbackActivity;
import com.app.tchwyyj.activity.CouponActivity;
import com.app.tchwyyj.activity.CreditsExchangeActivity;
import com.app.tchwyyj.activity.InvitationActivity;
import com.app.tchwyyj.activity.MainActivity;
import com.app.tchwyyj.activity.MyEarningsActivity;
import com.app.tchwyyj.activity.MyFansActivity;
import com.app.tchwyyj.activity.MyMessageActivity;
import com.app.tchwyyj.activity.MyMoneyActivity;
import com.app.tchwyyj.activity.MyOpenClassActivity;
import com.app.tchwyyj.activity.MyRatingActivity;
import com.app.tchwyyj.activity.MyRcordActivity;
import com.app.tchwyyj.activity.OrderRecActivity;
import com.app.tchwyyj.activity.OrderRecSettingActivity;
import com.app.tchwyyj.activity.SetActivity;
import com.app.tchwyyj.activity.WebActivity;
import com.app.tchwyyj.activity.photoView.PhotoViewActivity;
import com.app.tchwyyj.bean.HomePageBean;
import com.app.tchwyyj.event.BankCardActEvent;
import com.app.tchwyyj.event.ImageViewEvent;
import com.app.tchwyyj.event.MyRcordEvent;
import com.app.tchwyyj.event.OrderRecEvent;
import com.app.tchwyyj.server.ApiServer;
import com.app.tchwyyj.view.HintDialog;
import com.baidu.location.BDLocation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** Main screen, home page and side menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    /**
     * The server replacement whose JSON lists ("teachers", "system_messages", "banners" and
     * others) the tests read and edit directly through find and list.
     */
    private ApiServer server;
    /**
     * Set by start(); tearDown destroys it, and tests call pause().resume() on it to make the
     * screen reload its data.
     */
    private ActivityController<MainActivity> main;
    /**
     * A second activity that a test builds by hand, such as the banner details or the crop screen,
     * kept here so tearDown can destroy it too.
     */
    private ActivityController<? extends Activity> other;

    @Before
    public void setUp() throws Exception {
        // Runs before start() so that tests can edit server records before the app first loads
        // them.
        server = TestUtil.server();
    }

    @After
    public void tearDown() {
        // The hand-built activity is shut down before the main one, and each is skipped if the
        // test never created it.
        if (other != null) other.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        // One test sets these as the coordinates the app reports; clearing them keeps that
        // location from carrying into later tests in the same JVM.
        System.clearProperty("tchwyyj.lat");
        System.clearProperty("tchwyyj.lng");
    }

    private MainActivity start() {
        // Logs in through TestUtil and keeps the controller so later steps and tearDown can reach
        // it.
        main = TestUtil.login();
        return main.get();
    }

    private JsonObject teacher() {
        // The teacher with id "1" is the logged-in user. Tests depend on getting the live record:
        // edits made before start() appear in the app, and edits the app makes are read back here.
        return server.find("teachers", "1");
    }

    /**
     * Turns the GPS and network providers on or off together on the shadow LocationManager, so the
     * app sees location as wholly on or wholly off.
     */
    private static void locationOn(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Lets a pager or drawer animation run to its end (the host draws no frames by itself). */
    private static void settle(View v) {
        // First runs posted work for a simulated second. Then computeScroll advances the
        // scroller-driven animation, which a real screen would advance while drawing. The final
        // idle runs whatever those steps posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) v.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab (0-2) under which MyRollView draws its yellow underline. */
    private static int underline(View roll) {
        // Draws the view into an offscreen bitmap and samples one pixel at the vertical centre of
        // each third. For a width of 600 the sampled x values are 100, 300 and 500. The first
        // pixel that is not fully transparent names the tab; -1 means no underline was found.
        Bitmap b = Bitmap.createBitmap(roll.getWidth(), roll.getHeight(), Bitmap.Config.ARGB_8888);
        roll.draw(new Canvas(b));
        for (int tab = 0; tab < 3; tab++) {
            if (b.getPixel(roll.getWidth() * (2 * tab + 1) / 6, roll.getHeight() / 2) != 0) return tab;
        }
        return -1;
    }

    /**
     * The current text colour of a tab label, compared against the yellow used for the selected
     * tab.
     */
    private static int color(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static void swipe(View v, float fromX, float toX) {
        // Builds a synthetic drag: a down event, ten moves 10 ms apart, then an up event at 110
        // ms. For 100 to 600 the moves go to 150, 200, … 600. The moves are spaced so the pager
        // reads the gesture as a fling.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole decor view, so ids inside fragments and the drawer are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static RecyclerView notices(MainActivity a) {
        RecyclerView list = a.findViewById(R.id.rclViewBroadCenter);
        // Waits until the adapter is attached and every item has a laid-out child, so that
        // getChildAt(i) matches adapter position i. This only holds while all notices fit on the
        // screen.
        TestUtil.idleMainUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static String started(Activity from) {
        // Returns the class name of the next activity the given one started, or null if it started
        // none.
        Intent next = TestUtil.nextStarted(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    // ---- tabs and the unread badge ----
    @Test
    public void tabsAndSwipesSwitchPagesAndTheBadgeShowsTheUnreadTotal() throws Exception {
        MainActivity a = start();
        ViewPager pager = a.findViewById(R.id.viewPager);
        View roll = a.findViewById(R.id.rollView);
        int yellow = a.getResources().getColor(R.color.color_text_yellow);
        // Before anything is read, the server data gives an unread total of 4, and the badge shows
        // it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_special_msg_num).getVisibility());
        assertEquals("4", ((TextView) a.findViewById(R.id.tv_special_msg_num)).getText().toString());

        // Tapping the third label selects page index 2. The checks cover the pager, the drawn
        // underline and the label colours, which must all agree.
        TestUtil.click(a.findViewById(R.id.tv_study));
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, underline(roll));
        assertEquals(yellow, color(a, R.id.tv_study));
        assertTrue(yellow != color(a, R.id.tv_yueke) && yellow != color(a, R.id.tv_teacher));
        TestUtil.screenshot(a, "home_students");

        // A rightward drag goes back one page, here from 2 to 1.
        swipe(pager, 100, 600);
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, underline(roll));
        assertEquals(yellow, color(a, R.id.tv_teacher));

        // The user icon opens the drawer from the start edge; settle is needed because the drawer
        // opens with an animation.
        TestUtil.click(a.findViewById(R.id.iv_user));
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        TestUtil.click(a.findViewById(R.id.iv_msg));
        assertEquals(MyMessageActivity.class.getName(), started(a));
    }

    @Test
    public void theBadgeHidesAtZeroAndStopsAt99() throws Exception {
        MainActivity a = start();
        for (String kind : new String[]{"system_messages", "coupon_messages", "special_offers"}) {
            // Marks every message of all three kinds as read by editing the server's records in
            // place.
            for (JsonElement e : server.list(kind)) e.getAsJsonObject().addProperty("is_read", "1");
        }
        // The badge recount happens on pause/resume, so the new total is only picked up after this
        // cycle.
        main.pause().resume();
        // A total of zero hides the badge as INVISIBLE, not GONE, so it keeps its place in the
        // layout.
        TestUtil.idleMainUntil(() -> a.findViewById(R.id.rl_special_msg_num).getVisibility() == View.INVISIBLE);
        // Adds 120 unread system messages with ids 100 to 219; the badge is expected to cap at
        // "99" rather than show 120.
        for (int i = 0; i < 120; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(100 + i));
            m.addProperty("teacher_id", "1");
            m.addProperty("is_read", "0");
            server.list("system_messages").add(m);
        }
        main.pause().resume();
        TextView num = a.findViewById(R.id.tv_special_msg_num);
        TestUtil.idleMainUntil(() -> "99".equals(num.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_special_msg_num).getVisibility());
    }

    // ---- location ----
    @Test
    public void theLocationShowsItsCityAndReachesTheServer() throws Exception {
        // These must be set before start() so that the first location the app reports uses them.
        System.setProperty("tchwyyj.lat", "31.2304");
        System.setProperty("tchwyyj.lng", "121.4737");
        MainActivity a = start();
        // Waits for the app to send the location to the server, which writes latitude and
        // longitude into the teacher record.
        TestUtil.idleMainUntil(() -> teacher().has("latitude"));
        assertEquals("上海市", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("31.2304", teacher().get("latitude").getAsString());
        assertEquals("121.4737", teacher().get("longitude").getAsString());
        // The app also posts the fix as a sticky EventBus event, which other screens read later,
        // for example the order hall in eachHomeShortcutOpensItsScreen.
        assertEquals(31.2304, EventBus.getDefault().getStickyEvent(BDLocation.class).getLatitude(), 1e-9);
        // With location on, no HintDialog may be left showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof HintDialog && d.isShowing());
    }

    @Test
    public void withLocationOffThePromptLeadsToTheSettingsAndGoesWhenItIsOn() throws Exception {
        // Both providers are off before start(), so the prompt dialog appears as the activity
        // starts.
        locationOn(false);
        MainActivity a = start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("开启位置服务，获取精确定位", ((TextView) prompt.findViewById(R.id.tv_hint_content)).getText().toString());
        TestUtil.click(prompt.findViewById(R.id.tv_hint_confirm));
        // Confirming opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, TestUtil.nextStarted(a).getAction());
        // Returning with location still off leaves the same prompt showing.
        main.pause().resume();
        assertTrue(prompt.isShowing());
        TestUtil.click(prompt.findViewById(R.id.tv_hint_confirm));
        locationOn(true);
        // Once location is on, the next resume dismisses the prompt.
        main.pause().resume();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void cancellingTheLocationPromptClosesTheApp() throws Exception {
        locationOn(false);
        MainActivity a = start();
        // Cancel on the location prompt finishes the main activity instead of running it without
        // location.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_cancel));
        assertTrue(a.isFinishing());
    }

    // ---- the home page ----
    @Test
    public void theHomePageShowsTheTeacherAndTheServersBannersAndNotices() throws Exception {
        MainActivity a = start();
        // notices() is needed here because the home data loads asynchronously; once the notices
        // are laid out, the other fields can be checked.
        RecyclerView list = notices(a);
        assertEquals("王丽", text(a, R.id.tvUserName));
        // The rank icon is checked by the resource it was created from, which the shadow drawable
        // records.
        assertEquals(R.mipmap.level2, shadowOf(((ImageView) a.findViewById(R.id.iv_rank)).getDrawable()).getCreatedFromResId());
        assertEquals("当前状态:未接单,点击开始接单", text(a, R.id.tvLocalState));
        assertEquals("开始接单", text(a, R.id.btnOrderRec));
        // This is the default teacher's course time, which gives "02时00分" (hours and minutes), and
        // the completed-order and rating figures that follow.
        assertEquals("02时00分", text(a, R.id.tvCourseTime));
        assertEquals("2", text(a, R.id.tvFinishOrder));
        assertEquals("50%", text(a, R.id.tvGoodEvalute));
        assertEquals("平台系统将于7月6日凌晨维护", text(a, R.id.tvBroadCastContent));
        assertEquals(3, list.getChildCount());
        assertEquals("新订单提醒", text(list.getChildAt(0), R.id.tvText));
        assertEquals("审核通过", text(list.getChildAt(2), R.id.tvText));
        // The banner widget's first child is its ViewPager; the server has two banners.
        ViewPager banners = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        TestUtil.screenshot(a, "home_page");
    }

    @Test
    public void theCourseTimeCountsHoursPastADay() throws Exception {
        // 93660 s is 26 × 3600 = 93600 plus 60, so 26 h 1 min. The expected text shows the hours
        // do not wrap at 24.
        teacher().addProperty("total_length", "93660");   // 26 h 1 min
        MainActivity a = start();
        notices(a);
        assertEquals("26时01分", text(a, R.id.tvCourseTime));
    }

    // ---- taking orders ----
    @Test
    public void theOrderButtonStartsAndStopsTakingOrdersOnTheServer() throws Exception {
        MainActivity a = start();
        notices(a);
        Button button = a.findViewById(R.id.btnOrderRec);
        // Each press sends the new state to the server. The button text changes only after the
        // reply, so the test waits for it before checking the toast, the status line and the
        // record's start_order flag ("1" on, "0" off).
        TestUtil.click(button);
        TestUtil.idleMainUntil(() -> "停止接单".equals(button.getText().toString()));
        assertEquals("已开始接单", ShadowToast.getTextOfLatestToast());
        assertEquals("当前状态:接单中,点击停止接单", text(a, R.id.tvLocalState));
        assertEquals("1", teacher().get("start_order").getAsString());
        TestUtil.click(button);
        TestUtil.idleMainUntil(() -> "开始接单".equals(button.getText().toString()));
        assertEquals("当前状态:未接单,点击开始接单", text(a, R.id.tvLocalState));
        assertEquals("0", teacher().get("start_order").getAsString());
    }

    // ---- deleting notices ----
    @Test
    public void deletingANoticeRemovesItFromTheServerAndThePage() throws Exception {
        MainActivity a = start();
        RecyclerView list = notices(a);
        // Deletes the first notice, the system message with id "1"; the adapter shrinks to two
        // items and the record leaves the server.
        TestUtil.click(list.getChildAt(0).findViewById(R.id.tvDel));
        TestUtil.idleMainUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("system_messages", "1"));
        // Waits again for relayout so the former second notice is now child 0.
        notices(a);
        assertEquals("订单已取消", text(list.getChildAt(0), R.id.tvText));
    }

    @Test
    public void aNoticeAlreadyGoneFromTheServerStaysWithItsRefusal() throws Exception {
        MainActivity a = start();
        RecyclerView list = notices(a);
        // The notice at position 1 is removed from the server first, so the delete request fails;
        // the app shows the server's refusal and keeps all three items.
        server.list("system_messages").remove(server.find("system_messages", "2"));
        TestUtil.click(list.getChildAt(1).findViewById(R.id.tvDel));
        TestUtil.idleMainUntil(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // ---- home shortcuts ----
    @Test
    public void eachHomeShortcutOpensItsScreen() throws Exception {
        MainActivity a = start();
        notices(a);
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. Keep both in
        // the same order when adding a shortcut.
        int[] ids = {R.id.lin_comment, R.id.linMyFans, R.id.linSuggest, R.id.linOpenClass, R.id.linGift, R.id.tv_viewAllBroad};
        Class<?>[] screens = {MyRatingActivity.class, MyFansActivity.class, ComplaintFeedbackActivity.class,
                MyOpenClassActivity.class, CreditsExchangeActivity.class, MyMessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            TestUtil.click(a.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started(a));
        }
        TestUtil.click(a.findViewById(R.id.linserverCenter));
        Intent web = TestUtil.nextStarted(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The service centre opens WebActivity with type extra 4; the side menu's about entry uses
        // 2.
        assertEquals(4, web.getIntExtra("type", 0));
        TestUtil.click(a.findViewById(R.id.linOrderRec));
        assertEquals(OrderRecActivity.class.getName(), started(a));
        BDLocation here = EventBus.getDefault().getStickyEvent(BDLocation.class);
        // Opening the order hall posts a sticky OrderRecEvent whose coordinates come from the
        // sticky location fix.
        assertEquals(here.getLatitude(), EventBus.getDefault().getStickyEvent(OrderRecEvent.class).getLatLng().latitude, 1e-9);
        TestUtil.click(a.findViewById(R.id.ivUserHeadImg));
        assertEquals(PhotoViewActivity.class.getName(), started(a));
        // The avatar opens the photo viewer with the full image URL, built as the base URL plus
        // the user's relative head image path.
        assertEquals(ApiService.Base_URL + MyApplication.user.getHeadimg(),
                EventBus.getDefault().getStickyEvent(ImageViewEvent.class).getImageUrl());
    }

    @Test
    public void theOrderHallWaitsForALocation() throws Exception {
        MainActivity a = start();
        notices(a);
        // Removing the sticky fix makes the app behave as if no location has arrived yet, so it
        // shows a toast and starts nothing.
        EventBus.getDefault().removeStickyEvent(BDLocation.class);
        TestUtil.click(a.findViewById(R.id.linOrderRec));
        assertEquals("定位中，稍后再试...", ShadowToast.getTextOfLatestToast());
        assertNull(TestUtil.nextStarted(a));
    }

    // ---- banners ----
    @Test
    public void aBannerOpensItsDetails() throws Exception {
        // HTML with inline style and markup, used to check that the details page passes the
        // content to the WebView unchanged.
        String content = "<p style=\"color:#E5A823;width:100%\">暑期学员增多，欢迎老师们<b>开启接单</b>。</p>";
        server.find("banners", "1").addProperty("content", content);
        MainActivity a = start();
        notices(a);
        ViewGroup banners = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        TestUtil.click(banners.getChildAt(0));
        Intent next = TestUtil.nextStarted(a);
        assertEquals(BrodCastDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is built from the exact intent the banner click produced, so its
        // extras are what the screen reads.
        other = Robolectric.buildActivity(BrodCastDetailsActivity.class, next).setup();
        Activity details = other.get();
        assertEquals("暑期瑜伽教练招募", text(details, R.id.tvBroadCastTitle));
        assertEquals(content, shadowOf((android.webkit.WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        // The details screen removes the sticky banner event once it has read it.
        assertNull(EventBus.getDefault().getStickyEvent(HomePageBean.Banner.class));
        ImageView picture = details.findViewById(R.id.iv_detailsHead);
        // The header image loads through Glide asynchronously; the corner pixel must match the
        // colour of the server's banner image.
        TestUtil.idleMainUntil(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(Color.parseColor("#4A90D9"), ((GlideBitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
        TestUtil.screenshot(details, "banner_details");
    }

    // ---- the side menu ----
    @Test
    public void theSideMenuShowsTheTeacherAndChangesTheAvatar() throws Exception {
        MainActivity a = start();
        View menu = a.findViewById(R.id.fragment_menuLeft);
        TestUtil.idleMainUntil(() -> "王丽".equals(text(menu, R.id.tvUserName)));
        TestUtil.click(menu.findViewById(R.id.rl_head));
        // Choosing the album from the avatar dialog starts a pick-for-result.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // An 800×600 PNG in the app cache stands as the picked photo; its URI is returned as the
        // pick result.
        File photo = new File(a.getCacheDir(), "photo.png");
        Bitmap image = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(40, 160, 90));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Lets the app handle the pick result, after which it starts the crop screen for a result.
        TestUtil.idleFor(100);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Runs the crop screen on the crop intent, then forwards its result code and intent back
        // to the main activity as the crop result, which triggers the upload.
        other = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
        shadowOf(a).receiveResult(crop.intent, shadowOf(other.get()).getResultCode(), shadowOf(other.get()).getResultIntent());
        TestUtil.idleMainUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server stores the upload under "uploads/", and the app copies that same path into
        // the logged-in user.
        String path = teacher().get("headimg").getAsString();
        assertTrue(path.startsWith("uploads/"));
        assertEquals(path, MyApplication.user.getHeadimg());
        try (InputStream in = new URL(ApiService.Base_URL + path).openStream()) {
            Bitmap served = android.graphics.BitmapFactory.decodeStream(in);
            // The server's copy is 500×500, so the crop output, not the 800×600 source, is what
            // was uploaded.
            assertEquals(500, served.getWidth());
            assertEquals(500, served.getHeight());
        }
        ImageView menuHead = menu.findViewById(R.id.riv_userHead);
        ImageView homeHead = a.findViewById(R.id.ivUserHeadImg);
        // Both the menu avatar and the home avatar must reload as rounded bitmaps after the
        // upload.
        TestUtil.idleMainUntil(() -> menuHead.getDrawable() instanceof android.support.v4.graphics.drawable.RoundedBitmapDrawable
                && homeHead.getDrawable() instanceof android.support.v4.graphics.drawable.RoundedBitmapDrawable);
        TestUtil.click(a.findViewById(R.id.iv_user));
        settle(a.findViewById(R.id.drawer_layout));
        TestUtil.screenshot(a, "side_menu");
    }

    // ---- side menu entries ----
    @Test
    public void eachSideMenuEntryOpensItsScreen() throws Exception {
        MainActivity a = start();
        View menu = a.findViewById(R.id.fragment_menuLeft);
        // ids and screens are parallel arrays of eleven entries; clicking ids[i] must start
        // screens[i].
        int[] ids = {R.id.line_orderSet, R.id.lin_myGetMoney, R.id.lin_myMoney, R.id.lin_myBank, R.id.lin_myFans,
                R.id.lin_MyRecord, R.id.lin_MyDiscount, R.id.lin_invite, R.id.lin_systemMsg, R.id.lin_suggest, R.id.lin_set};
        Class<?>[] screens = {OrderRecSettingActivity.class, MyEarningsActivity.class, MyMoneyActivity.class,
                BankCardActivity.class, MyFansActivity.class, MyRcordActivity.class, CouponActivity.class,
                InvitationActivity.class, MyMessageActivity.class, ComplaintFeedbackActivity.class, SetActivity.class};
        for (int i = 0; i < ids.length; i++) {
            TestUtil.click(menu.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started(a));
        }
        // The bank card entry posts a sticky event naming the side menu fragment class as the
        // caller, and the record entry posts a sticky event with the title.
        assertEquals("com.app.tchwyyj.fragment.MenuLeft",
                EventBus.getDefault().getStickyEvent(BankCardActEvent.class).getCurrentClassName());
        assertEquals("我的履历", EventBus.getDefault().getStickyEvent(MyRcordEvent.class).getTitle());
        TestUtil.click(menu.findViewById(R.id.lin_about));
        Intent web = TestUtil.nextStarted(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The about entry opens WebActivity with type extra 2.
        assertEquals(2, web.getIntExtra("type", 0));
    }

    // ---- the back key ----
    @Test
    public void backClosesTheMenuThenHintsBeforeExiting() throws Exception {
        MainActivity a = start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        TestUtil.click(a.findViewById(R.id.iv_user));
        settle(drawer);
        // With the drawer open, the first back press only closes it and must not show the exit
        // hint.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse("再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
        // With the drawer closed, a back press shows the exit hint but does not finish the
        // activity; only a second press would exit.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
