/*
 * Shows the home screen for the user's current loan state, with a banner image, and switches
 * between the borrow or repay view and the review-progress view. Each load runs initStatus: it
 * shows the cached banner, fetches a new one, resets loanStatus, then asks the server for the loan
 * status, which drives showView, and for the certification status, which fills authenModel and
 * ends the pull-to-refresh animation. The load runs on first visibility, on pull-to-refresh and on
 * the applied and repaid loan events. btn_loan reads loanStatus, loanid and authenModel to choose
 * between the repayment screen, a login prompt and the certification flow. The fragment is
 * registered on EventBus from onCreate to onDestroy.
 */
package com.britevik.llj.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.activity.certification.NecessaryActivity_;
import com.britevik.llj.activity.loan.RepaymentActivity_;
import com.britevik.llj.activity.person.SuggestActivity_;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.cEnum.LoanStatus;
import com.britevik.llj.event.CertificationEvent;
import com.britevik.llj.event.LoanEvent;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.AuthenModel;
import com.britevik.llj.utils.PrefsUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_main)
public class MainFragment extends BaseLazyFragment{

    @ViewById TextView mToolbarTitleTV;
    @ViewById ImageView home_bg,img_shenhe;
    @ViewById Button btn_loan,btn_status;

    @ViewById RelativeLayout rtl_jk,rtl_unjk;
    @ViewById TextView tv_status,tv_remark;
    @ViewById TwinklingRefreshLayout refresh;

    /**
     * Reset to -1 at the start of every load, so a failed status request cannot leave the previous
     * load's status in place.
     */
    int loanStatus;
    /**
     * Second comma-separated field of the status response. btn_loan passes it to the repayment
     * screen.
     */
    int loanid;
    /**
     * Null until a certification status call succeeds or a reload event supplies one. btn_loan
     * treats null like a missing token and shows the login prompt.
     */
    AuthenModel authenModel;

