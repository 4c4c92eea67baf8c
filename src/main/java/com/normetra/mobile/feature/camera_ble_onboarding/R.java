package com.normetra.mobile.feature.camera_ble_onboarding;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_bluetooth_icon_blue = 2131231138;
        public static int ic_wifi_bubble_error_blue = 2131231573;
        public static int il_doorbell_front_view_bg = 2131231709;
    }

    public static final class string {
        private string() {}

        public static int base_station_wifi_provision_body = 2132017669;
        public static int base_station_wifi_provision_dialog = 2132017670;
        public static int base_station_wifi_provision_headline = 2132017671;
        public static int base_station_wifi_provision_primary = 2132017672;
        public static int base_station_wifi_provision_tertiary = 2132017673;
        public static int button_text_done = 2132017802;
        public static int button_text_next = 2132017808;
        public static int choose_different_network = 2132018259;
        public static int choose_file_to_share_action = 2132018260;
        public static int connect_ble_failed_body = 2132018326;
        public static int connect_ble_failed_headline = 2132018327;
        public static int connect_enter_network = 2132018329;
        public static int connect_enter_password = 2132018330;
        public static int connect_error_internet_timeout_body = 2132018331;
        public static int connect_error_internet_timeout_headline = 2132018332;
        public static int connect_error_invalid_password_body = 2132018333;
        public static int connect_error_invalid_ssid_body = 2132018334;
        public static int connect_failed_headline = 2132018335;
        public static int connect_generic_error_reason = 2132018336;
        public static int connect_setup_failure = 2132018338;
        public static int connect_token_failure = 2132018339;
        public static int connection_lost = 2132018381;
        public static int fetch_logs_in_progress = 2132019694;
        public static int fetch_logs_success = 2132019695;
        public static int okay = 2132020652;
        public static int onboarding_chime_update_body = 2132020665;
        public static int onboarding_chime_update_error_headline = 2132020666;
        public static int onboarding_chime_update_headline = 2132020667;
        public static int retry = 2132021073;
        public static int scan_headline = 2132021103;
        public static int scan_need_help = 2132021104;
        public static int scan_supporting_text = 2132021106;
        public static int shop_wifi_extender = 2132021295;
        public static int try_again = 2132021735;
    }
}
