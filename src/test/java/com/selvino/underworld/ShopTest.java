/*
 * Robolectric tests of the shopping side: the home feed and its category tabs, the category
 * browser, product lists, search, product detail, sharing, web pages and login rules. Tests call
 * Backend.restart themselves, and login only saves a sample token, so a test can switch users
 * while Backend keeps its state. Activities are built from alternating name and value extras.
 * Lists are read straight from the adapter's mData field by reflection, and product lists are
 * compared as ordered item ids. Started intents are checked, and where needed built into the next
 * activity by hand, and every async result is awaited through Backend.waitFor before asserting.
 */
package com.selvino.underworld;

import static com.selvino.underworld.Backend.restart;
import static com.selvino.underworld.Backend.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.selvino.underworld.model.ClassifyBean;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.classify.activity.*;
import com.selvino.underworld.view.main.activity.*;
import com.selvino.underworld.view.main.fragment.HomeRecFragment;
import com.selvino.underworld.view.mine.activity.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/** Shopping: the home feed and tabs, categories, search, product detail, sharing, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Only the token is saved and Backend is not restarted, so collectsAreKeptPerUser can switch
     * from user 1 to user 3 and back while the server keeps its collections. User 3 becomes
     * "sample-token-3".
     */
    static void login(int user) {
        Storge.getInstanced(RuntimeEnvironment.getApplication()).saveToken("sample-token-" + user);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come as name and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. For example ("type", 1, "eventId", "3") puts an int type
        // of 1 and a string eventId.
        for (int i = 0; i < extras.length; i += 2) {
            String name = (String) extras[i];
            Object v = extras[i + 1];
            // The value's type picks the putExtra overload. Integer becomes an int extra,
            // ArrayList becomes a string list extra, and anything else is cast to String, which
            // throws for other types.
            if (v instanceof Integer) intent.putExtra(name, (int) v);
            else if (v instanceof ArrayList) intent.putStringArrayListExtra(name, (ArrayList<String>) v);
            else intent.putExtra(name, (String) v);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View root(Object in) {
        // An activity is searched through its window's decor view. Anything else, such as a
        // fragment's view or a dialog's decor view, is used as the root directly.
        return in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
    }

    static RecyclerView list(Object in) {
        return root(in).findViewById(R.id.recyclerView);
    }

    static String text(Object in, int id) {
        return ((TextView) root(in).findViewById(id)).getText().toString();
    }

    static <T> List<T> data(RecyclerView list) {
        // The adapter must have a field named mData, and its element type is not checked, so
        // callers choose T themselves.
        return ReflectionHelpers.getField(list.getAdapter(), "mData");
    }

    /** Waits for the product list to show ids, in order. */
    static void shows(RecyclerView list, String... ids) {
        // The result of waitFor is ignored here. The assertEquals that follows repeats the
        // comparison, so a timeout fails with both the expected and the actual id lists.
        waitFor(() -> ids(list).equals(asList(ids)));
        assertEquals(asList(ids), ids(list));
    }

    static List<String> ids(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Every item is cast to a product bean, so this only works on lists that hold products and
        // no other item types.
        for (Object p : data(list)) shown.add(((ClassifyBean.SearchBean.DataBean.ProductsBean) p).getItemid());
        return shown;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and then draining the looper gets the row laid out, because a holder is only
        // found for attached rows. On the home feed, scrolling to position 21 also starts loading
        // the next page.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void shown(Object in, int id) {
        assertTrue(waitFor(() -> root(in).findViewById(id).getVisibility() == View.VISIBLE));
    }

    static Intent next(Activity activity, Class<?> type) {
        // If no intent arrives before the wait ends, getNextStartedActivity returns null and the
        // next line throws. Each call consumes the intent it checks.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void toast(String text) {
        assertTrue(waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    static GoodDetailActivity detail(String id) {
        GoodDetailActivity d = open(GoodDetailActivity.class, "id", id);
        // The detail screen counts as loaded once its list has at least one item.
        assertTrue(waitFor(() -> data(list(d)).size() > 0));
        return d;
    }

    @Test
    public void homeFeedPagesAndOpensTargets() throws Exception {
        restart();
        MainActivity main = open(MainActivity.class);
        HomeRecFragment rec = (HomeRecFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = list(rec.getView());
        // The first page holds 20 products, and position 0 is a header row holding a category
        // strip, five tiles and a banner.
        assertTrue(waitFor(() -> data(list).size() == 20));
        View header = row(list, 0);
        click(row(list, 3));
        assertEquals("1003", next(main, GoodDetailActivity.class).getStringExtra("id"));
        click(row(list(header), 1));
        // Clicking the second entry in the header's nested list opens a category page with eventId
        // 2.
        assertEquals("2", next(main, ClassifyActivity.class).getStringExtra("eventId"));
        for (int tile : new int[]{R.id.layout_pic1, R.id.layout_pic2, R.id.layout_pic3, R.id.layout_pic4, R.id.layout_pic5}) {
            LinearLayout t = header.findViewById(tile);
            click(t);
            // Each tile's intent is built into a ClassifyActivity, whose title must match the
            // label in the tile's first child TextView.
            Activity event = Robolectric.buildActivity(ClassifyActivity.class, next(main, ClassifyActivity.class)).setup().get();
            String label = ((TextView) t.getChildAt(0)).getText().toString();
            assertTrue(label, waitFor(() -> label.equals(text(event, R.id.tv_title))));
        }
        BGABanner banner = header.findViewById(R.id.banner);
        // The banner is moved to page 2 first so that its item view is the current one when it is
        // clicked.
        banner.setCurrentItem(2);
        click(banner.getItemView(2));
        assertEquals("新手指南", next(main, MineWebActivity.class).getStringExtra("title"));
        // Scrolling to position 21 triggers the second page, giving 40 products. With the header
        // at 0 and products at 1 to 40, the footer text sits at position 41.
        row(list, 21);
        assertTrue(waitFor(() -> data(list).size() == 40));
        assertEquals("没有更多了", ((TextView) row(list, 41)).getText());
        // A refresh starts over from the first page, so the list drops back to 20.
        rec.onRefresh();
        assertTrue(waitFor(() -> data(list).size() == 20));
    }

    @Test
    public void homeCategoryTab() throws Exception {
        restart();
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_home);
        // The home pager has 6 pages, and page 1 is a category tab with its own product list.
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 6));
        pager.setCurrentItem(1);
        RecyclerView list = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        shows(list, "1006", "1003", "1008", "1001", "1005", "1002", "1007", "1004");
        View header = row(list, 0);
        click(row(list(header), 0));
        assertEquals("T恤", next(main, ClassifyActivity.class).getStringExtra("key"));
        click(header.findViewById(R.id.tv_all));
        // The sort option is picked from the popup window opened by tv_all, which changes the
        // product order.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_coupon_sub));
        shows(list, "1004", "1006", "1001", "1008", "1005", "1002", "1003", "1007");
        click(header.findViewById(R.id.iv_change));
        // iv_change switches the list to a grid with 2 columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> ((ViewPager) c.get().findViewById(R.id.vp_home)).getAdapter().getCount() == 6));
        ((ViewPager) c.get().findViewById(R.id.vp_home)).setCurrentItem(1);
        c.recreate();
        // After recreate the fragment is found by the tag FragmentPagerAdapter gives it,
        // "android:switcher:" followed by the pager id and the position, and it must load its list
        // again.
        Fragment restored = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_home + ":1");
        shows(list(restored.getView()), "1006", "1003", "1008", "1001", "1005", "1002", "1007", "1004");
    }

    @Test
    public void categoryBrowser() throws Exception {
        restart();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_classify));
        View page = main.findViewById(R.id.layout_fragment);
        RecyclerView list = list(page);
        VerticalTabLayout tabs = page.findViewById(R.id.tablayout);
        // The category browser shows 5 tabs once loaded, and each tab fills the list with its
        // subcategories.
        assertTrue(waitFor(() -> tabs.getTabCount() == 5));
        click(tabs.getTabAt(1));
        assertTrue(waitFor(() -> Backend.texts(list).contains("夹克")));
        click(row(list(row(list, 0)), 0));
        assertEquals("2", next(main, ClassifyActivity.class).getStringExtra("cid"));
        // With Backend stopped, opening tab 4 must fail and show the retry layout with its error
        // text.
        Backend.stop();
        click(tabs.getTabAt(4));
        shown(page, R.id.layout_no);
        assertEquals("加载失败，点击重试", text(page, R.id.tv_no_text));
        restart();
        // After the restart, clicking the error layout retries and loads tab 4.
        click(page.findViewById(R.id.layout_no));
        assertTrue(waitFor(() -> Backend.texts(list).contains("收纳盒")));
        click(page.findViewById(R.id.tv_find));
        next(main, FindActivity.class);
        click(page.findViewById(R.id.iv_message));
        // The message icon leads to LoginSelectActivity.
        next(main, LoginSelectActivity.class);
    }

    @Test
    public void productList() throws Exception {
        restart();
        login(1);
        ClassifyActivity a = open(ClassifyActivity.class, "key", "卫衣", "cid", "1");
        // Positions 1 and 2 hold the two products, so the clicks below skip position 0.
        shows(list(a), "1003", "1008");
        assertEquals(View.VISIBLE, ReflectionHelpers.<View>getField(a, "layout_search").getVisibility());
        click(row(list(a), 1));
        assertEquals("1003", next(a, GoodDetailActivity.class).getStringExtra("id"));
        click(row(list(a), 2));
        // The coupon url carries the logged-in user's id as uid=1.
        assertEquals("http://coupon.shop.example/item/1008?uid=1", next(a, WebActivity.class).getStringExtra("url"));

        // type is passed as an int and eventId as a string, which selects an event list instead of
        // a keyword search.
        ClassifyActivity e = open(ClassifyActivity.class, "type", 1, "eventId", "3");
        RecyclerView list = list(e);
        shows(list, "1025", "1027", "1029", "1031");
        View pinned = ReflectionHelpers.getField(e, "layout_search");
        assertEquals(View.GONE, pinned.getVisibility());
        // The pinned sort bar stays hidden until the list has scrolled, here by 300 pixels.
        list.scrollBy(0, 300);
        shown(pinned, pinned.getId());
        click(pinned.findViewById(R.id.layout_after).findViewById(R.id.layout_item));
        // Choosing the after-coupon sort swaps the first two products.
        shows(list, "1027", "1025", "1029", "1031");
        // A keyword with no matches must show the empty layout.
        shown(open(ClassifyActivity.class, "key", "无此物", "cid", "0"), R.id.layout_no);
    }

    @Test
    public void search() throws Exception {
        restart();
        login(1);
        FindActivity find = open(FindActivity.class);
        // The search screen shows 8 hot keywords, and clicking one opens results for that keyword.
        assertTrue(waitFor(() -> data(list(find)).size() == 8));
        click(row(list(find), 1));
        assertEquals("耳机", next(find, FindResultActivity.class).getStringExtra("key"));
        FindResultActivity r = open(FindResultActivity.class, "key", "耳机");
        shows(list(r), "1028");
        // Toggling cb_type on these results leaves nothing, which shows the empty layout with its
        // message.
        click(r.findViewById(R.id.cb_type));
        shown(r, R.id.layout_no);
        assertEquals("没有搜索到宝贝", text(r, R.id.tv_no_text));
        click(r.findViewById(R.id.iv_back));
        // Back on the search screen, the keyword just searched appears in the history list.
        shown(find, R.id.layout_history);
        assertEquals(asList("耳机"), data(find.findViewById(R.id.hRecyclerView)));
        click(find.findViewById(R.id.tv_clear));
        toast("已清空历史搜索");
        assertTrue(waitFor(() -> find.findViewById(R.id.layout_history).getVisibility() == View.GONE));
        ActivityController<FindActivity> closed = Robolectric.buildActivity(FindActivity.class).setup().destroy();
        // Once destroyed, FindActivity must no longer be registered with the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }

    @Test
    public void clipboardSearch() throws Exception {
        restart();
        ActivityController<FindActivity> c = Robolectric.buildActivity(FindActivity.class).setup();
        ClipboardManager cm = (ClipboardManager) c.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // A short clip must not raise the search dialog when the screen comes back to the front.
        cm.setPrimaryClip(ClipData.newPlainText("t", "短文字"));
        c.pause().stop().restart().resume();
        assertNull(ShadowDialog.getLatestDialog());
        String copied = "【淘宝】碎花雪纺连衣裙夏季新款女装，复制这条信息打开手机淘宝领券";
        cm.setPrimaryClip(ClipData.newPlainText("t", copied));
        // Going through pause, stop, restart and resume makes the screen check the clipboard
        // again, as when the user returns to it.
        c.pause().stop().restart().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(copied, text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // After the dialog opens, the clipboard is replaced with empty text, so the same clip does
        // not raise the dialog twice.
        assertEquals("", cm.getPrimaryClip().getItemAt(0).getText());
        click(dialog.findViewById(R.id.tv_find));
        // Only the first 30 characters of the copied text become the search key.
        assertEquals(copied.substring(0, 30), next(c.get(), FindResultActivity.class).getStringExtra("key"));
    }

    @Test
    public void productDetail() throws Exception {
        restart();
        login(1);
        GoodDetailActivity d = detail("1004");
        assertEquals("¥108", text(d, R.id.tv_price));
        click(row(list(d), 1));
        // Position 1 of the detail list is a recommended product, 1007.
        assertEquals("1007", next(d, GoodDetailActivity.class).getStringExtra("id"));
        click(d.findViewById(R.id.layout_coupons));
        assertEquals("http://coupon.shop.example/item/1004?uid=1", next(d, WebActivity.class).getStringExtra("url"));
        click(d.findViewById(R.id.layout_share));
        Intent share = next(d, ShareActivity.class);
        // The share code is 8 uppercase hex characters between two ￥ signs, and all 3 product
        // pictures are passed along.
        assertTrue(share.getStringExtra("code").matches("￥[0-9A-F]{8}￥"));
        assertEquals(3, share.getStringArrayListExtra("pic_list").size());

        Backend.stop();
        // A detail screen opened while Backend is stopped must answer the share click with a
        // network error toast.
        GoodDetailActivity early = open(GoodDetailActivity.class, "id", "1004");
        click(early.findViewById(R.id.layout_share));
        toast("网络错误");
    }

    @Test
    public void share() throws Exception {
        restart();
        ShareActivity s = open(ShareActivity.class, "title", "连衣裙", "market_price", "¥128", "price", "¥108",
                "money", "21.6", "code", "￥1A2B3C4D￥", "pic_list", new ArrayList<>(asList("http://127.0.0.1:8686/img/p4.png", "http://127.0.0.1:8686/img/p5.png")));
        String content = text(s, R.id.tv_content);
        // The text to copy holds the title, the original price and the coupon price on separate
        // lines, with the share code somewhere after them.
        assertTrue(content.matches("连衣裙\n原价 ¥128\n券后价 ¥108\n.*￥1A2B3C4D￥.*"));
        assertEquals("分享预估可赚 ¥21.6", text(s, R.id.tv_money));
        click(s.findViewById(R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, cm.getPrimaryClip().getItemAt(0).getText().toString());
        String write = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        click(s.findViewById(R.id.tv_save));
        // The first save only asks for the storage write permission.
        assertEquals(write, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(s.getApplication()).grantPermissions(write);
        // Once the permission is granted, picture 1 is selected and the save goes through.
        click(row(list(s), 1).findViewById(R.id.cb_pic));
        click(s.findViewById(R.id.tv_save));
        toast("图片已保存到相册");
        // Exactly one file whose name starts with share_ must be written to the jhyh folder in
        // external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "jhyh").list((dir, n) -> n.startsWith("share_")).length);
    }

    @Test
    public void webAndPicturePages() throws Exception {
        restart();
        MineWebActivity m = open(MineWebActivity.class, "title", "指南", "url", "http://admin.example/a");
        assertEquals("指南", text(m, R.id.tv_title));
        // The web view must load exactly the url passed as an extra.
        assertEquals("http://admin.example/a", shadowOf((WebView) m.findViewById(R.id.webView)).getLastLoadedUrl());
        // WebActivity.open starts the screen from the given activity, and the intent is built into
        // a WebActivity by hand.
        WebActivity.open(m, "http://coupon.shop.example/item/1001");
        WebActivity w = Robolectric.buildActivity(WebActivity.class, next(m, WebActivity.class)).setup().get();
        assertEquals("http://coupon.shop.example/item/1001", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        click(m.findViewById(R.id.iv_back));
        assertTrue(m.isFinishing());
        PicFullActivity p = open(PicFullActivity.class, "pic", "http://127.0.0.1:8686/img/p1.png");
        ImageView pic = p.findViewById(R.id.iv_pic);
        // The picture counts as loaded once the image view has a drawable, and tapping it closes
        // the screen.
        assertTrue(waitFor(() -> pic.getDrawable() != null));
        click(pic);
        assertTrue(p.isFinishing());
    }

    @Test
    public void searchSortCodes() throws Exception {
        restart();
        FindResultActivity r = open(FindResultActivity.class, "key", "零食");
        RecyclerView list = list(r);
        // The default order comes first. The after-coupon sort, the sales sort and the money
        // option from the popup each give their own order.
        shows(list, "1017", "1018", "1019", "1022", "1023", "1024");
        click(r.findViewById(R.id.layout_after).findViewById(R.id.layout_item));
        shows(list, "1017", "1019", "1022", "1024", "1018", "1023");
        click(r.findViewById(R.id.layout_sale).findViewById(R.id.layout_item));
        shows(list, "1024", "1018", "1022", "1019", "1023", "1017");
        click(r.findViewById(R.id.layout_all));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_money));
        shows(list, "1023", "1018", "1024", "1022", "1017", "1019");
    }

    @Test
    public void listsEndLoadingWhenTheServerFails() throws Exception {
        restart();
        MainActivity main = open(MainActivity.class);
        HomeRecFragment rec = (HomeRecFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = list(rec.getView());
        assertTrue(waitFor(() -> data(list).size() == 20));
        // Backend.refreshFails is given the screen's root and its refresh listener for each list.
        // The home feed is also checked for a failed load-more followed by a retry, which must
        // still reach 40 products.
        Backend.refreshFails(rec.getView(), rec);
        Backend.loadMoreFailsThenRetry(list);
        assertTrue(waitFor(() -> data(list).size() == 40));
        ViewPager pager = main.findViewById(R.id.vp_home);
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 6));
        pager.setCurrentItem(1);
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(waitFor(() -> data(list(tab.getView())).size() == 8));
        Backend.refreshFails(tab.getView(), (SwipeRefreshLayout.OnRefreshListener) tab);
        restart();
        ClassifyActivity a = open(ClassifyActivity.class, "key", "卫衣", "cid", "1");
        shows(list(a), "1003", "1008");
        // The Backend restart before each screen lets it load normally first, so only the refresh
        // is tested against a failure.
        Backend.refreshFails(root(a), a);
        restart();
        FindResultActivity r = open(FindResultActivity.class, "key", "耳机");
        shows(list(r), "1028");
        Backend.refreshFails(root(r), r);
    }

    @Test
    public void loginTokenTravelsInTheHeaderOnly() throws Exception {
        restart();
        login(1);
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Everything printed to System.out while the screens load is captured as UTF-8.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            MainActivity main = open(MainActivity.class);
            // The home feed's request path must show up in the output before the test moves on.
            assertTrue(waitFor(() -> seen.toString().contains("/tjh/haodanku/filter")));
            click(main.findViewById(R.id.rb_underworld));
            shows(list(open(ClassifyActivity.class, "key", "卫衣", "cid", "1")), "1003", "1008");
            shows(list(open(FindResultActivity.class, "key", "耳机")), "1028");
            assertTrue(waitFor(() -> data(list(open(FindActivity.class))).size() == 8));
            detail("1004");
            Backend.settle();
        } finally {
            // System.out is put back in finally, so later tests print normally even if an
            // assertion fails.
            System.setOut(out);
        }
        String log = seen.toString("UTF-8");
        // Each screen's request path must appear in the captured output.
        for (String path : asList("/tjh/home/index/", "/app/organization/index/", "/tjh/haodanku/supersearch", "/tjh/haodanku/hotkey", "/app/product/detail/1004/")) {
            assertTrue(path, log.contains(path));
        }
        // The token string itself must never appear in anything that was printed.
        assertFalse(log, log.contains("sample-token-1"));
    }

    @Test
    public void loggedOutAndEmptyKeyword() throws Exception {
        restart();
        ClassifyActivity a = open(ClassifyActivity.class, "key", "卫衣", "cid", "1");
        shows(list(a), "1003", "1008");
        click(row(list(a), 2));
        // Without a logged-in user, tapping a coupon product shows a dialog, and its positive
        // button leads to LoginSelectActivity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        next(a, LoginSelectActivity.class);
        click(row(list(a), 2));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button opens the coupon page anyway, with no uid in the url.
        assertEquals("http://coupon.shop.example/item/1008", next(a, WebActivity.class).getStringExtra("url"));
        GoodDetailActivity d = detail("1004");
        click(d.findViewById(R.id.layout_coupons));
        next(d, LoginSelectActivity.class);
        click(d.findViewById(R.id.tv_collect));
        // Coupons and collecting on the detail screen also require a login.
        toast("请先登录");
        FindActivity f = open(FindActivity.class);
        click(f.findViewById(R.id.tv_find));
        // Searching with an empty keyword is refused with a toast.
        toast("请输入关键字");
    }

    @Test
    public void collectsAreKeptPerUser() throws Exception {
        restart();
        login(1);
        click(detail("1004").findViewById(R.id.tv_collect));
        toast("收藏成功");
        // The collected state is stored per user. A fresh detail screen shows it for user 1 but
        // not for user 3, and user 1 clicking again uncollects.
        assertEquals("已收藏", text(detail("1004"), R.id.tv_collect));
        login(3);
        assertEquals("收藏", text(detail("1004"), R.id.tv_collect));
        login(1);
        click(detail("1004").findViewById(R.id.tv_collect));
        toast("已取消收藏");
    }
}
