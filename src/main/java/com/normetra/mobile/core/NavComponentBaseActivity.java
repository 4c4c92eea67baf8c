/*
 * Base activity for screens hosted in a NavHostFragment with the id nav_host_fragment. A subclass
 * calls setActionBarWithNavController once its layout is set; that binds the action bar and
 * attaches destination listeners that swap the up icon and report screen views. A back-stack
 * listener then times each screen from screenViewStartTime and reports it through the overridable
 * logScreenDurationEvent whenever the fragment stack grows or shrinks. onPause also reports the
 * screen, and onResume restarts the clock. Toolbar menu items are routed to on*Click hooks that
 * return false by default.
 */
package com.normetra.mobile.core;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.normetra.mobile.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class NavComponentBaseActivity extends SSSimpleBaseActivity {

    /////////////////////////////////////////////////////////////////////////
    /// NAVIGATION ACTIONS LISTENERS AND METHODS ///////////////////////////
    /////////////////////////////////////////////////////////////////////////

    protected NavController navController;
    /**
     * The last observed back-stack entry count of the NavHostFragment's child fragment manager;
     * each change is compared against it to tell forward navigation from back navigation.
     */
    private int stackSize = 0;
    /**
     * Wall-clock millis at which the current screen started to be timed. It is reset in onResume
     * and after each back-stack change, and exposed through getScreenViewStartTime for duration
     * logging.
     */
    private long screenViewStartTime;
    /**
     * 0 means no destination has been seen yet. The first destination-change event fills it in, so
     * the first screen is credited when the stack first changes.
     */
    private int currentlyDisplayedDestinationId = 0;
    /**
     * Destination ids that show a close icon instead of the back arrow as their up indicator. It
     * is filled by addDestinationIdsWithCloseUpIcon and read by the setupToolbar listener on every
     * destination change.
     */
    private final Set<Integer> destinationsIdsWithCloseUpIcon = new HashSet<>();

    @Override
    public boolean onSupportNavigateUp() {
        // navController is null until setActionBarWithNavController has found the host fragment,
        // so this method needs that setup to have run first.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, when navController has not yet been set.
        initViewModels();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Once an id matches, the hook's result is returned as it is and super is not consulted;
        // the default hooks all return false.
        if (item.getItemId() == R.id.save_action) {
            return onSaveClick();
        } else if (item.getItemId() == R.id.close_action) {
            return onCloseClick();
        } else if (item.getItemId() == R.id.done_action) {
            return onDoneClick();
        } else if (item.getItemId() == R.id.refresh_action) {
            return onRefreshClick();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must be called after the layout that contains nav_host_fragment has been set. If the host is
     * not found, nothing is bound and navController stays null. The given destinations count as
     * top level and show no up button.
     */
    protected void setActionBarWithNavController(int... topLevelDestinations) {

        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();

            AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations)
                    .setFallbackOnNavigateUpListener(this::onSupportNavigateUp)
                    .build();

            // From here on the action bar title and up button follow the NavController's
            // destination.
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

            // Setup listener to manage the up indicator icon
            setupToolbar();

            // Screen-view and duration tracking are attached last, once navController is set.
            addNavigationDirectionListener(navHostFragment);
        }

    }

    /**
     * Hides the action bar on the given destinations and shows it on all others.
     */
    protected void setActionBarVisibilityWithNavController(View autoNavRootView, Integer... hiddenDestinations) {
        // Uses navController, so it must be called after setActionBarWithNavController. On a
        // hidden destination the root drops fitsSystemWindows and its padding so that content
        // fills the screen. Any other destination only turns fitsSystemWindows back on and shows
        // the bar. Nothing changes while there is no support action bar.
        final List<Integer> destinations = Arrays.asList(hiddenDestinations);
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (getSupportActionBar() != null) {
                if (destinations.contains(destination.getId())) {
                    autoNavRootView.setFitsSystemWindows(false);
                    autoNavRootView.setPadding(0, 0, 0, 0);
                    getSupportActionBar().hide();
                } else {
                    autoNavRootView.setFitsSystemWindows(true);
                    getSupportActionBar().show();
                }
            }
        });
    }

    protected abstract void initViewModels();


    /////////////////////////////////////////////////////////////////////////
    /// NAVIGATION DIRECTION RELATED METHODS ////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    protected NavHostFragment getNavHostFragment() {
        // Throws if the layout has no fragment with this id; the cast further assumes that
        // fragment is a NavHostFragment.
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment == null) {
            throw new IllegalStateException("Activity must have NavHostFragment");
        }

        return (NavHostFragment) navHostFragment;
    }

    protected int getCurrentNavControllerDestination() {
        // Throws IllegalStateException while the controller has no current destination, such as
        // before a graph is set.
        if (navController.getCurrentDestination() == null) {
            throw new IllegalStateException("Current destination should not be null");
        }
        return navController.getCurrentDestination().getId();
    }

    ///////////////////////////////////////////////////////////////////////////
    // TOOLBAR METHODS ////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    protected void setupToolbar() {
        // The indicator is chosen again on every destination change, so ids added later through
        // addDestinationIdsWithCloseUpIcon take effect from the next change.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (getSupportActionBar() != null) {
                if (destinationsIdsWithCloseUpIcon.contains(destination.getId())) {
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_light_gray_24dp);
                } else {
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left_light_gray_32dp);
                }
            }
        });
    }

    /**
     * Ids are kept in a set, so adding one twice has no further effect.
     */
    public void addDestinationIdsWithCloseUpIcon(@NonNull int... destinationIds) {
        for (int id : destinationIds) {
            destinationsIdsWithCloseUpIcon.add(id);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SCREEN RELATED METHODS /////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected String getToolbarTitle() { return null; }

    /**
     * Screen views are reported on destination changes, while durations are measured from fragment
     * back-stack changes, because only the stack count tells forward navigation from back
     * navigation.
     */
    private void addNavigationDirectionListener(Fragment navHostFragment) {

        /*
         * Used for handling navigation across Activity fragments
         */
        navController.addOnDestinationChangedListener(
                (controller, destination, arguments) -> {
                    // Event that fires on every fragment change
                    logScreenViewedEvent(destination.getId());

                    // First time through (to get the first screen view reported correctly)
                    if (currentlyDisplayedDestinationId == 0)
                        currentlyDisplayedDestinationId = destination.getId();
                });

        /*
         * Used for handling navigate back across Activity fragments
         */
        FragmentManager fragmentManager = navHostFragment.getChildFragmentManager();
        fragmentManager.addOnBackStackChangedListener(() -> {
            // Event that fires every time the fragment stack changes
            if (navController != null && navController.getCurrentDestination() != null) {

                // Example: going from 1 entry to 2 logs "Moved to next step" for the screen that
                // was showing, and going from 2 back to 1 logs "Back button tapped". An equal
                // count, as with a replace, logs nothing but still moves the tracked id and start
                // time on.
                int newStackSize = fragmentManager.getBackStackEntryCount();

                // Next button tapped
                if (newStackSize > stackSize) {
                    logScreenDurationEvent(currentlyDisplayedDestinationId,
                            "Moved to next step");
                } else if (newStackSize < stackSize) {
                    // Back button tapped
                    logScreenDurationEvent(currentlyDisplayedDestinationId,
                            "Back button tapped");
                }

                // These three are updated only after the log call, so the duration is credited to
                // the screen being left, not to the one just shown.
                stackSize = newStackSize;
                currentlyDisplayedDestinationId = navController.getCurrentDestination().getId();
                screenViewStartTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Override this to control your own logging.
     */
    protected void logScreenViewedEvent(int screenName) {
    }

    @Override protected void onResume() {
        super.onResume();
        // The clock restarts whenever the activity resumes, so time spent in the background is not
        // counted toward a screen.
        screenViewStartTime = System.currentTimeMillis();
    }

    @Override protected void onPause() {
        super.onPause();

        // Reports the current destination as "App backgrounded". Unlike the back-stack listener,
        // this does not reset the start time; onResume does that.
        if (navController != null && navController.getCurrentDestination() != null)
            logScreenDurationEvent(navController.getCurrentDestination().getId(),
                    "App backgrounded");
    }

    /**
     * Override this to control your own logging.
     */
    protected void logScreenDurationEvent(int screenName, String returnTrigger) {
    }

    /**
     * Start time of the current screen, for subclasses that compute a duration in
     * logScreenDurationEvent.
     */
    public long getScreenViewStartTime() {
        return screenViewStartTime;
    }

    /**
     * Defaults report the item as unhandled; subclasses override and return true when they consume
     * it.
     */
    protected boolean onSaveClick() {return false;}
    protected boolean onCloseClick() {return false;}
    protected boolean onDoneClick() {return false;}
    protected boolean onRefreshClick() {return false;}
}
