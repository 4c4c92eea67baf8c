/*
 * Edits the address of one SsLocation through a single address input and keeps a summary row in
 * step with it. setAddressAndShow copies the location's fields into the input and keeps the
 * location and row. initAddresses and initZones fill the saved-address and county choices. A
 * caller checks validateAddress and isEdited, then saveAddressFields copies the input's
 * MonitoredAddress back into the same location and refreshes the row preview. setAddressAndShow
 * must run before saving or calling isEdited, because both read the location it stores.
 */
package com.normetra.mobile.features.settings.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.normetra.mobile.databinding.EditAddressViewBinding;
import com.normetra.mobile.network.yodaservice.common.MonitoredAddress;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.common.Zone;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;

import java.util.ArrayList;
import java.util.List;

public class EditAddressView extends ScrollView {

    private EditAddressViewBinding binding;

    private SsLocation mLocation;

    private RowComponent mAddressRow;

    public EditAddressView(Context context) {
        super(context);
        init();
    }

    public EditAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        binding = EditAddressViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setAddressAndShow(SsLocation location, RowComponent rowComponent) {
        mLocation = location;
        mAddressRow = rowComponent;

        binding.addressInput.setAddressFields(
                location.getStreet1(),
                location.getStreet2(),
                location.getCity(),
                location.getCounty(),
                location.getZip(),
                location.getState(),
                location.getResidenceType(),
                true);

        setVisibility(View.VISIBLE);
    }

    public void initAddresses(List<PaymentAddress> addressList) {
        binding.addressInput.initSavedAddressesSpinner(addressList);
    }

    /**
     * Passes one county name per zone, in zone order; duplicates are kept, and an empty list gives
     * no counties.
     */
    public void initZones(List<Zone> zones) {

        List<String> zoneCounties = new ArrayList<>();

        for(Zone zone : zones){
            zoneCounties.add(zone.getCountyName());
        }

        binding.addressInput.initCountyControl(zoneCounties);
    }

    public boolean validateAddress() {
        return binding.addressInput.validate();
    }

    /**
     * Writes into the location passed to setAddressAndShow in place, so the caller sees the change
     * without a return value. It does no validation itself.
     */
    public void saveAddressFields() {
        MonitoredAddress address = binding.addressInput.getMonitoredAddress();

        mLocation.setStreet1(address.getStreet1());
        mLocation.setStreet2(address.getStreet2());
        mLocation.setZip(address.getZip());
        mLocation.setCity(address.getCity());
        mLocation.setCounty(address.getCounty());
        mLocation.setState(address.getState());
        mLocation.setResidenceType(address.getResidenceType());

        mAddressRow.initValueTextView(RegionUtility.getAddressPreviewText(mLocation, getResources()));
    }

    public boolean isEdited(){
        MonitoredAddress address = binding.addressInput.getMonitoredAddress();

        // Fields are compared null-safely; an unset stored field equals an empty form field.
        // Residence type is compared by reference.
        return !fieldsEqual(mLocation.getStreet1(), address.getStreet1())
                || !fieldsEqual(mLocation.getStreet2(), address.getStreet2())
                || !fieldsEqual(mLocation.getZip(), address.getZip())
                || !fieldsEqual(mLocation.getCity(), address.getCity())
                || !fieldsEqual(mLocation.getCounty(), address.getCounty())
                || !fieldsEqual(mLocation.getState(), address.getState())
                || mLocation.getResidenceType() != address.getResidenceType();
    }

    /**
     * Treats null as empty, so null and "" are equal, while "Main St" and "Main st" differ because
     * the comparison is case-sensitive.
     */
    private static boolean fieldsEqual(String stored, String entered) {
        return (stored == null ? "" : stored).equals(entered == null ? "" : entered);
    }

}
