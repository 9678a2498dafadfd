package com.britevik.llj.activity.loan;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.britevik.common.ui.BaseActivity;
import com.britevik.llj.R;
import com.britevik.llj.adapter.MainAdapter;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.fragment.main.MainFragment_;
import com.britevik.llj.fragment.person.PersonFragment_;
import com.britevik.llj.utils.NoScrollViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The loan part's start: the loan home (index 0) and the loan profile (index 1) in a
 * NoScrollViewPager, switched by the two radio buttons below it.
 */
@EActivity(R.layout.activity_loan)
public class LoanActivity extends BaseActivity {

    /**
     * PersonFragment opens login for this result on its host.
     */
    private static final int LOGIN_RESULT = 100;

    @ViewById
    NoScrollViewPager loan_VP;

    @ViewById
    RadioButton rb_loan_home, rb_loan_person;

    @AfterViews
    void init() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MainFragment_.builder().build());
        fragmentList.add(PersonFragment_.builder().build());
        loan_VP.setAdapter(new MainAdapter(getSupportFragmentManager(), fragmentList));
        loan_VP.setCurrentItem(0, false);
    }

    @Click
    void rb_loan_home() {
        loan_VP.setCurrentItem(0, false);
    }

    @Click
    void rb_loan_person() {
        loan_VP.setCurrentItem(1, false);
    }

    /**
     * Both fragments reload on loginEvent, so a login made from the profile is handed on as one.
     */
    @OnActivityResult(LOGIN_RESULT)
    void onLogin(int resultCode) {
        if (resultCode == RESULT_OK) {
            EventBus.getDefault().post(new UserEvent.loginEvent());
        }
    }
}
