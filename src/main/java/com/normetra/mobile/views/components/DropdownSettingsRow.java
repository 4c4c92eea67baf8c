/*
 * Settings row built on SettingsRow that pairs an expand button with a view the caller supplies.
 * After setToggleView the button alternates between showView and hideView: each one shows or hides
 * the toggle view, fades the inherited value text out or in, rotates the button to 180 or 0
 * degrees over 500 ms, and points the button's click listener at the opposite method.
 * getLayoutResource returns the dropdown layout for this subclass.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.normetra.mobile.R;

/*  Settings row with an expand button that shows or hides a toggle view
*/

public class DropdownSettingsRow extends SettingsRow {

    @BindView(R.id.button_setting_expand)
    protected ImageButton button;
    private View toggleView;

    public DropdownSettingsRow(@NonNull Context context) {
        super(context);
    }

    public DropdownSettingsRow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownSettingsRow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before showView or hideView, which both use toggleView; the view starts hidden, so
     * the first click expands it.
     */
    public void setToggleView(View view) {
        toggleView = view;
        toggleView.setVisibility(GONE);
        button.setOnClickListener(v -> {
            showView();
        });
    }

    public void setValue(CharSequence s) {
        valueTextView.setText(s);
    }

    public void setValue(@StringRes int stringId) {
        valueTextView.setText(stringId);
    }

    public void hideView() {
        toggleView.setVisibility(GONE);

        // The value text becomes visible when its fade-in starts, while showView makes it
        // invisible only after its fade-out ends, so the text never pops in or out before it
        // fades.
        valueTextView.animate()
                .alpha(1f)
                .setDuration(500)
                .withStartAction(() -> valueTextView.setVisibility(VISIBLE));
        button.animate().rotation(0).setDuration(500);
        button.setOnClickListener(v -> showView());
    }

    public void showView() {
        toggleView.setVisibility(VISIBLE);
        valueTextView.animate().alpha(0f)
                .setDuration(500)
                .withEndAction(() -> valueTextView.setVisibility(INVISIBLE));
        button.animate().rotation(180).setDuration(500);
        button.setOnClickListener(v -> hideView());

    }

    @Override
    int getLayoutResource() {
        return R.layout.view_settings_row_dropdown;
    }
}
