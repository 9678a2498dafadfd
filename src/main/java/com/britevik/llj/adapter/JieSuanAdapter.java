/*
 * Shows one checkout line per row: an editable amount, the discount, a discount choice spinner,
 * plus and minus buttons, and the discounted total. Typing an amount writes it and its discount
 * product back into the model and refreshes the total text, while the buttons and the select view
 * hand their taps to callbacks passed to the constructor. Amount, discount text and total are set
 * on every bind, since rows may be reused.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.britevik.llj.R;
import com.britevik.llj.adapter.common.CommonAdapter;
import com.britevik.llj.adapter.common.ViewHolder;
import com.britevik.llj.model.JieSuanModel;
import com.britevik.llj.utils.MatchUtil;

import java.util.ArrayList;
import java.util.List;

public class JieSuanAdapter extends CommonAdapter<JieSuanModel> {


    /**
     * Holds only the watcher made by the latest bind; each row's own watcher is kept in its
     * EditText tag.
     */
    TextWatcher textWatcher;
    List<String> lists=new ArrayList<>();
    AdapterView.OnItemSelectedListener selectedListener;
    ViewHolder.ViewHolderInterface.common_click jia;
    ViewHolder.ViewHolderInterface.common_click jian;
    ViewHolder.ViewHolderInterface.common_click_with_two select;
    public JieSuanAdapter(Context context, List<JieSuanModel> datas, int layoutId,
                          ViewHolder.ViewHolderInterface.common_click jia,
                          ViewHolder.ViewHolderInterface.common_click jian,
                          ViewHolder.ViewHolderInterface.common_click_with_two select) {
        super(context, datas, layoutId);
        this.jia=jia;
        this.jian=jian;
        this.select=select;
    }


    @Override
    public void convert(ViewHolder holder, final JieSuanModel jieSuanModel) {
        final EditText editText=holder.getView(R.id.et_price);
        // A recycled row still carries the watcher of the item it showed before; it goes before the
        // text is set, so that text and later edits reach only this item.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        // An amount of zero counts as not entered: the field is cleared and shows a hint instead
        // of "0.0".
        if (jieSuanModel.getAllMoney()==0){
            editText.setHint("询问服务员后输入");
            editText.setText("");
        }else {
            editText.setText(""+jieSuanModel.getAllMoney());
        }
        final TextView textView=holder.getView(R.id.tv_discountamount);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // a cleared field, or a lone "." before its digits, has no amount to parse
                if (TextUtils.isEmpty(s) || s.toString().equals(".")) {
                    return;
                }
                // discountMoney holds amount times discount, and the shown total divides that by
                // 10: amount 100 with discount 8 stores 800 and passes 80 to getBigDecimal.
                jieSuanModel.setAllMoney(Double.parseDouble(s.toString()));
                jieSuanModel.setDiscountMoney(Double.parseDouble(s.toString())*jieSuanModel.getDiscount());
                textView.setText("折后金额："+ MatchUtil.getBigDecimal(Double.parseDouble(s.toString())*jieSuanModel.getDiscount()/10));
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
        // Zero means no total has been computed yet, so only the label is shown; otherwise the
        // stored product is divided by 10 as in the watcher.
        if (jieSuanModel.getDiscountMoney()==0){
            textView.setText("折后金额");
        }else {
            textView.setText("折后金额："+MatchUtil.getBigDecimal(jieSuanModel.getDiscountMoney()/10));
        }

        // A discount of 10 or 0 is shown as no discount; any other value is shown as its number.
        if (jieSuanModel.getDiscount()==10||jieSuanModel.getDiscount()==0){
            holder.setText(R.id.tv_discount,"无折扣");
        }else {
            holder.setText(R.id.tv_discount,""+jieSuanModel.getDiscount());
        }

        holder.clickButton(R.id.btn_jia,jia);
        holder.clickButton(R.id.btn_jian,jian);

        Spinner spinner=holder.getView(R.id.spinner);
            //数据
        ArrayAdapter<String> adapter= new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,jieSuanModel.getList());
            //第三步：为适配器设置下拉列表下拉时的菜单样式。
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //第四步：将适配器添加到下拉列表上
        spinner.setAdapter(adapter);
        // The select view's callback also receives the spinner and the discount text view.
        holder.clickButtonWithViewTwo(R.id.tv_select,R.id.spinner,R.id.tv_discount,select);
    }
}
