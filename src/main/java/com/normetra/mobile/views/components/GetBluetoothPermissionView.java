/*
 * Guides the user through the Bluetooth prerequisites before moving on. The button starts a chain:
 * location services must be on, then coarse location permission must be granted, then Bluetooth
 * must be enabled, and only then does the navigator advance. Each missing step asks the host
 * Activity for it, either through a permission request or an enable-Bluetooth activity, using the
 * public request codes. The host context is expected to be both an Activity and a SimpliNavigator.
 * The location-services subscription is held in a field and ended on hide or on the next button
 * press.
 */
package com.normetra.mobile.views.components;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.polidea.rxandroidble.helpers.LocationServicesOkObservable;
import com.normetra.mobile.R;
import com.normetra.mobile.interfaces.ShowAndHide;
import com.normetra.mobile.interfaces.SimpliNavigator;

import rx.Subscription;

public class GetBluetoothPermissionView extends LinearLayout implements ShowAndHide {
    /**
     * The host Activity gets its permission and activity results back under these request codes.
     */
    public static final int REQUEST_ENABLE_BT = 694;
    public static final int REQUEST_LOCATION_PERMISSION = 601;
    private static final String TAG = GetBluetoothPermissionView.class.getSimpleName();
    @BindView(R.id.textView_bluetooth_connection_instructions)
    protected TextView instructions;
    @BindView(R.id.button_bluetooth_permissions)
    protected Button btn;
    /**
     * Only one location-services subscription is kept alive; it is replaced on each button press
     * and ended in hide.
     */
    private Subscription locationServicesSubscription;

    public GetBluetoothPermissionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GetBluetoothPermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GetBluetoothPermissionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_connect_ask_for_bluetooth, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);

        // On a device without a Bluetooth adapter or BLE support, or below API 19, the text
        // changes to the no-hardware instructions. The button gets back-navigation text and a
        // handler but is then hidden.
        if (!isReadyForBluetooth() ||
                Build.VERSION.SDK_INT < 19) {
            this.instructions.setText(R.string.no_bluetooth_hardware_instructions);
            this.btn.setText(R.string.go_back_button_text);
            this.btn.setOnClickListener((ev) -> getNavigator().prev());

            //if BT isn't ready, hide the BT button
            this.btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void hide() {
        if (locationServicesSubscription != null && !locationServicesSubscription.isUnsubscribed()) {
            locationServicesSubscription.unsubscribe();
        }

        setVisibility(View.GONE);
    }

    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            // The Toast shows the problem on screen, and callers must handle the null return.
            Toast.makeText(context, "ERROR: GetBluetoothPermissionView must be launched from Activity context!", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    private SimpliNavigator getNavigator() {
        Context context = getContext();
        if (context instanceof SimpliNavigator) {
            return (SimpliNavigator) context;
        } else {
            Log.e(TAG, "GetBluetoothPermissionView must be launched from SimpliNavigator context!");
            return null;
        }
    }

    private boolean isReadyForBluetooth() {
        BluetoothAdapter bluetoothManager = BluetoothAdapter.getDefaultAdapter();
        // Both an adapter and the BLE system feature are required.
        return bluetoothManager != null && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @OnClick(R.id.button_bluetooth_permissions)
    public void requestBluetoothPermissions() {
        final Activity activity = getActivity();
        if (activity != null) {
            // Any earlier subscription is ended first, so repeated presses do not leave several
            // callbacks running.
            if (locationServicesSubscription != null && !locationServicesSubscription.isUnsubscribed()) {
                locationServicesSubscription.unsubscribe();
            }
            locationServicesSubscription = LocationServicesOkObservable.createInstance(activity)
                    .subscribe(locationServicesOk -> {
                        if (locationServicesOk) {
                            // The chain stops at the first missing prerequisite; the user
                            // continues by pressing the button again or through whatever the host
                            // does with the request results.
                            if (!hasLocationPermission()) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        REQUEST_LOCATION_PERMISSION);
                            } else if (!isBluetoothOn()) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            } else {
                                getNavigator().next();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.installation_bt_location_services_warning, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    private boolean hasLocationPermission() {
        Activity activity = getActivity();
        // Without an Activity this reports that permission is missing.
        return activity != null
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isBluetoothOn() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public void setInstructionText(@StringRes int instructionText) {
        instructions.setText(instructionText);
    }

    public void setSkipButtonListener(OnClickListener listener) {
        // This button is not a bound field; it is looked up in the inflated layout each time the
        // listener is set.
        Button skipWiFiSetupButton = findViewById(R.id.button_skip_wifi_setup);
        skipWiFiSetupButton.setOnClickListener(listener);
    }
}
