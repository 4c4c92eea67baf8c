/*
 * Declares one enum whose constants are plain labels with no fields, constructors or methods of
 * their own, grouped by comments into feature areas from login and camera setup through alarm
 * screens, permits and subscriptions. All behaviour comes from java.lang.Enum. name() returns the
 * identifier exactly as spelled, ordinal() is the zero-based position in declaration order, and
 * valueOf(String) matches names case-sensitively. Because both the name and the position come
 * straight from this source text, renaming, reordering, inserting or deleting a constant changes
 * what any caller observes. Appending after the last constant leaves every existing ordinal
 * unchanged.
 */
package com.normetra.mobile.analytics;

/**
 * The body ends after the constant list, so toString() is not overridden and returns the same
 * string as name(). values() returns a new array in declaration order on every call, and EnumSet
 * and EnumMap over this type iterate in that order too. Each constant is a singleton, so == and
 * equals agree. hashCode() is identity-based and can differ between runs, so it cannot serve as a
 * persisted identifier; Java serialization of an enum writes its name instead.
 */
public enum AnalyticsEvent {
    // misc
    App_Launched,
    App_Lock_Settings_Viewed,
    App_Lock_Flow_Abandoned,
    App_Lock_Biometrics_Enabled,
    App_Lock_PIN_Updated,
    App_Lock_PIN_Created,
    App_Lock_Removed,
    Close_Account_Call_Us_Button_Tapped,
    Close_Account_Delete_Button_Tapped,
    Close_Account_Screen_Viewed,
    /**
     * Eleventh constant, so its ordinal is 10. One constant inserted anywhere above it would make
     * this 11 and push every later ordinal up by one. Any ordinal already stored elsewhere would
     * then resolve to a different event.
     */
    Decoding_Failure,

    // login and account events
    Login_Viewed,
    Login_Success,
    Login_Error_User_Does_Not_Exist,
    /**
     * Login_Error_Incorrect_Password and Login_Error_Incorrect_Credentials are separate constants,
     * and a switch that handles one does not handle the other. valueOf("login_error_network")
     * throws IllegalArgumentException because matching is case-sensitive.
     */
    Login_Error_Incorrect_Password,
    Login_Error_Invalid_Email,
    Login_Error_Network,
    Login_Error_Incorrect_Credentials,
    Login_Error_User_Block,
    Login_Error_Tokens_Null,
    Login_Error_Body_Exception,
    Reset_Password_Viewed,
    Reset_Password_Request_Sent,
    Reset_Password_No_Account,
    Reset_Password_User_Block,
    Resend_Welcome_User_Block,
    Create_Account_Viewed,
    Create_Account_Error_Network,
    Create_Account_Error_Already_Exists,
    Create_Account_Error_User_Block,
    Created_New_Account,

    // Contentful
    Contentful_Error,
    Contentful_Not_Found,
    Contentful_Rate_Limit,
    Contentful_Screen_Viewed,
    Contentful_Primary_Action,
    Contentful_Secondary_Action,
    Contentful_Tertiary_Action,
    Contentful_Component_Tapped,
    Contentful_Help_Action,
    Contentful_Skip_Action,
    Contentful_Image_Error,
    Contentful_Video_Watched,
    Contentful_Survey_Viewed,
    Contentful_Survey_Result,
    Qualtrics_Survey_Shown,

    // existing user account events
    Existing_User_Login_Viewed,
    Existing_User_Resend_Welcome,
    Existing_User_Forgot_Password,
    Existing_User_Logged_In,

    Forum_Username_Changed,
    New_Device_Login_Viewed,
    New_Device_Login_Success,
    New_Device_Login_Failure,

    Alarm_State_Displayed,

    // system overview events
    AlarmOverview_Viewed,
    Overview_PIN_Locked_Viewed,
    Overview_PIN_Unlock_Success,
    Overview_PIN_Unlock_Failed,
    Overview_PIN_Locked_Help_Viewed,
    Overview_Reorder_Clicked,

    // tab viewed events
    Dashboard_Viewed,
    Cameras_Viewed,
    Cameras_Tab_Reorder,
    Timeline_Viewed,
    My_System_Viewed,
    /**
     * These three use no underscores, unlike Timeline_Viewed and Timeline_Preview_Tapped beside
     * them. A filter on the prefix "Timeline_" therefore matches only two of the five timeline
     * constants in this block.
     */
    TimelineEventViewed,
    TimelineFilterCleared,
    TimelineFilterApplied,
    Timeline_Preview_Tapped,
    Support_Viewed,

    // alarm state change events
    System_Disarmed,

    // navigation related events
    Navigate_By_Menu,
    Navigate_By_Swipe,

    // errors
    Api_Error,
    /**
     * A startsWith("Socket_") test on name() matches these eight and also
     * Socket_Disconnect_Banner_Shown much further down. It matches none of the ten SocketLink_
     * constants that follow, because those have no underscore after "Socket".
     */
    Socket_Exception,
    Socket_Reconnected,
    Socket_Reconnect_Attempt,
    Socket_Reconnect_Error,
    Socket_Reconnect_Failed,
    Socket_Error,
    Socket_Connect_Error,
    Socket_Connect_Timeout,
    SocketLink_Error,
    SocketLink_Shutdown,
    SocketLink_Connected,
    SocketLink_Reconnected,
    SocketLink_Unknown_Failure,
    SocketLink_Network_Failure,
    SocketLink_Disconnected,
    SocketLink_Message_Parse_Failed,
    SocketLink_Namespace_Subscribed,
    SocketLink_Unknown_Cloud_Event,

    // "error"
    Username_In_Use,
    No_Connection_Shown,

    // notification
    Push_Notification_Registered,
    Push_Notification_Received,

    Notification_Explanation_Accepted,
    Notification_Explanation_Declined,
    Notification_Explanation_Viewed,
    Notification_Permission_Denied,
    Notification_Permission_Granted,

    /**
     * The Mfa_ prefix here differs in case from MFA_Password_Reset_Dialog further down.
     * valueOf("MFA_Opened") throws IllegalArgumentException, and so does
     * valueOf("Mfa_Password_Reset_Dialog").
     */
    Mfa_Opened,
    Mfa_Response,
    Mfa_Confirmation_Result,

    Unparsed_Event,

    // System Status and Snooze
    CameraMotion_Snooze_Tapped,
    CameraMotion_Snooze_Viewed,
    CameraMotion_Snooze_Failed,

    Camera_Mounting_Surface,
    Camera_Mounting_Have_Pets,

    /**
     * Camera_Setup_ constants recur in many groups down to the chime-type region, with other
     * prefixes interleaved, such as Outdoor_Camera_Setup_Successful and Camera_Error_Received
     * below. Selecting all of them needs a name filter; no single ordinal range covers them.
     */
    Camera_Setup_BS_WiFi_Screen_Viewed,
    Camera_Setup_BS_WiFi_Accepted,
    Camera_Setup_BS_WiFi_Provision_Success,
    Camera_Setup_BS_WiFi_Provision_Failed,
    Camera_Setup_Choose_Different_WiFi,
    Camera_Setup_Manual_WiFi_Creds_Entered,
    Camera_Setup_BLE_Scan_Results,
    Camera_Setup_BLE_Connect_Attempt,
    Camera_Setup_BLE_Connect_Success,
    Camera_Setup_BLE_Connect_Fail,
    Camera_Setup_Firmware_Version,
    Camera_Setup_BLE_Disconnect,
    Camera_Setup_BLE_Polling_Fallback,
    Camera_Setup_BLE_Disconnect_Dialog,
    Camera_Setup_Voltage_Error,
    Camera_Setup_Connected_Wifi,
    Camera_Setup_Allow_Loc_Access,
    Camera_Setup_Event_Received,

    Camera_Setup_QR_Generate_Failed,

    /**
     * Several screen constants here share a stem with a Duration constant further down, as
     * Camera_Setup_Choose_Model_Viewed does with Camera_Setup_Duration_Choose_Model. They are
     * independent values, so renaming or removing one leaves the other unchanged.
     */
    Camera_Setup_Choose_Model_Viewed,
    Camera_Setup_Choose_Location_Viewed,
    Camera_Setup_Manual_Network,
    Camera_Setup_New_Location_Viewed,
    Camera_Setup_Confirm_Location_Viewed,
    Camera_Setup_Choose_Name_Screen_Viewed,
    Camera_Setup_Plug_In_Screen_Viewed,
    Camera_Setup_Reset_Did_Not_Hear_Anything,
    Camera_Setup_Reset_Screen_Viewed,
    Camera_Setup_Custom_Name_Screen_Viewed,
    Camera_Setup_Custom_Wifi_Screen_Viewed,
    Camera_Setup_Skip_Loc_Access,
    Camera_Setup_Wifi_List_Screen_Viewed,
    Camera_Setup_Wifi_Password_Screen_Viewed,
    Camera_Setup_Wifi_Conn_Failed,
    Camera_Setup_Wifi_Manual,
    Camera_Setup_Press_Hold_Screen_Viewed,
    Camera_Setup_QR_Screen_Viewed,
    Camera_Setup_QR_Troubleshoot_Viewed,
    Camera_Setup_Abandoned,
    Camera_Setup_Successful,
    Camera_Setup_Name_Option_Chosen,
    Camera_Setup_Custom_Name_Chosen,
    Outdoor_Camera_Setup_Successful,
    Camera_Error_Received,
    Camera_Error_Action,
    Camera_Setup_Connected_Cameras_Viewed,
    Camera_Setup_BS_Serial_Entry_Viewed,
    Camera_Setup_BS_Serial_Scan_Viewed,
    Camera_Setup_BS_No_Cell_No_Wifi,
    Camera_Setup_BS_With_Cell_No_Wifi,
    Camera_Setup_Confirm_Network,
    Samsara_Camera_Setup_BS_WiFi_Accepted,
    Samsara_Camera_Setup_Connecting_Wifi,
    Samsara_Camera_Setup_Connected_Wifi,
    Samsara_Camera_Setup_No_Light_Contact,
    Camera_Setup_Choose_New_Network,
    Camera_Setup_QR_Search_Screen_Viewed,
    Camera_Setup_Web_Upgrade_Screen_Viewed,
    Camera_Setup_Check_Version_Viewed,
    Camera_Setup_Upgrade_System_Viewed,
    Camera_Setup_Upgrade_Firmware_Viewed,
    Camera_Setup_Battery_Charged_Viewed,
    Camera_Setup_Insert_Battery_Viewed,
    Camera_Setup_Finish_Installation_Viewed,
    Camera_Setup_Summary_Screen_Viewed,

