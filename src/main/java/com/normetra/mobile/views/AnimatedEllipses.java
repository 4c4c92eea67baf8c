/*
 * A text view that reveals "..." one dot at a time and then starts over, with each step slower
 * than the one before. The view is itself the Runnable posted to its Handler. start() resets the
 * index and delay and schedules run(), and run() reschedules itself until the index passes the
 * text length, then calls start() again. Attaching or becoming visible starts the loop, while
 * detaching or hiding removes pending callbacks.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedEllipses extends android.support.v7.widget.AppCompatTextView implements Runnable {

  private static final String TAG = "AnimatedEllipses";

  private final static long INIT_DELAY = 500;

  private static final CharSequence ELLIPSES = "...";

  private final Handler mHandler;
  private long mDelay = INIT_DELAY;
  private int mIndex;

  public AnimatedEllipses(Context context) {
    super(context);
    mHandler = new Handler();
    if (isInEditMode()) {
      setText(ELLIPSES);
    }
  }

  public AnimatedEllipses(Context context, AttributeSet attrs) {
    super(context, attrs);
    mHandler = new Handler();
    if (isInEditMode()) {
      // When inflated from XML, the loop starts only if android:visibility is absent or visible.
      setText(ELLIPSES);
    } else if (attrs.getAttributeIntValue(
        "http://schemas.android.com/apk/res/android",
        "visibility",
        View.VISIBLE
    ) == View.VISIBLE) {
      start();
    }
  }


  private void start() {
    if (isInEditMode()) {
      setText(ELLIPSES);
    } else {
      mIndex = 0;
      mDelay = INIT_DELAY;

      setText("");
      mHandler.removeCallbacks(this);
      mHandler.postDelayed(this, mDelay);
    }
  }

  @Override
  public void run() {
    if (mIndex <= ELLIPSES.length()) {
      setText(ELLIPSES.subSequence(0, mIndex));
      mHandler.postDelayed(this, mDelay);
    } else {
      start();
    }

    // These lines run even after start() in the else branch. A restarted cycle therefore begins at
    // index 1 with delay 585 ((long)(500 + 85)), and its empty frame comes from start's
    // setText("").
    mDelay += mDelay * .17f;
    mIndex++;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (getVisibility() == VISIBLE) {
      start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    setText("");
    mHandler.removeCallbacks(this);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      start();
    } else {
      mHandler.removeCallbacks(this);
    }
  }
}
