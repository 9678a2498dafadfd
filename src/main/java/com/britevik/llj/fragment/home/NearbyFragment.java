/*
 * Lists merchants near the device's current location and filters them by category and area chosen
 * from a popup. On first visibility the fragment builds its views and asks the AMap client for a
 * single location fix. Each successful fix stores the coordinates and city, then starts three
 * requests: categories, areas for that city, and page 1 of merchants. Each merchant request sends
 * the coordinates, the page and the selected classid, countyid and businessid. The shared
 * taskcount lets the callbacks close the loading dialog and stop the spinning locate icon.
 */
package com.britevik.llj.fragment.home;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.llj.R;
import com.britevik.llj.activity.home.SearchMerchantActivity_;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.adapter.MerchantAdapter;
import com.britevik.llj.adapter.MerchantClassAdapter;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.OrderEvent;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.ClassModel;
import com.britevik.llj.model.NearbyModel;
import com.britevik.llj.utils.DeviceUtil;
import com.britevik.llj.utils.MyToast;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EFragment(R.layout.fragment_nearby)
public class NearbyFragment extends BaseLazyFragment implements AMapLocationListener {
    /**
     * Coordinates are kept as strings and stay null until the first successful fix; they go to the
     * merchant request, the detail screen and the search screen.
     */
    String longitude;
    String latitude;

    /**
     * Backing list of merchantAdapter. Page 1 replaces its contents and later pages are appended
     * to it.
     */
    List<NearbyModel> merchants = new ArrayList<>();
    List<ClassModel> classDatas = new ArrayList<>();
    List<ClassModel> areaDatas = new ArrayList<>();
    /**
     * Holds what the popup currently shows. It is refilled from classDatas or areaDatas just
     * before the popup opens, so a tapped position indexes into whichever list was copied last.
     */
    List<ClassModel> mDatas = new ArrayList<>();
    MerchantAdapter merchantAdapter = null;
    MerchantClassAdapter classAdapter = null;
    PopupWindow popupWindow = null;
    View contentView = null;
    /**
     * 0 means the popup holds categories and 1 means areas; the popup's item click reads it to
     * decide whether classid or countyid changes.
     */
    int popFlag = 0;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_area;
    @ViewById
    TextView tv_merchant;
    @ViewById
    TextView btn_right;
    @ViewById
    LinearLayout layout_tool;
    @ViewById
    LinearLayout ll_top;
    @ViewById
    ListView lv_merchant;
    @ViewById
    TwinklingRefreshLayout refresh_layout;
    @ViewById
    TextView tv_location;
    @ViewById
    View blankLayout;

    AMapLocationClient mlocationClient = null;
    @ViewById
    ImageView iv_location;

    Animation rotate_anmi = null;
    String cityName = "";
    /**
     * Each of the three loaders adds one when it starts, and taskResult only acts when the count
     * is exactly 3.
     */
    int taskcount = 0;
    /**
     * A value of 0 matches the ID given to the "all" entry that is put at the head of the category
     * and area lists.
     */
    int classid = 0;
    int countyid = 0;
    int businessid = 0;

    @ViewById
    View view_line;

