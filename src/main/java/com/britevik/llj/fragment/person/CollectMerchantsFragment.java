/*
 * Shows the user's collected merchants in a paged list with pull-to-refresh and load-more, and
 * lets the user select merchants and delete them from the collection. On first visibility it
 * builds the adapter, starts a single location fix and wires the refresh layout. A successful fix
 * in onLocationChanged stores the coordinates and sends the first getData request. getData appends
 * each page to merchantModels, or replaces the list when pageIndex is 1. Row checkboxes and the
 * select-all box set each model's choosed flag, statistics() turns those flags into delete_id, and
 * deleteCollectGoods sends that list and then reloads page 1.
 */
package com.britevik.llj.fragment.person;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.common.model.PageInfo;
import com.britevik.llj.R;
import com.britevik.llj.activity.nearby.MerchantDetailActivity_;
import com.britevik.llj.adapter.CollectGoodsAdapter;
import com.britevik.llj.adapter.CollectMerchantsAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.fragment.common.BaseLazyFragment;
import com.britevik.llj.model.MerchantModel;
import com.britevik.llj.utils.MyToast;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//收藏-商家  fragment
@EFragment(R.layout.activity_collect_goods)
public class CollectMerchantsFragment extends BaseLazyFragment implements CollectGoodsAdapter.CheckInterface, AMapLocationListener
{
    @ViewById
    ListView lv_goods;
    /**
     * Select-all box. checkGroup keeps it checked exactly when every loaded merchant is chosen,
     * and getData unchecks it before each load.
     */
    @ViewById
    CheckBox btn_choose;
    @ViewById
    Button btn_delete;
    /**
     * Both of its states, refreshing and load-more, are ended on either answer of getData.
     */
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    /**
     * Passed to BlankViewDisplay.setBlank after each list answer, together with onClickRetry.
     */
    @ViewById
    View blankLayout;

    /**
     * IDs (from getID()) of the chosen merchants, sent by the delete request. statistics()
     * rebuilds this list from the choosed flags, and getData() empties it. Opening a detail page
     * uses getBusinessID() instead.
     */
    List<Integer> delete_id = new ArrayList<>();
    /**
     * Loaded merchants, handed to the adapter in setupList; notifyDataSetChanged is called after
     * each change. Each model's choosed flag is the selection state that statistics() and
     * isAllCheck() read.
     */
    List<MerchantModel> merchantModels = new ArrayList<>();

    CollectMerchantsAdapter collectMerchantsAdapter = null;
    AMapLocationClient mlocationClient = null;
    Animation rotate_anmi = null;
    /**
     * Set as strings only by a successful fix. While they are empty or null, getData sends 0 in
     * their place.
     */
    String latitude;
    String longitude;
    /**
     * Counts list requests sent by getData. Example: a single request raises it from 0 to 1, and
     * its answer reaches taskResult, which hides the dialog and sets it back to 0.
     */
    int taskcount = 0;

    /**
     * Retry action for the blank view. It reloads the current pageIndex, which is not necessarily
     * page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    @Override
    public void onFirstUserVisible()
    {
        // This dialog is hidden by taskResult() once the first list request answers, or when the
        // fix fails. That request is only sent from the location callback.
        showDialogLoading();

        setupList();
        setupMap();
        setupRefresh();
    }

    /**
     * Called from both answers of getData. When the count is anything other than 1, both the
     * dialog and the count stay as they are.
     */
    void taskResult()
    {
        if (taskcount ==1)
        {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    void setupAnmi() {
        rotate_anmi = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_location);//获取动画效果
        LinearInterpolator lin = new LinearInterpolator();//返回的固定的比率，以恒定的速度到达顶峰
        rotate_anmi.setInterpolator(lin);
    }

    public void setupList()
    {
        // The first callback handles a row's checkbox: it copies the box state into that
        // merchant's choosed flag and passes it to checkGroup, which also updates select-all and
        // delete_id. The second callback opens the merchant detail page using the merchant's
        // getBusinessID().
        collectMerchantsAdapter = new CollectMerchantsAdapter(getContext(), merchantModels, R.layout.activity_collect_merchants_item,
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View view) {
                        merchantModels.get(position).setChoosed(((CheckBox) view).isChecked());
                        checkGroup(position, ((CheckBox) view).isChecked());

                    }
                },
                new ViewHolder.ViewHolderInterface.common_click() {
                    @Override
                    public void click(Context context, int position, View vv) {
                        MerchantDetailActivity_
                                .intent(getContext())
                                .ID(merchantModels.get(position).getBusinessID())
                                .start();
                    }
                });

