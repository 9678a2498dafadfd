// Replacement for BGA photopicker's BGAPhotoPickerPreviewActivity (not on Maven Central),
// written from this app's callers: pages through the given photos; each can be ticked or
// unticked (at most maxChooseCount ticked). "完成" returns the ticked photos; Back returns the
// selection it was opened with, unchanged. Either way the result carries a list.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {

    private static final String EXTRA_MAX = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_PHOTOS = "EXTRA_PREVIEW_IMAGES";
    private static final String EXTRA_POSITION = "EXTRA_CURRENT_POSITION";

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedImages,
                                   ArrayList<String> previewImages, int currentPosition, boolean isFromTakePhoto) {
        return new Intent(context, BGAPhotoPickerPreviewActivity.class)
                .putExtra(EXTRA_MAX, maxChooseCount)
                .putStringArrayListExtra(EXTRA_SELECTED, selectedImages)
                .putStringArrayListExtra(EXTRA_PHOTOS, previewImages)
                .putExtra(EXTRA_POSITION, currentPosition);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED);
    }

    private ArrayList<String> photos;
    private ArrayList<String> selected;
    private int max;
    private ViewPager pager;
    private TextView title;
    private TextView tick;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        selected = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_SELECTED));
        title = PhotoScreens.text(this, "");
        tick = PhotoScreens.text(this, "");
        done = PhotoScreens.text(this, "");
        tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String photo = photos.get(pager.getCurrentItem());
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else if (selected.size() < max) {
                    selected.add(photo);
                } else {
                    Toast.makeText(BGAPhotoPickerPreviewActivity.this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
                show();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
                finish();
            }
        });
        pager = PhotoScreens.pager(this, photos, getIntent().getIntExtra(EXTRA_POSITION, 0));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show();
            }
        });
        setContentView(PhotoScreens.screen(this, pager, title, tick, done));
        show();
    }

    private void show() {
        title.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
        tick.setText(selected.contains(photos.get(pager.getCurrentItem())) ? "☑ 已选" : "☐ 选择");
        done.setText("完成(" + selected.size() + "/" + max + ")");
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putStringArrayListExtra(EXTRA_SELECTED,
                getIntent().getStringArrayListExtra(EXTRA_SELECTED)));
        super.onBackPressed();
    }
}
