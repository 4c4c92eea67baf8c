/*
 * Maps the system_state_widget layout onto forty-one typed child-view fields plus its LinearLayout
 * root, so the rest of the app can update the widget's buttons, progress bars, labels and sections
 * without looking them up again. Callers get an instance from an inflate overload, which inflates
 * the layout and passes its root to bind, or by calling bind on a root inflated elsewhere. bind
 * resolves every id in alphabetical order inside a labelled block, and the first miss breaks out
 * to a throw that names that id. The constructor runs only when all forty-one lookups succeed, and
 * every field is final and set once.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

/**
 * Every field points into the single view tree passed to bind. A fresh inflation therefore needs a
 * fresh binding, because the old fields keep pointing at the old views.
 */
public final class SystemStateWidgetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child views, which are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Mode controls come in families that share a prefix: alarm, away, home and off each have a
   * Button and a FrameLayout container, and they differ only in how many ProgressBars accompany
   * them.
   */
  @NonNull
  public final Button widgetAlarmButton;

  @NonNull
  public final FrameLayout widgetAlarmButtonContainer;

  /**
   * Alarm is the only mode with a single ProgressBar and no disabled/enabled split.
   */
  @NonNull
  public final ProgressBar widgetAlarmCountdown;

  /**
   * The PIN lock control is the only ImageButton bound here.
   */
  @NonNull
  public final ImageButton widgetAppPinLockButton;

  @NonNull
  public final Button widgetAwayButton;

  @NonNull
  public final FrameLayout widgetAwayButtonContainer;

  /**
   * Away carries four ProgressBars: a countdown and a processing bar, each in a disabled and an
   * enabled form.
   */
  @NonNull
  public final ProgressBar widgetAwayCountdownDisabled;

  @NonNull
  public final ProgressBar widgetAwayCountdownEnabled;

  @NonNull
  public final ProgressBar widgetAwayProcessingDisabled;

  @NonNull
  public final ProgressBar widgetAwayProcessingEnabled;

  @NonNull
  public final RelativeLayout widgetErrorStateSection;

  @NonNull
  public final TextView widgetErrorTitle;

  @NonNull
  public final ImageView widgetHeaderLogoBadge;

  @NonNull
  public final LinearLayout widgetHeaderSection;

  @NonNull
  public final Button widgetHomeButton;

  @NonNull
  public final FrameLayout widgetHomeButtonContainer;

  /**
   * Home mirrors away's four-bar set under the same suffixes.
   */
  @NonNull
  public final ProgressBar widgetHomeCountdownDisabled;

  @NonNull
  public final ProgressBar widgetHomeCountdownEnabled;

  @NonNull
  public final ProgressBar widgetHomeProcessingDisabled;

  @NonNull
  public final ProgressBar widgetHomeProcessingEnabled;

  @NonNull
  public final TextView widgetLastUpdatedLabel;

  @NonNull
  public final TextView widgetLocationName;

  @NonNull
  public final LinearLayout widgetNameSection;

  @NonNull
  public final LinearLayout widgetOdmonButton;

  @NonNull
  public final TextView widgetOdmonButtonLabel;

  @NonNull
  public final TextView widgetOdmonLabel;

  @NonNull
  public final LinearLayout widgetOdmonSection;

  @NonNull
  public final Button widgetOffButton;

  @NonNull
  public final FrameLayout widgetOffButtonContainer;

  /**
   * Off has only the two processing bars and no countdown.
   */
  @NonNull
  public final ProgressBar widgetOffProcessingDisabled;

  @NonNull
  public final ProgressBar widgetOffProcessingEnabled;

  /**
   * Section containers are bound as LinearLayout or RelativeLayout; changing a section's layout
   * class in the XML also requires changing its field type here, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout widgetRefreshSection;

  @NonNull
  public final TextView widgetSchedule;

  @NonNull
  public final ImageView widgetScheduleLogo;

  @NonNull
  public final LinearLayout widgetScheduleSection;

  /**
   * A FrameLayout like the four mode containers, but no Button field in this binding belongs to
   * it.
   */
  @NonNull
  public final FrameLayout widgetSecondButtonContainer;

  /**
   * The sync group's ProgressBar, ImageView and FrameLayout container are all required by bind
   * like every other view.
   */
  @NonNull
  public final ProgressBar widgetSyncAnimation;

  @NonNull
  public final ImageView widgetSyncButton;

  @NonNull
  public final FrameLayout widgetSyncContainer;

  @NonNull
  public final RelativeLayout widgetSystemStateButtonGroup;

  @NonNull
  public final LinearLayout widgetTitleSection;

  /**
   * Takes one parameter per field, in the same alphabetical order as bind's lookups. Adding a view
   * means changing the field, parameter, assignment, lookup and constructor call together, because
   * positional arguments of equal type, such as the many ProgressBars, would swap without any
   * error.
   */
  private SystemStateWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull Button widgetAlarmButton, @NonNull FrameLayout widgetAlarmButtonContainer,
      @NonNull ProgressBar widgetAlarmCountdown, @NonNull ImageButton widgetAppPinLockButton,
      @NonNull Button widgetAwayButton, @NonNull FrameLayout widgetAwayButtonContainer,
      @NonNull ProgressBar widgetAwayCountdownDisabled,
      @NonNull ProgressBar widgetAwayCountdownEnabled,
      @NonNull ProgressBar widgetAwayProcessingDisabled,
      @NonNull ProgressBar widgetAwayProcessingEnabled,
      @NonNull RelativeLayout widgetErrorStateSection, @NonNull TextView widgetErrorTitle,
      @NonNull ImageView widgetHeaderLogoBadge, @NonNull LinearLayout widgetHeaderSection,
      @NonNull Button widgetHomeButton, @NonNull FrameLayout widgetHomeButtonContainer,
      @NonNull ProgressBar widgetHomeCountdownDisabled,
      @NonNull ProgressBar widgetHomeCountdownEnabled,
      @NonNull ProgressBar widgetHomeProcessingDisabled,
      @NonNull ProgressBar widgetHomeProcessingEnabled, @NonNull TextView widgetLastUpdatedLabel,
      @NonNull TextView widgetLocationName, @NonNull LinearLayout widgetNameSection,
      @NonNull LinearLayout widgetOdmonButton, @NonNull TextView widgetOdmonButtonLabel,
      @NonNull TextView widgetOdmonLabel, @NonNull LinearLayout widgetOdmonSection,
      @NonNull Button widgetOffButton, @NonNull FrameLayout widgetOffButtonContainer,
      @NonNull ProgressBar widgetOffProcessingDisabled,
      @NonNull ProgressBar widgetOffProcessingEnabled,
      @NonNull LinearLayout widgetRefreshSection, @NonNull TextView widgetSchedule,
      @NonNull ImageView widgetScheduleLogo, @NonNull LinearLayout widgetScheduleSection,
      @NonNull FrameLayout widgetSecondButtonContainer,
      @NonNull ProgressBar widgetSyncAnimation, @NonNull ImageView widgetSyncButton,
      @NonNull FrameLayout widgetSyncContainer,
      @NonNull RelativeLayout widgetSystemStateButtonGroup,
      @NonNull LinearLayout widgetTitleSection) {
    // No null checks are needed, because bind has already rejected every null before calling.
    this.rootView = rootView;
    this.widgetAlarmButton = widgetAlarmButton;
    this.widgetAlarmButtonContainer = widgetAlarmButtonContainer;
    this.widgetAlarmCountdown = widgetAlarmCountdown;
    this.widgetAppPinLockButton = widgetAppPinLockButton;
    this.widgetAwayButton = widgetAwayButton;
    this.widgetAwayButtonContainer = widgetAwayButtonContainer;
    this.widgetAwayCountdownDisabled = widgetAwayCountdownDisabled;
    this.widgetAwayCountdownEnabled = widgetAwayCountdownEnabled;
    this.widgetAwayProcessingDisabled = widgetAwayProcessingDisabled;
    this.widgetAwayProcessingEnabled = widgetAwayProcessingEnabled;
    this.widgetErrorStateSection = widgetErrorStateSection;
    this.widgetErrorTitle = widgetErrorTitle;
    this.widgetHeaderLogoBadge = widgetHeaderLogoBadge;
    this.widgetHeaderSection = widgetHeaderSection;
    this.widgetHomeButton = widgetHomeButton;
    this.widgetHomeButtonContainer = widgetHomeButtonContainer;
    this.widgetHomeCountdownDisabled = widgetHomeCountdownDisabled;
    this.widgetHomeCountdownEnabled = widgetHomeCountdownEnabled;
    this.widgetHomeProcessingDisabled = widgetHomeProcessingDisabled;
    this.widgetHomeProcessingEnabled = widgetHomeProcessingEnabled;
    this.widgetLastUpdatedLabel = widgetLastUpdatedLabel;
    this.widgetLocationName = widgetLocationName;
    this.widgetNameSection = widgetNameSection;
    this.widgetOdmonButton = widgetOdmonButton;
    this.widgetOdmonButtonLabel = widgetOdmonButtonLabel;
    this.widgetOdmonLabel = widgetOdmonLabel;
    this.widgetOdmonSection = widgetOdmonSection;
    this.widgetOffButton = widgetOffButton;
    this.widgetOffButtonContainer = widgetOffButtonContainer;
    this.widgetOffProcessingDisabled = widgetOffProcessingDisabled;
    this.widgetOffProcessingEnabled = widgetOffProcessingEnabled;
    this.widgetRefreshSection = widgetRefreshSection;
    this.widgetSchedule = widgetSchedule;
    this.widgetScheduleLogo = widgetScheduleLogo;
    this.widgetScheduleSection = widgetScheduleSection;
    this.widgetSecondButtonContainer = widgetSecondButtonContainer;
    this.widgetSyncAnimation = widgetSyncAnimation;
    this.widgetSyncButton = widgetSyncButton;
    this.widgetSyncContainer = widgetSyncContainer;
    this.widgetSystemStateButtonGroup = widgetSystemStateButtonGroup;
    this.widgetTitleSection = widgetTitleSection;
  }

  /**
   * Returns the root exactly as passed to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; without a parent, the layout_ attributes on the XML
   * root are not turned into layout params, so the caller supplies them when adding the view.
   */
  @NonNull
  public static SystemStateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the layout's own LinearLayout root, which bind
   * requires, instead of parent; parent still supplies layout params, and attaching happens
   * afterwards through addView. attachToParent may be true only with a non-null parent.
   */
  @NonNull
  public static SystemStateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_state_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a freshly inflated tree, bind fails only if the XML lacks one of the ids or uses an
    // incompatible view class, so such a failure points at the layout resource.
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere, provided it is a LinearLayout and contains every id
   * looked up below.
   */
  @NonNull
  public static SystemStateWidgetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order, so when several views are missing only the
    // alphabetically first is reported. For example, if widget_home_button and widget_sync_button
    // are both missing, the error names widget_home_button and says nothing about
    // widget_sync_button.
    missingId: {
      id = R.id.widget_alarm_button;
      // findChildViewById is generic, so this assignment casts the found view to Button; a view of
      // another class under this id throws ClassCastException here instead of yielding null.
      Button widgetAlarmButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetAlarmButton == null) {
        break missingId;
      }

      id = R.id.widget_alarm_button_container;
      FrameLayout widgetAlarmButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetAlarmButtonContainer == null) {
        break missingId;
      }

      id = R.id.widget_alarm_countdown;
      ProgressBar widgetAlarmCountdown = ViewBindings.findChildViewById(rootView, id);
      if (widgetAlarmCountdown == null) {
        break missingId;
      }

      id = R.id.widget_app_pin_lock_button;
      ImageButton widgetAppPinLockButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetAppPinLockButton == null) {
        break missingId;
      }

      id = R.id.widget_away_button;
      Button widgetAwayButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetAwayButton == null) {
        break missingId;
      }

      id = R.id.widget_away_button_container;
      FrameLayout widgetAwayButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetAwayButtonContainer == null) {
        break missingId;
      }

      // Each of the four away bars is looked up separately and none is optional, so removing any
      // one of them from the layout makes every bind throw, even if no code ever shows that bar.
      id = R.id.widget_away_countdown_disabled;
      ProgressBar widgetAwayCountdownDisabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetAwayCountdownDisabled == null) {
        break missingId;
      }

      id = R.id.widget_away_countdown_enabled;
      ProgressBar widgetAwayCountdownEnabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetAwayCountdownEnabled == null) {
        break missingId;
      }

      id = R.id.widget_away_processing_disabled;
      ProgressBar widgetAwayProcessingDisabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetAwayProcessingDisabled == null) {
        break missingId;
      }

      id = R.id.widget_away_processing_enabled;
      ProgressBar widgetAwayProcessingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetAwayProcessingEnabled == null) {
        break missingId;
      }

      // Error views are required even when the widget is not in an error state, because bind
      // checks only presence, not visibility.
      id = R.id.widget_error_state_section;
      RelativeLayout widgetErrorStateSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetErrorStateSection == null) {
        break missingId;
      }

      id = R.id.widget_error_title;
      TextView widgetErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetErrorTitle == null) {
        break missingId;
      }

      id = R.id.widget_header_logo_badge;
      ImageView widgetHeaderLogoBadge = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderLogoBadge == null) {
        break missingId;
      }

      id = R.id.widget_header_section;
      LinearLayout widgetHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderSection == null) {
        break missingId;
      }

      // Home's lookups repeat away's pattern in the same suffix order: button, container,
      // countdown pair, then processing pair.
      id = R.id.widget_home_button;
      Button widgetHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeButton == null) {
        break missingId;
      }

      id = R.id.widget_home_button_container;
      FrameLayout widgetHomeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeButtonContainer == null) {
        break missingId;
      }

      id = R.id.widget_home_countdown_disabled;
      ProgressBar widgetHomeCountdownDisabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeCountdownDisabled == null) {
        break missingId;
      }

      id = R.id.widget_home_countdown_enabled;
      ProgressBar widgetHomeCountdownEnabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeCountdownEnabled == null) {
        break missingId;
      }

      id = R.id.widget_home_processing_disabled;
      ProgressBar widgetHomeProcessingDisabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeProcessingDisabled == null) {
        break missingId;
      }

      id = R.id.widget_home_processing_enabled;
      ProgressBar widgetHomeProcessingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetHomeProcessingEnabled == null) {
        break missingId;
      }

      // A view is found wherever it sits below the root, at any nesting depth, but the root itself
      // is never matched by these lookups.
      id = R.id.widget_last_updated_label;
      TextView widgetLastUpdatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastUpdatedLabel == null) {
        break missingId;
      }

      id = R.id.widget_location_name;
      TextView widgetLocationName = ViewBindings.findChildViewById(rootView, id);
      if (widgetLocationName == null) {
        break missingId;
      }

      id = R.id.widget_name_section;
      LinearLayout widgetNameSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetNameSection == null) {
        break missingId;
      }

      // Succeeds only if the view with this id is a LinearLayout or a subclass of it, matching the
      // field type despite the button-like name.
      id = R.id.widget_odmon_button;
      LinearLayout widgetOdmonButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetOdmonButton == null) {
        break missingId;
      }

      id = R.id.widget_odmon_button_label;
      TextView widgetOdmonButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetOdmonButtonLabel == null) {
        break missingId;
      }

      id = R.id.widget_odmon_label;
      TextView widgetOdmonLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetOdmonLabel == null) {
        break missingId;
      }

      id = R.id.widget_odmon_section;
      LinearLayout widgetOdmonSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetOdmonSection == null) {
        break missingId;
      }

      // Off's block has no countdown lookups, matching its two-bar field set.
      id = R.id.widget_off_button;
      Button widgetOffButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetOffButton == null) {
        break missingId;
      }

      id = R.id.widget_off_button_container;
      FrameLayout widgetOffButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetOffButtonContainer == null) {
        break missingId;
      }

      id = R.id.widget_off_processing_disabled;
      ProgressBar widgetOffProcessingDisabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetOffProcessingDisabled == null) {
        break missingId;
      }

      id = R.id.widget_off_processing_enabled;
      ProgressBar widgetOffProcessingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (widgetOffProcessingEnabled == null) {
        break missingId;
      }

      id = R.id.widget_refresh_section;
      LinearLayout widgetRefreshSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetRefreshSection == null) {
        break missingId;
      }

      // widget_schedule sorts before widget_schedule_logo because it is a prefix of it, which is
      // why the plain id is checked first.
      id = R.id.widget_schedule;
      TextView widgetSchedule = ViewBindings.findChildViewById(rootView, id);
      if (widgetSchedule == null) {
        break missingId;
      }

      id = R.id.widget_schedule_logo;
      ImageView widgetScheduleLogo = ViewBindings.findChildViewById(rootView, id);
      if (widgetScheduleLogo == null) {
        break missingId;
      }

      id = R.id.widget_schedule_section;
      LinearLayout widgetScheduleSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetScheduleSection == null) {
        break missingId;
      }

      id = R.id.widget_second_button_container;
      FrameLayout widgetSecondButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetSecondButtonContainer == null) {
        break missingId;
      }

      id = R.id.widget_sync_animation;
      ProgressBar widgetSyncAnimation = ViewBindings.findChildViewById(rootView, id);
      if (widgetSyncAnimation == null) {
        break missingId;
      }

      // An ImageView, not an ImageButton like widgetAppPinLockButton; the field type must be the
      // view's class or a superclass of it, or the assignment throws.
      id = R.id.widget_sync_button;
      ImageView widgetSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetSyncButton == null) {
        break missingId;
      }

      id = R.id.widget_sync_container;
      FrameLayout widgetSyncContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetSyncContainer == null) {
        break missingId;
      }

      id = R.id.widget_system_state_button_group;
      RelativeLayout widgetSystemStateButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (widgetSystemStateButtonGroup == null) {
        break missingId;
      }

      // This is the last of the forty-one lookups, so reaching the return below means every local
      // is non-null.
      id = R.id.widget_title_section;
      LinearLayout widgetTitleSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleSection == null) {
        break missingId;
      }

      // Same cast rule as the lookups: a root that is not a LinearLayout throws ClassCastException
      // here, even after every child lookup has passed.
      return new SystemStateWidgetBinding((LinearLayout) rootView, widgetAlarmButton,
          widgetAlarmButtonContainer, widgetAlarmCountdown, widgetAppPinLockButton,
          widgetAwayButton, widgetAwayButtonContainer, widgetAwayCountdownDisabled,
          widgetAwayCountdownEnabled, widgetAwayProcessingDisabled, widgetAwayProcessingEnabled,
          widgetErrorStateSection, widgetErrorTitle, widgetHeaderLogoBadge, widgetHeaderSection,
          widgetHomeButton, widgetHomeButtonContainer, widgetHomeCountdownDisabled,
          widgetHomeCountdownEnabled, widgetHomeProcessingDisabled, widgetHomeProcessingEnabled,
          widgetLastUpdatedLabel, widgetLocationName, widgetNameSection, widgetOdmonButton,
          widgetOdmonButtonLabel, widgetOdmonLabel, widgetOdmonSection, widgetOffButton,
          widgetOffButtonContainer, widgetOffProcessingDisabled, widgetOffProcessingEnabled,
          widgetRefreshSection, widgetSchedule, widgetScheduleLogo, widgetScheduleSection,
          widgetSecondButtonContainer, widgetSyncAnimation, widgetSyncButton, widgetSyncContainer,
          widgetSystemStateButtonGroup, widgetTitleSection);
    }
    // Reached only by a break, with id holding the failing lookup's value. getResourceName turns
    // that into the package:type/entry form, so a missing widget_title_section, for example, is
    // reported by its full resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
