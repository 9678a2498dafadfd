/*
 * Fills one evaluation row from a comment model: round avatar, name, whole-star score, time, text,
 * an optional merchant reply with a coloured label, and an optional photo grid. Photo paths come
 * from splitting IMG on commas; the grid shows them, and a tap opens the image viewer at the
 * tapped index with that row's list. Both optional blocks are shown or hidden on each bind, since
 * rows may be reused.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.activity.person.ShowImageActivity_;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.CommentModel;
import com.britevik.llj.utils.NoScrollGridView;
import com.britevik.llj.utils.StarBar;

import java.util.ArrayList;
import java.util.List;

public class CommentEvaluationAdapter extends CommonAdapter<CommentModel.CommentDataModel> {

    public CommentEvaluationAdapter( Context context, List<CommentModel.CommentDataModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CommentModel.CommentDataModel evaluationModel) {
        holder.setRoundImageUrl(R.id.iv_img, evaluationModel.getPic(),40);
        holder.setText(R.id.tv_name, evaluationModel.getName());
        StarBar starBar = holder.getView(R.id.starbar);
        starBar.setIntegerMark(true);
        starBar.setStarMark(evaluationModel.getScore());
        holder.setText(R.id.tv_time, evaluationModel.getAddTime());
        holder.setText(R.id.tv_content,evaluationModel.getContent());
        // A null or empty reply hides the block; otherwise the first five characters of the text,
        // the label up to its colon, take the merchant reply colour.
        if(TextUtils.isEmpty(evaluationModel.getReply())){
            holder.setHide(R.id.ll_reply);
        }else {
            holder.setShow(R.id.ll_reply);
            TextView textView=holder.getView(R.id.tv_reply);
            SpannableString spannableString=new SpannableString( "商家回复: "+evaluationModel.getReply());
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.merchant_reply)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }


        // A null or empty IMG hides the grid.
        if (TextUtils.isEmpty(evaluationModel.getIMG())){
            holder.setHide(R.id.gridview);
        }else {
            holder.setShow(R.id.gridview);
            // String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two paths, while
            // an empty piece between two commas is kept.
            String[] img=evaluationModel.getIMG().split(",");
            // Final so the click listener below reads this row's own list.
            final ArrayList<String> list=new ArrayList<>();
            for(int i=0;i<img.length;i++)
            {
                list.add(img[i]);
            }
            NoScrollGridView myGridView=holder.getView(R.id.gridview);
            NoScrollGridAdapter noScrollGridAdapter=new NoScrollGridAdapter(context,list,R.layout.gv_item);
            myGridView.setAdapter(noScrollGridAdapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is the tapped cell's index within this row's list, so the viewer
                    // opens on that photo.
                    ShowImageActivity_.intent(context)
                            .paths(list)
                            .position(position)
                            .start();
                }
            });
        }

    }

}
