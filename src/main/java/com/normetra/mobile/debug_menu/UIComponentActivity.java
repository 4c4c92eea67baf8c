/*
 * Builds a debug screen that shows the app's design-system widgets in action. onCreate inflates
 * the layout, has ButterKnife fill the annotated view fields, sets up the toolbar, and then wires
 * small demo behaviours: a pill label that cycles through its text on each tap, a snapped seekbar
 * set up after the first layout pass, and two text inputs that show an error based on their
 * length. initRowComponentSection then builds many RowComponent variants in code and hands each
 * one to the row section, so one screen shows every title, detail, value, message, control and
 * icon combination. Nearly every row click, switch, seekbar or button only shows a short Toast
 * naming what fired. The bound fields are the only state shared between onCreate and the row
 * builder, so setContentView and ButterKnife.bind must run before either one touches them.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.ui_library.custom.IllustrationPillLabelView;
import com.normetra.mobile.ui_library.dsm.DeviceNameView;
import com.normetra.mobile.ui_library.dsm.LabelDescriptionRowView;
import com.normetra.mobile.ui_library.dsm.POIBannerView;
import com.normetra.mobile.ui_library.dsm.PlayerLoadingView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.SsTimePicker;
import com.normetra.mobile.ui_library.dsm.description_buttons_list_view.DescriptionButtonsListView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.row_item.WhiteTextRowComponent;
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.SnappedIntervalSeekbar;
import com.normetra.mobile.views.SsToggleButton;
import com.normetra.mobile.views.SwitchWithLabel;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;

/**
 * Screen that exists only to display and exercise UI components; it loads no data and keeps no
 * model, so each interaction ends in a view change or a Toast.
 */
