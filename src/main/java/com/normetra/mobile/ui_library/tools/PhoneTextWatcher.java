/*
 * Text watcher that reformats an editable phone number for one country after every edit. It gives
 * RegionUtility.formatPhoneNumberLive the text's length from just before that edit.
 */
package com.normetra.mobile.ui_library.tools;

import android.text.Editable;
import android.text.TextWatcher;

import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.utils.RegionUtility;

public class PhoneTextWatcher implements TextWatcher{

    private SsCountry country;
    private int lengthBefore = 0;

    public PhoneTextWatcher(SsCountry country) {
        this.country = country;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Recorded before each change and read in afterTextChanged.
        lengthBefore = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // A null country turns formatting off.
        if (country != null) {
            RegionUtility.formatPhoneNumberLive(country, s, lengthBefore);
        }
    }

}
