/*
 * Shows a scrolling section about base station discovery, made of an explanation text, a live
 * count of base stations found and a "Connecting..." status line. Construction inflates the
 * layout, binds the section and adds the three text rows. Afterwards a host pushes the count with
 * updateBaseStationCount and the serial with setBaseStationSerial. The stored serial feeds
 * deleteCertificates, which removes the stored certificate for a base station model built from
 * that serial.
 */
package com.normetra.mobile.views.basestationwifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.BluetoothDeviceModel;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.lock.CertificateUtility;
import com.normetra.mobile.utils.ui.ComponentUtility;

public class BaseStationScanView extends ScrollView {
    @BindView(R.id.section_discover_base_stations) protected SectionViewGroup sectionDiscoverBaseStations;

    private TextView baseStationCountTextView;
    private TextView explanationTextView;
    private TextView connectingTextView;

    private String baseStationSerial;
    /**
     * Count shown in the label; it starts at 0, so a fresh view reads "Base Stations Found: 0".
     */
    private int baseStationsFound = 0;

    public BaseStationScanView(Context context) {
        super(context);
        init();
    }

    public BaseStationScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseStationScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated and the section bound before setupTextViews, because that method
     * adds rows to the section.
     */
    private void init() {
        inflate(getContext(), R.layout.basestation_scan_list_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
        setupTextViews();
    }

    /**
     * Each text view is created and added only while its field is null, so a repeat call just
     * resets the texts instead of appending duplicate rows. Rows are added in the order
     * explanation, count, connecting.
     */
    private void setupTextViews() {
        if (explanationTextView == null) {
            explanationTextView = ComponentUtility.getNewTextView(getContext(), sectionDiscoverBaseStations, SsTextStyle.BODY_ONE);
            // Keeps the start, top and end padding and replaces only the bottom with the padding_5
            // dimension, truncated from float pixels to int.
            explanationTextView.setPadding(
                    explanationTextView.getPaddingStart(),
                    explanationTextView.getPaddingTop(),
                    explanationTextView.getPaddingEnd(),
                    (int) getResources().getDimension(R.dimen.padding_5)
            );
            sectionDiscoverBaseStations.addSectionRow(explanationTextView);
        }
        explanationTextView.setText("The app will scan for all base stations that are advertising the same serial hash. \nFor example: If your base station serial number ends with \"ab\", the base station will advertise \"6b463831\". \nAll base stations with serials ending with \"ab\" will advertise the same hash. \nThe app will try connecting to each base station till it finds the correct one.");

        if (baseStationCountTextView == null) {
            baseStationCountTextView = ComponentUtility.getNewTextView(getContext(), sectionDiscoverBaseStations, SsTextStyle.BODY_ONE);
            baseStationCountTextView.setPadding(
                    baseStationCountTextView.getPaddingStart(),
                    baseStationCountTextView.getPaddingTop(),
                    baseStationCountTextView.getPaddingEnd(),
                    (int) getResources().getDimension(R.dimen.padding_5)
            );
            sectionDiscoverBaseStations.addSectionRow(baseStationCountTextView);
        }
        // Reads the current field, so a count stored earlier by updateBaseStationCount survives a
        // later call here.
        baseStationCountTextView.setText("Base Stations Found: " + baseStationsFound);

        if (connectingTextView == null) {
            connectingTextView = ComponentUtility.getNewTextView(getContext(), sectionDiscoverBaseStations, SsTextStyle.BODY_ONE);
            connectingTextView.setPadding(
                    connectingTextView.getPaddingStart(),
                    connectingTextView.getPaddingTop(),
                    connectingTextView.getPaddingEnd(),
                    (int) getResources().getDimension(R.dimen.padding_5)
            );
            sectionDiscoverBaseStations.addSectionRow(connectingTextView);
        }
        connectingTextView.setText("Connecting...");
    }

    private void deleteCertificates() {
        // Without a serial there is no device to key the certificate on, so the user gets a toast
        // and nothing is deleted.
        if (baseStationSerial == null) {
            Toast.makeText(getContext(), "Location does not have a base station", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the serial and the BASESTATION type are filled in; the other arguments are null.
        BluetoothDeviceModel bsDevice = new BluetoothDeviceModel(null, baseStationSerial, null, BluetoothDeviceModel.Type.BASESTATION);
        SharedPreferences sharedPreferences = SharedPrefUtils.getSecuredSharedPreferences(getContext());
        // A null result from getSecuredSharedPreferences is reported with a failure toast, and the
        // certificate utility is not called.
        if (sharedPreferences != null) {
            CertificateUtility.getInstance().deleteCertificateForDevice(sharedPreferences, bsDevice);
            Toast.makeText(getContext(), "Certificates deleted successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Could not delete certificates", Toast.LENGTH_SHORT).show();
        }
    }

    public void setBaseStationSerial(String baseStationSerial) {
        this.baseStationSerial = baseStationSerial;
    }

    public void updateBaseStationCount(int numberOfBaseStations) {
        this.baseStationsFound = numberOfBaseStations;
        // The count is stored even when the label does not exist yet. For example,
        // updateBaseStationCount(3) sets the label to "Base Stations Found: 3".
        if (baseStationCountTextView != null) {
            baseStationCountTextView.setText("Base Stations Found: " + baseStationsFound);
        }
    }


}
