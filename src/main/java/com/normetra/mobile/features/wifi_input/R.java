package com.normetra.mobile.features.wifi_input;

public final class R {
    private R() {
    }

    public static final class string {
        public static int wifi_name_input_headline = 2132021991;
        public static int wifi_name_input_network_band_body = 2132021992;
        public static int wifi_name_input_primary_button = 2132021993;
        public static int wifi_name_input_text_input_error = 2132021994;
        public static int wifi_name_input_text_input_label = 2132021995;
        public static int wifi_password_input_headline = 2132022000;
        public static int wifi_password_input_primary_button = 2132022001;
        public static int wifi_password_input_text_input_error = 2132022002;
        public static int wifi_password_input_text_input_label = 2132022003;

        private string() {
        }
    }
}
