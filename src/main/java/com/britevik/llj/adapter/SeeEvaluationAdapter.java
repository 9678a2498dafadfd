/*
 * Binds one review row: avatar, name, whole-star score, time and text, an optional merchant reply,
 * and an optional grid of review pictures. The reply block and the picture grid are each shown or
 * hidden on every bind. That depends on whether the review has a reply and a non-empty picture
 * string. Tapping a picture opens the image viewer on the full picture list at the tapped index.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.britevik.llj.R;
import com.britevik.llj.activity.person.ShowImageActivity_;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.EvaluationModel;
import com.britevik.llj.utils.NoScrollGridView;
import com.britevik.llj.utils.StarBar;

import java.util.ArrayList;
import java.util.List;

public class SeeEvaluationAdapter extends CommonAdapter<EvaluationModel.EvaluationDetail> {
    private BGANinePhotoLayout.Delegate delegate;
    public SeeEvaluationAdapter(Context context, List<EvaluationModel.EvaluationDetail> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, EvaluationModel.EvaluationDetail evaluationModel) {
        holder.setRoundImageUrl(R.id.iv_img, evaluationModel.getPic(),40);
        holder.setText(R.id.tv_name, evaluationModel.getName());

        StarBar starBar = holder.getView(R.id.starbar);
        starBar.setIntegerMark(true);
        starBar.setStarMark(evaluationModel.getScore());

        holder.setText(R.id.tv_time, evaluationModel.getAddTime());
        holder.setText(R.id.tv_content, evaluationModel.getContent());


        if(TextUtils.isEmpty(evaluationModel.getReply())){
            holder.setHide(R.id.ll_reply);
        }else{
            holder.setShow(R.id.ll_reply);

            TextView textView = holder.getView(R.id.tv_huifu);

            SpannableString spannableString = new SpannableString("商家回复: "+evaluationModel.getReply());
            // Colors characters 0 to 4, which are the four-character label and its colon, in
            // merchant_reply. The space and the reply text after them keep the view's default
            // color.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.merchant_reply)), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);

        }

        if(evaluationModel.getIMG().equals("")){
            holder.setHide(R.id.gridview);
        }else{
            holder.setShow(R.id.gridview);
            // Picture URLs are comma-separated, so "a.jpg,b.jpg" yields two entries. String.split
            // drops trailing empty pieces, so "a.jpg," yields only one.
            String[] img = evaluationModel.getIMG().split(",");
            final ArrayList<String> list = new ArrayList<>();
            for(int i=0;i<img.length;i++){
                list.add(img[i]);
            }

            NoScrollGridView myGridView = holder.getView(R.id.gridview);
            // A new grid adapter and click listener are built on every bind. list is final so the
            // listener can capture it and pass the whole list, along with the tapped position, to
            // ShowImageActivity_.
            NoScrollGridAdapter noScrollGridAdapter = new NoScrollGridAdapter(context,list,R.layout.gv_item);
            myGridView.setAdapter(noScrollGridAdapter);


            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ShowImageActivity_.intent(context).paths(list).position(position).start();
                }
            });
        }


    }


}
