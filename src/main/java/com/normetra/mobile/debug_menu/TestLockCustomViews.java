/*
 * Gives each button a handler that calls one LockStateView state setter, so the states can be set
 * by hand in any order. onCreate binds the view and starts it in the unknown state.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.views.doorlock.LockStateView;

public class TestLockCustomViews extends AppCompatActivity {

    @BindView(R.id.lock_state_view)
    protected LockStateView lockStateView;

    /**
     * The click targets are literal resource id integers rather than R.id constants. Each handler
     * is attached only while its integer matches the id of a view in the layout.
     */
    @OnClick(2131364086)
    protected void setUnknown() {
        lockStateView.setUnknown();
    }

    @OnClick(2131363582)
    protected void setRefreshing() {
        lockStateView.setRefreshing();
    }

    /**
     * The handler names differ from the setters they call, so go by the body.
     */
    @OnClick(2131363240)
    protected void startLocking() {
        lockStateView.setLocking();
    }

    @OnClick(2131364090)
    protected void startUnlocking() {
        lockStateView.setUnlocking();
    }

    @OnClick(2131364089)
    protected void setUnlocked() {
        lockStateView.setUnlocked();
    }

    @OnClick(2131363239)
    protected void setLocked() {
        lockStateView.setLocked();
    }

    @OnClick(2131363110)
    protected void setJammedUnlocking() {
        lockStateView.setJammedUnlocking();
    }

    @OnClick(2131363109)
    protected void setJammedLocking() {
        lockStateView.setJammedLocking();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_lock_custom_views);
        ButterKnife.bind(this);
        // Called after binding, since lockStateView is null until bind runs; it gives the view a
        // defined state before any click.
        lockStateView.setUnknown();
    }
}
