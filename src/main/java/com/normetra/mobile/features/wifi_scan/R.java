package com.normetra.mobile.features.wifi_scan;

public final class R {
    private R() {
    }

    public static final class string {
        public static int enter_network = 0x7f140963;
        public static int error_state_body = 0x7f14097f;
        public static int error_state_headline = 0x7f140980;
        public static int familiar_network_sheet_body = 0x7f1409e5;
        public static int familiar_network_sheet_primary = 0x7f1409e6;
        public static int familiar_network_sheet_secondary = 0x7f1409e7;
        public static int familiar_network_sheet_title = 0x7f1409e8;
        public static int list_state_body = 0x7f140b0e;
        public static int list_state_headline = 0x7f140b0f;
        public static int manually_input_network = 0x7f140c3f;
        public static int not_seeing_your_network = 0x7f140d5e;
        public static int not_seeing_your_network_primary = 0x7f140d5f;
        public static int not_seeing_your_network_secondary = 0x7f140d60;
        public static int not_seeing_your_network_title = 0x7f140d61;
        public static int retry = 0x7f140f51;
        public static int searching_wifi_network_body = 0x7f140f95;
        public static int searching_wifi_networks = 0x7f140f96;
        public static int skip_text = 0x7f141050;

        private string() {
        }
    }
}
