package com.normetra.mobile.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.databinding.WidgetConfigureBinding;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.koin.java.KoinJavaComponent;

public abstract class BaseWidgetConfigureActivity extends SSFlowTemplateBaseActivity {

    protected UserAccountRepository userAccountRepository;
    protected WidgetConfigureBinding binding;
    protected int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAccountRepository = KoinJavaComponent.get(UserAccountRepository.class);

        // Starting out as canceled means any early finish below leaves the host without a widget;
        // a subclass must set RESULT_OK once a location is chosen.
        setResult(RESULT_CANCELED);
        binding = WidgetConfigureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Analytics.init(this);
        setToolbarBackEnabled(false);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // If the extra is missing, the id stays INVALID_APPWIDGET_ID, which triggers the
            // finish below.
            mAppWidgetId = bundle.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        // Is network available?
        if (!Utility.isNetworkAvailable(this)) {
            UiUtils.showErrorToasts(this);
            finish();
            return;
        }

        String seat = getLoggedUserID();

        if (seat == null) {
            Toast.makeText(this, getString(R.string.widget_login_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

       setProgressBar();
    }

    /**
     * Shows a progress bar over the activity while the user account is refreshed
     */
    protected void setProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // The callback runs on whatever thread completes the future; the views are touched there,
        // so the repository must complete it on the main thread.
        userAccountRepository.refreshUserAccountFuture().whenComplete((userAccount, throwable) -> {
            binding.progressBar.setVisibility(View.GONE);
            // A failed refresh arrives as a null account with the throwable set, which shows an
            // error and closes the screen.
            if (userAccount != null) {
                checkOnlyOneLocation();
            } else {
                UiUtils.showErrorToasts(this);
                finish();
            }
        });
    }

    /**
     * If there is only one location, there is no need to pick,
     * just show it immediately
     */
    protected abstract void checkOnlyOneLocation();

    /**
     * Loads the user account and adds its locations to the screen.
     */
    protected void initLocationList() {
        binding.progressBar.setVisibility(View.VISIBLE);
        UserAccount userAccount = userAccountRepository.getUserAccount();
        CompletableFuture<UserAccount> userAccountFuture;
        if (userAccount == null) {
            userAccountFuture = userAccountRepository.refreshUserAccountFuture();
        } else {
            userAccountFuture = CompletableFuture.completedFuture(userAccount);
        }
        userAccountFuture.whenComplete((account, throwable) -> {
            binding.progressBar.setVisibility(View.GONE);
            // Only a throwable is checked here; a future that completes normally with a null
            // account reaches getLocations and throws.
            if (throwable != null) {
                UiUtils.showErrorToasts(this);
                finish();
                return;
            }
            setupLocationList(account.getLocations(), getSelectedLocation(mAppWidgetId));
        });
    }

    /**
     * Extracting the selected location id
     */
    protected abstract String getSelectedLocation(int widgetId);

    /**
     * Setup the location list
     */
    protected void setupLocationList(List<LocationSummary> places, String selectedLocationId) {
        // Inactive locations are never listed. If none is active, the screen closes with a toast
        // and no rows are added.
        List<LocationSummary> activePlaces = places.stream().filter(locationSummary -> locationSummary.isActive()).toList();
        if (activePlaces.isEmpty()) {
            finish();
            Toast.makeText(this, getString(R.string.widget_no_locations_available), Toast.LENGTH_SHORT).show();
            return;
        }
        for (LocationSummary place : activePlaces) {
            RowComponent row = new RowComponent(this);
            // selectedLocationId may be null, meaning no location gets the check mark; a null
            // location id on a place would throw here.
            if (place.getLocationId().equals(selectedLocationId)) {
                row.initActionImage(R.drawable.ic_white_check_blue_bg_23dp);
            } else {
                row.initActionImage(RowComponent.ActionIcon.NONE);
            }
            row.initTitleTextView(place.getLocationName());
            row.setOnClickListener(v -> onLocationSelected(place.getLocationId(), place.getLocationName()));
            addSectionRow(place, row);
        }
    }

    /**
     * This will add a location row to the activity.
     *
     * @param place    the location to use
     * @param location the row component to add
     */
    protected abstract void addSectionRow(LocationSummary place, RowComponent location);

    /**
     * Gets the app widget manager instance
     *
     * @return for the activity context
     */
    protected AppWidgetManager getManager() {
        return AppWidgetManager.getInstance(this);
    }

    /**
     * Called when a location is selected.
     *
     * @param locationId the location id
     * @param nickname   the nickname of the location
     */
    protected abstract void onLocationSelected(String locationId, String nickname);

    /**
     * Logs analytics events
     */
    protected abstract void logAnalytics();

    /**
     * Handles X button click to dismiss the screen
     */
    @Override
    protected void onClickX() {
        finish();
    }
}
