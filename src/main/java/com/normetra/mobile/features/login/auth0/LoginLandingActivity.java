/*
 * Hosts the get-started navigation graph that leads to the Auth0 login screens. The static
 * factories build intents for a fresh login task, a create-account start and a re-authentication
 * start. onCreate reads those extras and either restarts the graph at the login fragment with
 * re-authentication arguments or jumps to the email check, then applies the shared login-flow
 * setup.
 */
package com.normetra.mobile.features.login.auth0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.login.LoginFlowSetupKt;

public class LoginLandingActivity extends NavComponentBaseActivity {

    /**
     * FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK makes this activity the root of a fresh
     * task, discarding what was on the back stack.
     */
    public static Intent createNew(Context context) {
        Intent intent = new Intent(context, LoginLandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createLaunchCreateAccountPage(SSSimpleBaseActivity context) {
        Intent intent = new Intent(context, LoginLandingActivity.class);
        // Read back in onCreate as a boolean, which sends the user to the email check instead of
        // the graph's normal start.
        intent.putExtra(context.getString(R.string.EXTRA_AUTH0_SIGNUP), true);
        return intent;
    }

    public static Intent launchReauthenticatePage(Activity context) {
        Intent intent = new Intent(context, LoginLandingActivity.class);
        intent.putExtra(
                context.getString(R.string.EXTRA_USER_GET_STARTED_ACTION),
                context.getString(R.string.EXTRA_AUTH0_LOGIN));
        // onCreate reads only this flag; the action extra is rebuilt into the fragment arguments
        // there.
        intent.putExtra(context.getString(R.string.EXTRA_USER_REAUTHENTICATE), true);
        return intent;
    }

    @Override
    protected void initViewModels() {
        /** No view models are used here; the fragments handle authentication with Auth0. */
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        boolean isReAuthentication =
                getIntent().getBooleanExtra(getString(R.string.EXTRA_USER_REAUTHENTICATE), false);

        setActionBarWithNavController(
                R.id.getStartedFragment,
                R.id.loginFragment,
                R.id.checkEmailExists,
                R.id.emailFoundPage);
        // Checked first, so re-authentication wins over the sign-up extra. The graph is
        // re-inflated with the login fragment as start, and the arguments given to setGraph become
        // that fragment's arguments, which LoginFragment reads to choose its re-authentication
        // parameters.
        if (isReAuthentication) {
            NavGraph navGraph = navController.getNavInflater()
                    .inflate(R.navigation.get_started_nav_graph);
            navGraph.setStartDestination(R.id.loginFragment);
            Bundle args = new Bundle();
            args.putBoolean(getString(R.string.EXTRA_USER_REAUTHENTICATE), true);
            args.putString(
                    getString(R.string.EXTRA_USER_GET_STARTED_ACTION),
                    getString(R.string.EXTRA_AUTH0_LOGIN));
            navController.setGraph(navGraph, args);
        } else if (getIntent() != null
            && getIntent().getBooleanExtra(getString(R.string.EXTRA_AUTH0_SIGNUP), false)) {
            launchCreateAccountPage();
        }
        // Runs in every case, after the graph and start destination are settled.
        LoginFlowSetupKt.setup(this, navController);
    }

    private void launchCreateAccountPage() {
        NavController navController =
                Navigation.findNavController(LoginLandingActivity.this, R.id.nav_host_fragment);
        navController.navigate(R.id.action_to_checkEmailExists);
    }
}
