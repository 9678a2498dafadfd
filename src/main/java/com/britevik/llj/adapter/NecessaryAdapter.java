/*
 * Shows one row per certification item with its name, a status button and a left icon. The
 * getIsTiJiao state picks the button text and background, and the pair of item ID and state picks
 * the icon. The background is set directly on the Button found in the row, using the adapter's
 * context to load the drawable.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.widget.Button;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.CertificationModel;

import java.util.List;

public class NecessaryAdapter extends CommonAdapter<CertificationModel> {


    public NecessaryAdapter(Context context, List<CertificationModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CertificationModel certificationModel) {

        holder.setText(R.id.name,certificationModel.getName());
        int cerDra;
        String cerStatus;
        // State -1 offers to start certification, 0 means submitted and 1 means succeeded; every
        // other value, for example 2 or -5, is shown as failed and gets the same 30dp background
        // as -1.
        switch (certificationModel.getIsTiJiao()) {
           case -1:{
               cerStatus = "去认证 >";
               cerDra = R.drawable.btn_cut_30dp;
               break;
           }
            case 0:{
                cerStatus = "已提交";
                cerDra = R.drawable.btn_cut;
                break;
            }
           case 1:{
               cerStatus = "认证成功";
               cerDra = R.drawable.btn_cut;
               break;
           }
            // Being the last case, it needs no break; both locals are assigned on every path,
            // which Java requires before they are read below.
            default:{
                cerStatus = "认证失败";
                cerDra = R.drawable.btn_cut_30dp;
            }
       }

        holder.setText(R.id.certification,cerStatus);

       // The text is set through the holder first, and the same view is then fetched as a Button
       // to change its background, so the layout must declare certification as a Button or the
       // cast fails.
       Button btn = holder.getView(R.id.certification);
       btn.setBackground(context.getResources().getDrawable(cerDra));

       // Stays 0 for any ID outside 1 to 10, and that 0 is passed to setImageResource unchanged.
       int icon = 0;

        // submitted (0) or certified (1) items get the colored icon, others the gray one
        switch (certificationModel.getID()) {
            // IDs do not map to icon numbers in order; for example, ID 2 uses icon 1 and ID 3 uses
            // icon 4, so each case has to be checked on its own when an item is added.
            case 1:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren9;
                }else{
                    icon = R.mipmap.icon_rengray9;
                }
                break;
            }
            case 2:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren1;
                }else{
                    icon = R.mipmap.icon_rengray1;
                }
                break;
            }
            case 3:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren4;
                }else{
                    icon = R.mipmap.icon_rengray4;
                }
                break;
            }
            case 4:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren7;
                }else{
                    icon = R.mipmap.icon_rengray7;
                }
                break;
            }
            case 5:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren6;
                }else{
                    icon = R.mipmap.icon_rengray6;
                }
                break;
            }
            case 6:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren2;
                }else{
                    icon = R.mipmap.icon_rengray2;
                }
                break;
            }
            case 7:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren3;
                }else{
                    icon = R.mipmap.icon_rengray3;
                }
                break;
            }
            case 8:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren10;
                }else{
                    icon = R.mipmap.icon_rengray10;
                }
                break;
            }
            case 9:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren5;
                }else{
                    icon = R.mipmap.icon_rengray5;
                }
                break;
            }
            case 10:{
                if(certificationModel.getIsTiJiao() ==0  ||  certificationModel.getIsTiJiao() ==1){
                    icon = R.mipmap.icon_ren8;
                }else{
                    icon = R.mipmap.icon_renray8;
                }
                break;
            }
        }

        holder.setImageResource(R.id.leftIcon,icon);
    }



}
