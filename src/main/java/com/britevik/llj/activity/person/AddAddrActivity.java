/*
 * Lets the user create or edit one delivery address and save it through APIManager. When the views
 * are ready it fetches the area list into provinceModels for the region picker. When isEdit is
 * set, it also loads the stored record by id into the fields and the default switch. Both the
 * picker and the loaded record set ProvinceID, CityID and CountyID and the region label. Confirm
 * checks the fields in a fixed order, sends them with id to the save call, and on success posts
 * AddressEvent(1) before closing.
 */
package com.britevik.llj.activity.person;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.britevik.common.LoginEditText;
import com.britevik.common.model.PageInfo;
import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.api.APIManager;
import com.britevik.llj.event.AddressEvent;
import com.britevik.llj.model.AddressModel;
import com.britevik.llj.model.ProvinceModel;
import com.britevik.llj.utils.AddressPickTask;
import com.britevik.llj.utils.MatchUtil;
import com.britevik.llj.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_add_addr)
public class AddAddrActivity extends BaseActivity {
    @ViewById
    Button btn_confirm;
    @ViewById
    LoginEditText edit_name;
    @ViewById
    LoginEditText edit_phone;

    @ViewById
    TextView edit_province;

    @ViewById
    LoginEditText edit_addr;
    @ViewById
    LoginEditText edit_zip;

    @ViewById
    TextView tv_title;

    @ViewById
    Switch sw_default;
    @Extra
    AddressModel addrModel;
    /**
     * AddressActivity starts this screen with false and id 0 for a new address, or with true and
     * the row's ID for an edit; id goes unchanged to the save call, so one call serves both cases.
     */
    @Extra
    Boolean isEdit;
    @Extra
    int id;

    /**
     * Holds 1 or 0, kept in step with sw_default by its listener and by a loaded record, and sent
     * as-is when saving.
     */
    int isDefault;
    /**
     * These start at 0 and change only when a record loads or the picker returns a county; the
     * save call sends whatever they hold at that moment.
     */
    int ProvinceID, CityID, CountyID;

    /**
     * Filled by getArea and handed to AddressPickTask; a failed or unanswered request leaves it as
     * it was, empty at first.
     */
    List<ProvinceModel> provinceModels = new ArrayList<>();

    @AfterViews
    void initView() {
        tv_title.setText("收获地址");
        getArea();
        if (isEdit) {
            getDataById();
        }

        // Checked maps to 1 and unchecked to 0, so isDefault always follows the switch after a
        // user toggle.
        sw_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });

    }

    void getArea() {
        APIManager.getInstance().getArea(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list, PageInfo pageInfo) {
                // Cleared before refilling so a repeated call does not duplicate provinces; a null
                // or empty reply leaves the list empty.
                provinceModels.clear();
                if (list != null && list.size() > 0)
                    provinceModels.addAll(list);
            }

            @Override
            public void Failure(Context context, JSONObject error) {

            }
        });

    }

    void getDataById() {

        APIManager.getInstance().MemberAddress_Show(this, id, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int count) {
                // The form is filled only when count is 1; any other count leaves it blank.
                if (count == 1) {

                    try {
                        isDefault = response.getInt("isDefault");
                        // Only a value of 1 changes the switch; any other value leaves it
                        // unchecked.
                        if (isDefault == 1) {
                            sw_default.setChecked(true);
                        }

                        ProvinceID = response.getInt("ProvinceID");
                        CityID = response.getInt("CityID");
                        CountyID = response.getInt("CountyID");

                        edit_zip.setText(response.getString("ZipCode"));
                        edit_name.setText(response.getString("Name"));
                        edit_phone.setText(response.getString("Mobile"));
                        edit_addr.setText(response.getString("Address"));
                        // The three names are joined with no separator, the same way the picker
                        // writes the label, so the region check in addAddress no longer sees the
                        // prompt text.
                        edit_province.setText(response.getString("ProvinceName") + response.getString("CityName") + response.getString("CountyName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void Failure(Context context, JSONObject error, int count) {

            }
        });

    }


    @Click
    void layout_province() {
        // The picker gets provinceModels as it is now, so a tap before getArea has answered passes
        // an empty list.
        AddressPickTask task = new AddressPickTask(this, provinceModels);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county the previous IDs and label are kept, so a partial pick never
                // overwrites a full one.
                if (county == null) {
                    MyToast.showToast(AddAddrActivity.this, "请选择省市区");
                    return;
                }
                // Expects numeric area IDs; a non-numeric one throws NumberFormatException.
                ProvinceID = Integer.parseInt(province.getAreaId());
                CityID = Integer.parseInt(city.getAreaId());
                CountyID = Integer.parseInt(county.getAreaId());
                Log.e("ProvinceID", ProvinceID + "," + "CityID" + CityID + ",CountyID" + CountyID);
                edit_province.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
            }
        });
        task.execute();
    }

    void addAddress() {
        // Checks run in the order name, address, empty phone, phone format, region; the first that
        // fails shows its toast and nothing is sent. The zip code is not checked, so an empty one
        // is sent as an empty string.
        if (edit_name.getText().toString().equals("")) {
            MyToast.showToast(this, "收货人姓名不能为空");
            return;
        }
        if (edit_addr.getText().toString().equals("")) {
            MyToast.showToast(this, "详细地址不能为空");
            return;
        }
        if (edit_phone.getText().toString().equals("")) {
            MyToast.showToast(this, "联系电话不能为空");
            return;
        }
        if (!MatchUtil.isPhone(edit_phone.getText().toString())) {
            MyToast.showToast(this, "联系电话不能为空");
            return;
        }
        // A label still holding its prompt text means no region was picked or loaded.
        if (edit_province.getText().toString().equals("请选择所在地区")) {
            MyToast.showToast(this, "地区不能为空");
            return;
        }
        APIManager.getInstance().MemberAddress_Save(this, id, edit_name.getText().toString(), edit_phone.getText().toString(), ProvinceID, CityID, CountyID, edit_addr.getText().toString()
                , edit_zip.getText().toString(), isDefault, new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int count) {
                        // Status 1 is the value AddressActivity's onEvent reacts to by reloading
                        // its list from page 1; finish then closes this screen.
                        if (count == 1) {
                            MyToast.showToast(AddAddrActivity.this, "收货地址保存成功");
                            EventBus.getDefault().post(new AddressEvent(1));
                            finish();
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject error, int count) {
                        MyToast.showToast(context, "操作失败");
                    }
                });

    }

    @Click
    void btn_confirm() {
        addAddress();
    }

    @Click
    void btn_left() {
        finish();
    }

}
