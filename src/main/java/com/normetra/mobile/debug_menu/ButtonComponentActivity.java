/*
 * Debug screen that shows the app's custom button components, each wired to a short Toast so its
 * behaviour can be checked by hand. onCreate sets the layout, lets ButterKnife fill the @BindView
 * fields, and then configures the components one section after another, using those fields
 * throughout. Some components come from the layout as they are. Others, namely the option radio
 * buttons, a third checkbox and the ring radio buttons, are built in code and added to their
 * containers. The activity keeps no state of its own beyond the views.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PillRadioButtonsGroup;
import com.normetra.mobile.ui_library.dsm.RoundFloatingButton;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;
import com.normetra.mobile.ui_library.dsm.SsMultiToggleButtonGroup;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.dsm.SsRingRadioButton;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.SsToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ButtonComponentActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toggle_button)
    protected SsToggleButton toggleButton;

    @BindView(R.id.toggle_button_with_icon)
    protected SsToggleButton toggleButtonWithIcon;

    @BindView(R.id.checkbox_container)
    protected LinearLayout checkboxContainer;

    @BindView(R.id.checkbox1)
    protected SsCheckBox checkBox1;

    @BindView(R.id.checkbox2)
    protected SsCheckBox checkBox2;

    @BindView(R.id.filter_group)
    protected ChipGroup chipGroup;

    @BindView(R.id.filter_chip_icon)
    protected Chip chip1;

    @BindView(R.id.filter_chip_no_icon)
    protected Chip chip2;

    @BindView(R.id.pill_radio_buttons)
    protected PillRadioButtonsGroup pillRadioButtonsGroup;

    @BindView(R.id.radio_group)
    protected RadioGroup radioGroup;

    @BindView(R.id.toggle_group_days_of_week)
    protected SsMultiToggleButtonGroup toggleGroupDaysOfWeek;

    @BindView(R.id.toggle_group_colors)
    protected SsMultiToggleButtonGroup toggleGroupColors;

    @BindView(R.id.entry_bubble)
    protected BubbleButton entryBubble;

    @BindView(R.id.motion_bubble)
    protected BubbleButton motionBubble;

    @BindView(R.id.keyfob_bubble)
    protected BubbleButton keyfobBubble;

    @BindView(R.id.siren_bubble)
    protected BubbleButton sirenBubble;

    @BindView(R.id.keypad_bubble)
    protected BubbleButton keypadBubble;

    @BindView(R.id.panic_bubble)
    protected BubbleButton panicBubble;

    @BindView(R.id.button_radio_group_system_states)
    protected RadioGroup buttonRadioGroupSystemStates;

    @BindView(R.id.button_radio_group_on_off)
    protected RadioGroup buttonRadioGroupOnOff;

    @BindView(R.id.round_floating_button)
    protected RoundFloatingButton mRoundFloatingButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_component);
        // Must come after setContentView, because the lookups search the views that call just
        // inflated; called earlier, the required views would not be found.
        ButterKnife.bind(this);
        // The toolbar becomes the action bar, and its back-arrow navigation icon simply finishes
        // the activity.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));
        toolbar.setNavigationOnClickListener((view) -> finish());

        // Pill radio buttons
        ArrayList<String> chipItems = new ArrayList<>(Arrays.asList("Door", "Cabinet", "Drawer", "Window"));
        // The group gets four labels, and the listener shows the index it is given in a toast.
        pillRadioButtonsGroup.initChipItems(chipItems);
        pillRadioButtonsGroup.setOnPillRadioButtonCheckedListener(index -> Toast.makeText(this,
                "Clicked the chip at index " + index, Toast.LENGTH_SHORT).show());

        // Set exclusive toggle listeners
        toggleButton.setToggleButtonLabels("Wicked Long Name", "Short");
        // Receives one callback per side, so each of the two labelled options reports its own
        // toast when checked.
        toggleButton.setOnToggleListener(new SsToggleButton.OnToggleListener() {
            @Override
            public void leftButtonChecked() {
                Toast.makeText(ButtonComponentActivity.this, "Left Button Checked!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void rightButtonChecked() {
                Toast.makeText(ButtonComponentActivity.this, "Right Button Checked!", Toast.LENGTH_SHORT).show();
            }
        });

        // Set exclusive toggle with icons
        toggleButtonWithIcon.setToggleButtonLabels("Choice A", "Choice B");
        // Supplies one drawable for each of the two choices labelled just above.
        toggleButtonWithIcon.setToggleButtonSupportImages(R.drawable.ic_night, R.drawable.ic_spotlight);

        // Build a radio button list
        SsRadioButton radioButton1 = ComponentUtility.getNewRadioButton(this, radioGroup, "Option A", "Detailed explanation of this option. Help users to understand better.");
        // Option A starts checked and B and C start unchecked; Option C is given a null
        // description to show the variant without one.
        radioButton1.setChecked(true);
        SsRadioButton radioButton2 = ComponentUtility.getNewRadioButton(this, radioGroup, "Option B", "Detailed explanation of this option. Help users to understand better.");
        radioButton2.setChecked(false);
        SsRadioButton radioButton3 = ComponentUtility.getNewRadioButton(this, radioGroup, "Option C", null);
        radioButton3.setChecked(false);

        // The buttons are created with the group passed in but are added here explicitly, and this
        // order (A, B, C) is their order in the group.
        radioGroup.addView(radioButton1);
        radioGroup.addView(radioButton2);
        radioGroup.addView(radioButton3);

        // Build a checkbox list
        checkBox1.setLabelAndDescription("Choice A", "Detailed explanation of this option. Help users to understand better.");
        checkBox2.setLabelAndDescription("Choice B", "Detailed explanation of this option. Help users to understand better.");
        // Choices A and B come from the layout and only get text. Choice C is built in code with a
        // null description and appended after them in the container.
        SsCheckBox checkBox3 = ComponentUtility.getNewCheckBox(this, checkboxContainer, "Choice C", null);
        checkboxContainer.addView(checkBox3);

        /*
            Set up interactions with the chips
         */
        chip1.setActivated(false);
        // Tapping an inactive chip activates it and shows its close icon; tapping a chip that is
        // already active does nothing, so it stays selected until the close icon is used.
        chip1.setOnClickListener((v) ->  {
                if (!chip1.isActivated()) {
                    chip1.setActivated(true);
                    chip1.setCloseIconVisible(true);
                }
        });
        // The close icon reverses the click: it deactivates the chip, hides the icon and resets
        // the text to the date label.
        chip1.setOnCloseIconClickListener((v) -> {
            chip1.setActivated(false);
            chip1.setCloseIconVisible(false);
            chip1.setText(R.string.filter_chip_date_label);
        });

        chip2.setActivated(false);
        // Same activate-on-click and clear-on-close pattern as chip1, applied to the chip without
        // an icon.
        chip2.setOnClickListener((v) ->  {
            if (!chip2.isActivated()) {
                chip2.setActivated(true);
                chip2.setCloseIconVisible(true);
            }
        });
        chip2.setOnCloseIconClickListener((v) -> {
            chip2.setActivated(false);
            chip2.setCloseIconVisible(false);
            chip2.setText(R.string.filter_chip_date_label);
        });

        /*
            Toggle Group: Days of Week
         */
        List<Pair<String, Boolean>> toggleItems = new ArrayList<>();
        // read day names from a string array
        final String[] daysArray = getResources().getStringArray(R.array.calendar_labels_sunday_first);
        // The resource array must hold at least seven entries, or indexing throws
        // ArrayIndexOutOfBoundsException. Entries 0 and 6 start unselected and entries 1 to 5
        // start selected.
        toggleItems.add(Pair.create(daysArray[0], false));
        toggleItems.add(Pair.create(daysArray[1], true));
        toggleItems.add(Pair.create(daysArray[2], true));
        toggleItems.add(Pair.create(daysArray[3], true));
        toggleItems.add(Pair.create(daysArray[4], true));
        toggleItems.add(Pair.create(daysArray[5], true));
        toggleItems.add(Pair.create(daysArray[6], false));
        // Each pair is a label and its initial selected state. The callback's value is shown in a
        // toast using its toString, so the current selection can be read off the screen.
        toggleGroupDaysOfWeek.initializeButtons(toggleItems, days -> {
            Toast.makeText(ButtonComponentActivity.this, "Days Array: " + days.toString(), Toast.LENGTH_SHORT).show();
        });

        /*
            Toggle Group: Colors
         */
        List<Pair<String, Boolean>> colors = new ArrayList<>();
        final String[] colorsArray = {"Red", "Green", "Blue"};
        // Red and Blue start selected and Green does not, which exercises a group with a
        // non-contiguous initial selection.
        colors.add(Pair.create(colorsArray[0], true));
        colors.add(Pair.create(colorsArray[1], false));
        colors.add(Pair.create(colorsArray[2], true));
        toggleGroupColors.initializeButtons(colors, selectedColors -> {
            Toast.makeText(ButtonComponentActivity.this, "Colors Array: " + selectedColors.toString(), Toast.LENGTH_SHORT).show();
        });

        /*
            Bubble Buttons and Badging
         */
        entryBubble.setOnClickListener((view) -> {
            Toast.makeText(ButtonComponentActivity.this, "Click!", Toast.LENGTH_SHORT).show();
        });
        motionBubble.setOnClickListener((view) -> {
            Toast.makeText(ButtonComponentActivity.this, "Click!", Toast.LENGTH_SHORT).show();
        });
        keyfobBubble.setOnClickListener((view) -> {
            Toast.makeText(ButtonComponentActivity.this, "Click!", Toast.LENGTH_SHORT).show();
        });
        sirenBubble.setOnClickListener((view) -> {
            Toast.makeText(ButtonComponentActivity.this, "Click!", Toast.LENGTH_SHORT).show();
        });
        keypadBubble.setOnClickListener((view) -> {
            Toast.makeText(ButtonComponentActivity.this, "Click!", Toast.LENGTH_SHORT).show();
        });
        panicBubble.setOnClickListener((view) -> {
            Toast.makeText(ButtonComponentActivity.this, "Click!", Toast.LENGTH_SHORT).show();
        });

        // Only three of the six bubbles get a badge, with counts of 1, 15 and 99, so single-digit,
        // two-digit and larger badges can be compared next to the unbadged ones.
        entryBubble.displayBadge(1);
        motionBubble.displayBadge(15);
        keyfobBubble.displayBadge(99);


        /*
            Dedicated Button Radio Selector (System Mode)
         */

        /* Add three options to our radio group that the user should be able to choose from */

        SsRingRadioButton systemStateButton1 = ComponentUtility.getNewRingRadioButton(this, buttonRadioGroupSystemStates, "off");
        // All three ring buttons start unchecked, so the group opens with no mode selected.
        systemStateButton1.setChecked(false);
        SsRingRadioButton systemStateButton2 = ComponentUtility.getNewRingRadioButton(this, buttonRadioGroupSystemStates, "home");
        systemStateButton2.setChecked(false);
        SsRingRadioButton systemStateButton3 = ComponentUtility.getNewRingRadioButton(this, buttonRadioGroupSystemStates, "away");
        systemStateButton3.setChecked(false);

        // The order in which the buttons are added (off, home, away) is their order in the group.
        buttonRadioGroupSystemStates.addView(systemStateButton1);
        buttonRadioGroupSystemStates.addView(systemStateButton2);
        buttonRadioGroupSystemStates.addView(systemStateButton3);
        /* Gives an explanation, in addition to the custom component, when an option is selected */
        buttonRadioGroupSystemStates.setOnCheckedChangeListener((group, checkedId) -> {
            // When the selection is cleared, RadioGroup reports an id of -1, for which
            // findViewById returns null. The null check skips the toast in that case.
            SsRingRadioButton radioButton = group.findViewById(checkedId);
            if (radioButton != null && radioButton.isChecked()) {
                Toast.makeText(this,
                        "Option Selected: " + radioButton.getText(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        /*
            Dedicated Button Radio Buttons (On/Off)
         */

        SsRingRadioButton on_off_button1 = ComponentUtility.getNewRingRadioButton(this, buttonRadioGroupOnOff, "on");
        // Unlike the system-state group, this pair uses a listener on each button. A listener
        // fires both when its button is checked and when it is unchecked, so the isChecked test
        // lets only the newly checked button show a toast.
        on_off_button1.setChecked(false);
        SsRingRadioButton on_off_button2 = ComponentUtility.getNewRingRadioButton(this, buttonRadioGroupOnOff, "off");
        on_off_button2.setChecked(false);

        buttonRadioGroupOnOff.addView(on_off_button1);
        buttonRadioGroupOnOff.addView(on_off_button2);
        on_off_button1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView != null && buttonView.isChecked()) {
                Toast.makeText(this,
                        "Option Selected: " + buttonView.getText(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });
        on_off_button2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView != null && buttonView.isChecked()) {
                Toast.makeText(this,
                        "Option Selected: " + buttonView.getText(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        /*
            Round Floating Button
         */

        mRoundFloatingButton.setButtonLabel("Done");
        // The count is set to 10 and then incrementCount is called once, exercising both ways of
        // changing the counter.
        mRoundFloatingButton.setCount(10);
        mRoundFloatingButton.incrementCount();
        mRoundFloatingButton.setOnClickListener((view) -> {
            Toast.makeText(this,
                    "You did it!!",
                    Toast.LENGTH_SHORT)
                    .show();
        });
        // Called last, after the label, count and click listener have been set.
        mRoundFloatingButton.setActivatedState();
    }
}
