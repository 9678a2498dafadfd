/*
 * Shows one product's detail screen and lets the user choose its options and quantity, then add it
 * to the cart or buy it at once. initView sizes the banner, wires the pull-up detail panel, then
 * loads the product by ID. On success the model fills the option list standards and the matching
 * selection list selects, and refreshUI builds the tab pager, banner, texts and the bottom popup.
 * tv_cart and tv_buy set submitType before opening that popup, and its confirm button reads
 * submitType to pick the cart or direct-purchase call. Actions that need a login start the login
 * screen, and its result reloads the whole page.
 */
package com.britevik.llj.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.common.ui.BaseActivity;
import com.britevik.common.util.ObservableScrollView;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.common.SlideDetailsLayout;
import com.britevik.llj.activity.person.ShowImageActivity_;
import com.britevik.llj.adapter.StandardAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.utils.NoScrollViewPager;
import com.britevik.llj.fragment.detail.DetailBaseFragment;
import com.britevik.llj.fragment.detail.DetailFragment_;
import com.britevik.llj.fragment.detail.EvaluateFragment_;
import com.britevik.llj.fragment.detail.ParaFragment_;
import com.britevik.llj.fragment.detail.RecommendFragment_;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.model.ProductDetailModel;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.DeviceUtil;
import com.britevik.llj.utils.ImageUtils;
import com.britevik.llj.utils.MyToast;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * 商品详情页
 */
