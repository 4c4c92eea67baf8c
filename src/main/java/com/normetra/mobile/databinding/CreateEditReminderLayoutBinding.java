/*
 * Inflates the create_edit_reminder_layout resource directly into a caller's parent and gathers
 * eight descendant views, each found by id, into public final fields. inflate adds the layout's
 * content to the parent and then binds against the parent itself, so that parent is what getRoot
 * reports. bind can also be called on its own for any view whose subtree holds all eight ids.
 * Lookups run in a fixed order and stop at the first id that is missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsMultiToggleButtonGroup;
import com.normetra.mobile.ui_library.dsm.SsTimePicker;

public final class CreateEditReminderLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind, not a view created from this
   * layout, so its type is plain View and no cast is needed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioGroup buttonRadioGroupSystemStates;

  @NonNull
  public final TextView selectDaysHeadlineSubtext;

  @NonNull
  public final TextView selectDaysHeadlineSubtext2;

  @NonNull
  public final TextView selectDaysHeadlineText;

  @NonNull
  public final TextView selectModeTitleHeadlineSubtext;

  @NonNull
  public final TextView selectModeTitleHeadlineText;

  @NonNull
  public final SsTimePicker timePickerTwelve;

  @NonNull
  public final SsMultiToggleButtonGroup toggleGroupDaysOfWeek;

  private CreateEditReminderLayoutBinding(@NonNull View rootView,
      @NonNull RadioGroup buttonRadioGroupSystemStates,
      @NonNull TextView selectDaysHeadlineSubtext,
      @NonNull TextView selectDaysHeadlineSubtext2, @NonNull TextView selectDaysHeadlineText,
      @NonNull TextView selectModeTitleHeadlineSubtext,
      @NonNull TextView selectModeTitleHeadlineText, @NonNull SsTimePicker timePickerTwelve,
      @NonNull SsMultiToggleButtonGroup toggleGroupDaysOfWeek) {
    this.rootView = rootView;
    this.buttonRadioGroupSystemStates = buttonRadioGroupSystemStates;
    this.selectDaysHeadlineSubtext = selectDaysHeadlineSubtext;
    this.selectDaysHeadlineSubtext2 = selectDaysHeadlineSubtext2;
    this.selectDaysHeadlineText = selectDaysHeadlineText;
    this.selectModeTitleHeadlineSubtext = selectModeTitleHeadlineSubtext;
    this.selectModeTitleHeadlineText = selectModeTitleHeadlineText;
    this.timePickerTwelve = timePickerTwelve;
    this.toggleGroupDaysOfWeek = toggleGroupDaysOfWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEditReminderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time; this check makes a null parent fail here with the
    // message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the content to parent, so there is
    // no detached form; each call adds another copy to the same parent.
    inflater.inflate(R.layout.create_edit_reminder_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CreateEditReminderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it names the failing view. If
    // select_days_headline_text, the fourth lookup, is missing, the remaining four are never
    // searched and the thrown message ends in id/select_days_headline_text.
    missingId: {
      id = R.id.button_radio_group_system_states;
      RadioGroup buttonRadioGroupSystemStates = ViewBindings.findChildViewById(rootView, id);
      if (buttonRadioGroupSystemStates == null) {
        break missingId;
      }

      id = R.id.select_days_headline_subtext;
      TextView selectDaysHeadlineSubtext = ViewBindings.findChildViewById(rootView, id);
      if (selectDaysHeadlineSubtext == null) {
        break missingId;
      }

      id = R.id.select_days_headline_subtext2;
      TextView selectDaysHeadlineSubtext2 = ViewBindings.findChildViewById(rootView, id);
      if (selectDaysHeadlineSubtext2 == null) {
        break missingId;
      }

      id = R.id.select_days_headline_text;
      TextView selectDaysHeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (selectDaysHeadlineText == null) {
        break missingId;
      }

      id = R.id.select_mode_title_headline_subtext;
      TextView selectModeTitleHeadlineSubtext = ViewBindings.findChildViewById(rootView, id);
      if (selectModeTitleHeadlineSubtext == null) {
        break missingId;
      }

      id = R.id.select_mode_title_headline_text;
      TextView selectModeTitleHeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (selectModeTitleHeadlineText == null) {
        break missingId;
      }

      id = R.id.time_picker_twelve;
      SsTimePicker timePickerTwelve = ViewBindings.findChildViewById(rootView, id);
      if (timePickerTwelve == null) {
        break missingId;
      }

      id = R.id.toggle_group_days_of_week;
      SsMultiToggleButtonGroup toggleGroupDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroupDaysOfWeek == null) {
        break missingId;
      }

      return new CreateEditReminderLayoutBinding(rootView, buttonRadioGroupSystemStates,
          selectDaysHeadlineSubtext, selectDaysHeadlineSubtext2, selectDaysHeadlineText,
          selectModeTitleHeadlineSubtext, selectModeTitleHeadlineText, timePickerTwelve,
          toggleGroupDaysOfWeek);
    }
    // Reached only through a break; getResourceName converts the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
