/*
 * Debug screen that holds several PageTemplateLayout demos in one layout and shows one of them,
 * chosen by a TestType extra that create() puts on the launching Intent. onCreate binds the views,
 * reads that extra and calls one init method. Each init method fills its page with a headline,
 * body, icon, action buttons or extra child views, wires click listeners that show toasts, and
 * makes the page visible. The live viewer case first asks the user to pick a camera from their
 * subscriptions. The page's own button can reopen that picker, so its init method may run many
 * times. The views it adds are kept in fields and built only on the first run.
 */
package com.normetra.mobile.debug_menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.features.media.video.live_player.FLVLivePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each demo page is a separate view in one content layout. Only the page whose init method runs is
 * set VISIBLE here; the others keep whatever visibility the layout gives them.
 */
public class PageTemplateLayoutTestActivity extends SSFlowTemplateBaseActivity {
    //region Properties
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Page whose headline, body and buttons all come from the layout; only its click listeners are
     * set in code.
     */
    @BindView(R.id.settings_info_page_all_xml)
    protected PageTemplateLayout allXmlPage;

    /**
     * Page whose content is set entirely by initNoXmlPage.
     */
    @BindView(R.id.settings_info_page_no_xml)
    protected PageTemplateLayout noXmlPage;

    /**
     * Page reused for every camera picked in the live viewer demo.
     */
    @BindView(R.id.settings_info_page_custom_live_viewer)
    protected PageTemplateLayout liveViewerPage;

    @BindView(R.id.settings_info_page_custom_row_items)
    protected PageTemplateLayout rowItemsPage;

    @BindView(R.id.settings_info_page_custom_text_input)
    protected PageTemplateLayout textInputPage;

    /**
     * Page whose section rows are declared as layout children; rowChild1 and rowChild2 are two of
     * those rows.
     */
    @BindView(R.id.settings_info_page_child_xml_views)
    protected PageTemplateLayout childXmlPage;

    @BindView(R.id.settings_info_page_processing_demo)
    protected PageTemplateLayout processingPage;

    /**
     * Bound for every test type, but listeners are only attached in initChildXmlPage.
     */
    @BindView(R.id.row_component_child1)
    protected RowComponent rowChild1;

    @BindView(R.id.row_component_child2)
    protected RowComponent rowChild2;

    /**
     * Lazily built views for the live viewer page. They stay null until the first camera is
     * picked, then are reused so repeat picks do not add duplicates.
     */
    private MaterialButton launchCameraChooserButton;

    private TextView liveViewerCustomLabel;
    private FLVLivePlayer mFLVLivePlayer;
    /**
     * Holds the four demo rows; non-null means they were already added to rowItemsPage.
     */
    private SectionViewGroup mSectionViewGroup;

    /**
     * Email and password fields, each built once and added to the center section of textInputPage.
     */
    private SsTextInputViewGroup loginInput;
    private SsTextInputViewGroup passwordInput;

    //endregion

    public static final String TEST_TYPE_EXTRA_KEY = "test_type_extra_key";
    /**
     * Selects which page onCreate shows. It travels through the Intent as a Serializable extra,
     * which Java enums support.
     */
    public enum TestType {
        ALL_XML,
        NO_XML,
        LIVE_VIEWER,
        ROW_ITEMS_ANCHORED,
        ROW_ITEMS_NOT_ANCHORED,
        TEXT_INPUT_ANCHORED,
        TEXT_INPUT_NOT_ANCHORED,
        CHILD_XML_VIEWS_ADDED,
        PROCESSING_ANIMATION
    }

