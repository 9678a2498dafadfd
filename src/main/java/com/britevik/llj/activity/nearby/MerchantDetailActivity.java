/*
 * Shows one merchant: a banner of its pictures, its score, address, favourite star and first
 * discount, nearby merchants and up to four comments. On start it sends the detail request and the
 * comment request. refreshUI fills the screen once a detail arrives, and detailModel stays null
 * until then, which the click handlers that need it check before acting. Favourite and pay ask for
 * login first, and a successful login reloads the detail. Tapping a nearby merchant opens another
 * instance of this screen.
 */
package com.britevik.llj.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.common.util.ObservableScrollView;
import com.britevik.common.util.interfaces.OnScrollChangedCallback;
import com.britevik.llj.R;
import com.britevik.llj.activity.Login.LoginActivity_;
import com.britevik.llj.activity.person.ShowImageActivity_;
import com.britevik.llj.adapter.CommentAdapter;
import com.britevik.llj.adapter.CommentEvaluationAdapter;
import com.britevik.llj.adapter.MerchantAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.customview.NoScrollListView;
import com.britevik.llj.fragment.detail.BottomFragment;
import com.britevik.llj.model.CommentModel;
import com.britevik.llj.model.MerchantDetailModel;
import com.britevik.llj.model.UserModel;
import com.britevik.llj.utils.DeviceUtil;
import com.britevik.llj.utils.ImageUtils;
import com.britevik.llj.utils.MapUtils;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.StarBar;
import com.britevik.llj.utils.Utility;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_merchant_detail)
public class MerchantDetailActivity extends BaseActivity {

