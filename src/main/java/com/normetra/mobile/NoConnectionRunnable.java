/*
 * Shows the dashboard's no-connection view with a message that tells a server fault apart from a
 * lost internet connection, locks the navigation drawer, and fades the view in.
 */
package com.normetra.mobile;

import android.view.View;
import android.view.animation.AnticipateInterpolator;

import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.dashboard.NoConnectionView;

/**
 * Runnable used to display the {@link NoConnectionView}.
 */
class NoConnectionRunnable implements Runnable {

    final Dashboard dashboard;

    NoConnectionRunnable(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        // When the phone is online, the failure is taken to be the server's.
        if (Utility.isNetworkAvailable(dashboard)) {
            dashboard.noConnectionView.initForError(NoConnectionView.ErrorType.SERVER);
        } else {
            dashboard.noConnectionView.initForError(NoConnectionView.ErrorType.INTERNET);
        }

        dashboard.lockNavigationDrawer();
        // The view turns visible as the 500 ms fade to full opacity starts.
        dashboard.noConnectionView.animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(new AnticipateInterpolator())
                .withStartAction(() -> dashboard.noConnectionView.setVisibility(View.VISIBLE))
                .start();
    }
}
