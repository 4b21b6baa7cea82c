/*
 * Robolectric tests for the gang tab of MainActivity and the gang list, search, detail, member and
 * create screens, each against a backend restarted on sample data. The saved sample token decides
 * which user acts: with it the tab's button reads "成为帮主", "创建帮派" or "我的帮派" and opens a different
 * screen. open builds an activity with id and type extras and then settles, because the screens
 * expose no ready signal, and next reduces the next started intent to "SimpleName id" so that one
 * string comparison checks both target and extra. After a token is switched, a LoginEvent is
 * posted on EventBus so the tab that is already open reloads.
 */
package com.selvino.underworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvino.underworld.Event.LoginEvent;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.main.activity.MainActivity;
import com.selvino.underworld.view.main.fragment.UnderworldFragment;
import com.selvino.underworld.view.underworld.activity.CreateGangActivity;
import com.selvino.underworld.view.underworld.activity.FindOrgActivity;
import com.selvino.underworld.view.underworld.activity.GangDetailsActivity;
import com.selvino.underworld.view.underworld.activity.GangListActivity;
import com.selvino.underworld.view.underworld.activity.GangMembersActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GangsTest {

    /**
     * Writes the token of the user the test plays through Storge; screens built afterwards send
     * requests as that user.
     */
    private static void login(String token) {
        Storge.getInstanced(RuntimeEnvironment.getApplication()).saveToken(token);
    }

    private static <T extends Activity> T open(Class<T> cls, String id, String type) {
        // Both extras are always put, even when null, so screens read null for those they do not
        // get; settle then waits 800 ms for the first answers.
        T a = Robolectric.buildActivity(cls, new Intent().putExtra("id", id).putExtra("type", type)).setup().get();
        Backend.settle();
        return a;
    }

    /** The gang tab of a started MainActivity. */
    private static View gangTab(MainActivity main) {
        // MainActivity tags the tab's fragment with the radio button's id as a string; the button
        // text stays empty until the backend has answered, so a non-empty text marks the tab as
        // loaded.
        main.findViewById(R.id.rb_underworld).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_underworld)).getView();
        assertTrue(Backend.waitFor(() -> button(tab).length() > 0));
        return tab;
    }

    private static String button(View tab) {
        return ((TextView) tab.findViewById(R.id.btn_create_gang)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks view id of row position of the list (the row itself for id 0). */
    private static void row(View root, int position, int id) {
        // Resource ids are never 0, so 0 can safely mean the row itself rather than a child view.
        View item = ((RecyclerView) root.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String text) {
        // Resetting after a match keeps the next call from matching the same toast again, for
        // example two "加入成功" checks in a row.
        assertTrue(text, Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The regex strips everything up to the last dot of the class name, leaving the simple
        // name; a missing id extra prints as "null", e.g. "LoginSelectActivity null".
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("id");
    }

    private static String texts(Activity a) {
        return Backend.texts(a.getWindow().getDecorView());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void gangHome() throws Exception {
        Backend.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = gangTab(main);
        assertEquals("成为帮主", button(tab));
        String shown = Backend.texts(tab);
        assertTrue(shown, shown.contains("帮派争霸赛本周六开赛"));
        // In dot-all mode the pattern checks the ranking order and that the second gang shows
        // contribution 230 with 4 members.
        assertTrue(shown, shown.matches("(?s).*白虎堂.*帮贡  260.*青龙帮.*帮贡  230\n帮派人数4.*朱雀门.*麒麟阁.*玄武会.*"));
        assertEquals(5, ((RecyclerView) tab.findViewById(R.id.recyclerView)).getChildCount());
        row(tab, 0, R.id.tv_join);
        // Joining while logged out starts the login screen instead of joining.
        assertEquals("LoginSelectActivity null", next(main));

        login("sample-token-3");
        // The LoginEvent makes the open tab reload as the new user; the banner pager then starts
        // at page 1, next moves to 2 and two previous steps reach 0.
        EventBus.getDefault().post(new LoginEvent());
        Backend.settle();
        ViewPager pager = tab.findViewById(R.id.id_viewpager);
        assertEquals(1, pager.getCurrentItem());
        click(tab, R.id.iv_next);
        assertEquals(2, pager.getCurrentItem());
        click(tab, R.id.iv_previous);
        click(tab, R.id.iv_previous);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/21.html"));
        row(tab, 0, R.id.tv_join);
        toast("加入成功");
        // Id 0 clicks row 1 itself, which opens the details of gang 1.
        row(tab, 1, 0);
        assertEquals("GangDetailsActivity 1", next(main));
        click(tab, R.id.tv_find);
        assertEquals("FindOrgActivity null", next(main));
        ((UnderworldFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_underworld))).onRefresh();
        Backend.settle();
        assertTrue(Backend.texts(tab).contains("白虎堂\nID:2\n帮贡  260\n帮派人数2\n青龙帮"));
        click(tab, R.id.btn_more_gang);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(GangListActivity.class.getName(), more.getComponent().getClassName());
        // The more button passes type "1", while the list tests here open the list with type "0".
        assertEquals("1", more.getStringExtra("type"));
    }

    @Test
    public void refreshEndsWhenTheServerFails() throws Exception {
        Backend.restart();
        // refreshFails stops the backend, so it is restarted before each of the three screens is
        // opened.
        GangListActivity list = open(GangListActivity.class, null, "0");
        Backend.refreshFails(list.getWindow().getDecorView(), list);
        Backend.restart();
        GangMembersActivity members = open(GangMembersActivity.class, "1", null);
        Backend.refreshFails(members.getWindow().getDecorView(), members);
        Backend.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = gangTab(main);
        Backend.refreshFails(tab, (UnderworldFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_underworld)));
    }

    @Test
    public void gangListAndSearch() throws Exception {
        Backend.restart();
        login("sample-token-3");
        GangListActivity list = open(GangListActivity.class, null, "0");
        assertTrue(texts(list).matches("(?s).*青龙帮.*白虎堂.*朱雀门.*玄武会.*"));
        // In the list, row 2 is the third gang, id 3; joining it succeeds and clicking the row
        // opens its details.
        row(list.getWindow().getDecorView(), 2, R.id.tv_join);
        toast("加入成功");
        row(list.getWindow().getDecorView(), 2, 0);
        assertEquals("GangDetailsActivity 3", next(list));

        FindOrgActivity find = open(FindOrgActivity.class, null, "0");
        View root = find.getWindow().getDecorView();
        EditText key = find.findViewById(R.id.et_find);
        // An empty search is refused with a toast before anything is shown.
        click(root, R.id.tv_find);
        toast("请输入帮派名称或ID");
        // "虎" matches a gang by name, while "4" below matches gang 4 by its id and must not list
        // the first match.
        key.setText("虎");
        click(root, R.id.tv_find);
        Backend.settle();
        assertTrue(texts(find).contains("白虎堂\nID:2\n帮贡  260\n帮派人数1"));
        key.setText("4");
        click(root, R.id.tv_find);
        Backend.settle();
        assertTrue(texts(find).contains("玄武会"));
        assertTrue(!texts(find).contains("白虎堂"));
        row(root, 0, 0);
        assertEquals("GangDetailsActivity 4", next(find));
        // The user already joined gang 3 earlier in this test, so joining gang 4 is refused.
        row(root, 0, R.id.tv_join);
        toast("你已加入其他帮派");
        key.setText("无此帮");
        click(root, R.id.tv_find);
        Backend.settle();
        // A search with no match shows the empty layout.
        assertEquals(View.VISIBLE, find.findViewById(R.id.layout_no).getVisibility());
    }

    @Test
    public void detailsMembersAndCreate() throws Exception {
        Backend.restart();
        GangDetailsActivity details = open(GangDetailsActivity.class, "1", null);
        // Logged out, the details show leader, contribution and 4 members, with the top
        // contributors ordered by amount: 120, 80, 30.
        assertTrue(texts(details).contains("青龙帮\n帮主 赵龙   ID:1\n帮贡  230\n加入\n帮派成员  4人"));
        assertTrue(texts(details).contains("张三\nx120\n赵龙\nx80\n林九\nx30"));
        click(details.getWindow().getDecorView(), R.id.tv_join);
        assertEquals("LoginSelectActivity null", next(details));
        click(details.getWindow().getDecorView(), R.id.layout_members);
        assertEquals("GangMembersActivity 1", next(details));
        GangMembersActivity members = open(GangMembersActivity.class, "1", null);
        // The member screen lists the leader first, then the other members.
        assertTrue(texts(members).matches("(?s)帮派成员\n赵龙\n2026-09-01 10:00:00\n张三\n.*林九\n.*何十\n.*"));

        login("sample-token-2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = gangTab(main);
        // The second sample token's user may create a gang, so the tab's button reads "创建帮派".
        assertEquals("创建帮派", button(tab));
        CreateGangActivity create = open(CreateGangActivity.class, null, null);
        ((EditText) create.findViewById(R.id.et_name)).setText("飞鹰帮");
        ((EditText) create.findViewById(R.id.et_summary)).setText("新帮派");
        click(create.getWindow().getDecorView(), R.id.tv_ok);
        toast("创建成功");
        // The new gang receives id 6; the create screen opens its details and finishes.
        assertEquals("GangDetailsActivity 6", next(create));
        assertTrue(create.isFinishing());
        GangDetailsActivity mine = open(GangDetailsActivity.class, "6", null);
        // A new gang starts with its creator as leader, contribution 0, one member and the entered
        // summary.
        assertTrue(texts(mine).contains("飞鹰帮\n帮主 李四   ID:6\n帮贡  0\n加入\n帮派成员  1人\n›\n帮派简介\n新帮派"));
        // The tab opened before the creation must reload on its own until its button reads "我的帮派".
        assertTrue(Backend.waitFor(() -> button(tab).equals("我的帮派")));
    }

    @Test
    public void buttonFollowsMasterAndGang() throws Exception {
        Backend.restart();
        login("sample-token-3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = gangTab(main);
        // Each case holds a token, the button text expected for that user, and the screen the
        // button must then start.
        String[][] cases = {{"sample-token-3", "成为帮主", "UpgradeActivity null"},
                {"sample-token-2", "创建帮派", "CreateGangActivity null"},
                {"sample-token-4", "我的帮派", "GangDetailsActivity 1"}};
        for (String[] c : cases) {
            login(c[0]);
            EventBus.getDefault().post(new LoginEvent());
            assertTrue(c[1], Backend.waitFor(() -> button(tab).equals(c[1])));
            click(tab, R.id.btn_create_gang);
            assertEquals(c[2], next(main));
        }
    }

    @Test
    public void joinRefusedTwiceOrSecondGang() throws Exception {
        Backend.restart();
        login("sample-token-3");
        // The third sample token's user joins gang 2, whose count goes from 1 to 2; a repeat join
        // is refused as already a member.
        GangDetailsActivity details = open(GangDetailsActivity.class, "2", null);
        View root = details.getWindow().getDecorView();
        click(root, R.id.tv_join);
        toast("加入成功");
        assertTrue(Backend.waitFor(() -> texts(details).contains("帮派成员  2人")));
        click(root, R.id.tv_join);
        toast("你已是该帮派成员");
        GangDetailsActivity other = open(GangDetailsActivity.class, "3", null);
        // Joining a second gang is refused, and gang 3 still shows 1 member after settling.
        click(other.getWindow().getDecorView(), R.id.tv_join);
        toast("你已加入其他帮派");
        Backend.settle();
        assertTrue(texts(other).contains("帮派成员  1人"));
    }

    @Test
    public void createRefusedWithoutMasterOrWithGang() throws Exception {
        Backend.restart();
        // An empty name, a user who is not a master and a user who already has a gang are each
        // refused with their own toast.
        String[][] cases = {{"sample-token-2", "", "请输入帮派名称"},
                {"sample-token-3", "小刀会", "成为帮主后才能创建帮派"},
                {"sample-token-4", "小刀会", "你已有帮派"}};
        for (String[] c : cases) {
            login(c[0]);
            CreateGangActivity create = open(CreateGangActivity.class, null, null);
            ((EditText) create.findViewById(R.id.et_name)).setText(c[1]);
            click(create.getWindow().getDecorView(), R.id.tv_ok);
            toast(c[2]);
            // A refused create must leave the screen open.
            assertTrue(!create.isFinishing());
        }
    }
}