    /**
     * EnumSet.range(Camera_Setup_Duration_Choose_Model, Camera_Setup_Duration_Summary) yields
     * exactly these 20 constants. Inserting a new Duration constant outside these bounds keeps it
     * out of that range.
     */
    Camera_Setup_Duration_Choose_Model,
    Camera_Setup_Duration_Choose_Location,
    Camera_Setup_Duration_New_Location,
    Camera_Setup_Duration_Confirm_Location,
    Camera_Setup_Duration_Choose_Name,
    Camera_Setup_Duration_Plug_In,
    Camera_Setup_Duration_Reset,
    Camera_Setup_Duration_Custom_Name,
    Camera_Setup_Duration_Choose_Wifi,
    Camera_Setup_Duration_Custom_Wifi_Name,
    Camera_Setup_Duration_Wifi_PW,
    Camera_Setup_Duration_Press_And_Hold,
    Camera_Setup_Duration_QR_Code,
    Camera_Setup_Duration_Check_Version,
    Camera_Setup_Duration_Upgrade_System,
    Camera_Setup_Duration_Upgrade_Firmware,
    Camera_Setup_Duration_Battery_Charged,
    Camera_Setup_Duration_Insert_Battery,
    Camera_Setup_Duration_Finish_Install,
    Camera_Setup_Duration_Summary,

    /**
     * These seven Duration constants are separated from the twenty above by a blank line only, so
     * a range from Camera_Setup_Duration_Choose_Model to Camera_Setup_Duration_VV holds all 27.
     * Extending the range one step further to Camera_Setup_Add_Another_Camera pulls in a constant
     * that is not a duration.
     */
    Camera_Setup_Duration_BS_Serial_Entry,
    Camera_Setup_Duration_BS_Serial_Scan,
    Camera_Setup_Duration_QR_Scan,
    Camera_Setup_Duration_QR_Search,
    Camera_Setup_Duration_Connected,
    Camera_Setup_Duration_Web_Upgrade,
    Camera_Setup_Duration_VV,
    Camera_Setup_Add_Another_Camera,

    Camera_Setup_Troubleshoot_Viewed,
    Camera_Setup_Troubleshoot_Contact_SS,
    Camera_Setup_Troubleshoot_Detail_Viewed,
    Camera_Setup_Troubleshoot_Detail_Action,

    Camera_Setup_VV_Viewed,
    Camera_Setup_VV_Enabled,
    Camera_Setup_VV_Dismissed,
    Camera_Setup_Wired,

    Camera_Setup_Speed_Test_Report_View,
    Camera_Setup_Speed_Test_Report_Skip,
    Camera_Setup_Speed_Test_Error_Dismiss,
    Camera_Setup_Speed_Test_Error_Retry,
    Camera_Setup_Speed_Test_Error_Skip,

    Camera_Setup_Motion_Type_Screen_Viewed,
    Camera_Setup_Camera_Selected,

    /**
     * Permission constants for camera setup and for base station setup are declared separately and
     * spelled differently, for example Camera_Setup_Loc_Permission_Dead_End against
     * BS_Setup_Loc_Permission_Dead_End_Viewed. A name built by swapping only the prefix does not
     * resolve through valueOf.
     */
    Camera_Setup_BLE_Permission_Viewed,
    Camera_Setup_BLE_Permission_Granted,
    Camera_Setup_BLE_Permission_Denied,
    Camera_Setup_BLE_Enable_Viewed,
    Camera_Setup_Enable_Bluetooth_Clicked,
    Camera_Setup_BLE_Permission_Dead_End,
    Camera_Setup_Location_Permission_Viewed,
    Camera_Setup_Location_Permission_Granted,
    Camera_Setup_Location_Permission_Denied,
    Camera_Setup_Enable_Loc_Service_Clicked,
    Camera_Setup_Loc_Permission_Dead_End,

    /**
     * The block from here to the X_Tapped constant holds 25 constants in a row, so a range over
     * its first and last member gives exactly 25. Camera_Setup_Complete_Viewed, declared right
     * after it, is outside that range.
     */
    Samsara_Camera_Setup_Motion_People,
    Samsara_Camera_Setup_Motion_All,
    Samsara_Camera_Setup_Motion_Type_Chosen,
    Samsara_Camera_Setup_Motion_Type_Failure,
    Samsara_Camera_Setup_Add_Event_Received,
    Samsara_Camera_Setup_Confirm_White_Light,
    Samsara_Camera_Setup_Confirm_Light_Yes,
    Samsara_Camera_Setup_Confirm_Light_No,
    Samsara_Camera_Setup_Button_Press,
    Samsara_Camera_Setup_Resume,
    Samsara_Camera_Setup_Naming,
    Samsara_Camera_Setup_OTA_Check,
    Samsara_Camera_Setup_OTA_Success,
    Samsara_Camera_Setup_OTA_Downloading,
    Samsara_Camera_Setup_OTA_Installing,
    Samsara_Camera_Setup_OTA_Low_Battery,
    Samsara_Camera_Setup_OTA_Timeout,
    Samsara_Camera_Setup_OTA_Poll_Result,
    Samsara_Camera_Setup_OTA_Event_Received,
    Samsara_Camera_Setup_OTA_Event_Late,
    Samsara_Camera_Setup_OTA_Poll_Error,
    Samsara_Camera_Setup_OTA_Unexpected,
    Samsara_Camera_Setup_Mounting_Guide,
    Samsara_Camera_Setup_Installed,
    Samsara_Camera_Setup_X_Tapped,

    Camera_Setup_Complete_Viewed,

    Camera_Troubleshoot,
    Camera_Troubleshoot_Reset_Audible,
    Camera_Troubleshoot_Reset_No_Audible,
    Camera_Troubleshoot_Viewed,
    Camera_Troubleshoot_Action,

    Outdoor_Camera_Install_Guide_Viewed,

    Camera_View_Recording,

    /**
     * The Pip spelling in the camera constants and the Picture_In_Picture spelling in the settings
     * constants name the feature differently. A search on one spelling misses the other.
     */
    Camera_Live_Pip_Entered,
    Camera_Live_Pip_Exited,
    Camera_Live_Picture_In_Picture_Survey,
    Settings_Picture_In_Picture_Enabled,
    Settings_Picture_In_Picture_Disabled,
    App_Settings_Dark_Appearance_Selected,
    App_Settings_Light_Appearance_Selected,
    App_Settings_System_Appearance_Selected,
    Picture_In_Picture_Setting_Viewed,

    // new live view webrtc events
    Camera_Attempt_Live_View,
    Camera_Attempt_Live_View_Canceled,
    Camera_Live_View_Start,

    Camera_View_Recording_Failed,
    Camera_View_Live_Failed,
    Camera_Live_View_Dropped,

    Ice_Connection_Disconnected,
    Ice_Connection_Reconnected,
    Camera_Live_View_Agent_Disconnect,

    Livestream_Auth_Succeeded,
    Subscribed_To_Audio_Track,
    Subscribed_To_Video_Track,
    Resubscribed_To_Audio_Track,
    Resubscribed_To_Video_Track,
    Unsubscribed_From_Audio_Track,
    Unsubscribed_From_Video_Track,
    Participant_Viewing,
    Participant_Unmuted,
    Participant_Muted,
    Participant_Stopped_Viewing,
    Stream_Metrics,
    Stream_FPS,

    /**
     * The Troubleshoot_ prefix here, the Camera_Troubleshoot_ constants above and the
     * Camera_Setup_Troubleshoot_ constants earlier are three unrelated prefixes.
     * startsWith("Troubleshoot_") matches only this block.
     */
    Troubleshoot_Retry_Connecting,
    Troubleshoot_Shop_Wifi_Extender,
    Troubleshoot_Contact_NormeTra,
    Troubleshoot_QR_Contact_NormeTra,
    Troubleshoot_QR_Scan_Code_Again,