@EActivity(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity {
    @ViewById
    RelativeLayout nav_bg;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_left;
    @ViewById
    ImageButton btn_right;
    @ViewById
    ConvenientBanner product_banner;
    @ViewById
    WechatTab tabs;
    @ViewById
    NoScrollViewPager viewpager;
    @ViewById
    ObservableScrollView sv_product;
    @ViewById
    TwinklingRefreshLayout refresh_layout;
    @ViewById
    TextView tv_collect;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_origin_price;
    @ViewById
    TextView tv_other;
    @ViewById
    TextView tv_service;
    @ViewById
    LinearLayout layout_tool;
    /**
     * Product id passed in the launching intent; loadDetailData sends it to product_detail.
     */
    @Extra
    int ID;
    @ViewById
    SlideDetailsLayout slide_layout;
    /**
     * Null until the first load succeeds, so handlers that run before then check it before use.
     */
    ProductDetailModel detailModel;
    /**
     * Image URLs from the comma-split DeputyPic string, shown by the banner and passed whole to
     * the image viewer.
     */
    ArrayList<String> banners = new ArrayList<>();
    String[] fragmentTitles;
    /**
     * Flipped locally after each successful collect call rather than read back from the server;
     * reset from the model on every reload.
     */
    int collectstatus = 0;//0未收藏 1收藏
    private PopupWindow popupWindow;
    /**
     * Recreated with the popup on every refreshUI, and shares both standards and selects by
     * reference.
     */
    StandardAdapter standardAdapter = null;
    /**
     * Cleared and refilled in place on reload, so the adapter's reference to this list stays
     * valid.
     */
    List<ProductDetailModel.CommodityPropertyModel> standards = new ArrayList<>();
    private View contentView;
    /**
     * Last quantity parsed by the plus and minus buttons; confirm reads the text box, not this
     * field.
     */
    int num = 0;
    ImageView iv_cover;
    /**
     * Same list object is handed to StandardAdapter, so the click handler's changes here are what
     * the adapter sees.
     */
    List<Integer> selects;//各规格选中项下标，-1为未选

    /**
     * Null until tv_cart or tv_buy runs; tv_standard leaves it as it is, and any value other than
     * SubmitTypeBuy sends confirm to the cart branch.
     */
    SubmitType submitType;
    /**
     * Builds one -1 entry per option the first time only; later calls return the existing list
     * even if standards changed size on a reload.
     */
    List<Integer> getSelectedProperty() {
        if (selects == null) {
            selects = new ArrayList<>();
            for (int i = 0; i < standards.size(); i++) {
                selects.add(-1);
            }
        }
        return selects;
    }
    /**
     * Price of the last fully chosen combination as returned by loadDetailPrice; null until one is
     * priced, in which case purchase falls back to the base sale price.
     */
    String total_price;

    @AfterViews
    void initView() {
        // loadDetailData shows the loading dialog again, and its callbacks are what hide it.
        showDialogLoading();
        // Sizing runs before the data load so the banner already has its square height when pages
        // arrive.
        setupNav();
        setupSlideLayout();
        loadDetailData();
    }

    /**
     * Called from refreshUI after the model, standards and selects are set, since the adapter,
     * cover image and price label all read them; each reload builds a new popup.
     */
    void setupPopWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_bottom, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, a background drawable and outside touch together let a tap outside the popup or
        // the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        LinearLayout ll_pop = (LinearLayout) contentView.findViewById(R.id.ll_pop);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_pop.getLayoutParams();
        // Popup body is 70% of screen height, e.g. 1920 px gives 1344.
        int screen_height = DeviceUtil.getScreenSize(this)[1];
        double pop_height = screen_height * 0.7;
        params.height = (int) (pop_height);
        ll_pop.setLayoutParams(params);
        // Undoes the window dimming applied by showPopWindow however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_cover = (ImageView) contentView.findViewById(R.id.iv_cover);
        final TextView tv_attr_price = (TextView) contentView.findViewById(R.id.tv_attr_price);
        final TextView tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);

        final ListView lv_attr = (ListView) contentView.findViewById(R.id.lv_attr);
        ImageView iv_add = (ImageView) contentView.findViewById(R.id.iv_add);
        ImageView iv_reduce = (ImageView) contentView.findViewById(R.id.iv_reduce);
        final EditText et_num = (EditText) contentView.findViewById(R.id.et_num);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        standardAdapter = new StandardAdapter(this, standards, R.layout.item_listview_standard, selects);
        lv_attr.setAdapter(standardAdapter);
        standardAdapter.setClickListener(new StandardAdapter.StandardAdapterInterface() {
            @Override
            public void click(Context context, int position, int parent, TextView tv) {
                // Tapping the value already chosen for option parent clears it to -1; tapping
                // another value replaces it, e.g. 2 then 2 gives -1, 2 then 0 gives 0.
                if (position == selects.get(parent)) {
                    selects.set(parent, -1);
                } else {
                    selects.set(parent, position);
                }
                tv_desc.setText(showDescInfo());

                // showDescInfo starts with 已选 only when every option has a value, so the price
                // request goes out only for a complete combination, which getSkus needs since it
                // indexes with each entry.
                if (tv_desc.getText().toString().contains("已选")) {
                    loadDetailPrice(getSkus(), tv_attr_price);
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box counts as 0, so plus yields 1.
                if (et_num.getText().toString().trim().length() == 0) {
                    et_num.setText("0");
                }
                num = Integer.parseInt(et_num.getText().toString().trim());
                num++;
                et_num.setText(String.valueOf(num));
            }
        });
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box counts as 1; minus then computes 0 and the text is left alone, so
                // the shown count never drops below 1.
                if (et_num.getText().toString().trim().length() == 0) {
                    et_num.setText("1");
                }
                num = Integer.parseInt(et_num.getText().toString().trim());
                num--;
                if (num > 0) {
                    et_num.setText(String.valueOf(num));
                }
            }
        });

        et_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard action an empty or zero entry is reset to 1; returning false
                // lets the default editor action still run.
                if (v.getText().toString().trim().length() == 0 || Integer.parseInt(et_num.getText().toString()) == 0) {
                    et_num.setText("1");
                }
                return false;
            }
        });

        if (banners.size() != 0) {
            ImageUtils.setRoundImgUrl(getApplicationContext(), iv_cover, detailModel.getMainPic(), 5);
        }
        // Starts at the base sale price; loadDetailPrice replaces it once a full combination is
        // chosen.
        tv_attr_price.setText("￥" + Global.fmtMoney(detailModel.getSalePrice()));
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty count, zero count, an incomplete choice only when the
                // product has options, then buy or cart. A product with no options skips the
                // choice check and getSkus sends [0].
                String desc = showDescInfo();

                if (et_num.getText().toString().trim().equals("")) {
                    MyToast.showToast(ProductDetailActivity.this, "商品数量不能为空");
                } else if (et_num.getText().toString().trim().equals("0")) {
                    MyToast.showToast(ProductDetailActivity.this, "商品数量不能为0");
                } else if (!desc.contains("已选")
                        && detailModel.getCommodityProperty() != null && detailModel.getCommodityProperty().size() != 0) {
                    MyToast.showToast(ProductDetailActivity.this, desc);
                } else if (submitType == SubmitType.SubmitTypeBuy) {
                    // submitType decides the branch; the buy path opens checkout, every other
                    // value adds to cart.
                    if (detailModel != null)
                        immediatelyToPay( getSkus(),Integer.parseInt(et_num.getText().toString().trim()));
                } else {
                    addCommodityToCart(getSkus(), Integer.parseInt(et_num.getText().toString().trim()));
                }

            }
        });
    }
    //直接购买
    void immediatelyToPay(JSONArray skuIDS,int quantity) {
        APIManager.getInstance().detail_immediately_pay(this, skuIDS,quantity,detailModel.getID(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    CartModel cartModel = new CartModel();
                    cartModel.setSupplierID(detailModel.getSupplierID());
                    cartModel.setSupplierName(detailModel.getSupplierName());
                    List<CartModel.SupplierCommodityModel> list = new ArrayList<CartModel.SupplierCommodityModel>();
                    CartModel.SupplierCommodityModel commodityModel = new CartModel().new SupplierCommodityModel();
                    commodityModel.setQuantity(response.getInt("quantity"));
                    commodityModel.setID(response.getInt("commodityid"));
                    commodityModel.setCommodityDes(response.getString("skuname"));
                    commodityModel.setCommodityID(detailModel.getID());
                    commodityModel.setCommodityName(detailModel.getName());
                    commodityModel.setCommodityPic(detailModel.getMainPic());
                    // Uses the combination price from loadDetailPrice when one was fetched,
                    // otherwise the product's base sale price.
                    commodityModel.setSalePrice(total_price==null?detailModel.getSalePrice():Double.parseDouble(total_price));
                    commodityModel.setSKUID(response.getInt("skuid"));
                    list.add(commodityModel);
                    cartModel.setSupplierCommodity(list);
                    ClearingActivity_.intent(context)
                            .cartModel(cartModel)
                            .start();
                    // Popup closes only on a parsed success; a JSONException leaves it open and
                    // checkout unstarted.
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void Failure(Context context, JSONObject response, int result) {
                MyToast.showToast(context,"下单失败,请稍后重试");
            }
        });

    }
    /**
     * 当前选中的规格id集合
     * @return
     */
    JSONArray getSkus() {
        JSONArray jsonArray = new JSONArray();

        if (selects != null && selects.size() != 0) {
            for (int i = 0; i < selects.size(); i++) {
                int id =
                        standards.get(i)
                                .getValue()
                                .get(selects.get(i))
                                .getValID();
                jsonArray.put(id);

            }
        }else {
            // With no options the array holds a single 0.
            jsonArray.put(0);
        }
        return jsonArray;
    }

    /**
     * 展示选择项
     *
     * @return
     */
    String showDescInfo() {
        String desc = "";
        if (selects != null && selects.size() != 0) {
            String desc_select = "";
            String desc_no_select = "";
            boolean f = true;
            for (int i = 0; i < selects.size(); i++) {
                if (selects.get(i) == -1) {
                    desc_no_select += " " + standards.get(i).getPropertyName();
                    f = false;
                } else {
                    desc_select += " “" + standards.get(i).getValue().get(selects.get(i)).getVal() + "”";
                }
            }
            if (f) {
                desc = "已选" + desc_select;
            } else {
                desc = "请选择" + desc_no_select;
            }
        } else {
            // With no selection list every option name is listed; with no options the text is 请选择
            // alone.
            desc = "请选择";
            for (int i = 0; i < standards.size(); i++) {
                desc += " " + standards.get(i).getPropertyName();
            }
        }

        return desc;
    }

    /**
     * Changes the alpha of the whole activity window, dimming everything behind the popup.
     */
    void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The popup is built only in refreshUI, so without a loaded model there is no popup and a
     * toast is shown instead.
     */
    void showPopWindow() {
        if (detailModel == null) {
            MyToast.showToast(this, "规格加载中,请稍后...");
            return;
        }
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 加入购物车
     *
     * @param skus     规格组合
     *                 （如：颜色：黑色，尺寸：S，卡包：iphone 6plus就是"黑色+S+iphone 6plus"）
     * @param quantity 数量
     */
    void addCommodityToCart(JSONArray skus, int quantity) {
        showDialogLoading();
        APIManager.getInstance().detail_change_num(this, skus, detailModel.getID(), quantity,0, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    MyToast.showToast(context, response.getString("message"));
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 获取选择的商品价格
     */
   void loadDetailPrice(JSONArray skuID,final  TextView tv_attr_price) {

        APIManager.getInstance().detail_commodity_price(this, skuID, detailModel.getID(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                try {
                    tv_attr_price.setText("￥" + response.getJSONObject("dynamic").getDouble("SalePrice"));
                    total_price =String.valueOf( response.getJSONObject("dynamic").getDouble("SalePrice"));
                    ImageUtils.setRoundImgUrl(context, iv_cover, response.getJSONObject("dynamic").getString("Pic"), 5);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                MyToast.showToast(context,"规格选择失败,请稍后重试");
            }
        });
    }

    /**
     * 加载商品详情数据
     */
    void loadDetailData() {
        showDialogLoading();
        APIManager.getInstance().product_detail(this, ID, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // The dialog is hidden before the model is checked, so a null model still clears
                // it.
                hideProgressDialog();
                detailModel = (ProductDetailModel) model;
                if (detailModel != null) {
                    standards.clear();
                    standards.addAll(detailModel.getCommodityProperty());
                    getSelectedProperty();
                    refreshUI();
                }

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 关闭上拉详情
     */
    public void closeDetails() {
        slide_layout.smoothClose(true);
    }

    /**
     * 切换标题背景透明度以及边框和文字颜色
     *
     * @param type 0显示上拉框 1关闭上拉框
     */
    void refreshNav(int type) {
        if (type == 0) {
            tv_title.setText("商品详情");
            btn_left.setImageResource(R.mipmap.goback_white);
            btn_right.setImageResource(R.mipmap.gocart_white);
            nav_bg.setAlpha(1);
        } else {
            tv_title.setText("");
            btn_left.setImageResource(R.mipmap.goback_gray);
            btn_right.setImageResource(R.mipmap.gocart_gray);
            nav_bg.setAlpha(0);
        }
    }

    /**
     * Opens the cart only for a logged-in user; otherwise the alert's first button starts login,
     * whose result reloads this page.
     */
    @Click
    void btn_right() {

        if (!UserModel.isLogin(this)) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    if (position == 0) {
                        LoginActivity_.intent(ProductDetailActivity.this).startForResult(LOGIN_CODE);
                    }
                }
            });
            return;
        } else {
            CartActivity_.intent(this).start();
        }
    }

    /**
     * 跳转环信客服会话
     */
    void openServiceChat() {
        Intent intent = new IntentBuilder(this)
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .build();

        startActivity(intent);
    }

    /**
     * Logs in with the loaded product's chat account and password, so detailModel must be set;
     * success opens the chat.
     */
    void loginHX() {
        ChatClient.getInstance().login(detailModel.getHXAccount(), detailModel.getHXPSD(), new Callback() {
            @Override
            public void onSuccess() {
                openServiceChat();
            }

            @Override
            public void onError(int i, String s) {
                //错误码204时先注册，注册成功再登录
                if (i == 204) {
                    regHX();
                }
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * 点击客服按钮
     */
    @Click
    void tv_service() {

        // Same login gate as the cart button; when logged in but no model has loaded and no chat
        // session exists, the tap does nothing.
        if (!UserModel.isLogin(this)) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    if (position == 0) {
                        LoginActivity_.intent(ProductDetailActivity.this).startForResult(LOGIN_CODE);
                    }
                }
            });
            return;
        } else {
            // Reuses an existing chat session instead of logging in again. A new one needs the
            // chat account of the loaded product.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                openServiceChat();
            } else if (detailModel != null) {
                loginHX();
            }
            return;
        }
    }

    /**
     * 注册环信用户
     */
    void regHX() {
        ChatClient.getInstance().createAccount(detailModel.getHXAccount(), detailModel.getHXPSD(), new Callback() {
            @Override
            public void onSuccess() {
                loginHX();
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 刷新ui
     */
    void refreshUI() {
        fragmentTitles = new String[]{"商品详情", "商品参数", "商品评价", "同类推荐"};
        // An offscreen limit equal to the four tabs keeps every page alive once created.
        viewpager.setOffscreenPageLimit(fragmentTitles.length);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Converts 4 dp to pixels, e.g. 12 px at density 3.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);
        tabs.setViewPager(viewpager);
        // DeputyPic holds the comma-separated banner URLs.
        String[] strs = detailModel.getDeputyPic().split(",");
        banners.clear();
        banners.addAll(Arrays.asList(strs));
        setupBanner();
        SpannableString ss = new SpannableString(detailModel.getSupplierName() + " " + detailModel.getName());
        // Both spans cover only the supplier name, e.g. supplier ABC and name Pen give ABC Pen
        // with characters 0 to 3 as white on blue.
        ss.setSpan(new BackgroundColorSpan(Color.rgb(51, 133, 255)), 0, detailModel.getSupplierName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, detailModel.getSupplierName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_name.setText(ss);

        tv_price.setText(Global.fmtMoney(detailModel.getSalePrice()));
        tv_origin_price.setText("￥" + Global.fmtMoney(detailModel.getMarketPrice()));
        tv_other.setText(TextUtils.isEmpty(detailModel.getDes()) ? "附属信息: 无" : "附属信息: " + detailModel.getDes());
        collectstatus = detailModel.getIsCollection();
        // Star icon shows the collection state: 0 plain, 1 highlighted.
        tv_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, collectstatus == 0 ? getResources().getDrawable(R.mipmap.icon_xing) : getResources().getDrawable(R.mipmap.icon_xing_hover), null, null);//0未收藏  1已收藏

        setupPopWindow();
    }

    /**
     * 设置上拉详情
     */
    void setupSlideLayout() {
        Global.initRefreshProductDetailNoTop(this, refresh_layout, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                slide_layout.smoothOpen(true);
                refresh_layout.finishLoadmore();
            }
        });
        slide_layout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                switch (status) {
                    case CLOSE:
                        refreshNav(1);
                        break;
                    case OPEN:
                        refreshNav(0);
                        break;
                }
            }
        });
    }

    /**
     * 设置导航
     */
    void setupNav() {
        // setFlags sets strike-through as the paint's only flag, marking the market price as the
        // old price.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) product_banner.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        // Banner height is set to the screen width, making it square.
        linearParams.height = screen_width;
        product_banner.setLayoutParams(linearParams);
    }

    /**
     * 设置banner
     */
    void setupBanner() {
        // Pages advance every 5000 ms; each page is a LocalImageHolderView fed one URL from
        // banners.
        product_banner.startTurning(5000);
        product_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, banners).setPageIndicator(new int[]{R.mipmap.indicator, R.mipmap.indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Needs a login and a loaded model; success toggles the collection state.
     */
    @Click
    void tv_collect() {
        if (!UserModel.isLogin(this)) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    if (position == 0) {
                        LoginActivity_.intent(ProductDetailActivity.this).startForResult(LOGIN_CODE);
                    }
                }
            });
            return;
        } else if (detailModel != null) {
            APIManager.getInstance().detail_collect(this, detailModel.getID(), new APIManager.APIManagerInterface.baseBlock() {
                @Override
                public void Success(Context context, JSONObject response, int result) {
                    try {
                        MyToast.showToast(context, response.getString("message"));
                        // Icon is chosen from the old state before it flips, e.g. 0 shows the
                        // highlighted star and then becomes 1.
                        tv_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, collectstatus == 0 ? getResources().getDrawable(R.mipmap.icon_xing_hover) : getResources().getDrawable(R.mipmap.icon_xing), null, null);//0未收藏  1已收藏
                        collectstatus = collectstatus == 0 ? 1 : 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response, int result) {
                    MyToast.showToast(context, "操作失败");
                }
            });
        }
    }

    /**
     * Opens the option popup with no login check and leaves submitType unchanged.
     */
    @Click
    void tv_standard() {
        showPopWindow();
    }

    @Click
    void tv_cart() {
        if (!UserModel.isLogin(this)) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    if (position == 0) {
                        LoginActivity_.intent(ProductDetailActivity.this).startForResult(LOGIN_CODE);
                    }
                }
            });
            return;
        } else {
            // Marks the popup's confirm as add-to-cart before showing it.
            submitType=SubmitType.SubmitTypeCart;
            showPopWindow();
        }

    }

    @Click
    void tv_buy() {
        if (!UserModel.isLogin(this)) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object o, int position) {
                    if (position == 0) {
                        LoginActivity_.intent(ProductDetailActivity.this).startForResult(LOGIN_CODE);
                    }
                }
            });
            return;
        }else {
            // Marks the popup's confirm as direct purchase before showing it.
            submitType=SubmitType.SubmitTypeBuy;
            showPopWindow();
        }

    }


    @Click
    void btn_left() {
        finish();
    }

    /**
     * Reloads the product whenever the login screen returns, with any result code, which also
     * refreshes collection state and rebuilds popup and pager.
     */
    @OnActivityResult(LOGIN_CODE)
    void LoginActivityResult() {
        loadDetailData();
    }


