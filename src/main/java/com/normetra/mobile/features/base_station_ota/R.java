package com.normetra.mobile.features.base_station_ota;

public final class R {
    private R() {

    }

    public static final class drawable {
        private drawable() {

        }

        public static int il_base_station_error = 2131231595;
    }

    public static final class string {
        private string() {

        }

        public static int base_station_ota_real_progress_body = 2132017653;
        public static int base_station_ota_error_updating = 2132017647;
        public static int base_station_ota_preparing_download_title = 2132017652;
        public static int base_station_ota_error_skip_update_body = 2132017646;
        public static int base_station_onboarding_ota_complete_body = 2132017641;
        public static int base_station_ota_title_installing_title = 2132017655;
        public static int base_station_ota_fake_progress_body = 2132017649;
        public static int base_station_ota_error_updating_message = 2132017648;
        public static int base_station_ota_error_skip_update = 2132017645;
        public static int retry = 2132021073;
        public static int update_later = 2132021805;
        public static int base_station_ondemand_ota_complete_body = 2132017642;
        public static int no_retry_update = 2132020556;
        public static int base_station_ota_downloading_title = 2132017644;
        public static int error_text = 2132019585;
        public static int base_station_ota_up_to_date = 2132017656;
        public static int yes_skip_update = 2132022018;
    }
}
