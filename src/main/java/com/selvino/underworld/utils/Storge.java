/*
 * Wraps the private "UserInfo" SharedPreferences with typed save and get calls for the token, user
 * id, contact details, area, location and settings. It also holds static helpers for reading file
 * headers, checking input formats, MD5 signing and per-pixel image averaging. getInstanced keeps
 * one process-wide instance, built from the Context passed on the first call. Every save writes
 * with commit, which blocks until the write finishes. Getters return a fixed default for an absent
 * key, and isLogin depends on saveToken having stored a non-empty token.
 */
package com.selvino.underworld.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.selvino.underworld.Event.MarketShareEvent;
import com.selvino.underworld.Event.SavePicEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class Storge {
    private Context context;
    /**
     * This is set on the first getInstanced call and reused by every later call.
     */
    private static Storge instanced;
    private SharedPreferences sp;

    public Storge(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app, and every save and get in this class uses this
        // one file.
        sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * The Context from the first call is kept for the life of the process, and the argument is
     * ignored once the instance exists.
     */
    public static Storge getInstanced(Context context) {
        if (instanced == null) {
            instanced = new Storge(context);
        }
        return instanced;
    }

    public boolean saveType(String type) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("type", type);
        // commit returns false when the write fails, so the boolean savers report whether the
        // value reached storage.
        return editor.commit();
    }

    public String getType() {
        // sp is assigned in the constructor, so this branch normally returns the stored value, or
        // an empty string when the key is absent.
        if (sp != null) {
            return sp.getString("type", "");
        } else return null;
    }


    public boolean saveOrder_sn(String order_sn) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("order_sn", order_sn);
        return editor.commit();
    }

    public String getOrder_sn() {
        if (sp != null) {
            return sp.getString("order_sn", "");
        } else return null;
    }

    /**
     * 保存用户令牌
     *
     * @param token
     * @return
     */
    public boolean saveToken(String token) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", token);
        return editor.commit();
    }

    /**
     * 保存用户微信
     *
     * @param wx
     * @return
     */
    public boolean saveWX(String wx) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("wx", wx);
        return editor.commit();
    }

    public String getWx() {
        if (sp != null) {
            return sp.getString("wx", "");
        } else return null;
    }

    /**
     * 保存用户id
     *
     * @param id
     * @return
     */
    public boolean saveUserId(String id) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userid", id);
        return editor.commit();
    }

    /**
     * 保存手机号码
     *
     * @param mobile
     * @return
     */
    public boolean saveMobile(String mobile) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("mobile", mobile);
        return editor.commit();
    }

    /**
     * 获取用户令牌
     *
     * @return
     */
    public String getToken() {
        if (sp != null) {
            return sp.getString("token", "");
        } else return null;
    }

    /**
     * 获取支付密码
     *
     * @return
     */
    public String getPay_pass() {
        if (sp != null) {
            return sp.getString("pay_pass", "");
        } else return null;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getUserId() {
        if (sp != null) {
            // An absent user id reads as "0" rather than an empty string, so a test for a missing
            // id must compare against "0".
            return sp.getString("userid", "0");
        } else return null;
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public String getMobile() {
        if (sp != null) {
            return sp.getString("mobile", "");
        } else return null;
    }

    /**
     * 保存用户类型
     */
    public void saveUserType(int userType) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("userType", userType);
        // The void savers ignore commit's result, so their callers cannot tell whether the write
        // succeeded.
        editor.commit();
    }

    public void saveRYToken(String token) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("RYToken", token);
        editor.commit();
    }

    /**
     * 保存支付设置
     *
     * @param type
     */
    public void savePaySet(int type) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("pay_set", type);
        editor.commit();
    }

    /**
     * 保存区域名称和城市编号
     * 0表示全国
     */
    public void saveArea(String areaName, String cityId) {
        // Both keys go into one commit, so the name and the id change together. getAreaId and
        // getAreaName read them back with the defaults "0" and 全国.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("area_name", areaName);
        editor.putString("city_id", cityId);
        editor.commit();
    }

    public void saveLocal(String lat, String lng) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lat", lat);
        editor.putString("lng", lng);
        editor.commit();
    }

    public String getLat() {
        // This getter and the others near it read sp with no null check, unlike the earlier
        // getters.
        return sp.getString("lat", "");
    }

    public String getRYToken() {
        return sp.getString("RYToken", "");
    }

    public String getLng() {
        return sp.getString("lng", "");
    }


    public int getUserType() {
        return sp.getInt("userType", 0);
    }

    public int getPaySet() {
        // This returns 0 when savePaySet was never called or after clearUserInfo.
        return sp.getInt("pay_set", 0);
    }

    public String getAreaId() {
        return sp.getString("city_id", "0");
    }

    public String getAreaName() {
        return sp.getString("area_name", "全国");
    }

    /**
     * 登出 清除所有用户数据
     */
    public void clearUserInfo() {
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in the file, not only the user fields, so area, location,
        // pay_set and RYToken are reset as well.
        editor.clear();
        editor.commit();
    }

    /**
     * 检查包是否存在
     *
     * @param pachageName
     * @return
     */
    public static boolean isPkgInstalled(final Context context, final String pachageName) {
        PackageInfo pi = null;
        try {
            // A missing package raises NameNotFoundException, which leaves pi null and makes the
            // method return false.
            pi = context.getPackageManager().getPackageInfo(pachageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return pi == null ? false : true;
    }


    /**
     * 判断是否已经登录
     *
     * @return
     */
    public boolean isLogin() {
        // Logged in means a non-empty token is stored, so clearUserInfo also logs the user out.
        return sp != null && !"".equals(sp.getString("token", ""));
    }


    public static String getFileType(String filePath) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("FFD8FF", "jpg");
        hashMap.put("89504E47", "png");
        hashMap.put("47494638", "gif");
        hashMap.put("49492A00", "tif");
        hashMap.put("424D", "bmp");
        // The header is the file's first four bytes as upper-case hex, and it is matched by prefix
        // against each key. A file that cannot be read, or whose header matches no key, gives
        // null.
        String header = getFileHeader(filePath);
        for (String key : hashMap.keySet()) {
            if (header != null && header.startsWith(key)) {
                return hashMap.get(key);
            }
        }
        return null;
    }
    /**
     * At most four bytes are read, and any exception leaves value null; finally closes the stream
     * whether or not the read worked. A file shorter than four bytes still yields eight hex
     * digits, because the unread slots stay zero.
     */
    public static String getFileHeader(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[4];
            /*
             * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
             * 个字节的数据读入一个 byte 数组中。 int read(byte[] b, int off, int len)
             * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
             */
            is.read(b, 0, b.length);
            value = bytesToHexString(b);
        } catch (Exception e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255, and a single digit gets a
            // leading zero, so byte -1 becomes FF and byte 10 becomes 0A.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static String toUtf8(String str) {

        String result = null;

        try {

            // Encoding to UTF-8 and decoding straight back returns the same text for a well-formed
            // string. A null input throws inside the try, so the method returns null.
            result = new String(str.getBytes("UTF-8"), "UTF-8");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return result;

    }

    /**
     * Runs the averaging pass `pixels` times, and with 0 passes it returns an RGB_565 copy of the
     * input. Each pass spreads every pixel into three channel slots in r, writes into g the mean
     * of the same channel from the pixels above, below, left and right, then rebuilds pix from g.
     * The output is RGB_565, so alpha is dropped.
     */
    public static Bitmap Mohu(Bitmap bmp, int pixels) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        int[] pix = new int[w * h];
        int[] r = new int[w * h * 3];
        int[] g = new int[w * h * 3];
        bmp.getPixels(pix, 0, w, 0, 0, w, h);
        for (int i = 1; i <= pixels; i++) {
            //拆分出每个像素的RGB分量
            for (int j = 0; j < pix.length; j++) {
                r[j * 3 + 0] = Color.red(pix[j]);
                r[j * 3 + 1] = Color.green(pix[j]);
                r[j * 3 + 2] = Color.blue(pix[j]);
            }
            int xl = w * 3;
            int idx = xl + 3;

            //取上下左右四个相邻分量的平均值
            for (int row = 0; row < h - 3; row++) {
                for (int k = 0; k < xl; k++) {
                    idx++;
                    // The sum is divided as an integer before Math.round, so the mean always
                    // rounds down. Example: neighbours 10, 20, 30 and 41 give 101 / 4 = 25.
                    g[idx] = Math.round((r[idx - xl] + r[idx - 3] + r[idx + 3] + r[idx + xl]) / 4);
                }
            }
            //合成一个
            for (int j = 0; j < pix.length; j++) {
                pix[j] = Color.rgb(g[j * 3 + 0], g[j * 3 + 1], g[j * 3 + 2]);
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 验证手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isMobileNO(String mobile) {
        // The whole string must be 11 digits: one of the listed three-digit prefixes, such as 13
        // plus any digit or 14 plus 5 or 7, followed by 8 digits. A null mobile makes matcher
        // throw.
        String telRegex = "^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$";
        return Pattern.compile(telRegex).matcher(mobile).matches();
    }

    /**
     * 验证邮箱地址
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        // The domain is either one or more dotted labels or an opening bracket with three
        // dot-ended number groups. It must end in 2 to 4 letters or 1 to 3 digits, and the closing
        // bracket is optional.
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        return pattern.matcher(email).matches();
    }


    /**
     * 身份证有效性验证
     *
     * @return
     */
    public static boolean isLegalId(String id) {
        //15位和18位身份证号码的正则表达式
        String regIdCard = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        // Upper-casing lets a trailing lowercase x pass. Only the length and the characters are
        // checked: 15 digits, or 17 digits followed by a digit or X.
        id = id.toUpperCase();
        if (id.matches(regIdCard)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字符串加密MD5
     *
     * @param str
     * @return
     */
    public static String stringToMD5(String str) {
        byte[] hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            hash = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Each byte becomes two lowercase hex digits, padded with a zero below 0x10, so the
        // 16-byte MD5 digest gives 32 characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    //获取签名
    public static String getSing(String params) {
        // The current time in whole seconds is appended to params before hashing, so the same
        // params give a different signature in each second.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        return stringToMD5(params + timestamp);
    }

    //获取当期时间戳
    public static long getTimestamp() {
        return (System.currentTimeMillis() / 1000);
    }

    //获取手机状态栏的高度
    public int getStatusBar() {
        // The result stays -1 when the platform has no status_bar_height dimension.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public File saveImageToGallery(Context context, Bitmap bmp, String label) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory() + "/jhyh");
        if (!appDir.exists()) {
            // mkdir creates only this one directory level under external storage.
            appDir.mkdir();
        }
        String fileName = label;
        File file = new File(appDir, fileName);
        // An existing file with the same label is overwritten. Both events are posted only after a
        // successful write, and any failure returns null before the gallery broadcast is sent.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The bitmap is always written as JPEG at quality 100, whatever extension the label
            // carries.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            EventBus.getDefault().post(new SavePicEvent(file));
            EventBus.getDefault().post(new MarketShareEvent(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/jhyh/" + fileName)));
        return file;
    }
}
