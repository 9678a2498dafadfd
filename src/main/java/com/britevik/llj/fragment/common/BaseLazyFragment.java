package com.britevik.llj.fragment.common;

import android.os.Bundle;

import com.britevik.common.ui.BaseActivity;
import com.britevik.common.ui.BaseFragment;

/**
 * Fragment that loads when it is first shown to the user, not when it is created. A fragment in a
 * ViewPager counts as shown while it is the current page and resumed; a fragment outside a pager
 * while it is resumed. onFirstUserVisible runs on the first showing (after the views are bound),
 * onUserVisible on every later one; the invisible hooks mirror them when it stops being shown.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean isPrepared;
    private boolean isShown;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    public abstract void onFirstUserVisible();

    public abstract void onUserVisible();

    public abstract void onFirstUserInvisible();

    public abstract void onUserInvisible();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            userVisible();
        }
    }

    @Override
    public void onPause() {
        userInvisible();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared || !isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            userVisible();
        } else {
            userInvisible();
        }
    }

    private void userVisible() {
        if (isShown) {
            return;
        }
        isShown = true;
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    private void userInvisible() {
        if (!isShown) {
            return;
        }
        isShown = false;
        if (isFirstInvisible) {
            isFirstInvisible = false;
            onFirstUserInvisible();
        } else {
            onUserInvisible();
        }
    }

    public void showBlackLoading() {
        showDialogLoading();
    }

    /**
     * The host activity's confirm dialog: position 0 = confirm, -1 = cancel.
     */
    public void alertview(String title, String msg, BaseActivity.AlertViewInterface.AlertViewInterface_Common cb) {
        ((BaseActivity) getActivity()).alertview(title, msg, cb);
    }
}