//商品详情页fragment

    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DetailBaseFragment f;
            if (position == 0) {
                f = DetailFragment_.builder().build();
                f.setContent(detailModel.getContent());
            } else if (position == 1) {
                f = ParaFragment_.builder().build();
                f.setParameters(detailModel.getCommodityParameter());
            } else if (position == 2) {
                f = EvaluateFragment_.builder().build();
                f.setID(detailModel.getID());
            } else {
                f = RecommendFragment_.builder().build();
                f.setRecs(detailModel.getCommodityRec());
            }
            saveFragment(f);
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and page count both come from fragmentTitles, so the two always match.
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            return fragmentTitles.length;
        }
    }

    /**
     * Creates one full-bleed ImageView per banner page; tapping it opens the image viewer at that
     * page with the whole banners list.
     */
    private class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, String data) {
            ImageUtils.setImgUrl(context, imageView, data);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowImageActivity_.intent(context).position(position).paths(banners).start();
                }
            });
        }
    }


    /**
     * Request code shared by every login prompt here and matched by LoginActivityResult.
     */
    private static final int LOGIN_CODE = 1000;


    /**
     * Which action the popup's confirm performs, each constant carrying an int value, 0 for cart
     * and 1 for direct purchase.
     */
    public enum SubmitType{
        SubmitTypeCart(0),	// 购物车
        SubmitTypeBuy(1);	// 立即购买

        private int val;		// 值
        SubmitType(int _val){this.val = _val;}

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }
    }



}
