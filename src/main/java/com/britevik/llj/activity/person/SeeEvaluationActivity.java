/*
 * Shows a paged list of evaluations loaded through APIManager for the order in orderId, with
 * pull-to-refresh and load-more, and opens a photo preview when an image in a nine-photo grid is
 * tapped. initView sets up the refresh callbacks and the adapter, then makes the first getData
 * call. Each response fills the shared lists, finishes both refresh states and hides the loading
 * dialog through taskResult. A photo tap stores its grid in mCurrentClickNpl before
 * photoPreviewWrapper runs, and the preview opens only once storage permission is held. Permission
 * results are passed to EasyPermissions, which re-runs the annotated wrapper after a grant.
 */
package com.britevik.llj.activity.person;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.SeeEvaluationOuterAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.EvaluationModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 外面的评价列表页
 */
@EActivity(R.layout.activity_see_evalution)
public class SeeEvaluationActivity extends BaseActivity implements BGAOnRVItemClickListener
        , EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {
    private static final int REQUEST_CODE_ADD_MOMENT = 1;
    @ViewById
    View blankLayout;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;

    @Extra
    int orderId;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    ListView lv_message;
    SeeEvaluationOuterAdapter seeEvaluationOuterAdapter = null;
    List<EvaluationModel> lists = new ArrayList<>();
    int taskcount = 0;

    @AfterViews
    void initView() {
        // An orderId of 0, the int default when the extra is absent, selects the "my evaluations"
        // title; any other id selects "view evaluations".
        if (orderId == 0) {
            tv_title.setText("我的评价");
        } else {
            tv_title.setText("查看评价");
        }
        showDialogLoading();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page number is raised before the request, so the response for that page is
                // appended to what is already shown.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes the success callback clear lists, so the list is
                // replaced rather than extended.
                pageIndex = 1;
                getData();
            }
        });
        seeEvaluationOuterAdapter = new SeeEvaluationOuterAdapter(SeeEvaluationActivity.this, lists, R.layout.activity_outer_evaluation_item);
        lv_message.setAdapter(seeEvaluationOuterAdapter);
        getData();
    }

    /**
     * Hides the loading dialog only when exactly one request is counted, then resets the count.
     * The first getData raises taskcount from 0 to 1, and its response hides the dialog and sets
     * the count back to 0.
     */
    void taskResult() {
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    public void getData() {
        taskcount++;
        APIManager.getInstance().Order_OrderEvaluation(this, orderId, pageIndex, pageSize, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // Page 1 replaces the contents and later pages append, so the adapter, which was
                // built around this same list instance, only needs a notify.
                if (pageIndex == 1) {
                    lists.clear();
                }
                lists.addAll(list);
                seeEvaluationOuterAdapter.notifyDataSetChanged();
                // Both finish calls are made because the request may have come from either gesture
                // or from a plain call.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();
                // The blank view depends on the total item count, so a failed load-more still
                // shows the items already loaded; tapping retry requests the current page again.
                BlankViewDisplay.setBlank(lists.size(), SeeEvaluationActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
                taskResult();
                BlankViewDisplay.setBlank(lists.size(), SeeEvaluationActivity.this, true, blankLayout, onClickRetry);
            }
        });
    }

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };
    /**
     * Set by onClickNinePhotoItem before the wrapper runs; the null check in the wrapper covers a
     * call that comes before any tap.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // A single image previews only the tapped item, several images open the full set at
            // the tapped position, and an empty grid opens nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, null, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, null, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // This request code matches the @AfterPermissionGranted value, so a grant calls
            // photoPreviewWrapper again with the stored grid.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Click
    void btn_left() {
        finish();
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {

    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * Left empty because the annotated wrapper already runs again after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(this, "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions reach onPermissionsDenied and the
        // annotated wrapper.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
