/*
 * Builds the home tab: a top banner, a category grid, a two-line notice ticker, three half-width
 * ads and one full-width ad, a paged merchant carousel and an endlessly loading product grid. The
 * fragment registers for bus events and starts a one-shot location fix in onCreate, then wires
 * scrolling and pull-to-refresh and fires every network load the first time it becomes visible.
 * Network callbacks fill the shared lists, then notify adapters or rebuild the carousel and ticker
 * views. The latitude and longitude from the location callback are later read by merchant and
 * banner clicks, which refuse to open a merchant page until both are set.
 */
package com.britevik.llj.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.common.LoginEditText;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.common.util.ObservableScrollView;
import com.britevik.common.util.interfaces.OnScrollChangedCallback;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.common.WebActivity_;
import com.britevik.llj.activity.home.AutotrophyActivity;
import com.britevik.llj.activity.home.AutotrophyActivity_;
import com.britevik.llj.activity.home.GuessYouLoveActivity_;
import com.britevik.llj.activity.home.ProductDetailActivity_;
import com.britevik.llj.activity.home.SearchProductActivity_;
import com.britevik.llj.activity.main.MainActivity;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.activity.person.MyNewsActivity_;
import com.britevik.llj.activity.person.SignInActivity_;
import com.britevik.llj.adapter.ClassAdapter;
import com.britevik.llj.adapter.GoodsAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.utils.NoScrollGridView;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.AdverModel;
import com.britevik.llj.model.BannerModel;
import com.britevik.llj.model.BusinessModel;
import com.britevik.llj.model.ClassModel;
import com.britevik.llj.model.MerchantPageModel;
import com.britevik.llj.model.NoticeModel;
import com.britevik.llj.model.ProductModel;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.DeviceUtil;
import com.britevik.llj.utils.ImageUtils;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.zxing.activity.CaptureActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dreamlive.upmarqueeview.UPMarqueeView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseLazyFragment implements AMapLocationListener {
    /**
     * Compared against the result code of incoming news-status events; events carrying this code
     * leave the news icon unchanged.
     */
    private static final int LOGIN_CODE_CART = 1000;
    private static final int NEWS_CODE_CART = 2000;
    @ViewById
    LoginEditText edit_search;
    @ViewById
    UPMarqueeView marqueeview;
    @ViewById
    ConvenientBanner bannerViewPager;
    @ViewById
    NoScrollGridView gv_goods;
    @ViewById
    NoScrollGridView sv_class;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    ConvenientBanner convenient;
    @ViewById
    ObservableScrollView sv_home;
    @ViewById
    ImageView iv_allf;
    @ViewById
    LinearLayout layout_tool;
    @ViewById
    View nav_bg;
    @ViewById
    TextView tv_news;
    @ViewById
    ImageView iv_news;
    @ViewById
    TextView btn_news;
    @ViewById
    ImageView iv_half1;
    @ViewById
    ImageView iv_half2;
    @ViewById
    ImageView iv_half3;
    /**
     * Banner models shown by bannerViewPager; setupBanner appends to this list and passes the same
     * list to the banner.
     */
    List<BannerModel> banners = new ArrayList<>();
    /**
     * Notice ticker pages built by setupNotice, two notices per page, handed to marqueeview.
     */
    List<View> views = new ArrayList<>();
    /**
     * Backing list of goodsAdapter. loadProductData clears it on page 1 and appends on later
     * pages, so the adapter always sees the accumulated pages.
     */
    List<ProductModel> goods = new ArrayList<>();
    /**
     * Carousel pages of four merchants each, built by loadMerchantData and bound by
     * CustomHolderView.
     */
    List<MerchantPageModel> merchants = new ArrayList<>();
    GoodsAdapter goodsAdapter = null;
    ClassAdapter classAdapter = null;
    AMapLocationClient mlocationClient = null;
    /**
     * Latitude and longitude are stored as strings and stay null until the first successful fix;
     * merchant clicks test them with TextUtils.isEmpty before parsing them as doubles.
     */
    String latitude;
    String longitude;
    /**
     * Backing list of classAdapter, filled by the home-info callback.
     */
    List<ClassModel> classDatas = new ArrayList<>();
    List<NoticeModel> noticeDatas = new ArrayList<>();
    List<AdverModel> halfDatas = new ArrayList<>();
    List<AdverModel> allfDatas = new ArrayList<>();
    /**
     * Unread news count from the home-info call; zero selects the plain news icon, any other value
     * the marked one.
     */
    int newscount = 0;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The isRegistered guard prevents a second register call for the same instance, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Location is requested as early as onCreate so a fix is likely to exist before the user
        // taps a merchant.
        setupMap();
    }

    @Override
    public void onFirstUserVisible() {

        // Banner height is set to half the screen width, giving a 2:1 banner; for a
        // 1080-pixel-wide screen the height becomes 540.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerViewPager.getLayoutParams();
        int width[] = DeviceUtil.getScreenSize(getActivity());
        int screen_width = width[0];
        double banner_height = screen_width * 0.5;
        params.height = (int) banner_height;
        bannerViewPager.setLayoutParams(params);

        // 设置ScrollView滑动监听
        sv_home.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // 滑动距离 占 ConvenientView总高度的比例
                float newAlpha = (float) t / (bannerViewPager.getHeight() - layout_tool.getHeight());
                nav_bg.setAlpha(newAlpha);
            }
        });
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more moves to the next page; loadProductData appends its results because
                // pageIndex is no longer 1.
                pageIndex++;
                loadProductData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The floating toolbar is hidden while refreshing and shown again in
                // onFinishRefresh, so it does not overlap the refresh header.
                layout_tool.setVisibility(View.GONE);
                // Resetting to page 1 makes loadProductData clear the old goods before adding the
                // fresh first page.
                pageIndex = 1;
                loadProductData();
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
                layout_tool.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
                // Any downward pull hides the toolbar; onPullDownReleasing shows it again only
                // once the pull has fully returned to zero.
                if (fraction > 0) {
                    layout_tool.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
                if (fraction == 0) {
                    layout_tool.setVisibility(View.VISIBLE);
                }
            }
        });
        // setupClass and setupGoods create classAdapter and goodsAdapter here, and the success
        // callbacks of loadHomeData and loadProductData notify those adapters, so both must be
        // created by the time those callbacks run. setupGoods itself creates its adapter before
        // calling loadProductData.
        loadHomeData();
        setupBanner();
        setupClass();
        loadMerchantData();
        setupGoods();
    }


    /**
     * Fetches the merchant list and regroups it into pages of four for the carousel, then rebuilds
     * the carousel. setupMerchant runs even when the list is null or empty, leaving the carousel
     * with whatever pages merchants already holds.
     */
    void loadMerchantData() {
        APIManager.getInstance().home_merchant(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {

                if (list != null && list.size() != 0) {
                    // Pads the list to a multiple of four with placeholder merchants whose ID is
                    // -1. For 6 merchants the remainder is 2, two placeholders are added, and the
                    // 8 entries form 2 pages. The -1 ID later makes CustomHolderView skip the
                    // image and ignore taps for that slot.
                    int remainder = list.size() % 4;
                    //补入空对象，使数量为4的倍数
                    if (remainder != 0) {
                        for (int i = 0; i < 4 - remainder; i++) {
                            BusinessModel businessModel = new BusinessModel();
                            businessModel.setID(-1);
                            businessModel.setLogo("");
                            businessModel.setLabel("");
                            businessModel.setName("");
                            list.add(businessModel);
                        }
                    }

                    // After padding, the size is a multiple of four, so i + 3 always stays in
                    // range. Each step copies name, label, logo and ID into the numbered slots 1
                    // to 4 of one page.
                    for (int i = 0; i < list.size(); i += 4) {
                        BusinessModel shopA = (BusinessModel) list
                                .get(i);
                        BusinessModel shopB = (BusinessModel) list
                                .get(i + 1);
                        BusinessModel shopC = (BusinessModel) list
                                .get(i + 2);
                        BusinessModel shopD = (BusinessModel) list
                                .get(i + 3);
                        MerchantPageModel group = new MerchantPageModel();

                        group.setTitle1(shopA.getName());
                        group.setDesc1(shopA.getLabel());
                        group.setPic1(shopA.getLogo());
                        group.setID1(shopA.getID());

                        group.setTitle2(shopB.getName());
                        group.setDesc2(shopB.getLabel());
                        group.setPic2(shopB.getLogo());
                        group.setID2(shopB.getID());

                        group.setTitle3(shopC.getName());
                        group.setDesc3(shopC.getLabel());
                        group.setPic3(shopC.getLogo());
                        group.setID3(shopC.getID());

                        group.setTitle4(shopD.getName());
                        group.setDesc4(shopD.getLabel());
                        group.setPic4(shopD.getLogo());
                        group.setID4(shopD.getID());


                        merchants.add(group);

                    }
                }
                setupMerchant();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {

            }
        });
    }

    /**
     * Requests one page of products using the paging fields pageIndex and pageSize. Both outcomes
     * end the load-more and refresh animations, so the refresh layout never stays stuck after an
     * error.
     */
    void loadProductData() {
        APIManager.getInstance().home_product(getContext(), pageIndex, pageSize, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {

                // Page 1 means a first load or a pull-to-refresh, so earlier products are
                // discarded; other pages are appended after them.
                if (pageIndex == 1) {
                    goods.clear();
                }
                goods.addAll(list);
                goodsAdapter.notifyDataSetChanged();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Fetches the home header data in one call: categories, notices, half-width and full-width
     * ads, the unread news count, and the news text and picture. A loading dialog covers the call
     * and is hidden on success and on failure.
     */
    void loadHomeData() {
        showDialogLoading();
        APIManager.getInstance().home_info(getContext(), new APIManager.APIManagerInterface.custom_object() {
            @Override
            public void Success(Context context, List classdatas, List noticedatas, List halfdatas, List allfdatas, int count, String HomeText, String HomePic) {

                hideProgressDialog();
                // Results are appended, not replacing earlier entries, and setupNotice then
                // rebuilds the ticker from the whole noticeDatas list.
                classDatas.addAll(classdatas);
                noticeDatas.addAll(noticedatas);
                halfDatas.addAll(halfdatas);
                allfDatas.addAll(allfdatas);
                classAdapter.notifyDataSetChanged();
                setupNotice();


                // All three half-width ad slots are filled only when at least three ads came back;
                // with fewer, none of the three images is set.
                if (halfDatas != null && halfDatas.size() >= 3) {
                    ImageUtils.setImgUrl(context, iv_half1, halfDatas.get(0).getPic());
                    ImageUtils.setImgUrl(context, iv_half2, halfDatas.get(1).getPic());
                    ImageUtils.setImgUrl(context, iv_half3, halfDatas.get(2).getPic());
                }
                if (allfDatas != null && allfDatas.size() != 0) {
                    ImageUtils.setImgUrl(context, iv_allf, allfDatas.get(0).getPic());
                }
                newscount = count;
                // The news icon sits above the button text: zero unread gives home_news, any other
                // count gives home_news_have.
                btn_news.setCompoundDrawablesWithIntrinsicBounds(null, newscount == 0 ? getResources().getDrawable(R.mipmap.home_news) : getResources().getDrawable(R.mipmap.home_news_have), null, null);
                tv_news.setText(HomeText);
                ImageUtils.setImgUrl(context, iv_news, HomePic);
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Attaches the product adapter to the goods list before starting the first page load, so the
     * load callback has an adapter to notify. A tap opens the product detail for the tapped item's
     * ID.
     */
    void setupGoods() {
        goodsAdapter = new GoodsAdapter(getContext(), goods, R.layout.item_gridview_goods);
        gv_goods.setAdapter(goodsAdapter);
        loadProductData();
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductDetailActivity_.intent(getContext()).ID(goods.get(position).getID()).start();
            }
        });
    }

    /**
     * Binds the category grid to classDatas. A tap is routed by the category ID: zero or more
     * switches MainActivity to that category, -1 opens sign-in behind a login check, and any other
     * negative ID opens a web page at Global.HOST plus "app/share/" with type 100.
     */
    void setupClass() {

        classAdapter = new ClassAdapter(getContext(), classDatas, R.layout.item_gridview_class);
        sv_class.setAdapter(classAdapter);
        sv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int classId = classDatas.get(position).getID();//获取分类ID

                if (classId >= 0) {
                    // The cast assumes the host activity is MainActivity; pushCategory is what
                    // switches to the category view.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.pushCategory(classDatas.get(position).getID());
                } else if (classId == -1) {
                    // When not logged in, a dialog is shown and only choosing its first option
                    // (position 0) opens the login screen; sign-in is not reached in that case.
                    if (!UserModel.isLogin(getContext())) {
                        alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                            @Override
                            public void click(Object obj, int position) {
                                if (0 == position) {
                                    LoginActivity_.intent(getContext()).start();
                                }
                            }
                        });
                        return;
                    }
                    SignInActivity_.intent(getContext()).start();
                } else {
                    WebActivity_.intent(getContext()).url(Global.HOST + "app/share/").type(100).title("赚积分").start();
                }
            }
        });
    }

    /**
     * Looping is turned off, so the carousel stops at its first and last merchant pages. Each page
     * is bound by a fresh CustomHolderView and shown with custom-positioned indicator dots.
     */
    void setupMerchant() {

        convenient.setCanLoop(false);

        convenient.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new CustomHolderView();
            }
        }, merchants).setPageIndicator(new int[]{R.mipmap.merchen_no, R.mipmap.merchen_focus}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CUSTOM_POSITION);
    }

    /**
     * Loads banner entries, appends them to banners, starts automatic paging every 5000 ms and
     * binds each page with LocalImageHolderView. A failure leaves the banner untouched.
     */
    void setupBanner() {
        APIManager.getInstance().home_banner(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {

                Log.e("list----banner", list.toString());
                banners.addAll(list);

                bannerViewPager.startTurning(5000);
                bannerViewPager.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, banners)
                        .setPageIndicator(new int[]{R.mipmap.indicator, R.mipmap.indicator_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
            }
        });
    }

    /**
     * Builds ticker pages from noticeDatas, two notices per inflated item_view. For 5 notices the
     * loop runs with i = 0, 2, 4, giving 3 pages; on the last page index 5 does not exist, so the
     * second row rl2 is hidden and its listener cannot be tapped.
     */
    void setupNotice() {
        //滚动文字
        for (int i = 0; i < noticeDatas.size(); i += 2) {
            // The loop index is copied into a final local so each click listener opens its own
            // pair: position for the first row, position + 1 for the second.
            final int position = i;
            final LinearLayout moreView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_view, null);
            TextView tv1 = (TextView) moreView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) moreView.findViewById(R.id.tv2);
            TextView title_tv1 = (TextView) moreView.findViewById(R.id.title_tv1);
            TextView title_tv2 = (TextView) moreView.findViewById(R.id.title_tv2);
            moreView.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeModel noticeModel = noticeDatas.get(position);
                    // A notice opens the web screen with the notice ID as the type, no URL and the
                    // category name as the title.
                    WebActivity_.intent(getContext()).type(noticeModel.getID()).url(null).title(noticeModel.getCategoriesName()).start();
                }
            });
            moreView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeModel noticeModel = noticeDatas.get(position + 1);
                    WebActivity_.intent(getContext()).type(noticeModel.getID()).url(null).title(noticeModel.getCategoriesName()).start();
                }
            });
            tv1.setText(noticeDatas.get(i).getTitle());
            title_tv1.setText(noticeDatas.get(i).getCategoriesName());

            if (noticeDatas.size() > i + 1) {
                tv2.setText(noticeDatas.get(i + 1).getTitle());
                title_tv2.setText(noticeDatas.get(i + 1).getCategoriesName());
            } else {
                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            }
            views.add(moreView);
        }
        // The ticker's own item listener does nothing; taps are handled by the per-row listeners
        // set above.
        marqueeview.setViews(views);
        marqueeview.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }
        });
    }


    @Override
    public void onUserVisible() {

    }

    /**
     * The three half-width ads go to fixed screens rather than to the loaded ad data: the first
     * and third open the same listing activity with different category types, and the second opens
     * recommendations after a login check.
     */
    @Click({R.id.iv_half1, R.id.iv_half2, R.id.iv_half3})
    void clickAd(View v) {
        switch (v.getId()) {
            case R.id.iv_half1:
                AutotrophyActivity_.intent(getContext()).type(AutotrophyActivity.CategoryType.CategoryTypeZY).start();
                break;
            case R.id.iv_half2:
                if (!UserModel.isLogin(getContext())) {
                    alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                        @Override
                        public void click(Object obj, int position) {
                            if (0 == position) {
                                LoginActivity_.intent(getContext()).start();
                            }
                        }
                    });
                    return;
                }
                GuessYouLoveActivity_.intent(getContext()).start();
                break;
            case R.id.iv_half3:
                AutotrophyActivity_.intent(getContext()).type(AutotrophyActivity.CategoryType.CategoryTypeBP).start();
                break;
        }
    }


    @Click
    void edit_search() {
        // Tapping the search field opens the search screen instead of typing in place.
        SearchProductActivity_.intent(HomeFragment.this).start();
    }

    @Click
    void btn_sao() {
        // The scanner needs a login; when logged out, the login prompt appears and the scanner is
        // not opened.
        if (!UserModel.isLogin(getContext())) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object obj, int position) {
                    if (0 == position) {
                        LoginActivity_.intent(getContext()).start();
                    }
                }
            });
            return;
        }

        Intent mIntent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 100 is what onActivityResult checks to recognise the scanner's reply.
        startActivityForResult(mIntent, 100);

    }

    @Click
    void btn_news() {
        // Opening the message list also requires login, with the same dialog as the scanner and
        // the other guarded actions.
        if (!UserModel.isLogin(getContext())) {
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object obj, int position) {
                    if (0 == position) {
                        LoginActivity_.intent(getContext()).start();
                    }
                }
            });
            return;
        }
        MyNewsActivity_.intent(getContext()).start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 扫描二维码/条码回传
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    String scanResult = mBundle.getString("result");
                    if (scanResult.startsWith("llj://")) {
                        Global.matchSkip(getContext(), scanResult);
                    } else {
                        MyToast.showToast(getContext(), "蓝领津无法识别的二维码");
                    }
                }

            }
        }
    }


    /**
     * Binds one page of four merchant slots; the slots come from MerchantPageModel's numbered fields 1
     * to 4.
     */
    private class CustomHolderView implements Holder<MerchantPageModel> {

        /**
         * These view references are filled once in createView and rewritten on each UpdateUI, so
         * one holder serves whichever page the carousel binds to it.
         */
        private TextView tv_title1, tv_desc1, tv_title2, tv_desc2, tv_title3, tv_desc3, tv_title4, tv_desc4;//标题和内容
        private ImageView iv_merchan1, iv_merchan2, iv_merchan3, iv_merchan4;//图片
        private LinearLayout ll1, ll2, ll3, ll4;


        @Override
        public View createView(Context context) {
            LinearLayout ll = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.merchant_view, null);

            tv_title1 = (TextView) ll.findViewById(R.id.tv_title1);
            tv_title2 = (TextView) ll.findViewById(R.id.tv_title2);
            tv_title3 = (TextView) ll.findViewById(R.id.tv_title3);
            tv_title4 = (TextView) ll.findViewById(R.id.tv_title4);

            tv_desc1 = (TextView) ll.findViewById(R.id.tv_desc1);
            tv_desc2 = (TextView) ll.findViewById(R.id.tv_desc2);
            tv_desc3 = (TextView) ll.findViewById(R.id.tv_desc3);
            tv_desc4 = (TextView) ll.findViewById(R.id.tv_desc4);

            iv_merchan1 = (ImageView) ll.findViewById(R.id.iv_merchant1);
            iv_merchan2 = (ImageView) ll.findViewById(R.id.iv_merchant2);
            iv_merchan3 = (ImageView) ll.findViewById(R.id.iv_merchant3);
            iv_merchan4 = (ImageView) ll.findViewById(R.id.iv_merchant4);

            ll1 = (LinearLayout) ll.findViewById(R.id.ll1);
            ll2 = (LinearLayout) ll.findViewById(R.id.ll2);
            ll3 = (LinearLayout) ll.findViewById(R.id.ll3);
            ll4 = (LinearLayout) ll.findViewById(R.id.ll4);

            return ll;
        }

        /**
         * Text is set for all four slots, including placeholders whose name and label are empty
         * strings. Images are loaded only for real merchants (ID not -1).
         */
        @Override
        public void UpdateUI(final Context context, int position, final MerchantPageModel model) {

            tv_title1.setText(model.getTitle1());
            tv_title2.setText(model.getTitle2());
            tv_title3.setText(model.getTitle3());
            tv_title4.setText(model.getTitle4());

            tv_desc1.setText(model.getDesc1());
            tv_desc2.setText(model.getDesc2());
            tv_desc3.setText(model.getDesc3());
            tv_desc4.setText(model.getDesc4());

            if (model.getID1() != -1) {
                ImageUtils.setImgUrl(context, iv_merchan1, model.getPic1());
            }

            if (model.getID2() != -1) {
                ImageUtils.setImgUrl(context, iv_merchan2, model.getPic2());

            }

            if (model.getID3() != -1) {
                ImageUtils.setImgUrl(context, iv_merchan3, model.getPic3());
            }

            if (model.getID4() != -1) {
                ImageUtils.setImgUrl(context, iv_merchan4, model.getPic4());
            }

            // Listeners are replaced on each bind so each slot opens the merchant from the current
            // model. A placeholder slot does nothing, and without a location fix a toast asks for
            // location permission instead of opening the page.
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (model.getID1() != -1) {
                        //定位信息判空处理
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            // The longitude goes into X and the latitude into Y, both parsed from
                            // the stored strings, together with type 1 and leixing 1.
                            MerchantDetailActivity_.intent(context).ID(model.getID1()).type(1).X(Double.parseDouble(longitude)).Y(Double.parseDouble(latitude)).leixing(1).start();

                        } else {
                            MyToast.showToast(getContext(), "请在设置中开启蓝领津的定位权限,重新打开app");
                        }
                    }

                }
            });

            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (model.getID2() != -1) {

                        //定位信息判空处理
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            MerchantDetailActivity_.intent(context).ID(model.getID2()).type(1).X(Double.parseDouble(longitude)).Y(Double.parseDouble(latitude)).leixing(1).start();
                        } else {
                            MyToast.showToast(getContext(), "请在设置中开启蓝领津的定位权限,重新打开app");
                        }
                    }

                }
            });

            ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (model.getID3() != -1) {

                        //定位信息判空处理
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            MerchantDetailActivity_.intent(context).ID(model.getID3()).type(1).X(Double.parseDouble(longitude)).Y(Double.parseDouble(latitude)).leixing(1).start();
                        } else {
                            MyToast.showToast(getContext(), "请在设置中开启蓝领津的定位权限,重新打开app");
                        }
                    }

                }
            });

            ll4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (model.getID4() != -1) {

                        //定位信息判空处理
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            MerchantDetailActivity_.intent(context).ID(model.getID4()).type(1).X(Double.parseDouble(longitude)).Y(Double.parseDouble(latitude)).leixing(1).start();
                        } else {
                            MyToast.showToast(getContext(), "请在设置中开启蓝领津的定位权限,重新打开app");
                        }
                    }

                }
            });


        }
    }

    /**
     * Binds one banner page to a full-bleed ImageView; FIT_XY stretches the picture to the 2:1
     * banner size set in onFirstUserVisible.
     */
    private class LocalImageHolderView implements Holder<BannerModel> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final BannerModel data) {

            ImageUtils.setImgUrl(context, imageView, data.getPic());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = data.getURL();
                    // Only non-empty URLs that start with "llj" are acted on; other banners are
                    // not clickable.
                    if (url == null || url.length() == 0) {
                        return;
                    }
                    if (!url.startsWith("llj")) {
                        return;
                    }
                    if (!url.endsWith("&")) {
                        url += "&";
                    }
                    String type = url.replaceAll(".*type=(.*?)&.*", "$1");
                    String val = url.replaceAll(".*val=(.*?)&.*", "$1");


                    // Type 3 switches MainActivity to category val, type 4 opens product val, and
                    // type 5 opens merchant val, but only once a location fix exists.
                    if (Integer.parseInt(type) == 3) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.pushCategory(Integer.parseInt(val));

                    }
                    if (Integer.parseInt(type) == 4) {
                        ProductDetailActivity_.intent(context).ID(Integer.parseInt(val)).start();
                    }
                    if (Integer.parseInt(type) == 5) {
                        //定位信息判空处理
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            MerchantDetailActivity_.intent(context).X(Double.parseDouble(longitude)).Y(Double.parseDouble(latitude)).ID(Integer.parseInt(val)).start();
                        } else {
                            MyToast.showToast(getContext(), "请在设置中开启蓝领津的定位权限,重新打开app");
                        }
                    }


                }
            });

        }
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }


    /**
     * Sets up a single high-accuracy fix with this fragment as listener; because of
     * setOnceLocation(true), only one fix is delivered to onLocationChanged.
     */
    void setupMap() {
        mlocationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded, and the coordinates are stored as
            // strings for the click handlers. Codes 12 and 14 each show their own toast, and every
            // other code shows a general failure toast, leaving the coordinates null.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = String.valueOf(aMapLocation.getLatitude());
                longitude = String.valueOf(aMapLocation.getLongitude());
            } else {
                if (aMapLocation.getErrorCode() == 12) {
                    MyToast.showToast(getContext(), "请在设置中开启蓝领津的定位权限");
                } else if (aMapLocation.getErrorCode() == 14) {
                    MyToast.showToast(getContext(), "当前GPS信号弱,请稍后重试");
                } else {
                    MyToast.showToast(getContext(), "定位失败,请稍后重试");
                }

            }
        }

    }

    /**
     * Delivered on the main thread because it changes the news button's icon. Any news-status
     * event whose result code differs from LOGIN_CODE_CART clears the unread count and shows the
     * plain icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserEvent.changeNewsStatus event) {
        if (event.getResultCode() != LOGIN_CODE_CART) {
            newscount = 0;
            btn_news.setCompoundDrawablesWithIntrinsicBounds(null, newscount == 0 ? getResources().getDrawable(R.mipmap.home_news) : getResources().getDrawable(R.mipmap.home_news_have), null, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the views are gone, so onMessage no longer touches btn_news
        // after that point.
        EventBus.getDefault().unregister(this);
    }
}