    /**
     * Builds the launch Intent: the caller's NormeTra extras are copied on first, then the test
     * type is stored under TEST_TYPE_EXTRA_KEY.
     */
    public static Intent create(SSSimpleBaseActivity activity, TestType testType) {
        Intent intent = new Intent(activity, PageTemplateLayoutTestActivity.class);
        activity.putNormeTraExtras(intent);
        intent.putExtra(TEST_TYPE_EXTRA_KEY, testType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_info_page_test);
        ButterKnife.bind(this);

        // The extra is null when the activity is started without going through create(), which
        // leads to the toast below.
        TestType testType = (TestType) getIntent().getSerializableExtra(TEST_TYPE_EXTRA_KEY);
        if (testType != null ) {
            // Every enum constant has a case. LIVE_VIEWER only opens the camera dialog; its page
            // becomes visible after a camera is chosen.
            switch (testType) {
                case ALL_XML:
                    initAllXmlPage();
                    break;
                case NO_XML:
                    initNoXmlPage();
                    break;
                case LIVE_VIEWER:
                    displayCameraPickerDialog();
                    break;
                case ROW_ITEMS_ANCHORED:
                    initRowItemsPage(true);
                    break;
                case ROW_ITEMS_NOT_ANCHORED:
                    initRowItemsPage(false);
                    break;
                case TEXT_INPUT_ANCHORED:
                    initTextInputPage(true);
                    break;
                case TEXT_INPUT_NOT_ANCHORED:
                    initTextInputPage(false);
                    break;
                case CHILD_XML_VIEWS_ADDED:
                    initChildXmlPage();
                    break;
                case PROCESSING_ANIMATION:
                    initProcessingAnimationPage();
                    break;
            }
        } else {
            Toast.makeText(this, "Unrecognized Test Type Received", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickX() {
        // Closing the screen simply ends the activity; no page state is saved.
        finish();
    }

    //region Page Initializations
    private void initAllXmlPage() {
        // The first lambda handles the primary button and the second handles the secondary one,
        // the same order used by every call in this class.
        allXmlPage.setActionButtonClickListeners(
                v -> {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "Primary Clicked", Toast.LENGTH_SHORT).show();
                },
                v -> {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "Secondary Clicked", Toast.LENGTH_SHORT).show();
                }
        );
        allXmlPage.setVisibility(View.VISIBLE);
    }

    private void initNoXmlPage() {
        // The arguments are the text, the text style, the gravity and a drawable shown with the
        // headline.
        noXmlPage.initHeadlineView("Dynamically Initialized Settings Info Page", SsTextStyle.HEADLINE_TWO, Gravity.CENTER, R.drawable.ic_poi_icon_alert_18dp);
        noXmlPage.initBodyView("This is a super sweet page that was initialized " +
                "in the caller's Java code.  Looks good to me!",
                SsTextStyle.BODY_TWO, Gravity.START);
        noXmlPage.initMainIcon(R.drawable.reaction_src_assets_happy);
        // Only a primary button is set up, so null is passed below for the secondary listener.
        noXmlPage.initPrimaryActionButton("The Only Button We Need",
                SsButtonStyle.PRIMARY_CTA, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);

        noXmlPage.setActionButtonClickListeners(
                v -> {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "I see you agree", Toast.LENGTH_SHORT).show();
                },
                null
        );
        noXmlPage.setVisibility(View.VISIBLE);
    }

