/*
 * Gives typed access to twenty views of the activity_odconfigure_debug layout, whose root is a
 * FrameLayout. Either inflate overload inflates the layout, attaches it when asked and passes the
 * root to bind. bind resolves each ID in turn and fails on the first one absent. Labels, seek bars
 * and value text views come in matching triples named for the same three settings, but this class
 * stores them as independent fields and nothing here links a seek bar to its value view. Callers
 * must wire those updates themselves.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class ActivityOdconfigureDebugBinding implements ViewBinding {
  /**
   * The FrameLayout root, exposed through getRoot; settingsUi below is a separate ConstraintLayout
   * found inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonRefresh;

  @NonNull
  public final TextView identifier;

  @NonNull
  public final TextView labelClassificationConfidence;

  @NonNull
  public final TextView labelEnableVideoAnalytics;

  @NonNull
  public final TextView labelMinHeightPercent;

  @NonNull
  public final TextView labelMinWidthPercent;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup and only its
   * presence is checked.
   */
  @NonNull
  public final View lineBreak1;

  @NonNull
  public final View lineBreak2;

  @NonNull
  public final View lineBreak3;

  /**
   * findViewById also finds hidden views, so this ProgressBar must exist in the layout whatever
   * its visibility.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialButton saveSettingsButton;

  @NonNull
  public final SeekBar seekbarClassificationConfidence;

  @NonNull
  public final SeekBar seekbarMinHeightPercent;

  @NonNull
  public final SeekBar seekbarMinWidthPercent;

  @NonNull
  public final ConstraintLayout settingsUi;

  /**
   * This is the platform android.widget.Switch, so the element under this ID must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Switch switchVideoAnalytics;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView valueClassificationConfidence;

  @NonNull
  public final TextView valueMinHeightPercent;

  @NonNull
  public final TextView valueMinWidthPercent;

  /**
   * Private, so every instance passes through bind, which checks all twenty views before any field
   * is set.
   */
  private ActivityOdconfigureDebugBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonRefresh, @NonNull TextView identifier,
      @NonNull TextView labelClassificationConfidence,
      @NonNull TextView labelEnableVideoAnalytics, @NonNull TextView labelMinHeightPercent,
      @NonNull TextView labelMinWidthPercent, @NonNull View lineBreak1, @NonNull View lineBreak2,
      @NonNull View lineBreak3, @NonNull ProgressBar loading,
      @NonNull MaterialButton saveSettingsButton,
      @NonNull SeekBar seekbarClassificationConfidence, @NonNull SeekBar seekbarMinHeightPercent,
      @NonNull SeekBar seekbarMinWidthPercent, @NonNull ConstraintLayout settingsUi,
      @NonNull Switch switchVideoAnalytics, @NonNull TextView title,
      @NonNull TextView valueClassificationConfidence, @NonNull TextView valueMinHeightPercent,
      @NonNull TextView valueMinWidthPercent) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.identifier = identifier;
    this.labelClassificationConfidence = labelClassificationConfidence;
    this.labelEnableVideoAnalytics = labelEnableVideoAnalytics;
    this.labelMinHeightPercent = labelMinHeightPercent;
    this.labelMinWidthPercent = labelMinWidthPercent;
    this.lineBreak1 = lineBreak1;
    this.lineBreak2 = lineBreak2;
    this.lineBreak3 = lineBreak3;
    this.loading = loading;
    this.saveSettingsButton = saveSettingsButton;
    this.seekbarClassificationConfidence = seekbarClassificationConfidence;
    this.seekbarMinHeightPercent = seekbarMinHeightPercent;
    this.seekbarMinWidthPercent = seekbarMinWidthPercent;
    this.settingsUi = settingsUi;
    this.switchVideoAnalytics = switchVideoAnalytics;
    this.title = title;
    this.valueClassificationConfidence = valueClassificationConfidence;
    this.valueMinHeightPercent = valueMinHeightPercent;
    this.valueMinWidthPercent = valueMinWidthPercent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOdconfigureDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOdconfigureDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root instead of parent, which
    // keeps the later cast in bind valid.
    View root = inflater.inflate(R.layout.activity_odconfigure_debug, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOdconfigureDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id still holding the ID that was just tried, skipping
    // the return below.
    missingId: {
      id = R.id.button_refresh;
      MaterialButton buttonRefresh = rootView.findViewById(id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.identifier;
      TextView identifier = rootView.findViewById(id);
      if (identifier == null) {
        break missingId;
      }

      id = R.id.label_classification_confidence;
      TextView labelClassificationConfidence = rootView.findViewById(id);
      if (labelClassificationConfidence == null) {
        break missingId;
      }

      id = R.id.label_enable_video_analytics;
      TextView labelEnableVideoAnalytics = rootView.findViewById(id);
      if (labelEnableVideoAnalytics == null) {
        break missingId;
      }

      id = R.id.label_min_height_percent;
      TextView labelMinHeightPercent = rootView.findViewById(id);
      if (labelMinHeightPercent == null) {
        break missingId;
      }

      id = R.id.label_min_width_percent;
      TextView labelMinWidthPercent = rootView.findViewById(id);
      if (labelMinWidthPercent == null) {
        break missingId;
      }

      id = R.id.line_break1;
      View lineBreak1 = rootView.findViewById(id);
      if (lineBreak1 == null) {
        break missingId;
      }

      id = R.id.line_break2;
      View lineBreak2 = rootView.findViewById(id);
      if (lineBreak2 == null) {
        break missingId;
      }

      id = R.id.line_break3;
      View lineBreak3 = rootView.findViewById(id);
      if (lineBreak3 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.save_settings_button;
      MaterialButton saveSettingsButton = rootView.findViewById(id);
      if (saveSettingsButton == null) {
        break missingId;
      }

      id = R.id.seekbar_classification_confidence;
      // findViewById is generic, so a view of the wrong class under this ID fails with
      // ClassCastException at this assignment rather than being reported as missing.
      SeekBar seekbarClassificationConfidence = rootView.findViewById(id);
      if (seekbarClassificationConfidence == null) {
        break missingId;
      }

      id = R.id.seekbar_min_height_percent;
      SeekBar seekbarMinHeightPercent = rootView.findViewById(id);
      if (seekbarMinHeightPercent == null) {
        break missingId;
      }

      id = R.id.seekbar_min_width_percent;
      SeekBar seekbarMinWidthPercent = rootView.findViewById(id);
      if (seekbarMinWidthPercent == null) {
        break missingId;
      }

      id = R.id.settings_ui;
      ConstraintLayout settingsUi = rootView.findViewById(id);
      if (settingsUi == null) {
        break missingId;
      }

      id = R.id.switch_video_analytics;
      Switch switchVideoAnalytics = rootView.findViewById(id);
      if (switchVideoAnalytics == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value_classification_confidence;
      TextView valueClassificationConfidence = rootView.findViewById(id);
      if (valueClassificationConfidence == null) {
        break missingId;
      }

      id = R.id.value_min_height_percent;
      TextView valueMinHeightPercent = rootView.findViewById(id);
      if (valueMinHeightPercent == null) {
        break missingId;
      }

      id = R.id.value_min_width_percent;
      TextView valueMinWidthPercent = rootView.findViewById(id);
      if (valueMinWidthPercent == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the FrameLayout cast throws if the
      // layout's root is some other class.
      return new ActivityOdconfigureDebugBinding((FrameLayout) rootView, buttonRefresh, identifier,
          labelClassificationConfidence, labelEnableVideoAnalytics, labelMinHeightPercent,
          labelMinWidthPercent, lineBreak1, lineBreak2, lineBreak3, loading, saveSettingsButton,
          seekbarClassificationConfidence, seekbarMinHeightPercent, seekbarMinWidthPercent,
          settingsUi, switchVideoAnalytics, title, valueClassificationConfidence,
          valueMinHeightPercent, valueMinWidthPercent);
    }
    // Example: if settings_ui is absent, the fifteenth lookup breaks, id holds R.id.settings_ui,
    // and the five later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A bad layout surfaces as a NullPointerException, so that is the type a caller has to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
