/*
 * Asks how many adults and how many children are at the address, each from 0 to 10, along with
 * free-text notes, and passes the three values to the activation controller. onCreateView binds
 * the views and fills both spinners from one shared list. submitDataAndProceed reads the current
 * selections and the text when the proceed button is clicked.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;

import java.util.ArrayList;
import java.util.Arrays;

public class ActivationAdditionalAddressInfoFragment extends ActivationAbstractBaseFragment {
    /**
     * Eleven entries, 0 through 10, shared by both adapters.
     */
    private static final ArrayList<Integer> zeroThroughTen = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
    ArrayAdapter<Integer> adultAdapter;
    ArrayAdapter<Integer> childAdapter;
    @BindView(R.id.spinner_how_many_adults) Spinner adultSpinner;
    @BindView(R.id.spinner_how_many_children) Spinner childSpinner;
    @BindView(R.id.editText_extra_information_input) EditText additionalInfoEditText;
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ViewGroup root =
                (ViewGroup) inflater.inflate(R.layout.view_activation_additional_address_info, container, false);
        unbinder = ButterKnife.bind(this, root);
        initSpinners();
        return root;
    }

    private void initSpinners() {
        adultAdapter =
                new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, zeroThroughTen);
        adultAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adultSpinner.setAdapter(adultAdapter);

        childAdapter =
                new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, zeroThroughTen);
        childAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        childSpinner.setAdapter(childAdapter);
    }

    @OnClick(R.id.button_proceed_from_additional_info) public void submitDataAndProceed() {
        // The keyboard is hidden before the controller moves the flow on.
        hideKeyboard(getView());
        // The casts hold because the adapters contain only Integers; a spinner the user never
        // touched reports its first item, 0.
        final Integer adultNumber = (Integer) adultSpinner.getSelectedItem();
        final Integer childNumber = (Integer) childSpinner.getSelectedItem();
        final String additionalInformation = additionalInfoEditText.getText().toString();
        getController().saveAdditionalAddressInfo(adultNumber, childNumber, additionalInformation);
    }

    /**
     * Registers this fragment with the controller.
     */
    @Override public void attach(ActivationController controller) {
        controller.setAdditionalAddressInfoFragment(this);
    }

    @Override public void onForegrounded() {

    }
}
