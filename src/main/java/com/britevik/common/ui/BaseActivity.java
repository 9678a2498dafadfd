package com.britevik.common.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.britevik.common.Global;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Base of the app's screens: confirm dialogs, one loading dialog, toasts, pull-to-refresh setup
 * and the paging counters.
 */
public class BaseActivity extends AppCompatActivity {
    protected int pageIndex = 1;
    protected int pageSize = 10;
    private ProgressDialog progressDialog;

    public interface AlertViewInterface {
        /**
         * position 0 = the confirm button, -1 = cancel (button, back key or outside tap).
         */
        interface AlertViewInterface_Common {
            void click(Object o, int position);
        }
    }

    public void alertview(String title, String msg, final AlertViewInterface.AlertViewInterface_Common cb) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb.click(dialog, 0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb.click(dialog, -1);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cb.click(dialog, -1);
                    }
                })
                .show();
    }

    public void showDialogLoading() {
        showDialogLoading("加载中...");
    }

    /**
     * Shows the loading dialog with msg; a second call only changes the text.
     */
    public void showDialogLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showBlackLoading() {
        showDialogLoading();
    }

    public void showBlackLoading(String msg) {
        showDialogLoading(msg);
    }

    /**
     * Closes the loading dialog if one is showing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public void showMiddleToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void initRefresh(TwinklingRefreshLayout layout, boolean enableLoadMore, RefreshListenerAdapter listener) {
        Global.initRefresh(layout, true, enableLoadMore, listener);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
