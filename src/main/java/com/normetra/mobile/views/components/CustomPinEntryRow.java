/*
 * Compound row that inflates a layout with two text inputs, one for a name and one for a
 * four-digit pin, and binds them in each of its three constructors. Callers read the trimmed
 * values back as a pair or as separate strings, fill them with setFields, and cap the name length
 * with setNameLength. validateNameAndPin checks both fields for length, format and forbidden pins,
 * sets error text on the inputs, shows toasts, and returns whether the row may be saved.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.util.Pair;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.InvalidPinError;

/* Custom view that allows the user to manage the name and
code for one Custom Pin entry at a time.*/

public class CustomPinEntryRow extends LinearLayout {

    @BindView(R.id.textInputLayout_name)
    protected TextInputLayout nameLayout;

    @BindView(R.id.textInputLayout_pin)
    protected TextInputLayout valueLayout;

    public CustomPinEntryRow(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomPinEntryRow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPinEntryRow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * inflate with this row as root returns the row itself, so bind(v) fills this row's own
     * fields; the hint calls must come after bind because they use those fields.
     */
    private void init() {
        View v = inflate(getContext(), R.layout.custom_pin_entry_row, this);
        ButterKnife.bind(v);

        nameLayout.setHintEnabled(false);
        valueLayout.setHintEnabled(false);
    }

    /**
     * Both values are trimmed, so whitespace-only input comes back as an empty string, never as
     * null.
     */
    public Pair<String, String> getPair() {
        String name = nameLayout.getEditText().getText().toString().trim();
        String pin = valueLayout.getEditText().getText().toString().trim();
        return new Pair<String, String>(name, pin);
    }

    /**
     * A null pair leaves both fields as they are rather than clearing them.
     */
    public void setFields(Pair<String, String> pair) {
        if (pair != null) {
            nameLayout.getEditText().setText(pair.first);
            valueLayout.getEditText().setText(pair.second);
        }
    }

    /**
     * setFilters replaces any filters already on the name field with this single length cap, so
     * typed or pasted text beyond length characters is cut off.
     */
    public void setNameLength(int length) {
        nameLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Same trimmed read as getPair; validation calls these getters several times rather than
     * caching the values.
     */
    public String getNameString() {
        return nameLayout.getEditText().getText().toString().trim();
    }
    public String getPinString() {
        return valueLayout.getEditText().getText().toString().trim();
    }

    /**
     * Returns true only when the name passes, the pin passes, pinUnique is true and the pin is not
     * on the forbidden list. An empty name with an empty pin passes both the name and the format
     * checks. Example: name "Door" with pin "12a4" fails the four-digit check, and name "Door"
     * with an empty pin fails because a name requires a pin.
     */
    public boolean validateNameAndPin(boolean pinUnique, boolean isSP4) {
        boolean isNameValid;
        boolean isPinValid;
        boolean confirmedForbidden;

        //Regex for names
        String sp4Regex = "^[\\x20-\\x7E]{0,16}$"; //up to 16 characters, SP4 regex
        // Both patterns allow only printable ASCII from space to tilde; an empty name is accepted
        // before either pattern is tried.
        String sp3Regex = "^[\\x20-\\x7E]{0,22}$"; //up to 22 characters, other regex

        //Validate name
        isNameValid = getNameString().isEmpty() ||
                (
                        getNameString().matches(isSP4 ? sp4Regex : sp3Regex) //Regex for string length

                );

        //Validate pin
        isPinValid = !(getPinString().isEmpty() && !getNameString().isEmpty()) && //A name requires a pin
                (   getPinString().matches("^\\d{4}$") || //4 digit string
                getPinString().isEmpty()
                );

        //verify that pin isn't one of the forbidden pins
        confirmedForbidden = InvalidPinError.FORBIDDEN_PINS.contains(getPinString());


        //Set name and pin error text
        nameLayout.setError(isNameValid ? null : getResources().getString(R.string.invalid_name));
        // The name toast does not depend on the pin branch below, so a row with both problems can
        // show two toasts.
        if (!isNameValid) {
            Toast.makeText(getContext(), R.string.invalid_name, Toast.LENGTH_SHORT).show();
        }

        // Pin problems are reported in a fixed order, uniqueness first, then format, then the
        // forbidden list, so at most one pin toast appears; all three set the same invalid-pin
        // error text.
        if (!pinUnique) {
            valueLayout.setError(getResources().getString(R.string.invalid_pin));
            Toast.makeText(getContext(), R.string.pin_must_be_unique, Toast.LENGTH_SHORT).show();
        } else if (!isPinValid) {
            valueLayout.setError(getResources().getString(R.string.invalid_pin));
            Toast.makeText(getContext(), R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        } else if (confirmedForbidden) {
            valueLayout.setError(getResources().getString(R.string.invalid_pin));
            Toast.makeText(getContext(), R.string.forbidden_pin_1234, Toast.LENGTH_SHORT).show();
        } else {
            // Besides clearing the text, error display is switched off so no empty error line
            // stays under the pin field.
            valueLayout.setError(null);
            valueLayout.setErrorEnabled(false);
        }
        return isNameValid && isPinValid && pinUnique && !confirmedForbidden;
    }
}
