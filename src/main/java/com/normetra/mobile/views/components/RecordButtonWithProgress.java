/*
 * A record toggle surrounded by a ring that fills while a countdown runs, with an optional text
 * view that shows elapsed time as mm:ss. Clicks go through onClickButton, which sets the ring and
 * reports record or stop to a RecordActionsCallback. The caller starts the countdown with
 * startTimer, and its end is reported through the callback's onFinish. Unchecking the toggle,
 * whether by click or by setRecording(false), hides the ring and cancels the countdown through the
 * checked-change listener.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import trikita.log.Log;

public class RecordButtonWithProgress extends FrameLayout {
  private final String TAG = getClass().getSimpleName();
  /**
   * Formats elapsed milliseconds as a clock reading; for example, 75000 ms gives 01:15.
   */
  private final SimpleDateFormat timerFormat = new SimpleDateFormat("mm:ss", Locale.US);
  @BindView(R.id.toggle_button) protected ToggleButton mToggleButton;
  @BindView(R.id.timer_ring) protected ProgressBar timerRing;
  private RecordActionsCallback mRecordActionsCallback;
  private CountDownTimer countDownTimer;
  private TextView timerTextView = null;

  public interface RecordActionsCallback {
    void onClickRecord();
    void onClickStop();
    void onFinish();
  }

  public RecordButtonWithProgress(@NonNull Context context) {
    super(context);
    init();
  }

  public RecordButtonWithProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RecordButtonWithProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @OnClick(R.id.toggle_button)
  protected void onClickButton(ToggleButton button) {
    // Without a callback the click is only logged; the toggle and the ring still change through
    // the checked-change listener.
    if (mRecordActionsCallback != null) {
      setRecording(button.isChecked());
      if (button.isChecked()) {
        mRecordActionsCallback.onClickRecord();
      } else {
        mRecordActionsCallback.onClickStop();
        // A manual stop also reports onFinish, so the callback sees the same end whether the user
        // stops or the countdown runs out.
        mRecordActionsCallback.onFinish();
      }
    } else {
      Log.e(TAG, "RecordActionsCallback Listener not implemented");
    }
  }

  private void init() {
    // The elapsed time is a duration, so it is formatted in UTC, not the local zone.
    timerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    inflate(getContext(), R.layout.record_button_with_progress, this);
    if (isInEditMode()) {
      return;
    }
    ButterKnife.bind(this);
    // Runs before the checked-change listener exists, so this first reset does not call stopTimer.
    setRecording(false);

    mToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
      timerRing.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      if (!isChecked) {
        stopTimer();
      }
    });
  }

  public void startTimer(int timeInSeconds) {
    // The ring counts in milliseconds; 10 s gives a max of 10000.
    timerRing.setMax(timeInSeconds * 1000);
    timerRing.setProgress(0);

    // A 1 ms interval requests a tick every millisecond, keeping the ring and the text close to
    // real time.
    countDownTimer = new CountDownTimer(timeInSeconds * 1000, 1) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Elapsed time is total minus remaining; with 10 s and 7500 ms left it is 2500 ms, shown
        // as 00:02.
        long elapsedTime = (long) timeInSeconds * 1000 - millisUntilFinished;
        timerRing.setProgress((int) elapsedTime);
        if (timerTextView != null) {
          timerTextView.setText(getContext().getString(R.string.camera_recording_time_format_text, timerFormat.format(new Date(elapsedTime))));
        }
      }

      @Override
      public void onFinish() {
        if (mRecordActionsCallback != null) {
          mRecordActionsCallback.onFinish();
        }
      }
    };

    countDownTimer.start();
  }

  public void stopTimer() {
    // Cancelling leaves the progress and text as they are; setRecording is what resets the ring.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the toggle is enabled or disabled; the frame's own enabled state is unchanged.
    mToggleButton.setEnabled(enabled);
  }

  public void setRecording(boolean recording) {
    mToggleButton.setChecked(recording);
    timerRing.setProgress(0);
    timerRing.setVisibility(recording ? View.VISIBLE : View.GONE);
  }

  public boolean isRecording() {
    return mToggleButton.isChecked();
  }

  @Override
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    // The listener goes to the toggle and replaces the one that routes clicks to onClickButton, so
    // the RecordActionsCallback is no longer called on clicks.
    mToggleButton.setOnClickListener(listener);
  }

  public void setTimerTextView(TextView textView) {
    timerTextView = textView;
  }

  public void setRecordActionsCallback(RecordActionsCallback listener) {
    mRecordActionsCallback = listener;
  }
}
