/*
 * Hosts a navigation-component screen: it inflates its view binding as the content view, ties the
 * action bar to the navigation controller, and creates no view models itself.
 */
package com.normetra.mobile.features.system_status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.databinding.ActivitySystemStatusBinding;

public class SystemStatusActivity extends NavComponentBaseActivity {

    private ActivitySystemStatusBinding binding;

    /**
     * Builds an explicit intent that targets this activity from any context; it carries no extras.
     */
    public static Intent create(Context context) {
        return new Intent(context, SystemStatusActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySystemStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView so the inflated layout is already in place.
        setActionBarWithNavController();
    }

    @Override
    protected void initViewModels() {
    }
}
