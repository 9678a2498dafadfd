/*
 * Shows the refund details of one order. On start it fetches the return for orderId, then fills
 * the amount, the reason, a photo grid and a list of status entries from the model it gets back.
 * Photos arrive as one comma-separated string: an empty string hides the photo block, and
 * otherwise each part becomes a grid cell that opens ShowImageActivity_ at its position. The
 * loading dialog covers the request. It is hidden on success after the views are filled, or on
 * failure, when the views keep their layout content.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.NoScrollGridAdapter;
import com.britevik.llj.adapter.RefundAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.ReturnDetailsStatusModel;
import com.britevik.llj.utils.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_refund_details)
public class SalesReturnDetailsActivity extends BaseActivity {
    private static final int REQUEST_CODE_ADD_MOMENT=1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW=1;
    /**
     * Set by the request's success callback; it is null until then.
     */
    ReturnDetailsStatusModel returnDetailsStatusModel;
    @ViewById
    ImageButton btn_left;
    @ViewById
    LinearLayout ll_img;// 如果没有图片则隐藏
    @ViewById
    TextView tv_title, tv_des, tv_money;
    @ViewById
    NoScrollGridView gridview;
    @ViewById
    ListView lv_tuikuan;
    @ViewById
    Button btn_tuikuan;
    @Extra
    int orderId;
    RefundAdapter refundAdapter = null;
    List<ReturnDetailsStatusModel.Status> statuses=new ArrayList<>();

    @AfterViews
    void init() {
        tv_title.setText("退款详情");
        // The fetch starts as soon as the views are bound.
        getReturnData();

    }
    public void getReturnData(){
        showDialogLoading();
        APIManager.getInstance().Order_ReturngetOrderReturn(this, orderId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // The callback hands over an Object, which is cast to the model type this screen
                // reads.
                returnDetailsStatusModel= (ReturnDetailsStatusModel) model;
                tv_money.setText(returnDetailsStatusModel.getReturnAmount()+"元");
                tv_des.setText(returnDetailsStatusModel.getDes());
                // An empty pic string means the return has no photos, so the whole image block is
                // hidden.
                if(returnDetailsStatusModel.getPic().equals("")){
                    ll_img.setVisibility(View.GONE);
                }else{
                    ll_img.setVisibility(View.VISIBLE);
                    // Each comma-separated part becomes one cell; for example, "a.jpg,b.jpg" gives
                    // two cells, and parts are not trimmed.
                    final String[] pics=returnDetailsStatusModel.getPic().split(",");
                    final ArrayList<String> pic_list=new ArrayList<String>();
                    for (int i=0;i<pics.length;i++){
                        pic_list.add(pics[i]);
                    }
                    NoScrollGridAdapter adapter = new NoScrollGridAdapter(SalesReturnDetailsActivity.this, pic_list, R.layout.gv_item);
                    gridview.setAdapter(adapter);
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // pic_list is final so the listener can pass the whole list and the
                            // tapped index to the viewer.
                            ShowImageActivity_.intent(SalesReturnDetailsActivity.this).paths(pic_list).position(position).start();
                        }
                    });
                }
                // The return's status entries fill the list through RefundAdapter.
                refundAdapter = new RefundAdapter(SalesReturnDetailsActivity.this, returnDetailsStatusModel.getStatusDes(), R.layout.refund_item);
                lv_tuikuan.setAdapter(refundAdapter);
                // The loading dialog is hidden only after every view has been filled.
                hideProgressDialog();
            }
            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }
    public void loadView() {

    }
    @Click
    public void btn_left() {
        // Closes the details screen.
        finish();
    }
    @Click
    public void btn_tuikuan() {
    }

}
