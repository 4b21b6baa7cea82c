/*
 * Drives the account screens end to end under Robolectric with the Backend test helper. Each test
 * resets Backend, either directly or through login, sets or clears the stored token, then opens
 * screens, clicks views and checks texts, toasts, dialogs and started intents. The helpers keep a
 * fixed order: a click idles the main looper, open builds the activity and then calls
 * Backend.settle, and opened consumes the next started intent so later checks see only newer ones.
 * Some tests swap in edited sample data through data and a fresh restart.
 */
package com.selvino.underworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvino.underworld.utils.Storge;
import com.selvino.underworld.view.main.activity.MainActivity;
import com.selvino.underworld.view.mine.activity.CommissionRecordActivity;
import com.selvino.underworld.view.mine.activity.IncomeActivity;
import com.selvino.underworld.view.mine.activity.InputCodeActivity;
import com.selvino.underworld.view.mine.activity.LoginSelectActivity;
import com.selvino.underworld.view.mine.activity.MineWebActivity;
import com.selvino.underworld.view.mine.activity.SettingActivity;
import com.selvino.underworld.view.mine.activity.WithdrawalActivity;
import com.selvino.underworld.view.mine.activity.WithdrawalRecordActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, the "my" page, settings, withdrawal, income. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /**
     * Restarting first gives each test fresh data, so a balance or record changed by another test,
     * such as a withdrawal, does not carry over; the saved token then makes the next screens act
     * as that user.
     */
    private static void login(String token) throws Exception {
        Backend.restart();
        Storge.getInstanced(RuntimeEnvironment.getApplication()).saveToken(token);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String texts(Activity activity) {
        // Assertions expect the visible texts joined by newlines, with a value followed by its
        // label, as in "13.39\n金币".
        return Backend.texts(activity.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its onCreate requests are
        // already sent when settle runs.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Backend.settle();
        return activity;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static MainActivity minePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The account page is a tab of MainActivity; clicking rb_mine selects it, and settle lets
        // its requests finish.
        click(main, R.id.rb_mine);
        Backend.settle();
        return main;
    }

    /** Opens InputCodeActivity and reads the code the stand-in prints when it sends the SMS. */
    private static String sms(Intent intent, InputCodeActivity[] opened) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Standard output is swapped for a buffer because the test reads the code from a printed
        // "SMS <phone>: " line ending in four digits.
        System.setOut(new PrintStream(out, true));
        Matcher m = Pattern.compile("SMS " + intent.getStringExtra("phone") + ": (\\d{4})").matcher("");
        // Clearing toasts first means any toast seen while waiting came from this screen and was
        // not left over from earlier.
        ShadowToast.reset();
        try {
            opened[0] = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
            // The wait ends on either outcome: the code line appears, or a toast reports a refusal
            // such as an already registered phone.
            Backend.waitFor(() -> m.reset(out.toString()).find() || ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The finally block restores System.out even if building the activity throws.
            System.setOut(old);
        }
        // Returns null when only a toast appeared; the built screen is handed back through
        // opened[0] because the return value is the code.
        return m.reset(out.toString()).find() ? m.group(1) : null;
    }

    /** The sample data with the top-level keys of changes replaced. */
    private static File data(String changes) throws Exception {
        // JsonParser.parse reads leniently, so the changes may use unquoted keys and single
        // quotes, as the tests do.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Backend.SAMPLE.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject with = new JsonParser().parse(changes).getAsJsonObject();
        with.keySet().forEach(key -> data.add(key, with.get(key)));
        // The file is named after the first changed key, so "{appVersion:...}" goes to
        // target/account-appVersion/data.json, and a later call with the same first key overwrites
        // it.
        File file = new File("target/account-" + with.keySet().iterator().next() + "/data.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The code is requested through the login intent, and the test expects both login screens to
     * close, the token stored, the alias in the "jpush" preferences set to "2" and the new user's
     * name and level shown.
     */
    @Test
    public void loginWithSmsCodeShowsTheUser() throws Exception {
        Backend.restart();
        MainActivity main = minePage();
        assertTrue(texts(main).contains("登录/注册"));
        click(main, R.id.tv_signin);
        LoginSelectActivity select = opened(main, LoginSelectActivity.class);
        type(select, R.id.et_phone, "13800000002");
        Backend.screenshot(select, "account-11-login");
        click(select, R.id.btn_login);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals("login", intent.getStringExtra("type"));
        InputCodeActivity[] input = new InputCodeActivity[1];
        String code = sms(intent, input);
        type(input[0], R.id.et_code, code);
        Backend.screenshot(input[0], "account-11-code");
        click(input[0], R.id.btn_submit);
        // Submitting must close both the code screen and the phone screen before the login counts
        // as done.
        assertTrue(Backend.waitFor(() -> input[0].isFinishing() && select.isFinishing()));
        assertTrue(Storge.getInstanced(main).isLogin());
        assertEquals("2", main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(Backend.waitFor(() -> texts(main).contains("李四")));
        assertTrue(texts(main).contains("普通用户"));
        assertEquals(View.GONE, main.findViewById(R.id.layout_upgrade).getVisibility());
        Backend.screenshot(main, "account-11-mine-after-login");
    }

    /**
     * A seven-digit number is refused before any screen starts, and an already registered phone
     * gets a toast and no code. A new phone with an invite code first fails with a wrong code and
     * then succeeds.
     */
    @Test
    public void badPhoneWrongCodeAndRegistration() throws Exception {
        Backend.restart();
        LoginSelectActivity select = open(LoginSelectActivity.class, null);
        type(select, R.id.et_phone, "1380000");
        click(select, R.id.btn_register);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        InputCodeActivity[] input = new InputCodeActivity[1];
        Intent registered = new Intent().putExtra("type", "register").putExtra("phone", "13800000001");
        assertNull(sms(registered, input));
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());

        type(select, R.id.et_phone, "13900000009");
        type(select, R.id.et_id, "A10001");
        click(select, R.id.btn_register);
        String code = sms(shadowOf(select).getNextStartedActivity(), input);
        // The wrong code always differs from the real one: "0000" is used unless the real code is
        // "0000", in which case "1111" is used.
        type(input[0], R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(input[0], R.id.btn_submit);
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(input[0].isFinishing() || Storge.getInstanced(select).isLogin());
        type(input[0], R.id.et_code, code);
        click(input[0], R.id.btn_submit);
        assertTrue(Backend.waitFor(input[0]::isFinishing));
        MainActivity main = minePage();
        // The new user shows the default nickname, the ordinary level and an invite code of A1
        // followed by four digits.
        assertTrue(texts(main), texts(main).matches("(?s).*木有昵称\n普通用户\n邀请码：A1\\d{4}\n.*"));
        // Registering with A10001 as the inviter raises that user's fan count: fresh data shows 2
        // fans for sample-token-1, and after this registration it shows 3.
        Storge.getInstanced(main).saveToken("sample-token-1");
        assertTrue(texts(minePage()).contains("3\n粉丝"));
    }

    @Test
    public void minePageShowsUserAndOpensItsScreens() throws Exception {
        login("sample-token-1");
        MainActivity main = minePage();
        String shown = texts(main);
        Backend.screenshot(main, "account-12-mine");
        for (String s : new String[]{"张三", "VIP用户", "邀请码：A10001", "13.39\n金币", "5\n订单", "2\n粉丝", "¥13.39", "3.99\n已失效"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        click(main, R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码：A10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(main, R.id.tv_withdrawal);
        Backend.settle();
        assertEquals(WithdrawalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.layout_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.layout_balance);
        assertEquals(IncomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The second user has no bound payout account, so the withdrawal tap only shows a toast
        // and starts nothing.
        login("sample-token-3");
        MainActivity other = minePage();
        click(other, R.id.tv_withdrawal);
        Backend.settle();
        assertEquals("请先前往'设置'界面，绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void signInOnceADay() throws Exception {
        login("sample-token-1");
        MainActivity main = minePage();
        assertTrue(texts(main).contains("今日还未签到"));
        click(main, R.id.tv_signin);
        // The sign-in reward dialog appears asynchronously, so the test waits for it before
        // reading the +0.5 label.
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+0.5", ((TextView) dialog.findViewById(R.id.tv_sign)).getText().toString());
        // The balance goes from 13.39 to 13.89, with the 0.5 reward added.
        assertTrue(Backend.waitFor(() -> texts(main).contains("¥13.89")));
        dialog.dismiss();
        click(main, R.id.tv_signin);
        Backend.settle();
        // A second sign-in on the same day is refused and leaves the balance at 13.89.
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(main).contains("¥13.89"));
    }

    @Test
    public void settingsBindAlipayUpdateAndLogout() throws Exception {
        login("sample-token-3");
        MainActivity main = minePage();
        SettingActivity setting = open(SettingActivity.class, null);
        assertTrue(texts(setting).contains("当前版本 1.0"));
        type(setting, R.id.et_account, "wangwu@example.com");
        type(setting, R.id.et_name, "王五");
        // Binding an account for the user who could not withdraw in the earlier test makes the
        // withdrawal tap open the screen this time.
        click(setting, R.id.btn_bind);
        Backend.settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Backend.screenshot(setting, "account-13-setting");
        click(main, R.id.tv_withdrawal);
        Backend.settle();
        assertEquals(WithdrawalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(setting, R.id.layout_update);
        assertTrue(Backend.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null));
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.selvino.underworld.updateProvider", install.getData().toString().replaceAll("(//[^/]*).*", "$1"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The install URI must be readable through the content resolver, and by then the dialog
        // shown during the update must be closed.
        assertTrue(setting.getContentResolver().openInputStream(install.getData()).read() >= 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Logging out finishes settings, clears the token and returns the account page to the
        // login prompt without the bound name.
        click(setting, R.id.btn_logout);
        assertTrue(setting.isFinishing());
        assertFalse(Storge.getInstanced(main).isLogin());
        assertTrue(Backend.waitFor(() -> texts(main).contains("登录/注册")));
        assertFalse(texts(main).contains("王五"));
    }

    @Test
    public void updateOnlyWhenNewer() throws Exception {
        // Version 1.0 equals the "当前版本 1.0" shown in settings, so only a toast appears, with no
        // dialog and no install intent.
        Backend.restart(data("{appVersion:{version:'1.0',url:'img/update.apk'}}"));
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.layout_update);
        Backend.settle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(setting).getNextStartedActivity());

        // A newer version whose file is missing opens the dialog, closes it again and starts no
        // install.
        Backend.restart(data("{appVersion:{version:'9.0',url:'img/missing.apk'}}"));
        SettingActivity failed = open(SettingActivity.class, null);
        click(failed, R.id.layout_update);
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void withdrawalLowersBalanceAndAddsARecord() throws Exception {
        login("sample-token-1");
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class, null);
        assertTrue(texts(withdrawal).contains("提现到支付宝：zhangsan@example.com\n可提现余额：¥13.39"));
        type(withdrawal, R.id.et_amount, "10");
        click(withdrawal, R.id.btn_submit);
        // Withdrawing 10 from 13.39 leaves 3.39 shown on the same screen.
        assertTrue(Backend.waitFor(() -> texts(withdrawal).contains("¥3.39")));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        Backend.screenshot(withdrawal, "account-14-withdrawal");
        click(withdrawal, R.id.tv_record);
        WithdrawalRecordActivity records = opened(withdrawal, WithdrawalRecordActivity.class);
        LocalDate now = LocalDate.now();
        // The month header is built from LocalDate values without zero padding, so single-digit
        // months appear as one digit.
        assertTrue(texts(records).startsWith("提现记录\n" + now.getYear() + "年" + now.getMonthValue() + "月\n¥10.0\n江湖有货收益结算\n"));
        assertTrue(texts(records).contains("+¥10\n审核中"));
        Backend.screenshot(records, "account-14-records");
    }

    @Test
    public void withdrawalLimits() throws Exception {
        login("sample-token-1");
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class, null);
        // Zero is refused as an amount, and 13.4 exceeds the 13.39 balance by one cent.
        String[][] cases = {{"0", "请输入正确的提现金额"}, {"13.4", "提现金额不能超过可提现余额¥13.39"}};
        for (String[] c : cases) {
            type(withdrawal, R.id.et_amount, c[0]);
            click(withdrawal, R.id.btn_submit);
            Backend.settle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(texts(withdrawal).contains("¥13.39"));
        // Because login restarted the data, no withdrawal from another test shows up and the
        // record list is empty.
        assertTrue(texts(open(WithdrawalRecordActivity.class, null)).contains("暂无数据"));
    }

    @Test
    public void incomeFiguresAndRecords() throws Exception {
        LocalDate today = LocalDate.now(), last = today.minusMonths(1);
        // Each row holds status, createTime, freeTime and amount: two orders today, one settled
        // last month and one paid last month. The amount also names the product, as in "商品2.5".
        String[][] rows = {{"paid", today + " 10:00", "", "2.5"}, {"lost", today + " 11:00", "", "1"},
                {"settled", last.withDayOfMonth(1) + " 10:00", last.withDayOfMonth(2) + " 00:00", "3"},
                {"paid", last.withDayOfMonth(3) + " 10:00", "", "1.5"}};
        JsonArray orders = new JsonArray();
        for (String[] r : rows) {
            orders.add(new JsonParser().parse("{userId:'1',title:'商品" + r[3] + "',status:'" + r[0] + "',createTime:'" + r[1]
                    + "',freeTime:'" + r[2] + "',goldAmount:" + r[3] + "}"));
        }
        // The two gold records add up to the ¥4 balance (3 + 1), and the 1 dated today is today's
        // ¥1 of other income.
        Backend.restart(data("{orders:" + orders + ",goldRecords:[{userId:'1',title:'订单返利',goldAmount:3,createTime:'" + rows[2][2]
                + "'},{userId:'1',title:'邀请好友奖励',goldAmount:1,createTime:'" + today + " 09:00'}]}"));
        Storge.getInstanced(RuntimeEnvironment.getApplication()).saveToken("sample-token-1");
        IncomeActivity income = open(IncomeActivity.class, null);
        String shown = texts(income);
        Backend.screenshot(income, "account-15-income");
        // Worked figures: this month's estimate of 2.5 leaves out the lost order, and last month's
        // estimate is the paid 1.5. Last month's settlement is the 3 freed in that month, and
        // today's payment count of 2 includes the lost order.
        for (String s : new String[]{"¥4\n账户余额(元)：¥4", "¥2.5\n本月预估\n¥1.5\n上月预估\n¥3\n上月结算",
                "今日\n2\n付款笔数\n¥2.5\n预估收益\n¥1\n其他收益", "昨日\n0\n付款笔数\n¥0\n预估收益\n¥0\n其他收益"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        click(income, R.id.tv_help);
        assertEquals("收益规则", opened(income, MineWebActivity.class).getIntent().getStringExtra("title"));
        click(income, R.id.tv_spend_record);
        CommissionRecordActivity records = opened(income, CommissionRecordActivity.class);
        shown = texts(records);
        // The commission list shows the paid order as pending and the settled 3 as +¥3.0, with no
        // entry for the lost order.
        assertTrue(shown, shown.contains("商品2.5（待结算）") && shown.contains("+¥3.0") && !shown.contains("商品1（"));
        Backend.screenshot(records, "account-15-commissions");
        click(income, R.id.tv_withdrawal_record);
        opened(income, WithdrawalRecordActivity.class);
    }
}
