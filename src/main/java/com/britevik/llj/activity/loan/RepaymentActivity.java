/*
 * Shows one loan's repayment amount and due date, and offers a renewal tab that works out a new
 * due date and fees for a chosen term. After the views are bound, initView starts four independent
 * requests: loan details, renewal fee tiers, service cost and term list. Each callback ends in
 * setXuInfoToView, which returns early until both repayModel and the tiers exist, so the responses
 * may arrive in any order. repayModel is shared, mutable state: callbacks and calculations write
 * fees into it, and it is then handed to the recharge screen. EventBus registration spans onCreate
 * to onDestroy, so a repaid event closes the screen.
 */
package com.britevik.llj.activity.loan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.RepaymentDetailAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.customview.NoScrollListView;
import com.britevik.llj.event.LoanEvent;
import com.britevik.llj.model.LoanBaseInfoModel;
import com.britevik.llj.model.LoanTermModel;
import com.britevik.llj.model.RepayModel;
import com.britevik.llj.model.RepaymentDetailModel;
import com.britevik.llj.utils.MyToast;
import com.bigkoo.pickerview.OptionsPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_repayment)
public class RepaymentActivity extends BaseActivity {
    @ViewById
    ImageButton mToolbarLeftIB;
    @ViewById
    TextView mToolbarTitleTV;

    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_date;
    @ViewById
    TextView tv_date_diff;

    @ViewById
    TextView tv_lixi;
    @ViewById
    TextView tv_fwf;
    @ViewById
    TextView tv_total;

    @ViewById
    Button btn_wen_daoqi;
    @ViewById
    RelativeLayout rlt_fyxq;

    @ViewById
    NoScrollListView nscroll_detail;

    RepaymentDetailAdapter repaymentDetailAdapter;

    @ViewById
    Button btnHuan;
    @ViewById
    Button btnXu;
    @ViewById
    LinearLayout ll_huan;
    @ViewById
    LinearLayout ll_xu;

    /**
     * Loan id passed in by the caller, sent with the detail request and copied into repayModel
     * before any repay or renew call.
     */
    @Extra
    int loanid;

    int type = 0;
    /**
     * Backing list for the one fee-detail popup; the three detail buttons each clear and refill
     * it.
     */
    List<RepaymentDetailModel> list = new ArrayList<>();
    /**
     * Renewal fee tiers; the tier used is chosen by index from repayModel's getTime() + 1.
     */
    List<LoanBaseInfoModel> baseInfoModels = new ArrayList<>();
    List<LoanTermModel> termList = new ArrayList<>();
    @ViewById
    TextView tv_xu;
    @ViewById
    TextView tv_money_xu;
    @ViewById
    TextView tv_date_xu;
    @ViewById
    LinearLayout ll_select_date;
    private RepayModel repayModel;
    /**
     * Tier picked by setXuInfoToView; changeXuDate does nothing while it is null.
     */
    LoanBaseInfoModel baseModel;


    private OptionsPickerView termPicker;
    /**
     * Index into termList for the chosen renewal term; -1 means no tier and term have been applied
     * yet, which btnXu uses to decide what to refetch.
     */
    private int selectedDayIndex = -1;
    /**
     * Picker labels, rebuilt in termList order so a picker index is also a termList index.
     */
    private ArrayList<String> termMoney = new ArrayList<>();
    @AfterViews
    void initView() {
        repaymentDetailAdapter = new RepaymentDetailAdapter(this, list, R.layout.item_repayment_detail);
        nscroll_detail.setAdapter(repaymentDetailAdapter);

        mToolbarLeftIB.setImageResource(R.mipmap.back);
        mToolbarTitleTV.setText("还款");

        // These calls are asynchronous and share no order; setXuInfoToView's guards cope with any
        // arrival sequence.
        getRepayInfo();
        getXuJieAll();

    }

