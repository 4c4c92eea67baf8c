/*
 * Collects a safe word and hands it to the controller's saveSafewordAndProceed once it is
 * non-blank and matches ValidationUtils.SAFE_WORD_REGEX. Otherwise the field gets a red outline
 * and a toast reports the invalid word. All checking happens in the submit click listener set up
 * in onCreateView, and attach registers the fragment with the controller.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.utils.ValidationUtils;

public class ActivationSafeWordFragment extends ActivationAbstractBaseFragment {

    @BindView(R.id.button_safe_word)
    Button submitButton;
    @BindView(R.id.editText_safe_word)
    TextInputEditText safeWordEditText;
    @BindView(R.id.textinputlayout_safeword)
    TextInputLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.view_activation_safe_word, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The hint is turned off on the surrounding input layout, so it shows no hint text.
        layout.setHintEnabled(false);
        submitButton.setOnClickListener(view1 -> {
            // The keyboard is hidden on every click, whether or not the word passes.
            this.hideKeyboard(view1);
            String safeWord = safeWordEditText.getText().toString();
            // The trim check rejects input such as three spaces even if the pattern alone would
            // accept it.
            if (safeWord.trim().length() == 0 || !ValidationUtils.SAFE_WORD_REGEX.matcher(safeWord).matches()) {
                this.safeWordEditText
                        .setBackgroundResource(R.drawable.white_rectangle_with_red_stroke);
                Toast.makeText(getContext(), R.string.invalid_safeword, Toast.LENGTH_LONG).show();
            } else {
                // Restores the normal outline in case an earlier attempt turned it red.
                this.safeWordEditText.setBackgroundResource(R.drawable.white_rectangle_with_stroke);
                getController().saveSafewordAndProceed(safeWord);
            }
        });
        return view;
    }

    @Override
    public void attach(ActivationController controller) {
        controller.setSafeWordFragment(this);
    }

    @Override
    public void onForegrounded() {
    }
}
