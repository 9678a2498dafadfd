/*
 * Shows each CertificationModel as a button labelled with its name and a top icon picked by its
 * ID. IDs 1 to 10 each map to a pair of mipmap images, one coloured and one grey, and
 * getIsTiJiao() chooses between them. An ID outside 1 to 10 leaves icon at 0, and then no drawable
 * is set.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.CertificationModel;

import java.util.List;

/**
 * 认证项适配器
 */

public class CertificationAdapter extends CommonAdapter<CertificationModel> {

    public CertificationAdapter(Context context, List<CertificationModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CertificationModel certificationModel) {

        holder.setText(R.id.btn_cert, certificationModel.getName());
       // 0 means no ID matched; Android resource ids are never 0, so it can't clash with a real
       // icon.
       int icon = 0;
        // 提交状态为 0 或 1 时显示彩色图标，否则显示灰色图标
        switch (certificationModel.getID()){

            case 1:
                // Any value other than 0 or 1, including negatives such as -1, falls into the grey
                // branch.
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray9;
                }else {
                    icon = R.mipmap.icon_ren9;
                }
              break;
            case 2:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray1;
                }else {
                    icon = R.mipmap.icon_ren1;
                }
                break;
            case 3:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray4;
                }else {
                    icon = R.mipmap.icon_ren4;
                }
                break;
            case 4:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray7;
                }else {
                    icon = R.mipmap.icon_ren7;
                }
                break;
            case 5:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray6;
                }else {
                    icon = R.mipmap.icon_ren6;
                }
                break;
            case 6:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray2;
                }else {
                    icon = R.mipmap.icon_ren2;
                }
                break;
            case 7:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray3;
                }else {
                    icon = R.mipmap.icon_ren3;
                }
                break;
            case 8:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray10;
                }else {
                    icon = R.mipmap.icon_ren10;
                }
                break;
            case 9:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_rengray5;
                }else {
                    icon = R.mipmap.icon_ren5;
                }
                break;
            case 10:
                if(certificationModel.getIsTiJiao() != 0 && certificationModel.getIsTiJiao() != 1){
                    icon = R.mipmap.icon_renray8;
                }else {
                    icon = R.mipmap.icon_ren8;
                }
                break;
        }

        Button btn = holder.getView(R.id.btn_cert);
        // When icon is 0 nothing is set, so the button keeps whatever compound drawable it already
        // had.
        if (icon != 0){
            Drawable drawable = context.getResources().getDrawable(icon);
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set to
            // its minimum size first; without them the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon goes in the top slot, above the button text.
            btn.setCompoundDrawables(null,drawable,null,null);
        }
    }

}
