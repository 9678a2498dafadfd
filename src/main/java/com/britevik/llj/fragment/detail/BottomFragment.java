/*
 * Shows a dialog listing a merchant's discounts, one formatted line per discount, with a confirm
 * button that dismisses it. The list normally comes through the two-argument constructor. When the
 * dialog is recreated through the no-argument constructor, onCreate rebuilds the list from the
 * fastjson text in the arguments and uses the host activity as context. onCreateView then sizes
 * the window to full width and centres it before filling the list.
 */
package com.britevik.llj.fragment.detail;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.MerchantDetailModel;

import java.util.List;

public class BottomFragment extends DialogFragment {

     /**
      * Set by the constructor, or set to the host activity in onCreate when the dialog is
      * restored.
      */
     Context context;
    /**
     * Used when the dialog is recreated. context and discountModels stay null until onCreate fills
     * them.
     */
    public BottomFragment() {
    }

    public BottomFragment(Context context, List<MerchantDetailModel.DiscountModel> discountModels) {
        this.discountModels = discountModels;
        this.context=context;
        // The discounts are kept in the arguments too, so that the system can build the dialog
        // again when the activity is recreated.
        Bundle args = new Bundle();
        args.putString("discounts", JSON.toJSONString(discountModels));
        setArguments(args);
    }
    List<MerchantDetailModel.DiscountModel> discountModels;
    DiscountAdapter discountAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A touch outside the dialog cancels it, just as the confirm button does.
        getDialog().setCanceledOnTouchOutside(true);
        // Inflated with no parent. The size comes from the window LayoutParams set below instead.
        View contentView = inflater.inflate(R.layout.pop_discount,
                null);
        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding let the layout reach the window's edges
        // at full width.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        ListView lv = (ListView) contentView.findViewById(R.id.lv_discount);
        Button btn=(Button) contentView.findViewById(R.id.btn_confirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // context and discountModels are set by the time this runs, either by the constructor or
        // by onCreate's restore path.
        discountAdapter =new DiscountAdapter(context,discountModels,R.layout.item_discount);
        lv.setAdapter(discountAdapter);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it is in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        // A null list means the no-argument constructor was used, so the data comes from the
        // arguments.
        if (discountModels == null) {
            context = getActivity();
            discountModels = JSON.parseArray(getArguments().getString("discounts"), MerchantDetailModel.DiscountModel.class);
        }
    }



    /**
     * Binds one DiscountModel per row of item_discount.
     */
    public class DiscountAdapter extends CommonAdapter<MerchantDetailModel.DiscountModel> {

        public DiscountAdapter(Context context, List<MerchantDetailModel.DiscountModel> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, MerchantDetailModel.DiscountModel discountModel) {
            // For example, discount 8.5, week "Mon", and times "10:00" to "12:00" give
            // "8.5折\t\t\tMon\t10:00-12:00".
            holder.setText(R.id.tv_discount,discountModel.getDiscount()+"折"+"\t\t\t"+discountModel.getWeek()+"\t"+discountModel.getStartTime()+"-"+discountModel.getEndTime());
        }
    }
}
