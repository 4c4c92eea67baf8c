/*
 * Card-style alert with a title, an optional body and a close button. The close button hides the
 * whole box, and registering a click listener also reveals the arrow and the troubleshoot text.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.InlineAlertBoxBinding;

public class InlineAlertBox extends CardView {
    private InlineAlertBoxBinding binding;
    private boolean dismissible = false;

    /**
     * Runs on close-button clicks; a subclass may override it to react before hiding or instead of
     * hiding.
     */
    protected void onClickX() {
        setVisibility(GONE);
    }

    public InlineAlertBox(@NonNull Context context) {
        super(context);
        // No attributes are read on this path, so the close button keeps the visibility set in the
        // inflated layout.
        init();
    }

    public InlineAlertBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.InlineAlertBox, 0, 0));
    }

    public InlineAlertBox(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.InlineAlertBox, defStyleAttr, 0));
    }

    private void init() {
        // The third argument attaches the inflated layout to this card as its child.
        binding = InlineAlertBoxBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.closeButton.setOnClickListener(view -> onClickX());
    }

    private void applyAttributes(TypedArray a) {
        try {
            // The dismissible attribute defaults to false, which hides the close button.
            boolean dismissible = a.getBoolean(R.styleable.InlineAlertBox_dismissible, false);

            binding.closeButton.setVisibility(dismissible ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        binding.closeButton.setVisibility(dismissible ? VISIBLE : GONE);
    }

    public void setTitleText(@StringRes int resId) {
        binding.textTitle.setText(resId);
    }

    public void setTitleText(CharSequence text) {
        binding.textTitle.setText(text);
    }


    public void setBodyText(CharSequence text) {
        // Null or empty text hides the body instead of showing a blank line; non-empty text makes
        // it visible again.
        if (TextUtils.isEmpty(text)) {
            binding.textBody.setVisibility(GONE);
            return;
        }
        binding.textBody.setText(text);
        binding.textBody.setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);

        // The arrow and the troubleshoot hint appear on every call, even when the listener passed
        // is null.
        binding.arrow.setVisibility(VISIBLE);
        binding.troubleshootText.setVisibility(VISIBLE);
    }
}
