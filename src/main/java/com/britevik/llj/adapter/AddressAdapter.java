/*
 * Renders each AddressModel into a list row through CommonAdapter's convert hook, joining the
 * address parts into one line and switching the default-address controls. The three click
 * callbacks come in through the constructor and are bound to the row's default, edit and delete
 * buttons on every convert call.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.AddressModel;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressModel> {

    ViewHolder.ViewHolderInterface.common_click clickBlock_default;
    ViewHolder.ViewHolderInterface.common_click clickBlock_edit;
    ViewHolder.ViewHolderInterface.common_click clickBlock_delete;

    public AddressAdapter(Context context, List<AddressModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click clickBlock_default, ViewHolder.ViewHolderInterface.common_click clickBlock_edit, ViewHolder.ViewHolderInterface.common_click clickBlock_delete) {
        super(context, datas, layoutId);
        this.clickBlock_default = clickBlock_default;
        this.clickBlock_edit = clickBlock_edit;
        this.clickBlock_delete = clickBlock_delete;
    }

    /**
     * The address parts are joined with no separator, so province A, city B, county C and street D
     * show as "ABCD".
     */
    @Override
    public void convert(ViewHolder holder, AddressModel addressModel) {
        holder.setText(R.id.tv_name, addressModel.getName());
        holder.setText(R.id.tv_phone, addressModel.getMobile());
        holder.setText(R.id.tv_address, addressModel.getProvinceName() + addressModel.getCityName() + addressModel.getCountyName() + addressModel.getAddress());
        // Only an isDefault of exactly 1 counts as default; any other value takes the else branch.
        // A default row shows tv_default and disables btn_default, so that row's default button
        // takes no taps.
        if (addressModel.getIsDefault() == 1) {
            holder.setButtonDrawable(R.id.btn_default, R.mipmap.icon_dz1,1);
            holder.setShow(R.id.tv_default);
            holder.getView(R.id.btn_default).setEnabled(false);
        } else {
            holder.setButtonDrawable(R.id.btn_default, R.mipmap.icon_dz2,1);
            holder.setHide(R.id.tv_default);
            holder.getView(R.id.btn_default).setEnabled(true);
        }

        // The callbacks are bound again on every convert, not only when the row is first created.
        holder.clickButton(R.id.btn_default, clickBlock_default);
        holder.clickButton(R.id.btn_edit, clickBlock_edit);
        holder.clickButton(R.id.btn_delete, clickBlock_delete);
    }
}
