/*
 * Shows the certification items in two grids, gates taps on them by the user's loan status, and
 * shows a banner image above them. A single cert_CertSetInfo call fills both lists. Its success
 * handler then calls checkStatus, which fetches an AuthenModel, and updateCertStatus applies that
 * model to every item through Global.changeStatus. applyStatus runs separately and stores
 * loanStatus, which decides whether a tap opens Global.toCert or only shows a toast. EventBus
 * events refresh the model or both statuses. The subscription lasts from onCreate to onDestroy.
 */
package com.britevik.llj.fragment.certification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.model.PageInfo;
import com.britevik.llj.R;
import com.britevik.llj.adapter.CertificationAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.cEnum.LoanStatus;
import com.britevik.llj.utils.NoScrollGridView;
import com.britevik.llj.event.CertificationEvent;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.AuthenModel;
import com.britevik.llj.model.CertificationModel;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_certification)
public class CertificationFragment extends BaseLazyFragment {
    @ViewById
    NoScrollGridView gv_bb, gv_kx;
    @ViewById
    TwinklingRefreshLayout refresh;
    @ViewById
    ImageButton mToolbarLeftIB;
    @ViewById
    TextView mToolbarTitleTV;


    /**
     * Null until checkStatus succeeds or a reload event delivers one. While it is null,
     * updateCertStatus does nothing. It is passed unchanged to Global.toCert on each tap.
     */
    AuthenModel authenModel;
    /**
     * Reset to -1 in init. The click handlers compare it with the LoanStatus values, so taps use
     * -1 until applyStatus parses a reply.
     */
    int loanStatus;
    /**
     * Second comma-separated field of the loan status reply.
     */
    int loanid;

    /**
     * The adapter keeps this same list instance. Its contents are replaced in place and never
     * reassigned, or the grid would stop reflecting updates.
     */
    List<CertificationModel> bbList = new ArrayList<>();
    CertificationAdapter bbAdapter;

    List<CertificationModel> kxList = new ArrayList<>();
    CertificationAdapter kxAdapter;
    @ViewById
    ImageView img_top;