    /**
     * The singular Camera_Setting_ and plural Camera_Settings_ prefixes both appear in this group.
     * Camera_Setting_Spotlight_level_Changed has a lowercase "level", so
     * valueOf("Camera_Setting_Spotlight_Level_Changed") throws.
     */
    Camera_Privacy_Shutter_Off_Changed,
    Camera_Privacy_Shutter_Home_Changed,
    Camera_Privacy_Shutter_Away_Changed,
    Camera_Setting_Motion_Events_Changed,
    Camera_Setting_Motion_Granular_Changed,
    Camera_Setting_Motion_Notif_Changed,
    Camera_Setting_Motion_Pir_Level_Changed,
    Camera_Setting_Motion_Od_Level_Changed,
    Camera_Setting_Motion_VaEnable_Changed,
    Camera_Setting_Motion_ZoningMask_Changed,
    Camera_Setting_Video_Flip_Changed,
    Camera_Setting_Picture_Quality_Changed,
    Camera_Setting_Night_Vision_Changed,
    Camera_Setting_Color_Night_Mode_Changed,
    Camera_Setting_Spotlight_level_Changed,
    Camera_Setting_Mic_Enable_Changed,
    Camera_Setting_Chime_Volume_Changed,
    Camera_Setting_Status_Light_Changed,
    Camera_Setting_Doorbell_Notif_Changed,
    Camera_Setting_Siren_On_Alarm_Changed,
    Camera_Setting_Flash_Spotlight_Changed,
    Camera_Settings_Charging_Instr_Viewed,
    Camera_Settings_Viewed,
    Camera_Settings_Chime_Type_Changed,
    Camera_Thumbnail_Save_Failed,

    Cam_Settings_Troubleshoot_Detail_Viewed,
    Cam_Generic_Troubleshoot_Detail_Viewed,

    /**
     * Forced_Logout, Force_Refresh_Logout and Logout_After_2_Weeks are separate constants in
     * different groups. Handling one of them covers none of the others.
     */
    Forced_Logout,

    // Activation events
    Activation_Abandoned,
    Post_State_Failed,
    New_Customer_Welcome,
    Activation_Launched,
    Activation_Completed,
    Activation_Intro_Why_Monitoring,
    Activation_Intro_Advanced_Security,
    /**
     * The Preact_ and PreAct_ prefixes differ in case within this group.
     * valueOf("PreAct_Get_List_Attempted") throws, and a case-sensitive prefix filter picks up
     * only one of the two spellings.
     */
    Preact_Get_List_Attempted,
    Preact_Get_List_Success,
    Preact_Get_List_Failure,
    Preact_Migration_Attempted,
    Preact_Migration_Success,
    Preact_Migration_Failure,
    PreAct_Landing_Essential_Info_Available,
    PreAct_Landing_Essential_Info_Missing,
    PreAct_Landing_Failure,
    PreAct_BS_Setup_Launched,
    Preact_Serial_Patch_Attempted,
    Preact_Serial_Patch_Failed,
    Preact_Serial_Patch_Success,

    Hamburger_Promotions,
    Promotion_Action_Tapped,
    Promotion_Viewed,

    /**
     * The Preactivation_ and Complete_Preactivation_ constants here are spelled without the
     * Preact_ prefix above. Name-based grouping treats them as a separate family even though they
     * sit next to it.
     */
    Complete_Preactivation_Info_Viewed,
    Preactivation_Edit_Details_Clicked,
    Preactivation_Edit_Details_Auto_Launched,
    Preactivation_Activate_Attempt,
    Preactivation_Activation_Success,
    Preactivation_Activation_Failed,
    Complete_Preactivation_Contact_Us,

    // OTA Update for BS (preact)
    BS_On_Demand_OTA_Initiated,
    BS_On_Demand_OTA_Card_Snoozed_Viewed,
    BS_On_Demand_OTA_Cancel,

    // Start Base Station Setup

    BS_Setup_Call_Us_Clicked,
    BS_Setup_X_Clicked,
    BS_Setup_Primary_Action,
    BS_Setup_Secondary_Action,
    BS_Setup_Back_Clicked,
    BS_Setup_BS_Already_Active,

    BS_Setup_Camera_Setup_Launched,
    BS_Setup_Shop_BS_Clicked,
    BS_Setup_Placement_Tips_Viewed,
    BS_Setup_Cam_Permission_Granted,
    BS_Setup_Cam_Permission_Denied,

    BS_Fail_To_Create_Location,
    BS_Setup_Create_Location_Success,
    BS_Setup_Create_Location_Attempt,
    BS_Setup_Connection_Req_Viewed,
    BS_Setup_Connection_Req_Activate_Clicked,
    BS_Setup_Connect_Success,
    BS_Setup_Connect_Failure,
    BS_Setup_No_Access_Viewed,
    BS_Setup_SS2_Setup_Viewed,
    BS_Setup_No_Internet_Viewed,
    /**
     * BS_Setup_PIN_Unlock_Success and BS_Setup_Unlock_Success are two distinct constants next to
     * each other. A switch that counts successes has to list both.
     */
    BS_Setup_PIN_Unlock_Success,
    BS_Setup_Unlock_Success,
    BS_Setup_Unlock_Failed,
    BS_Setup_PIN_Incorrect,
    BS_Setup_PIN_Lock_Out,
    BS_Setup_Reconnect_Viewed,
    BS_Setup_BLE_Lockout_Viewed,

    BS_Setup_Exited,
    BS_Setup_Exit_Dialog_Dismiss,
    BS_Setup_WiFi_Dialog_Displayed,
    BS_Setup_WiFi_Dialog_Dismiss,
    BS_Setup_PIN_Lock_Out_Call,
    BS_Setup_PIN_Lock_Out_Exit,

    // Base station setup in BS Setup Flow
    BS_Setup_Launched,
    BS_Setup_Resumed,
    BS_Setup_BLE_Enable_Viewed,
    BS_Setup_Location_Permission_Viewed,
    BS_Setup_Loc_Permission_Dead_End_Viewed,
    BS_Setup_Enable_Bluetooth_Clicked,
    BS_Setup_Enable_Loc_Service_Clicked,
    BS_Setup_Location_Permission_Granted,
    BS_Setup_Location_Permission_Denied,

    BS_Setup_White_Light_Clicked,
    BS_Setup_BLE_Connect_Failure,
    BS_Setup_BLE_Received_Adv_Data,
    BS_BLE_Scan_Disconnect_Count,
    BS_Setup_BLE_Connect_Success,
    BS_Setup_Set_Pin_Valid,
    BS_Setup_Set_Pin_Invalid,
    BS_Setup_BLE_Connection_Lost,
    BS_Setup_Connect_To_Base_Station,
    BS_Setup_Connect_Details,
    BS_Setup_BLE_PIN_Unlock_Viewed,

    BS_Setup_Usage_Arming_Card_Viewed,
    BS_Setup_Get_Started,
    BS_Setup_ToS_Modal_Viewed,
    BS_Setup_ToS_Accepted,
    How_Mon_Works_Viewed,
    How_Mon_Works_Back,
    How_Mon_Works_Acked,

    BS_Setup_Completed,
    BS_Fully_Set_Up,

    BS_Setup_Confirm_Master_PIN_Success,
    BS_Setup_Confirm_Master_PIN_Failed,
    BS_Setup_FW_Logged,

    BS_Setup_Blank_Wifi_Credentials,
    BS_Wifi_List_Screen_Viewed,
    BS_Setup_Reroute_From_Camera_Setup,

    // WiFi Sourcing from Camera Setup Flow
    Camera_Setup_BS_WiFi_Sourcing_Check,

    Wifi_Setup_Not_Now_Clicked,
    New_User_Welcome_Setup_Clicked,
    New_User_Welcome_Activation_Clicked,
    New_User_Welcome_Dismissed,

    // region HamburgerMenu and Drawer

    Dashboard_Hamburger_Menu_Opened,
    Dashboard_Property_List_Viewed,
    Location_Name_Clicked,
    Hamburger_Learning_Center_Launched,

    Welcome_Screen,
    Set_Up_Product_Hamburger,
    Hamburger_Signout,
    Hamburger_Account_Settings,
    Hamburger_App_Settings,
    Hamburger_Plan_Billing,
    Hamburger_Add_Device_Camera,
    Device_Setup_Max_Sensors_Reached,
    Hamburger_Set_Up_System_Tapped,
    Hamburger_Help_and_Support,
    Hamburger_Shop,
    Hamburger_Refer_Friend,
    Hamburger_NormeTra_Beta,

    // endregion

    Set_Up_Product_Welcome,
    No_System_Shop_NormeTra,
    No_Camera_Page_Shown,
    No_Camera_Setup_Camera,
    No_System_Welcome_Shown,

    Welcome_Screen_Enter_Setup_Camera,
    Welcome_Screen_Enter_Activation_Flow,
    No_Camera_Shop_Normetra,

    Activate_Monitoring_Welcome,
    // MAVE upgrade events
    Interactive_Upgrade_Required_Viewed,
    Interactive_Upgrade_Details_Viewed,
    Interactive_Upgrade_Attempted,
    Interactive_Upgrade_Successful,
    Interactive_Upgrade_Failed,

