/*
 * Drives the points-shop screens end to end under Robolectric against an in-process ApiServer
 * obtained from TestUtil, whose JSON store each test reads back to check what the app wrote.
 * Helpers chain logins, taps and activity builds into paths such as shop, cart, 确认订单, cashier and
 * 兑换记录, registering every controller in `opened` so tearDown can destroy them. Because app
 * requests answer asynchronously and refresh or load-more are delayed by 1 s, most steps wait on
 * the main looper until a view or toast shows the expected state. Screens left on the back stack
 * are revisited with back(), which replays pause and resume so they reload.
 */
package com.app.tchwyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tchwyyj.activity.CashierDeskActivity;
import com.app.tchwyyj.activity.ClassificationDetailsActivity;
import com.app.tchwyyj.activity.CommodityDetailsActivity;
import com.app.tchwyyj.activity.ConfirmAn0rderActivity;
import com.app.tchwyyj.activity.CouponActivity;
import com.app.tchwyyj.activity.CouponsToRemindActivity;
import com.app.tchwyyj.activity.CreditsExchangeActivity;
import com.app.tchwyyj.activity.ForSuccessfulActivity;
import com.app.tchwyyj.activity.LogisticsInfoActivity;
import com.app.tchwyyj.activity.MainActivity;
import com.app.tchwyyj.activity.MyAddressActivity;
import com.app.tchwyyj.activity.MyMessageActivity;
import com.app.tchwyyj.activity.OrderDetailsActivity;
import com.app.tchwyyj.activity.ProductCategoryActivity;
import com.app.tchwyyj.activity.ProductChangeActivity;
import com.app.tchwyyj.activity.ShippingAddressActivity;
import com.app.tchwyyj.activity.ShoppingCartActivity;
import com.app.tchwyyj.activity.SpecialOfferActivity;
import com.app.tchwyyj.bean.CartIndexBean;
import com.app.tchwyyj.server.ApiServer;
import com.google.gson.JsonElement;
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
import java.util.Arrays;
import java.util.List;