    @AfterViews
    void init() {
        loanStatus = -1;
        // A pull reruns both requests. The refresh indicator is finished by checkStatus's
        // callbacks or by getCertInfo's failure handler, not here.
        initRefresh(refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The two requests run independently. Their replies can arrive in either order,
                // and no code waits for one before the other.
                applyStatus();
                getCertInfo();
            }
        });
        bbAdapter = new CertificationAdapter(getContext(), bbList, R.layout.item_certification);
        gv_bb.setAdapter(bbAdapter);
        gv_bb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applying, Advanceing and Repayment are the statuses that block editing. In those
                // states the toast replaces opening the item.
                if (loanStatus == LoanStatus.Applying.getVal() || loanStatus == LoanStatus.Advanceing.getVal() || loanStatus == LoanStatus.Repayment.getVal()) {
                    MyToast.showToast(getContext(), "您有未处理完的订单，信息不能修改!");
                } else {
                    // The position indexes bbList directly, because the adapter shows that list in
                    // the same order. The item's ID and submitted flag go to Global.toCert.
                    CertificationModel model = bbList.get(position);
                    Global.toCert(getContext(), authenModel, model.getID(), model.getIsTiJiao());
                }
            }
        });

        kxAdapter = new CertificationAdapter(getContext(), kxList, R.layout.item_certification);
        gv_kx.setAdapter(kxAdapter);
        gv_kx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same gate as the first grid. Taps on the second grid check the same loanStatus
                // field.
                if (loanStatus == LoanStatus.Applying.getVal() || loanStatus == LoanStatus.Advanceing.getVal() || loanStatus == LoanStatus.Repayment.getVal()) {
                    MyToast.showToast(getContext(), "您有未处理完的订单，信息不能修改!");
                } else {
                    CertificationModel model = kxList.get(position);
                    Global.toCert(getContext(), authenModel, model.getID(), model.getIsTiJiao());
                }

            }
        });
        // Initial load when the views are bound. It uses the same pair of calls as a
        // pull-to-refresh.
        applyStatus();
        getCertInfo();
    }

    void getCertInfo() {
        // The cached banner URL is shown before the network reply, so the image appears at once.
        // getImage then replaces it and updates the cache.
        String img = PrefsUtil.getString(getContext(), "HOME_IMAGE2");
        if (img != null && !img.isEmpty()) {
            ImageLoader.getInstance().displayImage(img, img_top);
        }
        getImage();
        // The loading dialog opened here is hidden in both callbacks of cert_CertSetInfo.
        showBlackLoading();
        new APIManager().cert_CertSetInfo(getContext(), new APIManager.APIManagerInterface.CertSetInfoList() {
            @Override
            public void Success(Context context, List biBeiList, List keXuanList, PageInfo info) {
                hideProgressDialog();
                // Cleared only when the new items arrive, so a reload doesn't append a second copy
                // and the grids keep their items until then.
                bbList.clear();
                kxList.clear();
                bbList.addAll(biBeiList);
                kxList.addAll(keXuanList);
                bbAdapter.notifyDataSetChanged();
                kxAdapter.notifyDataSetChanged();
                // Runs after the lists are filled so updateCertStatus applies the statuses to the new
                // items. checkStatus's callbacks finish the refresh indicator.
                checkStatus();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // On failure both lists stay as they were. The refresh must end here, because
                // checkStatus is not reached.
                refresh.finishRefreshing();
            }
        });
    }

    void getImage() {
        // Fetches ad slot 2 and stores its ImgUrl under HOME_IMAGE2 for the next getCertInfo. If
        // the JSON lacks data or ImgUrl, the exception is swallowed and the cached image stays.
        APIManager.getInstance().tool_Advertising(getContext(), 2, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    String data = response.getString("data");
                    JSONObject jo = new JSONObject(data);
                    String ImgUrl = jo.getString("ImgUrl");
                    PrefsUtil.setString(context, "HOME_IMAGE2", ImgUrl);
                    ImageLoader.getInstance().displayImage(ImgUrl, img_top);
                } catch (JSONException e) {
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
            }
        });
    }

    //认证状态
    void updateCertStatus() {
        // Global.changeStatus updates each model in place from authenModel. The adapters are then
        // notified once for each list.
        if (authenModel != null) {
            for (CertificationModel mod : bbList) {
                Global.changeStatus(mod, authenModel);
            }
            for (CertificationModel mod : kxList) {
                Global.changeStatus(mod, authenModel);
            }
            bbAdapter.notifyDataSetChanged();
            kxAdapter.notifyDataSetChanged();
        }
    }

    //借款状态
    void applyStatus() {
        // The reply's data is "status,id". For example, "2,57" sets loanStatus to 2 and loanid to
        // 57. A result other than 1 leaves the previous values in place.
        new APIManager().loan_applyLoanStatus(getContext(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    if (response.getInt("result") == 1) {
                        String data = response.getString("data");
                        String[] resu = data.split(",");
                        loanStatus = Integer.valueOf(resu[0]);
                        loanid = Integer.valueOf(resu[1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

    /**
     * Fetches the AuthenModel and applies it to the current list items. Both callbacks end the
     * refresh indicator.
     */
    void checkStatus() {
        new APIManager().cert_CertStatus(getContext(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                authenModel = (AuthenModel) model;
                updateCertStatus();
                refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                refresh.finishRefreshing();
            }
        });
    }


    /**
     * Takes the AuthenModel carried by the event and reapplies statuses without a network call.
     * Unlike the login and register handlers, no thread mode is given, so delivery follows
     * EventBus's default.
     */
    @Subscribe
    public void onMessage(CertificationEvent.reloadEvent event) {
        authenModel = event.authenModel;
        updateCertStatus();
    }

    /**
     * After login or registration, both statuses are fetched again. The item lists themselves are
     * not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.loginEvent event) {
        checkStatus();
        applyStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.registerEvent event) {
        checkStatus();
        applyStatus();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onFirstUserVisible() {
        // The toolbar title is set only the first time the fragment becomes visible to the user.
        mToolbarTitleTV.setText("认证");
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
