/*
 * Deprecated compound text field: inflates a label plus a Material text input layout and edit text
 * into this vertical LinearLayout, and offers setters that forward to them. Attribute constructors
 * read end icon, label, hint, helper text, length limits, input type, IME action, counter, enabled
 * state and multiline, applying most only when set. The label's activated state follows the edit
 * text's focus through a listener that also passes events to an optional caller listener. Setting
 * a label or a caller listener installs that listener again. setCounterMaxLength also caps input
 * length, and a later setMaxLength replaces that cap.
 */
package com.normetra.mobile.ui_library.dsm.text_input;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SsTextInputViewGroupBinding;

@kotlin.Deprecated(message = "Please use com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView instead")
public class SsTextInputViewGroup extends LinearLayout {

    /**
     * Minimum number of visible lines for a multiline field.
     */
    private static final int MIN_LINES = 3;

    @Nullable
    private SsTextInputViewGroupBinding binding;
    @Nullable
    private View.OnFocusChangeListener callerOnFocusChangeListener;

    public SsTextInputViewGroup(Context context) {
        super(context);
        init();
    }

    public SsTextInputViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SsTextInputViewGroup, 0, 0));
    }

    public SsTextInputViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SsTextInputViewGroup, 0, 0));
    }

    private void init() {
        binding = SsTextInputViewGroupBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(VERTICAL);
        setFocusableInTouchMode(true);
    }

    /**
     * Gets the values set in the AttributeSet and sets them as Views content.
     */
    private void applyAttributes(TypedArray a) {
        try {
            // Only a mode other than none is applied, and it is applied before input type and
            // multiline are set.
            int endIconMode = a.getInt(R.styleable.SsTextInputViewGroup_endIconType, TextInputLayout.END_ICON_NONE);
            if (endIconMode != TextInputLayout.END_ICON_NONE) {
                setEndIconMode(endIconMode);
            }
            CharSequence labelText = a.getText(R.styleable.SsTextInputViewGroup_labelText);
            if (labelText != null) {
                setLabelText(labelText);
            }
            CharSequence hintText = a.getText(R.styleable.SsTextInputViewGroup_hintText);
            if (hintText != null) {
                setHintText(hintText);
            }
            CharSequence helperText = a.getText(R.styleable.SsTextInputViewGroup_helperText);
            if (helperText != null) {
                setHelperText(helperText);
            }
            // 0 means no limit, since setMaxLength ignores values that are not above zero.
            int maxInputLength = a.getInt(R.styleable.SsTextInputViewGroup_maxLength, 0);
            setMaxLength(maxInputLength);
            // -1 marks an unset attribute, so the edit text keeps the input type from its layout.
            int inputType = a.getInt(R.styleable.SsTextInputViewGroup_inputType, -1);
            if (inputType != -1) {
                setInputType(inputType);
            }
            int imeOptionsAction = a.getInt(R.styleable.SsTextInputViewGroup_imeOptionsAction, -1);
            if (imeOptionsAction != -1) {
                setImeOptions(imeOptionsAction);
            }
            // A counter limit also installs a length filter, replacing the one from maxLength just
            // above.
            int counterMaxSize = a.getInt(R.styleable.SsTextInputViewGroup_counterMaxLength, 0);
            if (counterMaxSize > 0) {
                setCounterMaxLength(counterMaxSize);
            }
            boolean isEnabled = a.getBoolean(R.styleable.SsTextInputViewGroup_enabled, true);
            // setEnabled runs only for false, so an enabled view keeps its layout colours rather
            // than those set by setEnabled(true).
            if (!isEnabled) {
                setEnabled(isEnabled);
            }

            // Always applied, so without the attribute the field is made single line.
            boolean multiline = a.getBoolean(R.styleable.SsTextInputViewGroup_multiline, false);
            setMultiline(multiline);
        } finally {
            a.recycle();
        }
    }

    public void setMultiline(boolean multiline) {
        if (multiline) {
            // Multiline means at least three lines, no height limit, text at the start edge and
            // vertical scrolling inside the field.
            binding.textInputEditText.setMinLines(MIN_LINES);
            binding.textInputEditText.setMaxLines(Integer.MAX_VALUE);
            binding.textInputEditText.setGravity(Gravity.START);
            binding.textInputEditText.setSingleLine(false);
            binding.textInputEditText.setScroller(new Scroller(getContext()));
            binding.textInputEditText.setVerticalScrollBarEnabled(true);
            binding.textInputEditText.setMovementMethod(new ScrollingMovementMethod());
        } else {
            // setSingleLine replaces the transformation method, so a password transformation is
            // read first and put back to keep the text hidden.
            TransformationMethod transformationMethod = binding.textInputEditText.getTransformationMethod();
            binding.textInputEditText.setSingleLine(true);
            if (transformationMethod instanceof PasswordTransformationMethod) {
                binding.textInputEditText.setTransformationMethod(transformationMethod);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.labelTextview.setEnabled(enabled);
        binding.textInputLayout.setEnabled(enabled);
        if (!enabled) {
            binding.textInputLayout.setBoxBackgroundColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_gray_cool));
            binding.textInputEditText.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_gray_light)));
        } else {
            binding.textInputLayout.setBoxBackgroundColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_white));
            binding.textInputEditText.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_gray_medium)));
        }
    }

    /**
     * Sets the provided CharSequence as the input text.
     * @param value is the CharSequence
     */
    public void setText(CharSequence value) {
        binding.textInputEditText.setText(value);
    }

    /**
     * Sets the provided string resource as the input text.
     * @param stringResource value is the string resource
     */
    public void setText(@StringRes int stringResource) {
        binding.textInputEditText.setText(stringResource);
    }

    public Editable getText() {
        return binding.textInputEditText.getText();
    }

    /**
     * Sets the provided CharSequence as the label text.
     * @param text value is the CharSequence
     */
    public void setLabelText(@Nullable CharSequence text) {
        binding.labelTextview.setText(text);
        // A null label is hidden with GONE; the string resource overload always shows the label.
        binding.labelTextview.setVisibility(text != null ? VISIBLE : GONE);

        // Installs the focus listener again so the label's activated state follows focus.
        setupFocusChangeListener();
    }

    /**
     * Sets the provided string resource as the label.
     * @param stringResource is the string resource
     */
    public void setLabelText(@StringRes int stringResource) {
        binding.labelTextview.setText(stringResource);
        binding.labelTextview.setVisibility(VISIBLE);
        setupFocusChangeListener();
    }

    /**
     * Sets the provided CharSequence as the hint text.
     * @param text is the CharSequence
     */
    public void setHintText(@Nullable CharSequence text) {
        binding.textInputEditText.setHint(text);
    }

    /**
     * Sets the provided string resource as the input hint.
     * @param stringResource is the string resource
     */
    public void setHintText(@StringRes int stringResource) {
        binding.textInputEditText.setHint(stringResource);
    }

    /**
     * Sets the InputEditText end icon mode.
     * @param endIconMode is the TextInputLayout end icon mode
     */
    public void setEndIconMode(@TextInputLayout.EndIconMode int endIconMode) {
        binding.textInputLayout.setEndIconMode(endIconMode);
        // Password toggle mode gets the app's own toggle drawable; other modes keep the library
        // default.
        if (endIconMode == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            binding.textInputLayout.setEndIconDrawable(R.drawable.password_toggle_icon);
        }
    }

    public void setError(@Nullable CharSequence errorText) {
        binding.textInputLayout.setError(errorText);

        // A non-null error gives the label and end icon the error colour; null restores their
        // default colour state lists.
        if (errorText != null) {
            binding.labelTextview.setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_red_base));
            binding.textInputLayout.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_red_base)));
        } else {
            binding.labelTextview.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_input_text_label_color));
            binding.textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(getContext(), R.color.input_text_icon_tint));
        }
    }

    /**
     * Sets a CharSequence as the helper text.
     * @param helperText is the CharSequence.
     */
    public void setHelperText(@Nullable CharSequence helperText) {
        binding.textInputLayout.setHelperText(helperText);
    }

    /**
     * Sets a String resource as the helper text.
     * @param helperString is the String resource.
     */
    public void setHelperText(@StringRes int helperString) {
        // Resolved with getText rather than getString, so styling in the resource is kept.
        CharSequence charSequence = getContext().getResources().getText(helperString);
        binding.textInputLayout.setHelperText(charSequence);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with one length filter; zero or negative values
        // leave the filters as they are. For example, setMaxLength(10) stops input at 10
        // characters.
        if (maxLength > 0) {
            binding.textInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setInputType(int inputType) {
        binding.textInputEditText.setInputType(inputType);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        binding.textInputEditText.addTextChangedListener(textWatcher);
    }

    public void setFocusChangeListener(@Nullable View.OnFocusChangeListener onFocusChangeListener) {
        // The listener reads this field at each focus change, so a new value takes effect at once;
        // setup is still called so the label tracking is in place.
        this.callerOnFocusChangeListener = onFocusChangeListener;

        setupFocusChangeListener();
    }

    public void setupFocusChangeListener() {
        // Replaces any focus listener set directly on the edit text.
        binding.textInputEditText.setOnFocusChangeListener((view, hasFocus) -> {
            binding.labelTextview.setActivated(hasFocus);
            if (callerOnFocusChangeListener != null) {
                callerOnFocusChangeListener.onFocusChange(view, hasFocus);
            }
        });
    }

    /**
     * Sets an OnEditorActionListener on the TextInputEditText
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        binding.textInputEditText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Sets the IME options for the keyboard's Enter (next) button
     * @param imeOptionsAction is the options as defined in EditorInfo.IME_
     */
    public void setImeOptions(int imeOptionsAction) {
        binding.textInputEditText.setImeOptions(imeOptionsAction);
    }

    /**
     * Sets the maximum length for the character counter
     * @param counterMaxLength int value representing the maximum number of characters
     */
    public void setCounterMaxLength(int counterMaxLength) {
        // Turns the counter on and caps input at the same length, replacing any filter set by
        // setMaxLength.
        binding.textInputLayout.setCounterEnabled(true);
        binding.textInputLayout.setCounterMaxLength(counterMaxLength);
        setMaxLength(counterMaxLength);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus always goes to the edit text and true is returned, whatever the direction or
        // rectangle.
        binding.textInputEditText.requestFocus();
        return true;
    }
}
