package com.normetra.mobile.contentful;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int slide_in_up = 2130772041;
        public static int slide_out_down = 2130772042;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bottom_panel_bg = 2131230875;
    }

    public static final class id {
        private id() {
        }

        public static int exo_time_separator = 2131362925;
        public static int expand_button = 2131362929;
        public static int mute_button = 2131363263;
        public static int playerView = 2131363418;
    }

    public static final class layout {
        private layout() {
        }

        public static int contentful_video_player = 2131558802;
        public static int contentful_video_player_controller = 2131558803;
    }

    public static final class string {
        private string() {
        }

        public static int contact_us = 2132018390;
        public static int contentful_action_skip = 2132019106;
        public static int contentful_load_error_body = 2132019124;
        public static int contentful_load_error_headline = 2132019125;
        public static int contentful_load_error_primary_button_label = 2132019126;
        public static int contentful_load_error_secondary_button_label = 2132019127;
    }

    public static final class style {
        private style() {
        }

        public static int bottomDialogAnimation = 2132084097;
        public static int bottomDialogTheme = 2132084098;
    }

    public static final class xml {
        private xml() {
        }

        public static int contentful_strings = 2132213760;
        public static int contentful_strings_gb = 2132213761;
    }

}
