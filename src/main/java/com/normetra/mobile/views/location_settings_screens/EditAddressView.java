/*
 * Shows an address form inside a scroll view and moves address data between that form and a
 * caller's SsLocation. setAddressAndShow must come first: it stores the location and the row that
 * previews it, fills the form from the location, and makes the view visible. The county and
 * saved-address pickers are filled separately through initZones and initAddresses. After that,
 * validateAddress, isEdited and saveAddressFields read the form back through the inner
 * AddressInputView. Saving writes into the same SsLocation object the caller passed and refreshes
 * the preview row's value text.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.models.MonitoredAddress;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.models.Zone;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;

import java.util.ArrayList;
import java.util.List;

public class EditAddressView extends ScrollView {

    /**
     * Assigned by the ButterKnife bind in init. It stays null in the layout editor, where binding
     * is skipped.
     */
    @BindView(R.id.address_input)
    protected AddressInputView mAddressInputView;

    /**
     * Row whose value text saveAddressFields rewrites; null until setAddressAndShow runs.
     */
    private RowComponent mAddressRow;
    /**
     * The location being edited, held by reference, so saveAddressFields changes the caller's
     * object directly. It is null until setAddressAndShow, so isEdited and saveAddressFields would
     * throw a NullPointerException before then.
     */
    private SsLocation mLocation;

    public EditAddressView(Context context) {
        super(context);
        init();
    }

    public EditAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation has to happen before binding, because ButterKnife looks up R.id.address_input
        // among the children just added.
        inflate(getContext(), R.layout.edit_address_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    public void setAddressAndShow(SsLocation location, RowComponent addressRow) {
        mLocation = location;
        mAddressRow = addressRow;

        // The form starts from the stored values, and isEdited later compares the form against
        // these same values.
        mAddressInputView.setAddressFields(mLocation.getStreet1(), mLocation.getStreet2(),
                mLocation.getCity(), mLocation.getCounty(), mLocation.getZip(),
                mLocation.getState(), mLocation.getResidenceType(), true);
        setVisibility(View.VISIBLE);
    }

    public void initAddresses(List<PaymentAddress> addresses) {
        mAddressInputView.initSavedAddressesSpinner(addresses);
    }

    public void initZones(List<Zone> zones) {
        // Only county names are passed on, in the order of zones; duplicates are kept as given.
        List<String> countyNames = new ArrayList<>();
        for (Zone zone: zones) {
            countyNames.add(zone.getCountyName());
        }
        mAddressInputView.initCountyControl(countyNames);
    }

    public boolean validateAddress() {
        return mAddressInputView.validate();
    }

    public void saveAddressFields() {
        // Each save takes a fresh snapshot of the form. Validation is not run here.
        MonitoredAddress address = mAddressInputView.getMonitoredAddress();
        mLocation.setStreet1(address.getStreet1());
        mLocation.setStreet2(address.getStreet2());
        mLocation.setZip(address.getZip());
        mLocation.setCity(address.getCity());
        mLocation.setCounty(address.getCounty());
        mLocation.setState(address.getState());
        mLocation.setResidenceType(address.getResidenceType());

        // The preview text is built after every field is written, so it shows the new address.
        mAddressRow.initValueTextView(RegionUtility.getAddressPreviewText(mLocation, getResources()));
    }

    public boolean isEdited() {
        MonitoredAddress address = mAddressInputView.getMonitoredAddress();
        // The location's fields are compared null-safely; an unset stored field equals an empty
        // form field, which is what setAddressFields shows for it. Residence type is compared by
        // reference.
        return !fieldsEqual(mLocation.getStreet1(), address.getStreet1())
                || !fieldsEqual(mLocation.getStreet2(), address.getStreet2())
                || !fieldsEqual(mLocation.getZip(), address.getZip())
                || !fieldsEqual(mLocation.getCity(), address.getCity())
                || !fieldsEqual(mLocation.getCounty(), address.getCounty())
                || !fieldsEqual(mLocation.getState(), address.getState())
                || mLocation.getResidenceType() != address.getResidenceType();
    }

    /**
     * Treats null and "" as equal, so a stored null against an entered "" gives true. Comparison
     * is case-sensitive, so "Main" against "main" gives false.
     */
    private static boolean fieldsEqual(String stored, String entered) {
        return (stored == null ? "" : stored).equals(entered == null ? "" : entered);
    }

}