    Sensor_Named,
    Listening_For_Devices_Canceled,
    Listening_For_Devices_Done,
    Video_Download,
    Mic_Permission_Denied,

    // Onboarding Flow Start

    TimeToGetUserAndEvents,
    TimeInSplashScreen,

    // EventStreamManager time logging start

    AppUsableColdLaunch,
    AppUsableReturningLaunch,

    Recorded_Player_Entered,

    /**
     * These eleven end with _View_Ended but build their middle parts differently.
     * Doorbell_Live_View_Ended has no _Camera_ while Doorbell_Camera_Recording_View_Ended has one,
     * so valueOf("Doorbell_Recording_View_Ended") throws, and a name assembled from a device word
     * plus a fixed suffix must match these exact forms.
     */
    Camera_Live_View_Ended,
    Camera_Recording_View_Ended,
    Doorbell_Live_View_Ended,
    Indoor_Camera_Live_View_Ended,
    Shield_Live_View_Ended,
    Scout_Live_View_Ended,
    Indoor_Camera_Recording_View_Ended,
    Doorbell_Camera_Recording_View_Ended,
    Shield_Recording_View_Ended,
    Scout_Recording_View_Ended,
    Mockingbird_Recording_View_Ended,

    /**
     * Love_Dialog_Shown and Love_Dialog_Action use underscores, while LoveDialogNo does not. A
     * prefix filter on "Love_Dialog_" returns two of the three.
     */
    Love_Dialog_Shown,
    Love_Dialog_Action,
    Rate_The_App_Dialog_Action,
    LoveDialogNo,

    Logout_After_2_Weeks,

    // Launches & Completions for Modes in Activity
    Menu_Activation_Launched,
    Menu_Activation_Abandoned,
    Menu_Activation_Completed,
    NoLocation_Activation_Launched,
    NoLocation_Activation_Abandoned,
    NoLocation_Activation_Completed,
    MonitoringExplain_Activation_Launched,
    MonitoringExplain_Activation_Abandoned,
    MonitoringExplain_Activation_Completed,
    BSSetup_Activation_Launched,
    BSSetup_Activation_Abandoned,
    BSSetup_Activation_Completed,
    Settings_Activation_Launched,
    Settings_Activation_Abandoned,
    Settings_Activation_Completed,
    QRWebUrl_Activation_Launched,
    QRWebUrl_Activation_Abandoned,
    QRWebUrl_Activation_Completed,
    NoSystem_Activation_Launched,
    NoSystem_Activation_Abandoned,
    NoSystem_Activation_Completed,
    NewUserWelcome_Activation_Launched,
    NewUserWelcome_Activation_Abandoned,
    NewUserWelcome_Activation_Completed,
    Add_Device_Abandoned,
    Add_Device_Having_Trouble_Clicked,
    Add_Device_Option_Clicked,
    Add_Device_Paired_Detected,
    Add_Device_Panel_Back_Clicked,
    Add_Device_Shop_Clicked,
    Download_Clip,
    Setup_Milestone_BS,
    Setup_Milestone_Devices_Monitoring,
    /**
     * VideoShareOpen and the Video_Share_Open in the sharing region below are two distinct
     * constants with different ordinals and different name() strings. Neither resolves to the
     * other through valueOf or ==.
     */
    VideoShareOpen,

    /**
     * The OTA constants for base-station setup span three small groups separated by blank lines. A
     * range from BS_Setup_OTA_Available to BS_Setup_OTA_View_Click_X covers all 12, and the QR
     * scan constant after it lies outside.
     */
    BS_Setup_OTA_Available,
    BS_Setup_OTA_Success,
    BS_Setup_OTA_Downloaded,
    BS_Setup_OTA_Prepared,
    BS_Setup_OTA_Installed,

    BS_Setup_OTA_Install_Start,
    BS_Setup_OTA_Install_Click_Retry,
    BS_Setup_OTA_Install_Click_Later,
    BS_Setup_OTA_Install_Click_Done,
    BS_Setup_OTA_Skipped,

    BS_Setup_OTA_Fail,
    BS_Setup_OTA_View_Click_X,

    QR_BS_Scan_Setup_Launched,

    // Settings Actions:
    Gen_Settings_FW_Update,
    Gen_Settings_BS_Light_Toggled,
    Gen_Settings_ES_Chime_Changed,
    Gen_Settings_Voice_Prompts_Changed,
    Gen_Settings_Alarm_Siren_Vol_Changed,
    Gen_Settings_Siren_Duration_Changed,
    Gen_Settings_Home_Exit_Delay_Changed,
    Gen_Settings_Home_Entry_Delay_Changed,
    Gen_Settings_Away_Exit_Delay_Changed,
    Gen_Settings_Away_Entry_Delay_Changed,
    Gen_Settings_Replace_Base_Station,
    Gen_Settings_WiFi_Tap,
    Gen_Settings_Wall_Pow_Light_Toggled,
    Gen_Settings_Trb_Signal_Vol_Changed,
    Gen_Settings_Trb_Light_Toggled,
    Gen_Settings_Cam_WiFi_Rem_Dlg,
    Gen_Settings_Did_Refresh,

    /**
     * DeepLink_ constants are also declared in several later groups, such as the readiness
     * checklist and the overview panel. A name filter finds them all; an ordinal range starting
     * here does not end at any single DeepLink constant that closes the family.
     */
    DeepLink_Activation_Launched,
    DeepLink_Activation_Abandoned,
    DeepLink_Activation_Completed,

    DeepLink_Recent_Alarm_Event_Not_Found,
    DeepLink_Push_Notif_Settings_Launched,
    DeepLink_Odmon_Enrollment_Launched,
    DeepLink_Familiar_Faces_Launched,
    DeepLink_Create_Familiar_Face_Launched,

    GenSetReplace_Activation_Launched,
    GenSetReplace_Activation_Abandoned,
    GenSetReplace_Activation_Completed,

    // endregion

    // region Arm/Disarm events
    StateChangedByApp,
    StateChangedByAppFailed,
    StateChangedByWidget,
    StateChangedByWidgetFailed,
    // endregion

    // region Moving flow events
    Moving_Info_Viewed,
    Moving_Wifi_Setup,
    Moving_Order_Sensors,
    Moving_Upgrade_System,
    Moving_Call_Now,
    // endregion

    NewDashboardSurvey,
    User_Properties,
    CallVIPService,
    PullToRefreshTime,

    Onboarding_Viewed,
    Onboarding_Clicked,
    Onboarding_Dismissed,
    Onboarding_Displayed,
    Low_Battery_Dismiss_Failure,

    Navigate_By_Tabs,
    // Widget Events
    System_State_Widget_Added,
    System_State_Widget_Off_Clicked,
    System_State_Widget_Home_Clicked,
    System_State_Widget_Away_Clicked,
    System_State_Widget_Update_Clicked,
    System_State_Widget_Lock_Clicked,
    System_State_Widget_Launch_App_Clicked,
    System_State_Widget_Login_Clicked,
    System_State_Widget_Removed,
    System_State_Widget_Unlock_Successful,
    System_State_Widget_Unlock_Biometrics,
    System_State_Widget_Unlock_Failed,
    Camera_Widget_Added,
    Camera_Widget_Removed,
    Camera_Widget_Camera_Launched,
    Camera_Widget_Login_Clicked,

    Lock_Widget_Added,
    Lock_Widget_Removed,
    Lock_Widget_Lock_Clicked,
    Lock_Widget_Lock,
    Lock_Widget_Unlock,
    Lock_Widget_Login_Clicked,
    Lock_Widget_Unlock_Biometrics,
    Lock_Widget_Unlock_Successful,
    Lock_Widget_Unlock_Failed,

    // Settings related events
    AccountSettingsViewed,
    App_Settings_Viewed,
    ManageLoggedInDevicesViewed,
    LoggedInDeviceRemoved,
    LoggedInDevicesCleared,

    // Camera speed test related events

    Camera_Speed_Test_Initiated,
    Camera_Speed_Test_Abandoned,

    Camera_Speed_Test_Resolution_Tip_Clicked,
    Camera_Speed_Test_Try_Other_WiFi_Clicked,
    Camera_Speed_Test_Use_Connection_Clicked,
    Camera_Speed_Test_Try_Other_Loc_Clicked,

    /**
     * The eleven outcome constants from Camera_Speed_Test_Success to Camera_Speed_Test_Timeout are
     * contiguous, so EnumSet.range over those two gives every speed-test result without the
     * initiated or abandoned values.
     */
    Camera_Speed_Test_Success,
    Camera_Speed_Test_Camera_Not_Found,
    Camera_Speed_Test_Camera_Is_Offline,
    Camera_Speed_Test_Camera_Is_Waking_Up,
    Camera_Speed_Test_Camera_Is_Busy,
    Camera_Speed_Test_Interrupted_By_Stream,
    Camera_Speed_Test_Another_In_Progress,
    Camera_Speed_Test_Streaming_In_Progress,
    Camera_Speed_Test_Cannot_Reach_Server,
    Camera_Speed_Test_Unknown_Error,
    Camera_Speed_Test_Timeout,

