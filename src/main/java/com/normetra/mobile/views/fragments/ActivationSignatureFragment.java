/*
 * Collects a typed signature and hands it to the ActivationController to activate the system.
 * Pressing the submit button hides the keyboard and passes the field's text to
 * activateSystemAndProceed. attach registers this fragment with the controller, and
 * setSignatureError and setButtonState let it show an error or change the button state.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

public class ActivationSignatureFragment extends ActivationAbstractBaseFragment
{

    @BindView(R.id.textView_signature_instructions)
    TextView instructions;

    @BindView(R.id.button_signature)
    ButtonWithLoading submitButton;

    @BindView(R.id.editText_signature)
    TextInputEditText editText;

    @BindView(R.id.textinputlayout_signature)
    TextInputLayout layout;


    public ActivationSignatureFragment()
    {
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        final ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.view_activation_signature, container, false);

        unbinder = ButterKnife.bind(this, view);

        // With the hint disabled, the layout shows no floating hint label.
        layout.setHintEnabled(false);
        // LinkMovementMethod makes links in the instructions text clickable.
        instructions.setMovementMethod(LinkMovementMethod.getInstance());
        submitButton.setText(R.string.signature_button_label);
        submitButton.setOnClickListener(buttonView ->
                                        {
                                            hideKeyboard(buttonView);
                                            // The text is passed on unchanged, empty or not; no
                                            // checking happens in this fragment.
                                            final String signature = editText.getText().toString();
                                            getController().activateSystemAndProceed(signature);
                                        }
        );

        return view;
    }


    @Override
    public void onForegrounded()
    {
    }


    public void setSignatureError(@Nullable CharSequence error)
    {
        // Delegates to UiUtils.setTextFieldError with the layout and field; a null error is passed
        // through as is.
        UiUtils.setTextFieldError(error, layout, editText);
    }


    public void setButtonState(@NonNull ButtonWithLoading.ButtonState buttonState)
    {
        submitButton.setButtonState(buttonState);
    }


    @Override
    public void attach(ActivationController controller)
    {
        controller.setSignatureFragment(this);
    }

}
