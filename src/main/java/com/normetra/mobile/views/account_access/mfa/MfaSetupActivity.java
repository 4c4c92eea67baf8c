/*
 * Hosts the MFA setup navigation flow, with the action bar tied to the nav controller. The graph
 * starts at the setup web view unless the explanation screen has never been shown. In that case
 * the start destination is switched so the user sees the get-started fragment first.
 */
package com.normetra.mobile.views.account_access.mfa;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavGraph;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.SharedPrefUtils;

public class MfaSetupActivity extends NavComponentBaseActivity {

    public static Intent create(@NonNull SSSimpleBaseActivity activity) {
        return new Intent(activity, MfaSetupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mfa_setup);
        setActionBarWithNavController(R.id.mfaSetupWebappViewFragment);

        // Once the get-started fragment has stored its flag, later launches skip it and open the
        // web view directly.
        if (!SharedPrefUtils.isMFAExplanationScreenShown(this)) {
            launchMfaGetStartedFragment();
        }
    }

    private void launchMfaGetStartedFragment() {
        NavGraph navGraph = navController.getGraph();
        navGraph.setStartDestination(R.id.mfaGetStartedFragment);
        // The graph is applied again with setGraph because changing the start destination of the
        // graph already in use does not, by itself, move the controller to the new start.
        navController.setGraph(navGraph);
    }
}
