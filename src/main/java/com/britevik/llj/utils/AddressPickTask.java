package com.britevik.llj.utils;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.britevik.llj.model.ProvinceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Shows a province / city / county picker over the area tree loaded from the server
 * (api/Tool/Area) and reports the pick. Area ids are handed on as strings.
 */
public class AddressPickTask {

    public interface Callback {
        /** The area list is empty (not loaded yet, or the request failed). */
        void onAddressInitFailed();

        /** city and county are null when that level has nothing to pick (or is hidden). */
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final List<ProvinceModel> provinceModels;
    private boolean hideProvince;
    private boolean hideCounty;
    private Callback callback;

    public AddressPickTask(Activity activity, List<ProvinceModel> provinceModels) {
        this.activity = activity;
        this.provinceModels = provinceModels;
    }

    /** When true only the first province's cities (and counties) are offered. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** When true only province and city are picked; the county is reported as null. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void execute() {
        final List<Province> provinces = new ArrayList<>();
        final List<List<City>> cities = new ArrayList<>();
        final List<List<List<County>>> counties = new ArrayList<>();
        for (ProvinceModel p : provinceModels) {
            provinces.add(new Province(String.valueOf(p.getID()), p.getName()));
            List<City> cityRow = new ArrayList<>();
            List<List<County>> countyRows = new ArrayList<>();
            for (ProvinceModel.CityModel c : orEmpty(p.getCityList())) {
                cityRow.add(new City(String.valueOf(c.getID()), c.getName()));
                List<County> countyRow = new ArrayList<>();
                for (ProvinceModel.CountyModel k : orEmpty(c.getCountyList())) {
                    countyRow.add(new County(String.valueOf(k.getID()), k.getName()));
                }
                countyRows.add(countyRow);
            }
            cities.add(cityRow);
            counties.add(countyRows);
        }
        if (provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        OptionsPickerView picker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // With the province hidden the wheels are city and county of province 0.
                int p = hideProvince ? 0 : options1;
                int c = hideProvince ? options1 : option2;
                int k = hideProvince ? option2 : options3;
                City city = c < 0 ? null : cities.get(p).get(c);
                County county = city == null || k < 0 || hideCounty ? null : counties.get(p).get(c).get(k);
                if (callback != null) {
                    callback.onAddressPicked(provinces.get(p), city, county);
                }
            }
        }).build();
        if (hideProvince) {
            picker.setPicker(cities.get(0), hideCounty ? null : counties.get(0), null);
        } else {
            picker.setPicker(provinces, cities, hideCounty ? null : counties);
        }
        picker.show();
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
