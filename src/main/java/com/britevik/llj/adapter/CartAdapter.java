/*
 * Drives an ExpandableListView of cart items grouped by supplier: each CartModel is a group, and
 * its getSupplierCommodity() list gives the child rows. Group and child views are inflated once,
 * cached in holders stored as view tags, and refilled from mDatas on each call. Two flags shape
 * the rows. isEdit hides the child ll_btn container. isCart shows the choose, add and reduce
 * controls with a bare quantity; when it is false they are hidden and the quantity gets an "x"
 * prefix. Every selection and quantity tap goes to one of the four constructor callbacks, and the
 * adapter itself never writes to the models.
 */
package com.britevik.llj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.common.Global;
import com.britevik.llj.R;
import com.britevik.llj.model.CartModel;
import com.britevik.llj.utils.ImageUtils;

import java.util.List;

/**
 * 清单适配器
 */

public class CartAdapter extends BaseExpandableListAdapter {


    Context mContext;
    /**
     * The caller's list is kept by reference and read on every call, so group and child counts
     * follow any change made to it.
     */
    List<CartModel> mDatas;
    /**
     * block_check receives (view, childPosition, groupPosition) from a child's choose icon;
     * block_all_check receives (view, 0, groupPosition) from a group's merchant icon.
     */
    CartAdapterInterface.common_click block_check, block_all_check;
    /**
     * These receive the row's et_num EditText instead of the tapped button, so the handler can
     * reach the shown quantity directly.
     */
    CartAdapterInterface.click_with block_add, block_reduce;

    /**
     * Both flags are read only while views are built, so rows already on screen change after
     * setEdit or setCart only once they are drawn again.
     */
    boolean isEdit = false;
    boolean isCart = true;

    public CartAdapter(Context context,
                       List<CartModel> mDatas,
                       CartAdapterInterface.common_click block_check,
                       CartAdapterInterface.common_click block_all_check,
                       CartAdapterInterface.click_with block_add,
                       CartAdapterInterface.click_with block_reduce) {
        mContext = context;
        this.mDatas = mDatas;
        this.block_check = block_check;
        this.block_all_check = block_all_check;
        this.block_add = block_add;
        this.block_reduce = block_reduce;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isCart() {
        return isCart;
    }

    public void setCart(boolean cart) {
        isCart = cart;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.get(groupPosition).getSupplierCommodity().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getSupplierCommodity().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group and child ids are plain positions, and child ids repeat across groups (each group's
     * first child is 0), so ids are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled convertView already
        // carries its holder in its tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart, parent, false);
            holder.iv_merchant = convertView.findViewById(R.id.iv_merchant);
            holder.tv_merchant = convertView.findViewById(R.id.tv_merchant);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The checked state picks one of two mipmap icons; the same pair is used for child rows
        // below.
        holder.iv_merchant.setImageResource(mDatas.get(groupPosition).isChecked() ? R.mipmap.icon_delselected : R.mipmap.icon_delselect);
        holder.tv_merchant.setText(mDatas.get(groupPosition).getSupplierName());

        // A new listener is set on each bind so the captured groupPosition matches the row now
        // shown; block_all_check always gets 0 as its position argument.
        holder.iv_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                block_all_check.click(v, 0, groupPosition);
            }
        });

        // The merchant icon is GONE outside cart mode, so block_all_check can only fire while
        // isCart is true.
        holder.iv_merchant.setVisibility(isCart ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_cart, parent, false);
            holder.iv_choose = convertView.findViewById(R.id.iv_choose);
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.et_num = convertView.findViewById(R.id.et_num);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.iv_add = convertView.findViewById(R.id.iv_add);
            holder.iv_reduce = convertView.findViewById(R.id.iv_reduce);
            holder.ll_btn = convertView.findViewById(R.id.ll_btn);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The child model is read from mDatas each time, so the row shows the current checked
        // state and quantity.
        CartModel.SupplierCommodityModel model = mDatas.get(groupPosition).getSupplierCommodity().get(childPosition);


        holder.iv_choose.setImageResource(model.isChecked() ? R.mipmap.icon_delselected : R.mipmap.icon_delselect);
        ImageUtils.setImgUrl(mContext, holder.iv_cover, model.getCommodityPic());
        holder.tv_name.setText(model.getCommodityName());
        holder.tv_desc.setText(model.getCommodityDes());
        // The sale price goes through Global.fmtMoney and gets a leading yen sign.
        holder.tv_price.setText("￥" + Global.fmtMoney(model.getSalePrice()));

        holder.ll_btn.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        holder.iv_choose.setVisibility(isCart ? View.VISIBLE : View.GONE);
        holder.iv_add.setVisibility(isCart ? View.VISIBLE : View.GONE);
        holder.iv_reduce.setVisibility(isCart ? View.VISIBLE : View.GONE);

        // For example, quantity 3 shows "3" in cart mode and "x3" otherwise.
        holder.et_num.setText(isCart ? "" + model.getQuantity() : "x" + model.getQuantity());

        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                block_check.click(v, childPosition, groupPosition);
            }
        });
        // holder is assigned in the if/else, so it is not effectively final; this final copy lets
        // the anonymous listeners capture it.
        final ChildViewHolder finalHolder = holder;
        // Add and reduce pass et_num together with the child and group positions, so the handler
        // can update the text for this exact row.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                block_add.click(finalHolder.et_num, childPosition, groupPosition);
            }
        });
        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                block_reduce.click(finalHolder.et_num, childPosition, groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Children are selectable, so a tap on a row reaches the list's child-click handler.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's views, looked up once in getGroupView.
     */
    class GroupViewHolder {
        ImageView iv_merchant;
        TextView tv_merchant;
    }

    /**
     * Holds the child row's views, looked up once in getChildView.
     */
    class ChildViewHolder {
        ImageView iv_choose;
        ImageView iv_cover;
        TextView tv_name;
        EditText et_num;
        TextView tv_desc;
        TextView tv_price;
        ImageView iv_add;
        ImageView iv_reduce;
        LinearLayout ll_btn;
    }

    /**
     * Both callback types have the same signature: position is the child index (0 for the group
     * icon) and groupPosition is the group index.
     */
    public interface CartAdapterInterface {

        public interface click_with {

            void click(View view, int position, int groupPosition);
        }

        public interface common_click {

            void click(View view, int position, int groupPosition);
        }

    }
}
