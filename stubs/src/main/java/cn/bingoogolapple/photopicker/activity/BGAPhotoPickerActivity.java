// Replacement for BGA photopicker's BGAPhotoPickerActivity (not on Maven Central), written from
// this app's callers: lists the images in the device's Pictures folder (newest first), lets the
// user tick up to maxChooseCount of them and returns their paths with "完成". The callers never
// enable taking a photo, so there is no camera button.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BGAPhotoPickerActivity extends Activity {

    private static final String EXTRA_MAX = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED = "EXTRA_SELECTED_IMAGES";

    /**
     * The takePhotoDir and takePhotoEnabled arguments are not put into the Intent, so they change
     * nothing here. In the library they choose where a camera shot is saved and whether the picker
     * offers a camera cell.
     */
    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount,
                                   ArrayList<String> selectedImages, boolean takePhotoEnabled) {
        return new Intent(context, BGAPhotoPickerActivity.class)
                .putExtra(EXTRA_MAX, maxChooseCount)
                .putStringArrayListExtra(EXTRA_SELECTED, selectedImages);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED);
    }

    private final ArrayList<String> selected = new ArrayList<>();
    private final List<String> photos = new ArrayList<>();
    private int max;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        if (getIntent().getStringArrayListExtra(EXTRA_SELECTED) != null) {
            selected.addAll(getIntent().getStringArrayListExtra(EXTRA_SELECTED));
        }
        List<File> files = new ArrayList<>();
        // Only the public Pictures directory is searched: it is walked recursively and files are
        // matched by extension, and everything goes into one flat list. The library instead
        // queries the device's images through MediaStore and groups them by folder, so images
        // stored elsewhere, such as camera shots in DCIM, appear in the library's picker but not
        // in this one.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            photos.add(f.getAbsolutePath());
        }

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = new FrameLayout(BGAPhotoPickerActivity.this);
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                ImageView image = new ImageView(BGAPhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(BGAPhotoPickerActivity.this).load(photos.get(position)).into(image);
                item.addView(image);
                TextView mark = PhotoScreens.text(BGAPhotoPickerActivity.this,
                        selected.contains(photos.get(position)) ? "☑" : "☐");
                item.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String photo = photos.get(position);
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else if (selected.size() < max) {
                    selected.add(photo);
                } else {
                    Toast.makeText(BGAPhotoPickerActivity.this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        grid.setBackgroundColor(Color.WHITE);

        done = PhotoScreens.text(this, "");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
                finish();
            }
        });
        showCount();
        setContentView(PhotoScreens.screen(this, grid, PhotoScreens.text(this, "图片"), done));
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + max + ")");
    }

    private static void collect(File dir, List<File> into) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, into);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                into.add(f);
            }
        }
    }
}
