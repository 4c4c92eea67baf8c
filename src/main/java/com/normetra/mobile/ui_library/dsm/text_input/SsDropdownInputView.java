/*
 * Compound view that inflates a label, a text input layout and an auto-complete field, and turns
 * them into a single-choice dropdown. Constructors inflate the layout, then apply label, hint and
 * enabled state when attributes are given. initDropdownOptions must run before selection works: it
 * builds a DropdownMenuAdapter, stores the chosen position there and wires click handling.
 * getSelectedItem and setText read or update that adapter, and before it exists getSelectedItem
 * returns null. An item click first records its position in the adapter, then goes on to the
 * caller's listener.
 */
package com.normetra.mobile.ui_library.dsm.text_input;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SsDropdownInputViewBinding;
import com.normetra.mobile.utils.ui.UiUtils;

public class SsDropdownInputView<T> extends LinearLayout {

    @Nullable
    private SsDropdownInputViewBinding binding;
    /**
     * Null until initDropdownOptions runs; holds the selected position shown by this view.
     */
    @Nullable
    private DropdownMenuAdapter<T> adapter;
    /**
     * Caller's listener, called after the adapter has recorded the clicked position.
     */
    @Nullable
    private AdapterView.OnItemClickListener itemClickListener;

    public SsDropdownInputView(Context context) {
        super(context);
        init();
    }

    public SsDropdownInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SsDropdownInputView, 0, 0));
    }

    public SsDropdownInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SsDropdownInputView, 0, 0));
    }

    private void init() {
        // Children are added to this view itself, so the vertical orientation set next applies to
        // them.
        binding = SsDropdownInputViewBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(VERTICAL);
        setFocusableInTouchMode(true);

        // The dimension is cut to whole pixels by the int cast.
        setMinimumWidth((int) getContext().getResources().getDimension(R.dimen.padding_100));

        setDefaultFocusListener();
    }

    /**
     * Allows the instantiation of a DropdownMenuAdapter with the desired items and function as an OnItemClick listener.
     * <p>
     * This also sets a click listener on the layout that hides the keyboard and restores the list selection.
     */
    public void initDropdownOptions(@Nullable T[] values, @Nullable Integer selectedValuePosition) {
        // A null values array is treated as an empty list of options.
        if (values == null) {
            values = (T[]) new Object[0];
        }
        // Each call builds a new adapter, which replaces the earlier options and their selection.
        adapter = new DropdownMenuAdapter<>(getContext(), R.layout.dropdown_component_item, values);
        binding.textInputDropDown.setAdapter(adapter);

        View.OnClickListener dropDownClick = (view) -> {
            UiUtils.hideKeyboard(this.getContext());
            // After a 50 ms delay, highlights the selected row, or row 0 when nothing is selected.
            binding.textInputDropDown.postDelayed(() -> {
                int position = (adapter.getSelectedPosition() != null) ? adapter.getSelectedPosition() : 0;
                binding.textInputDropDown.setListSelection(position);
            }, 50);
        };

        // The handler is set on the layout, not on the text field itself.
        binding.textInputDropDownLayout.setOnClickListener(dropDownClick);

        binding.textInputDropDown.setOnItemClickListener((adapterView, view, position, id) -> {
            // Recorded before forwarding, so the caller's listener can already read
            // getSelectedItem.
            adapter.setSelectedItemPosition(position);

            if (itemClickListener != null) {
                itemClickListener.onItemClick(adapterView, view, position, id);
            }
        });

        // Negative or out-of-range positions are skipped and the new adapter stays without a
        // selection: with three values, position 3 is ignored.
        if (selectedValuePosition != null && selectedValuePosition >= 0 && selectedValuePosition < values.length) {
            // The field shows the item's toString, the same text onTextSet compares against.
            binding.textInputDropDown.setText(values[selectedValuePosition].toString());
            adapter.setSelectedItemPosition(selectedValuePosition);
        }
    }

    /**
     * Gets the values set in the AttributeSet and sets them as Views content.
     */
    private void applyAttributes(TypedArray a) {
        // The finally block recycles the TypedArray even if a setter throws.
        try {
            CharSequence labelText = a.getText(R.styleable.SsDropdownInputView_dropdownInputLabel);
            if (labelText != null) {
                setLabelText(labelText);
            }
            CharSequence hintText = a.getText(R.styleable.SsDropdownInputView_dropdownInputHint);
            if (hintText != null) {
                setHintText(hintText);
            }
            // Defaults to true and, unlike label and hint, is applied every time, which also sets
            // the enabled colours.
            boolean isEnabled = a.getBoolean(R.styleable.SsDropdownInputView_enabled, true);
            setEnabled(isEnabled);
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets the provided CharSequence as the label text.
     */
    public void setLabelText(@Nullable CharSequence text) {
        binding.labelTextview.setText(text);
        // A null label is hidden with GONE, so it takes no space.
        binding.labelTextview.setVisibility(text != null ? VISIBLE : GONE);
    }

    /**
     * Sets the provided CharSequence as the hint text.
     */
    public void setHintText(@Nullable CharSequence text) {
        binding.textInputDropDown.setHint(text);
    }

    public void setError(@Nullable CharSequence errorText) {
        // A non-null error switches the label and end icon to error colours; null restores their
        // default colour state lists.
        binding.textInputDropDownLayout.setError(errorText);

        if (errorText != null) {
            binding.labelTextview.setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.textError));
            binding.textInputDropDownLayout.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.shapeError)));
        } else {
            binding.labelTextview.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_input_text_label_color));
            binding.textInputDropDownLayout.setEndIconTintList(ContextCompat.getColorStateList(getContext(), R.color.input_text_icon_tint));
        }
    }

    public Editable getText() {
        return binding.textInputDropDown.getText();
    }

    public void setText(CharSequence value) {
        binding.textInputDropDown.setText(value);
        // Before initDropdownOptions only the text changes; afterwards the selection follows the
        // text and becomes null when no item matches.
        if (adapter != null) {
            adapter.onTextSet(value.toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.labelTextview.setEnabled(enabled);
        binding.textInputDropDownLayout.setEnabled(enabled);
        if (!enabled) {
            binding.textInputDropDownLayout.setBoxBackgroundColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.bgSurfaceLow));
            binding.textInputDropDown.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.textDisabled)));
        } else {
            binding.textInputDropDownLayout.setBoxBackgroundColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.bgSurface));
            binding.textInputDropDown.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.textSecondary)));
        }
    }

    /**
     * Returns the selected item of Dropdown Menu.
     */
    public T getSelectedItem() {
        // Returns null before initDropdownOptions runs or when the last text set matched no item.
        if (adapter != null && adapter.getSelectedPosition() != null) {
            return adapter.getItem(adapter.getSelectedPosition());
        }

        return null;
    }

    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        binding.textInputDropDown.addTextChangedListener(textWatcher);
    }

    private void setDefaultFocusListener() {
        binding.textInputDropDown.setOnFocusChangeListener((view, hasFocus) -> {
            // Marks the label activated while the field holds focus.
            binding.labelTextview.setActivated(hasFocus);
        });
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus goes to the inner field, then the layout's end icon is clicked if it is present;
        // true is returned whatever happened.
        binding.textInputDropDown.requestFocus();
        View trailingIconButton = binding.textInputDropDownLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        if (trailingIconButton != null) {
            trailingIconButton.performClick();
        }
        return true;
    }
}
