/*
 * Hosts the system status screens under a navigation controller. On each creation it sets the
 * layout and action bar, then passes the current sid, the user and the shared devices repository
 * to an activity-scoped view model. The create factory copies the caller's session extras so that
 * getCurrentSid and getSsUser resolve here.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.repositories.SsDevicesRepository;
import com.normetra.mobile.views.system_status.view_model.SystemStatusViewModel;

public class SystemStatusActivity extends NavComponentBaseActivity {

    private SystemStatusViewModel systemStatusViewModel;

    /**
     * The caller's NormeTra extras are copied in so this screen sees the same session data.
     */
    public static Intent create(SSSimpleBaseActivity activity) {

        Intent intent = new Intent(activity, SystemStatusActivity.class);
        activity.putNormeTraExtras(intent);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_status);
        ButterKnife.bind(this);

        // Ties the action bar to the navigation controller of the layout set just above, so it
        // must follow setContentView.
        setActionBarWithNavController();

        initViewModel();
    }

    private void initViewModel() {
        // A provider built on this activity returns the same view model instance across
        // configuration changes, and setData runs again on each onCreate.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        SsDevicesRepository ssDevicesRepository = SsDevicesRepository.getInstance();

        systemStatusViewModel = viewModelProvider.get(SystemStatusViewModel.class);
        systemStatusViewModel.setData(getCurrentSid(), getSsUser(), ssDevicesRepository);
    }
}
