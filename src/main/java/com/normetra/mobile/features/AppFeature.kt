/*
 * Catalogs the app's navigable features as enum constants, each pairing a string id and a display
 * label with an optional in-app deep link, the permission and subscription entries attached to it,
 * and a set of search phrases. The enum holds only data: every value is fixed at compile time, and
 * no code here reads or combines the sets. Several phrases are shared between constants, and some
 * constants have no deep link or no phrases. Code that consumes this table must therefore expect
 * more than one constant per phrase, as well as null links and empty sets.
 */
package com.normetra.mobile.features

/**
 * id and displayName have no defaults, so every constant must supply both. The other five
 * parameters default to null or an empty set, so an omitted argument means the constant declares
 * nothing for that field. The ids are camelCase strings that differ from the constant names, so id
 * is the stable string key, not name or ordinal. No constant below passes webUrl, so it is null
 * for each of them. Adding, removing or reordering constants changes ordinal values and the order
 * returned by values().
 */
enum class AppFeature(
    val id: String,
    val displayName: String,
    val deepLinkUrl: String? = null,
    val webUrl: String? = null,
    val requiredPermissions: Set<PermissionSet> = emptySet(),
    val subscriptionRequirements: Set<SubscriptionState> = emptySet(),
    val searchTerms: Set<String> = emptySet(),
) {
    /**
     * Has one permission entry and no subscription entries. LOCATION_SETTINGS also carries phrases
     * built around the word "address", including the bare word itself, so both constants relate to
     * that query word.
     */
    ADDRESS(
        id = "address",
        displayName = "Address",
        deepLinkUrl = "https://mobileapp.example/update-address",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        searchTerms = setOf("change address", "update address", "shipping address", "service address", "billing address", "location address", "street address"),
    ),
    /**
     * Has the same permission and subscription sets as CREATE_SCHEDULE and SCHEDULED_ARMING. Only
     * the deep link, display name and phrases tell these three constants apart.
     */
    ARMING_AUTOMATIONS(
        id = "armingAutomations",
        displayName = "Arming Automations",
        deepLinkUrl = "https://mobileapp.example/automations",
        requiredPermissions = setOf(PermissionSet.SCHEDULED_ARMING),
        subscriptionRequirements = setOf(SubscriptionState.ARMING_REMINDERS),
        searchTerms = setOf("automatic arming", "automated arming", "smart arming", "arm/disarm rules", "schedule arming"),
    ),
    /**
     * Uses the same REMINDERS_ALL permission as CREATE_REMINDER and
     * LOCATION_BASED_ARMING_REMINDERS, but its subscription set also includes PIN_UNLOCKED. That
     * makes its requirements stricter on paper than CREATE_REMINDER's single ARMING_REMINDERS
     * entry.
     */
    ARMING_REMINDERS(
        id = "armingReminders",
        displayName = "Arming Reminders",
        deepLinkUrl = "https://mobileapp.example/arming-reminders",
        requiredPermissions = setOf(PermissionSet.REMINDERS_ALL),
        subscriptionRequirements = setOf(SubscriptionState.ARMING_REMINDERS, SubscriptionState.PIN_UNLOCKED),
        searchTerms = setOf("remind to arm", "arming alerts", "never forget to arm", "arming notifications", "reminder for arming"),
    ),
    /**
     * The deep link path points to pinning a widget, the same pattern CAMERA_WIDGET follows. The
     * two differ in permission, SYSTEM_ARMING versus LIVE_VIEW, and in subscription entry,
     * ARM_DISARM versus CAMERAS.
     */
    ARMING_WIDGET(
        id = "armingWidget",
        displayName = "Arming Widget",
        deepLinkUrl = "https://mobileapp.example/pin-widget-system-state",
        requiredPermissions = setOf(PermissionSet.SYSTEM_ARMING),
        subscriptionRequirements = setOf(SubscriptionState.ARM_DISARM),
        searchTerms = setOf("arm/disarm widget", "home screen widget", "quick arm", "mobile widget", "app widget", "control panel widget"),
    ),
    /**
     * One of only two constants whose permission set holds two entries; OUTDOOR_PROTECTION is the
     * other. No searchTerms are passed, so the default empty set applies.
     */
    AUTOMATIC_MATCHING(
        id = "automaticMatching",
        displayName = "Automatic Matching",
        deepLinkUrl = "https://mobileapp.example/automatic-matching",
        requiredPermissions = setOf(PermissionSet.FAMILIAR_FACES, PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.OUTDOOR_MONITORING),
    ),
    /**
     * Requires BASE_STATION_SETTINGS_WRITE, the same permission SET_UP_WIFI requires. Its
     * subscription set names BASE_STATION_V2, while SET_UP_WIFI names BASE_STATION_V3. The three
     * subscription entries here equal the set used by CUSTOM_PINS and the other PIN constants.
     */
    BASE_STATION_SETTINGS(
        id = "baseStationSettings",
        displayName = "Base Station Settings",
        deepLinkUrl = "https://mobileapp.example/general-settings",
        requiredPermissions = setOf(PermissionSet.BASE_STATION_SETTINGS_WRITE),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.CONFIGURE_SETTINGS,
            SubscriptionState.PIN_UNLOCKED,
        ),
        searchTerms = setOf("hub settings", "main unit settings", "siren settings", "volume control (base station)", "base station preferences", "wi-fi base station", "cellular settings"),
    ),
    /**
     * The only constant carrying the BETA_HUB permission. Its single subscription entry,
     * REGION_US, also appears in PERMITS and PRACTICE_MODE.
     */
    BETA_HUB(
        id = "betaHub",
        displayName = "Beta Hub",
        deepLinkUrl = "https://mobileapp.example/beta",
        requiredPermissions = setOf(PermissionSet.BETA_HUB),
        subscriptionRequirements = setOf(SubscriptionState.REGION_US),
        searchTerms = setOf("beta program", "test features", "early access", "beta testing", "experimental hub"),
    ),
    /**
     * setOf keeps one copy of a repeated element. The second "camera resolution" therefore adds
     * nothing, so the 23 arguments yield 22 distinct phrases. The single words "motion" and
     * "siren" also appear in DEVICE_SETTINGS.
     */
    CAMERA_SETTINGS(
        id = "cameraSettings",
        displayName = "Camera Settings",
        deepLinkUrl = "https://mobileapp.example/camera-settings",
        requiredPermissions = setOf(PermissionSet.DEVICE_SETTINGS_WRITE),
        subscriptionRequirements = setOf(SubscriptionState.HAS_ANY_CAMERA),
        searchTerms = setOf(
            "adjust camera", "camera preferences", "video quality", "camera options", "modify camera", "view camera",
            "camera resolution", "motion detection", "camera angle", "night vision", "audio settings", "camera stream", "privacy settings",
            "camera privacy", "motion", "camera settings", "siren", "camera wifi", "camera resolution", "shutter", "rotate", "motion notifications", "image quality",
        ),
    ),
    /**
     * Requires CAMERAS, not the HAS_ANY_CAMERA entry CAMERA_SETTINGS uses. LIVE_STREAM carries
     * exactly the same permission and subscription sets but has no phrases.
     */
    CAMERA_WIDGET(
        id = "cameraWidget",
        displayName = "Camera Widget",
        deepLinkUrl = "https://mobileapp.example/pin-widget-cameras",
        requiredPermissions = setOf(PermissionSet.LIVE_VIEW),
        subscriptionRequirements = setOf(SubscriptionState.CAMERAS),
        searchTerms = setOf("camera view widget", "live camera widget", "quick camera access", "mobile camera view", "app camera widget"),
    ),
    /**
     * Declares one permission and nothing else, so its subscription set and phrase set are both
     * empty.
     */
    CHECKLIST(
        id = "checklist",
        displayName = "Checklist",
        deepLinkUrl = "https://mobileapp.example/onboarding-checklist",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
    ),
    /**
     * Its permission and subscription sets match FAMILIAR_FACES exactly. The phrase "add familiar
     * face" belongs to FAMILIAR_FACES, not to this constant, even though this constant's link
     * creates one.
     */
    CREATE_FAMILIAR_FACE(
        id = "createFamiliarFace",
        displayName = "Create Familiar Face",
        deepLinkUrl = "https://mobileapp.example/create-familiar-face",
        requiredPermissions = setOf(PermissionSet.FAMILIAR_FACES),
        subscriptionRequirements = setOf(SubscriptionState.OUTDOOR_MONITORING),
        searchTerms = setOf("add recognized person", "teach camera new face", "enroll familiar face", "face enrollment"),
    ),
    /**
     * Needs only ARMING_REMINDERS on the subscription side, while ARMING_REMINDERS the feature
     * also adds PIN_UNLOCKED for the same permission.
     */
    CREATE_REMINDER(
        id = "createReminder",
        displayName = "Create Reminder",
        deepLinkUrl = "https://mobileapp.example/create-arming-reminder",
        requiredPermissions = setOf(PermissionSet.REMINDERS_ALL),
        subscriptionRequirements = setOf(SubscriptionState.ARMING_REMINDERS),
        searchTerms = setOf("set a reminder", "new reminder", "add alert", "create notification"),
    ),
    /**
     * Identical requirement sets to SCHEDULED_ARMING and ARMING_AUTOMATIONS, so a change to one of
     * these three is not reflected in the others automatically.
     */
    CREATE_SCHEDULE(
        id = "createSchedule",
        displayName = "Create Schedule",
        deepLinkUrl = "https://mobileapp.example/create-scheduled-arming",
        requiredPermissions = setOf(PermissionSet.SCHEDULED_ARMING),
        subscriptionRequirements = setOf(SubscriptionState.ARMING_REMINDERS),
        searchTerms = setOf("set a schedule", "build a schedule", "schedule automation", "create routine", "new schedule"),
    ),
    /**
     * This three-entry subscription set also appears in BASE_STATION_SETTINGS, DURESS_PIN,
     * MASTER_PIN, PINS and REPLACE_BASE_STATION, and in DEVICE_SETTINGS in another order, which a
     * set ignores. Every phrase here except "custom" is repeated in PINS.
     */
    CUSTOM_PINS(
        id = "customPins",
        displayName = "Custom PINs",
        deepLinkUrl = "https://mobileapp.example/custom-pins",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.CONFIGURE_SETTINGS,
            SubscriptionState.PIN_UNLOCKED,
        ),
        searchTerms = setOf(
            "custom", "codes", "keypad code", "access code", "entry code", "disarming code", "user PIN",
            "change PIN", "forgot PIN", "manage PINs",
        ),
    ),
    /**
     * No deepLinkUrl is passed, so the field stays null here, as it does for MANAGE_RECORDINGS,
     * RESIDENCE_TYPE and SET_UP_A_DEVICE. It also has no phrases and no subscription entries.
     */
    DASHBOARD_CARDS(
        id = "dashboardCards",
        displayName = "Dashboard Cards",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
    ),
    /**
     * The only constant that lists RECORDING_ACCESS. It has no phrases.
     */
    DATA_PRIVACY(
        id = "dataPrivacy",
        displayName = "Data Privacy",
        deepLinkUrl = "https://mobileapp.example/data-privacy",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.RECORDING_ACCESS),
    ),
    /**
     * The subscription entries are written in a different order than in CUSTOM_PINS, but they form
     * the same set. The phrases include single words such as "sensor", "siren" and "motion", which
     * CAMERA_SETTINGS also lists. "add device" is shared with SET_UP_A_DEVICE.
     */
    DEVICE_SETTINGS(
        id = "deviceSettings",
        displayName = "Device Settings",
        deepLinkUrl = "https://mobileapp.example/device-settings",
        requiredPermissions = setOf(PermissionSet.DEVICE_SETTINGS_WRITE),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.PIN_UNLOCKED,
            SubscriptionState.CONFIGURE_SETTINGS,
        ),
        searchTerms = setOf(
            "manage devices", "device preferences", "device options", "change device", "add device", "remove device",
            "configure device", "device management", "sensor settings", "siren volume", "keyfob settings",
            "keypad settings", "component settings", "troubleshooting device", "sensor", "entry", "siren",
            "temperature", "smoke", "lock", "carbon monoxide", "PIN pad", "keychain", "water", "motion", "pet",
        ),
    ),
    /**
     * Requires LOCATION_MANAGER only and has no subscription entries. The bare word "dispatch" is
     * among its phrases alongside the longer forms.
     */
    DISPATCH_NOTES(
        id = "dispatchNotes",
        displayName = "Dispatch Notes",
        deepLinkUrl = "https://mobileapp.example/dispatch-notes",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        searchTerms = setOf("change dispatch notes", "update dispatch notes", "dispatch", "dispatch notes"),
    ),
    /**
     * Passes neither requirement set, so both stay empty. The same holds for HELP_AND_SUPPORT,
     * LIVE_CHAT, NOTIFICATION_PERMISSIONS, REFER_A_FRIEND and SET_UP_MFA.
     */
    DISPLAY_APPEARANCE(
        id = "displayAppearance",
        displayName = "Display Appearance",
        deepLinkUrl = "https://mobileapp.example/display-appearance",
        searchTerms = setOf("dark mode", "night mode", "dark theme", "black mode", "color scheme", "light mode", "day mode", "auto color", "display appearance", "display mode"),
    ),
    /**
     * Every one of its six phrases also appears in PINS. Its subscription set is the shared
     * three-entry set.
     */
    DURESS_PIN(
        id = "duressPin",
        displayName = "Duress PIN",
        deepLinkUrl = "https://mobileapp.example/duress-pin",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.CONFIGURE_SETTINGS,
            SubscriptionState.PIN_UNLOCKED,
        ),
        searchTerms = setOf("panic code", "distress code", "emergency PIN", "silent alarm code", "set duress", "duress"),
    ),
    /**
     * Mirrors SMS_NOTIFICATIONS: both need MANAGE_EMAIL_SMS, this one with ALERT_EMAIL and the
     * other with ALERT_SMS. Neither lists phrases.
     */
    EMAIL_NOTIFICATIONS(
        id = "emailNotifications",
        displayName = "Email Notifications",
        deepLinkUrl = "https://mobileapp.example/email-notification-settings",
        requiredPermissions = setOf(PermissionSet.MANAGE_EMAIL_SMS),
        subscriptionRequirements = setOf(SubscriptionState.ALERT_EMAIL),
    ),
    /**
     * "add familiar face" and "manage familiar faces" are listed here, while CREATE_FAMILIAR_FACE
     * uses different wording for the same action.
     */
    FAMILIAR_FACES(
        id = "familiarFaces",
        displayName = "Familiar Faces",
        deepLinkUrl = "https://mobileapp.example/familiar-faces",
        requiredPermissions = setOf(PermissionSet.FAMILIAR_FACES),
        subscriptionRequirements = setOf(SubscriptionState.OUTDOOR_MONITORING),
        searchTerms = setOf("facial recognition", "recognize faces", "people detection", "known faces", "add familiar face", "manage familiar faces"),
    ),
    /**
     * Both requirement sets are empty. The displayName contains an ampersand, while the id spells
     * the words out in camelCase.
     */
    HELP_AND_SUPPORT(
        id = "helpAndSupport",
        displayName = "Help & Support",
        deepLinkUrl = "https://mobileapp.example/help-and-support",
        searchTerms = setOf("customer service", "contact us", "troubleshooting", "FAQs", "frequently asked questions", "assistance", "getting help", "support articles", "support center"),
    ),
    /**
     * The deep link uses the same path as MANAGE_USERS with a role query parameter appended. The
     * subscription set adds STAFF to the USERS entry that MANAGE_USERS requires. There are no
     * phrases.
     */
    INVITE_STAFF(
        id = "inviteStaff",
        displayName = "Invite Staff",
        deepLinkUrl = "https://mobileapp.example/invite?role=staff",
        requiredPermissions = setOf(PermissionSet.USER_MANAGEMENT),
        subscriptionRequirements = setOf(SubscriptionState.STAFF, SubscriptionState.USERS),
    ),
    /**
     * Both requirement sets are empty, and the constant carries its own phrase set only.
     */
    LIVE_CHAT(
        id = "liveChat",
        displayName = "Live Chat",
        deepLinkUrl = "https://mobileapp.example/chat-support",
        searchTerms = setOf("chat with support", "online chat", "customer chat", "instant help", "talk to representative"),
    ),
    /**
     * Same permission and subscription sets as CAMERA_WIDGET, but the searchTerms argument is
     * omitted, so the phrase set is empty.
     */
    LIVE_STREAM(
        id = "liveStream",
        displayName = "Live Stream",
        deepLinkUrl = "https://mobileapp.example/stream-camera",
        requiredPermissions = setOf(PermissionSet.LIVE_VIEW),
        subscriptionRequirements = setOf(SubscriptionState.CAMERAS),
    ),
    /**
     * APP_FEATURE appears only here and in SETTINGS_SEARCH. This constant pairs it with
     * ARMING_REMINDERS and has no phrases.
     */
    LOCATION_BASED_ARMING_REMINDERS(
        id = "locationBasedArmingReminders",
        displayName = "Location Based Arming Reminders",
        deepLinkUrl = "https://mobileapp.example/location-based-arming-reminders",
        requiredPermissions = setOf(PermissionSet.REMINDERS_ALL),
        subscriptionRequirements = setOf(SubscriptionState.APP_FEATURE, SubscriptionState.ARMING_REMINDERS),
    ),
    /**
     * Includes the single word "name" as well as business-name variants, so this phrase set is
     * broader than the constant name suggests.
     */
    LOCATION_NAME(
        id = "locationName",
        displayName = "Location Name",
        deepLinkUrl = "https://mobileapp.example/location-name",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        searchTerms = setOf("change location name", "update location name", "location name", "change business name", "update business name", "business name", "name"),
    ),
    /**
     * No permission entry; HAS_PLAN is the only subscription entry. The phrases include broad
     * single words such as "menu", "plan", "safe" and "word". "plan" and "subscription" also
     * appear in PLAN_AND_BILLING.
     */
    LOCATION_SETTINGS(
        id = "locationSettings",
        displayName = "Location Settings",
        deepLinkUrl = "https://mobileapp.example/location-profile",
        subscriptionRequirements = setOf(SubscriptionState.HAS_PLAN),
        searchTerms = setOf(
            "address", "home location", "place settings", "physical address", "multiple locations", "manage locations",
            "add location", "profile", "menu", "location", "opens", "monitoring", "plan", "subscription", "contacts",
            "safe", "word",
        ),
    ),
    /**
     * All ten phrases here also appear in PLAN_AND_BILLING. Both constants need BILLING, but this
     * one has no subscription entries, while PLAN_AND_BILLING needs HAS_PLAN.
     */
    MANAGE_CREDIT_CARDS(
        id = "manageCreditCards",
        displayName = "Manage Credit Cards",
        deepLinkUrl = "https://mobileapp.example/manage-credit-cards",
        requiredPermissions = setOf(PermissionSet.BILLING),
        searchTerms = setOf(
            "payment", "account", "charges", "pay", "auto-pay", "payment method", "current plan", "usage",
            "credit card", "card",
        ),
    ),
    /**
     * Has no deep link, no subscription entries and no phrases. RECORDING_MANAGER appears only in
     * this constant.
     */
    MANAGE_RECORDINGS(
        id = "manageRecordings",
        displayName = "Manage Recordings",
        requiredPermissions = setOf(PermissionSet.RECORDING_MANAGER),
    ),
    /**
     * The phrases are written in title case, unlike most sets here. "System Access" is also a
     * phrase of SYSTEM_ACCESS, which needs USERS but no permission entry.
     */
    MANAGE_USERS(
        id = "manageUsers",
        displayName = "Manage Users",
        deepLinkUrl = "https://mobileapp.example/invite",
        requiredPermissions = setOf(PermissionSet.USER_MANAGEMENT),
        subscriptionRequirements = setOf(SubscriptionState.USERS),
        searchTerms = setOf("Add a user", "Remove a user", "Invite a user", "System Access", "Who has access"),
    ),
    /**
     * All eight phrases also appear in PINS. The subscription set is the shared three-entry set.
     */
    MASTER_PIN(
        id = "masterPin",
        displayName = "Master PIN",
        deepLinkUrl = "https://mobileapp.example/master-pin",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.CONFIGURE_SETTINGS,
            SubscriptionState.PIN_UNLOCKED,
        ),
        searchTerms = setOf("main PIN", "administrator code", "primary code", "access all", "master code", "set master PIN", "change master PIN", "admin PIN"),
    ),
    /**
     * PROFESSIONAL_MONITORING also gates MONITORING_CERTIFICATE, PERMITS, PRACTICE_MODE and
     * PRIMARY_CONTACTS, each paired with LOCATION_MANAGER as its only permission.
     */
    MONITORING_CENTER(
        id = "monitoringCenter",
        displayName = "Monitoring Center",
        deepLinkUrl = "https://mobileapp.example/monitoring-contacts",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.PROFESSIONAL_MONITORING),
        searchTerms = setOf("dispatch center", "monitoring service", "alarm response", "central monitoring", "call center", "dispatch protocol"),
    ),
    /**
     * Same requirement sets as MONITORING_CENTER and PRIMARY_CONTACTS; only the link and phrases
     * differ.
     */
    MONITORING_CERTIFICATE(
        id = "monitoringCertificate",
        displayName = "Monitoring Certificate",
        deepLinkUrl = "https://mobileapp.example/monitoring-certificate",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.PROFESSIONAL_MONITORING),
        searchTerms = setOf("alarm certificate", "insurance certificate", "proof of monitoring", "monitoring documentation", "certificate for insurance"),
    ),
    /**
     * Both requirement sets are empty.
     */
    NOTIFICATION_PERMISSIONS(
        id = "notificationPermissions",
        displayName = "Notification Permissions",
        deepLinkUrl = "https://mobileapp.example/notification-permissions",
        searchTerms = setOf("app permissions", "alert permissions", "allow notifications", "manage app notifications", "notification access", "push notification settings"),
    ),
    /**
     * No permission entry; three subscription entries. All twelve phrases of PUSH_NOTIFICATIONS
     * are contained in this set, which also adds single words such as "text", "notifications",
     * "messages" and "emails".
     */
    NOTIFICATION_SETTINGS(
        id = "notificationSettings",
        displayName = "Notification Settings",
        deepLinkUrl = "https://mobileapp.example/alerts-notifications",
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.ALERT_PUSH,
            SubscriptionState.HAS_PLAN,
        ),
        searchTerms = setOf(
            "alerts", "how to get notifications", "change alerts", "notification preferences", "turn off notifications",
            "sound notifications", "push notifications", "email alerts", "SMS alerts", "alarm notifications", "silent mode",
            "notification sounds", "enable notifications", "disable notifications", "customize alerts", "text",
            "notifications", "messages", "emails",
        ),
    ),
    /**
     * No permission entry, OUTDOOR_MONITORING as its only subscription entry, and no phrases.
     */
    ODMON_OVERVIEW(
        id = "odmonOverview",
        displayName = "Outdoor Monitoring Overview",
        deepLinkUrl = "https://mobileapp.example/odmon-overview",
        subscriptionRequirements = setOf(SubscriptionState.OUTDOOR_MONITORING),
    ),
    /**
     * The second constant with two permission entries. Its deep link path names enrollment
     * management, not the constant name.
     */
    OUTDOOR_PROTECTION(
        id = "outdoorProtection",
        displayName = "Outdoor Protection",
        deepLinkUrl = "https://mobileapp.example/odmon-enrollment-management",
        requiredPermissions = setOf(PermissionSet.DEVICE_SETTINGS_WRITE, PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.OUTDOOR_MONITORING),
        searchTerms = setOf("outdoor sensors", "yard security", "exterior protection", "perimeter security", "outdoor cameras", "outdoor sirens"),
    ),
    /**
     * Holds 25 phrases that combine those of CUSTOM_PINS (except "custom"), DURESS_PIN and
     * MASTER_PIN, plus "arming code" and "set PIN". A PIN-related phrase therefore belongs to PINS
     * and to at least one narrower constant.
     */
    PINS(
        id = "pins",
        displayName = "PINs",
        deepLinkUrl = "https://mobileapp.example/pins",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.CONFIGURE_SETTINGS,
            SubscriptionState.PIN_UNLOCKED,
        ),
        searchTerms = setOf(
            "codes", "keypad code", "access code", "entry code", "arming code", "disarming code", "user PIN",
            "set PIN", "change PIN", "forgot PIN", "manage PINs", "panic code", "distress code", "emergency PIN",
            "silent alarm code", "set duress", "duress", "main PIN", "administrator code", "primary code",
            "access all", "master code", "set master PIN", "change master PIN", "admin PIN",
        ),
    ),
    /**
     * Needs both PROFESSIONAL_MONITORING and REGION_US, along with LOCATION_MANAGER.
     */
    PERMITS(
        id = "permits",
        displayName = "Permits",
        deepLinkUrl = "https://mobileapp.example/permits",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.PROFESSIONAL_MONITORING, SubscriptionState.REGION_US),
        searchTerms = setOf("alarm permits", "local permits", "required permits", "permit regulations", "city permits", "obtain permit"),
    ),
    /**
     * Carries 26 phrases, including broad single words such as "data", "service" and "moving". It
     * shares every MANAGE_CREDIT_CARDS phrase and "upgrade plan" with UPGRADE.
     */
    PLAN_AND_BILLING(
        id = "planAndBilling",
        displayName = "Plan & Billing",
        deepLinkUrl = "https://mobileapp.example/billing",
        requiredPermissions = setOf(PermissionSet.BILLING),
        subscriptionRequirements = setOf(SubscriptionState.HAS_PLAN),
        searchTerms = setOf(
            "subscription", "payment", "invoice", "account", "cost", "pricing", "membership", "charges",
            "upgrade plan", "downgrade plan", "billing cycle", "bill", "pay", "auto-pay", "payment method",
            "renew", "subscription management", "current plan", "usage", "data", "credit card", "card", "plan",
            "price", "service", "moving",
        ),
    ),
    /**
     * The phrases mix capitalization ("Practice" and "Practice mode" beside lower-case forms) and
     * include the single word "test". The subscription set combines PROFESSIONAL_MONITORING,
     * REGION_US and PIN_UNLOCKED.
     */
    PRACTICE_MODE(
        id = "practiceMode",
        displayName = "Practice Mode",
        deepLinkUrl = "https://mobileapp.example/practice-mode",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(
            SubscriptionState.PROFESSIONAL_MONITORING,
            SubscriptionState.REGION_US,
            SubscriptionState.PIN_UNLOCKED,
        ),
        searchTerms = setOf(
            "Practice", "Practice mode", "Re-enable Practice Mode", "Reenable Practice Mode", "Restart Practice Mode",
            "turn on practice mode", "turn off practice mode", "disable practice mode", "go into practice mode",
            "leave practice mode", "exit practice mode", "test",
        ),
    ),
    /**
     * Same requirement sets as MONITORING_CENTER. "authorized users" is listed here, not under
     * MANAGE_USERS.
     */
    PRIMARY_CONTACTS(
        id = "primaryContacts",
        displayName = "Primary Contacts",
        deepLinkUrl = "https://mobileapp.example/primary-contacts",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.PROFESSIONAL_MONITORING),
        searchTerms = setOf("emergency contacts", "contact list", "add contact", "remove contact", "change contact", "main contact", "monitoring contacts", "dispatch contacts", "who to call", "contact preferences", "update contacts", "authorized users"),
    ),
    /**
     * Declares one permission and nothing else beyond its link, so its phrase set is empty.
     */
    PROMOTIONS(
        id = "promotions",
        displayName = "Promotions",
        deepLinkUrl = "https://mobileapp.example/promotions",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
    ),
    /**
     * Every phrase here also appears in NOTIFICATION_SETTINGS. This constant needs only
     * ALERT_PUSH, while NOTIFICATION_SETTINGS needs two more subscription entries.
     */
    PUSH_NOTIFICATIONS(
        id = "pushNotifications",
        displayName = "Push Notifications",
        deepLinkUrl = "https://mobileapp.example/push-notification-settings",
        subscriptionRequirements = setOf(SubscriptionState.ALERT_PUSH),
        searchTerms = setOf(
            "alerts", "how to get notifications", "change alerts", "notification preferences", "turn off notifications",
            "push notifications", "alarm notifications", "silent mode", "notification sounds", "enable notifications",
            "disable notifications", "customize alerts",
        ),
    ),
    /**
     * Both requirement sets are empty.
     */
    REFER_A_FRIEND(
        id = "referAFriend",
        displayName = "Refer a Friend",
        deepLinkUrl = "https://mobileapp.example/referral",
        searchTerms = setOf("referral program", "tell a friend", "invite friend", "earn rewards", "referral bonus", "share with friend"),
    ),
    /**
     * Uses the shared three-entry subscription set with LOCATION_MANAGER. "upgrade hub" is a
     * phrase here, while UPGRADE carries other upgrade wording.
     */
    REPLACE_BASE_STATION(
        id = "replaceBaseStation",
        displayName = "Replace Base Station",
        deepLinkUrl = "https://mobileapp.example/replace-basestation",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.CONFIGURE_SETTINGS,
            SubscriptionState.PIN_UNLOCKED,
        ),
        searchTerms = setOf("new base station", "swap base station", "upgrade hub", "install new base station", "base station replacement", "faulty base station"),
    ),
    /**
     * No deep link and no phrases. PLAN_TYPE_RESIDENCE appears only in this constant.
     */
    RESIDENCE_TYPE(
        id = "residenceType",
        displayName = "Residence Type",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.PLAN_TYPE_RESIDENCE),
    ),
    /**
     * Two subscription entries, BASE_STATION_V2 and HAS_PLAN, without CONFIGURE_SETTINGS or
     * PIN_UNLOCKED. "safe" and "word" are separately listed in LOCATION_SETTINGS.
     */
    SAFEWORD(
        id = "safeword",
        displayName = "Safe Word",
        deepLinkUrl = "https://mobileapp.example/safeword",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        subscriptionRequirements = setOf(SubscriptionState.BASE_STATION_V2, SubscriptionState.HAS_PLAN),
        searchTerms = setOf("verbal password", "security word", "secret word", "call center word", "verify identity", "set safe word", "change safe word", "safe word"),
    ),
    /**
     * Identical requirement sets to ARMING_AUTOMATIONS and CREATE_SCHEDULE.
     */
    SCHEDULED_ARMING(
        id = "scheduledArming",
        displayName = "Scheduled Arming",
        deepLinkUrl = "https://mobileapp.example/scheduled-arming",
        requiredPermissions = setOf(PermissionSet.SCHEDULED_ARMING),
        subscriptionRequirements = setOf(SubscriptionState.ARMING_REMINDERS),
        searchTerms = setOf("arming schedule", "set arming times", "automatic arm by time", "daily arming", "timed arming"),
    ),
    /**
     * The phrases include very short words such as "set", "add", "install", "flow" and "camera".
     * It has no subscription entries, unlike SET_UP_A_DEVICE, which shares the ADD_REMOVE_DEVICES
     * permission.
     */
    SET_UP_CAMERA(
        id = "setUpCamera",
        displayName = "Set Up Camera",
        deepLinkUrl = "https://mobileapp.example/setup-a-camera",
        requiredPermissions = setOf(PermissionSet.ADD_REMOVE_DEVICES),
        searchTerms = setOf("install camera", "add camera", "connect camera", "camera installation", "camera setup", "new camera", "activate camera", "set", "camera", "flow", "launch", "install", "add", "doorbell"),
    ),
    /**
     * Both requirement sets are empty. The phrases mix abbreviations and mixed-case terms as
     * written.
     */
    SET_UP_MFA(
        id = "setUpMfa",
        displayName = "Set Up MFA",
        deepLinkUrl = "https://mobileapp.example/setup-mfa",
        searchTerms = setOf("multi-factor authentication", "two-factor authentication", "2FA", "secure login", "account security", "two-step verification", "enable MFA", "OTP", "MFA", "new phone", "biometric", "verify", "Face ID"),
    ),
    /**
     * One of three constants naming BASE_STATION_V3, with SYSTEM_STATUS and the learning-center
     * constant. Here it is paired with CONFIGURE_SETTINGS but not PIN_UNLOCKED.
     */
    SET_UP_WIFI(
        id = "setUpWifi",
        displayName = "Set Up Wifi",
        deepLinkUrl = "https://mobileapp.example/bs-wifi-setup",
        requiredPermissions = setOf(PermissionSet.BASE_STATION_SETTINGS_WRITE),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V3,
            SubscriptionState.CONFIGURE_SETTINGS,
        ),
        searchTerms = setOf("connect to Wi-Fi", "Wi-Fi connection", "wireless network", "change Wi-Fi", "Wi-Fi setup", "internet connection", "connect to internet"),
    ),
    /**
     * No deepLinkUrl is passed, so the field is null. "add device" is shared with DEVICE_SETTINGS.
     */
    SET_UP_A_DEVICE(
        id = "setUpADevice",
        displayName = "Set Up a Device",
        requiredPermissions = setOf(PermissionSet.ADD_REMOVE_DEVICES),
        subscriptionRequirements = setOf(SubscriptionState.BASE_STATION_V2),
        searchTerms = setOf("install device", "add device", "connect sensor", "new device setup", "device installation", "activate device", "pair device"),
    ),
    /**
     * APP_FEATURE is its only requirement, and no phrases are passed.
     */
    SETTINGS_SEARCH(
        id = "settingsSearch",
        displayName = "Settings Search",
        deepLinkUrl = "https://mobileapp.example/settings-search",
        subscriptionRequirements = setOf(SubscriptionState.APP_FEATURE),
    ),
    /**
     * The id and constant name differ from the displayName; lookups by id must use
     * "normetra101".
     */
    NORMETRA_101(
        id = "normetra101",
        displayName = "HomeShield 101",
        deepLinkUrl = "https://mobileapp.example/learning-center",
        subscriptionRequirements = setOf(
            SubscriptionState.IS_ACTIVE,
            SubscriptionState.BASE_STATION_V3,
            SubscriptionState.HAS_PLAN,
        ),
        searchTerms = setOf("getting started", "beginner's guide", "basics of HomeShield", "how to use HomeShield", "new user guide", "HomeShield overview", "Alarm", "Setup", "Tips"),
    ),
    /**
     * Same permission as EMAIL_NOTIFICATIONS, with ALERT_SMS as the single subscription entry and
     * no phrases.
     */
    SMS_NOTIFICATIONS(
        id = "smsNotifications",
        displayName = "SMS Notifications",
        deepLinkUrl = "https://mobileapp.example/sms-notification-settings",
        requiredPermissions = setOf(PermissionSet.MANAGE_EMAIL_SMS),
        subscriptionRequirements = setOf(SubscriptionState.ALERT_SMS),
    ),
    /**
     * No permission entry, although MANAGE_USERS pairs the same USERS entry with USER_MANAGEMENT.
     */
    SYSTEM_ACCESS(
        id = "systemAccess",
        displayName = "System Access",
        deepLinkUrl = "https://mobileapp.example/system-access",
        subscriptionRequirements = setOf(SubscriptionState.USERS),
        searchTerms = setOf("System Access", "Remove user"),
    ),
    /**
     * BASE_STATION_V3 is the only requirement, with no permission entry.
     */
    SYSTEM_STATUS(
        id = "systemStatus",
        displayName = "System Status",
        deepLinkUrl = "https://mobileapp.example/system-status",
        subscriptionRequirements = setOf(SubscriptionState.BASE_STATION_V3),
        searchTerms = setOf("system health", "alarm status", "sensor status", "check system", "system lights", "system report", "diagnostics", "what's wrong"),
    ),
    /**
     * LOCATION_MANAGER only, with no subscription entries.
     */
    TIMEZONE(
        id = "timezone",
        displayName = "Timezone",
        deepLinkUrl = "https://mobileapp.example/update-timezone",
        requiredPermissions = setOf(PermissionSet.LOCATION_MANAGER),
        searchTerms = setOf("set time zone", "change time zone", "local time", "daylight saving", "time adjustment", "system time"),
    ),
    /**
     * Needs BILLING and PIN_UNLOCKED. "upgrade plan" is shared with PLAN_AND_BILLING, and "change
     * plan" appears only here.
     */
    UPGRADE(
        id = "upgrade",
        displayName = "Upgrade",
        deepLinkUrl = "https://mobileapp.example/plan-upgrade",
        requiredPermissions = setOf(PermissionSet.BILLING),
        subscriptionRequirements = setOf(SubscriptionState.PIN_UNLOCKED),
        searchTerms = setOf("upgrade system", "system upgrade", "get new equipment", "upgrade plan", "upgrade components", "improve system", "change plan"),
    ),
    /**
     * The trailing semicolon ends the constant list. SUBSCRIBED_CAMERAS and VIDEO_VERIFICATION
     * appear only in this constant's three-entry subscription set.
     */
    VIDEO_VERIFICATION(
        id = "videoVerification",
        displayName = "Video Verification",
        deepLinkUrl = "https://mobileapp.example/video-verification",
        requiredPermissions = setOf(PermissionSet.DEVICE_SETTINGS_WRITE),
        subscriptionRequirements = setOf(
            SubscriptionState.BASE_STATION_V2,
            SubscriptionState.SUBSCRIBED_CAMERAS,
            SubscriptionState.VIDEO_VERIFICATION,
        ),
        searchTerms = setOf("verify video", "video monitoring", "alarm verification", "dispatch verification", "camera verification", "incident verification", "security video review", "confirm alarm"),
    );

}