    Camera_Speed_Test_Detailed_Report_Viewed,
    Camera_Speed_Test_FAQ_Viewed,
    Camera_Speed_Test_Refresh_Clicked,
    Camera_Speed_Test_Summary_Viewed,

    Setting_Search_Cancel_Search,
    Setting_Search_Dismissed,
    Setting_Search_Pressed,
    Setting_Search_Viewed,

    Settings_Speed_Test_Modal_Viewed,
    Settings_Speed_Test_Modal_Start,
    Settings_Speed_Test_Modal_Dismiss,

    /**
     * These eight RSSI results form their own contiguous run, separate from the speed-test
     * results. A set of "camera offline" outcomes has to name both Camera_Rssi_Test_Camera_Offline
     * and Camera_Speed_Test_Camera_Is_Offline.
     */
    Camera_Rssi_Test_Initiated,
    Camera_Rssi_Test_Success,
    Camera_Rssi_Test_No_History,
    Camera_Rssi_Test_Something_Went_Wrong,
    Camera_Rssi_Test_Timeout,
    Camera_Rssi_Test_Camera_In_Use,
    Camera_Rssi_Test_Camera_Offline,
    Camera_Rssi_Test_Camera_Not_Found,

    VVDialogDismissed,

    // Alerts & Notifications
    Alerts_Notifications_Viewed,
    Push_Notifications_Viewed,
    Email_Alerts_List_Viewed,
    SMS_Alerts_List_Viewed,

    PN_Attempted_Exit_With_Unsaved_Changes,
    PN_Discarded_Changes,
    PN_Abandoned_Exit,
    Exited_Alerts_Notifications_Flow,

    // Push Notifications
    Push_Notifications_Updated,
    Outdoor_Email_Notifications_Updated,

    // SMS Recipients
    New_SMS_Recipient_Started,
    New_SMS_Recipient_Abandoned,
    New_SMS_Recipient_Created,
    Verify_Phone_Later,
    Phone_Verification_Started,
    Phone_Verification_Failed,
    Phone_Verification_Succeeded,
    Phone_Verification_Abandoned,
    Phone_Verification_Code_Resent,

    Edit_SMS_Recipient_Started,
    Edit_SMS_Recipient_Abandoned,
    SMS_Recipient_Edited,
    SMS_Recipient_Removed,

    // Email Recipients
    New_Email_Recipient_Abandoned,
    New_Email_Recipient_Started,
    New_Email_Recipient_Created,

    Edit_Email_Recipient_Started,
    Edit_Email_Recipient_Abandoned,
    Email_Recipient_Edited,
    Email_Recipient_Removed,
    Verification_Email_Resent,

    // Web RTC Network Events

    WebRtcAppHubResponse,
    WebRtcCamAnswer,
    WebRtcIceExchange,

    WebRtcSDPOfferCreationFailed,
    WebRtcSDPOfferSetterFailed,

    ASER_Live_View_Credentials_Fetch_Failed,

    // auth0
    Auth0_Login_Success,
    Auth0_Login_Failure,

    Auth0_Login_Screen_Launched,

    Auth0_Sign_In_No_Internet,
    Auth0_Create_Account_No_Internet,

    Auth0_Logout_Failure,
    Auth0_Get_Credentials_Failure,
    Auth0_Network_Error_On_Refresh,

    Shop_Sensors_Clicked,

    PinUnlockLockout,

    // Device Accessibility Stats - BlueTooth and WiFi
    Device_Accessibility_Stats,

    // Device Setup Events
    Device_Setup_Finish_Naming_Viewed,
    Device_Setup_Finish_Device_Selected,

    Device_Setup_Success_Continue,
    Device_Setup_Success_Set_Up_Another,
    Device_Setup_Success_Done,

    Device_Setup_Trb_BS_Announce_Viewed,
    Device_Setup_Trb_BS_Announce_Yes,
    Device_Setup_Trb_BS_Announce_No,

    Device_Setup_Trb_BS_OTA_Required,
    Device_Setup_Trb_No_Devices_Found,
    Device_Setup_Trb_Add_Different_Device,
    Device_Setup_Trb_Try_Pair_Again_Shown,
    Device_Setup_Trb_Contact_Support,
    Device_Setup_Trb_Found_Unnamed_Devices,
    Device_Setup_Trb_Unnamed_Device_Chosen,
    Device_Setup_Trb_Full_Device_List,
    Device_Setup_Trb_Rename_Device_Chosen,
    Device_Setup_Trb_Device_Found,
    Device_Setup_Trb_X_Clicked,
    Device_Setup_Trb_No_WiFi_OTA_Required,

    // Add Device Mobile Events
    Add_Device_Smart_Lock_Guide,

    // Inbox / Message Center Events
    Message_Center_Viewed,
    Message_Viewed,
    Message_Link_Clicked,
    Message_Dismissed_Individual,
    Message_Dismissed_Bulk,
    Message_Dismissed_Individual_Failed,
    Message_Dismissed_Bulk_Failed,

    // Upsells events
    Upsell_Dialog_Recordings_Viewed,
    Upsell_Dialog_Recordings_Learn_More,
    Upsell_Dialog_Recordings_Dismissed,

    Upsell_Premium_Feature_Clicked,
    Upsell_Viewed,
    Upsell_Clicked,
    Upsell_Dismissed,
    Upsell_Plan_Matrix_Close_Action,

    Dashboard_Get_Upsells_Unsuccessful,

    // System Status Events

    System_Status_Viewed,
    System_Status_Refreshed,
    Device_Offline,
    Device_Low_Battery,
    Device_Empty_Battery,
    Device_Low_Connectivity,
    Device_Low_Connectivity_Clicked,
    Device_Removed,
    Entry_Open,

    // camera overview specific events
    Wifi_Setup_Abandoned,
    Wifi_Setup_No_Networks,
    Wifi_Setup_Something_Went_Wrong,
    Wifi_Setup_Connected_Network_Prompt,
    Wifi_Setup_Connected_Yes,
    Wifi_Setup_Connected_No,
    Wifi_Setup_Not_Seeing_Network,
    Wifi_Setup_Rescan_Networks,
    Wifi_Setup_Not_Seeing_Network_Help,
    Wifi_Setup_List_Item_Selected,
    Wifi_Setup_List_Other_Selected,
    Wifi_Setup_Benefits_Accept,
    Wifi_Setup_Benefits_Reject,
    Wifi_Setup_Back,
    Wifi_Setup_Error,
    Wifi_Setup_Error_Retry,
    Wifi_Setup_Error_Other,
    Wifi_Setup_Duration,
    Wifi_Setup_Success,
    Wifi_Setup_Done,
    WiFi_Setup_Connection_Attempt,

    Wifi_Search_Taking_Longer,
    Searching_Wifi_Networks_Viewed,

    WebActivation_Dialog_Exit_Setup_Click,
    WebActivation_Dialog_Continue_Setup,
    WebActivation_User_Exit_Setup,

    Shield_Setup_Complete,

    Camera_Individual_Wake_Up_Success,
    Camera_Individual_Wake_Up_Failure,
    Camera_All_Wake_Up_Success,
    Camera_All_Wake_Up_Failure,

    /**
     * This group is ordered by action first and mode second.
     * EnumSet.range(Home_Arming_Reminder_Added, Off_Arming_Reminder_Added) gives the three Added
     * constants, one per mode.
     */
    Home_Arming_Reminder_Added,
    Away_Arming_Reminder_Added,
    Off_Arming_Reminder_Added,
    Home_Arming_Reminder_Edited,
    Away_Arming_Reminder_Edited,
    Off_Arming_Reminder_Edited,
    Home_Arming_Reminder_Removed,
    Away_Arming_Reminder_Removed,
    Off_Arming_Reminder_Removed,
    StateChangedByArmingReminder,

    Device_Install_Placement_Option,
    Device_Install_Illustration_Toggle,
    Device_Install_Illustration_Tip,

    Cam_Setup_Duplicate_Cert_Discovered,

    Socket_Disconnect_Banner_Shown,

    // Practice Alarm
    Practice_Alarm_Complete_Closed,
    Practice_Alarm_Complete_Learn_Tapped,
    Practice_Alarm_Complete_Viewed,
    Practice_Alarm_Early_Disable_Closed,
    Practice_Alarm_Early_Disable_Viewed,
    Practice_Alarm_Try_Alarm_Closed,
    Practice_Alarm_Try_Alarm_Viewed,
    // Practice Mode
    Practice_Banner_Shown,
    Practice_Learn_More_Viewed,
    Practice_Learn_More_Dismissed,
    Practice_Learn_More_Next_Tapped,
    PracticeMode_Management_Tapped,
    PracticeMode_OptOut_Viewed,
    PracticeMode_OptIn_Viewed,
    PracticeMode_End_Tapped,
    PracticeMode_End_Yes_Tapped,
    PracticeMode_End_Cancel_Tapped,
    PracticeMode_Start_Tapped,
    PracticeMode_Updated,
    PracticeMode_Error_Viewed,

    MFA_Password_Reset_Dialog,

    Door_Lock_Date_Check,

    Account_Password_Changed,
    Account_Password_Change_Failed,

    // Device Setup Civic
    BLE_Communication_Failure,
    BLE_Scanner_Null,

