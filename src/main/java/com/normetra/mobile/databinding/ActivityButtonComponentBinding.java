/*
 * Binds the views of the activity_button_component layout to typed fields so callers reach them
 * without repeated lookups. Both inflate overloads create the layout and hand its root to bind.
 * bind looks up every required child by ID in a fixed order and passes them all to the private
 * constructor. A missing view stops the lookups and raises an exception that names it. The object
 * then holds the root plus one reference per view, each set once in the constructor and never
 * reassigned.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PillRadioButtonsGroup;
import com.normetra.mobile.ui_library.dsm.RoundFloatingButton;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;
import com.normetra.mobile.ui_library.dsm.SsMultiToggleButtonGroup;
import com.normetra.mobile.views.SsToggleButton;

/**
 * Every public field is non-null in any instance, because the only constructor is private and bind
 * calls it only after all 24 lookups have returned a view.
 */
public final class ActivityButtonComponentBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the root to that type; getRoot is
   * the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup buttonRadioGroupOnOff;

  @NonNull
  public final RadioGroup buttonRadioGroupSystemStates;

  @NonNull
  public final SsCheckBox checkbox1;

  @NonNull
  public final SsCheckBox checkbox2;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final BubbleButton entryBubble;

  @NonNull
  public final Chip filterChipIcon;

  @NonNull
  public final Chip filterChipNoIcon;

  @NonNull
  public final ChipGroup filterGroup;

  @NonNull
  public final BubbleButton keyfobBubble;

  @NonNull
  public final BubbleButton keypadBubble;

  @NonNull
  public final BubbleButton motionBubble;

  @NonNull
  public final BubbleButton panicBubble;

  @NonNull
  public final PillRadioButtonsGroup pillRadioButtons;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RoundFloatingButton roundFloatingButton;

  @NonNull
  public final BubbleButton sirenBubble;

  @NonNull
  public final MaterialButton slateBaseTenActionPill;

  @NonNull
  public final MaterialButton slateBlackActionPill;

  @NonNull
  public final SsToggleButton toggleButton;

  @NonNull
  public final SsToggleButton toggleButtonWithIcon;

  @NonNull
  public final SsMultiToggleButtonGroup toggleGroupColors;

  @NonNull
  public final SsMultiToggleButtonGroup toggleGroupDaysOfWeek;

  @NonNull
  public final Toolbar toolbar;

  private ActivityButtonComponentBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup buttonRadioGroupOnOff, @NonNull RadioGroup buttonRadioGroupSystemStates,
      @NonNull SsCheckBox checkbox1, @NonNull SsCheckBox checkbox2,
      @NonNull LinearLayout checkboxContainer, @NonNull BubbleButton entryBubble,
      @NonNull Chip filterChipIcon, @NonNull Chip filterChipNoIcon, @NonNull ChipGroup filterGroup,
      @NonNull BubbleButton keyfobBubble, @NonNull BubbleButton keypadBubble,
      @NonNull BubbleButton motionBubble, @NonNull BubbleButton panicBubble,
      @NonNull PillRadioButtonsGroup pillRadioButtons, @NonNull RadioGroup radioGroup,
      @NonNull RoundFloatingButton roundFloatingButton, @NonNull BubbleButton sirenBubble,
      @NonNull MaterialButton slateBaseTenActionPill, @NonNull MaterialButton slateBlackActionPill,
      @NonNull SsToggleButton toggleButton, @NonNull SsToggleButton toggleButtonWithIcon,
      @NonNull SsMultiToggleButtonGroup toggleGroupColors,
      @NonNull SsMultiToggleButtonGroup toggleGroupDaysOfWeek, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonRadioGroupOnOff = buttonRadioGroupOnOff;
    this.buttonRadioGroupSystemStates = buttonRadioGroupSystemStates;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkboxContainer = checkboxContainer;
    this.entryBubble = entryBubble;
    this.filterChipIcon = filterChipIcon;
    this.filterChipNoIcon = filterChipNoIcon;
    this.filterGroup = filterGroup;
    this.keyfobBubble = keyfobBubble;
    this.keypadBubble = keypadBubble;
    this.motionBubble = motionBubble;
    this.panicBubble = panicBubble;
    this.pillRadioButtons = pillRadioButtons;
    this.radioGroup = radioGroup;
    this.roundFloatingButton = roundFloatingButton;
    this.sirenBubble = sirenBubble;
    this.slateBaseTenActionPill = slateBaseTenActionPill;
    this.slateBlackActionPill = slateBlackActionPill;
    this.toggleButton = toggleButton;
    this.toggleButtonWithIcon = toggleButtonWithIcon;
    this.toggleGroupColors = toggleGroupColors;
    this.toggleGroupDaysOfWeek = toggleGroupDaysOfWeek;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view inflated from the layout itself, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes get no container to produce
   * LayoutParams from, and the root is never attached; the caller must place getRoot in a window
   * or view itself.
   */
  @NonNull
  public static ActivityButtonComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent given but attachToRoot false. This lets the parent supply
   * LayoutParams for the root while inflate still returns the root view rather than the parent.
   * Attaching is then done by addView only when asked, which needs a non-null parent.
   */
  @NonNull
  public static ActivityButtonComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_button_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, as long as its root is a LinearLayout and each ID
   * resolves in the root or one of its descendants, since that is where findViewById searches.
   */
  @NonNull
  public static ActivityButtonComponentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    missingId: {
      // Lookups run in this fixed, alphabetical-by-field order, so when several views are absent
      // only the first one here is reported. For example, with checkbox1 and checkbox2 both
      // missing, the break happens while id is still R.id.checkbox1.
      id = R.id.button_radio_group_on_off;
      RadioGroup buttonRadioGroupOnOff = rootView.findViewById(id);
      if (buttonRadioGroupOnOff == null) {
        break missingId;
      }

      id = R.id.button_radio_group_system_states;
      RadioGroup buttonRadioGroupSystemStates = rootView.findViewById(id);
      if (buttonRadioGroupSystemStates == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      SsCheckBox checkbox1 = rootView.findViewById(id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      SsCheckBox checkbox2 = rootView.findViewById(id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox_container;
      LinearLayout checkboxContainer = rootView.findViewById(id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.entry_bubble;
      BubbleButton entryBubble = rootView.findViewById(id);
      if (entryBubble == null) {
        break missingId;
      }

      id = R.id.filter_chip_icon;
      Chip filterChipIcon = rootView.findViewById(id);
      if (filterChipIcon == null) {
        break missingId;
      }

      id = R.id.filter_chip_no_icon;
      Chip filterChipNoIcon = rootView.findViewById(id);
      if (filterChipNoIcon == null) {
        break missingId;
      }

      id = R.id.filter_group;
      ChipGroup filterGroup = rootView.findViewById(id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.keyfob_bubble;
      BubbleButton keyfobBubble = rootView.findViewById(id);
      if (keyfobBubble == null) {
        break missingId;
      }

      id = R.id.keypad_bubble;
      BubbleButton keypadBubble = rootView.findViewById(id);
      if (keypadBubble == null) {
        break missingId;
      }

      id = R.id.motion_bubble;
      BubbleButton motionBubble = rootView.findViewById(id);
      if (motionBubble == null) {
        break missingId;
      }

      id = R.id.panic_bubble;
      BubbleButton panicBubble = rootView.findViewById(id);
      if (panicBubble == null) {
        break missingId;
      }

      id = R.id.pill_radio_buttons;
      PillRadioButtonsGroup pillRadioButtons = rootView.findViewById(id);
      if (pillRadioButtons == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.round_floating_button;
      RoundFloatingButton roundFloatingButton = rootView.findViewById(id);
      if (roundFloatingButton == null) {
        break missingId;
      }

      id = R.id.siren_bubble;
      BubbleButton sirenBubble = rootView.findViewById(id);
      if (sirenBubble == null) {
        break missingId;
      }

      id = R.id.slate_base_ten_action_pill;
      MaterialButton slateBaseTenActionPill = rootView.findViewById(id);
      if (slateBaseTenActionPill == null) {
        break missingId;
      }

      id = R.id.slate_black_action_pill;
      MaterialButton slateBlackActionPill = rootView.findViewById(id);
      if (slateBlackActionPill == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      SsToggleButton toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toggle_button_with_icon;
      SsToggleButton toggleButtonWithIcon = rootView.findViewById(id);
      if (toggleButtonWithIcon == null) {
        break missingId;
      }

      id = R.id.toggle_group_colors;
      SsMultiToggleButtonGroup toggleGroupColors = rootView.findViewById(id);
      if (toggleGroupColors == null) {
        break missingId;
      }

      id = R.id.toggle_group_days_of_week;
      SsMultiToggleButtonGroup toggleGroupDaysOfWeek = rootView.findViewById(id);
      if (toggleGroupDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all 24 checks pass; the cast throws ClassCastException if the view
      // handed to bind has a root that is not a LinearLayout, even when every child was found.
      return new ActivityButtonComponentBinding((LinearLayout) rootView, buttonRadioGroupOnOff,
          buttonRadioGroupSystemStates, checkbox1, checkbox2, checkboxContainer, entryBubble,
          filterChipIcon, filterChipNoIcon, filterGroup, keyfobBubble, keypadBubble, motionBubble,
          panicBubble, pillRadioButtons, radioGroup, roundFloatingButton, sirenBubble,
          slateBaseTenActionPill, slateBlackActionPill, toggleButton, toggleButtonWithIcon,
          toggleGroupColors, toggleGroupDaysOfWeek, toolbar);
    }
    // Reached only through a break, so id names the view that was not found. getResourceName turns
    // it into the package:id/name form, ending in id/toggle_button when that lookup failed, so the
    // message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means bind never yields null, keeping its @NonNull
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
