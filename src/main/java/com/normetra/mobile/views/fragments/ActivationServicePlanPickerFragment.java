/*
 * Lets the user either pick one of two service plans or enter an already-purchased activation
 * code, and reports the choice to the ActivationController. onCreateView fills both
 * PlanSummaryView panels from string resources and asks the controller to update prices, which
 * setFirstPlanPrice and setSecondPlanPrice write into the panels. Each panel's choose button calls
 * savePlanAndMoveToPayment with MONITORING or INTERACTIVE. The code field is forced to upper case,
 * limited to nine characters and auto-hyphenated; submitAlreadyPurchased strips hyphens and
 * submits only eight-character codes. setActivationCodeButtonState and setEntryFieldError let the
 * controller update the button and the error outline.
 */
package com.normetra.mobile.views.fragments;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.models.ServicePlan;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.PlanSummaryView;

public class ActivationServicePlanPickerFragment extends ActivationAbstractBaseFragment
{

    @BindView(R.id.editText_already_purchased_code)
    TextInputEditText activationCodeEditText;

    @BindView(R.id.button_submit_already_purchased)
    ButtonWithLoading buttonWithLoading;

    @BindView(R.id.first_plan_view)
    PlanSummaryView firstPlan;

    @BindView(R.id.second_plan_view)
    PlanSummaryView secondPlan;

    @BindView(R.id.textInputLayout_already_purchased_code)
    TextInputLayout textInputLayout;


    public ActivationServicePlanPickerFragment()
    {
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(
                R.layout.view_activation_service_plan_picker, container, false);

        unbinder = ButterKnife.bind(this, viewGroup);

        Resources resources = getResources();

        // Titles go through Html.fromHtml, so markup in the plan name strings is rendered;
        // descriptions are set as plain strings.
        firstPlan.setTitle(Html.fromHtml(resources.getString(R.string.first_plan_name)));
        firstPlan.setDescription(resources.getString(R.string.first_plan_description));

        secondPlan.setTitle(Html.fromHtml(resources.getString(R.string.second_plan_name)));
        secondPlan.setDescription(resources.getString(R.string.second_plan_description));

        // The price setters below write into firstPlan and secondPlan, which are bound by this
        // point.
        getController().updatePrices();

        // Both panels contain the same id button_choose_plan, so each lookup is scoped to its own
        // PlanSummaryView rather than the whole layout.
        ButterKnife.findById(firstPlan, R.id.button_choose_plan)
                   .setOnClickListener(view -> getController().savePlanAndMoveToPayment(
                           ServicePlan.ServicePlanType.MONITORING));
        ButterKnife.findById(secondPlan, R.id.button_choose_plan)
                   .setOnClickListener(view -> getController().savePlanAndMoveToPayment(
                           ServicePlan.ServicePlanType.INTERACTIVE));


        // Nine characters allows an eight-character code plus one hyphen; the filters also apply
        // to the hyphen the watcher inserts, so it counts toward the nine.
        activationCodeEditText.setFilters(
                new InputFilter[]{ new InputFilter.AllCaps(), new InputFilter.LengthFilter(9) });
        // Inserts a hyphen after the fourth character while the user types forward
        activationCodeEditText.addTextChangedListener(new TextWatcher()
        {
            // Position of the hyphen: it follows the first four characters, e.g. ABCD becomes
            // ABCD-.
            final int lengthBeforeHyphen = 4;
            int lengthBefore = 0;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Remembered so afterTextChanged can tell growth (typing or pasting) from
                // deletion; deleting never adds a hyphen, so backspacing over one stays possible.
                this.lengthBefore = s.length();
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }


            @Override
            public void afterTextChanged(Editable s)
            {
                if (lengthBefore < s.length())
                {
                    // Typing the fourth character, e.g. going from ABC to ABCD, appends the hyphen
                    // to give ABCD-.
                    if (s.length() == lengthBeforeHyphen)
                    {
                        s.append("-");
                    }
                    if (s.length() > lengthBeforeHyphen)
                    {
                        // Covers text that jumped past length four in one change: pasting ABCD1
                        // leaves the digit 1 at index 4, so a hyphen is inserted there, giving
                        // ABCD-1. A letter at index 4 gets no hyphen. After the append above,
                        // index 4 already holds the hyphen, so no second one is added.
                        if (Character.isDigit(s.charAt(lengthBeforeHyphen)))
                        {
                            s.insert(lengthBeforeHyphen, "-");
                        }
                    }
                }

                // Any edit clears a shown error, so the red outline goes away as soon as the user
                // starts correcting the code.
                if (textInputLayout.isErrorEnabled())
                {
                    setEntryFieldError(null);
                    textInputLayout.setErrorEnabled(false);
                }
            }
        });

