/*
 * Implements ButterKnife's Unbinder for ButtonComponentActivity. The constructor assigns each
 * @BindView field by looking up its id in a source view and checking the view's type. unbind sets
 * every one of those fields back to null. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set. Each instance can be unbound only
 * once.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PillRadioButtonsGroup;
import com.normetra.mobile.ui_library.dsm.RoundFloatingButton;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;
import com.normetra.mobile.ui_library.dsm.SsMultiToggleButtonGroup;
import com.normetra.mobile.views.SsToggleButton;

public class ButtonComponentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value means the bindings were already cleared,
   * which is the state unbind checks for.
   */
  private ButtonComponentActivity target;

  @UiThread
  public ButtonComponentActivity_ViewBinding(ButtonComponentActivity target) {
    // The decor view contains the content view set by setContentView, so searching from it finds
    // every layout id the activity binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ButtonComponentActivity_ViewBinding(ButtonComponentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    // The quoted string names the field in that error, so a layout mismatch points to the field
    // that caused it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_button, "field 'toggleButton'", SsToggleButton.class);
    target.toggleButtonWithIcon = Utils.findRequiredViewAsType(source, R.id.toggle_button_with_icon, "field 'toggleButtonWithIcon'", SsToggleButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.checkboxContainer = Utils.findRequiredViewAsType(source, R.id.checkbox_container, "field 'checkboxContainer'", LinearLayout.class);
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkBox1'", SsCheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkBox2'", SsCheckBox.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.filter_group, "field 'chipGroup'", ChipGroup.class);
    target.chip1 = Utils.findRequiredViewAsType(source, R.id.filter_chip_icon, "field 'chip1'", Chip.class);
    target.chip2 = Utils.findRequiredViewAsType(source, R.id.filter_chip_no_icon, "field 'chip2'", Chip.class);
    target.toggleGroupDaysOfWeek = Utils.findRequiredViewAsType(source, R.id.toggle_group_days_of_week, "field 'toggleGroupDaysOfWeek'", SsMultiToggleButtonGroup.class);
    target.toggleGroupColors = Utils.findRequiredViewAsType(source, R.id.toggle_group_colors, "field 'toggleGroupColors'", SsMultiToggleButtonGroup.class);
    target.entryBubble = Utils.findRequiredViewAsType(source, R.id.entry_bubble, "field 'entryBubble'", BubbleButton.class);
    target.motionBubble = Utils.findRequiredViewAsType(source, R.id.motion_bubble, "field 'motionBubble'", BubbleButton.class);
    target.keyfobBubble = Utils.findRequiredViewAsType(source, R.id.keyfob_bubble, "field 'keyfobBubble'", BubbleButton.class);
    target.sirenBubble = Utils.findRequiredViewAsType(source, R.id.siren_bubble, "field 'sirenBubble'", BubbleButton.class);
    target.keypadBubble = Utils.findRequiredViewAsType(source, R.id.keypad_bubble, "field 'keypadBubble'", BubbleButton.class);
    target.panicBubble = Utils.findRequiredViewAsType(source, R.id.panic_bubble, "field 'panicBubble'", BubbleButton.class);
    target.buttonRadioGroupSystemStates = Utils.findRequiredViewAsType(source, R.id.button_radio_group_system_states, "field 'buttonRadioGroupSystemStates'", RadioGroup.class);
    target.buttonRadioGroupOnOff = Utils.findRequiredViewAsType(source, R.id.button_radio_group_on_off, "field 'buttonRadioGroupOnOff'", RadioGroup.class);
    target.pillRadioButtonsGroup = Utils.findRequiredViewAsType(source, R.id.pill_radio_buttons, "field 'pillRadioButtonsGroup'", PillRadioButtonsGroup.class);
    target.mRoundFloatingButton = Utils.findRequiredViewAsType(source, R.id.round_floating_button, "field 'mRoundFloatingButton'", RoundFloatingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields are touched, so a second unbind finds null and
    // throws instead of repeating the work.
    ButtonComponentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views. Any use of these fields after unbind reads
    // null.
    target.toolbar = null;
    target.toggleButton = null;
    target.toggleButtonWithIcon = null;
    target.radioGroup = null;
    target.checkboxContainer = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.chipGroup = null;
    target.chip1 = null;
    target.chip2 = null;
    target.toggleGroupDaysOfWeek = null;
    target.toggleGroupColors = null;
    target.entryBubble = null;
    target.motionBubble = null;
    target.keyfobBubble = null;
    target.sirenBubble = null;
    target.keypadBubble = null;
    target.panicBubble = null;
    target.buttonRadioGroupSystemStates = null;
    target.buttonRadioGroupOnOff = null;
    target.pillRadioButtonsGroup = null;
    target.mRoundFloatingButton = null;
  }
}
