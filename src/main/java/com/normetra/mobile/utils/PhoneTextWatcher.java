/*
 * Reformats a phone number field live for a country. The text length is recorded before each edit,
 * and after the edit the text and that old length are passed to
 * RegionUtility.formatPhoneNumberLive.
 */
package com.normetra.mobile.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.normetra.mobile.models.enums.SsCountry;

public class PhoneTextWatcher implements TextWatcher {

    private int lengthBefore = 0;
    private SsCountry country;

    public PhoneTextWatcher(SsCountry country) {
        this.country = country;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lengthBefore = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // With a null country the text is left as typed.
        if (country != null) {
            RegionUtility.formatPhoneNumberLive(country, s, lengthBefore);
        }
    }
}
