/*
 * Builds a help dialog body from an inflated binding that holds a title, a body text, a row of up
 * to two action buttons and a call link. Every constructor ends in init, which inflates the layout
 * and hides both buttons. The convenience constructors then fill in the texts and reveal only the
 * buttons they are given. The two-button one does this by first running the one-button one.
 */
package com.normetra.mobile.ui_library.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.normetra.mobile.databinding.HelpDialogViewBinding;
import com.normetra.mobile.utils.Utility;

/**
 * FrameLayout container for all the help dialog logic
 */
@Deprecated
public class HelpDialogView extends FrameLayout {

    private HelpDialogViewBinding binding;

    /**
     * Support one button action
     */
    public HelpDialogView(Context context, String title, String body, Pair<String, View.OnClickListener> button) {
        // Runs init through the single-argument constructor, so the binding exists and both
        // buttons start hidden before they are filled in. Each Pair carries the label as first and
        // the click listener as second.
        this(context);
        binding.titleView.setText(title);
        binding.bodyView.setText(body);
        binding.actionButtons.setVisibility(VISIBLE);
        binding.actionButtons.setPrimaryButtonText(button.first);
        binding.actionButtons.setPrimaryButtonOnClickListener(button.second);
        binding.actionButtons.setPrimaryButtonVisibility(VISIBLE);
    }

    /**
     * Support two button action
     **/
    public HelpDialogView(Context context, String title, String body, Pair<String, View.OnClickListener> primaryButton, Pair<String, View.OnClickListener> secondaryButton) {
        this(context, title, body, primaryButton);
        binding.actionButtons.setSecondaryButtonText(secondaryButton.first);
        binding.actionButtons.setSecondaryButtonOnClickListener(secondaryButton.second);
        binding.actionButtons.setSecondaryButtonVisibility(VISIBLE);
    }

    public HelpDialogView(final Context context) {
        super(context);
        init();
    }

    public HelpDialogView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HelpDialogView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = HelpDialogViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Initially hide buttons
        binding.actionButtons.setPrimaryButtonVisibility(GONE);
        binding.actionButtons.setSecondaryButtonVisibility(GONE);

        // The context is cast to Activity when the link is tapped, so this view expects to be
        // created with an Activity context.
        binding.linkCallNumber.setOnClickListener(v -> Utility.callServiceNumber((Activity) getContext(), Utility.PhoneNumber.CUSTOMER_SUPPORT));
    }

}
