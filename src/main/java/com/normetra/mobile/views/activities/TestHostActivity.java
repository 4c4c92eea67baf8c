/*
 * Hosts a bare layout with a fixed toolbar title; it sets the content view and does nothing else.
 */
package com.normetra.mobile.views.activities;

import android.os.Bundle;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;

public class TestHostActivity extends SSSimpleBaseActivity {

    private static final String TAG = "TestHostActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_host);

    }

    @Override
    protected String getToolbarTitle() {
        // A literal title rather than a string resource.
        return "Testing";
    }

}
