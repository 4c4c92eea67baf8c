package com.normetra.mobile.features.outdoor_monitoring;

public final class R {
    private R() {}

    public static final class array {
        public static int upload_photo_guidance_tips = 2130903131;

        private array() {}
    }

    public static final class drawable {
        public static int ic_question_mark = 2131231404;

        public static int il_familiar_face_photo_requirements = 2131231712;

        private drawable() {}
    }

    public static final class string {
        public static int all_unsaved_changes_will_be_lost = 2132017493;

        public static int an_error_occured = 2132017502;

        public static int automatic_matching = 2132017606;

        public static int automatic_matching_delete_instructions = 2132017607;

        public static int automatic_matching_description = 2132017608;

        public static int automatic_matching_disabled_body = 2132017609;

        public static int automatic_matching_enabled_body = 2132017610;

        public static int automatic_matching_policy_link = 2132017611;

        public static int automatic_matching_save = 2132017612;

        public static int cancel = 2132018214;

        public static int confirm_leave_dialog_body = 2132018317;

        public static int confirm_leave_dialog_confirm = 2132018318;

        public static int confirm_leave_dialog_dismiss = 2132018319;

        public static int confirm_leave_dialog_headline = 2132018320;

        public static int continue_editing = 2132019147;

        public static int delete_automatic_matching_confirm_accept = 2132019261;

        public static int delete_automatic_matching_confirm_body = 2132019262;

        public static int delete_automatic_matching_confirm_dismiss = 2132019263;

        public static int delete_automatic_matching_confirm_headline = 2132019264;

        public static int delete_history_desc = 2132019276;

        public static int delete_history_success = 2132019277;

        public static int delete_history_title = 2132019278;

        public static int delete_profile_button = 2132019282;

        public static int delete_profile_dialog_body = 2132019283;

        public static int delete_profile_dialog_title = 2132019284;

        public static int delete_profile_failed = 2132019285;

        public static int delete_profile_from_all_location = 2132019286;

        public static int delete_profile_from_one_location_body = 2132019287;

        public static int delete_profile_from_one_location_button_primary = 2132019288;

        public static int delete_profile_from_one_location_title = 2132019289;

        public static int delete_profile_from_this_address = 2132019290;

        public static int delete_profile_retry = 2132019291;

        public static int familiar_face_deleted = 2132019683;

        public static int familiar_face_removed = 2132019684;

        public static int generic_connection_error_dialog_body = 2132019750;

        public static int generic_connection_error_dialog_title = 2132019751;

        public static int generic_error_message = 2132019752;

        public static int generic_try_again = 2132019756;

        public static int leave_button_text = 2132019946;

        public static int load_profiles_failed = 2132019991;

        public static int load_profiles_retry = 2132019992;

        public static int ok = 2132020649;

        public static int outdoor_camera_limit_cameras_section_title = 2132020687;

        public static int outdoor_camera_limit_dialog_body = 2132020688;

        public static int outdoor_camera_limit_dialog_button_primary = 2132020689;

        public static int outdoor_camera_limit_dialog_checking_requirements = 2132020690;

        public static int outdoor_camera_limit_dialog_headline = 2132020691;

        public static int outdoor_camera_limit_dialog_label = 2132020692;

        public static int outdoor_camera_limit_dialog_loading = 2132020693;

        public static int outdoor_camera_limit_dialog_plug_in_requirements_body = 2132020694;

        public static int outdoor_camera_limit_dialog_plug_in_requirements_primary = 2132020695;

        public static int outdoor_camera_limit_dialog_plug_in_requirements_title = 2132020696;

        public static int outdoor_camera_limit_header = 2132020697;

        public static int outdoor_camera_limit_save_failure = 2132020698;

        public static int outdoor_monitoring_create_new_profile_education_body = 2132020722;

        public static int outdoor_monitoring_create_new_profile_education_body_with_clip = 2132020723;

        public static int outdoor_monitoring_create_new_profile_education_title = 2132020724;

        public static int outdoor_protection = 2132020756;

        public static int profile_details_create_new = 2132020944;

        public static int profile_details_create_return_button = 2132020945;

        public static int profile_details_create_title = 2132020946;

        public static int profile_details_edit_name = 2132020947;

        public static int profile_details_edit_name_hint = 2132020948;

        public static int profile_details_edit_title = 2132020949;

        public static int profile_details_no_saved_clips = 2132020950;

        public static int profile_details_no_uploaded_photos = 2132020951;

        public static int profile_details_return_button = 2132020952;

        public static int profile_details_save_button = 2132020953;

        public static int profile_details_save_error_empty_name = 2132020954;

        public static int profile_details_saved_clips = 2132020955;

        public static int profile_details_toolbar_edit = 2132020956;

        public static int profile_details_uploaded_photos = 2132020957;

        public static int profile_screen_adding_suggested_profile = 2132020958;

        public static int profile_screen_suggested_section_body = 2132020959;

        public static int profile_screen_suggested_section_title = 2132020960;

        public static int profile_screen_suggested_section_view_all = 2132020961;

        public static int profile_screen_suggested_section_view_less = 2132020962;

        public static int profiles_onboarding_body = 2132020963;

        public static int profiles_onboarding_dismiss = 2132020964;

        public static int profiles_onboarding_learn_more = 2132020965;

        public static int profiles_onboarding_title = 2132020966;

        public static int profiles_screen_automatic_matching_disabled = 2132020967;

        public static int profiles_screen_automatic_matching_enabled = 2132020968;

        public static int profiles_screen_header = 2132020969;

        public static int profiles_screen_header_description = 2132020970;

        public static int profiles_screen_no_profiles = 2132020971;

        public static int profiles_screen_no_profiles_learn_more = 2132020972;

        public static int profiles_screen_title = 2132020973;

        public static int profiles_upload_improveAI_text = 2132020974;

        public static int remove_face_dialog_body = 2132021045;

        public static int remove_face_dialog_confirmation = 2132021046;

        public static int save = 2132021090;

        public static int select_profile_photo_save_button = 2132021174;

        public static int select_profile_photo_title = 2132021175;

        public static int select_profile_photo_upload_button = 2132021176;

        public static int something_went_wrong_try_again_later = 2132021370;

        public static int stay_button_text = 2132021437;

        public static int unsaved_exit_attempt = 2132021776;

        public static int upload_face_dismiss_snackbar = 2132021812;

        public static int upload_face_module_not_installed = 2132021813;

        public static int upload_face_no_faces_detected_body = 2132021814;

        public static int upload_face_no_faces_detected_headline = 2132021815;

        public static int upload_face_photo_not_readable_body = 2132021816;

        public static int upload_face_photo_not_readable_headline = 2132021817;

        public static int upload_face_primary_button = 2132021818;

        public static int upload_face_title = 2132021819;

        public static int upload_face_upload_failed = 2132021820;

        public static int upload_multiple_face_body = 2132021821;

        public static int upload_multiple_face_headline = 2132021822;

        public static int upload_photo_guidance_body = 2132021823;

        public static int upload_photo_guidance_bullet_one = 2132021824;

        public static int upload_photo_guidance_bullet_three = 2132021825;

        public static int upload_photo_guidance_bullet_two = 2132021826;

        public static int upload_photo_guidance_dismiss = 2132021827;

        public static int upload_photo_guidance_primary = 2132021828;

        public static int upload_photo_guidance_secondary = 2132021829;

        public static int upload_photo_guidance_title = 2132021830;

        public static int upload_photo_guidance_toolbar = 2132021831;

        public static int view_settings = 2132021922;

        private string() {}
    }
}
