/*
 * Renders saved merchants from MerchantModel: name, formatted distance, picture, address, a
 * numeric score, and a StarBar drawn from the same score. The iv_xuanze checkbox follows
 * isChoosed(), and the constructor's check and rl callbacks are bound to the checkbox and the row
 * on each convert.
 */
package com.britevik.llj.adapter;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MerchantModel;
import com.britevik.llj.utils.StarBar;

import java.util.List;

/**
 * 收藏商户适配器
 */

public class CollectMerchantsAdapter extends CommonAdapter<MerchantModel> {

    /**
     * The field and its setter use CollectGoodsAdapter.CheckInterface, not the CheckInterface
     * nested in this class.
     */
    private CollectGoodsAdapter.CheckInterface checkInterface;

    public void setCheckInterface(CollectGoodsAdapter.CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    ViewHolder.ViewHolderInterface.common_click check, rl;

    public CollectMerchantsAdapter(Context context, List<MerchantModel> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click check, ViewHolder.ViewHolderInterface.common_click rl) {
        super(context, datas, layoutId);
        this.check = check;
        this.rl = rl;
    }

    @Override
    public void convert(ViewHolder holder, MerchantModel merchantModel) {
        holder.setText(R.id.tv_name, merchantModel.getBusinessName());
        // The raw distance goes through Global.fmtDistance before it is shown.
        holder.setText(R.id.tv_distance, Global.fmtDistance(merchantModel.getDistance()));
        holder.setImageUrl(R.id.iv_tupian, merchantModel.getBusinessPic());
        holder.setText(R.id.tv_address, merchantModel.getBusinessAddress());
        // The score is shown as plain concatenated text, while the StarBar below shows the same
        // value as stars.
        holder.setText(R.id.tv_score, merchantModel.getBusinessScore() + "");
        holder.setCheckBoxState(R.id.iv_xuanze, merchantModel.isChoosed());
        holder.clickButton(R.id.iv_xuanze, check);
        holder.clickButton(R.id.rl, rl);
        StarBar starBar = holder.getView(R.id.starBar);
        // setIntegerMark(false) is applied before setStarMark, and the score is cast to float for
        // the StarBar.
        starBar.setIntegerMark(false);
        starBar.setStarMark((float) merchantModel.getBusinessScore());
    }

    /**
     * The callback takes a group position and a checked flag, with the same shape as
     * CollectGoodsAdapter.CheckInterface.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean checked);
    }
}
