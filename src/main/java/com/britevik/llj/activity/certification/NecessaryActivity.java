/*
 * Puts the certification fragment in the container and makes the toolbar back button inside it
 * close the activity. The fragment is added only when the container is empty, so a re-created
 * activity keeps the restored fragment instead of stacking a second one. The back button is looked
 * up by id, and nothing is wired if it is not found.
 */
package com.britevik.llj.activity.certification;

import android.view.View;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.fragment.certification.CertificationFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 认证: hosts CertificationFragment, whose own toolbar back button closes this screen.
 */
@EActivity(R.layout.activity_necessary)
public class NecessaryActivity extends BaseActivity {

    @AfterViews
    void init() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CertificationFragment_.builder().build())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's views exist from here on.
        View back = findViewById(R.id.mToolbarLeftIB);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
