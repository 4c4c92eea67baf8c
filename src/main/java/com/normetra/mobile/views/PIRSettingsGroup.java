/*
 * Panel for editing one camera's PIR filter coefficient, chosen from 1 to 8 in a spinner.
 * initPirFilterCoefficient stores the camera uuid and subscription and preselects the camera's
 * current value. Spinner changes write straight into that camera's CameraSettings inside the
 * subscription, and the update button sends those settings to the REST service and, on success,
 * stores the returned settings back into the subscription. The panel starts hidden; show and the
 * close button switch its visibility. Camera lookups scan the subscription's camera list by uuid
 * on each call.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class PIRSettingsGroup extends LinearLayout {

    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.pir_coefficient_spinner) protected Spinner pirCoefficientSpinner;
    /**
     * Holds Integer items, so getPosition matches the stored coefficient by equals.
     */
    private ArrayAdapter<Integer> coefficientsAdapter;
    /**
     * Both this and uuid stay null until initPirFilterCoefficient runs; the update button and the
     * spinner handler depend on them.
     */
    private SsSubscription subscription;
    private String uuid;

    public PIRSettingsGroup(Context context) { super(context); init(); }

    public PIRSettingsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PIRSettingsGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // region Lifecycle

    private void init() {
        // Inflated even in edit mode so the layout preview has content; binding and the adapter
        // are skipped there.
        inflate(getContext(), R.layout.pir_settings_group, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);

            Integer[] coefficients = new Integer[]{
                    1, 2, 3, 4, 5, 6, 7, 8
            };

            coefficientsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, coefficients);
            coefficientsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            pirCoefficientSpinner.setAdapter(coefficientsAdapter);
            // Starts hidden; callers use show to display it.
            hide();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close_button)
    protected void hide() {
        setVisibility(View.GONE);
    }

    public void initPirFilterCoefficient(String uuid, SsSubscription subscription) {
        this.subscription = subscription;
        this.uuid = uuid;

        // If the camera is not found, the spinner keeps its current selection.
        if( getCameraSettings(uuid) != null) {
            // The items run 1 to 8, so a stored coefficient of 3 gives index 2.
            int index = coefficientsAdapter.getPosition(getCameraSettings(uuid).getAdmin().getPirFilterCoefficient());
            pirCoefficientSpinner.setSelection(index);
        }
    }

    /**
     * Compares each camera's uuid with equals and returns the first match's settings, or null when
     * there is no subscription or no match.
     */
    private CameraSettings getCameraSettings(String uuid) {
        if (subscription != null) {
            List<SsCamera> cameraList = subscription.getLocation().getSystem().getCameras();
            for (int i = 0; i < cameraList.size(); i++) {
                if ( cameraList.get(i).getUuid().equals(uuid) ) {
                    return cameraList.get(i).getCameraSettings();
                }
            }
        }
        return null;
    }

    /**
     * Replaces the settings object on the first camera whose uuid matches; does nothing when none
     * matches or there is no subscription.
     */
    private void setCameraSettings(String uuid, CameraSettings cameraSettings) {
        if (subscription != null) {
            List<SsCamera> cameraList = subscription.getLocation().getSystem().getCameras();
            for (int i = 0; i < cameraList.size(); i++) {
                if ( cameraList.get(i).getUuid().equals(uuid) ) {
                    cameraList.get(i).setCameraSettings(cameraSettings);
                    return;
                }
            }
        }
    }

    @OnClick(R.id.update_pir_coefficient_button)
    protected void updatePIRCoefficient() {
        NormeTraRestService service = NormeTraRestClient.getService();
        // Sends the settings object that the spinner handler has already changed in place, so the
        // request carries the current selection.
        service.updatePirCoefficient(uuid, getCameraSettings(uuid))
                .enqueue(new Callback<CameraSettings>() {
                    @Override
                    public void onResponse(@NonNull Call<CameraSettings> call, @NonNull Response<CameraSettings> response) {
                        if (response.isSuccessful()) {
                            CameraSettings settings = response.body();
                            // Stores the server's copy so later lookups use it instead of the
                            // locally edited object.
                            setCameraSettings(uuid, settings);
                            Toast.makeText(getContext(), "Updated PIR Filter Coefficient to " + settings.getAdmin().getPirFilterCoefficient(),  Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Update Failed. Try again later.",  Toast.LENGTH_SHORT).show();
                            // Unsuccessful status codes show a toast and log the code to
                            // Crashlytics; network errors go to onFailure instead.
                            FirebaseCrashlytics.getInstance().log("Update PIR Filter Coefficient failed with response code " + response.code());
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<CameraSettings> call, @NonNull Throwable t) {
                        UiUtils.showErrorToasts(getContext());
                        Log.e(TAG, "Update PIR Filter Coefficient failed");
                    }
                });
    }


    @OnItemSelected(R.id.pir_coefficient_spinner)
    protected void onItemSelectedPirValue(int position) {
        // Guarded so selections made before initPirFilterCoefficient, or for a camera not in the
        // subscription, change nothing.
        if ( subscription != null && getCameraSettings(uuid) != null) {
            // Writes into the shared settings object in place; nothing is sent until the update
            // button is pressed.
            getCameraSettings(uuid).getAdmin().setPirFilterCoefficient( (Integer) pirCoefficientSpinner.getItemAtPosition(position) );
        }
    }

    // endregion

}