    int ID;
    /**
     * When set to 1, loadMerchantData empties the list before it sends the request rather than
     * waiting for the response.
     */
    int type = 0;

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry starts again from the first page, so a successful response replaces the list
            // instead of appending to it.
            pageIndex = 1;
            loadMerchantData();
        }
    };

    @Override
    public void onFirstUserVisible() {
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog opened here is closed by taskResult or by a merchant response. The list
        // adapter is set before setupMap starts locating, so the location callback has a list to
        // fill.
        showDialogLoading();
        setupList();
        setupMap();
        setupNav();
        setupPopwindow();
        setupRefresh();
        setupAnmi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderEvent messageEvent) {
    }

    void setupAnmi() {
        // The rotation runs while a location request is in progress; taskResult, or a category
        // response that is not empty, clears it.
        rotate_anmi = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_location);
        rotate_anmi.setInterpolator(new LinearInterpolator());
    }

    private void onClickTextViewRemindAdvancetime() {
    }

    void setupList() {
        merchantAdapter = new MerchantAdapter(getContext(), merchants, R.layout.item_listview_nearby);
        lv_merchant.setAdapter(merchantAdapter);
        lv_merchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped merchant. If no fix has come yet, each
                // coordinate is sent as 0. Coordinates that are present came from String.valueOf
                // on a double, so parseDouble can read them back.
                MerchantDetailActivity_.intent(getContext()).ID(merchants.get(position).getID()).X(TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude)).Y(TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude)).startForResult(1000);
            }
        });
    }


    void setupRefresh() {
        // Pull-to-refresh goes back to page 1, and load more asks for the next page. Both paths
        // end in loadMerchantData.
        initRefresh(refresh_layout, true, new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                loadMerchantData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                loadMerchantData();
            }
        });

    }

    /**
     * Fetches the areas of cityName, so it needs a fix first; onLocationChanged calls it only
     * after it has set cityName.
     */
    void loadCountyData() {
        taskcount++;
        APIManager.getInstance().nearby_area_list(getContext(), cityName, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context mContext, List mArrayList, PageInfo mPage) {
                areaDatas.clear();
                areaDatas.addAll(mArrayList);
                // The "all areas" entry, with ID 0, is added only when the server returned areas.
                // An empty list therefore stays empty, and ll_area keeps showing its loading
                // toast.
                if (areaDatas.size() != 0) {
                    ClassModel classModel = new ClassModel();
                    classModel.setName("全部区域");
                    classModel.setID(0);
                    areaDatas.add(0, classModel);
                }
                taskResult();
            }

            @Override
            public void Failure(Context mContext, JSONObject errorObject) {
                // A failure also counts toward taskcount, so the dialog can still close.
                taskResult();
            }
        });
    }

    void setupMap() {
        mlocationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        // High accuracy with once-location means each startLocation call delivers one fix to
        // onLocationChanged.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);

        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    void loadMerchantClass() {
        taskcount++;
        APIManager.getInstance().nearby_merchant_class(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context mContext, List mArrayList, PageInfo mPage) {
                classDatas.clear();
                classDatas.addAll(mArrayList);
                // As with areas, the "all categories" entry is added only to a list that is not
                // empty, and only then does the locate icon stop spinning here.
                if (classDatas.size() != 0) {
                    ClassModel classModel = new ClassModel();
                    classModel.setName("全部分类");
                    classModel.setID(0);
                    classDatas.add(0, classModel);
                    iv_location.clearAnimation();
                }
                taskResult();
            }

            @Override
            public void Failure(Context mContext, JSONObject errorObject) {
                taskResult();
            }
        });
    }

    /**
     * Keeps the first occurrence of each element and preserves order, using equals and hashCode;
     * for example [a, b, a, c] becomes [a, b, c]. A null list throws.
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    void loadMerchantData() {
        if (type == 1) {
            this.merchants.clear();
        }
        taskcount++;
        APIManager.getInstance().nearby_merchant_list(getContext(), longitude, latitude, pageIndex, pageSize, classid, countyid, "", businessid, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context mContext, List mArrayList, PageInfo mPage) {
                hideProgressDialog();
                // Page 1 clears the list so that a refresh, a retry or a new filter replaces the
                // old results; for example, page 2 appends after the first page's rows.
                if (pageIndex == 1)
                    merchants.clear();
                merchants.addAll(mArrayList);
                merchantAdapter.notifyDataSetChanged();
                // Both finish calls are made because either a refresh or a load more may have
                // started this request.
                refresh_layout.finishLoadmore();
                refresh_layout.finishRefreshing();
                taskResult();
                // setBlank receives the list size and onClickRetry, so an empty result can show
                // the blank layout with a retry action.
                BlankViewDisplay.setBlank(merchants.size(), NearbyFragment.this, true, blankLayout, onClickRetry);

            }

            @Override
            public void Failure(Context mContext, JSONObject errorObject) {
                hideProgressDialog();
                // A page that did not come is asked for again by the next load more.
                if (pageIndex > 1)
                    pageIndex--;
                refresh_layout.finishLoadmore();
                refresh_layout.finishRefreshing();
                taskResult();
                BlankViewDisplay.setBlank(merchants.size(), NearbyFragment.this, true, blankLayout, onClickRetry);
            }
        });
    }

    /**
     * Resets the counter to 0 once it reaches 3, so the next round of three loads can close the
     * dialog again.
     */
    void taskResult() {
        if (taskcount == 3) {
            hideProgressDialog();
            taskcount = 0;
            iv_location.clearAnimation();

        }
    }

    void setupPopwindow() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_merchant, null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        LinearLayout ll_pop = (LinearLayout) contentView.findViewById(R.id.ll_pop);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_pop.getLayoutParams();
        int[] screenSize = DeviceUtil.getScreenSize(getActivity());
        int screen_height = screenSize[1];
        // The list area is half the screen height; for example, a 1920-pixel-high screen gives a
        // 960-pixel popup.
        double pop_height = screen_height * 0.5;
        params.height = (int) pop_height;
        ll_pop.setLayoutParams(params);
        final ListView lv_pop = (ListView) contentView.findViewById(R.id.lv_pop);
        classAdapter = new MerchantClassAdapter(getContext(), mDatas, R.layout.item_list_merchant_class);
        lv_pop.setAdapter(classAdapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                ClassModel classModel = mDatas.get(position);
                // The same list view serves both filters, and popFlag tells the two apart; an
                // "all" entry sets the filter back to 0.
                if (popFlag == 0) {
                    tv_merchant.setText(classModel.getName());
                    classid = classModel.getID();
                } else {
                    tv_area.setText(classModel.getName());
                    countyid = classModel.getID();
                }
                // startRefresh calls onRefresh, which loads page 1 with the new filter. pageIndex
                // is also set here, before the refresh begins.
                pageIndex = 1;
                refresh_layout.startRefresh();
            }
        });
    }

    /**
     * Dims or restores the whole activity window; 1.0 means fully opaque.
     */
    void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    void showPopWindow() {
        // Drops the popup directly below ll_top, with no offset.
        popupWindow.showAsDropDown(ll_top, 0, 0);
        if (popFlag == 0) {
            tv_merchant.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.go_bottom), null);
        }
        tv_area.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.go_bottom), null);
    }

    void setupNav() {
        layout_tool.setBackgroundColor(getResources().getColor(R.color.common_light_color));
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("");
        tv_title.setText("商家");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        btn_right.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.search_white), null, null, null);
    }

    @Click
    void btn_right() {
        SearchMerchantActivity_.intent(getContext()).latitude(latitude).longitude(longitude).start();
    }

    @Click
    void ll_merchant() {
        // An empty classDatas means categories have not loaded, failed, or came back empty; the
        // user gets a toast instead of an empty popup.
        if (classDatas.size() == 0) {
            MyToast.showToast(getContext(), "商家分类加载中...");
        } else {
            popFlag = 0;
            tv_merchant.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.go_top), null);
            // Copies the categories into the shared mDatas list that the popup adapter displays.
            mDatas.clear();
            mDatas.addAll(classDatas);
            showPopWindow();
        }


    }

    @Click
    void ll_area() {
        if (areaDatas.size() == 0) {
            MyToast.showToast(getContext(), "区域信息加载中...");
        } else {
            popFlag = 1;
            tv_area.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.go_top), null);
            // Same as ll_merchant, but it fills the popup with areas and sets popFlag to 1 so a
            // tap sets countyid.
            mDatas.clear();
            mDatas.addAll(areaDatas);
            showPopWindow();
        }
    }

    @Override
    public void onUserVisible() {
        Log.e("lmm", "333");
    }

    @Override
    public void onFirstUserInvisible() {
        Log.e("lmm", "222");
    }

    @Override
    public void onUserInvisible() {

    }

    @Click
    void iv_location() {
        if (rotate_anmi != null) {
            iv_location.startAnimation(rotate_anmi);
        }

        // Asks for a new one-off fix. When it arrives, onLocationChanged reloads categories, areas
        // and merchants for the new place.
        mlocationClient.startLocation();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            // An error code of 0 is the location SDK's success result. Any other code gets a
            // toast, and a null location is ignored.
            if (aMapLocation.getErrorCode() == 0) {
                // The coordinates are stored as strings because the API call and the intents take
                // them in that form.
                latitude = String.valueOf(aMapLocation.getLatitude());
                longitude = String.valueOf(aMapLocation.getLongitude());
                cityName = aMapLocation.getCity();
                // Shows the district followed by the place name as the current location text.
                tv_location.setText(aMapLocation.getDistrict() + aMapLocation.getPoiName());
                loadMerchantClass();
                loadCountyData();
                // A new place lists its merchants afresh from page 1.
                pageIndex = 1;
                loadMerchantData();
            } else {
                if (aMapLocation.getErrorCode() == 12) {
                    MyToast.showToast(getContext(), "请在设置中开启蓝领津的定位权限");

                } else if (aMapLocation.getErrorCode() == 14) {

                    MyToast.showToast(getContext(), "当前GPS信号弱,请稍后重试");
                } else {

                    MyToast.showToast(getContext(), "定位失败,请稍后重试");
                }
                // Mark all loading tasks as done so the progress dialog closes
                taskcount = 3;
                taskResult();
            }
        }

    }

    /**
     * Gives access to an ID that is set from outside the fragment.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
