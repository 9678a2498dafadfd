package com.britevik.common.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.britevik.common.Global;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Base of the list fragments: a confirm dialog, one loading dialog, pull-to-refresh setup and the
 * paging counters.
 */
public class BaseFragment extends Fragment {
    protected int pageIndex = 1;
    protected int pageSize = 10;
    private ProgressDialog progressDialog;

    /**
     * A confirm dialog; onOk runs on "确定", "取消" only closes it.
     */
    public void showDialog(String title, String msg, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Shows the loading dialog; a second call reuses it.
     */
    public void showDialogLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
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

    public void initRefresh(TwinklingRefreshLayout layout, boolean enableLoadMore, RefreshListenerAdapter listener) {
        Global.initRefresh(layout, true, enableLoadMore, listener);
    }

    @Override
    public void onDestroyView() {
        hideProgressDialog();
        super.onDestroyView();
    }
}
