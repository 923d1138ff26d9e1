/*
 * Robolectric tests for the money screens (earnings, earnings details, class time, balance,
 * withdrawal, withdrawal history and bank cards), run against the fake ApiServer. Each test logs
 * in through TestUtil, opens a side-menu entry with menu(), and follows further taps with next().
 * next() builds the activity a screen asked to start and records its controller in opened, so
 * tearDown can destroy them newest first. Assertions wait on shown texts through texts and
 * waitText, and read the server's JSON lists to check the withdrawals and cards the app created.
 * One test replaces RxJava's global error handler; tearDown resets it.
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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tchwyyj.activity.AddBankCardActivity;
import com.app.tchwyyj.activity.BankCardActivity;
import com.app.tchwyyj.activity.CourseDetailsActivity;
import com.app.tchwyyj.activity.HistoryMoneyActivity;
import com.app.tchwyyj.activity.MoneyDetailsActivity;
import com.app.tchwyyj.activity.MyEarningsActivity;
import com.app.tchwyyj.activity.MyMoneyActivity;
import com.app.tchwyyj.activity.OpenClassDetailsActivity;
import com.app.tchwyyj.activity.StartMoneyActivity;
import com.app.tchwyyj.activity.TheClassTimeActivity;
import com.app.tchwyyj.activity.TouchBalanceActivity;
import com.app.tchwyyj.event.OpenClassDetailsEvent;
import com.app.tchwyyj.server.ApiServer;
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
import java.util.List;

/** Money: earnings, earnings details, class time, balance, withdrawals and bank cards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoneyTest {
    /**
     * Fetched before each test. Tests edit its records to arrange data and read them to check what
     * the app sent.
     */
    private ApiServer server;
    /**
     * Controllers in creation order. Some tests reach a screen by index; index 0 is the login's
     * main screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = TestUtil.server();
    }

    @After
    public void tearDown() {
        // Walking backwards destroys the newest screens first without reordering the list.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // Passing null restores RxJava's default handling after a test that collected errors.
        RxJavaPlugins.setErrorHandler(null);
    }

    // ---- helpers ----

    /** Logs in as that teacher, taps the side-menu entry and builds the screen it opens. */
    private <T extends Activity> T menu(String phone, String pwd, int id, Class<T> type) {
        // The login controller is recorded first, so it is destroyed last.
        ActivityController<?> c = TestUtil.login(phone, pwd);
        opened.add(c);
        main = c.get();
        TestUtil.click(main.findViewById(id));
        return next(main, type);
    }

    private <T extends Activity> T menu(int id, Class<T> type) {
        // The default account, whose data the other tests assert.
        return menu("13800000001", "123456", id, type);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = TestUtil.nextStarted(from);
        // Fails with a clear message when the tap started nothing.
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the started intent, so its extras reach the activity.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** All the texts shown under the view, joined. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitText(View v, String text) {
        // Keeps idling until the text appears anywhere under the view, for data that arrives from
        // the server.
        TestUtil.idleMainUntil(() -> texts(v).contains(text));
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows that are laid out are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in:\n" + texts(list));
    }

    /** The data rows of an XRecyclerView (less its refresh and load-more rows). */
    private static int rows(RecyclerView list) {
        // For example, 10 lessons give an adapter count of 12.
        return list.getAdapter().getItemCount() - 2;
    }

    /** Scrolls the list to its end, where it asks for more after a delay. */
    private static void scrollToEnd(RecyclerView list) {
        // The last adapter position is the load-more footer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestUtil.idleFor(100);
        // Reports the idle scroll state by hand, because no real gesture happened that would
        // report it.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls the list to its end and lets its delayed load-more run. */
    private static void loadMore(RecyclerView list) {
        scrollToEnd(list);
        // 1100 ms clears the 1000 ms delay. The answer may come later, so callers wait with
        // idleMainUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject teacher() {
        return server.find("teachers", "1");
    }

    /** 我的余额 → 提现, with the first card shown. */
    private StartMoneyActivity startMoney() {
        MyMoneyActivity money = menu(R.id.lin_myMoney, MyMoneyActivity.class);
        // Waits until the balance has loaded before tapping 提现.
        TestUtil.idleMainUntil(() -> text(money, R.id.tv_money).equals("560.00"));
        TestUtil.click(money.findViewById(R.id.btn_getMoney));
        StartMoneyActivity s = next(money, StartMoneyActivity.class);
        // The withdrawal screen is ready once the first card, ending 3446, is shown.
        TestUtil.idleMainUntil(() -> text(s, R.id.tv_bankEndNum).equals("尾号3446储蓄卡"));
        return s;
    }

    /** 我的收入 → 收入明细: its lessons list. */
    private RecyclerView lessons(Activity earnings) {
        TestUtil.click(earnings.findViewById(R.id.ll_touch_balance));
        TouchBalanceActivity a = next(earnings, TouchBalanceActivity.class);
        // The lessons list sits in the fl_content fragment; the open-class tab has its own
        // rc_view.
        return a.findViewById(R.id.fl_content).findViewById(R.id.rc_view);
    }

    private List<JsonObject> withdrawals() {
        List<JsonObject> out = new ArrayList<>();
        // Reads the server's list as it is now, so it includes withdrawals the app has just
        // created.
        for (int i = 0; i < server.list("withdrawals").size(); i++) out.add(server.list("withdrawals").get(i).getAsJsonObject());
        return out;
    }

    // ---- earnings summary ----

    @Test
    public void earningsSummaryShowsTheServersFigures() throws Exception {
        ActivityController<?> main = TestUtil.login();
        opened.add(main);
        // changed after the login: the screen shows what the server answers now
        teacher().addProperty("balance", "300.00");
        teacher().addProperty("total_length", "99000");
        TestUtil.click(main.get().findViewById(R.id.lin_myGetMoney));
        MyEarningsActivity a = next(main.get(), MyEarningsActivity.class);
        // Waiting on the income means the answer has arrived before the other fields are checked.
        TestUtil.idleMainUntil(() -> text(a, R.id.tv_income).equals("1280.00"));
        assertEquals("账户余额:  300.00元", text(a, R.id.tv_balance));
        // 99000 s is 27.5 hours, which shows as 27:30:00.
        assertEquals("27:30:00", text(a, R.id.tv_time));
        assertEquals("2", text(a, R.id.tv_detail));
        TestUtil.screenshot(a, "money_earnings");
    }

    // ---- earnings details ----

    @Test
    public void earningsDetailsListLessonsAndOpenClassesAndRowsOpenTheirDetails() throws Exception {
        MyEarningsActivity e = menu(R.id.lin_myGetMoney, MyEarningsActivity.class);
        TestUtil.click(e.findViewById(R.id.ll_touch_balance));
        TouchBalanceActivity a = next(e, TouchBalanceActivity.class);
        RecyclerView lessons = a.findViewById(R.id.fl_content).findViewById(R.id.rc_view);
        // The cancelled lesson is among those loaded, so its row showing means the list has
        // filled.
        waitText(lessons, "已取消");
        assertEquals(3, rows(lessons));
        assertTrue(texts(a.findViewById(R.id.fl_content)).contains("共完成2节课"));
        // The lesson dated 2025-06-15 shows what it earned.
        assertTrue(texts(row(lessons, "2025-06-15")).contains("+100元"));
        TestUtil.screenshot(a, "money_touch_balance");

        // A cancelled lesson opens its summary with id 5 and type 1.
        TestUtil.click(row(lessons, "已取消"));
        Intent lesson = shadowOf(a).peekNextStartedActivity();
        assertEquals("5", lesson.getStringExtra("id"));
        assertEquals(1, lesson.getIntExtra("type", 0));
        CourseDetailsActivity d = next(a, CourseDetailsActivity.class);
        // A cancelled order shows its cancel time under the 取消时间： label.
        TestUtil.idleMainUntil(() -> text(d, R.id.tv_update_time).startsWith("取消时间："));
        assertEquals("已取消订单", text(d, R.id.tv_state));

        TestUtil.click(a.findViewById(R.id.tv_openClass));
        // The second fragment the manager holds is the open-class tab's.
        View open = a.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView classes = open.findViewById(R.id.rc_view);
        waitText(classes, "+150.00元");
        assertTrue(texts(open).contains("共完成1订单"));
        assertEquals(1, rows(classes));
        TestUtil.screenshot(a, "money_touch_balance_open");
        // An open-class row passes its order in a sticky OpenClassDetailsEvent; the type is
        // checked as the exact string 666.
        TestUtil.click(row(classes, "06月21日"));
        OpenClassDetailsEvent event = EventBus.getDefault().getStickyEvent(OpenClassDetailsEvent.class);
        assertEquals("1", event.getOrderId());
        assertEquals("666", event.getType());
        OpenClassDetailsActivity o = next(a, OpenClassDetailsActivity.class);
        // The details screen has loaded once its class time text is filled.
        TestUtil.idleMainUntil(() -> !text(o, R.id.tv_openClassTime).isEmpty());
    }

    @Test
    public void lessonEarningsPageTenAtATimeAndRefreshStartsAgain() throws Exception {
        // Adds 11 copies of order 4, ids 100 to 110, starting May 10 to May 20. With the 3 seeded
        // lessons that makes 14: a page of 10, then 4 more.
        for (int i = 0; i < 11; i++) {
            JsonObject o = ApiServer.copy(server.find("orders", "4"));
            o.addProperty("id", String.valueOf(100 + i));
            o.addProperty("class_start_time", "2025-05-" + (10 + i) + " 09:00");
            server.list("orders").add(o);
        }
        MyEarningsActivity e = menu(R.id.lin_myGetMoney, MyEarningsActivity.class);
        RecyclerView lessons = lessons(e);
        TestUtil.idleMainUntil(() -> rows(lessons) == 10);
        loadMore(lessons);
        TestUtil.idleMainUntil(() -> rows(lessons) == 14);
        // pulled down from its top and let go
        long t = SystemClock.uptimeMillis();
        lessons.scrollToPosition(0);
        TestUtil.idleFor(100);
        lessons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // A pull-down from y 50 to 500 in 50 px steps starts the refresh.
        for (int y = 100; y <= 500; y += 50) lessons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        lessons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The refresh loads page one again, so 14 drops back to 10.
        TestUtil.idleMainUntil(() -> rows(lessons) == 10);
    }

    @Test
    public void leavingEarningsDetailsWhileTheyLoadDropsWhatIsPending() throws Exception {
        // what a device's app would die of: an error no consumer takes
        List<Throwable> errors = new ArrayList<>();
        // Collects errors nobody subscribed for, instead of letting them reach the default
        // handler.
        RxJavaPlugins.setErrorHandler(errors::add);
        MyEarningsActivity e = menu(R.id.lin_myGetMoney, MyEarningsActivity.class);
        RecyclerView lessons = lessons(e);
        TestUtil.idleMainUntil(() -> rows(lessons) == 3);
        // left while a load-more waits out its delay
        scrollToEnd(lessons);
        // Destroys the details screen while the load-more is still pending, then runs past its
        // delay.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestUtil.idleFor(500);
        // left while both lists' answers are on their way
        server.slowPath("index.php/Teacherapi/User/order_list", 1000);
        server.slowPath("index.php/Teacherapi/OpenClassOrder/history_order", 1000);
        lessons(e);
        // Removes and destroys the second details screen before its answers arrive. The 2000 ms
        // idle then lets them land.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        TestUtil.idleFor(2000);
        // An empty list prints as "[]", meaning no stray error surfaced.
        assertEquals("[]", errors.toString());
    }

    // ---- class time ----

    @Test
    public void classTimeListsTheFinishedLessonsWithTheirLength() throws Exception {
        // 2700 s gives order 6 a length of 45 minutes.
        server.find("orders", "6").addProperty("trained_seconds", "2700");
        MyEarningsActivity e = menu(R.id.lin_myGetMoney, MyEarningsActivity.class);
        TestUtil.click(e.findViewById(R.id.ll_time));
        TheClassTimeActivity a = next(e, TheClassTimeActivity.class);
        RecyclerView list = a.findViewById(R.id.rc_view);
        waitText(list, "45分钟");
        // Two finished lessons are listed, each with its length.
        assertEquals(2, rows(list));
        assertTrue(texts(row(list, "2025-06-20")).contains("60分钟"));
        assertTrue(texts(row(list, "45分钟")).contains("课程分类: 普拉提"));
        TestUtil.screenshot(a, "money_class_time");
    }

    // ---- balance ----

    @Test
    public void balanceShowsBalanceAndIncomeAndLeadsToHistoryAndWithdrawal() throws Exception {
        MyMoneyActivity a = menu(R.id.lin_myMoney, MyMoneyActivity.class);
        TestUtil.idleMainUntil(() -> text(a, R.id.tv_money).equals("560.00"));
        assertEquals("累计收入:  1280.00元", text(a, R.id.tv_moneyCount));
        TestUtil.screenshot(a, "money_balance");
        // The title's right-hand text opens the withdrawal history.
        TestUtil.click(a.findViewById(R.id.tv_title2));
        assertEquals(HistoryMoneyActivity.class.getName(), TestUtil.nextStarted(a).getComponent().getClassName());
        TestUtil.click(a.findViewById(R.id.btn_getMoney));
        StartMoneyActivity s = next(a, StartMoneyActivity.class);
        // The withdrawal screen shows the same balance.
        assertTrue(text(s, R.id.tv_haveMoney).contains("560.00"));
    }

    // ---- withdrawal ----

    @Test
    public void withdrawalIsRecordedAndLowersTheBalance() throws Exception {
        StartMoneyActivity s = startMoney();
        assertEquals("中国工商银行", text(s, R.id.tv_bankName));
        TestUtil.screenshot(s, "money_withdraw");
        type(s, R.id.edt_money, "100");
        TestUtil.click(s.findViewById(R.id.btn_requestMoney));
        TestUtil.idleMainUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1-3个工作日"));
        // The server lowers the balance right away: 560.00 − 100 = 460.00.
        assertEquals("460.00", teacher().get("balance").getAsString());
        // Index 3 is the new withdrawal, after the three seeded ones.
        JsonObject w = withdrawals().get(3);
        assertEquals("100.00", w.get("money").getAsString());
        assertEquals("0", w.get("status").getAsString());
        // The record keeps the chosen card's last four digits.
        assertEquals("3446", w.get("bank_card_number_suffix").getAsString());
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_confirm));
        // Confirming the hint closes the withdrawal screen.
        assertTrue(s.isFinishing());
    }

    @Test
    public void withdrawalRefusesAnEmptyAmountOrMoreThanTheBalance() throws Exception {
        StartMoneyActivity s = startMoney();
        // No amount is typed yet.
        TestUtil.click(s.findViewById(R.id.btn_requestMoney));
        assertEquals("请输入提现金额！", toast());
        // 560.01 is over the balance by 0.01.
        type(s, R.id.edt_money, "560.01");
        TestUtil.click(s.findViewById(R.id.btn_requestMoney));
        assertEquals("提现金额不能大于可用余额！", toast());
        TestUtil.click(s.findViewById(R.id.tv_allMoney));
        // 全部 fills in the whole balance.
        assertEquals("560.00", text(s, R.id.edt_money));
        // After a pause, still only the three seeded withdrawals exist and the balance is
        // unchanged, so the refused attempts sent nothing.
        TestUtil.idleFor(300);
        assertEquals(3, withdrawals().size());
        assertEquals("560.00", teacher().get("balance").getAsString());
    }

    @Test
    public void aRecreatedWithdrawalKeepsTheBalanceAndRefusesANonNumber() throws Exception {
        startMoney();
        // Recreates the withdrawal screen, the last opened controller, and works on the new
        // instance.
        StartMoneyActivity s = (StartMoneyActivity) opened.get(opened.size() - 1).recreate().get();
        assertTrue(text(s, R.id.tv_haveMoney).contains("560.00"));
        // A lone "." is refused as an amount.
        type(s, R.id.edt_money, ".");
        TestUtil.click(s.findViewById(R.id.btn_requestMoney));
        assertEquals("请输入正确的提现金额！", toast());
    }

    @Test
    public void aTeacherWithoutCardsOrWithdrawalsSeesTheHints() throws Exception {
        // The second account has no cards and no withdrawals.
        BankCardActivity cards = menu("13800000002", "654321", R.id.lin_myBank, BankCardActivity.class);
        TestUtil.idleMainUntil(() -> cards.findViewById(R.id.tvNoDataHint).getVisibility() == View.VISIBLE);
        // main still refers to this account's main screen, so its menu opens the balance.
        TestUtil.click(main.findViewById(R.id.lin_myMoney));
        MyMoneyActivity money = next(main, MyMoneyActivity.class);
        TestUtil.idleMainUntil(() -> text(money, R.id.tv_moneyCount).contains("0.00"));
        TestUtil.click(money.findViewById(R.id.btn_getMoney));
        StartMoneyActivity s = next(money, StartMoneyActivity.class);
        // The withdrawal screen finds no card and asks the teacher to add one.
        TestUtil.idleMainUntil(() -> "请添加银行卡".equals(toast()));
        TestUtil.click(s.findViewById(R.id.tv_allMoney));
        // With a zero balance, 全部 refuses instead of filling in 0.
        assertEquals("目前没有可用余额可以提现！", toast());
        TestUtil.click(money.findViewById(R.id.tv_title2));
        HistoryMoneyActivity h = next(money, HistoryMoneyActivity.class);
        TestUtil.idleMainUntil(() -> text(h, R.id.tvNoDataHint).equals("暂无提现信息~"));
        // The history list is hidden behind its hint.
        assertEquals(View.GONE, h.findViewById(R.id.rclView).getVisibility());
    }

    // ---- withdrawal history ----

    @Test
    public void historyListsTheWithdrawalsTenAPage() throws Exception {
        // Adds 10 copies of withdrawal 1, ids 10 to 19, dated April 10 to 19.
        for (int i = 0; i < 10; i++) {
            JsonObject w = ApiServer.copy(server.find("withdrawals", "1"));
            w.addProperty("id", String.valueOf(10 + i));
            w.addProperty("create_time", "2025-04-" + (10 + i) + " 10:00");
            server.list("withdrawals").add(w);
        }
        MyMoneyActivity money = menu(R.id.lin_myMoney, MyMoneyActivity.class);
        TestUtil.click(money.findViewById(R.id.tv_title2));
        HistoryMoneyActivity a = next(money, HistoryMoneyActivity.class);
        RecyclerView list = a.findViewById(R.id.rclView);
        TestUtil.idleMainUntil(() -> rows(list) == 10);
        assertEquals("共完成11笔提现", text(a, R.id.tvMoneyGet));
        // newest first
        waitText(list, "审核中");
        // Child 0 is the refresh header, so child 1 is the newest withdrawal.
        assertTrue(texts(list.getChildAt(1)).contains("2025-06-28 16:00"));
        TestUtil.screenshot(a, "money_history");
        loadMore(list);
        // The second page brings the rest: 13 rows.
        TestUtil.idleMainUntil(() -> rows(list) == 13);
        // a page past the end keeps the rows shown
        loadMore(list);
        // A page past the end shows a toast and keeps the 13 rows.
        TestUtil.idleMainUntil(() -> "暂无更多数据".equals(toast()));
        assertEquals(13, rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    // ---- withdrawal details ----

    @Test
    public void aHistoryRowOpensItsWithdrawalDetails() throws Exception {
        MyMoneyActivity money = menu(R.id.lin_myMoney, MyMoneyActivity.class);
        TestUtil.click(money.findViewById(R.id.tv_title2));
        HistoryMoneyActivity h = next(money, HistoryMoneyActivity.class);
        RecyclerView list = h.findViewById(R.id.rclView);
        waitText(list, "提现失败");
        // The failed withdrawal's row opens its details.
        TestUtil.click(row(list, "提现失败"));
        MoneyDetailsActivity a = next(h, MoneyDetailsActivity.class);
        TestUtil.idleMainUntil(() -> text(a, R.id.tv_money).equals("提现金额: 100.00元"));
        assertEquals("提现时间: 2025-06-01 09:30", text(a, R.id.tv_time));
        assertEquals("提现银行: 招商银行", text(a, R.id.tv_bank));
        // Only the last four digits of the account are shown.
        assertEquals("银行账号: **** **** **** 7883", text(a, R.id.tv_bankNum));
        assertTrue(text(a, R.id.tv_state).endsWith("提现失败"));
        TestUtil.screenshot(a, "money_details");
    }

    // ---- bank cards ----

    @Test
    public void bankCardsListTheCardsAndOnlySelectModePicksOne() throws Exception {
        BankCardActivity cards = menu(R.id.lin_myBank, BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rclView);
        waitText(list, "尾号7883储蓄卡");
        // This list has no refresh or load-more rows, so its adapter count is the number of cards.
        assertEquals(2, list.getAdapter().getItemCount());
        TestUtil.screenshot(cards, "money_bank_cards");
        TestUtil.click(row(list, "招商银行"));
        // Tapping a card outside select mode keeps the list open.
        assertFalse(cards.isFinishing());

        // startMoney logs in again and opens the withdrawal screen from a new main screen.
        StartMoneyActivity s = startMoney();
        TestUtil.click(s.findViewById(R.id.rl_bankLayout));
        BankCardActivity pick = next(s, BankCardActivity.class);
        RecyclerView picks = pick.findViewById(R.id.rclView);
        waitText(picks, "招商银行");
        TestUtil.click(row(picks, "招商银行"));
        // Picking a card in select mode closes the list, and the withdrawal screen shows the
        // picked card.
        assertTrue(pick.isFinishing());
        assertEquals("尾号7883储蓄卡", text(s, R.id.tv_bankEndNum));
        type(s, R.id.edt_money, "50");
        TestUtil.click(s.findViewById(R.id.btn_requestMoney));
        TestUtil.idleMainUntil(() -> withdrawals().size() == 4);
        // The new withdrawal is made on the picked card.
        assertEquals("招商银行", withdrawals().get(3).get("bank_name").getAsString());
    }

    // ---- adding a bank card ----

    @Test
    public void addingACardChecksTheFormAndTheNumberThenItIsListed() throws Exception {
        BankCardActivity cards = menu(R.id.lin_myBank, BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rclView);
        waitText(list, "招商银行");
        TestUtil.click(cards.findViewById(R.id.iv_Add_title));
        AddBankCardActivity a = next(cards, AddBankCardActivity.class);
        TestUtil.click(a.findViewById(R.id.btn_makeSure));
        // The form is checked field by field; the name is checked first.
        assertEquals("请输入持卡人姓名", toast());
        type(a, R.id.edt_userName, "王丽");
        type(a, R.id.edt_cardNum, "6225880123456784");
        type(a, R.id.edt_cardByBank, "中国银行");
        type(a, R.id.edt_cardByAddr, "北京西单支行");
        TestUtil.click(a.findViewById(R.id.btn_makeSure));
        // This number is refused locally. It differs from the number accepted below only in its
        // last digit.
        assertEquals("请输入正确的银行卡号", toast());
        // a card already bound is refused by the server
        type(a, R.id.edt_cardNum, "6214830100556677883");
        TestUtil.click(a.findViewById(R.id.btn_makeSure));
        TestUtil.idleMainUntil(() -> "该银行卡已绑定".equals(toast()));
        // A server refusal keeps the form open for another try.
        assertFalse(a.isFinishing());
        TestUtil.screenshot(a, "money_add_card");

        type(a, R.id.edt_cardNum, "6225880123456783");
        TestUtil.click(a.findViewById(R.id.btn_makeSure));
        TestUtil.idleMainUntil(a::isFinishing);
        // The new card is stored as id 3.
        JsonObject card = server.find("bank_cards", "3");
        assertEquals("北京西单支行", card.get("bank_breach_name").getAsString());
        assertEquals("6225880123456783", card.get("bank_card_number").getAsString());
        // opened.get(1) is the card list. Pausing and resuming it loads the cards again, now with
        // the new one.
        opened.get(1).pause().resume();
        waitText(list, "尾号6783储蓄卡");
    }
}