    @AfterViews void init(){

        // Pull-to-refresh reruns the whole load. The animation ends in checkStatus's callbacks,
        // not in applyStatus's.
        initRefresh(refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initStatus();
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        initStatus();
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

    void initStatus(){
        // The URL saved by the last successful getImage is shown at once, so the banner appears
        // before the network request returns.
        String img = PrefsUtil.getString(getContext(),"HOME_IMAGE1");
        if (img != null && !img.isEmpty())
            ImageLoader.getInstance().displayImage(img,home_bg);
        getImage();
        loanStatus = -1;
        applyStatus();
        checkStatus();
    }

    void getImage(){
        // On success the banner is replaced and its URL is saved under the key initStatus reads. A
        // parse error or a failure leaves the cached image showing.
        APIManager.getInstance().tool_Advertising(getContext(), 1, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    // "data" holds a JSON object as a string, so it is parsed a second time to
                    // reach ImgUrl.
                    String data = response.getString("data");
                    String ImgUrl = new JSONObject(data).getString("ImgUrl");
                    PrefsUtil.setString(context,"HOME_IMAGE1",ImgUrl);
                    ImageLoader.getInstance().displayImage(ImgUrl,home_bg);
                }catch (JSONException e){

                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

    /**
     * NoOrder and Repayment show rtl_unjk, with title and button text for borrowing or repaying.
     * Applying and Advanceing show rtl_jk, with the review icon, texts and btn_status. Any other
     * value, such as -1 after a failed request, changes no views.
     */
    void showView(){

        if (loanStatus == LoanStatus.NoOrder.getVal()||loanStatus ==  LoanStatus.Repayment.getVal()){
            rtl_unjk.setVisibility(View.VISIBLE);
            rtl_jk.setVisibility(View.GONE);
            if (loanStatus ==  LoanStatus.NoOrder.getVal()){
                mToolbarTitleTV.setText("借款");
                btn_loan.setText("我要借款");
            }else {
                mToolbarTitleTV.setText("还款");
                btn_loan.setText("我要还款");
            }
        }else if(loanStatus == LoanStatus.Applying.getVal() ||loanStatus == LoanStatus.Advanceing.getVal()){
            mToolbarTitleTV.setText("借款详情");
            rtl_unjk.setVisibility(View.GONE);
            rtl_jk.setVisibility(View.VISIBLE);
            img_shenhe.setImageResource(loanStatus == LoanStatus.Applying.getVal()?R.mipmap.icon_shenhe:R.mipmap.icon_shenhefinshed);
            tv_status.setText(loanStatus == LoanStatus.Applying.getVal()?"审核中":"恭喜您审核成功");
            tv_remark.setText(loanStatus == LoanStatus.Applying.getVal()?"预计10分钟告诉您审核结果":"资金将直接转到您认证的银行卡中，请注意查询。如果资金2小时内没有到账，请给我们留言。");
            btn_status.setVisibility(View.VISIBLE);
            // Advanceing gets the normal button style and the message text. Applying gets the grey
            // style and the waiting text, and btn_status ignores clicks in that state.
            if (loanStatus == LoanStatus.Advanceing.getVal()){
                btn_status.setBackground(getResources().getDrawable(R.drawable.common_btn_bg));
                btn_status.setText("给我们留言");
            }else{
                btn_status.setBackground(getResources().getDrawable(R.drawable.common_btn_grapy_bg));
                btn_status.setText("请耐心等候");
            }
        }
    }

    @Click void btn_status(){
        if (loanStatus == LoanStatus.Advanceing.getVal()) {
            SuggestActivity_.intent(getContext()).start();
        }
    }

    void applyStatus(){
        new APIManager().loan_applyLoanStatus(getContext(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    if (response.getInt("result") == 1){
                        // data is "status,id". For example, "2,57" gives loanStatus 2 and loanid
                        // 57. When result is not 1 both fields keep their values, so loanStatus
                        // stays -1.
                        String[] resu = response.getString("data").split(",");
                        loanStatus = Integer.valueOf(resu[0]);
                        loanid = Integer.valueOf(resu[1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // In finally, so the views update even when the response cannot be parsed.
                    showView();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                // A failed request still redraws, with loanStatus at -1.
                showView();
            }
        });

    }

    /**
     * Both callbacks end the pull-to-refresh animation started by onRefresh.
     */
    void checkStatus(){
        new APIManager().cert_CertStatus(getContext(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
               // Kept for btn_loan. It can also be replaced later by a
               // CertificationEvent.reloadEvent.
               authenModel = (AuthenModel)model;
               refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject errString) {
                refresh.finishRefreshing();
            }
        });
    }

    @Click void btn_loan(){
        // A loan in repayment goes straight to the repayment screen for loanid, without checking
        // login or certification.
        if(loanStatus == LoanStatus.Repayment.getVal())
        {
            RepaymentActivity_.intent(this).loanid(loanid).start();
        }
        else {
            // A missing token or no certification status yet counts as not logged in. Otherwise
            // the NecessaryActivity_ screen opens only when Global.checkTrueName returns true.
            if(PrefsUtil.getString(getContext(),"token") == null || authenModel == null){
                Global.alertLogin(getContext());
            }else if (Global.checkTrueName(getContext(),authenModel))
            {
                NecessaryActivity_.intent(this).start();
            }
        }
    }

    @Subscribe public void onMessage(CertificationEvent.reloadEvent event){
        // Takes the new certification status from the event, without a network call.
        authenModel = event.authenModel;
    }

    /**
     * A new application or a repayment changes the loan state, so both events rerun the full load.
     */
    @Subscribe public void onMessage(LoanEvent.applied event){
        initStatus();
    }

    @Subscribe public void onMessage(LoanEvent.repaid event){
        initStatus();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Events therefore also arrive while the fragment is
        // not visible.
        EventBus.getDefault().register(this);
    }

    /**
     * Only this handler is delivered on the main thread. After a login only the certification
     * status is fetched again, and the loan status is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.loginEvent event) {
            checkStatus();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
