/*
 * Shows four loading spinners from a view-binding layout and runs them only while the activity is
 * in the foreground: they start in onResume and stop in onPause.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.normetra.mobile.databinding.ActivityTestIconLoadingViewsBinding;

public class TestIconLoadingViews extends AppCompatActivity {

    private ActivityTestIconLoadingViewsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView then attaches the root view.
        mBinding = ActivityTestIconLoadingViewsBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.spinner1.start();
        mBinding.spinner2.start();
        mBinding.spinner3.start();
        mBinding.spinner4.start();
    }

    @Override
    protected void onPause() {
        // The spinners are stopped before super.onPause, mirroring onResume, where they start
        // after super.onResume.
        mBinding.spinner1.stop();
        mBinding.spinner2.stop();
        mBinding.spinner3.stop();
        mBinding.spinner4.stop();
        super.onPause();
    }
}
