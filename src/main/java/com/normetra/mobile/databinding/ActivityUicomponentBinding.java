/*
 * Inflates or wraps the activity_uicomponent layout and resolves 39 views by id into final public
 * fields, beside a private LinearLayout root. Both inflate overloads delegate to bind. bind looks
 * the views up one after another in alphabetical order of their field names and stops at the first
 * one that is absent, throwing an exception that names that id. Because the lookups run in
 * sequence, only the first missing id is ever reported, even when several are absent. The binding
 * is built only after all 39 lookups succeed, through the private constructor, and nothing else
 * writes the fields.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.IllustrationPillLabelView;
import com.normetra.mobile.ui_library.dsm.CheckpointBubbleView;
import com.normetra.mobile.ui_library.dsm.DeviceNameView;
import com.normetra.mobile.ui_library.dsm.LabelDescriptionRowView;
import com.normetra.mobile.ui_library.dsm.POIBannerView;
import com.normetra.mobile.ui_library.dsm.PlayerLoadingView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.SsTimePicker;
import com.normetra.mobile.ui_library.dsm.description_buttons_list_view.DescriptionButtonsListView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.views.SnappedIntervalSeekbar;
import com.normetra.mobile.features.media.video.common.VideoErrorOverlay;

/**
 * Each public field is final and set once by the constructor, so holding an instance means every
 * listed view was found under the same root.
 */
public final class ActivityUicomponentBinding implements ViewBinding {
  /**
   * This holds the view passed to bind, after a LinearLayout cast; getRoot returns it, and it is
   * the only field not located by an id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and activatedCheckpointNoIcon share a type, as do the two inactivated fields, so only
   * their distinct ids keep the four fields apart.
   */
  @NonNull
  public final CheckpointBubbleView activatedCheckpointIcon;

  @NonNull
  public final CheckpointBubbleView activatedCheckpointNoIcon;

  @NonNull
  public final POIBannerView alertBanner;

  @NonNull
  public final CardView blueCard;

  /**
   * Found by searching from rootView, not from inside blueCard, so bind does not check that this
   * row sits within that card; the same holds for the other card and row pairs.
   */
  @NonNull
  public final RowComponent blueCardRowItem;

  @NonNull
  public final CardView coolGrayCard;

  @NonNull
  public final RowComponent coolGrayCardRowItem;

  /**
   * The section and the list below it are resolved independently, and nothing in bind ties the
   * list to this section.
   */
  @NonNull
  public final SectionViewGroup descriptionButtonListViewSection;

  @NonNull
  public final DescriptionButtonsListView descriptionButtonsListView;

  @NonNull
  public final DeviceNameView deviceNameComponent;

  @NonNull
  public final SsDropdownInputView dropdownInputDynamicExample;

  @NonNull
  public final SsDropdownInputView dropdownInputStateExample;

  @NonNull
  public final IllustrationPillLabelView illustrationPillLabelView;

  @NonNull
  public final CheckpointBubbleView inactivatedCheckpointIcon;

  @NonNull
  public final CheckpointBubbleView inactivatedCheckpointNoIcon;

  @NonNull
  public final POIBannerView infoBanner;

  /**
   * Five LabelDescriptionRowView fields of one type follow; they are told apart only by their
   * numbered ids.
   */
  @NonNull
  public final LabelDescriptionRowView labelDescriptionRow1;

  @NonNull
  public final LabelDescriptionRowView labelDescriptionRow2;

  @NonNull
  public final LabelDescriptionRowView labelDescriptionRow3;

  @NonNull
  public final LabelDescriptionRowView labelDescriptionRow4;

  @NonNull
  public final LabelDescriptionRowView labelDescriptionRow5;

  @NonNull
  public final SectionViewGroup labelDescriptionRowSection;

