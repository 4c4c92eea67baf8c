/*
 * Text input layout that keeps the edit text background's color filter as it was when an error is
 * set or the drawable state changes. Both overrides read the current filter from the child's
 * background, let the superclass run, and then put the saved filter back, so any filter the
 * superclass applies there is replaced by the saved one.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

public class NoRedBackgroundTextInputLayout extends TextInputLayout {

    public NoRedBackgroundTextInputLayout(@NonNull Context context) {
        super(context);
    }

    public NoRedBackgroundTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRedBackgroundTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        // save original colorFilter
        ColorFilter colorFilter = getBackgroundDefaultColorFilter();
        super.setError(error);
        // Restoring must come after super, or the superclass's error styling would overwrite the
        // saved filter.
        updateBackgroundColorFilter(colorFilter);
    }

    @Override
    protected void drawableStateChanged() {
        ColorFilter colorFilter = getBackgroundDefaultColorFilter();
        super.drawableStateChanged();
        updateBackgroundColorFilter(colorFilter);
    }

    private void updateBackgroundColorFilter(final ColorFilter colorFilter) {
        if (getEditText() != null && getEditText().getBackground() != null) {
            getEditText().getBackground().setColorFilter(colorFilter);
        }
    }

    /**
     * Returns null when there is no edit text or it has no background, and
     * updateBackgroundColorFilter then does nothing in the same case.
     */
    private ColorFilter getBackgroundDefaultColorFilter() {
        return getEditText() != null && getEditText().getBackground() != null
                ? DrawableCompat.getColorFilter(getEditText().getBackground())
                : null;
    }

}
