// Replacement for BGA photopicker's BGANinePhotoLayout (not on Maven Central), written from
// this app's callers: shows up to nine photos in a grid and reports which one was tapped.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends PhotoGrid {

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private Delegate delegate;
    private ArrayList<String> data = new ArrayList<>();
    private int currentClickItemPosition;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        data = new ArrayList<>(photos);
        removeAllViews();
        for (int i = 0; i < data.size() && i < 9; i++) {
            final int position = i;
            View photo = photoView(data.get(i));
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentClickItemPosition = position;
                    if (delegate != null) {
                        delegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, data.get(position), data);
                    }
                }
            });
            addView(photo);
        }
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }

    public String getCurrentClickItem() {
        return data.get(currentClickItemPosition);
    }
}
