package com.normetra.mobile.features.wifi_connect;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_wifi_error = 2131231576;

        private drawable() {
        }
    }

    public static final class string {
        public static int connected_headline = 2132018357;
        public static int connecting_body = 2132018359;
        public static int connecting_body_too_long = 2132018360;
        public static int connecting_headline = 2132018363;
        public static int connection_lost = 2132018381;
        public static int error_connected_no_internet = 2132019570;
        public static int error_connected_no_internet_body = 2132019571;
        public static int error_connected_no_internet_primary_button_text = 2132019572;
        public static int error_connected_no_internet_secondary_button_text = 2132019573;
        public static int error_first_backend_failure = 2132019574;
        public static int error_first_backend_failure_body = 2132019575;
        public static int error_first_backend_failure_primary_button_text = 2132019576;
        public static int error_second_backend_failure = 2132019579;
        public static int error_second_backend_failure_body = 2132019580;
        public static int error_second_backend_failure_primary_button_text = 2132019581;
        public static int error_second_backend_failure_secondary_button_text = 2132019582;
        public static int error_wrong_network = 2132019586;
        public static int error_wrong_network_body = 2132019587;
        public static int error_wrong_network_link_text = 2132019588;
        public static int error_wrong_network_primary_button_text = 2132019589;
        public static int error_wrong_password = 2132019590;
        public static int error_wrong_password_body = 2132019591;
        public static int error_wrong_password_primary_button_text = 2132019592;
        public static int next = 2132020508;
        public static int okay = 2132020652;
        public static int retry = 2132021073;
        public static int try_again = 2132021735;

        private string() {
        }
    }
}
