/*
 * Builds the credit-card entry form: a card number field, CVV field, month and year spinners, and
 * four issuer logos. As the number is typed, the issuer is detected and its logo is highlighted.
 * prepopulate fills the form from a saved PaymentProfile and locks the number field to show a
 * last-four preview. The createPaymentProfile overloads validate the fields, showing inline
 * errors, and throw IllegalArgumentException with one of the message constants on failure. Both
 * overloads finish in createPaymentProfileInternal, which checks the expiry date and copies the
 * expiry and CVV into the returned profile.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.crashlytics.android.Crashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.models.enums.CreditCardIssuer;
import com.normetra.mobile.models.enums.PaymentType;
import com.normetra.mobile.utils.ValidationUtils;

import java.util.Calendar;

public class CreditCardInputView extends LinearLayout {
    /**
     * These strings become the messages of the IllegalArgumentException thrown by the
     * createPaymentProfile methods, so callers can tell which check failed.
     */
    public static final String INVALID_NUMBER_AND_CVV_FIELD = "Card number and CVV validation failed.";
    public static final String INVALID_CVV_FIELD = "CVV field validation failed.";
    public static final String INVALID_NUMBER_FIELD = "CC number validation failed.";
    public static final String INVALID_EXPIRATION_DATE = "Expiration date is invalid.";

    @BindView(R.id.textInputLayout_credit_card_number)
    TextInputLayout creditCardLayout;
    @BindView(R.id.editText_credit_card_number)
    TextInputEditText creditCardNumber;
    @BindView(R.id.spinner_credit_card_month)
    Spinner monthSpinner;
    @BindView(R.id.spinner_credit_card_year)
    Spinner yearSpinner;
    @BindView(R.id.textInputLayout_CVV)
    TextInputLayout cvvLayout;
    @BindView(R.id.editText_CVV)
    TextInputEditText cvvEditText;
    @BindView(R.id.imageView_visa_logo)
    ImageView visaLogo;
    @BindView(R.id.imageView_mastercard_logo)
    ImageView mastercardLogo;
    @BindView(R.id.imageView_discover_logo)
    ImageView discoverLogo;
    @BindView(R.id.imageView_amex_logo)
    ImageView amexLogo;
    ArrayAdapter<CharSequence> monthAdapter;
    ArrayAdapter<CharSequence> yearAdapter;

    /**
     * Minimum CVV lengths after trimming; AMEX needs the longer one, every other issuer the
     * shorter.
     */
    private final int CVV_LENGTH = 3;
    private final int AMEX_CVV_LENGTH = 4;

    public CreditCardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void init() {
        inflate(getContext(), R.layout.view_input_credit_card_details, this);

        // In the layout editor preview, binding and spinner setup are skipped, so the bound fields
        // stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            creditCardLayout.setHintEnabled(false);
            cvvLayout.setHintEnabled(false);
            initSpinners();
        }
    }

    /**
     * The matching issuer's logo is drawn fully opaque and the other three at 0.2 alpha; a null or
     * unrecognised issuer dims all four.
     */
    public void setActiveCreditCardLogo(CreditCardIssuer type) {
        visaLogo.setAlpha(type == CreditCardIssuer.VISA ? 1f : .2f);
        mastercardLogo.setAlpha(type == CreditCardIssuer.MASTERCARD ? 1f : .2f);
        discoverLogo.setAlpha(type == CreditCardIssuer.DISCOVER ? 1f : .2f);
        amexLogo.setAlpha(type == CreditCardIssuer.AMEX ? 1f : .2f);
    }

    private void initSpinners() {
        monthAdapter = ArrayAdapter.createFromResource(getContext(), R.array.months, R.layout.simple_spinner_item);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);

        // The year list holds 30 consecutive years starting at the current one, so if the current
        // year is Y the entries run from Y to Y+29 and no past year can be chosen.
        String[] years = new String[30];
        Calendar c = Calendar.getInstance();
        int startYear = c.get(Calendar.YEAR);
        for (int i = 0; i < 30; i++)
            years[i] = Integer.valueOf(i + startYear).toString();
        yearAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
    }

    @OnTextChanged(value = R.id.editText_credit_card_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void updateCreditCard(Editable text) {
        // Runs after every edit, re-detecting the issuer from the whole current text.
        setActiveCreditCardLogo(CreditCardIssuer.getTypeFromNumber(text.toString()));
    }

    public void clearAllFields() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it is used directly as the spinner position for the
        // current month.
        int month = c.get(Calendar.MONTH);
        monthSpinner.setSelection(month, false);
        String year = c.get(Calendar.YEAR) + "";
        // The adapter finds the year by its string, so the current year is converted to text
        // first.
        yearSpinner.setSelection(yearAdapter.getPosition(year), false);
        creditCardNumber.setText("");
        creditCardNumber.setEnabled(true);
        creditCardNumber.setAlpha(1f);
        cvvEditText.setText("");
    }

    public void prepopulate(PaymentProfile profile) {
        // Resetting first means any expiry part missing from the profile falls back to the current
        // month and year, and the number field starts editable and empty.
        clearAllFields();
        if (profile == null) {
            Crashlytics.log("Attempted to edit an existing payment method, but that payment method was null.");
        } else {
            if (profile.getLastFour() != null) {
                String ccEndDigits = getResources().getString(R.string.cc_preview_string, profile.getLastFour());
                // The number field holds only a formatted preview of the last four digits and is
                // disabled and dimmed so it cannot be edited.
                creditCardNumber.setText(ccEndDigits);
                creditCardNumber.setEnabled(false);
                creditCardNumber.setAlpha(.2f);
                setActiveCreditCardLogo(profile.getCcType());
            }

            if (profile.getExpMonth() != null) {
                // For example, a stored month of 12 selects spinner position 11.
                int expMonth = profile.getExpMonth() - 1; // array starts at 0
                monthSpinner.setSelection(expMonth, false);
            }
            if (profile.getExpYear() != null) {
                String expYear = profile.getExpYear().toString();
                yearSpinner.setSelection(yearAdapter.getPosition(expYear), false);
            }
        }
    }

    /**
     * Checks only the CVV against the given issuer and never reads or sets the card number, so it
     * can be used when the number field holds only a preview.
     */
    public PaymentProfile createPaymentProfile(CreditCardIssuer type) throws IllegalArgumentException {
        PaymentProfile _accountProfileRequest = new PaymentProfile();

        if (!validateCVV(cvvEditText.getText().toString(), type)) {
            throw new IllegalArgumentException(INVALID_CVV_FIELD);
        }

        _accountProfileRequest.setCcType(type);
        return createPaymentProfileInternal(_accountProfileRequest);
    }

    public PaymentProfile createPaymentProfile() throws IllegalArgumentException {
        PaymentProfile _accountProfileRequest = new PaymentProfile();
        String cvv = cvvEditText.getText().toString();
        String ccString = creditCardNumber.getText().toString();
        CreditCardIssuer type = CreditCardIssuer.getTypeFromNumber(ccString);
        // Both checks run before anything is thrown, because each one updates its own field's
        // error display; this way both fields show an error when both are invalid.
        boolean validCC = validateCC(ccString);
        boolean validCVV = validateCVV(cvv, type);

        // The order of these checks picks the message: both failing gives the combined message,
        // otherwise the single failing field is named.
        if (!validCC && !validCVV) {
            throw new IllegalArgumentException(INVALID_NUMBER_AND_CVV_FIELD);
        } else if (!validCC) {
            throw new IllegalArgumentException(INVALID_NUMBER_FIELD);
        } else if (!validCVV) {
            throw new IllegalArgumentException(INVALID_CVV_FIELD);
        }

        _accountProfileRequest.setCcType(type);
        _accountProfileRequest.setCcNumber(ccString);
        return createPaymentProfileInternal(_accountProfileRequest);
    }

    private PaymentProfile createPaymentProfileInternal(PaymentProfile _accountProfileRequest) throws IllegalArgumentException {
        String cvv = cvvEditText.getText().toString();
        _accountProfileRequest.setPaymentType(PaymentType.CREDIT_CARD);

        // parseInt needs the selected spinner entries to be numeric strings; the month entry is
        // read as 1 to 12.
        Integer expiryMonth = Integer.parseInt(monthSpinner.getSelectedItem().toString());
        Integer expiryYear = Integer.parseInt(yearSpinner.getSelectedItem().toString());
        if (!validateExpiration(expiryMonth, expiryYear)) {
            throw new IllegalArgumentException(INVALID_EXPIRATION_DATE);
        } else {
            _accountProfileRequest.setExpMonth(expiryMonth);
            _accountProfileRequest.setExpYear(expiryYear);
            _accountProfileRequest.setCvv(cvv);
        }

        return _accountProfileRequest;
    }

    /**
     * Returns true when the expiry year is later than the current year, or is the same year with
     * an expiry month at or after the current month. For example, if the current month is 5, month
     * 5 of this year passes and month 4 fails.
     */
    private boolean validateExpiration(Integer expMonth, Integer expYear) {
        Calendar c = Calendar.getInstance(); //current date w/ user's Locale

        int currentMonth = c.get(Calendar.MONTH) + 1; // Jan = 1, Dec = 12, like expMonth
        int currentYear = c.get(Calendar.YEAR);
        if (currentYear < expYear || (currentYear == expYear && currentMonth <= expMonth)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result is also shown in the UI: a valid number clears the field's error, an invalid one
     * shows the number error text.
     */
    public boolean validateCC(String ccno) {
        boolean valid = ValidationUtils.isCreditCardValid(ccno);
        displayCreditCardError(valid ? null : getResources().getString(R.string.credit_card_number_error));
        return valid;
    }

    public boolean validateCVV(String cvv, CreditCardIssuer type) {
        // The check uses the trimmed length: "123" passes for VISA but fails for AMEX, which needs
        // four characters; a longer string passes the length check for any issuer.
        boolean valid = (cvv.trim().length() >= CVV_LENGTH && (type != CreditCardIssuer.AMEX || cvv.trim().length() >= AMEX_CVV_LENGTH));
        displayCVVError(valid ? null : getResources().getString(R.string.invalid_cvv));
        return valid;
    }

    /**
     * Returns true when an error is now showing. A null message clears the error, turns error
     * display off and restores the normal stroke background; any other message shows that message
     * with a red stroke.
     */
    public boolean displayCreditCardError(@Nullable CharSequence s) {
        creditCardLayout.setError(s);
        if (s == null) {
            creditCardNumber.setBackgroundResource(R.drawable.white_rectangle_with_stroke);
            creditCardLayout.setErrorEnabled(false);
            return false;
        } else {
            creditCardNumber.setBackgroundResource(R.drawable.white_rectangle_with_red_stroke);
            return true;
        }
    }

    public boolean displayCVVError(@Nullable CharSequence s) {
        cvvLayout.setError(s);
        if (s == null) {
            cvvEditText.setBackgroundResource(R.drawable.white_rectangle_with_stroke);
            cvvLayout.setErrorEnabled(false);
            return false;
        } else {
            cvvEditText.setBackgroundResource(R.drawable.white_rectangle_with_red_stroke);
            return true;
        }
    }

    /**
     * Uses the null path of both display methods to reset the number and CVV fields to their
     * non-error look.
     */
    public void clearErrors() {
        displayCreditCardError(null);
        displayCVVError(null);
    }
}
