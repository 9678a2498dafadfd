/*
 * Binds one customer comment per list row: avatar, name, time, text, star score, an optional photo
 * grid and an optional merchant reply. The comma-separated IMG string becomes the grid's photo
 * paths, and tapping a photo opens the image viewer at that index with the row's full path list.
 * Rows may be reused, so the grid, the reply block and the text view each have their visibility
 * set one way or the other on every bind.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.activity.person.ShowImageActivity_;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.CommentModel;
import com.britevik.llj.utils.NoScrollGridView;
import com.britevik.llj.utils.StarBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentAdapter extends CommonAdapter<CommentModel.CommentDataModel> {

    /**
     * Written on each photo tap with a copy of the tapped row's paths; one field is shared by all
     * rows of this adapter.
     */
    ArrayList<String> arrayList = null;
    public CommentAdapter(Context context, List<CommentModel.CommentDataModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CommentModel.CommentDataModel model) {

        if (model.getIMG()==null||model.getIMG().length()==0){
            holder.setHide(R.id.gridview);
        }else {
            holder.setShow(R.id.gridview);
            // Each row's grid keeps its own photos, so a tap opens that row's photos.
            final List<String> pics= Arrays.asList(model.getIMG().split(","));
            NoScrollGridView myGridView=holder.getView(R.id.gridview);
            NoScrollGridAdapter noScrollGridAdapter=new NoScrollGridAdapter(context,pics,R.layout.gv_item);
            myGridView.setAdapter(noScrollGridAdapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The fixed-size list from Arrays.asList is copied into a new ArrayList before
                    // it is handed to the viewer.
                    arrayList=new ArrayList<>(pics);
                    Log.e("pic-------pics",pics.toString());
                    Log.e("arrayList---arrayList",arrayList.toString());
                    ShowImageActivity_.intent(context)
                            .paths(arrayList)
                            .position(position)
                            .start();
                }
            });
        }

        holder.setImageUrl(R.id.iv_cover, model.getPic());
        holder.setText(R.id.tv_name,model.getName());
        holder.setText(R.id.tv_date,model.getAddTime());
        holder.setText(R.id.tv_content,model.getContent());
        StarBar starBar = holder.getView(R.id.starbar);
        // The score goes through its string form so its numeric type becomes a float, e.g. 4.5
        // becomes "4.5" and then 4.5f.
        starBar.setStarMark(Float.parseFloat(String.valueOf(model.getScore())));
        holder.getView(R.id.tv_content).setVisibility(TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);

        TextView tv_reply= holder.getView(R.id.tv_reply);
        LinearLayout ll_reply= holder.getView(R.id.ll_reply);
        // Only null hides the reply block; an empty reply still shows the label alone.
        if (model.getReply()==null){
            ll_reply.setVisibility(View.GONE);
        }else {
            ll_reply.setVisibility(View.VISIBLE);
            SpannableString spannableString=new SpannableString( "商家回复: "+model.getReply());
            // The colour span covers indices 0 to 4, the four-character label and its colon,
            // leaving the space and the reply text in the default colour.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.merchant_reply)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_reply.setText(spannableString);
        }

    }


}