    // Device Setup Tips Page Events
    Device_Setup_Tips_Done,
    Device_Setup_Test_and_Name_Failed,
    Device_Setup_Tips_Abandoned,

    // Device Setup Transfer Events
    Device_Setup_Picker_Viewed,
    Device_Setup_Option_Clicked,
    Device_Setup_Installed_List,
    Device_Setup_Paired_Detected,
    Device_Setup_Queued_Modal_Viewed,
    Device_Setup_Having_Trouble_Clicked,
    Device_Setup_Panel_Back_Clicked,
    Device_Setup_Pairing_Instructions,
    Device_Setup_Pairing_Success,
    Device_Setup_Call_Us_Clicked,
    Device_Setup_Abandoned,
    Device_Setup_Panel_Done,
    Device_Setup_Done,

    // Device Name Events
    Device_Setup_Name_Option_Chosen,
    Device_Setup_Custom_Name_Chosen,
    Device_Setup_Education_Viewed,

    // Device Settings Events
    Device_Setup_Panic_Behavior_Viewed,
    Device_Setup_Panic_Behavior_Changed,
    Device_Setup_Panic_Behavior_Error,

    Device_Setup_Motion_Pet_Mode_Viewed,
    Device_Setup_Motion_Pet_Mode_Changed,
    Device_Setup_Motion_Pet_Mode_Error,

    Device_Setup_Temp_Settings_Viewed,
    Device_Setup_Temp_Below_Changed,
    Device_Setup_Temp_Above_Changed,
    Device_Setup_Temp_Settings_Error,

    /**
     * Device_Settings_Panic_Behavior_Changed and Device_Setup_Panic_Behavior_Changed above are
     * distinct constants with different prefixes. Code that reacts to a panic-behaviour change
     * from both screens must name both.
     */
    Device_Settings_Inst_Trigger_Changed,
    Device_Settings_Off_Behavior_Changed,
    Device_Settings_Home_Behavior_Changed,
    Device_Settings_Away_Behavior_Changed,
    Device_Settings_Panic_Behavior_Changed,
    Device_Settings_Above_Temp_Changed,
    Device_Settings_Below_Temp_Changed,

    Device_Settings_Siren_Alarm_Vol_Changed,
    Device_Settings_Siren_Entry_Vol_Changed,
    Device_Settings_Siren_Exit_Vol_Changed,
    Device_Settings_Siren_Chime_Vol_Changed,

    // Device Setup/Install Progress Bar Events
    Device_Setup_Transfer_Modal_Viewed,
    Setup_Milestone_Master_PIN,
    Setup_Tracker_Welcome,
    Setup_Tracker_Install_Device,
    Setup_Tracker_Setup_Monitor,
    Setup_Tracker_Setup_Complete,
    System_Setup_Complete,

    Camera_Battery_Level,
    Camera_Setup_Failed,

    Force_Refresh_Logout,

    BS_Setup_Serial_Used,
    /**
     * Bs_Setup_Ble_Gatt_Error is written with "Bs" and "Ble" in mixed case, unlike the BS_Setup_
     * and BS_BLE_ constants beside it. valueOf("BS_Setup_Ble_Gatt_Error") throws
     * IllegalArgumentException.
     */
    Bs_Setup_Ble_Gatt_Error,
    BS_BLE_RSSI,
    BS_Setup_Undefined_Extended_Serial,

    // Support Events
    Support_Help_Center,
    Technical_Support_Add_Contact,
    Technical_Support_Call,
    Technical_Support_Email,
    Support_Chat_Launched,
    Monitoring_Add_Contact,
    Monitoring_Call,

    Moving_View_Exit,

    // Lock OTA
    Lock_Update_Started,
    Lock_Update_Download_Failed,
    Lock_Update_Error,
    Lock_Update_Success,

    // Lock Calibration
    Lock_Calibration_Intent_Low_Battery,
    Lock_Calibration_Intent_Jammed,
    Lock_Calibration_Attempted,
    Lock_Calibration_Success,
    Lock_Calibration_Error,

    Lock_Calibration_Confirmation_Attempted,
    Lock_Calibration_Confirmation_Failed,

    Lock_Calibration_Turning_Check_Viewed,
    Lock_Calibration_Turning_Check_Yes,
    Lock_Calibration_Turning_Check_No,

    Lock_Calibration_Keypad_Success,
    Lock_Calibration_Keypad_Failure,

    Launched_App_From_Push,
    Deep_Link_Handled,

    // region Camera Two Way Audio
    Camera_Two_Way_Audio_Enabled,
    // endregion

    // region Referral Program Analytics
    App_Menu_Referral_Button_Tapped,
    // endregion

    Alarm_Disarmed,
    Alarm_Disarmed_Recently,

    Get_Subspace_External_ID_Failure,

    // region New Arming Options
    Alarm_Critical_Alert_Status,
    Alarm_Critical_Alert_Tapped,
    Alarm_Critical_Alert_Settings_Pressed,
    SS_Add_Contact_To_Focus_Help_Pressed,
    Alarm_Critical_Alert_Popup_Viewed,
    SS_Add_Contact_To_Focus_Popup_Viewed,
    Alarm_Critical_Alert_Enable_Reminder,

    // region Moving Package
    Moving_Location_Profile_Tapped,
    Moving_General_Settings_Tapped,
    // endregion

    // NLTD
    Dash_NLTD_Takeover_Shown,
    Dash_NLTD_Takeover_Call_Us_Clicked,
    Dash_NLTD_Takeover_Learn_More_Clicked,

    // region NormeTraBeta
    // MainView Beta
    SSBeta_Overview_Viewed,
    SSBeta_OverviewNotifyMe_ToggledOn,
    SSBeta_OverviewNotifyMe_ToggledOff,
    SSBeta_ActiveBeta_Clicked,
    SSBeta_PleaseTryAgain,
    SSBeta_Unenroll_Clicked,
    // Unenroll Stuff
    SSBeta_UnenrollPage_Viewed,
    SSBeta_UnenrollPage_Confirmed,
    SSBeta_UnenrollPage_Continue,
    SSBeta_UnenrollPage_Exit,

    SSBeta_UnenrolledConfirm_Okay,
    // Enroll Stuff
    SSBeta_Overview_Clicked,
    SSBeta_Overview_OnboardPage_Clicked,
    SSBeta_Overview_Agreement_Clicked,
    SSBeta_Overview_Resource_Clicked,
    SSBeta_UpdateApp_Viewed,
    SSBeta_UpdateApp_Confirm,
    SSBeta_UpdateApp_Exit,
    SSBeta_Onboard_Viewed,
    SSBeta_Onboard_SignUp_Clicked,
    SSBeta_Onboard_Decline_Clicked,
    SSBeta_Onboard_Exit_Clicked,
    SSBeta_AgreementPage_Viewed,
    SSBeta_AgreementDoc_Clicked,
    SSBeta_AgreementBox_Checked,
    SSBeta_AgreementContinue_Clicked,
    SSBeta_AgreementNo_Clicked,
    SSBeta_AgreementExit_Clicked,
    SSBeta_AgreementDoc_Viewed,
    SSBeta_Welcome_Viewed,
    SSBeta_Welcome_Done_Clicked,
    SSBeta_Welcome_Exit_Clicked,
    SSBeta_AgreementDoc_Download,
    SSBeta_AgreementDoc_NoDownload,
    // Re enroll Stuff
    SSBeta_UnenrolledOverview_Viewed,
    SSBeta_Reenroll_Clicked,
    SSBeta_Completed_Viewed,
    SSBeta_Completed_Agreement_Clicked,
    // Beta interest and watchtower program screens
    SSBeta_Interest_Viewed,
    SSBeta_Interest_Program_Clicked,
    SSBeta_Interest_Enrolled,
    SSBeta_WatchTower_Education_Clicked,
    SSBeta_WatchTower_Forum_Clicked,
    SSBeta_WatchTower_Terms_Clicked,
    SSBeta_WatchTower_OptOut_Clicked,
    SSBeta_WatchTower_OptOut_Emailed,
    // endregion
    // endregion

    // region Schedule Arming
    Away_Scheduled_Event_Added,
    Away_Scheduled_Event_Edited,
    Away_Scheduled_Event_Removed,
    Home_Scheduled_Event_Added,
    Home_Scheduled_Event_Edited,
    Home_Scheduled_Event_Removed,
    Off_Scheduled_Event_Added,
    Off_Scheduled_Event_Edited,
    Off_Scheduled_Event_Removed,
    // endregion

    // region Widget Settings Analytics
    Dashboard_System_Controls_Usable,
    Dashboard_Lock_Controls_Usable,
    Dashboard_Temp_Sensors_Usable,
    Camera_List_Usable,
    Timeline_Usable,
    // endregion

    // region Dashboard Settings interactions
    Dashboard_System_Controls_Refresh,
    Dashboard_Lock_Controls_Refresh,
    Dashboard_Temp_Sensors_Refresh,
    ODMON_Camera_Unplugged_Message,

    // endregion

    // region Camera List + Tab Analytics
    Camera_List_Refresh,
    Timeline_Refresh,
    // endregion

    Scheduled_Arming_Conflict_Popup,

