/*
 * Shows shipping information for one order. The order number passed in OrderNo is shown as the
 * waybill number, and getData asks the server for the dispatch record of OrderID. The reply, cast
 * to WuLiuModel, fills the carrier and tracking-number labels, with placeholder text when either
 * value is empty. Its rows feed a list view, or the blank layout is shown when there are none.
 * Each reply builds a new WuLiuAdapter rather than updating an existing one.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.WuLiuAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.WuLiuModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_logistics_information)
public class LogisticsInformationActivity extends BaseActivity {

    @ViewById
    WebView webView;
    @ViewById
    TextView tv_title, tv_person, tv_neirong,tv_guanfangdianhua,tv_yundanbianhao;
    @ViewById
    ImageButton btn_left;
    @ViewById
    ListView lv_wuliu;
    @ViewById
    View blankLayout;

    WuLiuAdapter adapter;

    /**
     * Both extras come from the starting intent; OrderID selects the record, while OrderNo is only
     * displayed.
     */
    @Extra
    int OrderID;

    @Extra
    String OrderNo;

    WuLiuModel wuLiuModel;

    List<String> list = new ArrayList<>();
    List<WuLiuModel> wuLiuModels = new ArrayList<>();

    String phone_no,phone_no_sh;

    @AfterViews
    void init() {
        loadView();
        tv_title.setText("物流信息");
        tv_yundanbianhao.setText("运单编号："+OrderNo);
        getData();
    }

    public void loadView() {

    }

    @Click
    public void btn_left() {
        finish();
    }

    /**
     * 获取物流信息
     */
    public void getData() {
        APIManager.getInstance().Order_getDispatcher(this, OrderID, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                // The callback hands back a plain Object, so this cast relies on
                // Order_getDispatcher delivering a WuLiuModel.
                wuLiuModel = (WuLiuModel) object;
                if (TextUtils.isEmpty(wuLiuModel.getExpressName())){
                    tv_person.setText("快递信息：暂无快递信息");
                }else {
                    tv_person.setText("快递信息："+wuLiuModel.getExpressName());
                }
                if (TextUtils.isEmpty(wuLiuModel.getExpressNO())){
                    tv_neirong.setText("暂无快递单号");
                }else {
                    tv_neirong.setText(wuLiuModel.getExpressNO());
                }
                // A non-empty rows list hides the blank layout and binds a fresh adapter. An empty
                // one shows the blank layout and leaves any earlier adapter on the list.
                if (wuLiuModel.getRows().size() > 0) {
                    blankLayout.setVisibility(View.GONE);
                    adapter = new WuLiuAdapter(LogisticsInformationActivity.this, wuLiuModel.getRows(), R.layout.refund_item);
                    lv_wuliu.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the labels keep whatever they held, and only the dialog is dismissed.
                hideProgressDialog();
            }
        });
    }
}
