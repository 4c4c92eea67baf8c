/*
 * Holds typed references to the views of the debug screen layout, so callers can use them without
 * repeated lookups. The layout is inflated through either inflate overload, and both pass the new
 * tree to bind. bind looks up each required child by its ID, in a fixed order. It either hands all
 * fifty-four views plus the root to the private constructor, or throws on the first one it cannot
 * find. After that, callers get the tree's root from getRoot and use the public fields directly;
 * nothing in the class changes after construction.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

/**
 * Instances can only come from bind, because the constructor is private. So every binding object
 * that exists has already passed the check that all fifty-four views are present. The class is
 * final and keeps no other state, so calling bind twice on the same tree gives two separate
 * objects that refer to the same views.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which satisfies the ViewBinding contract. It is
   * typed as ScrollView because bind casts the root to that type before construction.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set exactly once, in the constructor. Since bind returns
   * nothing until every lookup has given a non-null view, the NonNull markers hold for any binding
   * a caller receives. Of the fifty-four view fields, twenty-eight are MaterialButton, twenty-four
   * are RowComponent and two are SectionViewGroup. They are declared in alphabetical order of
   * their names.
   */
  @NonNull
  public final MaterialButton buttonGetSmsCarriers;

  @NonNull
  public final MaterialButton cameraSubscriptionButton;

  @NonNull
  public final MaterialButton clearCacheButton;

  @NonNull
  public final MaterialButton copyFirebaseInstallationId;

  @NonNull
  public final MaterialButton copyFirebaseTokenId;

  @NonNull
  public final MaterialButton debugFlagLauncher;

  /**
   * This is the first of the RowComponent fields, which are mixed in with the buttons rather than
   * grouped by type. This class only finds and stores them; nothing here sets a listener or reads
   * their state.
   */
  @NonNull
  public final RowComponent displayBottomDialogDemo;

  @NonNull
  public final RowComponent displayBottomPanelViewDemo;

  @NonNull
  public final RowComponent displayChipsViewDemo;

  @NonNull
  public final RowComponent displayExitConfirmationDialog;

  @NonNull
  public final RowComponent displaySavePromptDialog;

  @NonNull
  public final RowComponent displayToggleImageViewDemo;

  @NonNull
  public final MaterialButton launchAaLandingDelivered;

  @NonNull
  public final MaterialButton launchAaLandingWithPendingDelivery;

  @NonNull
  public final RowComponent launchActivityZonesView;

  @NonNull
  public final MaterialButton launchAddDeviceModule;

  @NonNull
  public final RowComponent launchAlarmStateControlsPlayground;

  @NonNull
  public final MaterialButton launchAppControlSetup;

  @NonNull
  public final MaterialButton launchArmingRemindersModule;

  @NonNull
  public final MaterialButton launchBaseStationWifi;

  @NonNull
  public final MaterialButton launchBsDiscovery;

  @NonNull
  public final MaterialButton launchCoreDeviceInstall;

  @NonNull
  public final MaterialButton launchDeviceInstallInstructionsScreen;

  @NonNull
  public final RowComponent launchDsmButtonsDemo;

  @NonNull
  public final RowComponent launchDsmCardsDemo;

  @NonNull
  public final RowComponent launchDsmColorPaletteDemo;

  @NonNull
  public final RowComponent launchDsmTextStylesDemo;

  @NonNull
  public final RowComponent launchEventCardViewPlayground;

  @NonNull
  public final RowComponent launchIconLoadingPlayground;

  @NonNull
  public final MaterialButton launchLivePlayerView;

  @NonNull
  public final RowComponent launchLockCustomViewPlayground;

  @NonNull
  public final MaterialButton launchMasterPinModule;

  @NonNull
  public final MaterialButton launchMfaSetup;

  @NonNull
  public final MaterialButton launchOdconfigureActivity;

  @NonNull
  public final MaterialButton launchOutdoorCameraInstallGuide;

  @NonNull
  public final RowComponent launchPageTemplateLayout;

  @NonNull
  public final MaterialButton launchQrScanTest;

  @NonNull
  public final MaterialButton launchSpeedTest;

  @NonNull
  public final RowComponent launchStateControlPlayground;

  @NonNull
  public final RowComponent launchSystemStateControlsPlayground;

  @NonNull
  public final RowComponent launchSystemStateViewPlayground;

  @NonNull
  public final RowComponent launchSystemStatusInfoBlockPlayground;

  @NonNull
  public final RowComponent launchTooltipComponentPlayground;

  @NonNull
  public final RowComponent launchUiComponentPlayground;

  @NonNull
  public final MaterialButton manualBsSetupLauncher;

  @NonNull
  public final RowComponent mjpgPlayerTestLauncher;

  @NonNull
  public final MaterialButton resetOnboardingFlags;

  @NonNull
  public final MaterialButton saveContactsTestLauncher;

  /**
   * The two SectionViewGroup fields are looked up and stored the same way as the other views. Here
   * they are plain references, with no link to the rows or buttons declared around them.
   */
  @NonNull
  public final SectionViewGroup sectionCustomViews;

  @NonNull
  public final SectionViewGroup sectionUiLibrary;

  @NonNull
  public final MaterialButton setForceOnboardingFlags;

  @NonNull
  public final MaterialButton shieldDebugFlags;

  @NonNull
  public final RowComponent showCustomToast;

  @NonNull
  public final MaterialButton upgradeInteractive;

  /**
   * Takes the root and all fifty-four views as positional arguments, in the same alphabetical
   * order as the field declarations. That order must match the call in bind exactly. Many
   * parameters share a type, so two swapped arguments would still compile but would store the
   * wrong view under a field's name.
   */
  private ActivityDebugBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonGetSmsCarriers, @NonNull MaterialButton cameraSubscriptionButton,
      @NonNull MaterialButton clearCacheButton, @NonNull MaterialButton copyFirebaseInstallationId,
      @NonNull MaterialButton copyFirebaseTokenId, @NonNull MaterialButton debugFlagLauncher,
      @NonNull RowComponent displayBottomDialogDemo,
      @NonNull RowComponent displayBottomPanelViewDemo,
      @NonNull RowComponent displayChipsViewDemo,
      @NonNull RowComponent displayExitConfirmationDialog,
      @NonNull RowComponent displaySavePromptDialog,
      @NonNull RowComponent displayToggleImageViewDemo,
      @NonNull MaterialButton launchAaLandingDelivered,
      @NonNull MaterialButton launchAaLandingWithPendingDelivery,
      @NonNull RowComponent launchActivityZonesView, @NonNull MaterialButton launchAddDeviceModule,
      @NonNull RowComponent launchAlarmStateControlsPlayground,
      @NonNull MaterialButton launchAppControlSetup,
      @NonNull MaterialButton launchArmingRemindersModule,
      @NonNull MaterialButton launchBaseStationWifi, @NonNull MaterialButton launchBsDiscovery,
      @NonNull MaterialButton launchCoreDeviceInstall,
      @NonNull MaterialButton launchDeviceInstallInstructionsScreen,
      @NonNull RowComponent launchDsmButtonsDemo, @NonNull RowComponent launchDsmCardsDemo,
      @NonNull RowComponent launchDsmColorPaletteDemo,
      @NonNull RowComponent launchDsmTextStylesDemo,
      @NonNull RowComponent launchEventCardViewPlayground,
      @NonNull RowComponent launchIconLoadingPlayground,
      @NonNull MaterialButton launchLivePlayerView,
      @NonNull RowComponent launchLockCustomViewPlayground,
      @NonNull MaterialButton launchMasterPinModule, @NonNull MaterialButton launchMfaSetup,
      @NonNull MaterialButton launchOdconfigureActivity,
      @NonNull MaterialButton launchOutdoorCameraInstallGuide,
      @NonNull RowComponent launchPageTemplateLayout, @NonNull MaterialButton launchQrScanTest,
      @NonNull MaterialButton launchSpeedTest, @NonNull RowComponent launchStateControlPlayground,
      @NonNull RowComponent launchSystemStateControlsPlayground,
      @NonNull RowComponent launchSystemStateViewPlayground,
      @NonNull RowComponent launchSystemStatusInfoBlockPlayground,
      @NonNull RowComponent launchTooltipComponentPlayground,
      @NonNull RowComponent launchUiComponentPlayground,
      @NonNull MaterialButton manualBsSetupLauncher, @NonNull RowComponent mjpgPlayerTestLauncher,
      @NonNull MaterialButton resetOnboardingFlags,
      @NonNull MaterialButton saveContactsTestLauncher,
      @NonNull SectionViewGroup sectionCustomViews, @NonNull SectionViewGroup sectionUiLibrary,
      @NonNull MaterialButton setForceOnboardingFlags, @NonNull MaterialButton shieldDebugFlags,
      @NonNull RowComponent showCustomToast, @NonNull MaterialButton upgradeInteractive) {
    // Each argument is stored as is, with no further null or type checks. This relies on bind
    // having already checked every view before calling here.
    this.rootView = rootView;
    this.buttonGetSmsCarriers = buttonGetSmsCarriers;
    this.cameraSubscriptionButton = cameraSubscriptionButton;
    this.clearCacheButton = clearCacheButton;
    this.copyFirebaseInstallationId = copyFirebaseInstallationId;
    this.copyFirebaseTokenId = copyFirebaseTokenId;
    this.debugFlagLauncher = debugFlagLauncher;
    this.displayBottomDialogDemo = displayBottomDialogDemo;
    this.displayBottomPanelViewDemo = displayBottomPanelViewDemo;
    this.displayChipsViewDemo = displayChipsViewDemo;
    this.displayExitConfirmationDialog = displayExitConfirmationDialog;
    this.displaySavePromptDialog = displaySavePromptDialog;
    this.displayToggleImageViewDemo = displayToggleImageViewDemo;
    this.launchAaLandingDelivered = launchAaLandingDelivered;
    this.launchAaLandingWithPendingDelivery = launchAaLandingWithPendingDelivery;
    this.launchActivityZonesView = launchActivityZonesView;
    this.launchAddDeviceModule = launchAddDeviceModule;
    this.launchAlarmStateControlsPlayground = launchAlarmStateControlsPlayground;
    this.launchAppControlSetup = launchAppControlSetup;
    this.launchArmingRemindersModule = launchArmingRemindersModule;
    this.launchBaseStationWifi = launchBaseStationWifi;
    this.launchBsDiscovery = launchBsDiscovery;
    this.launchCoreDeviceInstall = launchCoreDeviceInstall;
    this.launchDeviceInstallInstructionsScreen = launchDeviceInstallInstructionsScreen;
    this.launchDsmButtonsDemo = launchDsmButtonsDemo;
    this.launchDsmCardsDemo = launchDsmCardsDemo;
    this.launchDsmColorPaletteDemo = launchDsmColorPaletteDemo;
    this.launchDsmTextStylesDemo = launchDsmTextStylesDemo;
    this.launchEventCardViewPlayground = launchEventCardViewPlayground;
    this.launchIconLoadingPlayground = launchIconLoadingPlayground;
    this.launchLivePlayerView = launchLivePlayerView;
    this.launchLockCustomViewPlayground = launchLockCustomViewPlayground;
    this.launchMasterPinModule = launchMasterPinModule;
    this.launchMfaSetup = launchMfaSetup;
    this.launchOdconfigureActivity = launchOdconfigureActivity;
    this.launchOutdoorCameraInstallGuide = launchOutdoorCameraInstallGuide;
    this.launchPageTemplateLayout = launchPageTemplateLayout;
    this.launchQrScanTest = launchQrScanTest;
    this.launchSpeedTest = launchSpeedTest;
    this.launchStateControlPlayground = launchStateControlPlayground;
    this.launchSystemStateControlsPlayground = launchSystemStateControlsPlayground;
    this.launchSystemStateViewPlayground = launchSystemStateViewPlayground;
    this.launchSystemStatusInfoBlockPlayground = launchSystemStatusInfoBlockPlayground;
    this.launchTooltipComponentPlayground = launchTooltipComponentPlayground;
    this.launchUiComponentPlayground = launchUiComponentPlayground;
    this.manualBsSetupLauncher = manualBsSetupLauncher;
    this.mjpgPlayerTestLauncher = mjpgPlayerTestLauncher;
    this.resetOnboardingFlags = resetOnboardingFlags;
    this.saveContactsTestLauncher = saveContactsTestLauncher;
    this.sectionCustomViews = sectionCustomViews;
    this.sectionUiLibrary = sectionUiLibrary;
    this.setForceOnboardingFlags = setForceOnboardingFlags;
    this.shieldDebugFlags = shieldDebugFlags;
    this.showCustomToast = showCustomToast;
    this.upgradeInteractive = upgradeInteractive;
  }

  /**
   * The return type narrows ViewBinding's View result to ScrollView. Callers can therefore use
   * scroll methods without casting, and passing this value to an activity as its content view
   * works because it is still a View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when there is no parent, such as an activity's own content view. It
   * passes a null parent and false. That means the root gets no layout parameters from a
   * container, and the attach branch in the other overload is skipped.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the debug layout and binds it. If attachToParent is true, parent must be non-null,
   * because it is dereferenced with no check. When it is false, parent may still be given so the
   * root picks up layout parameters that suit that container.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when the caller asked to attach. With a parent and true,
    // LayoutInflater.inflate would return the parent rather than the inflated root, and bind needs
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's root. The child is
    // added at the end of the parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is not yet bound at this point; any missing view or wrong root type surfaces from
    // bind as an exception to the inflate caller.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate, as long as it holds every required
   * ID and its root is a ScrollView. It returns a new binding each call. It throws
   * NullPointerException naming the first missing ID, and it throws ClassCastException if a found
   * view or the root has a different type.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The labeled block serves as a single exit for every failed lookup. Each null check breaks
    // out of it to the error path below, and only the final return leaves the method without an
    // exception. The local views are declared inside the block, so none of them can reach the
    // error path half set.
    missingId: {
      // Each step stores the ID first and then searches rootView and its descendants. If the
      // search fails, id still names the view that was not found. For example, if the tree has the
      // first two buttons but no view with R.id.clear_cache_button, the third lookup returns null,
      // and the break leaves id equal to that ID.
      id = R.id.button_get_sms_carriers;
      MaterialButton buttonGetSmsCarriers = rootView.findViewById(id);
      if (buttonGetSmsCarriers == null) {
        break missingId;
      }

      id = R.id.camera_subscription_button;
      MaterialButton cameraSubscriptionButton = rootView.findViewById(id);
      if (cameraSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.clear_cache_button;
      MaterialButton clearCacheButton = rootView.findViewById(id);
      if (clearCacheButton == null) {
        break missingId;
      }

      id = R.id.copy_firebase_installation_id;
      MaterialButton copyFirebaseInstallationId = rootView.findViewById(id);
      if (copyFirebaseInstallationId == null) {
        break missingId;
      }

      id = R.id.copy_firebase_token_id;
      MaterialButton copyFirebaseTokenId = rootView.findViewById(id);
      if (copyFirebaseTokenId == null) {
        break missingId;
      }

      id = R.id.debug_flag_launcher;
      MaterialButton debugFlagLauncher = rootView.findViewById(id);
      if (debugFlagLauncher == null) {
        break missingId;
      }

      // The lookup's result type is inferred from the variable it is assigned to. A view with this
      // ID that is not a RowComponent therefore fails with ClassCastException at the assignment,
      // not at the null check. Only a completely absent ID takes the break.
      id = R.id.display_bottom_dialog_demo;
      RowComponent displayBottomDialogDemo = rootView.findViewById(id);
      if (displayBottomDialogDemo == null) {
        break missingId;
      }

      id = R.id.display_bottom_panel_view_demo;
      RowComponent displayBottomPanelViewDemo = rootView.findViewById(id);
      if (displayBottomPanelViewDemo == null) {
        break missingId;
      }

      id = R.id.display_chips_view_demo;
      RowComponent displayChipsViewDemo = rootView.findViewById(id);
      if (displayChipsViewDemo == null) {
        break missingId;
      }

      id = R.id.display_exit_confirmation_dialog;
      RowComponent displayExitConfirmationDialog = rootView.findViewById(id);
      if (displayExitConfirmationDialog == null) {
        break missingId;
      }

      id = R.id.display_save_prompt_dialog;
      RowComponent displaySavePromptDialog = rootView.findViewById(id);
      if (displaySavePromptDialog == null) {
        break missingId;
      }

      id = R.id.display_toggle_image_view_demo;
      RowComponent displayToggleImageViewDemo = rootView.findViewById(id);
      if (displayToggleImageViewDemo == null) {
        break missingId;
      }

      // Lookups go through the same alphabetical order as the fields, whatever the view's type. If
      // several IDs are missing, the error names the first one in this order, not the first one in
      // the layout file.
      id = R.id.launch_aa_landing_delivered;
      MaterialButton launchAaLandingDelivered = rootView.findViewById(id);
      if (launchAaLandingDelivered == null) {
        break missingId;
      }

      id = R.id.launch_aa_landing_with_pending_delivery;
      MaterialButton launchAaLandingWithPendingDelivery = rootView.findViewById(id);
      if (launchAaLandingWithPendingDelivery == null) {
        break missingId;
      }

      id = R.id.launch_activity_zones_view;
      RowComponent launchActivityZonesView = rootView.findViewById(id);
      if (launchActivityZonesView == null) {
        break missingId;
      }

      id = R.id.launch_add_device_module;
      MaterialButton launchAddDeviceModule = rootView.findViewById(id);
      if (launchAddDeviceModule == null) {
        break missingId;
      }

      id = R.id.launch_alarm_state_controls_playground;
      RowComponent launchAlarmStateControlsPlayground = rootView.findViewById(id);
      if (launchAlarmStateControlsPlayground == null) {
        break missingId;
      }

      id = R.id.launch_app_control_setup;
      MaterialButton launchAppControlSetup = rootView.findViewById(id);
      if (launchAppControlSetup == null) {
        break missingId;
      }

      id = R.id.launch_arming_reminders_module;
      MaterialButton launchArmingRemindersModule = rootView.findViewById(id);
      if (launchArmingRemindersModule == null) {
        break missingId;
      }

      id = R.id.launch_base_station_wifi;
      MaterialButton launchBaseStationWifi = rootView.findViewById(id);
      if (launchBaseStationWifi == null) {
        break missingId;
      }

      id = R.id.launch_bs_discovery;
      MaterialButton launchBsDiscovery = rootView.findViewById(id);
      if (launchBsDiscovery == null) {
        break missingId;
      }

      id = R.id.launch_core_device_install;
      MaterialButton launchCoreDeviceInstall = rootView.findViewById(id);
      if (launchCoreDeviceInstall == null) {
        break missingId;
      }

      id = R.id.launch_device_install_instructions_screen;
      MaterialButton launchDeviceInstallInstructionsScreen = rootView.findViewById(id);
      if (launchDeviceInstallInstructionsScreen == null) {
        break missingId;
      }

      id = R.id.launch_dsm_buttons_demo;
      RowComponent launchDsmButtonsDemo = rootView.findViewById(id);
      if (launchDsmButtonsDemo == null) {
        break missingId;
      }

      id = R.id.launch_dsm_cards_demo;
      RowComponent launchDsmCardsDemo = rootView.findViewById(id);
      if (launchDsmCardsDemo == null) {
        break missingId;
      }

      id = R.id.launch_dsm_color_palette_demo;
      RowComponent launchDsmColorPaletteDemo = rootView.findViewById(id);
      if (launchDsmColorPaletteDemo == null) {
        break missingId;
      }

      id = R.id.launch_dsm_text_styles_demo;
      RowComponent launchDsmTextStylesDemo = rootView.findViewById(id);
      if (launchDsmTextStylesDemo == null) {
        break missingId;
      }

      id = R.id.launch_event_card_view_playground;
      RowComponent launchEventCardViewPlayground = rootView.findViewById(id);
      if (launchEventCardViewPlayground == null) {
        break missingId;
      }

      id = R.id.launch_icon_loading_playground;
      RowComponent launchIconLoadingPlayground = rootView.findViewById(id);
      if (launchIconLoadingPlayground == null) {
        break missingId;
      }

      // If the same ID appears more than once in the tree, findViewById returns just one match.
      // Only that view is bound, and the others get no field.
      id = R.id.launch_live_player_view;
      MaterialButton launchLivePlayerView = rootView.findViewById(id);
      if (launchLivePlayerView == null) {
        break missingId;
      }

      id = R.id.launch_lock_custom_view_playground;
      RowComponent launchLockCustomViewPlayground = rootView.findViewById(id);
      if (launchLockCustomViewPlayground == null) {
        break missingId;
      }

      id = R.id.launch_master_pin_module;
      MaterialButton launchMasterPinModule = rootView.findViewById(id);
      if (launchMasterPinModule == null) {
        break missingId;
      }

      id = R.id.launch_mfa_setup;
      MaterialButton launchMfaSetup = rootView.findViewById(id);
      if (launchMfaSetup == null) {
        break missingId;
      }

      id = R.id.launch_odconfigure_activity;
      MaterialButton launchOdconfigureActivity = rootView.findViewById(id);
      if (launchOdconfigureActivity == null) {
        break missingId;
      }

      id = R.id.launch_outdoor_camera_install_guide;
      MaterialButton launchOutdoorCameraInstallGuide = rootView.findViewById(id);
      if (launchOutdoorCameraInstallGuide == null) {
        break missingId;
      }

      id = R.id.launch_page_template_layout;
      RowComponent launchPageTemplateLayout = rootView.findViewById(id);
      if (launchPageTemplateLayout == null) {
        break missingId;
      }

      id = R.id.launch_qr_scan_test;
      MaterialButton launchQrScanTest = rootView.findViewById(id);
      if (launchQrScanTest == null) {
        break missingId;
      }

      id = R.id.launch_speed_test;
      MaterialButton launchSpeedTest = rootView.findViewById(id);
      if (launchSpeedTest == null) {
        break missingId;
      }

      id = R.id.launch_state_control_playground;
      RowComponent launchStateControlPlayground = rootView.findViewById(id);
      if (launchStateControlPlayground == null) {
        break missingId;
      }

      id = R.id.launch_system_state_controls_playground;
      RowComponent launchSystemStateControlsPlayground = rootView.findViewById(id);
      if (launchSystemStateControlsPlayground == null) {
        break missingId;
      }

      id = R.id.launch_system_state_view_playground;
      RowComponent launchSystemStateViewPlayground = rootView.findViewById(id);
      if (launchSystemStateViewPlayground == null) {
        break missingId;
      }

      id = R.id.launch_system_status_info_block_playground;
      RowComponent launchSystemStatusInfoBlockPlayground = rootView.findViewById(id);
      if (launchSystemStatusInfoBlockPlayground == null) {
        break missingId;
      }

      id = R.id.launch_tooltip_component_playground;
      RowComponent launchTooltipComponentPlayground = rootView.findViewById(id);
      if (launchTooltipComponentPlayground == null) {
        break missingId;
      }

      id = R.id.launch_ui_component_playground;
      RowComponent launchUiComponentPlayground = rootView.findViewById(id);
      if (launchUiComponentPlayground == null) {
        break missingId;
      }

      id = R.id.manual_bs_setup_launcher;
      MaterialButton manualBsSetupLauncher = rootView.findViewById(id);
      if (manualBsSetupLauncher == null) {
        break missingId;
      }

      id = R.id.mjpg_player_test_launcher;
      RowComponent mjpgPlayerTestLauncher = rootView.findViewById(id);
      if (mjpgPlayerTestLauncher == null) {
        break missingId;
      }

      id = R.id.reset_onboarding_flags;
      MaterialButton resetOnboardingFlags = rootView.findViewById(id);
      if (resetOnboardingFlags == null) {
        break missingId;
      }

      id = R.id.save_contacts_test_launcher;
      MaterialButton saveContactsTestLauncher = rootView.findViewById(id);
      if (saveContactsTestLauncher == null) {
        break missingId;
      }

      // Both sections are checked like every other view. If one is missing, the whole bind fails,
      // even though all earlier lookups succeeded.
      id = R.id.section_custom_views;
      SectionViewGroup sectionCustomViews = rootView.findViewById(id);
      if (sectionCustomViews == null) {
        break missingId;
      }

      id = R.id.section_ui_library;
      SectionViewGroup sectionUiLibrary = rootView.findViewById(id);
      if (sectionUiLibrary == null) {
        break missingId;
      }

      id = R.id.set_force_onboarding_flags;
      MaterialButton setForceOnboardingFlags = rootView.findViewById(id);
      if (setForceOnboardingFlags == null) {
        break missingId;
      }

      id = R.id.shield_debug_flags;
      MaterialButton shieldDebugFlags = rootView.findViewById(id);
      if (shieldDebugFlags == null) {
        break missingId;
      }

      id = R.id.show_custom_toast;
      RowComponent showCustomToast = rootView.findViewById(id);
      if (showCustomToast == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all fifty-four IDs resolved to
      // non-null views of the expected types.
      id = R.id.upgrade_interactive;
      MaterialButton upgradeInteractive = rootView.findViewById(id);
      if (upgradeInteractive == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every child has been found. So a tree with a
      // different root type and a missing child reports the missing child, not the cast failure.
      // The arguments must keep the constructor's parameter order.
      return new ActivityDebugBinding((ScrollView) rootView, buttonGetSmsCarriers,
          cameraSubscriptionButton, clearCacheButton, copyFirebaseInstallationId,
          copyFirebaseTokenId, debugFlagLauncher, displayBottomDialogDemo, displayBottomPanelViewDemo,
          displayChipsViewDemo, displayExitConfirmationDialog, displaySavePromptDialog,
          displayToggleImageViewDemo, launchAaLandingDelivered, launchAaLandingWithPendingDelivery,
          launchActivityZonesView, launchAddDeviceModule, launchAlarmStateControlsPlayground,
          launchAppControlSetup, launchArmingRemindersModule, launchBaseStationWifi, launchBsDiscovery,
          launchCoreDeviceInstall, launchDeviceInstallInstructionsScreen, launchDsmButtonsDemo,
          launchDsmCardsDemo, launchDsmColorPaletteDemo, launchDsmTextStylesDemo,
          launchEventCardViewPlayground, launchIconLoadingPlayground, launchLivePlayerView,
          launchLockCustomViewPlayground, launchMasterPinModule, launchMfaSetup,
          launchOdconfigureActivity, launchOutdoorCameraInstallGuide, launchPageTemplateLayout,
          launchQrScanTest, launchSpeedTest, launchStateControlPlayground,
          launchSystemStateControlsPlayground, launchSystemStateViewPlayground,
          launchSystemStatusInfoBlockPlayground, launchTooltipComponentPlayground,
          launchUiComponentPlayground, manualBsSetupLauncher, mjpgPlayerTestLauncher,
          resetOnboardingFlags, saveContactsTestLauncher, sectionCustomViews, sectionUiLibrary,
          setForceOnboardingFlags, shieldDebugFlags, showCustomToast, upgradeInteractive);
    }
    // This code is reached only through a break, with id set to the failed lookup's ID.
    // getResourceName turns that number into a readable name of the form package:id/entry; for the
    // example above, the entry is clear_cache_button.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used as the failure signal, and its message carries the resource
    // name instead of a raw integer. Callers that catch it can tell from the message which view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
