/*
 * Creates or reuses the per-row holder for CommonAdapter: the first inflation stores the holder in
 * the row view's tag, and get() later takes it back from a recycled view and moves it to the new
 * position. Every setter goes through getView, which looks a child up once with findViewById and
 * then serves it from the id cache, and each setter returns the holder so calls can be chained.
 * Click listeners read the position field when the click happens, not when they are attached.
 */
package com.britevik.llj.adapter.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.llj.utils.ImageUtils;

/**
 * Holds one row view of a CommonAdapter, caches its child views by id and knows the position the
 * row is currently bound to. Click helpers report that position at click time.
 */
public class ViewHolder {
    /**
     * Filled lazily by getView; a lookup that finds nothing stores null, so that id is searched
     * again on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;
    /**
     * Overwritten on every rebind of a recycled row; the click listeners read this field at click
     * time.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        // attachToRoot is false so the AdapterView adds the row itself; parent is still passed so
        // the root gets layout params of the parent's type.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() finds this holder again when the view comes back as convertView.
        mConvertView.setTag(this);
    }

    /**
     * Makes a holder for a new row, or takes the one of a recycled row and moves it to position.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Precondition: a recycled convertView was built by the constructor above, so its tag is
        // its holder and the cached children carry over.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getmPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        ImageUtils.setImgUrl(mContext, iv, url);
        return this;
    }

    public ViewHolder setRoundImageUrl(int viewId, String url, int radius) {
        ImageView iv = getView(viewId);
        ImageUtils.setRoundImgUrl(mContext, iv, url, radius);
        return this;
    }

    public ViewHolder setShow(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public ViewHolder setHide(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public ViewHolder setCheckBoxState(int viewId, boolean checked) {
        CheckBox cb = getView(viewId);
        cb.setChecked(checked);
        return this;
    }

    /**
     * Puts a compound drawable on a TextView or Button. side: 1 left, 2 top, 3 right, 4 bottom.
     */
    public ViewHolder setButtonDrawable(int viewId, int drawableRes, int side) {
        TextView tv = getView(viewId);
        Drawable d = mContext.getResources().getDrawable(drawableRes);
        // Only the slot matching side gets d, e.g. side 3 puts it on the right and clears the
        // other three; a side outside 1 to 4 clears all four.
        tv.setCompoundDrawablesWithIntrinsicBounds(side == 1 ? d : null, side == 2 ? d : null,
                side == 3 ? d : null, side == 4 ? d : null);
        return this;
    }

    public ViewHolder setListView(int viewId, ListAdapter adapter) {
        ListView lv = getView(viewId);
        lv.setAdapter(adapter);
        return this;
    }

    public ViewHolder clickButton(int viewId, final ViewHolderInterface.common_click block) {
        // Replaces any listener set on this child at an earlier bind, so calling this from convert
        // on every bind leaves one listener per child.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                block.click(mContext, mPosition, v);
            }
        });
        return this;
    }

    /**
     * Like clickButton, and also hands over the row's view otherId.
     */
    public ViewHolder clickButtonWithView(int viewId, final int otherId, final ViewHolderInterface.common_click_with block) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // otherId is resolved at click time through the cache, so it is the child of this
                // row as it is bound now.
                block.click(mContext, mPosition, v, getView(otherId));
            }
        });
        return this;
    }

    /**
     * Like clickButton, and also hands over the row's views id2 and id3.
     */
    public ViewHolder clickButtonWithViewTwo(int viewId, final int id2, final int id3, final ViewHolderInterface.common_click_with_two block) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                block.click(mContext, mPosition, v, getView(id2), getView(id3));
            }
        });
        return this;
    }

    /**
     * common_click, common_click_with and common_click_with_two are the callbacks of clickButton,
     * clickButtonWithView and clickButtonWithViewTwo; each receives the holder's context and the
     * row position at click time.
     */
    public interface ViewHolderInterface {
        interface common_click {
            void click(Context context, int position, View view);
        }

        interface common_click_with {
            void click(Context context, int position, View view, View view2);
        }

        interface common_click_with_two {
            void click(Context context, int position, View view, View view2, View view3);
        }

        interface common_click_with_three {
            void click(Context context, int position, View view, View view2, View view3, View view4);
        }

        interface common_itemClick {
            void itemClick(Context context, int position, int parentPosition, View view);
        }
    }
}
