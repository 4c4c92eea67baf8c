package com.normetra.mobile.features.device_setup.device_setup_individual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.NavigationSignal;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.databinding.ActivityNameDeviceModuleBinding;
import com.normetra.mobile.features.device_setup.device_setup_individual.dialog.PairingAcknowledgedDialog;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import org.koin.android.compat.ViewModelCompat;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.scope.Scope;

/**
 * Contains a NavHost for controlling navigation via android jetpack Navigation.
 * Also allows launching using provided Activity Intents for configuration
 */
public class DeviceSetupModuleActivity extends NavComponentBaseActivity implements AndroidScopeComponent {

    private final static String PAIRING_QUEUED_DIALOG_TAG = "DeviceSetupModuleActivity-pairing-queued-dialog";

    public static final int NAME_DEVICE_MODULE_REQUEST_CODE = 1200;

    private ActivityNameDeviceModuleBinding mBinding;
    private DeviceSetupViewModel viewModel;

    private final Scope mScope;

    /**
     * Simplify creation of an Intent object to managed sensor setup from anywhere within the app.
     * @param activity Context.
     * @param sensor that is being setup.
     * @return the Intent that launches this activity for the sensor.
     */
    public static Intent create(Activity activity, SS3Sensor sensor){
        // The sensor object, its serial and its type all go in as extras, and later become the nav
        // graph's start arguments.
        Intent intent = new Intent(activity, DeviceSetupModuleActivity.class);
        intent.putExtra("ss3SensorObject", sensor);
        intent.putExtra("com.normetra.extra.serial", sensor.getSerial());
        intent.putExtra("sensorType", sensor.getType());
        return intent;
    }

    /*
    create intent for setting up a sensor that has already been paired.
    Example: when a settings setup flow for a sensor failed to complete and the user wants to resume
    where they left off.
     */
    public static Intent createForUnfinishedSetup(Activity activity, SS3Sensor sensor){
        // Same extras as a fresh setup, plus a flag that starts the flow at naming, since the
        // sensor is already paired.
        Intent intent = create(activity, sensor);
        intent.putExtra("com.normetra.extra.finish_unfinished_setup", true);
        return intent;
    }

    /**
     * Create an intent to choose a name for a sensor.
     */
    public static Intent createForChooseName(Activity activity, String sensorSerial) {
        Intent intent = new Intent(activity, DeviceSetupModuleActivity.class);
        intent.putExtra("com.normetra.extra.serial", sensorSerial);
        intent.putExtra("com.normetra.extra.launched_for_naming", true);
        return intent;
    }

    public DeviceSetupModuleActivity(){
        super();
        // The scope is built in the constructor so getScope can return it before onCreate runs.
        mScope = KoinScopeUtilsKt.createContentfulServiceScope(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityNameDeviceModuleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The cast assumes the layout holds a NavHostFragment with this id; without it, this line
        // throws.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();

        NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.device_setup_module_nav_graph);

        // Both the naming and resume entry points skip pairing and open straight on the name
        // screen, so that screen becomes top-level with no up button.
        if (getIntent().getBooleanExtra("com.normetra.extra.launched_for_naming", false) ||
                getIntent().getBooleanExtra("com.normetra.extra.finish_unfinished_setup",false)){
            navGraph.setStartDestination(R.id.chooseNameFragment);

            // Add custom AppBarConfiguration to the list of top-level destinations.
            // Top-level destinations are fragment destinations that do not display an up button.
            setActionBarWithNavController(R.id.chooseNameFragment);
        } else {

            // In the normal flow both the pairing success and name screens are top-level, so the
            // user cannot navigate up from them back into pairing.
            setActionBarWithNavController(R.id.pairingSuccessFragment, R.id.chooseNameFragment);
        }
        // The graph is set only after its start destination is chosen, and the launch extras
        // become the start destination's arguments.
        navController.setGraph(navGraph, getIntent().getExtras());

        // Listen for UI updates from the view model
        viewModel.getUiEventsLiveData().observe(this, this::onUiEvent);

    }

    @Override
    protected void initViewModels() {
        viewModel = ViewModelCompat.getViewModel(this, DeviceSetupViewModel.class);
        final NavigationViewModel navigationViewModel = ViewModelCompat.getViewModel(this, NavigationViewModel.class);

        // Each emission may carry several queued signals; only those sent by the install screen
        // trigger navigation here.
        navigationViewModel.getSignals().observe(this, navigationSignals -> {
            for (NavigationSignal signal : navigationSignals) {
                if (signal.getSender() == R.id.contentfulInstallFragment) {
                    // The next screen and its serial come from the view model, so the post-pairing
                    // route follows pairing results, not the install screen.
                    DestinationBundle nextDestination = viewModel.getPostPairingNextDestination();

                    Bundle bundle = new Bundle();
                    bundle.putString("com.normetra.extra.serial", nextDestination.getSensorSerial());
                    navController.navigate(nextDestination.getId(), bundle);
                    //set handled so we don't present a fragment twice.
                    navigationViewModel.signalHandled(signal);
                }
            }
        });
    }

    @Override
    protected boolean onCloseClick() {
        UiUtils.hideKeyboard(this);
        NavDestination currentDestination = navController.getCurrentDestination();
        // In naming mode the close button is the way out, so it returns the current sensor name as
        // a successful result instead of cancelling.
        if (getIntent().getBooleanExtra("com.normetra.extra.launched_for_naming", false)){
            setResult(RESULT_OK, new Intent().putExtra("com.normetra.extra.sensor_name", viewModel.getSS3Sensor().getName()));
            finish();
            return true;
        }
        // A null destination or the device chooser exits without confirmation; any later screen
        // asks first, since leaving would drop setup progress.
        if (currentDestination != null && currentDestination.getId() != R.id.chooseDeviceToSetupFragment) {
            DialogUtils.createExitSetupConfirmationDialog(this, (dialogInterface, i) -> abandonSetup(), null).show();

        } else {
            abandonSetup();
        }
        return true;
    }

    /**
     * Cancelled tells the caller that setup did not complete.
     */
    private void abandonSetup(){
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only pairing-acknowledged events are acted on here and marked handled; other event types
     * stay in the list for another observer.
     */
    private void onUiEvent(List<UiEvent> uiEvents) {

        for (UiEvent event : uiEvents) {
            if (event instanceof UiEvent.DisplayPairingAcknowledgedDialog) {
                //get any arguments to pass to the dialog.
                UiEvent.DisplayPairingAcknowledgedDialog dialogEvent = (UiEvent.DisplayPairingAcknowledgedDialog) event;
                Bundle dialogArguments = new Bundle();
                dialogArguments.putSerializable("paired_sensor_type_key", dialogEvent.getPairedSensorType());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The dialog is added by class, so the fragment manager builds it with these
                // arguments, and can rebuild it with them after recreation.
                transaction.setReorderingAllowed(true)
                        .add(PairingAcknowledgedDialog.class, dialogArguments, PAIRING_QUEUED_DIALOG_TAG)
                        .commit();

                // Marking the event handled keeps the dialog from being shown again when the list
                // is next delivered.
                viewModel.onUiEventHandled(event);
            }
        }
    }

    @NonNull
    @Override
    public Scope getScope() {
        return mScope;
    }

    @Override
    public void onCloseScope() {

    }

}