    // region: Settings section of UM wearable project
    Settings_VV_Toggle_Tapped,
    Settings_LGP_Toggle_Tapped,
    Settings_MonCaps_PopUp_Action,
    Settings_DisLGP_PopUp_Action,
    Settings_MicAudio_PopUp_Action,
    Settings_TryAgain_PopUp_Action,
    Settings_MicAudio_Button_Tapped_To_Off,
    // endregion

    // region: Wearable alarming ED Opt-In user journey
    LGP_EdOptIn_Onboarding_VVLGP_Action,
    LGP_EdOptIn_Onboarding_VVLGP_VideoViewed,
    LGP_EdOptIn_Onboarding_LGP_Action,
    LGP_EdOptIn_Onboarding_LGP_VideoViewed,
    LGP_Beta_Add_Camera_Tapped,
    LGP_Beta_Agreement_Link_Tapped,
    LGP_Beta_Agreement_Accepted,
    LGP_Beta_Agreement_Acceptance_Failed,
    LGP_Beta_Agreement_Exited,
    LGP_Beta_Capabilities_Setup_Began,
    LGP_Beta_Capabilities_Setup_Failed,
    LGP_Beta_Capabilities_Setup_Success,
    LGP_Beta_Help_Called,
    LGP_Beta_Welcome_Exited,
    LGP_Beta_Welcome_Advanced,
    LGP_Beta_Video_Played,
    LGP_Beta_Education_Advanced,
    LGP_Beta_Camera_Setup_Completed,
    LGP_Beta_Camera_Setup_Resumed,
    LGP_EdOptIn_FAQPrivacy_Tapped,
    LGP_ProtectPrivacy_Action,
    LGP_EdOptIn_FAQLGPAlarm_Tapped,
    LGP_HowLGPWorks_Action,
    LGP_EdOptIn_FAQVVLGPTogether_Tapped,
    LGP_HowVVLGPTogether_Action,
    LGP_EdOptIn_TryAgain_VVLGP_Action,
    LGP_EdOptIn_TryAgain_LGP_Action,
    // endregion

    // region: Wearable alarming Settings flow events
    LGP_Settings_LGP_LearnMore_Tapped,

    // endregion

    // region arm from tile callouts
    TapToArm_Callout_Shown,
    ArmedHome_Callout_Shown,
    ArmedHome_Callout_Dismissed,
    ExitDelay_Callout_Shown,
    ExitDelay_Callout_Dismissed,
    ArmedAway_Callout_Shown,
    ArmedAway_Callout_Dismissed,
    Arming_Callout_Customize_Tapped,
    ArmingCallout_Tutorial_Launched,
    // endregion

    // region Arm Wearable - Purchase Journey
    LGP_EdOptIn_Onboarding_VVLGP_Viewed,
    LGP_EdOptIn_Onboarding_LGP_Viewed,
    // endregion

    // region Address Validation
    Address_Validation_Viewed,
    Address_Validation_Invalid_Address,
    Address_Validation_Failed,
    Address_Validation_POBox_Attempt,
    // endregion

    // region Scheduled Arming
    Scheduled_Events_Paused,
    Scheduled_Events_Unpaused,
    // endregion

    // region Camera ODMON
    Camera_Settings_Monitoring_Changed,
    // endregion

    // region New Settings Surfaces View Analytics
    Location_Settings_Viewed,
    General_Settings_Viewed,
    Device_Settings_Viewed,
    // endregion

    // region Arming Reminders
    Arming_Reminders_Viewed,
    // endregion

    // region Scheduled Arming
    Scheduled_Arming_Viewed,
    Scheduled_Arm_Conversion_Successful,
    Scheduled_Arm_Conversion_Dismissed,
    Scheduled_Arm_Conversion_Viewed,
    // endregion

    // region Address Validation
    Address_Validation_Button_Clicked,
    // endregion

    // region Alarm analytics
    AlarmScreen_Alarm_Viewed,

    // DDES
    AlarmScreen_SendHelp_Tapped,
    AlarmScreen_SendHelp_Requested,

    // Actions
    AlarmScreen_CancelAlarm_No_Tapped,
    AlarmScreen_CancelAlarm_Yes_Tapped,
    AlarmScreen_UndoReq_Tapped,
    // Canceled
    AlarmScreen_Dispatched_Viewed,
    AlarmScreen_Canceled_Viewed,
    AlarmScreen_Disarm_No_Tapped,
    AlarmScreen_Disarm_Yes_Tapped,
    AlarmScreen_Cancel_Requested,
    AlarmScreen_Cancel_Requesting_Viewed,
    AlarmScreen_Disarm_Requested,
    AlarmScreen_BackToOverview,

    // Extra events
    AlarmScreen_Network_PollingDetails,
    AlarmScreen_Network_StaleData,
    AlarmTimeline_ShowMore_Tapped,
    AlarmTimeline_Event_Tapped,
    AlarmTimeline_Preview_Tapped,
    AlarmScreen_GoLive_Tapped,
    AlarmScreen_FAQCard_Viewed,

    // New Error States
    AlarmScreen_ErrorState_Retry,
    AlarmScreen_ErrorState_Learn,
    AlarmScreen_ErrorState_Viewed,
    AlarmScreen_PleaseTryAgain_Tapped,
    AlarmScreen_Disarm_Action_Processed,

    // Failure variants
    AlarmScreen_Failed_Retrieve,
    AlarmScreen_Overview_Resolution,
    // endregion

    // region Users
    Users_User_List_Screen_Viewed,
    Users_User_List_Screen_Button_Clicked,

    Users_Add_User_Screen_Viewed,
    Users_Add_User_Screen_Button_Clicked,

    Users_Confirm_User_Screen_Viewed,
    Users_Confirm_User_Screen_Button_Clicked,

    Users_User_Added_Screen_Viewed,
    Users_User_Added_Screen_Button_Clicked,

    Users_User_Profile_Screen_Viewed,
    Users_User_Profile_Screen_Button_Clicked,

    Users_User_Added,
    Users_User_Removed,

    Users_User_Half_Page_Viewed,
    Users_User_Half_Page_Button_Clicked,

    Users_Add_User_Info_Screen_Viewed,
    Users_Add_Info_Screen_Button_Clicked,
    // endregion

    // region arming Animation View
    Automations_Viewed,
    Arming_Animation_Viewed,
    Arming_Animation_Arm_Cancel,
    Location_Based_Reminders_Tapped,
    // endregion

    // region profiles
    Profiles_List_Viewed,
    Profile_Viewed,
    Profile_Learn_More_Viewed,
    Profile_Learn_More_Tapped,
    Profile_Created,
    Profile_Deleted,
    Profile_Edited,
    Profile_Face_Removed,
    Profile_Face_User_Photo_Success,
    Profile_Face_User_Photo_Error,
    Profiles_Selfie_Tapped,
    Profile_Creation_Error,
    Profile_Deletion_Error,
    Profile_Edit_Error,
    Profile_Add_Clip_Error,
    Profile_Delete_Clip_Error,
    Profile_Clip_Load_Error,
    // endregion

    // region recording history + agent response
    Recording_History_Tapped,
    Recording_History_Item_Tapped,
    Recording_Detections_Tapped,
    Recording_Detection_Item_Tapped,
    Recording_Agent_Response_Img_Error,
    Recording_Agent_Response_Empty,
    Recording_Agent_Response_Error,
    Recording_Agent_Response_Viewed,
    Recording_Agent_Response_Tapped,
    // endregion

    // region automatic matching / familiar face settings toggle
    Automatic_Matching_Viewed,
    Automatic_Matching_Updated,
    Automatic_Matching_Deleted_History,
    // endregion

    // region camera outdoor monitoring
    Outdoor_Camera_Monitoring_Viewed,
    Outdoor_Camera_Monitoring_Updated,
    Outdoor_Camera_Monitoring_Error,
    Outdoor_Camera_Notif_Changed,
    Outdoor_Camera_Notif_Error,
    Monitoring_Status_Details_Viewed,
    Outdoor_Monitoring_Enrollment_PlugIn,
    Outdoor_Monitoring_PlugIn_Check_Error,
    ODMON_Unenroll_Survey,

    // endregion

    // region samsara familiar face enrollment
    Samsara_Camera_Setup_Familiar_Face_Start,
    Samsara_Camera_Setup_Familiar_Face_End,
    Profile_Upload_Guidance_Viewed,
    // endregion

    // region system status
    Olympus_Setup_Prompt,
    Recent_Event_Card_Tapped,
    // endregion

    // region Activation Monitoring Contact Info
    Activation_Mon_Add_Contact_Viewed,
    Activation_Mon_Add_Contact_Save,
    Activation_Mon_Add_Contact_Later,
    Activation_Mon_Add_Contact_Copy,
    // endregion

    // region App Survey
    Post_Setup_Survey_Viewed,
    ODMON_Person_on_Property_Survey,
    // endregion

    // region Recording history clipping + GIF creation analytics
    Recording_Toggles_Viewed,
    Recording_Toggle_Saved,
    Recording_Toggle_Tapped,
    Recording_Toggles_Skipped,
    Recording_Toggle_Save_Error,
    Recording_Toggle_Forced_Shown,
    Recording_Toggle_Forced_Choice,
    Recording_Toggle_Unsaved_Changes,
    Recording_History_Scrubber_Used,
    // endregion
    Snapshot_Recorded_Clicked,
    Snapshot_Recorded_Shared,