  /**
   * If the root itself carries this id, findViewById matches the root before any descendant, so
   * this field and getRoot would return the same view.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final PlayerLoadingView playerLoadingView;

  @NonNull
  public final SectionViewGroup rowComponentSection;

  @NonNull
  public final SectionViewGroup sensorSettingsSection;

  @NonNull
  public final SnappedIntervalSeekbar snappedIntervalSeekbar;

  @NonNull
  public final SsTextInputViewGroup textInputViewGroupLabel;

  @NonNull
  public final SsTextInputViewGroup textInputViewGroupPassword;

  @NonNull
  public final SsTimePicker timePickerTwelve;

  @NonNull
  public final SsTimePicker timePickerTwelveInterval;

  @NonNull
  public final SsTimePicker timePickerTwentyfour;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SectionViewGroup videoLoadingViewSection;

  @NonNull
  public final VideoErrorOverlay videoRemoved;

  @NonNull
  public final POIBannerView warningBanner;

  @NonNull
  public final CardView whiteCard;

  @NonNull
  public final RowComponent whiteCardRowItem;

  @NonNull
  public final RowComponent xmlRowComponent;

  /**
   * Private and reached only from bind. Parameters follow the same alphabetical order as the
   * lookups. Many neighbours share a type, such as the five LabelDescriptionRowView rows or the
   * four SectionViewGroup sections, so a swapped argument would still compile and would bind the
   * wrong view without any error.
   */
  private ActivityUicomponentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckpointBubbleView activatedCheckpointIcon,
      @NonNull CheckpointBubbleView activatedCheckpointNoIcon, @NonNull POIBannerView alertBanner,
      @NonNull CardView blueCard, @NonNull RowComponent blueCardRowItem,
      @NonNull CardView coolGrayCard, @NonNull RowComponent coolGrayCardRowItem,
      @NonNull SectionViewGroup descriptionButtonListViewSection,
      @NonNull DescriptionButtonsListView descriptionButtonsListView,
      @NonNull DeviceNameView deviceNameComponent,
      @NonNull SsDropdownInputView dropdownInputDynamicExample,
      @NonNull SsDropdownInputView dropdownInputStateExample,
      @NonNull IllustrationPillLabelView illustrationPillLabelView,
      @NonNull CheckpointBubbleView inactivatedCheckpointIcon,
      @NonNull CheckpointBubbleView inactivatedCheckpointNoIcon, @NonNull POIBannerView infoBanner,
      @NonNull LabelDescriptionRowView labelDescriptionRow1,
      @NonNull LabelDescriptionRowView labelDescriptionRow2,
      @NonNull LabelDescriptionRowView labelDescriptionRow3,
      @NonNull LabelDescriptionRowView labelDescriptionRow4,
      @NonNull LabelDescriptionRowView labelDescriptionRow5,
      @NonNull SectionViewGroup labelDescriptionRowSection, @NonNull LinearLayout linearLayout,
      @NonNull PlayerLoadingView playerLoadingView, @NonNull SectionViewGroup rowComponentSection,
      @NonNull SectionViewGroup sensorSettingsSection,
      @NonNull SnappedIntervalSeekbar snappedIntervalSeekbar,
      @NonNull SsTextInputViewGroup textInputViewGroupLabel,
      @NonNull SsTextInputViewGroup textInputViewGroupPassword, @NonNull SsTimePicker timePickerTwelve,
      @NonNull SsTimePicker timePickerTwelveInterval,
      @NonNull SsTimePicker timePickerTwentyfour, @NonNull Toolbar toolbar,
      @NonNull SectionViewGroup videoLoadingViewSection, @NonNull VideoErrorOverlay videoRemoved,
      @NonNull POIBannerView warningBanner, @NonNull CardView whiteCard,
      @NonNull RowComponent whiteCardRowItem, @NonNull RowComponent xmlRowComponent) {
    this.rootView = rootView;
    this.activatedCheckpointIcon = activatedCheckpointIcon;
    this.activatedCheckpointNoIcon = activatedCheckpointNoIcon;
    this.alertBanner = alertBanner;
    this.blueCard = blueCard;
    this.blueCardRowItem = blueCardRowItem;
    this.coolGrayCard = coolGrayCard;
    this.coolGrayCardRowItem = coolGrayCardRowItem;
    this.descriptionButtonListViewSection = descriptionButtonListViewSection;
    this.descriptionButtonsListView = descriptionButtonsListView;
    this.deviceNameComponent = deviceNameComponent;
    this.dropdownInputDynamicExample = dropdownInputDynamicExample;
    this.dropdownInputStateExample = dropdownInputStateExample;
    this.illustrationPillLabelView = illustrationPillLabelView;
    this.inactivatedCheckpointIcon = inactivatedCheckpointIcon;
    this.inactivatedCheckpointNoIcon = inactivatedCheckpointNoIcon;
    this.infoBanner = infoBanner;
    this.labelDescriptionRow1 = labelDescriptionRow1;
    this.labelDescriptionRow2 = labelDescriptionRow2;
    this.labelDescriptionRow3 = labelDescriptionRow3;
    this.labelDescriptionRow4 = labelDescriptionRow4;
    this.labelDescriptionRow5 = labelDescriptionRow5;
    this.labelDescriptionRowSection = labelDescriptionRowSection;
    this.linearLayout = linearLayout;
    this.playerLoadingView = playerLoadingView;
    this.rowComponentSection = rowComponentSection;
    this.sensorSettingsSection = sensorSettingsSection;
    this.snappedIntervalSeekbar = snappedIntervalSeekbar;
    this.textInputViewGroupLabel = textInputViewGroupLabel;
    this.textInputViewGroupPassword = textInputViewGroupPassword;
    this.timePickerTwelve = timePickerTwelve;
    this.timePickerTwelveInterval = timePickerTwelveInterval;
    this.timePickerTwentyfour = timePickerTwentyfour;
    this.toolbar = toolbar;
    this.videoLoadingViewSection = videoLoadingViewSection;
    this.videoRemoved = videoRemoved;
    this.warningBanner = warningBanner;
    this.whiteCard = whiteCard;
    this.whiteCardRowItem = whiteCardRowItem;
    this.xmlRowComponent = xmlRowComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ActivityUicomponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUicomponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning parent in place of the new view, so bind
    // below always sees the layout root that the LinearLayout cast expects.
    View root = inflater.inflate(R.layout.activity_uicomponent, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUicomponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before its null check, so a break always leaves id naming the lookup
    // that failed; the 39 checks run strictly in this order.
    missingId: {
      id = R.id.activated_checkpoint_icon;
      // findViewById returns null when no view under rootView has the id. If the id belongs to a
      // view of another type, the assignment throws ClassCastException instead of taking the
      // missing-id path.
      CheckpointBubbleView activatedCheckpointIcon = rootView.findViewById(id);
      if (activatedCheckpointIcon == null) {
        break missingId;
      }

      id = R.id.activated_checkpoint_no_icon;
      CheckpointBubbleView activatedCheckpointNoIcon = rootView.findViewById(id);
      if (activatedCheckpointNoIcon == null) {
        break missingId;
      }

      id = R.id.alert_banner;
      POIBannerView alertBanner = rootView.findViewById(id);
      if (alertBanner == null) {
        break missingId;
      }

      id = R.id.blue_card;
      CardView blueCard = rootView.findViewById(id);
      if (blueCard == null) {
        break missingId;
      }

      id = R.id.blue_card_row_item;
      RowComponent blueCardRowItem = rootView.findViewById(id);
      if (blueCardRowItem == null) {
        break missingId;
      }

      id = R.id.cool_gray_card;
      CardView coolGrayCard = rootView.findViewById(id);
      if (coolGrayCard == null) {
        break missingId;
      }

      id = R.id.cool_gray_card_row_item;
      RowComponent coolGrayCardRowItem = rootView.findViewById(id);
      if (coolGrayCardRowItem == null) {
        break missingId;
      }

      // The section is checked before the list inside it only because of alphabetical order, not
      // because of nesting, and the list is still searched from rootView.
      id = R.id.description_button_list_view_section;
      SectionViewGroup descriptionButtonListViewSection = rootView.findViewById(id);
      if (descriptionButtonListViewSection == null) {
        break missingId;
      }

      id = R.id.description_buttons_list_view;
      DescriptionButtonsListView descriptionButtonsListView = rootView.findViewById(id);
      if (descriptionButtonsListView == null) {
        break missingId;
      }

      id = R.id.device_name_component;
      DeviceNameView deviceNameComponent = rootView.findViewById(id);
      if (deviceNameComponent == null) {
        break missingId;
      }

      id = R.id.dropdown_input_dynamic_example;
      SsDropdownInputView dropdownInputDynamicExample = rootView.findViewById(id);
      if (dropdownInputDynamicExample == null) {
        break missingId;
      }

      id = R.id.dropdown_input_state_example;
      SsDropdownInputView dropdownInputStateExample = rootView.findViewById(id);
      if (dropdownInputStateExample == null) {
        break missingId;
      }

      id = R.id.illustration_pill_label_view;
      IllustrationPillLabelView illustrationPillLabelView = rootView.findViewById(id);
      if (illustrationPillLabelView == null) {
        break missingId;
      }

      id = R.id.inactivated_checkpoint_icon;
      CheckpointBubbleView inactivatedCheckpointIcon = rootView.findViewById(id);
      if (inactivatedCheckpointIcon == null) {
        break missingId;
      }

      id = R.id.inactivated_checkpoint_no_icon;
      CheckpointBubbleView inactivatedCheckpointNoIcon = rootView.findViewById(id);
      if (inactivatedCheckpointNoIcon == null) {
        break missingId;
      }

      id = R.id.info_banner;
      POIBannerView infoBanner = rootView.findViewById(id);
      if (infoBanner == null) {
        break missingId;
      }

      // Example: with rows 1 to 4 present and row 5 absent, the check after this lookup passes,
      // and the break comes at label_description_row_5 with id holding that value.
      id = R.id.label_description_row_1;
      LabelDescriptionRowView labelDescriptionRow1 = rootView.findViewById(id);
      if (labelDescriptionRow1 == null) {
        break missingId;
      }

      id = R.id.label_description_row_2;
      LabelDescriptionRowView labelDescriptionRow2 = rootView.findViewById(id);
      if (labelDescriptionRow2 == null) {
        break missingId;
      }

      id = R.id.label_description_row_3;
      LabelDescriptionRowView labelDescriptionRow3 = rootView.findViewById(id);
      if (labelDescriptionRow3 == null) {
        break missingId;
      }

      id = R.id.label_description_row_4;
      LabelDescriptionRowView labelDescriptionRow4 = rootView.findViewById(id);
      if (labelDescriptionRow4 == null) {
        break missingId;
      }

      id = R.id.label_description_row_5;
      LabelDescriptionRowView labelDescriptionRow5 = rootView.findViewById(id);
      if (labelDescriptionRow5 == null) {
        break missingId;
      }

      id = R.id.label_description_row_section;
      SectionViewGroup labelDescriptionRowSection = rootView.findViewById(id);
      if (labelDescriptionRowSection == null) {
        break missingId;
      }

      // This is the 23rd lookup; a layout missing both this id and an earlier one reports only the
      // earlier id.
      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.player_loading_view;
      PlayerLoadingView playerLoadingView = rootView.findViewById(id);
      if (playerLoadingView == null) {
        break missingId;
      }

      id = R.id.row_component_section;
      SectionViewGroup rowComponentSection = rootView.findViewById(id);
      if (rowComponentSection == null) {
        break missingId;
      }

      id = R.id.sensor_settings_section;
      SectionViewGroup sensorSettingsSection = rootView.findViewById(id);
      if (sensorSettingsSection == null) {
        break missingId;
      }

      id = R.id.snapped_interval_seekbar;
      SnappedIntervalSeekbar snappedIntervalSeekbar = rootView.findViewById(id);
      if (snappedIntervalSeekbar == null) {
        break missingId;
      }

      id = R.id.text_input_view_group_label;
      SsTextInputViewGroup textInputViewGroupLabel = rootView.findViewById(id);
      if (textInputViewGroupLabel == null) {
        break missingId;
      }

      id = R.id.text_input_view_group_password;
      SsTextInputViewGroup textInputViewGroupPassword = rootView.findViewById(id);
      if (textInputViewGroupPassword == null) {
        break missingId;
      }

      id = R.id.time_picker_twelve;
      SsTimePicker timePickerTwelve = rootView.findViewById(id);
      if (timePickerTwelve == null) {
        break missingId;
      }

      id = R.id.time_picker_twelve_interval;
      SsTimePicker timePickerTwelveInterval = rootView.findViewById(id);
      if (timePickerTwelveInterval == null) {
        break missingId;
      }

      id = R.id.time_picker_twentyfour;
      SsTimePicker timePickerTwentyfour = rootView.findViewById(id);
      if (timePickerTwentyfour == null) {
        break missingId;
      }

      // Toolbar here is the AppCompat class, so a platform android.widget.Toolbar carrying this id
      // would fail the assignment with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_loading_view_section;
      SectionViewGroup videoLoadingViewSection = rootView.findViewById(id);
      if (videoLoadingViewSection == null) {
        break missingId;
      }

      // VideoErrorOverlay comes from a different package than the other component types, but it is
      // resolved and checked the same way.
      id = R.id.video_removed;
      VideoErrorOverlay videoRemoved = rootView.findViewById(id);
      if (videoRemoved == null) {
        break missingId;
      }

      id = R.id.warning_banner;
      POIBannerView warningBanner = rootView.findViewById(id);
      if (warningBanner == null) {
        break missingId;
      }

      id = R.id.white_card;
      CardView whiteCard = rootView.findViewById(id);
      if (whiteCard == null) {
        break missingId;
      }

      id = R.id.white_card_row_item;
      RowComponent whiteCardRowItem = rootView.findViewById(id);
      if (whiteCardRowItem == null) {
        break missingId;
      }

      // This is the last lookup; passing its check means all 39 ids resolved.
      id = R.id.xml_row_component;
      RowComponent xmlRowComponent = rootView.findViewById(id);
      if (xmlRowComponent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a LinearLayout;
      // arguments are passed in the constructor's parameter order.
      return new ActivityUicomponentBinding((LinearLayout) rootView, activatedCheckpointIcon,
          activatedCheckpointNoIcon, alertBanner, blueCard, blueCardRowItem, coolGrayCard,
          coolGrayCardRowItem, descriptionButtonListViewSection, descriptionButtonsListView,
          deviceNameComponent, dropdownInputDynamicExample, dropdownInputStateExample,
          illustrationPillLabelView, inactivatedCheckpointIcon, inactivatedCheckpointNoIcon,
          infoBanner, labelDescriptionRow1, labelDescriptionRow2, labelDescriptionRow3,
          labelDescriptionRow4, labelDescriptionRow5, labelDescriptionRowSection, linearLayout,
          playerLoadingView, rowComponentSection, sensorSettingsSection, snappedIntervalSeekbar,
          textInputViewGroupLabel, textInputViewGroupPassword, timePickerTwelve,
          timePickerTwelveInterval, timePickerTwentyfour, toolbar, videoLoadingViewSection,
          videoRemoved, warningBanner, whiteCard, whiteCardRowItem, xmlRowComponent);
    }
    // Example: if only warning_banner is absent, 35 lookups pass, id holds R.id.warning_banner,
    // and getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
