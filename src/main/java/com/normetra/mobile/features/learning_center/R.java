package com.normetra.mobile.features.learning_center;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int learning_center_catalog_headline = 2132019941;
        public static int learning_center_catalog_label = 2132019942;
        public static int learning_center_survey_link = 2132019943;
        public static int learning_center_survey_title = 2132019944;
        public static int something_went_wrong = 2132021368;
    }
}
