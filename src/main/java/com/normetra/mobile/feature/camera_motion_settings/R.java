package com.normetra.mobile.feature.camera_motion_settings;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int il_empty_devices_navy_bg = 2131231711;

    private drawable() {
    }
  }

  public static final class string {
    public static int activity_zone_item_title = 2132017315;

    public static int behavior_away_item_title = 2132017682;

    public static int behavior_home_item_title = 2132017683;

    public static int behavior_off_item_title = 2132017684;

    public static int customization_action_button = 2132019186;

    public static int customization_behavior_section_header = 2132019187;

    public static int customization_headline = 2132019188;

    public static int customization_motion_detection_section_header = 2132019189;

    public static int motion_sensitivity_item_title = 2132020380;

    public static int motion_setting_camera_empty_list_headline = 2132020384;

    public static int motion_setting_camera_empty_list_primary = 2132020385;

    public static int motion_setting_camera_empty_list_secondary = 2132020386;

    public static int motion_setting_camera_list_body = 2132020387;

    public static int motion_setting_camera_list_headline = 2132020388;

    public static int motion_setting_camera_list_label = 2132020389;

    public static int motion_setting_camera_list_row_title = 2132020390;

    public static int motion_type_item_title = 2132020393;

    public static int outdoor_protection = 2132020756;

    private string() {
    }
  }
}