/** Points shop: goods, cart, orders paid with points, addresses, logistics, coupons, offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopTest {
    /**
     * The fake backend for this test; find, list, slowPath and breakPath read or alter its data
     * and its paths.
     */
    private ApiServer server;
    /**
     * Every controller built here, in opening order, so tearDown can destroy them in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set only by records(); tests that read it afterwards, such as the paid-order check, must
     * reach records() first, for example through cashier().
     */
    private ProductChangeActivity records;

    /**
     * A fresh server per test, so counts like carts or shop_orders start from the same seed each
     * time.
     */
    @Before
    public void setUp() throws Exception {
        server = TestUtil.server();
    }

    @After
    public void tearDown() {
        // Destroys from the newest screen back to the login screen, mirroring how a back stack
        // unwinds.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Screens the app already destroyed (for example after finishing) are skipped, since
            // pausing a destroyed controller again would fail.
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
    }

    // ---- helpers ----

    private MainActivity login(String phone, String pwd) {
        // The login controller joins `opened` so MainActivity is torn down like the rest.
        ActivityController<MainActivity> main = TestUtil.login(phone, pwd);
        opened.add(main);
        return main.get();
    }

    /** Builds the activity that `from` started last, checking its class. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // The intent comes from `from`'s shadow; the class-name check fails fast if the tap opened
        // a different screen.
        Intent intent = TestUtil.nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen sends its first requests before the
        // test continues.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Taps the view, then builds the activity it started (at once or on the server's answer). */
    private <T extends Activity> T tap(Activity from, View view, Class<T> cls) {
        // Some taps start the next screen at once, others only after a server answer, so the wait
        // below covers both.
        TestUtil.click(view);
        TestUtil.idleMainUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    /** Returns to an activity left on the back stack (pause and resume, as coming back does). */
    private void back(Activity a) {
        // Matches by identity, so only the controller that owns `a` is cycled; its onResume
        // reloading is what the tests rely on.
        for (ActivityController<?> c : opened) {
            if (c.get() == a) c.pause().resume();
        }
    }

    /** The number of data rows of a (X)RecyclerView: the adapter's rows that are no header or footer. */
    private static int rows(RecyclerView rv) {
        // A view type of -10000 or lower counts as a header or footer; for types [-10001, 0, 0,
        // -10002] this returns 2.
        RecyclerView.Adapter<?> ad = rv.getAdapter();
        int n = 0;
        for (int i = 0; i < ad.getItemCount(); i++) {
            if (ad.getItemViewType(i) > -10000) n++;
        }
        return n;
    }

    /** The view of data row i, scrolled into view. */
    private static View row(RecyclerView rv, int i) {
        // Maps data-row index i to an adapter position by skipping header and footer types; i must
        // be below rows(rv), since the loop has no other stop.
        int pos = 0;
        // n starts at -1 and rises on each data row; for types [-10001, 0, 0] and i = 1, position
        // 1 makes n 0 and position 2 makes n 1, so pos is 2.
        for (int n = -1; ; pos++) {
            if (rv.getAdapter().getItemViewType(pos) > -10000 && ++n == i) break;
        }
        rv.scrollToPosition(pos);
        // The scroll only takes effect on the next layout pass, and without running it the view
        // holder for pos may not exist yet.
        idle(0);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Scrolls to the list's end, which asks for the next page (after the app's 1 s delay). */
    private static void loadMore(RecyclerView rv) {
        // Scrolling to the last adapter position puts the footer in view, which is what the list
        // watches before paging.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(0);
        // The idle scroll-state callback is invoked directly after the layout pass, as it would be
        // when a real scroll comes to rest.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 1000 ms covers the app's delay before it sends the next-page request; callers still wait
        // for the answer.
        idle(1000);
    }

    /**
     * Blocks until exactly n data rows show and returns the view cast, so callers can chain row()
     * on it.
     */
    private static RecyclerView waitRows(View rv, int n) {
        TestUtil.idleMainUntil(() -> rows((RecyclerView) rv) == n);
        return (RecyclerView) rv;
    }

    /** Runs the main looper's tasks due within ms (the app delays refresh and load-more by 1 s). */
    private static void idle(long ms) {
        // idleFor advances the looper's clock, so tasks posted with a delay up to ms run; idle(0)
        // only runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView (EditText included), or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitText(Activity a, int id, String text) {
        // contains, not equals, so labels with prefixes such as currency or units still match.
        TestUtil.idleMainUntil(() -> text(a, id).contains(text));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        // ShadowToast keeps the latest toast text, or null if none has shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private String field(String kind, String id, String field) {
        // Reads a field of one stored record as a string; find returns null for an unknown id,
        // which makes this call fail.
        return server.find(kind, id).get(field).getAsString();
    }

    /**
     * Counts records of a kind whose teacher_id matches, e.g. the cart rows of teacher "1".
     */
    private int count(String kind, String teacher) {
        int n = 0;
        // Every element of the kind is expected to carry teacher_id, or getAsString fails on null.
        for (JsonElement e : server.list(kind)) {
            if (e.getAsJsonObject().get("teacher_id").getAsString().equals(teacher)) n++;
        }
        return n;
    }

    /** Home page 积分兑换 -> the points shop, its first page of goods loaded. */
    private CreditsExchangeActivity shop(String phone, String pwd) {
        // Reaches the shop through the home page's 积分兑换 entry rather than building it directly, so
        // the intent the app sends is used.
        MainActivity main = login(phone, pwd);
        CreditsExchangeActivity shop = tap(main, main.findViewById(R.id.linGift), CreditsExchangeActivity.class);
        // The first page holds 10 goods; loadMore adds the rest.
        waitRows(shop.findViewById(R.id.rc_view), 10);
        // Lets short follow-up tasks after the first page settle before the caller taps rows.
        idle(100);
        return shop;
    }

    private CreditsExchangeActivity shop() {
        // Teacher 1's login, which owns the seeded cart, addresses and orders.
        return shop("13800000001", "123456");
    }

    /** 立即购买 on the goods of the shop's row i (named name): 确认订单 in buy-now mode. */
    private ConfirmAn0rderActivity buyNow(CreditsExchangeActivity shop, int i, String name) {
        // Row i of the goods list opens its details screen directly, without a server round trip,
        // so next() is enough.
        TestUtil.click(row(shop.findViewById(R.id.rc_view), i));
        CommodityDetailsActivity goods = next(shop, CommodityDetailsActivity.class);
        // Waiting for the name makes sure the details loaded before 立即购买 is tapped.
        waitText(goods, R.id.tv_name, name);
        return tap(goods, goods.findViewById(R.id.tv_buy), ConfirmAn0rderActivity.class);
    }

    /** The cart with the first row ticked, settled into 确认订单. */
    private ConfirmAn0rderActivity confirmFromCart() {
        CreditsExchangeActivity shop = shop();
        // The cart of teacher 1 starts with 2 rows.
        ShoppingCartActivity cart = tap(shop, shop.findViewById(R.id.iv_shapping_cart), ShoppingCartActivity.class);
        // Ticking the first row makes it the only one settled; 240.00 below is that row's total.
        TestUtil.click(row(waitRows(cart.findViewById(R.id.rc_view), 2), 0).findViewById(R.id.cb_select));
        ConfirmAn0rderActivity confirm = tap(cart, cart.findViewById(R.id.tv_settle), ConfirmAn0rderActivity.class);
        // The confirm screen loads the default address and the price separately, so both are
        // awaited.
        waitText(confirm, R.id.tv_addr, "王府井大街1号");
        waitText(confirm, R.id.tv_money, "240.00");
        return confirm;
    }

    private MyAddressActivity addresses() {
        ConfirmAn0rderActivity confirm = confirmFromCart();
        // Tapping the address row of 确认订单 opens the address list, where teacher 1 has 2 addresses.
        MyAddressActivity a = tap(confirm, confirm.findViewById(R.id.ll_one), MyAddressActivity.class);
        waitRows(a.findViewById(R.id.rc_view), 2);
        return a;
    }

    /** 兑换记录, its tabs' lists loaded. */
    private ProductChangeActivity records() {
        CreditsExchangeActivity shop = shop();
        // Kept in the field so tests can inspect the records lists after later screens change
        // orders.
        records = tap(shop, shop.findViewById(R.id.tv_prduct_change), ProductChangeActivity.class);
        // Waiting on the first tab's single unpaid order is enough for the lists to be in place.
        waitRows(tab(records, 0), 1);
        return records;
    }

    /** The order list of tab i (100, 200, 300, 666, -100). */
    private static RecyclerView tab(FragmentActivity a, int i) {
        // Index i follows the fragment manager's order, which this code takes to match the tab
        // order given above.
        return a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.xclView);
    }

    /** The details of the first order under tab i. */
    private OrderDetailsActivity details(ProductChangeActivity records, int i) {
        // Only i 0, 1 and 2 have a tab header here (待支付, 待发货, 待收货); the click selects the tab
        // before its list is read.
        TestUtil.click(records.findViewById(Arrays.asList(R.id.tv_waitPay, R.id.tv_waitSend, R.id.tv_waitReceive).get(i)));
        TestUtil.click(row(waitRows(tab(records, i), 1), 0));
        OrderDetailsActivity d = next(records, OrderDetailsActivity.class);
        // The order number fills in from the server answer, so an empty label means the details
        // have not arrived.
        TestUtil.idleMainUntil(() -> !text(d, R.id.tv_orderNum).isEmpty());
        return d;
    }

    private CashierDeskActivity cashier() {
        OrderDetailsActivity d = details(records(), 0);
        // On an unpaid order the right button reads 去支付, which is what leads to the cashier.
        assertEquals("去支付", text(d, R.id.tv_cancel));
        CashierDeskActivity a = tap(d, d.findViewById(R.id.tv_cancel), CashierDeskActivity.class);
        // tv_number showing "1" means the order's goods arrived; the cashier loads them from the
        // server.
        waitText(a, R.id.tv_number, "1");
        return a;
    }

    private MyMessageActivity messages() {
        MainActivity main = login("13800000001", "123456");
        MyMessageActivity a = tap(main, main.findViewById(R.id.iv_msg), MyMessageActivity.class);
        // The special-offer badge showing "1" means the unread counts arrived.
        waitText(a, R.id.tv_special_msg_num, "1");
        return a;
    }

    // ---- shop, categories, goods ----

    @Test
    public void shopShowsPointsHotCategoriesAndPagedGoods() throws Exception {
        CreditsExchangeActivity a = shop();
        // Teacher 1 is seeded with 3000 points; later payment tests count down from this.
        assertEquals("3000", text(a, R.id.tv_integral));
        assertEquals("瑜伽装备", text(a, R.id.tv_one));
        assertEquals("健康食品", text(a, R.id.tv_three));
        TestUtil.screenshot(a, "shop");
        RecyclerView rv = a.findViewById(R.id.rc_view);
        // A second page adds one more good, 10 + 1 = 11 rows.
        loadMore(rv);
        waitRows(rv, 11);
    }

    @Test
    public void shopLeftBeforeItsAnswerIgnoresIt() throws Exception {
        // Holding the goods answer for 1000 ms lets the screen be destroyed before it arrives.
        server.slowPath("index.php/Teacherapi/Goods/index", 1000);
        MainActivity main = login("13800000001", "123456");
        TestUtil.click(main.findViewById(R.id.linGift));
        // a late answer touching the destroyed screen fails in its callbacks, which RxJava reports here
        List<Throwable> errors = new ArrayList<>();
        // RxJavaPlugins is global, so the handler is reset in finally to keep other tests from
        // inheriting it.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Built by hand and not added to `opened`, because it is destroyed right here.
            Robolectric.buildActivity(CreditsExchangeActivity.class, TestUtil.nextStarted(main)).setup().pause().stop().destroy();
            // 2000 ms passes the 1000 ms delay, so the late answer is delivered to the gone
            // screen.
            TestUtil.idleFor(2000);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's text shows any caught errors in the failure message.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void allGoodsShowsCategoriesAndTheirTags() throws Exception {
        CreditsExchangeActivity shop = shop();
        ProductCategoryActivity a = tap(shop, shop.findViewById(R.id.all), ProductCategoryActivity.class);
        ViewGroup left = a.findViewById(R.id.ll_left);
        // The left column fills with 4 categories once the server answers; the first category's
        // tags show by default.
        TestUtil.idleMainUntil(() -> left.getChildCount() == 4);
        assertEquals("瑜伽垫", ((TextView) ((ViewGroup) a.findViewById(R.id.flowlayout)).getChildAt(0)).getText());
        // Selecting the second category swaps the tag area to its 2 tags.
        TestUtil.click(left.getChildAt(1));
        ViewGroup tags = a.findViewById(R.id.flowlayout);
        assertEquals(2, tags.getChildCount());
        TestUtil.screenshot(a, "shop_categories");
        TestUtil.click(tags.getChildAt(0));
        Intent intent = TestUtil.nextStarted(a);
        assertEquals(ClassificationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The tag's id and name travel as string extras to the category goods screen.
        assertEquals("21", intent.getStringExtra("id"));
        assertEquals("瑜伽服", intent.getStringExtra("name"));
    }

    @Test
    public void hotCategoryListsItsGoods() throws Exception {
        CreditsExchangeActivity shop = shop();
        ClassificationDetailsActivity a = tap(shop, shop.findViewById(R.id.ll_one), ClassificationDetailsActivity.class);
        // The hot category 瑜伽装备 holds 5 goods, all on one page.
        RecyclerView rv = waitRows(a.findViewById(R.id.rc_view), 5);
        assertEquals("瑜伽装备", text(a, R.id.tv_title));
        TestUtil.screenshot(a, "shop_category_goods");
        TestUtil.click(row(rv, 4));
        // Row 4, the last good, carries goods_id 12 in the intent.
        assertEquals("12", TestUtil.nextStarted(a).getStringExtra("goods_id"));
    }

    @Test
    public void productAddsToCartAndBuysNow() throws Exception {
        CreditsExchangeActivity shop = shop();
        TestUtil.click(row(shop.findViewById(R.id.rc_view), 1));
        CommodityDetailsActivity a = next(shop, CommodityDetailsActivity.class);
        waitText(a, R.id.tv_name, "天然橡胶瑜伽垫");
        TestUtil.screenshot(a, "shop_goods");
        TestUtil.click(a.findViewById(R.id.tv_add_cart));
        TestUtil.idleMainUntil(() -> "已加入购物车".equals(toast()));
        // Teacher 1 starts with 2 cart rows, so the new entry makes 3.
        assertEquals(3, count("carts", "1"));
        ConfirmAn0rderActivity confirm = tap(a, a.findViewById(R.id.tv_buy), ConfirmAn0rderActivity.class);
        // Buy-now sends an empty options_id, unlike a cart settlement.
        assertEquals("", confirm.getIntent().getStringExtra("options_id"));
        // The good reaches 确认订单 as a sticky EventBus event rather than through the intent;
        // goods_id 2 is the good of row 1.
        assertEquals("2", EventBus.getDefault().getStickyEvent(CartIndexBean.ListBean.class).getGoods_id());
        waitText(confirm, R.id.tv_money, "800.00");
        // Buy-now shows a single goods row.
        assertEquals(1, rows(confirm.findViewById(R.id.rv_invited_to_record)));
    }

    // ---- cart, order confirmation, addresses ----

    @Test
    public void cartChangesCountRemovesAndSettles() throws Exception {
        CreditsExchangeActivity shop = shop();
        ShoppingCartActivity a = tap(shop, shop.findViewById(R.id.iv_shapping_cart), ShoppingCartActivity.class);
        RecyclerView rv = waitRows(a.findViewById(R.id.rc_view), 2);
        // The first cart row starts at quantity 2; plus raises it to 3 on the server too.
        TestUtil.click(row(rv, 0).findViewById(R.id.tv_plus));
        TestUtil.idleMainUntil(() -> ((TextView) row(rv, 0).findViewById(R.id.tv_num)).getText().equals("3"));
        assertEquals("3", field("carts", "1", "num"));
        // Deleting the second row leaves one cart row for teacher 1.
        TestUtil.click(row(rv, 1).findViewById(R.id.tv_delete));
        waitRows(rv, 1);
        assertEquals(1, count("carts", "1"));
        TestUtil.click(row(rv, 0).findViewById(R.id.cb_select));
        // Three of the first good at 120 each: 3 × 120 = 360.00, the same price that gives 240.00
        // for 2 in confirmFromCart.
        assertEquals("360.00", text(a, R.id.tv_money));
        TestUtil.screenshot(a, "shop_cart");
        TestUtil.click(a.findViewById(R.id.tv_settle));
        assertEquals(ConfirmAn0rderActivity.class.getName(), TestUtil.nextStarted(a).getComponent().getClassName());
        // The static select list carries the ticked cart ids to 确认订单.
        assertEquals(Arrays.asList("1"), ShoppingCartActivity.select);
    }

    @Test
    public void confirmedCartOrderIsCreatedAndOpensTheCashier() throws Exception {
        ConfirmAn0rderActivity a = confirmFromCart();
        assertEquals("240.00", text(a, R.id.tv_money));
        assertEquals("到付", text(a, R.id.tv_free));
        assertEquals(1, rows(a.findViewById(R.id.rv_invited_to_record)));
        TestUtil.screenshot(a, "shop_confirm");
        CashierDeskActivity cashier = tap(a, a.findViewById(R.id.tv_submit), CashierDeskActivity.class);
        // Order 6 is the newly created one; the seed holds fewer orders, so this id is new.
        JsonObject order = server.find("shop_orders", "6");
        assertEquals("100", order.get("status").getAsString());
        assertEquals("240", order.get("price").getAsString());
        // The settled row leaves the cart: 2 seeded rows minus 1 gives 1.
        assertEquals(1, count("carts", "1"));
        waitText(cashier, R.id.tv_money, "240");
    }

    @Test
    public void buyingWithoutAddressAsksForOne() throws Exception {
        // teacher 2: an empty cart and no address
        ConfirmAn0rderActivity a = buyNow(shop("13800000002", "654321"), 0, "加厚瑜伽垫");
        // ll_tow becomes visible only once the address answer says there is none.
        TestUtil.idleMainUntil(() -> a.findViewById(R.id.ll_tow).getVisibility() == View.VISIBLE);
        waitText(a, R.id.tv_money, "500.00");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_invited_to_record).getVisibility());
        TestUtil.click(a.findViewById(R.id.tv_submit));
        assertEquals("请先设置地址...", toast());
        // The refused submit creates no order for teacher 2.
        assertEquals(0, count("shop_orders", "2"));
    }

    @Test
    public void shippingHintBeforeTheCartLoadedDoesNotCrash() throws Exception {
        // With the cart request failing, the shipping hint's data never loads.
        server.breakPath("index.php/Teacherapi/Cart/index");
        ConfirmAn0rderActivity a = buyNow(shop(), 1, "天然橡胶瑜伽垫");
        TestUtil.idleMainUntil(() -> a.findViewById(R.id.tvNoDataHint).getVisibility() == View.VISIBLE);
        TestUtil.click(a.findViewById(R.id.iv_hint));
        // A crash would finish the activity, so still running means the tap was handled.
        assertFalse(a.isFinishing());
    }

    @Test
    public void addressListMarksTheCurrentOneAndTapMakesItDefault() throws Exception {
        ConfirmAn0rderActivity confirm = confirmFromCart();
        MyAddressActivity a = tap(confirm, confirm.findViewById(R.id.ll_one), MyAddressActivity.class);
        RecyclerView rv = waitRows(a.findViewById(R.id.rc_view), 2);
        // The check mark shows only on the address 确认订单 currently uses, the first one.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.iv_select).getVisibility());
        TestUtil.screenshot(a, "shop_addresses");
        TestUtil.click(row(rv, 1));
        // Choosing an address finishes the list, returning to 确认订单.
        TestUtil.idleMainUntil(a::isFinishing);
        // The chosen address becomes default and the old default is cleared, so only one stays at
        // "1".
        assertEquals("1", field("addresses", "2", "is_default"));
        assertEquals("0", field("addresses", "1", "is_default"));
        // Resuming 确认订单 makes it reload, and it then shows the new default's street.
        back(confirm);
        waitText(confirm, R.id.tv_addr, "中关村大街27号");
    }

    @Test
    public void shippingAddressAddsEditsAndRemoves() throws Exception {
        MyAddressActivity list = addresses();
        // the add button (the rows hold tv_addr ids too)
        ViewGroup root = (ViewGroup) list.findViewById(R.id.rc_view).getParent();
        // The last child of the list's parent is the add button, chosen by position because row
        // views use tv_addr ids too.
        ShippingAddressActivity add = tap(list, root.getChildAt(root.getChildCount() - 1), ShippingAddressActivity.class);
        String[] values = {"张三", "123", "上海市", "上海市", "浦东新区", "世纪大道100号"};
        int[] ids = {R.id.et_name, R.id.et_mobile, R.id.et_province, R.id.et_city, R.id.et_area, R.id.et_address};
        // "123" is an invalid phone, so the first save must be refused.
        for (int i = 0; i < ids.length; i++) type(add, ids[i], values[i]);
        TestUtil.click(add.findViewById(R.id.tv_save));
        TestUtil.idleMainUntil(() -> "请输入正确的手机号".equals(toast()));
        // Saving with a bad number keeps the form open.
        assertFalse(add.isFinishing());
        type(add, R.id.et_mobile, "13900000009");
        TestUtil.screenshot(add, "shop_address_edit");
        TestUtil.click(add.findViewById(R.id.tv_save));
        // The saved address becomes record 3 and the list grows to 3 rows; a new address is not
        // made default.
        RecyclerView rv = waitRows(list.findViewById(R.id.rc_view), 3);
        assertEquals("张三", field("addresses", "3", "name"));
        assertEquals("0", field("addresses", "3", "is_default"));

        // The edit icon of row 2 opens the same form, filled with the record's fields.
        TestUtil.click(row(rv, 2).findViewById(R.id.iv_change_addr));
        ShippingAddressActivity edit = next(list, ShippingAddressActivity.class);
        assertEquals("世纪大道100号", text(edit, R.id.et_address));
        type(edit, R.id.et_address, "世纪大道200号");
        TestUtil.click(edit.findViewById(R.id.tv_save));
        TestUtil.idleMainUntil(edit::isFinishing);
        assertEquals("世纪大道200号", field("addresses", "3", "address"));

        // The list reloads after editing, so the rows are awaited again before opening the third
        // address for removal.
        TestUtil.click(row(waitRows(rv, 3), 2).findViewById(R.id.iv_change_addr));
        ShippingAddressActivity remove = next(list, ShippingAddressActivity.class);
        TestUtil.click(remove.findViewById(R.id.tv_delete));
        waitRows(rv, 2);
        // Deleting leaves teacher 1's two seeded addresses.
        assertEquals(2, count("addresses", "1"));
    }

    // ---- paying with points, the result ----

    @Test
    public void payingSpendsPointsAndShowsTheResult() throws Exception {
        CashierDeskActivity a = cashier();
        // Unpaid order 1 costs 500 points.
        assertTrue(text(a, R.id.tv_money).contains("500积分"));
        assertEquals("我的可用积分：3000", text(a, R.id.tv_integral));
        TestUtil.screenshot(a, "shop_cashier");
        ForSuccessfulActivity done = tap(a, a.findViewById(R.id.tv_addr), ForSuccessfulActivity.class);
        // 3000 - 500 = 2500 points left, and the order moves from status 100 to 200.
        assertEquals("2500", field("teachers", "1", "integral"));
        assertEquals("200", field("shop_orders", "1", "status"));
        waitText(done, R.id.tv_serial_number, "SP17508204001");
        assertEquals("收货人    ：王丽", text(done, R.id.tv_receiver));
        assertEquals("收货地址：北京市北京市东城区王府井大街1号", text(done, R.id.tv_addrs));
        assertEquals("运费：到付", text(done, R.id.tv_freight_way));
        assertTrue(text(done, R.id.tv_refund).contains("500"));
        assertEquals(1, ((ListView) done.findViewById(R.id.no_lv)).getAdapter().getCount());
        TestUtil.screenshot(done, "shop_paid");
        // the records list follows: the order moved from 待支付 to 待发货
        waitRows(tab(records, 1), 2);
        assertEquals(0, rows(tab(records, 0)));
    }

    @Test
    public void tooFewPointsAreRefused() throws Exception {
        // Lowering the seeded balance to 100 before cashier() means the screen loads that balance.
        server.find("teachers", "1").addProperty("integral", "100");
        CashierDeskActivity a = cashier();
        TestUtil.click(a.findViewById(R.id.tv_addr));
        // 500 - 100 = 400 points short, the figure in the toast.
        TestUtil.idleMainUntil(() -> "积分不足，还差400积分".equals(toast()));
        assertFalse(a.isFinishing());
        // A refused payment leaves the order unpaid and the points unchanged.
        assertEquals("100", field("shop_orders", "1", "status"));
        assertEquals("100", field("teachers", "1", "integral"));
    }

    @Test
    public void failedPaymentSaysSo() throws Exception {
        CashierDeskActivity a = cashier();
        // Broken only after cashier() so that the cashier's own loading succeeds.
        server.breakPath("index.php/Teacherapi/ShopOrder/pay");
        TestUtil.click(a.findViewById(R.id.tv_addr));
        TestUtil.idleMainUntil(() -> "支付失败请重试".equals(toast()));
        assertFalse(a.isFinishing());
    }

    // ---- exchange records, order details, logistics ----

    @Test
    public void recordsListShopOrdersByStatus() throws Exception {
        ProductChangeActivity a = records();
        TestUtil.click(a.findViewById(R.id.tv_waitReceive));
        // The 待收货 tab (status 300) holds one seeded order.
        RecyclerView rv = waitRows(tab(a, 2), 1);
        assertEquals("高密度瑜伽砖", ((TextView) row(rv, 0).findViewById(R.id.tv_prduct_name)).getText());
        // Waits out the 1 s delays and lets the pager finish switching tabs before the screenshot.
        idle(1000);
        a.findViewById(R.id.vp_order).computeScroll();
        TestUtil.screenshot(a, "shop_records");
        TestUtil.click(row(rv, 0));
        Intent intent = TestUtil.nextStarted(a);
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The status and id reach the details screen as string extras.
        assertEquals("300", intent.getStringExtra("order_status"));
        assertEquals("3", intent.getStringExtra("order_id"));
    }

    @Test
    public void unpaidAndUnshippedOrdersCancelAndTheListFollows() throws Exception {
        ProductChangeActivity records = records();
        OrderDetailsActivity d = details(records, 0);
        // Tab 0 gives order 1, unpaid.
        assertEquals("待支付", text(d, R.id.tv_orderState));
        TestUtil.screenshot(d, "shop_order_details");
        TestUtil.click(d.findViewById(R.id.tv_cancelLeft));
        TestUtil.idleMainUntil(d::isFinishing);
        // Cancelling sets status -100; the 已取消 tab then holds the seeded cancelled order plus this
        // one.
        assertEquals("-100", field("shop_orders", "1", "status"));
        waitRows(tab(records, 4), 2);
        assertEquals(0, rows(tab(records, 0)));
        // An unpaid order spent no points, so cancelling it leaves 3000.
        assertEquals("3000", field("teachers", "1", "integral"));
        // a paid order not yet shipped: cancelling gives the points back
        OrderDetailsActivity paid = details(records, 1);
        // A paid, unshipped order shows 取消订单 in the right button instead of 去支付.
        assertEquals("取消订单", text(paid, R.id.tv_cancel));
        TestUtil.click(paid.findViewById(R.id.tv_cancel));
        TestUtil.idleMainUntil(paid::isFinishing);
        // The paid order's 600 points come back: 3000 + 600 = 3600.
        assertEquals("3600", field("teachers", "1", "integral"));
        waitRows(tab(records, 4), 3);
    }

    @Test
    public void shippedOrderConfirmsReceipt() throws Exception {
        ProductChangeActivity records = records();
        OrderDetailsActivity d = details(records, 2);
        // A shipped order's right button confirms receipt.
        assertEquals("确认收货", text(d, R.id.tv_cancel));
        TestUtil.click(d.findViewById(R.id.tv_cancel));
        TestUtil.idleMainUntil(d::isFinishing);
        // Confirming receipt sets status 666, and the 已完成 tab then holds 2 orders.
        assertEquals("666", field("shop_orders", "3", "status"));
        waitRows(tab(records, 3), 2);
    }

    @Test
    public void logisticsShowsTheParcelAndItsTraces() throws Exception {
        OrderDetailsActivity d = details(records(), 2);
        // Tapping the goods row of a shipped order opens its logistics.
        TestUtil.click(row(d.findViewById(R.id.rclView), 0));
        LogisticsInfoActivity a = next(d, LogisticsInfoActivity.class);
        waitText(a, R.id.tv_com, "顺丰速运");
        assertEquals("运单编号：SF1000000003", text(a, R.id.tv_num));
        assertEquals("运输中", text(a, R.id.tv_orderState1));
        // The parcel's traces arrive as 2 rows.
        waitRows(a.findViewById(R.id.xclView), 2);
        TestUtil.screenshot(a, "shop_logistics");
    }

    @Test
    public void failedLogisticsQuerySaysSo() throws Exception {
        // Only the logistics query is broken; the records and details still load.
        server.breakPath("index.php/Teacherapi/ShopOrder/express_detail");
        OrderDetailsActivity d = details(records(), 2);
        TestUtil.click(row(d.findViewById(R.id.rclView), 0));
        next(d, LogisticsInfoActivity.class);
        // The app reports the failure in a toast whose text includes "500".
        TestUtil.idleMainUntil(() -> toast() != null && toast().contains("500"));
    }

    // ---- coupons, coupon reminders, special offers ----

    @Test
    public void couponsListTheTeachersCoupons() throws Exception {
        MainActivity main = login("13800000001", "123456");
        CouponActivity a = tap(main, main.findViewById(R.id.lin_MyDiscount), CouponActivity.class);
        // Teacher 1 holds 2 coupons.
        waitRows(a.findViewById(R.id.rc_view), 2);
        TestUtil.screenshot(a, "shop_coupons");
    }

    @Test
    public void noCouponsShowsTheHint() throws Exception {
        MainActivity main = login("13800000002", "654321");
        CouponActivity a = tap(main, main.findViewById(R.id.lin_MyDiscount), CouponActivity.class);
        // Teacher 2 has none, so the hint replaces the list.
        TestUtil.idleMainUntil(() -> a.findViewById(R.id.tvNoDataHint).getVisibility() == View.VISIBLE);
        assertEquals("暂无优惠卷信息~", text(a, R.id.tvNoDataHint));
        assertEquals(View.GONE, a.findViewById(R.id.rc_view).getVisibility());
    }

    @Test
    public void couponRemindersDeleteTheSelectedOnes() throws Exception {
        MyMessageActivity msg = messages();
        CouponsToRemindActivity a = tap(msg, msg.findViewById(R.id.ll_discount_coupon), CouponsToRemindActivity.class);
        RecyclerView rv = waitRows(a.findViewById(R.id.rc_view), 2);
        // The first tap on tv_title2 enters edit mode so row taps select rows; the second asks to
        // delete them.
        TestUtil.click(a.findViewById(R.id.tv_title2));
        TestUtil.click(row(rv, 0));
        TestUtil.screenshot(a, "shop_coupon_reminders");
        TestUtil.click(a.findViewById(R.id.tv_title2));
        // The delete waits for the dialog's confirm button.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        waitRows(rv, 1);
        assertEquals(1, count("coupon_messages", "1"));
        // Reminder 1, the selected row, is removed from the store, leaving one for teacher 1.
        assertEquals(null, server.find("coupon_messages", "1"));
        // After deleting, the title returns to 编辑, leaving edit mode.
        assertEquals("编辑", text(a, R.id.tv_title2));
    }

    @Test
    public void couponRemindersKeepTheirRowsPastTheLastPage() throws Exception {
        MyMessageActivity msg = messages();
        CouponsToRemindActivity a = tap(msg, msg.findViewById(R.id.ll_discount_coupon), CouponsToRemindActivity.class);
        RecyclerView rv = waitRows(a.findViewById(R.id.rc_view), 2);
        // The next page is empty, which the app reports with a toast.
        loadMore(rv);
        TestUtil.idleMainUntil(() -> "暂无优惠券消息".equals(toast()));
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvNoDataHint).getVisibility());
        // An empty later page keeps the rows already shown and does not show the no-data hint.
        assertEquals(2, rows(rv));
    }

    @Test
    public void specialOfferOpensAndIsMarkedRead() throws Exception {
        MyMessageActivity msg = messages();
        SpecialOfferActivity a = tap(msg, msg.findViewById(R.id.ll_special_offe), SpecialOfferActivity.class);
        TestUtil.click(row(waitRows(a.findViewById(R.id.rc_view), 2), 0));
        // Opening an offer marks it read on the server.
        TestUtil.idleMainUntil(() -> field("special_offers", "1", "is_read").equals("1"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detail).getVisibility());
        assertEquals("积分商城夏季特惠", text(a, R.id.tv_detail_title));
        TestUtil.screenshot(a, "shop_special_offer");
        // Back first closes the detail panel without leaving the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.ll_detail).getVisibility());
        // Resuming the messages screen reloads the counts; with nothing unread the badge turns
        // invisible.
        back(msg);
        TestUtil.idleMainUntil(() -> msg.findViewById(R.id.rl_special_msg_num).getVisibility() == View.INVISIBLE);
    }
}