        buttonWithLoading.setText(R.string.button_text_next);
        buttonWithLoading.setButtonTypeface(Typeface.DEFAULT_BOLD);
        buttonWithLoading.setOnClickListener(view -> submitAlreadyPurchased());


        // Zeroes the margins of the button inside ButtonWithLoading; the cast requires its layout
        // params to be FrameLayout.LayoutParams.
        final FrameLayout.LayoutParams marginLayoutparams =
                (FrameLayout.LayoutParams) buttonWithLoading.getButtonLayoutparams();
        marginLayoutparams.setMargins(0, 0, 0, 0);
        buttonWithLoading.setButtonLayoutParams(marginLayoutparams);

        textInputLayout.setHintEnabled(false);

        // Resets any error state so a new view starts with the plain outline; setEntryFieldError
        // also sets the button to ENABLED.
        if (textInputLayout.isErrorEnabled())
        {
            setEntryFieldError(null);
            textInputLayout.setErrorEnabled(false);
        }

        return viewGroup;
    }


    @Override
    public void onForegrounded()
    {
    }


    public void setFirstPlanPrice(Double price)
    {
        // The monthly_price resource string is the format pattern for the price; both setters
        // differ only in which panel receives the text.
        @SuppressLint("StringFormatInvalid") final String formatString =
                String.format(getResources().getString(R.string.monthly_price), price);

        firstPlan.setPrice(formatString);
    }


    public void setSecondPlanPrice(Double price)
    {
        @SuppressLint("StringFormatInvalid") final String formatString =
                String.format(getResources().getString(R.string.monthly_price), price);

        secondPlan.setPrice(formatString);
    }


    public void submitAlreadyPurchased()
    {
        hideKeyboard(activationCodeEditText);

        // Hyphens are removed before the length check, so ABCD-1234 becomes ABCD1234 (eight) and
        // is submitted, while ABCD-123 (seven) shows the invalid-code error.
        final String trimmed = activationCodeEditText.getText().toString().replace("-", "");

        if (trimmed.length() != 8)
        {
            setEntryFieldError(getString(R.string.invalid_activation_code));
        }
        else
        {
            getController().submitAlreadyPurchasedPlan(trimmed);
        }
    }


    public void setActivationCodeButtonState(@NonNull ButtonWithLoading.ButtonState buttonState)
    {
        buttonWithLoading.setButtonState(buttonState);
    }


    /**
     * A null message clears the error, restores the plain outline and turns error display off; any
     * other message shows it with a red outline. Both paths set the button back to ENABLED, so a
     * loading button becomes usable again.
     */
    public void setEntryFieldError(@Nullable CharSequence errorMessage)
    {
        textInputLayout.setError(errorMessage);

        if (errorMessage == null)
        {
            activationCodeEditText
                    .setBackgroundResource(R.drawable.white_rectangle_with_stroke);
            textInputLayout.setErrorEnabled(false);
        }
        else
        {
            activationCodeEditText
                    .setBackgroundResource(R.drawable.white_rectangle_with_red_stroke);
        }
        buttonWithLoading.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
    }


    @Override
    public void attach(ActivationController controller)
    {
        controller.setPlanPickerFragment(this);
    }

}
