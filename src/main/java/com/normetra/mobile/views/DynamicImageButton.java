/*
 * An image button that tints its drawable with a color while pressed and clears the tint when the
 * touch ends or is cancelled. The tint defaults to the ss_blue_green resource and can be replaced
 * with setTintedColor. Normal click handling still runs through super.onTouchEvent.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.normetra.mobile.R;

public class DynamicImageButton extends AppCompatImageButton {
  private int mTintedColor;

  public DynamicImageButton(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    mTintedColor = getColor();
  }

  private int getColor() {
    // API 23 added the theme-aware getColor overload; older versions fall back to the deprecated
    // single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return getResources().getColor(R.color.ss_blue_green, null);
    } else {
      //noinspection deprecation
      return getResources().getColor(R.color.ss_blue_green);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // SRC_ATOP paints the color only over the drawable's opaque pixels, so the icon keeps its
        // shape.
        getDrawable().setColorFilter(mTintedColor, PorterDuff.Mode.SRC_ATOP);
        break;
      // A cancelled touch clears the tint as well.
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        getDrawable().setColorFilter(null);
        break;
    }
    return super.onTouchEvent(motionEvent);
  }

  public void setTintedColor(int tintedColor) {
    mTintedColor = tintedColor;
  }
}
