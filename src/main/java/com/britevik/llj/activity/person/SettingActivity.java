/*
 * Settings screen that shows the cache size and lets the user clear the cache, change the
 * password, log out, or open the about and version pages. Clearing the cache and logging out are
 * both confirmed in custom-layout AlertDialogs. After a clear, the cache label is set to the
 * literal "0k", and rl_cache checks for that text to decide whether to offer the dialog again.
 */
package com.britevik.llj.activity.person;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.utils.DataCleanManager;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_cache;
    @ViewById
    ImageButton btn_left;
    @ViewById
    RelativeLayout rl_cache, rl_quit, rl_us, rl_reset_pwd, rl_version;


    @AfterViews
    void init() {
        tv_title.setText("设置");
        // If the size lookup throws, cache stays null and that null is what the label receives.
        String cache = null;
        try {
            cache = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText(cache);
        loadView();
    }

    public void loadView() {

    }

    @Click
    public void btn_left() {
        finish();
    }

    @Click
    public void rl_cache() {
        // Only the exact text "0k", which the clear actions below write, skips the dialog; any
        // other label text opens it.
        if (tv_cache.getText().toString().equals("0k")) {
            MyToast.showToast(this, "已经清除干净啦！");
        } else {
            setDialog();
        }
    }

    void setDialog() {

        // The dialog is shown first and its window content is then replaced with the custom
        // layout, so the buttons must be looked up through that window.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();//创建对象
        alertDialog.show(); //显示弹出框

        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_cache_dialog); //设置界面

        // 取消按钮
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        //确定按钮
        Button okButton = (Button) window.findViewById(R.id.btn_ok);
        ImageView iv_chahao=(ImageView)window.findViewById(R.id.iv_chahao);



        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(SettingActivity.this);
                tv_cache.setText("0k");
                alertDialog.dismiss();
            }
        });
        // The close icon in this dialog clears the cache just like OK, rather than cancelling.
        iv_chahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(SettingActivity.this);
                tv_cache.setText("0k");
                alertDialog.dismiss();
            }
        });
    }

    @Click
    public void rl_reset_pwd() {
        // This screen is closed once the password screen has been started.
        ModifyPasswordActivity_.intent(this).start();
        finish();
    }

    @Click
    public void rl_quit() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();//创建对象
        alertDialog.show(); //显示弹出框

        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.quit_dialog); //设置界面

        // 取消按钮
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        //确定按钮
        Button okButton = (Button) window.findViewById(R.id.btn_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the cache, removes the stored "token" preference, posts
                // OrderEvent(4) to any EventBus subscribers, and then closes this screen.
                DataCleanManager.clearAllCache(SettingActivity.this);
                PrefsUtil.remove(SettingActivity.this, "token");
                EventBus.getDefault().post(new OrderEvent(4));
                finish();
            }
        });
    }

    @Click
    public void rl_us() {
        // No URL is passed; only the type value (1 here, 3 for the version page) and the title
        // tell the web screen what to show.
        WebActivity_.intent(this).url(null).type(1).title("关于我们").start();

    }
    @Click
    public void rl_version() {
        WebActivity_.intent(this).url(null).type(3).title("版本介绍").start();
    }
}