        lv_goods.setAdapter(collectMerchantsAdapter);
    }

    @Override
    public void onUserVisible()
    {

    }

    @Override
    public void onFirstUserInvisible()
    {

    }

    @Override
    public void onUserInvisible()
    {

    }

    public void setupRefresh()
    {
        // Load-more asks for the next page, which is appended to the list. Pull-to-refresh resets
        // pageIndex to 1, so its answer replaces the list. Both go through getData, which ends
        // these states when the answer arrives.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter()
        {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout)
            {
                super.onLoadMore(refreshLayout);

                    pageIndex = pageIndex + 1;
                    getData();

                // Clears every selection when paging. getData() has already emptied delete_id.
                for (int i = 0; i < merchantModels.size(); i++)
                {
                    merchantModels.get(i).setChoosed(false);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout)
            {
                super.onRefresh(refreshLayout);

                    pageIndex = 1;
                    getData();
            }
        });
    }

    /**
     * Asks for one high-accuracy location fix, delivered to onLocationChanged. The listener and
     * the option are set before startLocation so that the fix reaches this fragment with those
     * settings.
     */
    void setupMap()
    {
        //初始化定位
        mlocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        AMapLocationClientOption mLocationOption=new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Sends the fix's latitude and longitude, or 0, 0 while there is no fix (none yet, or it
     * failed).
     */
    public void getData()
    {
        taskcount ++;
        // Select-all is unchecked and delete_id emptied because the list is being reloaded.
        btn_choose.setChecked(false);
        delete_id.clear();
        // Longitude is passed before latitude in this call.
        APIManager.getInstance().Business_getBusinessCollectionList(getContext(), pageIndex, pageSize, TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude),
                TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude), new APIManager.APIManagerInterface.common_list() {
                    @Override
                    public void Success(Context context, List list, PageInfo pageInfo)
                    {
                        // Page 1 replaces the list and any later page is appended. Example: with
                        // 10 items per page, pages 1 and 2 give 20 entries, and a refresh then
                        // leaves only the new page 1.
                        if (pageIndex == 1) {
                            merchantModels.clear();
                        }

                        merchantModels.addAll(list);

                        // Both refresh states are ended whichever gesture sent the request,
                        // because one callback serves refresh, load-more and the first load.
                        collectMerchantsAdapter.notifyDataSetChanged();
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();

                        taskResult();

                        // Passes the item count and a success flag of true. Failure passes the
                        // same count with false.
                        BlankViewDisplay.setBlank(merchantModels.size(),CollectMerchantsFragment.this, true, blankLayout, onClickRetry);
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        // A failed page is asked for again by the next load-more.
                        if (pageIndex > 1) pageIndex--;
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();

                        taskResult();

                        BlankViewDisplay.setBlank(merchantModels.size(),CollectMerchantsFragment.this, false, blankLayout, onClickRetry);
                    }
                });
    }

    /**
     * Sends delete_id as a JSON array of merchant IDs, in the list order that statistics() built.
     * The loading dialog shown here is hidden on either answer, and the server's "message" is
     * shown as a toast on both.
     */
    void deleteCollectGoods()
    {
        showDialogLoading();

        JSONArray array = new JSONArray();

        for (int i=0; i<delete_id.size();i++)
        {
            array.put(delete_id.get(i));
        }

        APIManager.getInstance().Businessdel_Collection(getContext(), array, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int flag)
            {
                hideProgressDialog();

                try {
                    // Reloads from page 1, so the list is replaced, not appended to.
                    pageIndex = 1;
                    getData();

                    btn_choose.setChecked(false);

                    // The reload above is sent before this line, so a reply without a "message"
                    // string still refreshes the list. The exception is only printed.
                    String msg = response.getString("message");

                    MyToast.showToast(getContext(),msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void Failure(Context context, JSONObject response, int flag) {
                hideProgressDialog();

                try {
                    String msg = response.getString("message");
                    MyToast.showToast(getContext(),msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes only when statistics() has recorded at least one chosen merchant. Otherwise a toast
     * asks the user to choose one.
     */
    @Click
    void btn_delete()
    {
        if (delete_id.size() > 0)
        {
            deleteCollectGoods();
        }
        else
        {
            MyToast.showToast(getContext(), "请至少选择一个商品");
        }

    }

    /**
     * With an empty list nothing happens. Otherwise every merchant's choosed flag takes the
     * select-all box's new state, the rows are redrawn, and statistics() rebuilds delete_id, so it
     * ends up holding every loaded ID or none.
     */
    @Click
    void btn_choose()
    {
        if (merchantModels.size() != 0)
        {
            if (btn_choose.isChecked())
            {
                for (int i = 0; i < merchantModels.size(); i++)
                {
                    merchantModels.get(i).setChoosed(true);
                }

                collectMerchantsAdapter.notifyDataSetChanged();
            }
            else
            {
                for (int i = 0; i < merchantModels.size(); i++)
                {
                    merchantModels.get(i).setChoosed(false);
                }

                collectMerchantsAdapter.notifyDataSetChanged();
            }

            statistics();
        }
    }

    /**
     * Rebuilds delete_id from scratch so it always matches the choosed flags, adding IDs in list
     * order. Example: flags true, false, true give the IDs of the first and third merchants.
     */
    public void statistics()
    {
        delete_id.clear();

        for (int i = 0; i < merchantModels.size(); i++)
        {
            MerchantModel merchant = merchantModels.get(i);

            if (merchant.isChoosed())
            {
                delete_id.add(merchant.getID());
            }
        }

        // Writes the chosen IDs to the error log on every call.
        Log.e("delete_id",delete_id.toString());
    }

    /**
     * 判断是否全选
     */
    private boolean isAllCheck()
    {
        // Stops at the first merchant that is not chosen. An empty list counts as all chosen.
        for (MerchantModel merchant : merchantModels)
        {
            if (!merchant.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * Adapter callback for one row's checkbox. It stores the flag, sets select-all to match
     * isAllCheck(), redraws the rows and rebuilds delete_id. Example: with three merchants,
     * checking the last one while the other two are checked turns select-all on; unchecking any
     * one turns it off.
     */
    @Override
    public void checkGroup(int position, boolean isChecked)
    {
        merchantModels.get(position).setChoosed(isChecked);

        if (isAllCheck())
            btn_choose.setChecked(true);
        else
            btn_choose.setChecked(false);
        collectMerchantsAdapter.notifyDataSetChanged();
        statistics();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored: no request is made and the loading dialog stays up.
        if (aMapLocation != null)
        {
            // An error code of 0 means the fix succeeded. On any other code no list request is
            // made, and the loading dialog is hidden.
            if (aMapLocation.getErrorCode() == 0)
            {
                // Stored as strings so that getData can treat an unset value as 0.
                latitude = String.valueOf(aMapLocation.getLatitude());
                longitude = String.valueOf(aMapLocation.getLongitude());

                getData();

            }
            else
            {
                MyToast.showToast(getContext(),"定位失败,请稍后重试");
                hideProgressDialog();
            }
        }
    }
}