    // region Sharing Event Videos
    Video_Share,
    Video_Share_Open,
    Video_Share_Success,
    Video_Share_Category,
    Video_Views_Terms,
    Video_Share_Terms_Agree,
    Video_Share_Canceled,
    Video_Deleted,
    Video_Deletion_Popup_Viewed,
    // endregion

    // region Learning Center
    Learning_Center_Viewed,
    Learning_Center_Section_Tapped,
    Learning_Center_Article_Tapped,
    Learning_Center_Feedback_Tapped,
    // endregion

    // region Reactivation / Subscriptions
    Reactivation_Init_Screen_Viewed,
    Reactivation_Init_Screen_Button_Clicked,
    Reactivation_Add_System_Card_Clicked,
    // endregion

    // region: location settings screen analytics
    // address
    Location_Settings_Address_Viewed,

    // emergency contacts
    Location_Settings_Contacts_Added,
    Location_Settings_Contacts_Updated,
    Location_Settings_Contacts_Deleted,

    // safeword
    Location_Settings_Safeword_Viewed,
    Location_Settings_Safeword_Updated,

    // pins
    // viewed for all
    Location_Settings_Pins_Viewed,
    // pin pulse
    Location_Settings_Master_Pin_Viewed,
    Location_Settings_Master_Pin_Changed,

    // duress pin
    Location_Settings_Duress_Pin_Viewed,
    Location_Settings_Duress_Pin_Updated,
    Location_Settings_Duress_Pin_Removed,

    // custom pin
    Location_Settings_Custom_Pin_Viewed,
    Location_Settings_Custom_Pin_Updated,
    Location_Settings_Custom_Pin_Deleted,

    // permits
    Location_Settings_Permits_Added,
    /**
     * Set_PIN_Error sits inside the permits section of the location-settings region. A
     * startsWith("Location_Settings_") filter does not match it.
     */
    Set_PIN_Error,

    // endregion

    // region In App Communication
    AppCommunication_Viewed,
    AppCommunication_Tapped,
    AppCommunication_Dismissed,
    AppCommunication_Dismiss_Fail,
    Inbox_Opened,
    AppCommunication_Details_Viewed,
    AppCommunication_TriggerApi_Success,
    AppCommunication_TriggerApi_Error,
    // endregion

    // region MonitoringCert
    MonitoringCert_Row_Tapped,
    MonitoringCert_Email_Tapped,
    MonitoringCert_Download_Tapped,
    MonitoringCert_Email_Success,
    MonitoringCert_Download_Success,
    MonitoringCert_Exit_Tapped,
    MonitoringCert_PTA_Viewed,
    MonitoringCert_PTA_Retry_Tapped,
    MonitoringCert_PTA_Cancel_Tapped,
    //endregion

    // region PermitReq
    PermitReq_Row_Tapped,
    // Empty Require
    PermitReq_NoPermitRequired_Viewed,
    PermitReq_NoPermitRequired_GotIt_Tapped,
    // Error Loading
    PermitReq_PTA_Viewed,
    PermitReq_PTA_Retry_Tapped,
    PermitReq_PTA_Cancel_Tapped,
    PermitReq_ReqsWaiting_Viewed,
    PermitReq_ReqsWaiting_GotIt_Tapped,
    // Unable to retrieve requirements
    PermitReq_UnableToRetrieve_Viewed,
    PermitReq_UnableToRetrieve_GotIt_Tapped,
    PermitReq_UnableToRetrieve_Have_Tapped,
    // Application In Process
    PermitReq_AppInProgress_Viewed,
    PermitReq_AppInProgress_GotIt_Tapped,
    // Permit Info
    PermitInfo_Page_Viewed,
    PermitInfo_Back_Tapped,
    PermitInfo_Ordinance_Tapped,
    PermitInfo_Application_Tapped,
    PermitInfo_AddUpdate_Permit_Tapped,
    // Permit Form
    PermitForm_Page_Viewed,
    PermitForm_Back_Tapped,
    PermitForm_SavePermit_Tapped,
    PermitForm_Cancel_Tapped,
    PermitForm_PTA_Viewed,
    PermitForm_PTA_Retry_Tapped,
    PermitForm_PTA_Cancel_Tapped,
    // endregion

    //region FactsEvents (Upsell)
    Upsell_Camera_Timeline_Card_Clicked,
    //endregion

    // region Manage Subscriptions
    Subscription_Help_Tapped,
    Plan_Explanation_Get_Help_Tapped,
    Subscription_Help_Plan_Viewed,
    Subscription_Help_Option_Tapped,
    Subscription_Help_Viewed,
    Subscription_Help_Exited,
    Manage_Subscription_Viewed,
    Manage_Subscription_Option_Tapped,
    Manage_Subscription_Exited,
    Cancel_Reason_Viewed,
    Cancel_Reason_Exited,
    Cancel_Reason_Tapped,
    Cancel_Login_Success,
    Cancel_Login_Failed,
    Cancel_Login_Exited,
    Manage_Sub_Support_Tapped,
    Save_Offer_Viewed,
    Save_Offer_Exited,
    Save_Offer_Tapped,
    Cancel_Info_Viewed,
    Cancel_Info_Exited,
    Cancel_Requested,
    Cancel_Request_Failed,
    Cancel_Request_Success,
    // endregion

    Firebase_Login_Failed,

    // region camera chime type for VLP
    Camera_Setup_Chime_Type_Selected,
    Camera_Setup_Chime_Type_Set_Success,
    Camera_Setup_Chime_Type_Set_Failure,
    // endregion

    // region android camera settings
    Camera_Module_Camera_List_Viewed,
    Camera_Module_List_Item_Selected,
    Camera_Module_Settings_Summary_Viewed,
    Camera_Module_Setting_Tapped,
    // endregion

    // region Readiness Checklist
    Checklist_Viewed,
    Checklist_Item_Tapped,
    Checklist_Item_Completed,
    Checklist_Complete_Screen_Viewed,
    DeepLink_Readiness_Checklist_Launched,
    // endregion

    // region: BWL Analytics: Kebab Menu
    Camera_Card_Kebab_Tapped,
    Camera_Card_Kebab_Item_Tapped,
    // endregion

    // region BWL Device Settings Surface
    Device_Settings_Behavior_Changed,
    Device_Settings_Auto_Lock_Changed,
    Device_Settings_Alarm_Vol_Changed,
    Device_Settings_Announce_Changed,
    Device_Settings_Pet_Mode_Changed,
    Device_Settings_Fav_Changed,
    Device_Settings_Alarm_Changed,
    Device_Settings_Sync_Device,
    // endregion

    // region FF_FEEDBACK
    FF_Feedback_Viewed,
    FF_Feedback_Tapped,
    FF_Feedback_Count,
    FF_Feedback_Mismatch_Reason,
    FF_Feedback_Reassign,
    FF_Feedback_Exited,
    FF_Feedback_Thank_You_Viewed,
    FF_Feedback_Fetch_Failed,
    // endregion

    // region infrastructure/settings/location-reminders
    Location_Reminder_Viewed,
    Location_Reminder_Enabled,
    Location_Reminder_Changed,
    Location_Reminder_Exited,
    // endregion

    // region: DeepLink Dashboard Widget Location Arm Reminder
    Location_Arming_Reminder_Tapped,
    Location_Arming_Reminder_Actions_Tapped,

    DeepLink_Location_Arm_Reminder_Launched,
    Loc_Arming_Reminder_Beta_End_Survey,
    //endregion

    //region Arming Recommendation analytics
    Arming_Recommendation_Viewed,
    Arming_Recommendation_Tapped,
    Arming_Recommendation_Dismissed,
    Arming_Recommendation_Added,
    Arming_Recommendation_Exited,
    Arming_Recommendation_Failed,
    //endregion

    //region Dashboard Outdoor Camera Monitoring Message
    Odmon_Overview_Panel_Shown,
    Odmon_Overview_Panel_Learn_More,
    Odmon_Overview_Complete_No_Cameras,
    Odmon_Overview_Dialog_Action,
    DeepLink_Odmon_Overview_Launched,
    //endregion

    //region Seamless Enrollment funnel
    Seamless_Enrollment_Exited,
    Seamless_Enrollment_Failed,
    Seamless_Enrollment_Success,
    //endregion

    //region Camera Schedule status
    Schedule_Status_Viewed,
    Schedule_Status_Tapped,
    ODMON_Enrollment_Prompt_Viewed,
    ODMON_Enrollment_Prompt_Tapped,
    ODMON_Enrollment_Prompt_Dismissed,
    //endregion

    //region Short Form Video Thumbnails
    Short_Form_Video_Viewed,
    Short_Form_Video_Tapped,
    /**
     * Last constant, so its ordinal is values().length - 1. The trailing comma is legal Java.
     * Adding fields or methods to this enum needs a semicolon after it, and appending new
     * constants after this one leaves every earlier ordinal as it is.
     */
    Short_Form_Video_Dismissed,
    //endregion
}
