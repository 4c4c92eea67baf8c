/*
 * One row of the property list. It inflates property_selector_row into a horizontal, centered
 * layout with padding and binds a label and an indicator image. setActive marks the row as the
 * selected one by showing the indicator and making the label bold.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class PropertySelectorRow extends LinearLayout {

  @BindView(R.id.label) protected TextView label;
  @BindView(R.id.indicator) protected ImageView indicator;

  public PropertySelectorRow(Context context) {
    super(context);
    init();
  }

  public PropertySelectorRow(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PropertySelectorRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.property_selector_row, this);
    // In the layout editor the row stops after inflating, so binding and padding are skipped and
    // the fields stay null.
    if (isInEditMode()) {
      return;
    }

    ButterKnife.bind(this);
    int padding = getResources().getDimensionPixelSize(R.dimen.settings_card_padding);
    setPadding(padding, padding, padding, padding);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
  }

  public void setText(String text) {
    label.setText(text);
  }

  /**
   * There is no way to undo this; a row stays active once set, and PropertySelectorView.initUser
   * builds new rows instead.
   */
  public void setActive() {
    indicator.setVisibility(View.VISIBLE);
    label.setTypeface(null, Typeface.BOLD);
  }
}