public class UIComponentActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills each field in this block from the view with the matching
     * id in activity_uicomponent, so every field is null until that call has run.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.sensor_settings_section)
    protected SectionViewGroup mSectionViewGroup;
    @BindView(R.id.snapped_interval_seekbar)
    protected SnappedIntervalSeekbar snappedIntervalSeekbar;
    @BindView(R.id.description_buttons_list_view)
    protected DescriptionButtonsListView mDescriptionButtonsListView;
    @BindView(R.id.linear_layout)
    protected LinearLayout linearLayout;
    @BindView(R.id.video_removed)
    protected VideoErrorOverlay mVideoRemoved;
    @BindView(R.id.player_loading_view)
    protected PlayerLoadingView mPlayerLoadingView;
    @BindView(R.id.alert_banner)
    protected POIBannerView alertBanner;
    @BindView(R.id.warning_banner)
    protected POIBannerView warningBanner;
    @BindView(R.id.info_banner)
    protected POIBannerView infoBanner;
    @BindView(R.id.illustration_pill_label_view)
    protected IllustrationPillLabelView mIllustrationPillLabelView;
    @BindView(R.id.label_description_row_1)
    protected LabelDescriptionRowView mLabelDescriptionRow1;
    @BindView(R.id.label_description_row_2)
    protected LabelDescriptionRowView mLabelDescriptionRow2;
    @BindView(R.id.label_description_row_3)
    protected LabelDescriptionRowView mLabelDescriptionRow3;
    @BindView(R.id.label_description_row_4)
    protected LabelDescriptionRowView mLabelDescriptionRow4;
    @BindView(R.id.row_component_section)
    protected SectionViewGroup rowComponentSection;
    @BindView(R.id.time_picker_twelve)
    protected SsTimePicker timePickerTwelve;
    @BindView(R.id.time_picker_twelve_interval)
    protected SsTimePicker timePickerTwelveInterval;
    @BindView(R.id.time_picker_twentyfour)
    protected SsTimePicker timePickerTwentyFour;
    @BindView(R.id.device_name_component)
    protected DeviceNameView ssDeviceName;
    @BindView(R.id.text_input_view_group_label)
    protected SsTextInputViewGroup textInputViewGroupLabel;
    @BindView(R.id.text_input_view_group_password)
    protected SsTextInputViewGroup textInputViewGroupPassword;
    /**
     * Both dropdowns are typed to CharSequence items. They are bound here but not configured in
     * this class.
     */
    @BindView(R.id.dropdown_input_state_example)
    protected SsDropdownInputView<CharSequence> stateDropdownView;
    @BindView(R.id.dropdown_input_dynamic_example)
    protected SsDropdownInputView<CharSequence> dynamicDropdownView;
    /**
     * The three card row items are bound from the layout but never changed in this class, so
     * whatever they show is set outside this code.
     */
    @BindView(R.id.blue_card_row_item)
    protected RowComponent blueCardRowItem;
    @BindView(R.id.white_card_row_item)
    protected RowComponent whiteCardRowItem;
    @BindView(R.id.cool_gray_card_row_item)
    protected RowComponent coolGrayCardRowItem;
    /**
     * This is the only RowComponent in initRowComponentSection that comes from the layout instead
     * of being built in code.
     */
    @BindView(R.id.xml_row_component)
    protected RowComponent xmlRowComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uicomponent);
        // Must follow setContentView, since binding looks the ids up in the view tree that was
        // just inflated; reversing the two would leave the fields null and the next line would
        // throw.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The back arrow drawable is loaded through UiUtils with the base context rather than read
        // straight from resources.
        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));
        // The toolbar arrow and onBackPressed both end in finish(), so both leave the screen the
        // same way.
        toolbar.setNavigationOnClickListener(v -> finish());


        // Each click shows the next label, wrapping back to the first one
        final int[] index = new int[]{1};
        final String[] labels = new String[]{"Click me!", "Wow that was cool!", "The fun just goes on and on", "Sweet"};
        mIllustrationPillLabelView.setText(labels[0]);
        // Worked example with four labels: the first tap shows labels[1] and moves the index to 2,
        // the second tap shows labels[2], the third shows labels[3] and, since 3 + 1 is not below
        // 4, resets the index to 0, so the fourth tap shows "Click me!" again.
        mIllustrationPillLabelView.setOnClickListener(v -> {
                mIllustrationPillLabelView.setText(labels[index[0]]);
                // The bound check runs after the text is set, so the index never reaches
                // labels.length and labels[index[0]] cannot go out of range.
                if ((index[0] + 1) < labels.length) {
                    index[0]++;
                } else {
                    index[0] = 0;
                }
            }
        );

        // Setup is deferred until a global layout pass has run on the seekbar's view tree, so it
        // happens once the view has been laid out rather than while onCreate is still running.
        snappedIntervalSeekbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so setup runs only once; left registered,
                // every later layout pass would call setupSnappedIntervalSeekbar again.
                snappedIntervalSeekbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The seekbar gets three named stops and 0 as its second argument.
                snappedIntervalSeekbar.setupSnappedIntervalSeekbar(new String[]{"Low", "Medium", "High"}, 0);
            }
        });

        // The row section is filled here, after binding and before the text watchers; it does not
        // depend on them.
        initRowComponentSection();

        // TextWatcher requires all three callbacks, but only afterTextChanged does anything in
        // both watchers in this method; the other two are left empty.
        textInputViewGroupLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text at all sets the error, and clearing the field back to empty removes it
                // with setError(null). For example, typing "a" shows the message, and deleting it
                // hides the message again.
                if (editable.length() > 0) {
                    textInputViewGroupLabel.setError("Who said you could type something here???");
                } else {
                    textInputViewGroupLabel.setError(null);
                }
            }
        });

        textInputViewGroupPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The limit is strict: up to five characters leaves the error cleared, and a sixth
                // character sets it. Deleting back to five or fewer clears it again on the next
                // edit.
                if (editable.length() > 5) {
                    textInputViewGroupPassword.setError("Woah woah, short passwords only");
                } else {
                    textInputViewGroupPassword.setError(null);
                }
            }
        });
    }

    /**
     * Builds each demo row in code and adds it to rowComponentSection one after another. Nearly
     * every row follows the same steps: create it with the activity as context, call the init
     * methods for the parts it should show, attach a listener that shows a Toast, then pass it to
     * addSectionRow. Each RowComponent instance is added exactly once.
     */
    private void initRowComponentSection() {
        // Unlike the rows below, this row comes from the layout, so here it only gets its POI text
        // and message display turned on and a click Toast.
        xmlRowComponent.displayPOIText(true);
        xmlRowComponent.displayMessage(true);
        xmlRowComponent.setOnClickListener(view -> Toast.makeText(UIComponentActivity.this, "XML Row Component!", Toast.LENGTH_SHORT).show());

        // Simplest programmatic row: a title with a navigation action image. Most of the following
        // rows build on this shape.
        RowComponent rowComponent = new RowComponent(UIComponentActivity.this);
        rowComponent.initTitleTextView("Item Name - Title 2");
        rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponent.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponent);

        // Same as the previous row with a leading title image added before the title text.
        RowComponent rowComponentImage = new RowComponent(UIComponentActivity.this);
        rowComponentImage.initTitleImage(R.drawable.ic_indoor_camera_43dp);
        rowComponentImage.initTitleTextView("Item Name - Title 2");
        rowComponentImage.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentImage.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentImage);

        // Adds a value text to the title, so the row shows a title on one side and an option value
        // alongside it.
        RowComponent rowComponentTitleValue = new RowComponent(UIComponentActivity.this);
        rowComponentTitleValue.initTitleTextView("Item Name - Title 2");
        rowComponentTitleValue.initValueTextView("Body 1 - Option");
        rowComponentTitleValue.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentTitleValue.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentTitleValue);

        RowComponent rowComponentImageTitleValue = new RowComponent(UIComponentActivity.this);
        rowComponentImageTitleValue.initTitleImage(R.drawable.ic_blue_gift_box);
        rowComponentImageTitleValue.initTitleTextView("Item Name - Title 2");
        // The detail text is placed with Section.CONSTRAINED_DETAIL. Rows further down also call
        // the one-argument overload, which passes no Section at all.
        rowComponentImageTitleValue.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.CONSTRAINED_DETAIL);
        rowComponentImageTitleValue.initValueTextView("Body 1 - Option");
        rowComponentImageTitleValue.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentImageTitleValue.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentImageTitleValue);

        // These next three rows are identical apart from the message string and its DisplayLevel
        // (ALERT, WARNING, INFO), so they compare the three message styles side by side.
        RowComponent rowComponentErrorTitle = new RowComponent(UIComponentActivity.this);
        rowComponentErrorTitle.initTitleImage(R.drawable.ic_email_alerts);
        rowComponentErrorTitle.initTitleTextView("Item Name - Title 2");
        // Message text is given as a string resource placed in Section.TITLE; displayMessage(true)
        // is then called on the next line, after the message is set.
        rowComponentErrorTitle.initMessageTextView(R.string.something_went_wrong_ellipse, RowComponent.Section.TITLE, DisplayLevel.ALERT);
        rowComponentErrorTitle.displayMessage(true);
        rowComponentErrorTitle.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentErrorTitle.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentErrorTitle);

        RowComponent rowComponentWarningMessage = new RowComponent(UIComponentActivity.this);
        rowComponentWarningMessage.initTitleImage(R.drawable.ic_email_alerts);
        rowComponentWarningMessage.initTitleTextView("Item Name - Title 2");
        rowComponentWarningMessage.initMessageTextView(R.string.low_battery_text, RowComponent.Section.TITLE, DisplayLevel.WARNING);
        rowComponentWarningMessage.displayMessage(true);
        rowComponentWarningMessage.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentWarningMessage.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentWarningMessage);

        RowComponent rowComponentInfoMessage = new RowComponent(UIComponentActivity.this);
        rowComponentInfoMessage.initTitleImage(R.drawable.ic_email_alerts);
        rowComponentInfoMessage.initTitleTextView("Item Name - Title 2");
        rowComponentInfoMessage.initMessageTextView(R.string.youre_all_set, RowComponent.Section.TITLE, DisplayLevel.INFO);
        rowComponentInfoMessage.displayMessage(true);
        rowComponentInfoMessage.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentInfoMessage.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentInfoMessage);

        // These next three rows repeat the ALERT, WARNING and INFO comparison using POI text
        // instead of the message text, each turned on with displayPOIText(true).
        RowComponent rowComponentPOIError = new RowComponent(UIComponentActivity.this);
        rowComponentPOIError.initTitleTextView("Item Name - Title 2");
        rowComponentPOIError.initPOITextView(R.string.something_went_wrong_ellipse, RowComponent.Section.TITLE, DisplayLevel.ALERT);
        rowComponentPOIError.displayPOIText(true);
        rowComponentPOIError.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentPOIError.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentPOIError);

        RowComponent rowComponentPOIWarning = new RowComponent(UIComponentActivity.this);
        rowComponentPOIWarning.initTitleTextView("Item Name - Title 2");
        rowComponentPOIWarning.initPOITextView(R.string.low_battery_text, RowComponent.Section.TITLE, DisplayLevel.WARNING);
        rowComponentPOIWarning.displayPOIText(true);
        rowComponentPOIWarning.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentPOIWarning.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentPOIWarning);

        RowComponent rowComponentPOIInfo = new RowComponent(UIComponentActivity.this);
        rowComponentPOIInfo.initTitleTextView("Item Name - Title 2");
        rowComponentPOIInfo.initPOITextView(R.string.youre_all_set, RowComponent.Section.TITLE, DisplayLevel.INFO);
        rowComponentPOIInfo.displayPOIText(true);
        rowComponentPOIInfo.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentPOIInfo.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentPOIInfo);

        // Title, constrained detail and value with a navigation action image. The next row is the
        // same without the image or a click listener.
        RowComponent rowComponentDescriptionValue = new RowComponent(UIComponentActivity.this);
        rowComponentDescriptionValue.initTitleTextView("Item Name - Title 2");
        rowComponentDescriptionValue.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.CONSTRAINED_DETAIL);
        rowComponentDescriptionValue.initValueTextView("Body 1 - Option");
        rowComponentDescriptionValue.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentDescriptionValue.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentDescriptionValue);

        // No initActionImage and no setOnClickListener are called, so this row has no action icon
        // and no click Toast.
        RowComponent rowComponentDescriptionValueNoArrow = new RowComponent(UIComponentActivity.this);
        rowComponentDescriptionValueNoArrow.initTitleTextView("Item Name - Title 2");
        rowComponentDescriptionValueNoArrow.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.CONSTRAINED_DETAIL);
        rowComponentDescriptionValueNoArrow.initValueTextView("Body 1 - Option");

        rowComponentSection.addSectionRow(rowComponentDescriptionValueNoArrow);

        RowComponent rowComponentDescriptionSwitch = new RowComponent(UIComponentActivity.this);
        rowComponentDescriptionSwitch.initTitleTextView("Item Name - Title 2");
        rowComponentDescriptionSwitch.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.CONSTRAINED_DETAIL);
        // The callback reads isSwitchChecked() from the row when it fires, not when it is
        // registered, so the Toast shows the switch state after the change. The lambda can
        // reference the row because the local is effectively final.
        rowComponentDescriptionSwitch.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, () -> Toast.makeText(UIComponentActivity.this, "New Row Switch -> " + rowComponentDescriptionSwitch.isSwitchChecked(), Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentDescriptionSwitch);

        RowComponent rowComponentTimePicker = new RowComponent(UIComponentActivity.this);
        rowComponentTimePicker.initTitleTextView("Item Name - Title 2");
        rowComponentTimePicker.initDetailTextView("Body 4 - Description of this configuration.");
        // Passes four integer settings and a callback; the Toast shows whatever time value the
        // picker hands back.
        rowComponentTimePicker.initSteppingTimeValueView(0, 3600, 30, 3600, time -> Toast.makeText(UIComponentActivity.this, "Time Value = " + time, Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentTimePicker);

        RowComponent rowComponentLabelSeekbar = new RowComponent(UIComponentActivity.this);
        rowComponentLabelSeekbar.initTitleTextView("Item Name - Title 2");
        // The labels, descriptions and drawables arrays are written in matching order and each
        // holds five entries, so index 3 pairs "High" with "High Description" and the moon icon.
        // The 0 after the labels is passed the same way as in setupSnappedIntervalSeekbar above.
        rowComponentLabelSeekbar.initLabeledSeekbar(new String[]{"Off", "Low", "Medium", "High", "Max"}, 0,
                                                    new SpannableString[]{
                                                            UiUtils.createBoldLabelText("Off Description", "Off Description - explain the meaning of off option"),
                                                            UiUtils.createBoldLabelText("Low Description", "Low Description - explain the meaning of low option"),
                                                            UiUtils.createBoldLabelText("Medium Description", "Medium Description - explain the meaning of medium option"),
                                                            UiUtils.createBoldLabelText("High Description", "High Description - explain the meaning of high option"),
                                                            UiUtils.createBoldLabelText("Max Description", "Max Description - explain the meaning of max option")},
                                                    new int[]{R.drawable.ic_daytime_sun, R.drawable.ic_daytime_sun, R.drawable.ic_daytime_sun, R.drawable.ic_nighttime_moon, R.drawable.ic_nighttime_moon}, "Label", progress -> Toast.makeText(UIComponentActivity.this, "Seekbar Progress -> " + progress, Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentLabelSeekbar);


        RowComponent rowComponentSeekBar = new RowComponent(UIComponentActivity.this);
        rowComponentSeekBar.initTitleTextView("Item Name - Title 2");
        // The final argument is null, so no progress callback is supplied and moving this seekbar
        // shows no Toast.
        rowComponentSeekBar.initUnlabeledSeekbarUI(50, 100, "This is your average, run-of-the-mill seekbar!  Plain and simple!",
                R.drawable.ic_daytime_sun, "Label", null);

        rowComponentSection.addSectionRow(rowComponentSeekBar);

        RowComponent rowComponentToggleButton = new RowComponent(UIComponentActivity.this);
        rowComponentToggleButton.initTitleTextView("Item Name - Title 2");
        rowComponentToggleButton.initDetailTextView("Body 4 - Description of this configuration.");
        // The toggle listener has one callback per side, and each shows its own Toast. The true
        // argument is passed as the toggle's initial flag.
        rowComponentToggleButton.initToggleButton("Left Button", "Right Button", true, new SsToggleButton.OnToggleListener() {
            @Override
            public void leftButtonChecked() {
                Toast.makeText(UIComponentActivity.this, "Left Button Checked!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void rightButtonChecked() {
                Toast.makeText(UIComponentActivity.this, "Right Button Checked!", Toast.LENGTH_SHORT).show();
            }
        });
        // Support images are set after initToggleButton, once the toggle they belong to has been
        // created.
        rowComponentToggleButton.setToggleButtonSupportImages(R.drawable.ic_night, R.drawable.ic_spotlight);

        rowComponentSection.addSectionRow(rowComponentToggleButton);

        RowComponent rowComponentDescriptionOnly = new RowComponent(UIComponentActivity.this);
        // This row has no title text; its only text is the detail, placed with Section.TITLE, and
        // the whole row is clickable.
        rowComponentDescriptionOnly.initDetailTextView("Text Only Row, have some really cool and catchy text to influence our users to make the right choice in their lives.", RowComponent.Section.TITLE);
        rowComponentDescriptionOnly.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentDescriptionOnly);

        RowComponent rowComponentDescriptionActionButton = new RowComponent(UIComponentActivity.this);
        rowComponentDescriptionActionButton.initDetailTextView("Text Only Row, have some really cool and catchy text to influence our users to make the right choice in their lives.", RowComponent.Section.TITLE);
        // Here the Toast hangs off the action button's listener instead of a row-wide click
        // listener, so only the button responds.
        rowComponentDescriptionActionButton.initActionButton("Action Button", view -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentDescriptionActionButton);

        RowComponent rowComponentActionButtons = new RowComponent(UIComponentActivity.this);
        rowComponentActionButtons.initTitleTextView("Item Name - Title 2");
        rowComponentActionButtons.initDetailTextView("Body 4 - Description of this configuration.");
        // Each of the two horizontal buttons gets its own label and its own listener, so the two
        // Toasts tell them apart.
        rowComponentActionButtons.initHorizontalActionButtons("Primary", view -> Toast.makeText(UIComponentActivity.this, "Primary!", Toast.LENGTH_SHORT).show(),
                                                              "Secondary", view -> Toast.makeText(UIComponentActivity.this, "Secondary!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentActionButtons);

        // Uses this instead of UIComponentActivity.this; outside a lambda or anonymous class both
        // are the same activity.
        RowComponent disabledComponent = new RowComponent(this);
        disabledComponent.initTitleTextView("Disabled Item Name - Title 2");
        disabledComponent.initDetailTextView("Body 4 - Description of this configuration.");
        disabledComponent.initHorizontalActionButtons("Primary", view -> Toast.makeText(UIComponentActivity.this, "Primary!", Toast.LENGTH_SHORT).show(),
                                                      "Secondary", view -> Toast.makeText(UIComponentActivity.this, "Secondary!", Toast.LENGTH_SHORT).show());
        // setEnabled(false) is called last, after the buttons and their listeners already exist,
        // so the row shows the fully built content in its disabled state.
        disabledComponent.setEnabled(false);
        rowComponentSection.addSectionRow(disabledComponent);

        RowComponent rowComponentDescriptionValueTagEdit = new RowComponent(UIComponentActivity.this);
        rowComponentDescriptionValueTagEdit.initTitleTextView("Item Name - Title 2");
        rowComponentDescriptionValueTagEdit.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.CONSTRAINED_DETAIL);
        rowComponentDescriptionValueTagEdit.initValueTextView("Body 1 - Option");
        // Combines a POI_INFO value indicator with the EDIT action icon next to the value text.
        rowComponentDescriptionValueTagEdit.initValueIndicator(RowComponent.ValueIndicator.POI_INFO);
        rowComponentDescriptionValueTagEdit.initActionImage(RowComponent.ActionIcon.EDIT);
        rowComponentDescriptionValueTagEdit.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentDescriptionValueTagEdit);

        // The next three rows differ only in their ActionIcon (REMOVE, CHECK, then DROP_DOWN on a
        // fuller row), so the trailing icons can be compared.
        RowComponent rowComponentClose = new RowComponent(UIComponentActivity.this);
        rowComponentClose.initTitleTextView("Item Name - Title 2");
        rowComponentClose.initActionImage(RowComponent.ActionIcon.REMOVE);
        rowComponentClose.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentClose);

        RowComponent rowComponentCheck = new RowComponent(UIComponentActivity.this);
        rowComponentCheck.initTitleTextView("Item Name - Title 2");
        rowComponentCheck.initActionImage(RowComponent.ActionIcon.CHECK);
        rowComponentCheck.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentCheck);

        RowComponent rowComponentChevronDown = new RowComponent(UIComponentActivity.this);
        rowComponentChevronDown.initTitleTextView("Item Name - Title 2");
        rowComponentChevronDown.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.CONSTRAINED_DETAIL);
        rowComponentChevronDown.initValueTextView("Body 1 - Option");
        rowComponentChevronDown.initActionImage(RowComponent.ActionIcon.DROP_DOWN);
        rowComponentChevronDown.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentChevronDown);

        RowComponent rowComponentSecuredValueText = new RowComponent(UIComponentActivity.this);
        rowComponentSecuredValueText.initTitleTextView("Item Name - Title 2");
        rowComponentSecuredValueText.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.CONSTRAINED_DETAIL);
        rowComponentSecuredValueText.initValueTextView("Body 1 - Option");
        // secureValueText(true) is applied after the value text is set, and this row has no action
        // image.
        rowComponentSecuredValueText.secureValueText(true);
        rowComponentSecuredValueText.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentSecuredValueText);

        // WhiteTextRowComponent is set up with the same init calls and RowComponent enums as the
        // other rows and added to the same section.
        WhiteTextRowComponent rowComponentWhiteText = new WhiteTextRowComponent(UIComponentActivity.this);
        rowComponentWhiteText.initTitleImage(R.drawable.ic_home_shield);
        rowComponentWhiteText.initTitleTextView("Item Name - Title 2");
        rowComponentWhiteText.initDetailTextView("Body 4 - Description of this configuration.", RowComponent.Section.TITLE);
        rowComponentWhiteText.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentWhiteText.setOnClickListener(v -> Toast.makeText(UIComponentActivity.this, "A brand new row type!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentWhiteText);

        // Packs a switch, an unlabeled seekbar, full detail text, a WARNING POI and an ALERT
        // message into one row, so it shows how these parts lay out together. Its switch callback
        // reads the row's own state, like the earlier switch row.
        RowComponent uglyRowComponent = new RowComponent(UIComponentActivity.this);
        uglyRowComponent.initTitleTextView("Item Name - Title 2");
        uglyRowComponent.initSwitch(true, () -> Toast.makeText(UIComponentActivity.this, "New Row Switch -> " + uglyRowComponent.isSwitchChecked(), Toast.LENGTH_SHORT).show());
        uglyRowComponent.initUnlabeledSeekbarUI(50, 100, "This is your average, run-of-the-mill seekbar!  Plain and simple!",
                R.drawable.ic_daytime_sun, "Label", null);
        uglyRowComponent.initDetailTextView("Some more details, in case you needed it!  This row is already too busy, but this is just for demonstration, so it's cool.", RowComponent.Section.FULL_DETAIL);
        // These overloads take plain strings and a DisplayLevel with no Section, unlike the
        // resource-based calls above.
        uglyRowComponent.initPOITextView("A little POI heads up just in case...", DisplayLevel.WARNING);
        uglyRowComponent.displayPOIText(true);
        uglyRowComponent.initMessageTextView("Oh no!  You have an error!", DisplayLevel.ALERT);
        uglyRowComponent.displayMessage(true);

        rowComponentSection.addSectionRow(uglyRowComponent);

        RowComponent rowComponentHelperImage = new RowComponent(UIComponentActivity.this);
        rowComponentHelperImage.initTitleTextView("Item Name - Title 2");
        // This row pairs a toggle with a helper image, detail text and a warning POI. Its toggle
        // listener behaves like the earlier toggle row.
        rowComponentHelperImage.initToggleButton("Left Button", "Right Button", true, new SsToggleButton.OnToggleListener() {
            @Override
            public void leftButtonChecked() {
                Toast.makeText(UIComponentActivity.this, "Left Button Checked!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void rightButtonChecked() {
                Toast.makeText(UIComponentActivity.this, "Right Button Checked!", Toast.LENGTH_SHORT).show();
            }
        });
        // The helper image is shown with true as its flag here, while the scan row below passes
        // false.
        rowComponentHelperImage.initHelperImage(R.drawable.video_verification_dialog_image, true);
        rowComponentHelperImage.initDetailTextView("With spotlight mode, your camera spotlight will turn on in live view and when motion is detected at night. It lights up objects in 10 ft.");
        rowComponentHelperImage.initPOITextView("Spotlight on will shorten the battery life.", DisplayLevel.WARNING);
        rowComponentHelperImage.displayPOIText(true);

        rowComponentSection.addSectionRow(rowComponentHelperImage);

        RowComponent rowComponentScanHelper = new RowComponent(UIComponentActivity.this);
        rowComponentScanHelper.initTitleTextView("Item Name - Title 2");
        rowComponentScanHelper.initDetailTextView("Fancy Looking Base Station Serial!");
        // The switch gets null instead of a callback, so changing it triggers no Toast.
        rowComponentScanHelper.initSwitch(true, null);
        rowComponentScanHelper.initHelperImage(R.drawable.base_station_scan_qr, false);

        rowComponentSection.addSectionRow(rowComponentScanHelper);

        // values() returns the constants in declaration order, so one row per ValueIndicator is
        // added in that order; any constant added to the enum gets its own row here with no other
        // change.
        for (RowComponent.ValueIndicator indicator : RowComponent.ValueIndicator.values()) {
            RowComponent row = new RowComponent(UIComponentActivity.this);
            row.initTitleTextView("Item Name - Title 2");
            row.initValueIndicator(indicator);
            row.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            // Each row in the loop has a separate listener, but all of them show the same "Row
            // Clicked!" text.
            row.setOnClickListener(view -> Toast.makeText(UIComponentActivity.this, "Row Clicked!", Toast.LENGTH_SHORT).show());
            rowComponentSection.addSectionRow(row);
        }
        // The action image and value indicator are set from drawable resource ids rather than from
        // the ActionIcon and ValueIndicator enums, showing the custom-icon overloads.
        RowComponent rowComponentCustomIcons = new RowComponent(UIComponentActivity.this);
        rowComponentCustomIcons.initTitleTextView("Item Name - Title 2");
        rowComponentCustomIcons.initDetailTextView("Custom Icons!!", RowComponent.Section.CONSTRAINED_DETAIL);
        rowComponentCustomIcons.initActionImage(R.drawable.ic_blue_gift_box);
        rowComponentCustomIcons.initValueIndicator(R.drawable.ic_alarm_triangle_red);
        rowComponentCustomIcons.setOnClickListener(view -> Toast.makeText(UIComponentActivity.this, "Row Clicked!", Toast.LENGTH_SHORT).show());

        rowComponentSection.addSectionRow(rowComponentCustomIcons);
    }

    /**
     * Back calls finish() directly, the same exit as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
