/*
 * Screen for the user's reviews: the view binding supplies the back button, title and list, init
 * sets the title text, and the back button closes the activity.
 */
package com.britevik.llj.activity.person;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的评价
 */
@EActivity(R.layout.activity_evaluation)
public class MyEvaluationActivity extends BaseActivity {

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    ListView lv_list;

    @AfterViews
    void init() {
        tv_title.setText("我的评价");
    }

    @Click
    void btn_left() {
        finish();
    }


}
