/*
 * Shows the monitoring-service phone number during activation and offers to save it as a contact
 * or skip to ActivationCompleteActivity. Saving goes through Utility with a request code, and the
 * result returns in onActivityResult. If a contact under the monitoring-center name then exists,
 * the screen moves on as if skipped. The nextEnabled flag, cleared in onPause and set again in
 * onResume or on a returned result, gates the single navigation path in onClickSkip.
 */
package com.normetra.mobile.features.activation.system;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivitySaveMonitoringContactBinding;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;

public class SaveMonitoringContactActivity extends SSFlowTemplateBaseActivity {

    /**
     * Gates onClickSkip so that forward navigation happens only while the screen is active or has
     * just received a result.
     */
    private boolean nextEnabled;
    private ActivitySaveMonitoringContactBinding binding;

    /**
     * Builds the launch intent with the caller's extras copied on through putNormeTraExtras.
     */
    public static Intent create(SSSimpleBaseActivity activity) {
        return activity.putNormeTraExtras(new Intent(activity, SaveMonitoringContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nextEnabled = true;

        binding = ActivitySaveMonitoringContactBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.monitoringCenterNumber.setText(Vars.MONITORING_SERVICE_PHONE_NUMBER);
        // Primary saves the number, secondary skips.
        binding.actionButtons.setPrimaryButtonOnClickListener(v -> onClickSaveMonitoringNumber());
        binding.actionButtons.setSecondaryButtonOnClickListener(v -> onClickSkip());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers onActivityResult before onResume, while onPause has left the flag
        // false. Setting it here first lets the onClickSkip call below actually navigate.
        nextEnabled = true;
        // Only the request code passed by onClickSaveMonitoringNumber leads to the contact check;
        // other results only re-enable the flag.
        if (requestCode == Vars.MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER_ACTIVATION) {
            boolean alreadyExist = Utility.contactAlreadyExist(this, getString(R.string.normetra_monitoring_center));
            if (alreadyExist) {
                // Once the contact exists, the user is taken on as if they had skipped.
                onClickSkip();
            }
        }
    }

    private void onClickSkip() {
        // Each route forward, whether skip, X, back or an existing contact, passes through this
        // check, so none of them navigates while paused.
        if (nextEnabled)  {
            startActivity(ActivationCompleteActivity.create(this));
            // Finishing removes this screen from the back stack, so back from the completion
            // screen does not return here.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        nextEnabled = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        nextEnabled = true;
    }

    private void onClickSaveMonitoringNumber() {
        // This request code comes back to onActivityResult, which decides whether to move on.
        Utility.addMonitoringCenterNumber(this, getSsUser().getCountry(), Vars.MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER_ACTIVATION);
    }

    // Permissions Callback
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to Utility, which receives the same request code used when saving.
        Utility.handlePermissionsResult(this, requestCode, grantResults);
    }
    @Override
    protected void onClickX() {
        onClickSkip();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous step; it goes forward to activation complete, the
        // same as skip.
        onClickSkip();
    }

    @Override
    protected String getToolbarTitle() {
        return "Activation";
    }
}
