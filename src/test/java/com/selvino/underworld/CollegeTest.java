/*
 * Robolectric tests that drive the college tab of MainActivity and the college detail and member
 * screens against a backend restarted on sample data at the start of each test, so counts such as
 * likes always begin from the same values. The helpers switch the tab's pager, wait for lists to
 * fill with Backend.waitFor, and click with an idle of the main looper afterwards. Started
 * activities are read from their intents rather than launched, so any screen the test goes on to
 * use is built explicitly with open. Assertions compare the visible texts joined by Backend.texts,
 * one per line.
 */
package com.selvino.underworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvino.underworld.Event.MarketShareEvent;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.classify.activity.PicFullActivity;
import com.selvino.underworld.view.main.activity.MainActivity;
import com.selvino.underworld.view.mine.activity.MineWebActivity;
import com.selvino.underworld.view.union.activity.UnionDetailActivity;
import com.selvino.underworld.view.union.activity.UnionMembersActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollegeTest {

    /**
     * Saves the first sample token through Storge before any screen is built, so requests go out
     * as that user; the like test later saves a second token to act as a different user.
     */
    private static void login() {
        Storge.getInstanced(RuntimeEnvironment.getApplication()).saveToken("sample-token-1");
    }

    /** The college tab's page index, shown once its first answer arrived. */
    private static RecyclerView page(MainActivity main, int index) {
        // The radio button shows the college tab first; the main looper is idled before getView so
        // the fragment's view exists when the list is looked up.
        main.findViewById(R.id.rb_union).performClick();
        ViewPager pager = main.findViewById(R.id.vp_union);
        pager.setCurrentItem(index);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // More than one child means rows beyond the first have been bound, i.e. the first answer
        // has arrived; otherwise the wait gives up after 10 s and the assertion fails.
        assertTrue(Backend.waitFor(() -> list.getChildCount() > 1));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only returns holders that are laid out, so callers pass
        // positions already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        // Idling runs what the click posted to the main looper, such as startActivity or a toast,
        // before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity, Class<?> type) {
        // getNextStartedActivity takes the oldest recorded start not yet read, so consecutive
        // calls check the starts in the order they happened; the activity itself is never created.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean toast(String text) {
        // Polls because the toast follows a network answer from another thread; only the latest
        // toast is compared, so an earlier identical toast would already match, which is why the
        // second test resets toasts between likes.
        return Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so it sends its requests;
        // callers then wait on the result.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void collegeListDetailQrCodeAndMembers() throws Exception {
        Backend.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = page(main, 0);
        String shown = Backend.texts(list);
        assertTrue(shown, shown.contains("新手学院") && shown.contains("淘客学院"));
        // Position 0 of the list is a header whose image opens a web page with the title and
        // article link checked below.
        click(list.findViewById(R.id.iv_content));
        Intent web = next(main, MineWebActivity.class);
        assertEquals("经验分享", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/article/id/9.html"));

        // Position 0 is the header, so position 2 is the second college, whose id travels as the
        // string "2".
        click(row(list, 2));
        Intent detailIntent = next(main, UnionDetailActivity.class);
        assertEquals("2", detailIntent.getStringExtra("id"));
        UnionDetailActivity detail = open(UnionDetailActivity.class, detailIntent);
        assertTrue(Backend.waitFor(() -> text(detail, R.id.tv_name).equals("淘客学院")));
        assertEquals("2人", text(detail, R.id.tv_nums));
        assertEquals("淘客学院，一起学习推广与省钱。", text(detail, R.id.tv_desc));
        // A long-press on the QR image must toast and write a non-empty file at this path under
        // external storage for college 2.
        File saved = new File(Environment.getExternalStorageDirectory(), "jhyh/p2.png");
        detail.findViewById(R.id.iv_qrcode).performLongClick();
        assertTrue(toast("二维码已保存"));
        assertTrue(saved.length() > 0);

        click(detail.findViewById(R.id.layout_members));
        Intent membersIntent = next(detail, UnionMembersActivity.class);
        assertEquals("2", membersIntent.getStringExtra("id"));
        UnionMembersActivity members = open(UnionMembersActivity.class, membersIntent);
        // The member list shows each member's name followed by a time, in the order the backend
        // returns them.
        assertTrue(Backend.waitFor(() -> Backend.texts(members.findViewById(R.id.recyclerView)).startsWith("李四\n2026-10-12 09:30:00\n王五\n")));
    }

    @Test
    public void recommendedGoodsAndMarketingArticles() throws Exception {
        Backend.restart();
        // Logging in before MainActivity is built lets the like below be accepted instead of
        // prompting for login.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = page(main, 1);
        String shown = Backend.texts(goods);
        assertTrue(shown, shown.startsWith("新手学院\n2026-12-18\n12点赞\n¥9.9\n¥15.8\n¥9.9\n选品学院\n"));
        // Row 1 holds a nested grid of goods; its second cell opens the goods detail with id 1018.
        RecyclerView grid = row(goods, 1).findViewById(R.id.recyclerView);
        click(row(grid, 1));
        assertEquals("1018", next(main, GoodDetailActivity.class).getStringExtra("id"));
        TextView like = row(goods, 1).findViewById(R.id.tv_appreciate);
        click(like);
        assertTrue(toast("点赞成功"));
        assertEquals("6点赞", like.getText().toString());

        RecyclerView articles = page(main, 2);
        shown = Backend.texts(articles);
        assertTrue(shown, shown.startsWith("文案学院\n2026-12-17\n8\n社群学院\n"));
        click(row(articles, 0).findViewById(R.id.iv_pic));
        assertTrue(next(main, PicFullActivity.class).getStringExtra("pic").endsWith("/img/b1.png"));
        // Resetting drops the earlier "点赞成功" toast, so the next wait only succeeds on the toast
        // from this second like.
        ShadowToast.reset();
        TextView likeArticle = row(articles, 0).findViewById(R.id.tv_appreciate);
        click(likeArticle);
        assertTrue(toast("点赞成功"));
        assertEquals("9", likeArticle.getText().toString());
    }

    @Test
    public void listsPageUntilTheEnd() throws Exception {
        Backend.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = page(main, 0);
        // One header, 15 first-page rows and one footer make 17 items; scrolling to the footer at
        // 16 loads the next page, giving 1 + 18 + 1 = 20.
        assertEquals(1 + 15 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(16);
        assertTrue(Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 + 18 + 1));
        // Position 19 is the new footer; the next request adds nothing, so the wait is a fixed
        // settle and the count must stay 20 while the footer changes to the end text.
        list.scrollToPosition(19);
        Backend.settle();
        assertTrue(Backend.texts(list).endsWith("服饰学院\n没有更多了\n"));
        assertEquals(1 + 18 + 1, list.getAdapter().getItemCount());

        UnionMembersActivity members = open(UnionMembersActivity.class,
                new Intent(main, UnionMembersActivity.class).putExtra("id", "1"));
        RecyclerView rows = members.findViewById(R.id.recyclerView);
        // The member list has no header: 10 rows plus a footer make 11, the footer at 10 loads 2
        // more for 13, and the footer at 12 reaches the end.
        assertTrue(Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10 + 1));
        rows.scrollToPosition(10);
        assertTrue(Backend.waitFor(() -> rows.getAdapter().getItemCount() == 12 + 1));
        rows.scrollToPosition(12);
        Backend.settle();
        assertTrue(Backend.texts(rows).endsWith("褚四\n没有更多了\n"));
    }

    @Test
    public void listsEndLoadingWhenTheServerFails() throws Exception {
        Backend.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = page(main, 0);
        // The same fragment supplies both the view tree holding the SwipeRefreshLayout and the
        // refresh listener for refreshFails.
        Fragment colleges = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_union)).getAdapter()).getItem(0);
        Backend.refreshFails(colleges.getView(), (SwipeRefreshLayout.OnRefreshListener) colleges);
        // loadMoreFailsThenRetry restarts the backend before tapping the footer, so the retry must
        // bring in the second page and reach 20 items.
        Backend.loadMoreFailsThenRetry(list);
        assertTrue(Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 + 18 + 1));

        UnionMembersActivity members = open(UnionMembersActivity.class,
                new Intent(main, UnionMembersActivity.class).putExtra("id", "1"));
        RecyclerView rows = members.findViewById(R.id.recyclerView);
        assertTrue(Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10 + 1));
        // The members activity is itself the refresh listener.
        Backend.refreshFails(members.getWindow().getDecorView(), members);
        Backend.loadMoreFailsThenRetry(rows);
        assertTrue(Backend.waitFor(() -> rows.getAdapter().getItemCount() == 12 + 1));
    }

    @Test
    public void aLikeCountsOncePerUserAndNeedsLogin() throws Exception {
        Backend.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = page(main, 1);
        TextView like = row(goods, 0).findViewById(R.id.tv_appreciate);
        // Without a token the like is refused with a login prompt and the count stays at its
        // sample value of 12.
        click(like);
        assertTrue(toast("请先登录"));
        assertEquals("12点赞", like.getText().toString());

        login();
        click(like);
        assertTrue(toast("点赞成功"));
        // A second like by the same user is refused, so the count stays at 13.
        click(like);
        assertTrue(toast("您已经点过赞了"));
        assertEquals("13点赞", like.getText().toString());

        // Another token counts as a different user, so the like is accepted again and reaches 14;
        // a freshly built MainActivity then loads 14, showing the count is kept by the backend and
        // not only in the label.
        Storge.getInstanced(main).saveToken("sample-token-2");
        click(like);
        assertTrue(Backend.waitFor(() -> like.getText().toString().equals("14点赞")));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Backend.texts(page(again, 1)).contains("14点赞"));
    }

    @Test
    public void qrCodeSavedMessageOnlyForItsOwnPicture() throws Exception {
        Backend.restart();
        // Id 99 has no college, so opening it toasts "学院不存在"; the controller is kept so the
        // activity can be destroyed at the end.
        ActivityController<UnionDetailActivity> closed = Robolectric.buildActivity(UnionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnionDetailActivity.class).putExtra("id", "99")).setup();
        UnionDetailActivity missing = closed.get();
        assertTrue(toast("学院不存在"));
        missing.findViewById(R.id.iv_qrcode).performLongClick();
        // Long-pressing the QR image of a missing college must not produce the saved toast, so the
        // latest toast is still the error.
        Backend.settle();
        assertEquals("学院不存在", ShadowToast.getTextOfLatestToast());

        File saved = new File(Environment.getExternalStorageDirectory(), "jhyh/p3.png");
        UnionDetailActivity detail = open(UnionDetailActivity.class,
                new Intent(missing, UnionDetailActivity.class).putExtra("id", "3"));
        assertTrue(Backend.waitFor(() -> text(detail, R.id.tv_name).equals("社群学院")));
        // A MarketShareEvent for a different picture must neither toast nor write college 3's
        // file; only college 3's own long-press saves p3.png.
        EventBus.getDefault().post(new MarketShareEvent("/p1.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("学院不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
        detail.findViewById(R.id.iv_qrcode).performLongClick();
        assertTrue(toast("二维码已保存"));
        assertTrue(saved.exists());
        closed.destroy();
        // After destroy the first activity must no longer be registered with the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(missing));
    }
}
