/*
 * Robolectric tests that drive the user's own screens: gold history, orders, collections, fans,
 * messages, articles, feedback, invitation, service, about and upgrade. Each test logs in by
 * restarting Backend and saving a sample token through Storge, then builds the activity all the
 * way to resumed. Because lists and texts fill in after setup returns, every check first polls
 * with Backend.waitFor and asserts on its result. Shared helpers read rows by adapter position,
 * flatten a list to text, click and then drain the main looper, and read the clipboard and the
 * latest toast.
 */
package com.selvino.underworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvino.underworld.model.UserBean;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.main.activity.MainActivity;
import com.selvino.underworld.view.mine.activity.AboutActivity;
import com.selvino.underworld.view.mine.activity.CollectActivity;
import com.selvino.underworld.view.mine.activity.CustomerServiceActivity;
import com.selvino.underworld.view.mine.activity.FansActivity;
import com.selvino.underworld.view.mine.activity.FeedbackActivity;
import com.selvino.underworld.view.mine.activity.GoldHistoryActivity;
import com.selvino.underworld.view.mine.activity.InvitationActivity;
import com.selvino.underworld.view.mine.activity.MessageActivity;
import com.selvino.underworld.view.mine.activity.MineListActivity;
import com.selvino.underworld.view.mine.activity.MineWebActivity;
import com.selvino.underworld.view.mine.activity.OrderActivity;
import com.selvino.underworld.view.mine.activity.UpgradeActivity;
import com.selvino.underworld.view.mine.adapter.GoldHistoryAdapter;
import com.selvino.underworld.view.mine.adapter.OrderListAdapter;
import com.selvino.underworld.view.mine.adapter.WithdrawalRecordItemAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics mode makes Robolectric draw views with real graphics, so the screenshots taken
 * by several tests contain rendered pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineListsTest {

    /**
     * Backend.restart runs on every call, so each open() restarts Backend first, including a
     * second open() inside the same test.
     */
    private static void login(String token) throws Exception {
        Backend.restart();
        // The token is stored before any activity is built, so it is already in place when that
        // activity's setup runs.
        Storge.getInstanced(RuntimeEnvironment.getApplication()).saveToken(token);
    }

    private static <T extends Activity> T open(String token, Class<T> type, Intent intent) throws Exception {
        login(token);
        // setup() runs create, start, post-create, resume and visible in order, so the activity
        // returned is already on screen and may have started loading.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(String token, Class<T> type) throws Exception {
        // The intent is explicit and carries no extras. Screens that need extras, such as the
        // article list, go through the three-argument open.
        return open(token, type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The list's rows once count of them are shown. */
    private static RecyclerView rows(Activity activity, int count) {
        // Every screen tested here keeps its main list under the same recyclerView id.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both counts must reach the target. The adapter may know of rows that are not yet laid
        // out, and findViewHolderForAdapterPosition only returns holders that are attached, so
        // row() called right after this does not get null.
        assertTrue(Backend.waitFor(() -> list.getAdapter().getItemCount() >= count && list.getChildCount() >= count));
        return list;
    }

    private static String text(RecyclerView list) {
        // Backend.texts gives one line per text, each ending in a newline. The end-of-list footer
        // line is removed so the expected strings list data rows only.
        return Backend.texts(list).replace("没有更多了\n", "");
    }

    private static View row(RecyclerView list, int position) {
        // This returns null, and the test then fails with a NullPointerException, for any position
        // that is not laid out. Callers reach it only after rows() has confirmed enough attached
        // children.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        // Draining the main looper runs whatever the click handler posted, such as adapter updates
        // or toasts, before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean toast(String text) {
        // Only the most recent toast is compared, so an earlier toast with the same text does not
        // count once a later one has been shown.
        return Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip is read without a null check, so calling this before
        // anything has been copied throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String content(Activity activity) {
        // The invitation, customer service, about and upgrade screens all show their body text
        // under the tv_content id.
        return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void goldHistoryNewestFirstWithOneHeaderPerMonth() throws Exception {
        GoldHistoryActivity activity = open("sample-token-1", GoldHistoryActivity.class);
        RecyclerView list = rows(activity, 4);
        // The expected text runs newest first, and a month header with that month's total appears
        // only above the first record of each month. For October, +¥5.0 and +¥1.99 add up to the
        // ¥6.99 shown under the header.
        assertEquals("2026年12月\n¥0.5\n签到奖励\n2026-12-16 08:00:00\n+¥0.5\n"
                + "2026年11月\n¥5.9\n订单返利\n2026-11-02 00:00:00\n+¥5.9\n"
                + "2026年10月\n¥6.99\n邀请好友奖励\n2026-10-25 10:00:00\n+¥5.0\n"
                + "订单返利\n2026-10-20 00:00:00\n+¥1.99\n", text(list));
        // Row 3 is the second October record, so its month block must be hidden rather than
        // repeating the header.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.layout_month).getVisibility());
        Backend.screenshot(activity, "mine-gold-history");
    }

    @Test
    public void monthListsAddAPageOnce() {
        // Each of the three adapters starts with one record and then gets addData with page 1 and
        // one more record.
        GoldHistoryAdapter gold = new GoldHistoryAdapter(new ArrayList<>(Collections.singletonList(new UserBean.GoldHistoryBean.DataBean.RecordsBean())));
        gold.addData(1, Collections.singletonList(new UserBean.GoldHistoryBean.DataBean.RecordsBean()));
        OrderListAdapter orders = new OrderListAdapter(new ArrayList<>(Collections.singletonList(new UserBean.OrderBean.DataBean.RecordsBean())));
        orders.addData(1, Collections.singletonList(new UserBean.OrderBean.DataBean.RecordsBean()));
        WithdrawalRecordItemAdapter withdrawals = new WithdrawalRecordItemAdapter(new ArrayList<>(Collections.singletonList(new UserBean.WithdrawalRecordBean.DataBean())));
        withdrawals.addData(1, Collections.singletonList(new UserBean.WithdrawalRecordBean.DataBean()));
        // A size of 2 means the page was appended once. Replacing the list would give 1, and
        // adding it twice would give 3.
        assertEquals(2, gold.getData().size());
        assertEquals(2, orders.getData().size());
        assertEquals(2, withdrawals.getData().size());
    }

    @Test
    public void fileTypeFromItsHeader() throws Exception {
        // Each case pairs four header bytes, written as eight hex digits, with the type name
        // Storge.getFileType must return for them.
        String[][] cases = {{"FFD8FFE0", "jpg"}, {"89504E47", "png"}, {"47494638", "gif"}, {"49492A00", "tif"}, {"424D3A00", "bmp"}};
        for (String[] c : cases) {
            // Each case gets its own temp file holding only the four header bytes, so the type has
            // to be decided from those bytes alone.
            File f = File.createTempFile("pic", ".bin");
            byte[] header = new byte[4];
            // Each pair of hex digits is parsed base 16 and cast to a byte, and values above 7F
            // wrap to negative bytes in the cast.
            for (int i = 0; i < 4; i++) header[i] = (byte) Integer.parseInt(c[0].substring(2 * i, 2 * i + 2), 16);
            Files.write(f.toPath(), header);
            assertEquals(c[1], Storge.getFileType(f.getPath()));
        }
    }

    @Test
    public void ordersOfTheUserAndCopyOrderNumber() throws Exception {
        OrderActivity activity = open("sample-token-1", OrderActivity.class);
        RecyclerView list = rows(activity, 2);
        String shown = text(list);
        // The message passed to assertTrue is the whole shown text, so a failure prints what the
        // list really contained.
        assertTrue(shown, shown.startsWith("订单结算后，预计金币计入余额\n2026年12月\n¥14.4\n订单号  TB2026121777703\n"));
        // This order number must not appear anywhere in the list shown for sample-token-1.
        assertFalse(shown, shown.contains("TB2026111088804"));
        // The copy button at adapter position 1 must put that row's order number on the clipboard
        // and confirm with a toast.
        click(row(list, 1).findViewById(R.id.tv_copy));
        assertEquals("TB2026120166602", clip());
        assertTrue(toast("复制成功"));
        Backend.screenshot(activity, "mine-orders");
    }

    @Test
    public void collectionOpensDetailAndDropsWhatWasUncollectedThere() throws Exception {
        login("sample-token-1");
        // The controller is kept so the collection screen can later be stopped and brought back
        // through its real lifecycle calls.
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity activity = controller.get();
        RecyclerView list = rows(activity, 3);
        assertTrue(text(list).contains("商务翻领POLO衫男短袖"));
        click(row(list, 0));
        // Robolectric records started intents instead of launching them, so the detail screen is
        // built below from the captured intent.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1010", detail.getStringExtra("id"));
        // Pausing and stopping the collection screen stands for the detail screen covering it, so
        // that restart().resume() runs the callbacks of a real return.
        controller.pause().stop();
        GoodDetailActivity good = Robolectric.buildActivity(GoodDetailActivity.class, detail).setup().get();
        TextView collect = good.findViewById(R.id.tv_collect);
        // The detail screen must first show the item as already collected, and only then is the
        // button clicked to uncollect it.
        assertTrue(Backend.waitFor(() -> "已收藏".equals(collect.getText().toString())));
        click(collect);
        assertTrue(Backend.waitFor(() -> "收藏".equals(collect.getText().toString())));
        controller.restart().resume();
        // After the return the collection list must reload and drop the uncollected item while
        // keeping the others.
        assertTrue(Backend.waitFor(() -> !text(list).contains("商务翻领POLO衫男短袖")));
        assertTrue(text(list).contains("加绒连帽卫衣女冬季"));
    }

    @Test
    public void fansAreTheUsersIInvited() throws Exception {
        FansActivity activity = open("sample-token-1", FansActivity.class);
        // sample-token-1 has two fans, listed newest first by date, each with a masked phone
        // number.
        assertEquals("王五\n138****0003\n2026-11-20 18:05:00\n李四\n138****0002\n2026-10-12 09:30:00\n",
                text(rows(activity, 2)));
        // Opening a second screen restarts Backend again. A user with no fans must get the empty
        // layout instead of rows.
        FansActivity none = open("sample-token-3", FansActivity.class);
        assertTrue(Backend.waitFor(() -> none.findViewById(R.id.layout_no).getVisibility() == View.VISIBLE));
    }

    @Test
    public void messagesToMeAndToAll() throws Exception {
        MessageActivity activity = open("sample-token-1", MessageActivity.class);
        String shown = text(rows(activity, 4));
        // Messages come newest first, mixing ones for this user with ones shown to everyone.
        assertTrue(shown, shown.startsWith("双十二活动开始啦，返利翻倍\n2026-12-10 09:00:00\n好友王五通过你的邀请码注册成功\n"));
        assertTrue(shown, shown.endsWith("欢迎来到江湖，签到即可领取金币\n2026-09-01 10:00:00\n"));
        assertFalse(shown, shown.contains("TB2026111088804"));
    }

    @Test
    public void articlesOfTheTypeOpenTheirPage() throws Exception {
        // The title extra becomes the screen title, and the type extra picks which articles are
        // listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineListActivity.class)
                .putExtra("title", "江湖规矩").putExtra("type", "world_rule");
        MineListActivity activity = open("sample-token-1", MineListActivity.class, intent);
        RecyclerView list = rows(activity, 2);
        assertEquals("江湖规矩", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("江湖规矩：帮派与帮贡\n2026-09-05\n如何成为帮主\n2026-09-06\n", text(list));
        // Clicking an article must start MineWebActivity with that row's title and a url ending in
        // the article's image path.
        click(row(list, 1));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("如何成为帮主", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/img/m2.png"));
        Backend.screenshot(activity, "mine-articles");
    }

    @Test
    public void feedbackWithPicturesIsSentAndEmptyTextRefused() throws Exception {
        FeedbackActivity activity = open("sample-token-1", FeedbackActivity.class);
        // At the start the picture list holds one row, the slot that is clicked to pick a picture.
        RecyclerView pics = rows(activity, 1);
        // Each pick adds one picture ahead of the slot, so after pick i the list must hold i + 2
        // rows. Three picks give 4 rows, and closing one picture leaves 3, which is 2 pictures
        // plus the slot, as the send toast later reports.
        for (int i = 0; i < 3; i++) {
            click(row(pics, i).findViewById(R.id.iv_pic));
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Uri uri = Uri.parse("content://media/external/images/media/" + i);
            // The picked uri must resolve to readable bytes, so a small stream is registered for
            // it on the shadow content resolver.
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, (byte) i}));
            // The pick result is delivered as if the gallery had returned the uri with RESULT_OK.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            rows(activity, i + 2);
        }
        click(row(pics, 1).findViewById(R.id.iv_close));
        assertEquals(3, pics.getAdapter().getItemCount());

        // With empty text, sending must show a toast and leave the screen open.
        click(activity.findViewById(R.id.tv_ok));
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_content)).setText("提现到账慢");
        Backend.screenshot(activity, "mine-feedback");
        click(activity.findViewById(R.id.tv_ok));
        // The toast counts only the pictures still attached after the close, and a successful send
        // finishes the activity.
        assertTrue(toast("反馈已收到（2张图片）"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invitationAndServiceCopyTheirTexts() throws Exception {
        InvitationActivity invite = open("sample-token-1", InvitationActivity.class);
        // The body text must begin with the user's invite code and a registration link.
        assertTrue(Backend.waitFor(() -> content(invite).startsWith("我的邀请码：A10001\n注册链接：http://")));
        click(invite.findViewById(R.id.tv_ok));
        // The invite copy button copies the whole body text, and the link in it must end with the
        // same invite code.
        assertEquals(content(invite), clip());
        assertTrue(clip().endsWith("register?invite=A10001"));

        CustomerServiceActivity service = open("sample-token-1", CustomerServiceActivity.class);
        assertTrue(Backend.waitFor(() -> content(service).equals("客服微信：jianghu-kefu\n客服电话：400-800-1234\n服务时间：每天 9:00-21:00")));
        click(service.findViewById(R.id.tv_ok));
        // The service copy button copies only the contact id from the first line, not the whole
        // text.
        assertEquals("jianghu-kefu", clip());
        Backend.screenshot(service, "mine-service");

        AboutActivity about = open("sample-token-1", AboutActivity.class);
        // The about text is checked without waiting, so it must already be set once setup returns.
        assertEquals("江湖\n版本 1.0", content(about));
    }

    @Test
    public void upgradeRefusedWithoutFansAndGrantedWithEnough() throws Exception {
        UpgradeActivity refused = open("sample-token-3", UpgradeActivity.class);
        // sample-token-3 has no fans, and the screen states the requirement of 2 next to the
        // current count of 0.
        assertTrue(Backend.waitFor(() -> content(refused).equals("成为帮主的条件：邀请至少2位粉丝\n我的粉丝：0位")));
        click(refused.findViewById(R.id.tv_ok));
        // The refusal toast gives the shortfall, 2 required minus 0 held, so 2 still missing.
        assertTrue(toast("成为帮主需要至少2位粉丝，你还差2位"));

        UpgradeActivity granted = open("sample-token-1", UpgradeActivity.class);
        assertTrue(Backend.waitFor(() -> content(granted).endsWith("我的粉丝：2位")));
        // MainActivity is opened next to the upgrade screen so the test can check that granting
        // also changes the gang button and the upgrade banner there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_underworld));
        TextView gangButton = main.findViewById(R.id.btn_create_gang);
        assertTrue(Backend.waitFor(() -> "成为帮主".equals(gangButton.getText().toString())));
        click(main.findViewById(R.id.rb_mine));
        assertTrue(Backend.waitFor(() -> main.findViewById(R.id.layout_upgrade).getVisibility() == View.VISIBLE));
        // sample-token-1 has 2 fans, which meets the requirement, so clicking now grants the
        // upgrade.
        click(granted.findViewById(R.id.tv_ok));
        assertTrue(toast("恭喜，你已成为帮主"));
        assertTrue(Backend.waitFor(() -> content(granted).endsWith("你已是帮主，可以创建帮派了")));
        // Once granted, the upgrade button is hidden so it cannot be pressed again.
        assertEquals(View.GONE, granted.findViewById(R.id.tv_ok).getVisibility());
        // Both parts of MainActivity have to follow the upgrade without being rebuilt: the
        // button's text changes and the upgrade banner disappears.
        assertTrue(Backend.waitFor(() -> "创建帮派".equals(gangButton.getText().toString())
                && main.findViewById(R.id.layout_upgrade).getVisibility() == View.GONE));
        Backend.screenshot(granted, "mine-upgrade");
    }
}