    /**
     * Builds two lists in step, a camera and its display string at the same index, so the tapped
     * item index i maps straight to cameraList.get(i). For example, with two subscriptions of two
     * cameras each, the dialog shows four entries, and tapping the third starts the first camera
     * of the second location. With no cameras, the dialog shows only its title.
     */
    private void displayCameraPickerDialog() {
        List<SsCamera> cameraList = new ArrayList<>();
        List<String> cameraStringList = new ArrayList<>();

        for (SsSubscription subscription : getSsUser().getSubscriptions()) {
            // The location name is read once per subscription and appended to the label of every
            // camera at that location.
            String locationName = subscription.getLocation().getLocationNameOrStreet1();
            for (SsCamera camera : subscription.getLocation().getSystem().getCameras()) {
                cameraList.add(camera);

                String customCameraString = getString(R.string.camera_list_format,
                        camera.getCameraSettings().getCameraName(), locationName);
                cameraStringList.add(customCameraString);
            }
        }

        // A zero-length array lets toArray allocate one of the right size.
        String[] cameraStringArray = cameraStringList.toArray(new String[0]);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        dialog.setTitle("Pick a camera to LIVE stream")
                .setIcon(R.drawable.ic_simplicam_dark)
                .setItems(cameraStringArray, (c, i) -> initLiveViewerPage(cameraList.get(i)));

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Runs once for each picked camera. The headline, body and primary button are set again every
     * time, while the label, player and chooser button are created only on the first call and
     * updated afterwards.
     */
    private void initLiveViewerPage(SsCamera camera) {
        liveViewerPage.initHeadlineView("This is the live viewer you have been waiting for",
                SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

        liveViewerPage.initBodyView("Have you ever seen a camera live stream like this one? I would think not.",
                SsTextStyle.BODY_ONE, Gravity.START);

        if (liveViewerCustomLabel == null) {
            liveViewerCustomLabel = ComponentUtility.getNewTextView(this, liveViewerPage.getTopSection(), SsTextStyle.LABEL_THREE);
            // Keeps the label's start, top and end padding and sets only the bottom one.
            // getDimension returns pixels as a float, and the cast drops the fraction.
            liveViewerCustomLabel.setPadding(liveViewerCustomLabel.getPaddingStart(),
                    liveViewerCustomLabel.getPaddingTop(),
                    liveViewerCustomLabel.getPaddingEnd(),
                    (int)getResources().getDimension(R.dimen.padding_5));
            // Index 0 puts the label at the top of the top section, above the views already there.
            liveViewerPage.addViewToTopSection(liveViewerCustomLabel, 0);
        }

        // Runs on every call, so the label always names the camera being streamed.
        liveViewerCustomLabel.setText(String.format("Camera Name: %s", camera.getCameraSettings().getCameraName()));
        liveViewerCustomLabel.setTextColor(ContextCompat.getColor(this, R.color.ss_blue_base));

        if (this.mFLVLivePlayer == null) {
            // The player is added to the center section before the chooser button below, so the
            // button sits under the video.
            this.mFLVLivePlayer = new FLVLivePlayer(this);
            liveViewerPage.addViewToCenterSection(this.mFLVLivePlayer);

            this.mFLVLivePlayer.setSsUser(getSsUser());
            // The player reports its start, stop and playback events through this interface; here
            // they only show toasts.
            this.mFLVLivePlayer.setActionsInterface(new FLVLivePlayer.ActionsInterface() {
                @Override
                public void onStopVideo() {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "Stop!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStartVideo() {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "Start!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPlaybackStarted() {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "Playback Started!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // stop the current video only if we're already playing
            if (this.mFLVLivePlayer.isPlaying()) {
                this.mFLVLivePlayer.stopVideo(false);
            }
        }

        // The same player instance is pointed at the new camera and started again after a delay of
        // 500.
        this.mFLVLivePlayer.initWithCamera(camera);
        this.mFLVLivePlayer.startVideoWithDelay(500);


        if (launchCameraChooserButton == null) {
            launchCameraChooserButton = ComponentUtility.getNewMaterialButton(this,
                    liveViewerPage.getCenterSection(), SsButtonStyle.AMBIENT_CTA);
            launchCameraChooserButton.setText("Choose another camera");
            // Reopens the picker, which calls back into this method with the newly chosen camera.
            launchCameraChooserButton.setOnClickListener(v -> displayCameraPickerDialog());

            liveViewerPage.addViewToCenterSection(launchCameraChooserButton);
        }

        liveViewerPage.initPrimaryActionButton("Wow", SsButtonStyle.SECONDARY, 0, false,
                ActionButtons.ActionButtonsOrientation.VERTICAL);

        liveViewerPage.setVisibility(View.VISIBLE);
    }

    /**
     * The flag goes to both buttons, so the primary and secondary buttons are always anchored or
     * unanchored together.
     */
    private void initRowItemsPage(boolean primaryButtonAnchored) {
        rowItemsPage.initHeadlineView("Let's display some Row Component Items!",
                SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

        rowItemsPage.initBodyView("It's everybody's favorite view component, the Row Component!  Be excited!",
                SsTextStyle.BODY_ONE, Gravity.START);

        rowItemsPage.initPrimaryActionButton("Some Button", SsButtonStyle.PRIMARY, 0, primaryButtonAnchored,
                ActionButtons.ActionButtonsOrientation.VERTICAL);
        rowItemsPage.initSecondaryActionButton("A negative button", SsButtonStyle.NEGATIVE, R.drawable.x_red, primaryButtonAnchored,
                ActionButtons.ActionButtonsOrientation.VERTICAL);

        rowItemsPage.setActionButtonClickListeners(
                v -> {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "Nice!", Toast.LENGTH_SHORT).show();
                },
                v -> {
                    Toast.makeText(PageTemplateLayoutTestActivity.this, "The negative button has been clicked!", Toast.LENGTH_SHORT).show();
                }
        );

        // The guard keeps the four rows from being added a second time to the same section.
        if (mSectionViewGroup == null) {
            mSectionViewGroup = new SectionViewGroup(this);
            // Full width, with the height wrapping whatever rows are added.
            mSectionViewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            rowItemsPage.addViewToCenterSection(mSectionViewGroup);

            // Captured once so the click lambdas below can show toasts without naming the outer
            // class.
            Context context = this;
            RowComponent item1 = new RowComponent(context);
            item1.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            item1.initTitleImage(R.drawable.ic_doorbell_outline);
            item1.initTitleTextView("The Doorbell!");
            item1.initDetailTextView("Make sure nobody steals your Amazon packages ever again!");
            item1.setOnClickListener(v ->
                    Toast.makeText(context, "You Clicked Doorbell!", Toast.LENGTH_SHORT).show());
            mSectionViewGroup.addSectionRow(item1);

            RowComponent item2 = new RowComponent(context);
            item2.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            item2.initTitleImage(R.drawable.ic_simplicam_outline);
            item2.initTitleTextView("The Indoor Camera!");
            item2.initDetailTextView("The classic, how could you not already have one of these?");
            item2.setOnClickListener(v -> Toast.makeText(context, "You Clicked Indoor Camera!", Toast.LENGTH_SHORT).show());
            mSectionViewGroup.addSectionRow(item2);

            RowComponent item3 = new RowComponent(context);
            item3.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            item3.initTitleImage(R.drawable.ic_lock_locked);
            item3.initTitleTextView("The Door Lock!");
            item3.initDetailTextView("Our latest door lock will keep your doors secure 24/7!");
            item3.setOnClickListener(v ->
                    Toast.makeText(context, "Get your locks while they last!", Toast.LENGTH_SHORT).show());
            mSectionViewGroup.addSectionRow(item3);

            RowComponent item4 = new RowComponent(context);
            item4.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            item4.initTitleImage(R.drawable.ss3_base_vector);
            item4.initTitleTextView("Base Station");
            item4.initDetailTextView("La crème de la crème!  Do you really have NormeTra if you don't have one of these bad boys?");
            item4.setOnClickListener(v -> Toast.makeText(context, "That's what I tought", Toast.LENGTH_SHORT).show());
            mSectionViewGroup.addSectionRow(item4);
        }

        rowItemsPage.setVisibility(View.VISIBLE);
    }

    /**
     * useCustomButtons is passed to both buttons in the same argument position that
     * initRowItemsPage fills with its anchoring flag. HORIZONTAL lays the two buttons out side by
     * side.
     */
    private void initTextInputPage(boolean useCustomButtons) {
        textInputPage.initHeadlineView("Text Input Demo", SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        textInputPage.initBodyView("Let's see if the text input fields work on this page",
                SsTextStyle.BODY_ONE, Gravity.START);

        textInputPage.initPrimaryActionButton("Submit", SsButtonStyle.PRIMARY, 0, useCustomButtons,
                ActionButtons.ActionButtonsOrientation.HORIZONTAL);
        textInputPage.initSecondaryActionButton("Don't Submit", SsButtonStyle.SECONDARY, 0, useCustomButtons,
                ActionButtons.ActionButtonsOrientation.HORIZONTAL);

        textInputPage.setActionButtonClickListeners(
                v -> Toast.makeText(PageTemplateLayoutTestActivity.this, "Text submitted!", Toast.LENGTH_SHORT).show(),
                v -> Toast.makeText(PageTemplateLayoutTestActivity.this, "Text not submitted!", Toast.LENGTH_SHORT).show());


        // The dimension is converted to whole pixels and used below as left and right padding;
        // each field keeps its own top and bottom padding.
        int padding = (int) getResources().getDimension(R.dimen.padding_20);
        if (loginInput == null ) {
            loginInput = new SsTextInputViewGroup(this);
            // The email variation has to be combined with TYPE_CLASS_TEXT to take effect.
            // IME_ACTION_NEXT makes the keyboard move focus on to the password field.
            loginInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            loginInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            loginInput.setLabelText("Email");
            loginInput.setHintText("Type your email here!");
            loginInput.setPadding(padding, loginInput.getPaddingTop(), padding, loginInput.getPaddingBottom());
            textInputPage.addViewToCenterSection(loginInput);
        }

        if (passwordInput == null) {
            passwordInput = new SsTextInputViewGroup(this);
            // The variation flag is combined with TYPE_CLASS_TEXT here, as in the email field
            // above.
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // DONE closes the keyboard from the last field, and the password toggle end icon lets
            // the user show or hide the typed text.
            passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordInput.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            passwordInput.setLabelText("Password");
            passwordInput.setHintText("Type your password here!");
            passwordInput.setPadding(padding, passwordInput.getPaddingTop(), padding, passwordInput.getPaddingBottom());
            textInputPage.addViewToCenterSection(passwordInput);
        }

        textInputPage.setVisibility(View.VISIBLE);
    }

    private void initChildXmlPage() {
        childXmlPage.setActionButtonClickListeners(
                v -> Toast.makeText(PageTemplateLayoutTestActivity.this, "Primary Clicked", Toast.LENGTH_SHORT).show(),
                v -> Toast.makeText(PageTemplateLayoutTestActivity.this, "Secondary Clicked", Toast.LENGTH_SHORT).show()
        );

        // Both child rows show the same toast, which confirms that clicks reach rows declared
        // inside the page's layout.
        rowChild1.setOnClickListener(v ->
                Toast.makeText(PageTemplateLayoutTestActivity.this, "Child Row Of SensorSettingsSection Clicked!",
                        Toast.LENGTH_SHORT).show());
        rowChild2.setOnClickListener(v ->
                Toast.makeText(PageTemplateLayoutTestActivity.this, "Child Row Of SensorSettingsSection Clicked!",
                        Toast.LENGTH_SHORT).show());

        childXmlPage.setVisibility(View.VISIBLE);
    }

    private void initProcessingAnimationPage() {
        // Uses the shorter init overloads that take only text, leaving styles, gravity and button
        // options to the page's own defaults.
        processingPage.initLabelView("Processing Demo");
        processingPage.initHeadlineView("Let's see an example of the processing image view in action");
        processingPage.initBodyView("Click the buttons to toggle between showing animation and not showing!");
        processingPage.initMainIcon(R.drawable.ic_basestation_plugged_white);
        // The animation is enabled before the buttons are wired; the two buttons then switch
        // between the processing state (false) and the completed state (true).
        processingPage.enableProcessingAnimation(true);
        processingPage.initPrimaryActionButton("Show Processing State");
        processingPage.initSecondaryActionButton("Show Completed State");
        processingPage.setActionButtonClickListeners(v -> processingPage.setProcessingComplete(false),
                v -> processingPage.setProcessingComplete(true));

        processingPage.setVisibility(View.VISIBLE);
    }
    //endregion
}
