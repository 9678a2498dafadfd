/*
 * Lets the user settle a bill at one merchant by splitting it into category rows, each priced at
 * that category's discount rate, plus one amount field with no discount. loadData fetches the
 * merchant's categories and rates, seeds one row entry and draws the rows through init and
 * addView. Every edit or selection change calls totalPrice, which adds up the discounted row
 * amounts and the plain field, shows that sum, then asks the server how much points and welfare
 * can cover and subtracts whichever the user switched on. btn_pay posts the switches, one category
 * and amount per row, and the plain amount, then opens either a payment screen or the record
 * screen. The jieSuanModels list is shared state that the row views read and write by index, so
 * rows are rebuilt after every add or remove.
 */
package com.britevik.llj.activity.nearby;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.OrderPayActivity;
import com.britevik.llj.activity.home.OrderPayActivity_;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.model.IntegralModel;
import com.britevik.llj.model.JieSuanModel;
import com.britevik.llj.model.MaidanModel;
import com.britevik.llj.utils.MyListView;
import com.britevik.llj.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_pay_bill)
public class PayBillActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_integral, tv_fuli, tv_totalprice, tv_subprice;
    @ViewById
    LinearLayout lv;

    @ViewById
    Button btn_pay;
    @ViewById
    Button btn_jia;
    @ViewById
    Button btn_jian;
    @ViewById
    EditText et_price_no;
    @ViewById
    MyListView lv_jiesuan;
    @ViewById
    TableLayout tableLayout;
    /**
     * Merchant id received from the launching intent; it is sent with the data request and with
     * the order, and is passed on as businessid.
     */
    @Extra
    int ID;
    /**
     * Switched by tv_integral; when set, totalPrice subtracts the server's points value and
     * btn_pay sends typeid 1.
     */
    boolean selectDeduction = false;
    /**
     * Switched by tv_fuli; when set, totalPrice subtracts the welfare balance and btn_pay sends
     * typeid 2.
     */
    boolean selectWelfare = false;
    MaidanModel maidanModel = null;
    IntegralModel integralModel = null;
    double discount = 10.0;
    /**
     * Row view inflated once in loadData and never added to lv; init overwrites its tag with each
     * index in turn, so after a rebuild the tag holds the last row's index.
     */
    private View item;
    JieSuanAdapter jieSuanAdapter = null;
    /**
     * One entry per row, in the same order as the child views of lv; each entry holds its amount,
     * chosen spinner position, rate, category id and discounted amount.
     */
    List<JieSuanModel> jieSuanModels = new ArrayList<>();

    /**
     * list, listdis and listid below are parallel: index i in each describes the same category
     * (name, rate, id), and every row entry shares these same list objects.
     */
    List<MaidanModel.MaidanDiscountModel> maidanDiscountModels = new ArrayList<>();
    List<String> list = new ArrayList<>();
    List<Double> listdis = new ArrayList<>();
    List<Integer> listid = new ArrayList<>();
    /**
     * Payable amount: the undiscounted sum at first, then reduced by the selected deductions once
     * the server replies.
     */
    float totalprice = 0;
    /** The amount entered, before deductions; 0 means there is nothing to pay for. */
    float enteredprice = 0;

    /**
     * Starts the merchant data request, then keeps the total in step with the plain amount field.
     */
    @AfterViews
    void initView() {
        loadData();
        et_price_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke in the plain field triggers a fresh recompute and server lookup.
                totalPrice();
            }
        });
    }

    /**
     * Sends the order. Nothing is sent while enteredprice is 0, that is, while the rows and the
     * plain field add up to nothing.
     */
    @Click
    void btn_pay(final View v) {
        // A bill fully covered by deductions is still sent; the server settles it at once.
        if (enteredprice == 0) {
            MyToast.showToast(PayBillActivity.this, "请输入消费金额");
            return;
        }

        // Disabled so a second tap can't post a duplicate order while this one is pending; both
        // callbacks enable it again.
        v.setEnabled(false);
        JSONArray promotion = new JSONArray();
        JSONArray category = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            // promotion always holds exactly two entries; typeid 0 marks an option that is
            // switched off.
            jsonObject.put("typeid", selectDeduction ? 1 : 0);
            jsonObject.put("val", "");
            promotion.put(jsonObject);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("typeid", selectWelfare ? 2 : 0);
            jsonObject1.put("val", "");
            promotion.put(jsonObject1);
            // Sends one category per row with its undiscounted amount. The else branch covers the
            // time before loadData has added the first row, sending one placeholder with category
            // 0 and amount 0.
            if (jieSuanModels.size() > 0) {
                for (int i = 0; i < jieSuanModels.size(); i++) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("categoryid", jieSuanModels.get(i).getDisid());
                    jsonObject2.put("consumeamount", jieSuanModels.get(i).getAllMoney());
                    category.put(jsonObject2);
                }
            } else {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("categoryid", 0);
                jsonObject2.put("consumeamount", 0);
                category.put(jsonObject2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            v.setEnabled(true);
        }
        // The amount sent here is only the non-discounted field. Row amounts travel inside
        // category. An empty field, or a lone ".", sends 0.
        APIManager.getInstance().merchant_add_order(PayBillActivity.this, ID, promotion, category,
                et_price_no.getText().toString().trim().length() != 0 && !et_price_no.getText().toString().trim().equals(".") ? Float.parseFloat(et_price_no.getText().toString().trim()) : 0, new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context mContext, JSONObject object, int result) {
                        v.setEnabled(true);
                        try {
                            // result == 1 means a payment step is still needed. Any other result
                            // means the bill is already settled.
                            if (result == 1) {
                                // Request code 4000 links the payment screen's return to
                                // OrderPayActivityResult.
                                OrderPayActivity_.intent(mContext).orderNo(object.getString("OrderNO")).orderID(object.getInt("OrderID"))
                                        .businessid(ID).type(OrderPayActivity.OrderFromType.OrderFromTypeMerchant).startForResult(4000);
                            } else {
                                MyToast.showToast(mContext, "结算成功");
                                PayBillRecordActivity_.intent(mContext).start();
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure(Context mContext, JSONObject object, int result) {
                        v.setEnabled(true);
                    }
                });
    }

    /**
     * Runs whenever the payment screen started with code 4000 returns; the method takes no result
     * code, so it opens the record screen and closes this one whatever the outcome.
     */
    @OnActivityResult(4000)
    void OrderPayActivityResult() {
        PayBillRecordActivity_.intent(PayBillActivity.this).start();
        finish();
    }

    /**
     * Switches the welfare deduction and its check icon, then recomputes. It is refused while
     * there is no amount.
     */
    @Click
    void tv_fuli() {
        if (enteredprice == 0) {
            MyToast.showToast(PayBillActivity.this, "请输入消费金额");
            return;
        }
        selectWelfare = !selectWelfare;
        tv_fuli.setCompoundDrawablesWithIntrinsicBounds(null, null, selectWelfare ? getResources().getDrawable(R.mipmap.icon_selected) : getResources().getDrawable(R.mipmap.icon_select), null);
        totalPrice();
    }

    /**
     * Same as tv_fuli, for the points deduction.
     */
    @Click
    void tv_integral() {
        if (enteredprice == 0) {
            MyToast.showToast(PayBillActivity.this, "请输入消费金额");
            return;
        }
        selectDeduction = !selectDeduction;
        tv_integral.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDeduction ? getResources().getDrawable(R.mipmap.icon_selected) : getResources().getDrawable(R.mipmap.icon_select), null);
        totalPrice();
    }

    /**
     * Fetches the merchant's name, points, welfare and category table, copies the table into the
     * parallel lists, seeds the first row entry and draws the rows.
     */
    void loadData() {
        showDialogLoading();
        APIManager.getInstance().buy_maidan_data(PayBillActivity.this, ID, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                maidanModel = (MaidanModel) model;
                // A null model leaves the screen empty, with no rows and no labels filled in.
                if (maidanModel == null) return;
                tv_title.setText(maidanModel.getName());
                tv_integral.setText(maidanModel.getIntegral() + "积分");
                tv_fuli.setText(maidanModel.getWelfare() + "元");
                for (int i = 0; i < maidanModel.getDiscount().size(); i++) {
                    list.add(maidanModel.getDiscount().get(i).getCategory());
                    listdis.add(maidanModel.getDiscount().get(i).getDiscount());
                    listid.add(maidanModel.getDiscount().get(i).getID());
                }
                JieSuanModel jieSuanModel = new JieSuanModel();
                jieSuanModel.setList(list);
                jieSuanModel.setListdis(listdis);
                jieSuanModel.setListid(listid);
                jieSuanModels.add(jieSuanModel);
                item = LayoutInflater.from(PayBillActivity.this).inflate(R.layout.jiesuan_list_item, null);
                item.findViewById(R.id.btn_jia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JieSuanModel jieSuanModel = new JieSuanModel();
                        jieSuanModel.setList(list);
                        jieSuanModel.setListdis(listdis);
                        jieSuanModel.setListid(listid);
                        List<JieSuanModel> temp = new ArrayList<>();
                        temp.addAll(jieSuanModels);
                        temp.add(jieSuanModel);
                        jieSuanModels.clear();
                        jieSuanModels.addAll(temp);
                        init();
                    }
                });
                item.findViewById(R.id.btn_jian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the tag that init last set to size minus 1, so this removes the
                        // last entry rather than a chosen one.
                        int index = (int) item.getTag();
                        if (jieSuanModels.size() > 1) {
                            jieSuanModels.remove(index);
                            init();
                        } else {
                            MyToast.showToast(PayBillActivity.this, "至少保留一项");
                        }
                    }
                });

                init();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    // Rebuilds one row view per settlement entry
    private void init() {
        // Rows are rebuilt from scratch because each row's handlers capture their index by value;
        // after an add or remove only a full rebuild keeps every row pointing at the right entry.
        lv.removeAllViews();
        for (int i = 0; i < jieSuanModels.size(); i+=1) {
            item.setTag(i);
            lv.addView(addView(i),i);
        }
    }

    /**
     * Builds the view for entry index and wires its buttons, spinner and amount field to that
     * entry.
     */
    private View addView(final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.jiesuan_list_item, null);
        view.findViewById(R.id.btn_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieSuanModel jieSuanModel = new JieSuanModel();
                jieSuanModel.setList(list);
                jieSuanModel.setListdis(listdis);
                jieSuanModel.setListid(listid);
                List<JieSuanModel> temp = new ArrayList<>();
                temp.addAll(jieSuanModels);
                temp.add(jieSuanModel);
                jieSuanModels.clear();
                jieSuanModels.addAll(temp);
                init();
            }
        });
        view.findViewById(R.id.btn_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one row always remains. After a removal the total is recomputed, so the
                // removed row's amount drops out.
                if (jieSuanModels.size() > 1) {
                    jieSuanModels.remove(index);
                    init();
                    totalPrice();
                } else {
                    MyToast.showToast(PayBillActivity.this, "至少保留一项");
                }
            }
        });
        final TextView textView = (TextView) view.findViewById(R.id.tv_discountamount);
        final TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
        // A discounted amount of 0 shows only the label, without a figure.
        if(jieSuanModels.get(index).getDiscountMoney() == 0.0){
            textView.setText("折扣金额");
        }else{
            textView.setText("折扣金额:" + jieSuanModels.get(index).getDiscountMoney());
        }
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(PayBillActivity.this, android.R.layout.simple_spinner_item, jieSuanModels.get(index).getList());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Restores the row's earlier category choice, so a rebuild keeps what the user picked.
        spinner.setSelection(jieSuanModels.get(index).getPosition(),true);
        // Seeds discount and category id from the stored position, so a row whose spinner is never
        // touched still carries a category id into the order. A merchant with no categories leaves
        // the row at no discount and category 0.
        if (!jieSuanModels.get(index).getListdis().isEmpty()) {
            jieSuanModels.get(index).setDiscount(jieSuanModels.get(index).getListdis().get(jieSuanModels.get(index).getPosition()));
            jieSuanModels.get(index).setDisid(jieSuanModels.get(index).getListid().get(jieSuanModels.get(index).getPosition()));
        }

        // A rate of 10 means full price, because amount * 10 / 10 equals the amount, so it is
        // shown as no discount.
        if(jieSuanModels.get(index).getListdis().isEmpty() || jieSuanModels.get(index).getListdis().get(jieSuanModels.get(index).getPosition()) == 10){
            tv_discount.setText("无折扣");
        } else {
            tv_discount.setText(String.valueOf(jieSuanModels.get(index).getListdis().get(jieSuanModels.get(index).getPosition())));
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the new category, then reprices: an amount of 200 at rate 8.5 gives 200 *
                // 8.5 / 10 = 170. This value is kept unrounded, while the amount watcher below
                // stores a rounded figure.
                jieSuanModels.get(index).setPosition(position);
                jieSuanModels.get(index).setDiscount(listdis.get(position));
                jieSuanModels.get(index).setDisid(listid.get(position));
                tv_discount.setText(String.valueOf(listdis.get(position)));
                jieSuanModels.get(index).setDiscountMoney(jieSuanModels.get(index).getAllMoney() * listdis.get(position) / 10);
                textView.setText(Global.fmtMoney(jieSuanModels.get(index).getAllMoney() * listdis.get(position) / 10));
                totalPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        EditText editText = (EditText) view.findViewById(R.id.et_price);
        // A zero amount shows the hint instead of "0.0".
        if(jieSuanModels.get(index).getAllMoney() == 0.0){
            editText.setHint("询问服务员后输入");
        }else{
            // Set before the watcher is attached, so restoring the stored amount doesn't re-run
            // the watcher.
            editText.setText(""+jieSuanModels.get(index).getAllMoney());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." has no digit yet and counts as an empty field.
                if (s.length() >= 1 && !s.toString().equals(".")) {
                    // Guards against an entry that was removed after this row was built.
                    if (jieSuanModels.size() > index && jieSuanModels.get(index) != null) {
                        jieSuanModels.get(index).setAllMoney(Double.parseDouble(s.toString()));
                        // A rate of 0 (never chosen, such as when the merchant has no categories)
                        // becomes 10, full price; entering 50 then gives 50 * 10 / 10 = 50.
                        if(jieSuanModels.get(index).getDiscount() == 0.0){
                            jieSuanModels.get(index).setDiscount(10.0);
                        }
                        textView.setText(Global.fmtMoney(jieSuanModels.get(index).getAllMoney() * jieSuanModels.get(index).getDiscount() / 10));
                        // The rounded text is parsed back and stored, so the total adds up the
                        // same figures the rows show.
                        jieSuanModels.get(index).setDiscountMoney(Double.parseDouble(Global.fmtMoney(jieSuanModels.get(index).getAllMoney() * jieSuanModels.get(index).getDiscount() / 10)));
                        totalPrice();
                    }
                }else{
                    // Shows a toast, then zeroes the row so an empty field adds nothing to the
                    // total.
                    MyToast.showToast(PayBillActivity.this,"位数不能小于1位");
                    if (jieSuanModels.size() > index && jieSuanModels.get(index) != null) {
                        jieSuanModels.get(index).setAllMoney(0.0);
                        if(jieSuanModels.get(index).getDiscount() == 0.0){
                            jieSuanModels.get(index).setDiscount(10.0);
                        }
                        textView.setText(Global.fmtMoney(jieSuanModels.get(index).getAllMoney() * jieSuanModels.get(index).getDiscount() / 10));
                        jieSuanModels.get(index).setDiscountMoney(Double.parseDouble(Global.fmtMoney(jieSuanModels.get(index).getAllMoney() * jieSuanModels.get(index).getDiscount() / 10)));
                        totalPrice();
                    }
                }

            }
        });
        return view;
    }

    /**
     * Writes the parsed amount into the entry at position if it exists; money must parse as a
     * double.
     */
    private void updateData(int position, String money) {
        if (jieSuanModels.size() > position && jieSuanModels.get(position) != null) {
            jieSuanModels.get(position).setAllMoney(Double.parseDouble(money));
        }
    }

    /**
     * Sums every row's discounted amount and the plain field into totalprice and enteredprice,
     * then asks the server for the deductions that match that sum. For rows of 170 and 50 and a
     * plain 30, it shows 250 at once; if points are switched on and the server values them at 20,
     * the reply turns this into 230.
     */
    void totalPrice() {
        totalprice = 0;
        for (int i = 0; i < jieSuanModels.size(); i++) {
            totalprice += jieSuanModels.get(i).getDiscountMoney();
        }
        if(!TextUtils.isEmpty(et_price_no.getText().toString().trim()) && !et_price_no.getText().toString().trim().equals(".")){
            totalprice += Double.parseDouble(et_price_no.getText().toString().trim());
        }
        // Captures the sum this request is for, so the reply can be checked against the latest
        // enteredprice.
        final float amount = totalprice;
        enteredprice = totalprice;
        APIManager.getInstance().submit_integral_to_money(PayBillActivity.this, totalprice, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // Replies may land in any order; one for an amount since changed is stale.
                if (amount != enteredprice) {
                    return;
                }
                // A null model leaves the deduction labels and the undeducted total as they were.
                integralModel = (IntegralModel) model;
                if (integralModel == null) {
                    return;
                }
                tv_integral.setText("可用" + integralModel.getIntegral() + "积分抵扣" + integralModel.getRMB() + "元");
                tv_fuli.setText("福利余额(" + integralModel.getWelfare() + "元)");
                // The deductions are the ones just computed for this amount.
                totalprice = amount;
                if (selectDeduction) {
                    totalprice -= integralModel.getRMB();
                }

                if (selectWelfare) {
                    totalprice -= integralModel.getWelfare();

                }
                // Keeps deductions from producing a negative payable amount. A bill fully covered by
                // deductions therefore ends at 0.
                if (totalprice <= 0) {
                    totalprice = 0;
                }
                tv_totalprice.setText("¥" + Global.fmtMoney(totalprice));
                btn_pay.setText(Global.fmtMoney(totalprice) + "元  确认买单");
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
        // Shows the sum before deductions. The Failure callback does nothing, so after a failed
        // lookup the labels keep this figure.
        tv_totalprice.setText("¥" + Global.fmtMoney(totalprice));
        btn_pay.setText(Global.fmtMoney(totalprice) + "元  确认买单");

    }

    /**
     * Closes the screen without sending anything.
     */
    @Click
    void btn_left() {
        this.finish();
    }

    /**
     * List adapter that binds the same row layout as addView through CommonAdapter. The jia and
     * jian click handlers come from the caller.
     */
    class JieSuanAdapter extends CommonAdapter<JieSuanModel> {
        List<JieSuanModel> modelList = new ArrayList<>();
        ViewHolder.ViewHolderInterface.common_click jia;
        ViewHolder.ViewHolderInterface.common_click jian;
        ViewHolder.ViewHolderInterface.common_click_with_three select;

        public JieSuanAdapter(Context context, List<JieSuanModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click block1, ViewHolder.ViewHolderInterface.common_click block2) {
            super(context, datas, layoutId);
            jia = block1;
            jian = block2;
            // Holds the same list object that was handed to the superclass.
            modelList = datas;
        }

        @Override
        public void convert(ViewHolder holder, final JieSuanModel classModel) {
            // The spinner listener uses this holder position to index jieSuanModels, so the
            // adapter's data must be that list, in the same order.
            final int position_fu = holder.getmPosition();
            EditText editText = (EditText) holder.getView(R.id.et_price);
            // A recycled row still carries the watcher of the entry it showed before.
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
            final TextView textView = (TextView) holder.getView(R.id.tv_discountamount);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a non-empty value that is not a lone "." reprices the row; clearing the
                    // field leaves the old amount in the model.
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(".")) {
                        classModel.setAllMoney(Double.parseDouble(s.toString()));
                        classModel.setDiscountMoney(Double.parseDouble(Global.fmtMoney(Double.parseDouble(s.toString()) * classModel.getDiscount() / 10)));
                        textView.setText("折后金额：" + Global.fmtMoney(Double.parseDouble(s.toString()) * classModel.getDiscount() / 10));
                        totalPrice();
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            // Kept on the view so the next bind of this view can find and detach it.
            editText.setTag(watcher);
            // This runs after the watcher is attached, so a non-zero amount re-runs the watcher
            // and recomputes the total. An empty text is ignored by the watcher.
            if (classModel.getAllMoney() == 0.0) {
                editText.setHint("询问服务员后输入");
                editText.setText("");
            } else {
                editText.setText("" + classModel.getAllMoney());
            }
            if(classModel.getDiscountMoney() == 0.0){
                textView.setText("折后金额");
            }else{
                textView.setText("折后金额：" + Global.fmtMoney(classModel.getDiscountMoney()));
            }
            final TextView textView1 = (TextView) holder.getView(R.id.tv_discount);
            // A rate of 0 is normalized to 10 so the watcher's amount * rate / 10 keeps the full
            // amount instead of zeroing the row.
            if(classModel.getDiscount() == 10 || classModel.getDiscount() == 0.0){
                classModel.setDiscount(10.0);
                holder.setText(R.id.tv_discount,"无折扣");
            }else{
                holder.setText(R.id.tv_discount,""+classModel.getDiscount());
            }

            holder.clickButton(R.id.btn_jia, jia);
            holder.clickButton(R.id.btn_jian, jian);

            Spinner spinner = (Spinner) holder.getView(R.id.spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, classModel.getList());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setSelection(classModel.getPosition(),true);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Writes through jieSuanModels rather than classModel, using the shared
                    // listdis and listid for the new rate and id.
                    jieSuanModels.get(position_fu).setPosition(position);
                    jieSuanModels.get(position_fu).setDiscount(listdis.get(position));
                    jieSuanModels.get(position_fu).setDisid(listid.get(position));
                    textView1.setText(String.valueOf(listdis.get(position)));
                    jieSuanModels.get(position_fu).setDiscountMoney(jieSuanModels.get(position_fu).getAllMoney() * listdis.get(position) / 10);
                    textView.setText(Global.fmtMoney(jieSuanModels.get(position_fu).getAllMoney() * listdis.get(position) / 10));
                    totalPrice();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
}
