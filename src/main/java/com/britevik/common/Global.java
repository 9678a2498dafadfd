package com.britevik.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.activity.main.MainActivity;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.model.AuthenModel;
import com.britevik.llj.model.CertificationModel;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.MyToast;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide settings and helpers: the server address, preference keys, formatting, login prompts,
 * pull-to-refresh setup and llj:// links.
 */
public class Global {

    /**
     * The backend; every API path is appended to it.
     */
    public static final String HOST = System.getProperty("llj.host", "http://127.0.0.1:18765/");

    /**
     * Preference keys: the session's AES key and IV, the logged-in phone, the member id (int) and
     * the push device token.
     */
    public static final String KEY_XB = "KEY_XB";
    public static final String IV_XB = "IV_XB";
    public static final String PHONE_XB = "PHONE_XB";
    public static final String MID = "MID";
    public static final String DeviceToken = "DeviceToken";

    /**
     * After the session expired: opens the login screen when no token is left. Returns whether the
     * member is logged in.
     */
    public static boolean checkLogin(Context context) {
        if (UserModel.isLogin(context)) {
            return true;
        }
        LoginActivity_.intent(context).flags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK).start();
        return false;
    }

    /**
     * Asks the member to log in; "确定" opens the login screen.
     */
    public static void alertLogin(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("登录")
                .setMessage("请登录账号")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity_.intent(context).start();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * True when the real-name check is done (status 1); otherwise tells the member to do it first.
     */
    public static boolean checkTrueName(Context context, AuthenModel authenModel) {
        if (authenModel.getTrueNameStatus() == 1) {
            return true;
        }
        MyToast.showToast(context, "请先完成实名认证");
        return false;
    }

    /**
     * Opens the certification step of item certId. The app has no certification step screens, so
     * a logged-in member only gets a notice.
     */
    public static void toCert(Context context, AuthenModel authenModel, int certId, int isTiJiao) {
        if (authenModel == null) {
            alertLogin(context);
            return;
        }
        MyToast.showToast(context, "暂不支持该认证");
    }

    /**
     * Copies the member's status for this item (matched by the item's name) into its submit state.
     */
    public static void changeStatus(CertificationModel model, AuthenModel a) {
        String name = model.getName() == null ? "" : model.getName();
        String[] keys = {"实名", "身份证", "手机", "淘宝", "支付宝", "芝麻", "学信", "银行", "社保", "地址", "信息"};
        int[] status = {a.getTrueNameStatus(), a.getCardStatus(), a.getMobileStatus(), a.getTaoBaoStatus(),
                a.getAliPayStatus(), a.getSesameLetterStatus(), a.getLearnNetStatus(), a.getBankStatus(),
                a.getSocialStatus(), a.getAddressStatus(), a.getMemberInfoStatus()};
        for (int i = 0; i < keys.length; i++) {
            if (name.contains(keys[i])) {
                model.setIsTiJiao(status[i]);
                return;
            }
        }
    }

    /**
     * Money with two decimals, as a plain number ("12.50").
     */
    public static String fmtMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    /**
     * A distance in metres: "850m" below 1 km, else "1.2km".
     */
    public static String fmtDistance(double metres) {
        if (metres < 1000) {
            return Math.round(metres) + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    /**
     * Re-formats a date text; returns it unchanged when it does not match inFmt.
     */
    public static String fmtDate(String src, String inFmt, String outFmt) {
        try {
            return new SimpleDateFormat(outFmt, Locale.CHINA).format(new SimpleDateFormat(inFmt, Locale.CHINA).parse(src));
        } catch (ParseException e) {
            return src;
        }
    }

    /**
     * Whole days from today to date: 0 today, negative when date has passed.
     */
    public static int dayToNow(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    /**
     * A short press-and-release scale on a tapped view.
     */
    public static void animateTap(View view) {
        ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(100);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    /**
     * "" for null and for the text "null" that org.json gives for a JSON null.
     */
    public static String clearNull(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    /**
     * Pull-to-refresh and load-more switches plus the listener of a refresh layout.
     */
    public static void initRefresh(TwinklingRefreshLayout layout, boolean enableRefresh, boolean enableLoadMore,
                                   RefreshListenerAdapter listener) {
        layout.setEnableRefresh(enableRefresh);
        layout.setEnableLoadmore(enableLoadMore);
        layout.setOnRefreshListener(listener);
    }

    /**
     * Product page: no pull-down, pulling up past the bottom opens the details.
     */
    public static void initRefreshProductDetailNoTop(Context context, TwinklingRefreshLayout layout, RefreshListenerAdapter listener) {
        initRefresh(layout, false, true, listener);
    }

    /**
     * Product detail tabs: pulling down hands scrolling back to the page, no load-more.
     */
    public static void initRefreshProductDetailNoBottom(Context context, TwinklingRefreshLayout layout, RefreshListenerAdapter listener) {
        initRefresh(layout, true, false, listener);
    }

    /**
     * Opens the screen an llj:// link names: "llj://…?type=3&val=<category id>" the category tab,
     * type=4 a product, type=5 a merchant (the same type/val pairs the home banners use).
     */
    public static void matchSkip(Context context, String llJUrl) {
        String url = llJUrl.endsWith("&") ? llJUrl : llJUrl + "&";
        try {
            int type = Integer.parseInt(url.replaceAll(".*type=(.*?)&.*", "$1"));
            int val = Integer.parseInt(url.replaceAll(".*val=(.*?)&.*", "$1"));
            if (type == 3 && context instanceof MainActivity) {
                ((MainActivity) context).pushCategory(val);
                return;
            } else if (type == 4) {
                ProductDetailActivity_.intent(context).ID(val).start();
                return;
            } else if (type == 5) {
                MerchantDetailActivity_.intent(context).ID(val).start();
                return;
            }
        } catch (NumberFormatException e) {
        }
        MyToast.showToast(context, "蓝领津无法识别的二维码");
    }

    /**
     * Crops inUri to width x height into outUri; the result comes back under requestCode.
     */
    public static void cropImageUri(Activity activity, Uri inUri, Uri outUri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void errorLog(Exception e) {
        Log.e("llj", e.getMessage(), e);
    }
}
