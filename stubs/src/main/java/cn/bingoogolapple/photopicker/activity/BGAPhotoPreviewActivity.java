// Replacement for BGA photopicker's BGAPhotoPreviewActivity (not on Maven Central), written
// from this app's callers: pages through photos (paths or URLs), "n/total" in the title.
// The callers pass no save folder, so there is no saving.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {

    private static final String EXTRA_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_POSITION = "EXTRA_CURRENT_POSITION";

    public static Intent newIntent(Context context, File saveImgDir, String photo) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo);
        return newIntent(context, saveImgDir, photos, 0);
    }

    /**
     * saveImgDir is ignored here even when it is not null, unlike BGA photopicker, which offers
     * saving the shown photo into that folder when one is given.
     */
    public static Intent newIntent(Context context, File saveImgDir, ArrayList<String> previewImages, int currentPosition) {
        return new Intent(context, BGAPhotoPreviewActivity.class)
                .putStringArrayListExtra(EXTRA_PHOTOS, previewImages)
                .putExtra(EXTRA_POSITION, currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        final TextView title = PhotoScreens.text(this, (position + 1) + "/" + photos.size());
        ViewPager pager = PhotoScreens.pager(this, photos, position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + photos.size());
            }
        });
        setContentView(PhotoScreens.screen(this, pager, title));
    }
}
