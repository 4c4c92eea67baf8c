/*
 * Base fragment for screens driven by the Navigation component. On create it opts into the options
 * menu and sends the system back press to onBackPressClick. Once its view exists it looks up the
 * NavController and hides the keyboard. Items from the toolbar_actions menu are captured in
 * onPrepareOptionsMenu and dispatched to overridable on*Click hooks, and the click*Action methods
 * trigger the same items from code. It also reads and writes the current location sid in shared
 * preferences and forwards titles to a hosting SSSimpleBaseActivity.
 */
package com.normetra.mobile.core;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import timber.log.Timber;

public abstract class NavComponentBaseFragment extends Fragment {

    /////////////////////////////////////////////////////////////////////////
    /// NAVIGATION ACTIONS LISTENERS AND METHODS ///////////////////////////
    /////////////////////////////////////////////////////////////////////////

    protected Menu actionMenu;
    protected MenuItem saveAction;
    protected MenuItem refreshAction;
    protected MenuItem doneAction;
    protected MenuItem closeAction;

    protected NavController navController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // Remap the default on backPressed action
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressClick();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // navController stays null until this point; onBackPressClick finishes the activity if it
        // is still null.
        navController = Navigation.findNavController(view);
        UiUtils.hideKeyboard(requireContext());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            // Inflates with the activity's inflater, not the one passed in; with no activity
            // attached, nothing is added.
            getActivity().getMenuInflater().inflate(R.menu.toolbar_actions, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // actionMenu and the item fields stay null until this has run, so the click*Action methods
        // need the menu to have been prepared first. Each item is null if the menu lacks that id.
        actionMenu = menu;

        // Save
        saveAction = menu.findItem(R.id.save_action);

        // Close
        closeAction = menu.findItem(R.id.close_action);

        // Done
        doneAction = menu.findItem(R.id.done_action);

        // Refresh
        refreshAction = menu.findItem(R.id.refresh_action);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home (up) button is handled exactly like a system back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressClick();
            return true;
        } else if (item.getItemId() == R.id.save_action) {
            onSaveClick();
            return true;
        } else if (item.getItemId() == R.id.close_action) {
            onCloseClick();
            return true;
        } else if (item.getItemId() == R.id.done_action) {
            onDoneClick();
            return true;
        } else if (item.getItemId() == R.id.refresh_action) {
            onRefreshClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void clickSaveAction() {
        // Fires the menu item through the menu itself, so it follows the same dispatch as a tap on
        // the item rather than calling onSaveClick directly.
        actionMenu.performIdentifierAction(R.id.save_action, 0);
    }

    protected void onSaveClick() {
        // Override this if you need something to take place with the click
    }

    public void clickCloseAction() {
        actionMenu.performIdentifierAction(R.id.close_action, 0);
    }

    protected void onCloseClick() {
        // Override this if you need something to take place with the click
    }

    protected void clickDoneAction() {
        actionMenu.performIdentifierAction(R.id.done_action, 0);
    }

    protected void onDoneClick() {
        // Override this if you need something to take place with the click
    }

    protected void clickRefreshAction() {
        actionMenu.performIdentifierAction(R.id.refresh_action, 0);
    }

    protected void onRefreshClick() {
        // Override this if you need something to take place with the click
    }

    protected boolean onBackPressClick() {
        // popBackStack returns false when there is nothing left to pop. In that case, or before
        // navController is set, the whole activity finishes. The method returns false in every
        // case.
        if (navController == null || !navController.popBackStack()) {
            requireActivity().finish();
        }

        return false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // LOCATION HELPER METHODS ////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    protected String getCurrentSid() { return SharedPrefUtils.getCurrentLocationSid(requireContext()); }

    /**
     * Persisted through SharedPrefUtils; requireContext throws if the fragment is not attached.
     */
    protected void setCurrentSid(String newSid) { SharedPrefUtils.storeCurrentLocationSid(requireContext(), newSid); }


    /////////////////////////////////////////////////////////////////////////
    /// TOOLBAR LISTENERS AND METHODS ///////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public void setToolbarTitle(String newTitle) {
        FragmentActivity activity = getActivity();
        // The title is set only when the host is an SSSimpleBaseActivity that has reached at least
        // CREATED. An early call only logs a warning, and any other host is silently ignored.
        if (activity instanceof SSSimpleBaseActivity) {
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                SSSimpleBaseActivity simpleBaseActivity = (SSSimpleBaseActivity) activity;
                simpleBaseActivity.setToolbarTitle(newTitle);
            } else {
                Timber.w("Could not set toolbar title, the Activity has not been set up yet");
            }
        }
    }
}
