package com.normetra.mobile.compose_ui;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bgAlarmAlert = 0x7f060022;

    public static int bgAlarmOff = 0x7f060023;

    public static int bgAlarmSet = 0x7f060024;

    public static int bgAlert = 0x7f060025;

    public static int bgCell = 0x7f060026;

    public static int bgCellAccent = 0x7f060027;

    public static int bgCellHover = 0x7f060028;

    public static int bgDeviceOff = 0x7f060029;

    public static int bgIconOverlay = 0x7f06002a;

    public static int bgIllustration = 0x7f06002b;

    public static int bgLoading = 0x7f06002c;

    public static int bgPage = 0x7f06002d;

    public static int bgPageVar = 0x7f06002e;

    public static int bgPageVideoFixed = 0x7f06002f;

    public static int bgStream = 0x7f060030;

    public static int bgSurface = 0x7f060031;

    public static int bgSurfaceError = 0x7f060032;

    public static int bgSurfaceHigh = 0x7f060033;

    public static int bgSurfaceInfo = 0x7f060034;

    public static int bgSurfaceInfoVar = 0x7f060035;

    public static int bgSurfaceInfoVarContrast = 0x7f060036;

    public static int bgSurfaceLow = 0x7f060037;

    public static int bgSurfaceMedium = 0x7f060038;

    public static int bgSurfaceVideoFixed = 0x7f060039;

    public static int bgSurfaceWarning = 0x7f06003a;

    public static int bgUpsell = 0x7f06003b;

    public static int bgUpsellVar = 0x7f06003c;

    public static int bgUrgent = 0x7f06003d;

    public static int borderActive = 0x7f06003f;

    public static int borderError = 0x7f060040;

    public static int borderFocus = 0x7f060041;

    public static int borderHigh = 0x7f060042;

    public static int borderInfo = 0x7f060043;

    public static int borderLow = 0x7f060044;

    public static int borderMedium = 0x7f060045;

    public static int borderPressed = 0x7f060046;

    public static int borderWarning = 0x7f060047;

    public static int buttonAction = 0x7f060052;

    public static int buttonActionPressed = 0x7f060053;

    public static int buttonAlert = 0x7f060054;

    public static int buttonAlertPressed = 0x7f060055;

    public static int buttonDisabled = 0x7f060056;

    public static int buttonDisabledBg = 0x7f060057;

    public static int buttonDismiss = 0x7f060058;

    public static int buttonDismissPressed = 0x7f060059;

    public static int buttonFab = 0x7f06005a;

    public static int buttonFabInverse = 0x7f06005b;

    public static int buttonPrimaryFg = 0x7f06005c;

    public static int buttonSecondaryBg = 0x7f06005d;

    public static int buttonSecondaryBgPressed = 0x7f06005e;

    public static int linkDefault = 0x7f060106;

    public static int linkDisabled = 0x7f060107;

    public static int linkInverted = 0x7f060108;

    public static int linkInvertedPressed = 0x7f060109;

    public static int linkPressed = 0x7f06010a;

    public static int linkWarningFg = 0x7f06010b;

    public static int shapeDefault = 0x7f0603bf;

    public static int shapeError = 0x7f0603c0;

    public static int shapeFocus = 0x7f0603c1;

    public static int shapeInfo = 0x7f0603c2;

    public static int shapeInverted = 0x7f0603c3;

    public static int shapeOdm = 0x7f0603c4;

    public static int shapeVar = 0x7f0603c5;

    public static int shapeVarLow = 0x7f0603c6;

    public static int shapeWarning = 0x7f0603c7;

    public static int shapeWhiteFixed = 0x7f0603c8;

    public static int ss_black = 0x7f0603c9;

    public static int ss_black_10 = 0x7f0603ca;

    public static int ss_black_100 = 0x7f0603cb;

    public static int ss_black_20 = 0x7f0603cc;

    public static int ss_black_30 = 0x7f0603cd;

    public static int ss_black_40 = 0x7f0603ce;

    public static int ss_black_50 = 0x7f0603cf;

    public static int ss_black_60 = 0x7f0603d0;

    public static int ss_black_70 = 0x7f0603d1;

    public static int ss_black_80 = 0x7f0603d2;

    public static int ss_black_90 = 0x7f0603d3;

    public static int ss_blue_base = 0x7f0603d4;

    public static int ss_blue_base_10 = 0x7f0603d5;

    public static int ss_blue_base_40 = 0x7f0603d6;

    public static int ss_blue_dark = 0x7f0603d7;

    public static int ss_blue_dark_100 = 0x7f0603d8;

    public static int ss_blue_dark_200 = 0x7f0603d9;

    public static int ss_blue_dark_300 = 0x7f0603da;

    public static int ss_blue_dark_400 = 0x7f0603db;

    public static int ss_blue_dark_50 = 0x7f0603dc;

    public static int ss_blue_dark_500 = 0x7f0603dd;

    public static int ss_blue_dark_600 = 0x7f0603de;

    public static int ss_blue_dark_700 = 0x7f0603df;

    public static int ss_blue_dark_800 = 0x7f0603e0;

    public static int ss_blue_dark_900 = 0x7f0603e1;

    public static int ss_blue_light_10 = 0x7f0603e2;

    public static int ss_blue_light_100 = 0x7f0603e3;

    public static int ss_blue_light_200 = 0x7f0603e4;

    public static int ss_blue_light_300 = 0x7f0603e5;

    public static int ss_blue_light_400 = 0x7f0603e6;

    public static int ss_blue_light_50 = 0x7f0603e7;

    public static int ss_blue_light_500 = 0x7f0603e8;

    public static int ss_blue_light_600 = 0x7f0603e9;

    public static int ss_blue_light_700 = 0x7f0603ea;

    public static int ss_blue_light_800 = 0x7f0603eb;

    public static int ss_blue_light_900 = 0x7f0603ec;

    public static int ss_blue_trusted = 0x7f0603ed;

    public static int ss_gray_100 = 0x7f0603ee;

    public static int ss_gray_200 = 0x7f0603ef;

    public static int ss_gray_300 = 0x7f0603f0;

    public static int ss_gray_400 = 0x7f0603f1;

    public static int ss_gray_50 = 0x7f0603f2;

    public static int ss_gray_500 = 0x7f0603f3;

    public static int ss_gray_600 = 0x7f0603f4;

    public static int ss_gray_700 = 0x7f0603f5;

    public static int ss_gray_800 = 0x7f0603f6;

    public static int ss_gray_900 = 0x7f0603f7;

    public static int ss_gray_alt1 = 0x7f0603f8;

    public static int ss_gray_alt2 = 0x7f0603f9;

    public static int ss_gray_basic = 0x7f0603fa;

    public static int ss_gray_basic_30 = 0x7f0603fb;

    public static int ss_gray_cool = 0x7f0603fc;

    public static int ss_gray_dark = 0x7f0603fd;

    public static int ss_gray_dark_60 = 0x7f0603fe;

    public static int ss_gray_light = 0x7f0603ff;

    public static int ss_gray_medium = 0x7f060400;

    public static int ss_gray_medium_10 = 0x7f060401;

    public static int ss_green_dark_100 = 0x7f060402;

    public static int ss_green_dark_200 = 0x7f060403;

    public static int ss_green_dark_300 = 0x7f060404;

    public static int ss_green_dark_400 = 0x7f060405;

    public static int ss_green_dark_50 = 0x7f060406;

    public static int ss_green_dark_500 = 0x7f060407;

    public static int ss_green_dark_600 = 0x7f060408;

    public static int ss_green_dark_700 = 0x7f060409;

    public static int ss_green_dark_800 = 0x7f06040a;

    public static int ss_green_dark_900 = 0x7f06040b;

    public static int ss_green_light_100 = 0x7f06040c;

    public static int ss_green_light_200 = 0x7f06040d;

    public static int ss_green_light_300 = 0x7f06040e;

    public static int ss_green_light_400 = 0x7f06040f;

    public static int ss_green_light_50 = 0x7f060410;

    public static int ss_green_light_500 = 0x7f060411;

    public static int ss_green_light_600 = 0x7f060412;

    public static int ss_green_light_700 = 0x7f060413;

    public static int ss_green_light_800 = 0x7f060414;

    public static int ss_green_light_900 = 0x7f060415;

    public static int ss_navy_100 = 0x7f060418;

    public static int ss_navy_200 = 0x7f060419;

    public static int ss_navy_300 = 0x7f06041a;

    public static int ss_navy_400 = 0x7f06041b;

    public static int ss_navy_50 = 0x7f06041c;

    public static int ss_navy_500 = 0x7f06041d;

    public static int ss_navy_600 = 0x7f06041e;

    public static int ss_navy_700 = 0x7f06041f;

    public static int ss_navy_800 = 0x7f060420;

    public static int ss_navy_800_80 = 0x7f060421;

    public static int ss_navy_900 = 0x7f060422;

    public static int ss_notification_error = 0x7f060423;

    public static int ss_notification_info = 0x7f060424;

    public static int ss_notification_warning = 0x7f060425;

    public static int ss_red_100 = 0x7f060426;

    public static int ss_red_200 = 0x7f060427;

    public static int ss_red_300 = 0x7f060428;

    public static int ss_red_400 = 0x7f060429;

    public static int ss_red_50 = 0x7f06042a;

    public static int ss_red_500 = 0x7f06042b;

    public static int ss_red_600 = 0x7f06042c;

    public static int ss_red_700 = 0x7f06042d;

    public static int ss_red_800 = 0x7f06042e;

    public static int ss_red_900 = 0x7f06042f;

    public static int ss_red_base = 0x7f060430;

    public static int ss_slate_base = 0x7f060431;

    public static int ss_slate_base_20 = 0x7f060432;

    public static int ss_slate_base_60 = 0x7f060433;

    public static int ss_slate_base_92 = 0x7f060434;

    public static int ss_slate_dark = 0x7f060435;

    public static int ss_transparent = 0x7f060439;

    public static int ss_white = 0x7f06043b;

    public static int ss_white_10 = 0x7f06043c;

    public static int ss_white_100 = 0x7f06043d;

    public static int ss_white_20 = 0x7f06043e;

    public static int ss_white_30 = 0x7f06043f;

    public static int ss_white_40 = 0x7f060440;

    public static int ss_white_50 = 0x7f060441;

    public static int ss_white_60 = 0x7f060442;

    public static int ss_white_70 = 0x7f060443;

    public static int ss_white_80 = 0x7f060444;

    public static int ss_white_90 = 0x7f060445;

    public static int ss_yellow_100 = 0x7f060447;

    public static int ss_yellow_200 = 0x7f060448;

    public static int ss_yellow_300 = 0x7f060449;

    public static int ss_yellow_400 = 0x7f06044a;

    public static int ss_yellow_50 = 0x7f06044b;

    public static int ss_yellow_500 = 0x7f06044c;

    public static int ss_yellow_600 = 0x7f06044d;

    public static int ss_yellow_700 = 0x7f06044e;

    public static int ss_yellow_800 = 0x7f06044f;

    public static int ss_yellow_900 = 0x7f060450;

    public static int ss_yellow_base = 0x7f060451;

    public static int textDisabled = 0x7f06045c;

    public static int textError = 0x7f06045d;

    public static int textInfo = 0x7f06045e;

    public static int textLoading = 0x7f06045f;

    public static int textOdm = 0x7f060460;

    public static int textPrimary = 0x7f060461;

    public static int textPrimaryFixed = 0x7f060462;

    public static int textPrimaryInverted = 0x7f060463;

    public static int textSecondary = 0x7f060464;

    public static int textWarningFg = 0x7f060465;

    public static int textWhiteFixed = 0x7f060466;
  }

  public static final class dimen {
    private dimen() {}

    public static int settings_card_padding = 0x7f070e00;
    public static int settings_drawable_padding = 0x7f070e01;
    public static int spacing_l = 0x7f0703da;

    public static int spacing_m = 0x7f0703db;

    public static int spacing_s = 0x7f0703dc;

    public static int spacing_xl = 0x7f0703dd;

    public static int spacing_xs = 0x7f0703de;

    public static int spacing_xxl = 0x7f0703df;

    public static int spacing_xxs = 0x7f0703e0;
  }

  public static final class drawable {
    private drawable() {}

    public static int accessories = 0x7f080e00;
    public static int action_hero_install_yard_sign = 0x7f080e01;
    public static int brand_release_notes = 0x7f080e02;
    public static int brand_update_preferences = 0x7f080e03;
    public static int home_icon = 0x7f080e04;
    public static int ic_002_battery = 0x7f080e05;
    public static int ic_arrow_right_gray = 0x7f080e06;
    public static int ic_arrow_right_light_gray_15dp = 0x7f080e07;
    public static int ic_caret_circle_right = 0x7f080e08;
    public static int ic_chat_bubble = 0x7f080e09;
    public static int ic_circle_camera = 0x7f080e0a;
    public static int ic_earth = 0x7f080e0b;
    public static int ic_menu = 0x7f080e0c;
    public static int ic_normetra_branding_white_yellow = 0x7f080e0d;
    public static int ic_profile_item_add = 0x7f080e0e;
    public static int ic_sensor = 0x7f080e0f;
    public static int il_doorbell_front_view_bg = 0x7f0803dd;
    public static int maintenance_alert_dashboard = 0x7f080e10;
    public static int managed_access_24px = 0x7f080e11;
    public static int ss_icon_comm_plus = 0x7f080e12;
    public static int standard_alert_icon = 0x7f080e13;
    public static int ic_alert = 0x7f08017d;

    public static int ic_arrow_down_circled = 0x7f080182;

    public static int ic_arrow_forward = 0x7f080183;

    public static int ic_arrow_left_light_gray_32dp = 0x7f080187;

    public static int ic_battery_charging = 0x7f08018e;

    public static int ic_battery_critical = 0x7f08018f;

    public static int ic_battery_empty = 0x7f080190;

    public static int ic_battery_tier1 = 0x7f080194;

    public static int ic_battery_tier2 = 0x7f080195;

    public static int ic_battery_tier3 = 0x7f080196;

    public static int ic_battery_tier4 = 0x7f080197;

    public static int ic_battery_tier5 = 0x7f080198;

    public static int ic_battery_tier6 = 0x7f080199;

    public static int ic_battery_tier7 = 0x7f08019a;

    public static int ic_battery_tier8 = 0x7f08019b;

    public static int ic_battery_tier9 = 0x7f08019c;

    public static int ic_camera = 0x7f0801ad;

    public static int ic_celebration = 0x7f0801b5;

    public static int ic_check_mark = 0x7f0801be;

    public static int ic_check_mark_green = 0x7f0801c1;

    public static int ic_close = 0x7f0801d1;

    public static int ic_close_circle = 0x7f0801d3;

    public static int ic_close_light_gray_24dp = 0x7f0801d6;

    public static int ic_close_red = 0x7f0801d7;

    public static int ic_connection_strength_fair = 0x7f0801dd;

    public static int ic_connection_strength_good = 0x7f0801de;

    public static int ic_connection_strength_poor = 0x7f0801df;

    public static int ic_copy_content = 0x7f0801e0;

    public static int ic_device_entry = 0x7f0801e9;

    public static int ic_dot_blue = 0x7f080204;

    public static int ic_dot_check = 0x7f080205;

    public static int ic_dot_gray = 0x7f080206;

    public static int ic_drag = 0x7f080207;

    public static int ic_dropdown_arrow_light_gray_13dp = 0x7f080208;

    public static int ic_edit_pen_gray = 0x7f08020a;

    public static int ic_engagement = 0x7f08020f;

    public static int ic_error = 0x7f080215;

    public static int ic_error_disabled = 0x7f080216;

    public static int ic_expand = 0x7f08021a;

    public static int ic_hide = 0x7f080237;

    public static int ic_indoor_camera_outline = 0x7f080240;

    public static int ic_info_blue = 0x7f080242;

    public static int ic_info_exclamation = 0x7f080244;

    public static int ic_info_filled = 0x7f080245;

    public static int ic_location = 0x7f080250;

    public static int ic_microphone = 0x7f080264;

    public static int ic_minus = 0x7f080265;

    public static int ic_minus_disabled = 0x7f080266;

    public static int ic_minus_enabled = 0x7f080267;

    public static int ic_open_in_new = 0x7f080283;

    public static int ic_pencil_edit = 0x7f08028e;

    public static int ic_play = 0x7f080295;

    public static int ic_plus = 0x7f080299;

    public static int ic_plus_disabled = 0x7f08029a;

    public static int ic_plus_enabled = 0x7f08029b;

    public static int ic_poi_icon_alert_12dp = 0x7f08029c;

    public static int ic_poi_icon_info_12dp = 0x7f08029e;

    public static int ic_poi_icon_warning_12dp = 0x7f0802a0;

    public static int ic_powered = 0x7f0802a2;

    public static int ic_profile_item = 0x7f0802a9;

    public static int ic_recording_fill = 0x7f0802b0;

    public static int ic_refresh = 0x7f0802b4;

    public static int ic_search = 0x7f0802ca;

    public static int ic_settings = 0x7f0802ce;

    public static int ic_show = 0x7f0802e4;

    public static int ic_normetra_logo = 0x7f0802ea;

    public static int ic_star = 0x7f080307;

    public static int ic_status_error = 0x7f080309;

    public static int ic_thumbs_down = 0x7f080327;

    public static int ic_thumbs_up = 0x7f080328;

    public static int ic_time = 0x7f080329;

    public static int ic_tips = 0x7f08032a;

    public static int ic_trash = 0x7f08032b;

    public static int ic_volume_high = 0x7f080331;

    public static int ic_volume_low = 0x7f080336;

    public static int ic_volume_medium = 0x7f08033c;

    public static int ic_volume_off = 0x7f080343;

    public static int ic_warning_exclamation = 0x7f080347;

    public static int ic_wifi = 0x7f080351;

    public static int ic_wifi_bubble_error = 0x7f080354;

    public static int il_house_unprotected = 0x7f0803e3;

    public static int il_place_holder_image = 0x7f080414;
  }

  public static final class font {
    private font() {}

    public static int abc_arizona_sans_bold = 0x7f090000;

    public static int abc_arizona_sans_bold_italic = 0x7f090001;

    public static int abc_arizona_sans_light = 0x7f090002;

    public static int abc_arizona_sans_light_italic = 0x7f090003;

    public static int abc_arizona_sans_medium = 0x7f090004;

    public static int abc_arizona_sans_medium_italic = 0x7f090005;

    public static int abc_arizona_sans_regular = 0x7f090006;

    public static int abc_arizona_sans_regular_italic = 0x7f090007;

    public static int simpli_sans_bold = 0x7f090009;

    public static int simpli_sans_bold_italic = 0x7f09000a;

    public static int simpli_sans_extra_bold = 0x7f09000b;

    public static int simpli_sans_extra_bold_italic = 0x7f09000c;

    public static int simpli_sans_extra_light = 0x7f09000d;

    public static int simpli_sans_extra_light_italic = 0x7f09000e;

    public static int simpli_sans_italic = 0x7f09000f;

    public static int simpli_sans_light = 0x7f090010;

    public static int simpli_sans_light_italic = 0x7f090011;

    public static int simpli_sans_medium = 0x7f090012;

    public static int simpli_sans_medium_italic = 0x7f090013;

    public static int simpli_sans_regular = 0x7f090014;
  }

  public static final class plurals {
    private plurals() {}

    public static int elapsedTimeDaysLong = 0x7f120e00;
    public static int elapsedTimeDaysShort = 0x7f120e01;
    public static int elapsedTimeHoursLong = 0x7f120e02;
    public static int elapsedTimeHoursShort = 0x7f120e03;
    public static int elapsedTimeMinutesLong = 0x7f120e04;
    public static int elapsedTimeMinutesShort = 0x7f120e05;
    public static int star_rating_click_label = 0x7f120027;
  }

  public static final class string {
    private string() {}

    public static int alarm_screen_what_happened_just_now = 0x7f14f000;
    public static int alarm_screen_what_happened_min_ago = 0x7f14f001;
    public static int connecting_to_normetra = 0x7f14f002;
    public static int dashboard_event_card_description_format = 0x7f14f003;
    public static int just_now = 0x7f14f004;
    public static int outdoor_monitoring_power_required_tip = 0x7f14f005;
    public static int premium_feature = 0x7f14f006;
    public static int smart_lock_text = 0x7f14f007;
    public static int source_format_type_name = 0x7f14f008;
    public static int speed_test_reduce_video_quality_body = 0x7f14f009;
    public static int speed_test_reduce_video_quality_headline = 0x7f14f00a;
    public static int attention_label_time_estimation = 0x7f1401c0;

    public static int bubble_button_action = 0x7f140280;

    public static int bulleted_timeline_chip_trigger = 0x7f1412ff;

    public static int bulleted_timeline_last_item_text = 0x7f141300;

    public static int bulleted_timeline_pill_trigger = 0x7f140281;

    public static int camera_permission_denied_body = 0x7f14038d;

    public static int camera_permission_denied_headline = 0x7f14038e;

    public static int camera_permission_rational_allow = 0x7f14038f;

    public static int camera_permission_rational_body = 0x7f140390;

    public static int camera_permission_rational_deny = 0x7f140391;

    public static int camera_permission_rational_headline = 0x7f140392;

    public static int celsius_value = 0x7f140431;

    public static int critical = 0x7f1407e3;

    public static int delayed_processing_cancel_alarm = 0x7f14082e;

    public static int delayed_processing_cancel_request = 0x7f14082f;

    public static int delayed_processing_disarm_amount_seconds = 0x7f141301;

    public static int delayed_processing_send_police = 0x7f140830;

    public static int delayed_processing_undo = 0x7f140831;

    public static int delayed_processing_undo_request = 0x7f140832;

    public static int fahrenheit_value = 0x7f1409dd;

    public static int fair = 0x7f1409df;

    public static int good = 0x7f140a42;

    public static int high = 0x7f140a67;

    public static int last_updated = 0x7f140ae1;

    public static int loading_text = 0x7f140b1d;

    public static int low = 0x7f140bd7;

    public static int medium = 0x7f140c61;

    public static int no = 0x7f140d21;

    public static int no_battery = 0x7f140d2e;

    public static int num_percent_rounded = 0x7f140d8c;

    public static int offline = 0x7f140da6;

    public static int okay = 0x7f140dac;

    public static int place_holder_text = 0x7f140e78;

    public static int place_holder_text_bold = 0x7f140e79;

    public static int please_select_one = 0x7f140e94;

    public static int search_input_page_no_matches_found = 0x7f140f91;

    public static int star_rating_content_description = 0x7f1410b2;

    public static int thank_you_for_your_feedback = 0x7f14113a;

    public static int time_icon_content_description = 0x7f141144;

    public static int time_min_sec_formatted = 0x7f141145;

    public static int timeline_show_less = 0x7f1411be;

    public static int timeline_show_more = 0x7f1411bf;

    public static int toggle_closed = 0x7f1411cb;

    public static int toggle_disabled = 0x7f1411cc;

    public static int toggle_enabled = 0x7f1411cd;

    public static int toggle_off = 0x7f1411ce;

    public static int toggle_on = 0x7f1411cf;

    public static int toggle_open = 0x7f1411d0;

    public static int yes = 0x7f1412fe;
  }
}
