/*
 * Hosts the help and support screen in a navigation-component activity, builds the intents that
 * open it (optionally naming a section for the fragment to scroll to), and finishes itself when
 * the close action is tapped.
 */
package com.normetra.mobile.features.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityHelpSupportBinding;

public class HelpSupportActivity extends NavComponentBaseActivity {

    @Deprecated
    public static Intent create(SSSimpleBaseActivity activity) {
        return new Intent(activity, HelpSupportActivity.class);
    }

    public static Intent create(Context context) {
        return new Intent(context, HelpSupportActivity.class);
    }

    /**
     * The extra key comes from a string resource, so the fragment must read it through the same
     * resource to find the section name.
     */
    public static Intent create(Context context, String viewSection) {
        Intent intent = new Intent(context, HelpSupportActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_VIEW_SECTION), viewSection);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelpSupportBinding binding = ActivityHelpSupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setActionBarWithNavController();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.support_title);
    }

    @Override
    protected boolean onCloseClick() {
        finish();
        return true;
    }

    @Override
    protected void initViewModels() {
    }
}