    @ViewById
    TextView tv_phone;
    @ViewById
    TextView tv_merchant;
    @ViewById
    ConvenientBanner merchantBanner;
    @ViewById
    ObservableScrollView sv_back;
    @ViewById
    LinearLayout layout_tool;
    @ViewById
    TextView tv_location;
    @ViewById
    StarBar starbar;
    @ViewById
    TextView tv_score;
    @ViewById
    TextView btn_zuijin;
    @ViewById
    TextView btn_daohang;
    @ViewById
    NoScrollListView lv_nearby;
    @ViewById
    ImageButton btn_right;
    @ViewById
    TextView tv_count;
    @ViewById
    TextView tv_discount;
    @ViewById
    RelativeLayout nav_bg;
    @ViewById
    TextView tv_pay;
    @ViewById
     NoScrollListView lv_comment;
    @ViewById
    TextView tv_more;
    @Extra
    int ID;
    @Extra
    double X;
    @Extra
    double Y;
    @Extra
    int type;
    ArrayList<String> bannerDatas = new ArrayList<>();
    /**
     * Shared with both comment adapters, so appending here and calling notifyDataSetChanged
     * refreshes the list.
     */
    List<CommentModel.CommentDataModel> commentDatas = new ArrayList<>();
    MerchantDetailModel detailModel = null;
    CommentAdapter commentAdapter = null;
    CommentEvaluationAdapter  commentEvaluationAdapter = null;
    MerchantAdapter merchantAdapter = null;
    private static final int LOGIN_CODE = 1000;
    /**
     * 0 means not collected. It is set from the detail and flipped locally after each successful
     * toggle, in step with the star icon.
     */
    int collectstatus = 0;
    @Extra
    int leixing;
    @AfterViews
    void initView(){

        // Only the detail request hides the loading dialog; the comment request runs alongside it
        // without waiting.
        showDialogLoading();
        loadDetailData();
        loadCommentData();
        commentEvaluationAdapter = new CommentEvaluationAdapter(this,commentDatas,R.layout.activity_see_evaluation_item_new);
        commentAdapter = new CommentAdapter(this,commentDatas,R.layout.item_listview_comment);
        lv_comment.setAdapter(commentEvaluationAdapter);
        new Utility().setListViewHeightBasedOnChildren(lv_comment);/*显示全部内容，在listview 的被嵌套情况下*/
    }
   void loadCommentData(){
       // Asks for 4 comments of type 0 for this ID at pageIndex; the link to the full list shows
       // only when the server has more than 4, so a total of 7 shows it and a total of 4 hides it.
       APIManager.getInstance().merchant_comment(MerchantDetailActivity.this, pageIndex, 4, ID, 0, new APIManager.APIManagerInterface.common_object() {
           @Override
           public void Success(Context ctx, Object model) {
               CommentModel commentModel = (CommentModel)model;
               if(commentModel!=null)
               {
                   // Appends rather than replaces.
                   commentDatas.addAll(commentModel.getRows());
               }
               commentEvaluationAdapter.notifyDataSetChanged();
               if(commentModel!=null && commentModel.getTotal()>4)
               {
                   tv_more.setVisibility(View.VISIBLE);
               }
               else
               {
                   tv_more.setVisibility(View.GONE);
               }
           }

           @Override
           public void Failure(Context ctx, JSONObject error) {

           }


       });
   }
    void loadDetailData(){
        APIManager.getInstance().nearby_merchant_detail(MerchantDetailActivity.this, ID,type, X, Y, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context ctx, Object model) {
                hideProgressDialog();
                detailModel = (MerchantDetailModel)model;
                if(detailModel!=null)
                {
                    // A null model leaves the screen empty, and every click that needs the detail
                    // does nothing.
                    refreshUI();
                }
            }

            @Override
            public void Failure(Context ctx, JSONObject error) {
                hideProgressDialog();
            }
        });
    }
    @Click
    void ll_discount()
    {
        // Nothing opens until the detail has loaded with at least one discount; the sheet is then
        // given the whole discount list.
        if(detailModel == null || detailModel.getDiscount()==null||detailModel.getDiscount().size()==0)
        {return;}
        BottomFragment bottomFragment = new BottomFragment(this,detailModel.getDiscount());
        bottomFragment.show(getFragmentManager(),"BottomFragment");
    }
    @Click
    void tv_more(){
        // The comments are this screen's ID's, so the link works even while the detail is missing.
        MerchantCommentListActivity_.intent(this).ID(ID).start();
    }
    @Click
    void btn_left(){finish();}
    @Click
    void btn_right()
    {
        // When the member is not logged in, a prompt opens, and its first choice starts login for
        // a result handled in afterLogin.
        if(!UserModel.isLogin(this)){
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {

                @Override
                public void click(Object item, int position) {
                    if(position==0){
                        LoginActivity_.intent(MerchantDetailActivity.this).startForResult(LOGIN_CODE);
                    }
                }
            });
            return;
        }
        // The collect status comes with the detail, so nothing is sent until it has loaded.
        if(detailModel == null)
        {return;}
        APIManager.getInstance().merchant_detail_collect(MerchantDetailActivity.this, detailModel.getID(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context ctx, JSONObject response, int result) {

                try {
                    MyToast.showToast(ctx,response.getString("message"));
                    // The icon is chosen from the old status before it flips: 0 becomes 1 with
                    // icon_xing_hover, and 1 becomes 0 with icon_collect, the same pairing
                    // refreshUI uses.
                    btn_right.setImageResource(collectstatus==0?R.mipmap.icon_xing_hover:R.mipmap.icon_collect);
                    collectstatus = collectstatus==0?1:0;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context ctx, JSONObject response, int result) {
                // A failure leaves both the icon and the status as they were.
                MyToast.showToast(ctx,"操作失败");

            }
        });
    }
    /** Back from login: the favourite state is the member's now. */
    @OnActivityResult(LOGIN_CODE)
    void afterLogin(int resultCode) {
        if (resultCode == RESULT_OK) loadDetailData();
    }
    @Click
    void tv_phone()
    {
        // Only the first choice acts, and ACTION_DIAL only fills in the dialer, so the member
        // places the call.
        if(detailModel != null && !TextUtils.isEmpty(detailModel.getTel())){
            alertview("拨打", detailModel.getTel(), new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object item, int position) {
                    if(position==0){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailModel.getTel()));
                        startActivity(intent);
                    }
                }
            });
        }

    }
    @Click
    void tv_pay()
    {
        // Same login gate as btn_right; after login the detail reloads and the member taps again.
        if(!UserModel.isLogin(this)){
            alertview("登录", "请登录账号", new BaseActivity.AlertViewInterface.AlertViewInterface_Common() {
                @Override
                public void click(Object item, int position) {
                    if(position==0){
                        LoginActivity_.intent(MerchantDetailActivity.this).startForResult(LOGIN_CODE);
                    }
                }
            });
            return;
        }
        if(detailModel != null){
            // Payment uses the detail's own ID, not the ID extra.
            PayBillActivity_.intent(this).ID(detailModel.getID()).start();
        }
    }
    @Click
    void btn_zuijin(){
        if(detailModel != null)
        {
            // Passes on the business ID and this screen's own X and Y.
            OtherMerchantActivity_.intent(MerchantDetailActivity.this).businessid(detailModel.getBusinessID()).Y(Y).X(X).start();
        }
    }
    @Click
    void btn_daohang(){
        if(detailModel != null)
        {
            // btn_daohang and tv_location both open navigation to the merchant's coordinates under
            // its name.
            MapUtils.openMapToGuide(this,detailModel.getX(),detailModel.getY(),detailModel.getName());
        }
    }

    @Click
    void tv_location()
    {
        if(detailModel != null)
        {
            MapUtils.openMapToGuide(this,detailModel.getX(),detailModel.getY(),detailModel.getName());
        }
    }
    void refreshUI(){
        // DeputyPic holds comma-separated image addresses, and each one becomes a banner page.
        String[] strs = detailModel.getDeputyPic().split(",");
        // Cleared first because refreshUI runs again when afterLogin repeats loadDetailData.
        bannerDatas.clear();
        bannerDatas.addAll(Arrays.asList(strs));
        setupBanner();
        tv_merchant.setText(detailModel.getName());

        // The score becomes a float through its string form, so an integer 4 shows as 4.0分 and 4.5
        // shows as 4.5分.
        starbar.setStarMark(Float.parseFloat(String.valueOf(detailModel.getScore())));
        tv_score.setText(Float.parseFloat(String.valueOf(detailModel.getScore()))+"分");
        tv_location.setText(detailModel.getAddress());
        collectstatus = detailModel.getIsCollection();
        btn_right.setImageResource(collectstatus==0?R.mipmap.icon_collect:R.mipmap.icon_xing_hover);
        merchantAdapter = new MerchantAdapter(this,detailModel.getNearbyBusiness(),R.layout.item_listview_nearby);
        lv_nearby.setAdapter(merchantAdapter);
        lv_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The nearby merchant opens with only its ID, so X, Y and type stay at their
                // defaults there.
                MerchantDetailActivity_.intent(MerchantDetailActivity.this).ID(detailModel.getNearbyBusiness().get(position).getID()).start();
            }
        });
        if(detailModel.getDiscount()!=null  && detailModel.getDiscount().size()!=0)
        {
            // Only the first discount is shown here; for example, discount 8, week 周一 and 10:00 to
            // 22:00 give 8折, then tabs, 周一, a tab and 10:00-22:00.
            MerchantDetailModel.DiscountModel discountModel = detailModel.getDiscount().get(0);
            tv_discount.setText(discountModel.getDiscount()+ "折\t\t\t"+ discountModel.getWeek()+"\t" + discountModel.getStartTime()+"-"+discountModel.getEndTime());
        }
        else
        {
            tv_discount.setText("暂无折扣");
        }
    }
    void setupBanner(){
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams)merchantBanner.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize(this)[0];
        // For example, a 1080 px wide screen gives a 756 px banner.
        linearParams.height = (int) (screen_width * 0.7);// 高度设为屏幕宽度的0.7倍
        merchantBanner.setLayoutParams(linearParams);
        sv_back.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // The nav bar fades in as the page scrolls: alpha is the scroll offset divided by
                // the part of the banner below the toolbar, so a 756 px banner and a 150 px
                // toolbar give 0.5 at 303 px and 1 at 606 px.
                float newAlpha = (float)t / (float)(merchantBanner.getHeight() - layout_tool.getHeight());
                nav_bg.setAlpha(newAlpha);
            }
        });
        // Pages turn every 5000 ms.
        merchantBanner.startTurning(5000);
        merchantBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new MerchantImageHolderView();
            }
        }, bannerDatas);
    }
    /**
     * One holder per banner page: createView inflates its layout and UpdateUI binds the image
     * address for its position.
     */
    private class MerchantImageHolderView implements Holder<String> {
        private ImageView imageView;
        @Override
        public View createView(final Context context) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(
                    R.layout.merchant_detail_banner, null);
            imageView = (ImageView) ll.findViewById(R.id.iv_banner);
            return ll;
        }

        @Override
        public void UpdateUI(final Context context, final int position, String data) {
            ImageUtils.setImgUrl(context,imageView,data);
            // The counter is 1-based: position 2 of 5 images reads 3/5.
            tv_count.setText((position+1)+"/"+bannerDatas.size());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-size viewer on the tapped image, with all banner images to
                    // swipe through.
                    ShowImageActivity_.intent(context).position(position).paths(bannerDatas).start();
                }
            });
        }
    }

}
