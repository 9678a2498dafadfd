/*
 * Builds one review form per ordered item, with product name, SKU, picture, a star score, a text
 * box and a sortable photo picker. Input is written straight back into each item's model, the
 * score from the star bar and the text from a watcher, so the data list holds the current input.
 * Photo add and delete taps, and the img_phone button, are forwarded to callbacks given to the
 * constructor, which receive the row position and the photo layout to update.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MyOrderModel;
import com.britevik.llj.utils.StarBar;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends CommonAdapter<MyOrderModel.MyOrderDetail> {

    private BGASortableNinePhotoLayout.Delegate delegate;
    private ViewHolder.ViewHolderInterface.common_click_with img;
    /**
     * Called with the tapped slot index, the row's position and the row's photo layout; add on the
     * plus cell, delete on a photo's delete mark.
     */
    private ViewHolder.ViewHolderInterface.common_itemClick add;
    private ViewHolder.ViewHolderInterface.common_itemClick delete;

    public EvaluateAdapter(Context context, List<MyOrderModel.MyOrderDetail> datas, int layoutId, ViewHolder.ViewHolderInterface.common_click_with img,
                           ViewHolder.ViewHolderInterface.common_itemClick add,ViewHolder.ViewHolderInterface.common_itemClick delete) {
        super(context, datas, layoutId);
        this.img = img;
        this.add=add;
        this.delete=delete;
    }

    @Override
    public void convert(final ViewHolder holder,final MyOrderModel.MyOrderDetail  evaluateModel) {
        holder.setText(R.id.tv_name,evaluateModel.getCommodityName());
        holder.setText(R.id.tv_shuxing,evaluateModel.getSKUName());
        holder.setRoundImageUrl(R.id.iv_img, evaluateModel.getCommodityPic(), 60);
        StarBar starBar = holder.getView(R.id.starbar);
        starBar.setIntegerMark(true);
        // An unrated item defaults to five stars, written into the model so the default stays
        // there and survives a rebind.
        if(evaluateModel.getScore()==0){
            evaluateModel.setScore(5);
        }
        starBar.setStarMark(evaluateModel.getScore());
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The float mark is truncated to an int, so 4.0 is stored as 4.
                evaluateModel.setScore((int)mark);
            }
        });

        EditText editText=holder.getView(R.id.ed_content);
        // A reused row still carries the watcher of the item it showed before (kept in the tag):
        // it is removed, and the row shows this item's text, before this item's watcher is added.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        editText.setText(evaluateModel.getContent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Concatenating with "" takes a String copy of the editable text, so the model
                // holds a snapshot rather than the live buffer.
                evaluateModel.setContent(s+"");
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);

        final BGASortableNinePhotoLayout photoLayout = holder.getView(R.id.snpl_moment_add_photos);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
        photoLayout.setSortable(true);
        // Only add and delete are forwarded; tapping an existing photo does nothing here.
        photoLayout.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                add.itemClick(context, position, holder.getmPosition(),photoLayout);

            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                delete.itemClick(context, position, holder.getmPosition(),photoLayout);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

            }
        });
        // Forwards a tap on img_phone to the img callback together with this row's photo layout
        // view.
        holder.clickButtonWithView(R.id.img_phone, R.id.snpl_moment_add_photos, img);
    }
}
