/*
 * TextInputLayout that, after error or helper text is set, zeroes the left padding of the
 * container holding that message. Each override calls the superclass first, then finds the message
 * view by the Material library's id and passes it to one shared padding helper.
 */
package com.normetra.mobile.ui_library.dsm.text_input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

public class SsTextInputLayout extends TextInputLayout {
    public SsTextInputLayout(Context context) {
        super(context);
    }

    public SsTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SsTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);

        // When no such view is found the helper gets null and does nothing.
        AppCompatTextView errorView = findViewById(R.id.textinput_error);
        adjustViewPadding(errorView);
    }

    @Override
    public void setHelperText(@Nullable CharSequence helperText) {
        super.setHelperText(helperText);

        AppCompatTextView helperTextView = findViewById(R.id.textinput_helper_text);
        adjustViewPadding(helperTextView);
    }

    private static void adjustViewPadding(AppCompatTextView textView) {
        if (textView != null) {
            // Takes the message view's grandparent as a LinearLayout; only its left padding is
            // zeroed, and top, right and bottom are kept.
            LinearLayout indicatorArea = (LinearLayout) textView.getParent().getParent();
            indicatorArea.setPadding(
                    0,
                    indicatorArea.getPaddingTop(),
                    indicatorArea.getPaddingRight(),
                    indicatorArea.getPaddingBottom()
            );
        }
    }
}
