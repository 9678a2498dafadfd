/*
 * Daily check-in screen that loads the user's check-in state from APIManager and shows today's
 * date, the rules, and a calendar grid marked from the check-in record. getData fills tv_riqi and
 * checkRecord, sets the button state from isCheck, and then calls getInit, which parses the date
 * text and builds a CalendarAdapter from those values. Pressing the button calls sign. On success,
 * sign posts an IntegralEvent, shows a full-screen popup with the streak and points, and calls
 * getData again so the button and calendar are rebuilt from the server. Tapping a calendar day
 * stores a month-day label in a Bundle under the key given by the "state" intent extra.
 */
package com.britevik.llj.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.rili.CalendarAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.IntegralEvent;
import com.britevik.llj.model.SignInModel;
import com.britevik.llj.utils.GifView;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@EActivity(R.layout.activity_sign_in)
public class SignInActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_riqi, tv_qiandaoguize;
    @ViewById
    Button btn_qiandao;
    @ViewById
    ImageButton btn_left;
    @ViewById
    GridView gridview;


    /**
     * These are static, so they are shared by every instance of this activity; they are not
     * changed here, so the calendar always opens on the current month and year.
     */
    private static int jumpMonth = 0;      //月份偏移，0为当前月
    private static int jumpYear = 0;       //年份偏移，0为当前年

    private PopupWindow popupWindow;
    String qiandao;
    String checkRecord;
    SignInModel signInModel;
    SignInModel signdetails;
    private String ruzhuTime;

    private String lidianTime;


    @AfterViews
    void init() {
        tv_title.setText("签到");
        loadView();
        getData();

    }

    void getData() {

        showDialogLoading();

        APIManager.getInstance().Check_RecordGetIntegral(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                signInModel = (SignInModel) object;
                tv_riqi.setText(signInModel.getToDay());
                tv_qiandaoguize.setText(signInModel.getCheckRules());
                // Drops the first and last characters of the record string, so a 7-character value
                // becomes its inner 5. The value must be at least 2 characters long, or substring
                // throws.
                checkRecord = signInModel.getCheckRecord().substring(1, signInModel.getCheckRecord().length() - 1);
                Log.e("qiansaojkff", "" + signInModel.isCheck());
                // A day already checked in gets a disabled button with a grey background and black
                // text; otherwise the button is re-enabled with the normal background.
                if (signInModel.isCheck()) {
                    btn_qiandao.setEnabled(false);
                    btn_qiandao.setBackgroundResource(R.drawable.qiandao_noclick);
                    btn_qiandao.setTextColor(Color.BLACK);
                    btn_qiandao.setText("今日已签到");
                } else {
                    btn_qiandao.setEnabled(true);
                    btn_qiandao.setBackgroundResource(R.drawable.qiandao_bg);
                    btn_qiandao.setText("签到");
                }
                // The calendar is built only after this response, because it reads tv_riqi and
                // checkRecord.
                getInit();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
            }
        });
    }

    private void addGridView() {
        // 点击日期
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //点击任何一个item，得到这个item的日期(排除点击的是周日到周六(点击不响应))
                int startPosition = calendarAdapter.getStartPosition();
                int endPosition = calendarAdapter.getEndPosition();
                // A position is accepted when it lies between startPosition - 7 and endPosition -
                // 7. For example, with start 10 and end 40, positions 3 through 33 respond.
                if (startPosition <= position + 7 && position <= endPosition - 7) {
                    // Keeps the text before the first dot of the cell's date, so "15.x" gives
                    // "15".
                    String scheduleDay = calendarAdapter.getDateByClickItem(position).split("\\.")[0];  //这一天的阳历
                    String scheduleMonth = calendarAdapter.getShowMonth();
                    // Both labels get the same text, month + "月" + day + "日". Only the one
                    // matching state is stored, and with state still "" nothing is stored.
                    ruzhuTime = scheduleMonth + "月" + scheduleDay + "日";
                    lidianTime = scheduleMonth + "月" + scheduleDay + "日";

                    if (state.equals("ruzhu")) {
                        bd.putString("ruzhu", ruzhuTime);
                    } else if (state.equals("lidian")) {
                        bd.putString("lidian", lidianTime);
                    }
                }
            }
        });
    }

    private CalendarAdapter calendarAdapter = null;//日历
    private TextView topText = null;

    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private Bundle bd = null;
    private Bundle extras = null;
    private String state = "";
    private List<Map<String, Object>> data_list;//数据
    private SimpleAdapter sim_adapter;//适配器
    /**
     * Fixed 40-slot int array kept as a final field.
     */
    final int[] datat = new int[40];//一组数据


    public void getInit() {

        // This local currentDate hides the field of the same name. The text is expected to be
        // year-month-day separated by "-", and fewer than three parts throws.
        String currentDate = tv_riqi.getText().toString();
        StringBuffer textDate = new StringBuffer(currentDate.split("-")[1]);
        StringBuffer textDat = new StringBuffer(currentDate.split("-")[2]);
        if (currentDate.split("-")[1].subSequence(0, 1).equals("0")) {
            textDate = textDate.replace(0, 1, "");
        }
        if (currentDate.split("-")[2].subSequence(0, 1).equals("0")) {
            textDat = textDat.replace(0, 1, "");
        }
        // parseInt accepts leading zeros, so a month part of "03" gives 3.
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        // A new Bundle is made on every rebuild, so a day picked before a reload is not kept.
        bd = new Bundle();
        extras = getIntent().getExtras();
        // state only changes for the values "ruzhu" or "lidian"; any other or missing extra leaves
        // the previous value.
        if (extras != null && "ruzhu".equals(extras.getString("state"))) {
            state = extras.getString("state");
        } else if (extras != null && "lidian".equals(extras.getString("state"))) {
            state = extras.getString("state");
        }

        calendarAdapter = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear,
                year_c, month_c, day_c, checkRecord, currentDate);
        gridview.setAdapter(calendarAdapter);
        // The click listener is set again after each new adapter, because it reads calendarAdapter
        // when a tap happens.
        addGridView();
    }


    public void loadView() {

    }

    /**
     * Builds a full-screen focusable popup from qiandao_success showing the streak and points. The
     * numbers are highlighted through Html.fromHtml, and doubles print with a decimal, so 5 points
     * shows as "+5.0".
     */
    public void showPopupWindow(int currentDay, double currentIntegral, int nextDay, double nextIntegral) {
        //加载布局R.layout.qiandao_success
        View popupWindow_view = getLayoutInflater().inflate(R.layout.qiandao_success, null, false);

        //创建全屏的PopupWindow
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        GifView gifView = (GifView) popupWindow_view.findViewById(R.id.gif1);
        gifView.setMovieResource(R.raw.sign);
        ImageView iv_cha = (ImageView) popupWindow_view.findViewById(R.id.iv_cha);
        TextView tv_tian = (TextView) popupWindow_view.findViewById(R.id.tv_tian);
        TextView jifen = (TextView) popupWindow_view.findViewById(R.id.jifen);
        TextView tv_lianxu = (TextView) popupWindow_view.findViewById(R.id.tv_lianxu);
        tv_tian.setText(Html.fromHtml("您已连续签到<font color='#ffe414'>" + currentDay + "</font>天"));
        jifen.setText(Html.fromHtml("积分<font color='#ffe414'>+" + currentIntegral + "</font>"));
        tv_lianxu.setText(Html.fromHtml("再连续签到<font color='#ffe414'>" + nextDay + "</font>天,可额外获得积分<font color='#ffe414'>+" + nextIntegral + "</font>"));

        iv_cha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event on the close icon, including the first press, dismisses the
                // popup and clears the field. Returning false leaves the event unconsumed.
                if (popupWindow != null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        //设置动画
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        //设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // Outside touches only dismiss because the popup is focusable and outside-touchable.
        popupWindow.setOutsideTouchable(true); //设置可以点击弹框外边时消失
        popupWindow.setTouchable(true);  // 设置可以点击
        //在底部显示PopupWindow
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Writes bgAlpha straight into the window's layout params, where 0 is fully transparent and 1
     * fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    /**
     * Shows the success layout with its animated image in a plain AlertDialog, with no texts or
     * close handling.
     */
    void setDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();//创建对象
        alertDialog.show(); //显示弹出框

        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.qiandao_success); //设置界面
        GifView gifView = (GifView) window.findViewById(R.id.gif1);
        gifView.setMovieResource(R.raw.sign);

    }

    @Click
    public void btn_qiandao() {
        sign();

    }

    public void sign() {
        showDialogLoading();
        // The button is not disabled here; the getData call on success re-reads isCheck and sets
        // the final button state and calendar.
        APIManager.getInstance().CheckRecord_Add(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                // Posting IntegralEvent(1) lets other EventBus subscribers react to the new points
                // before the popup appears.
                EventBus.getDefault().post(new IntegralEvent(1));
                signdetails = (SignInModel) object;
                showPopupWindow(signdetails.getCurrentDay(), signdetails.getCurrentIntegral(), signdetails.getNextDay(), signdetails.getNextIntegral());
                btn_qiandao.setBackgroundResource(R.drawable.circle_all_noclick_bg);
                btn_qiandao.setTextColor(Color.BLACK);
                getData();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                // On failure only the dialog is hidden, so the button and calendar keep their
                // previous state.
                hideProgressDialog();
            }
        });
    }

    @Click
    public void btn_left() {
        finish();
    }
}