    void getRepayInfo() {
        showBlackLoading("获取借款信息中...");
        APIManager.getInstance().loan_MyApplyLoan(this, loanid, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context ctx, Object model) {
                hideProgressDialog();
                repayModel = (RepayModel) model;

                // The repay tab fills first; the renewal tab also needs the tiers, which may not
                // have arrived yet.
                setRepayInfoToView();
                setXuInfoToView();
            }

            @Override
            public void Failure(Context ctx, JSONObject err) {
                hideProgressDialog();
            }
        });

    }

    void getXuJieAll() {
        loan_RenewSetInfo();
        getXuQiFuWuFee();
        getLoanDeadline();
    }


    /**
     * Loads the renewal fee tiers and retries the renewal view, which needs both these tiers and
     * repayModel.
     */
    void loan_RenewSetInfo() {
        APIManager.getInstance().loan_RenewSetInfo(this,new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context ctx, List models, PageInfo pageInfo) {
                baseInfoModels.clear();
                baseInfoModels.addAll(models);
                setXuInfoToView();
            }

            @Override
            public void Failure(Context ctx, JSONObject err) {

            }
        });
    }

    void getXuQiFuWuFee() {
        APIManager.getInstance().loan_SetInfo(this, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context ctx, JSONObject object, int result) {
                if (result == 1) {
                    try {
                        String data = object.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        // If the loan details have not loaded yet, the cost is dropped here; btnXu
                        // requests it again while getServiceCost() is not positive.
                        if (repayModel != null) {
                            // The double is turned into a float by way of its text.
                            repayModel.setServiceCost(Float.valueOf("" + dataJson.getDouble("ServiceCost")));
                        }

                        setXuInfoToView();
                    } catch (JSONException werr) {
                    }
                }
            }

            @Override
            public void Failure(Context ctx, JSONObject err_object, int result) {
            }
        });
    }

    void getLoanDeadline() {
        APIManager.getInstance().load_getTermInfo(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context ctx, List models, PageInfo pageInfo) {
                if (models != null) {
                    // Replaced wholesale: btnXu fetches the terms again.
                    termList.clear();
                    termList.addAll(models);
                }

                setXuInfoToView();
            }

            @Override
            public void Failure(Context ctx, JSONObject err) {

            }
        });
    }


    @Click
    void ll_select_date() {
        termMoney.clear();
        for (LoanTermModel model : termList) {
            termMoney.add(model.getNum() + "");
        }

        termPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // termList can be refilled while the picker is open, so the index is checked
                // against the current list before use.
                if (options1 > termList.size() - 1) {
                    MyToast.showToast(RepaymentActivity.this, "选择出错");
                    return;
                }
                selectedDayIndex = options1;

                changeXuDate();
            }
        }).build();

        termPicker.setPicker(termMoney);
        termPicker.show();
    }

    void changeXuDate() {
        // Runs only once a tier is chosen and terms exist; a valid baseModel also means repayModel
        // was loaded.
        if (null == baseModel || null == termList || termList.size() == 0 || selectedDayIndex == -1) {
            return;
        }
        if (selectedDayIndex > termList.size() - 1) {
            return;
        }
        int dayCount = termList.get(selectedDayIndex).getNum();
        tv_xu.setText(dayCount + "天");
        // Days are stored before the date parse, so if parsing fails the label and day count
        // change but the date and fees keep their old values.
        repayModel.setDays(dayCount);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式

        try {
            // The renewal date counts from the current due date; a value without a time part fails
            // this pattern and is caught below.
            Date currdate = simpleDateFormat.parse(repayModel.getAdoptBackTime());
            System.out.println("现在的日期是：" + currdate);
            Calendar ca = Calendar.getInstance();
            ca.setTime(currdate);
            ca.add(Calendar.DATE, dayCount);// dayCount为增加的天数

            currdate = ca.getTime();

            String enddate = simpleDateFormat.format(currdate);

            tv_date_xu.setText(Global.fmtDate(enddate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

            // Fees scale the tier's fee by the loan-to-tier amount ratio and the day-count ratio.
            // Example: applyfee 20, tier money 1000 over 7 days, loan 500, 14 days gives 20 * 500
            // / 1000 * 14 / 7 = 20.
            float Applyfee = baseModel.getApplyfee() * repayModel.getAdoptMoney() / baseModel.getMoney() * dayCount / baseModel.getDays();
            repayModel.setXqApplyfee(Applyfee);
            float Userfee = baseModel.getUserfee() * repayModel.getAdoptMoney() / baseModel.getMoney() * dayCount / baseModel.getDays();
            repayModel.setXqUserfee(Userfee);

            // Loan rate is a percent per day: rate 0.1, loan 500, 14 days gives 0.1 / 100 * 500 *
            // 14 = 7.
            float interestfee = baseModel.getLoanRate() / 100.0F * repayModel.getAdoptMoney() * dayCount;
            repayModel.setXqInterestfee(interestfee);
            // The renewal total adds principal to the three renewal fees; btn_wen_daoqi_xu shows
            // this value as its total.
            float backMoney = repayModel.getAdoptMoney() + Applyfee + Userfee + interestfee;

            tv_money_xu.setText(Global.fmtMoney(backMoney));
            repayModel.setBackm(backMoney);

        } catch (ParseException px) {
        }
    }

    void setXuInfoToView() {
        if (null == repayModel || baseInfoModels.size() == 0) {
            return;
        }

        // Tiers are indexed by getTime() + 1. With three tiers (indexes 0 to 2), getTime() 1 picks
        // index 2; getTime() 2 gives 3 > 2, so a toast shows and no tier is set.
        if (repayModel.getTime() + 1 > baseInfoModels.size() - 1) {
            MyToast.showToast(this, "已到达最大续借次数");
            return;
        }

        if (repayModel != null) {
            baseModel = baseInfoModels.get((int) repayModel.getTime() + 1);
            // The amount due now for a renewal is the current applyfee, userfee and interest plus
            // the service cost; the first label subtracts the cost again to show only the three
            // fees.
            repayModel.setPaymoney(repayModel.getAdoptApplyfee() + repayModel.getAdoptUserfee() + repayModel.getAdoptInterest() + repayModel.getServiceCost());

            tv_lixi.setText(Global.fmtMoney(repayModel.getPaymoney() - repayModel.getServiceCost()));
            tv_fwf.setText(Global.fmtMoney(repayModel.getServiceCost()));
            tv_total.setText(Global.fmtMoney(repayModel.getPaymoney()));

            // Every call resets to the first term, so a callback that arrives later replaces a
            // term the user picked earlier.
            selectedDayIndex = 0;
            changeXuDate();
        }
    }

    void setRepayInfoToView() {
        if (repayModel != null) {
            repayModel.setLoanid(loanid);
            // The amount shown adds any late fine to the amount due; the repay detail popup total
            // uses the same sum.
            tv_money.setText(Global.fmtMoney(repayModel.getAdoptBackM() + repayModel.getFinePayable()));
            try {

                // Only the date part before the first space is shown and parsed.
                tv_date.setText(repayModel.getAdoptBackTime().split(" ")[0]);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sf.parse(repayModel.getAdoptBackTime().split(" ")[0]);

                int daysDiff = Global.dayToNow(date);
                // Zero means the due date is today; a negative difference is overdue and shown as
                // a positive day count; a positive one is days remaining.
                if (daysDiff == 0) {
                    tv_date_diff.setText("今天为还款日");
                } else if (daysDiff < 0) {
                    tv_date_diff.setText("您已逾期\n" + (-daysDiff) + "天");
                } else {
                    tv_date_diff.setText("距离还款日\n" + daysDiff + "天");
                }

            } catch (ParseException e) {
            }
        }
    }

    @Click
    void btn_wen_daoqi() {
        if (repayModel == null) {
            return;
        }
        Global.animateTap(btn_wen_daoqi);
        list.clear();
        // Repay breakdown uses the loan's current fees; the late-fee row appears only when the
        // fine is above zero.
        list.add(new RepaymentDetailModel("本金", Global.fmtMoney(repayModel.getAdoptMoney())));
        list.add(new RepaymentDetailModel("快速审核费", Global.fmtMoney(repayModel.getAdoptApplyfee())));
        list.add(new RepaymentDetailModel("用户管理费", Global.fmtMoney(repayModel.getAdoptUserfee())));
        list.add(new RepaymentDetailModel("息费", Global.fmtMoney(repayModel.getAdoptInterest())));
        list.add(new RepaymentDetailModel("优惠券", Global.fmtMoney(repayModel.getCoMoney())));
        if (repayModel.getFinePayable() > 0) {
            list.add(new RepaymentDetailModel("逾期费用", Global.fmtMoney(repayModel.getFinePayable())));
        }
        list.add(new RepaymentDetailModel("合计", Global.fmtMoney(repayModel.getAdoptBackM() + repayModel.getFinePayable()), R.color.common_light_color));
        repaymentDetailAdapter.notifyDataSetChanged();
        rlt_fyxq.setVisibility(View.VISIBLE);
    }

    @Click
    void btn_wen_daoqi_xu() {
        if (repayModel == null) {
            return;
        }
        Global.animateTap(btn_wen_daoqi);
        list.clear();
        // Renewal breakdown reads the Xq fees and total that changeXuDate stored, so it matches
        // the selected term.
        list.add(new RepaymentDetailModel("本金", Global.fmtMoney(repayModel.getAdoptMoney())));
        list.add(new RepaymentDetailModel("快速审核费", Global.fmtMoney(repayModel.getXqApplyfee())));
        list.add(new RepaymentDetailModel("用户管理费", Global.fmtMoney(repayModel.getXqUserfee())));
        list.add(new RepaymentDetailModel("息费", Global.fmtMoney(repayModel.getXqInterestfee())));
        if (repayModel.getFinePayable() > 0) {
            list.add(new RepaymentDetailModel("逾期费用", Global.fmtMoney(repayModel.getFinePayable())));
        }
        list.add(new RepaymentDetailModel("合计", Global.fmtMoney(repayModel.getBackm()), R.color.common_light_color));
        repaymentDetailAdapter.notifyDataSetChanged();
        rlt_fyxq.setVisibility(View.VISIBLE);
    }

    @Click
    void btn_lixi() {
        if (repayModel == null) {
            return;
        }
        Global.animateTap(btn_wen_daoqi);
        list.clear();
        // Shows only the three fee items and their sum, without principal or service cost.
        list.add(new RepaymentDetailModel("息费", Global.fmtMoney(repayModel.getAdoptInterest())));
        list.add(new RepaymentDetailModel("快速审核费", Global.fmtMoney(repayModel.getAdoptApplyfee())));
        list.add(new RepaymentDetailModel("用户管理费", Global.fmtMoney(repayModel.getAdoptUserfee())));
        list.add(new RepaymentDetailModel("合计", Global.fmtMoney(repayModel.getAdoptInterest() + repayModel.getAdoptApplyfee() + repayModel.getAdoptUserfee()), R.color.common_light_color));
        repaymentDetailAdapter.notifyDataSetChanged();
        rlt_fyxq.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping the overlay background or the close button hides the popup.
     */
    @Click
    void rlt_fyxq() {
        rlt_fyxq.setVisibility(View.GONE);
    }

    @Click
    void btn_close_fyxq() {
        rlt_fyxq.setVisibility(View.GONE);
    }

    @Click
    void btnHuan() {
        changeType(0);
    }

    @Click
    void btnXu() {
        changeType(1);
        // -1 means setXuInfoToView has not yet applied a tier, so both the service cost and the
        // terms are requested again; otherwise only a missing cost is refetched.
        if (selectedDayIndex == -1) {
            getXuQiFuWuFee();
            getLoanDeadline();
        } else {
            if (repayModel == null || repayModel.getServiceCost() <= 0) {
                getXuQiFuWuFee();
            }
        }
    }


    @Click
    void btn_goxu() {
        if (repayModel == null) {
            return;
        }
        // A late fine blocks renewal; the user is told to repay instead.
        if (repayModel.getFinePayable() > 0) {

            MyToast.showToast(this, "您已逾期，请进行还款操作!");
            return;
        }
        showBlackLoading("验证续期信息...");
        APIManager.getInstance().loan_ApplyRenew(this, repayModel, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context ctx, JSONObject object, int result) {
                hideProgressDialog();
                if (result == 1) {
                    try {

                        // The id returned by the server is stored as renewid, and objectType 0
                        // marks a renewal for the recharge screen.
                        repayModel.setRenewid(object.getInt("data"));
                        repayModel.setObjectType(0);
                        RepaymentRechargeActivity_.intent(ctx).repayModel(repayModel).start();

                    } catch (JSONException werr) {

                        MyToast.showToast(ctx, werr.getMessage());
                    }
                }

            }

            @Override
            public void Failure(Context ctx, JSONObject err_object, int result) {
                hideProgressDialog();
            }
        });
    }


    @Click
    void btn_repayment() {
        if (repayModel == null) {
            return;
        }

        showBlackLoading("验证还款信息...");
        APIManager.getInstance().loan_RepaymentLoan(this, repayModel, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context ctx, JSONObject object, int result) {
                hideProgressDialog();
                if (result == 1) {
                    try {

                        // Repayment reuses renewid for the returned id; objectType 1 marks a
                        // repayment.
                        repayModel.setRenewid(object.getInt("data"));
                        repayModel.setObjectType(1);
                        RepaymentRechargeActivity_.intent(ctx).repayModel(repayModel).start();

                    } catch (JSONException werr) {

                        MyToast.showToast(ctx, werr.getMessage());
                    }
                }

            }

            @Override
            public void Failure(Context ctx, JSONObject err_object, int result) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 0 selects the repay tab; any other value selects the renewal tab. It swaps the button styles
     * and shows one panel while hiding the other.
     */
    void changeType(int t) {
        if (t == 0) {
            btnHuan.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.left_checked40dp));
            btnHuan.setTextColor(this.getResources().getColor(R.color.white));
            btnXu.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.right_normal40dp));
            btnXu.setTextColor(this.getResources().getColor(R.color.common_light_color));
            ll_huan.setVisibility(View.VISIBLE);
            ll_xu.setVisibility(View.GONE);
        } else {
            btnHuan.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.left_normal40dp));
            btnHuan.setTextColor(this.getResources().getColor(R.color.common_light_color));
            btnXu.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.right_checked40dp));
            btnXu.setTextColor(this.getResources().getColor(R.color.white));
            ll_xu.setVisibility(View.VISIBLE);
            ll_huan.setVisibility(View.GONE);

        }
    }

    /**
     * Posted once a repayment finishes elsewhere; this screen closes itself in response.
     */
    @Subscribe
    public void onMessage(LoanEvent.repaid event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() stops any later event from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Click
    void mToolbarLeftIB() {
        finish();
    }
}
