// Stand-in for the content service that com.normetra.contentful.ContentfulClient reads (the Contentful delivery API):
// GET /spaces/{space}/environments/{name}/entries (by sys.id[in], linked entries and assets in includes
// down to `include` levels; or by content_type, with select, limit and cursor pages) and .../assets (by sys.id[in] or
// by tag), answered from entries kept in memory (one locale; a test may put more). It holds a string entry for each
// label key that the app's code names, its text read from its name as res/values strings are, and for each content
// screen that the app's code opens for a job one entry of the type that its screen renders (NAMED below), plus the
// learning center's sections and articles, which the app reads through Firestore (learningCenter()).
// The client builds https://{host}/... with no port: a tunnel (an HTTP CONNECT proxy on a local port) takes the
// content hosts, and proxySelector() is the test host's routing that sends them there, so the app's own content
// version setting (contentful-client-version: host, name, access token) reaches the stand-in unchanged.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class StandInContent {
    /** The host that a test stores in the app's content version (ContentfulSettings.updateVersion). */
    public static final String HOST = "content.standin.test";
    /** The client's default host (ContentfulVersionDefault), which the strings client always uses. */
    public static final String DEFAULT_HOST = "cdn.contentful.com";
    public static final String ENVIRONMENT = "master";
    public static final String ACCESS_TOKEN = "standin-content-token";
    static final Set<String> HOSTS = Set.of(HOST, DEFAULT_HOST);

    /**
     * The keys and screens that the app's code names: content type, entry id and the name that the code gives it.
     * A string's text is its name read as res/values strings are; a screen's title likewise.
     */
    private static final String NAMED = """
            installScreen 2ktSL7YDKJLPZiWFyTuTfg rf interference
            installScreen 144oL5kdXKyIc6cKPgpOfr ARM_SYSTEM_FOR_FIRST_TIME
            installScreen 4RG0T63feYmG2bxmkbncrj MANAGER
            installScreen 14M01CmrJVZfOwyy7o17dl STAFF
            installScreen 31DT5y0Pl1HT2p5Jk3drWY GEOFENCING_OVERVIEW_FLOW
            installScreen 53EJCgaLyoDUqb9kPiyqlS GEOFENCING_ALLOW_PUSH_NOTIFICATIONS_FLOW
            installScreen D7k4q3fVSCeihpVPxGwYg GEOFENCING_ALLOW_LOCATION_FLOW
            installScreen vrCrWF4lOaxztnGCoPwcz GEOFENCING_ALLOW_BACKGROUND_LOCATION_FLOW
            installScreen 4q3WGHwoMBnjQExoREUKL7 GEOFENCING_ALLOW_LOCATION_ACCURACY_FLOW
            installScreen 4KF17ccEKoRx2DfV2ZCPFK GEOFENCING_ALLOW_WIFI_SCANNING_FLOW
            installScreen 20dahL2YcsjjUMIQct3fb0 ODMON_OVERVIEW_OWNER_FLOW
            installScreen 5V39Pv7Azsqv6EH6Yw494g ODMON_OVERVIEW_NON_OWNER_FLOW
            installScreen 7fNfaJvSumt4hl6Ng8ICaW OutdoorMonitoringSetup
            installScreen 6zpnnCheD4eEkxMw2U3mLX OutdoorCameraUnpluggedLearnMore
            installScreen 1cdqnuYUZ51ajiF14j8ne8 OlympusPlacementTipsOutdoorMonitoring
            installScreen 3klsfXE0jtt2lHi9Zmfl70 OlympusPlacementTips
            installScreen 1LAuM9du5gJlvkmuWBBTyk OlympusMountingInstructions
            installScreen 3PRO1mN6MGWbZVhSsuCGfd OlympusMountingInstructionsWithPlugIn
            string example_headline headline
            string example_supporting_text supportingText
            string headline headline
            string text supportingText
            string retry actionText
            string Retry contentful_Retry
            string Scan contentful_Scan
            string scan actionText
            string 3me9of3drK8lzhWxUWmZDs CancelAlarmHeadline
            string 2ua6Sbz0d3mpR18enIIRzg CancelAlarmBody
            string 3DKYKdGKPOwdZYAR2wD4PP CancelAlarmButton
            string ZbNpc6YhtPWx025YSf54j DisarmHeadline
            string 5zYaIYpu2DLWp4eE4Q2wT8 DisarmBody
            string 5SjSgBcvqaFfyHYyvsQpKF DisarmEnvironmentalBody
            string 1ARvMwsdEu2tRuQZfIPgRh DisarmButton
            string 48ItAg0eFKBVrUhyVHEmn1 CloseButton
            string 4bunjBwlXoH0Jon8oLYKg9 CancelButton
            string 3gHFz6gxS5v40MNpQW7xr0 ErrorDialogHeadline
            string 45HwnqnwTG976cljWIHo2f CancelErrorBody
            string 6p9iHSSAxiFpyuRSsq12eq HelpErrorBody
            string 2W6rsWzwEOhqREyKwSEclO DisarmErrorBody
            string 19mv4R3eQDl4FdQXyMIvvI RetryButton
            string 7mlWOmil1FwtpnBRqOXKlY DispatchDeclinedDialogHeadline
            string 2NZu3NSu50AKJqXie1bQYf DispatchDeclinedDialogBody
            string 25MkhYsFKYvsbx6KnmLMgG DispatchDeclinedDialogButton
            string 5TRodvJJFfK9jTpbmtrses GenericErrorDialogHeadline
            string 4tGa8MV6FhgNgOPNX7cfmj GenericErrorDialogBody
            string 01eV9MfxWe6BtqOPSksBpH TemporaryNoActionBody
            string 5HB14NYO3MyGJvwMbS9HPC CarbonMonitoringCardTitle
            string 11EZ3fcKSmp0dQBirmK2mm CarbonMonitoringCardBody
            string 3iweI3jrVEBYmAkXWGjIPd FAQCardHelpRequestedTitle
            string 6cprMOMpASkJnqIoAoGNbg FAQCardHelpRequestedDirectToDispatchBody
            string 49JkXp3gs2EBFivDZ2ykmV contentful_49JkXp3gs2EBFivDZ2ykmV
            string 1CbSuy8nnUWQP4rzohaM5U App
            string 1rWr8baIPUqVNfJNGMFGcX KeyFob
            string 28MU32HJhe9hH0kSKaeJZ5 KeyPad
            string 2mhlwiW5M8sOzhXoKSjAHr Text
            string gGy1X0CGJLw4EQn7Bb661 Phone
            string XeRxTBJKDDeGwzlwxjtra contentful_XeRxTBJKDDeGwzlwxjtra
            string 38CFGSvEUwAFcrBw9EHQGj ContentfulBody
            string 4xREOAYzb0GDJ9HXABrMiC contentful_4xREOAYzb0GDJ9HXABrMiC
            string 6PntnE942KjP2ehvys19cN ContentfulBody
            string 2YGGUvN2QH1Z5pabcPyV0y contentful_2YGGUvN2QH1Z5pabcPyV0y
            string 1fm3xKYyMXw8KdylSyaZdK contentful_1fm3xKYyMXw8KdylSyaZdK
            string 59u6ParCzYfynFI4L4bYP4 contentful_59u6ParCzYfynFI4L4bYP4
            string 7vVL1oSpeYfn3B3d84wApZ contentful_7vVL1oSpeYfn3B3d84wApZ
            string 2mibHk8rh8IFMZRyQfyNZE contentful_2mibHk8rh8IFMZRyQfyNZE
            string 60AdT9o5q6a2gNF1nkVEGg contentful_60AdT9o5q6a2gNF1nkVEGg
            string Fi26h4xxBypRVtLGHZ1SC OnboardingOtaAvailableTitle
            string 75ZQ6lZJk3otOzwtyHWWKy OnboardingOtaAvailableBody
            string 32yqNWGi98BKuWOGDNeOYw contentful_32yqNWGi98BKuWOGDNeOYw
            string 64Au9ZJi5IRVElQGhWLng0 SECTION_TITLE
            string 2AkozGAFbCFGiZ6YfavkhZ ROW_TITLE
            string 3jS12IEZEx4nSUxDcnkf2Q SECTION_TITLE
            string 4ID3cyhpFV8xUr6xEhn9xd ROW_TITLE
            string OlBPRPa1g8tSTPMJ7yyqS ACTIVE_SECTION_TITLE
            string 7DhgyTs18d6dPqpbisBVvx ACTIVE_SECTION_BODY
            string 6CxTiNqrbfsi9piUH6Bnsn COMPLETED_SECTION
            string 1hkVgFfL8kulvbVbRGsiNw contentful_1hkVgFfL8kulvbVbRGsiNw
            string 6NkDbBpijNJoB6RRXnEMG8 contentful_6NkDbBpijNJoB6RRXnEMG8
            string 3nMSRowKmPzJOauRZLPWkH contentful_3nMSRowKmPzJOauRZLPWkH
            string 4aLwhjLbzbV4vh6bNt09uI TITLE
            string 8uxMClRfNCB0Xb9KlZ0Y7 BODY
            string 5cvP3T2Gu9zv0EgVtHOmuf BUTTON
            string 5y1oeropurTO0n2wz7tbpO TITLE
            string 25GlZJCJn5ACjpQO560s6C BODY
            string 3iUBP15PkD28CYW3UvyKbR BUTTON
            string 3ubHkUvRNUHb5nDU0woH9O contentful_3ubHkUvRNUHb5nDU0woH9O
            string 1zdOvKDTCpV7usVDzKsJCu contentful_1zdOvKDTCpV7usVDzKsJCu
            string 5SBvXn7JNuNTlWpphNYYFy contentful_5SBvXn7JNuNTlWpphNYYFy
            string 1K90hp2OCskNQbDTZFEptp privacyShutterTitle
            string 1DqHD42fBqcutEign4uXNy privacyShutterOn
            string 70K3wqkuqyNSksPQRlKbTU privacyShutterOff
            string 1jwGAPoxAg3Uvo8BIZMWlI GB_HEADLINE
            string 5ZnP6JbKAHHbh8pMCpVXPE GB_BODY1
            string 1BKhGxSoQ0nmvT3DkbgNYP GB_BODY2
            string 6K1LQXsVG91OXmJw0Wk1VT title
            string 426HQNmFSfIfCejZdse3gl body
            string 614QZWRvJzLQbH8gw401W4 primaryButton
            string 5sGxUWAvOVZWNygnt1uC1V secondaryButton
            string 2ofRprUGusNMQU5imbbgkC title
            string 3WqDujhxZleAmShA6RG0rM body
            string 49OtOb9slHkYEJt5nS3FnW primaryButton
            string 1bHkRgs2DcJ2ZafCWVXfW9 secondaryButton
            string 5rKa55xCkqIsUN0kKcEC99 title
            string 2opOL5kAAzYtxIoj2nPWNQ body
            string 685XJyQGIvYKIeXKTJvxgs primaryButton
            string 1Phqwae9pgbTCY5bwKLnIB secondaryButton
            string 60Q196EHJboX24rSHdSqjO title
            string 5xe497c53D0zKx9mjsgzzQ body
            string 7aQBQk0caktnu8PUzv6Ng primaryButton
            string Ig5FA2w9IliQy93QWoKqL title
            string 2qARx3Gzhyn9VcL8Sgha0K body
            string 10VlP6QUj7fvRUHfhrRowO primaryButton
            string 1iK54NT3UeRySCzJBw4bmJ noArmingSchedulesToday
            string 67InV1sHjrHB8CBLSSvDBX schedulesPaused
            string 1Hw5TJsgrnjIrSveJxODSw addSchedule
            string 7yjBC8jPLTtAtebGYw9n1z Offline
            string 6xjxQVm6bjGwg5MmFxSlYv UpdateAvailable
            string 52BfLnJ7JQj1z7BgC4Vtu4 LockLowBattery
            string 5f8V8gFEWwKfMhSbhFPJKb PinPadLowBattery
            string 6DhrMrcXbPgAfTpvgDVxI2 LockAndPinPadLowBattery
            string 7H0jgbWZK0zpV6WHR5IqrS Jammed
            string 45NfeKMNnoTdZkjVoEpjH7 RecalibrationNeeded
            string 6Jlh9pHCR107zFwCMhEFmM DoorOpen
            string IOJvG0rDybAL18GAxZMJH contentful_IOJvG0rDybAL18GAxZMJH
            string 519denyr5ftg5DOES2qXya titleText
            string 4KgTdwo3N3PAb4ydYfmppC goodStatusText
            string 66SUEktTFmjd3zuRe0XCBA needsAttentionStatusText
            string 1qRtTZkBM4or8BZHuqKrLk title
            string 4RLhnaobif5dHniDXovs0G body
            string 2QTcR29XgUWjH23WbG63xV primaryButton
            string 4Bis4B9aKytYeO3EfJHt73 contentful_4Bis4B9aKytYeO3EfJHt73
            string 3QTv2NQ7yykzluuYlDv7pw contentful_3QTv2NQ7yykzluuYlDv7pw
            string 7JTCArJ7HFEAEDFajWXdj contentful_7JTCArJ7HFEAEDFajWXdj
            string uJZwefKjyEdPACeWeWNAK contentful_uJZwefKjyEdPACeWeWNAK
            string 2FUpLxsiYolytdGrGDmdhJ contentful_2FUpLxsiYolytdGrGDmdhJ
            string 17eCNrguHzDLGFDWsEi4i7 contentful_17eCNrguHzDLGFDWsEi4i7
            string 1BaNdJqdkvPUtvkDCLuWFt contentful_1BaNdJqdkvPUtvkDCLuWFt
            string 6TRUtjYZneUZuogBlGUyd2 contentful_6TRUtjYZneUZuogBlGUyd2
            string 1QSypgmKvpbW4SzJwiQzgC HEADLINE_TEXT
            string 68Znyddv4cs6an8XrlwhhH ODMON_ENROLLED_BODY_TEXT
            string 13NxcT4bFvyAo0Qn2hEGH7 UNENROLLED_BODY_TEXT
            string 56aLqBd3Mep2z85Hip9mt3 AUTO_ENROLL_DIALOG
            string 4UqhM99Jw5hfdYsuLk7hag QrScanHeader
            string 63YpUSM65obNYdhITO110v QrScanBody
            string 77a96Abvak6YbIFoMqWqry QrScanPrimaryButton
            string 75rh8ct87FqqNUYhSQUPdM QrScanTertiaryButton
            string 7vpcxehJ1qcNtyYdJlIB8X contentful_7vpcxehJ1qcNtyYdJlIB8X
            string 5zIVMs0PCTSmICfnYzErry contentful_5zIVMs0PCTSmICfnYzErry
            string 2NyP0jkRXqsaDAYEg94Yge contentful_2NyP0jkRXqsaDAYEg94Yge
            string 2csdzEezNYNGzEH2v9ANP4 contentful_2csdzEezNYNGzEH2v9ANP4
            string 5iaOoTu2Pg2qaOX5a5YuLF contentful_5iaOoTu2Pg2qaOX5a5YuLF
            string 3GaNP14VCyS19ejRhTfOxz contentful_3GaNP14VCyS19ejRhTfOxz
            string UQsPxOO9w7nG7HOLxu8Hu contentful_UQsPxOO9w7nG7HOLxu8Hu
            string 1x07MXUDGmGiiSP2BwbDfR contentful_1x07MXUDGmGiiSP2BwbDfR
            string 4ylXCRR4yjnmjMDvBwCJZs contentful_4ylXCRR4yjnmjMDvBwCJZs
            string 7M70ztPMCAECoL0qVR4mFN VDP_STATUS_LIGHT_HEADER
            string 5o22uw2cerdJwCL8zVkZro contentful_5o22uw2cerdJwCL8zVkZro
            string 4UyTVplH6w4MOW2aA4qv3N contentful_4UyTVplH6w4MOW2aA4qv3N
            string 1Z6sYaCYTLhlhqX7o39iTn contentful_1Z6sYaCYTLhlhqX7o39iTn
            string 3TIjfr5zlyTxGi96thhKd7 MOCKINGBIRD_ODMON_VIDEO_QUALITY_HEADLINE
            string 2zONOEPAzX7eBts0V36EKA MOCKINGBIRD_ODMON_VIDEO_QUALITY_BODY
            string 2lQlw9U3oHUEfp49EaqJ6N MOCKINGBIRD_ODMON_VIDEO_QUALITY_TITLE
            string 2Qamxe7GzDiSQn2sJZfC4H OLYMPUS_ODMON_VIDEO_QUALITY_HEADLINE
            string 39oQhM6mXghIgaJkjSVyM4 OLYMPUS_ODMON_VIDEO_QUALITY_BODY
            string 1OxN0U7mpeTm9SmnA8LGZK OLYMPUS_ODMON_VIDEO_QUALITY_TITLE
            string 1B9P0UIheA7eDvOIHh2jj6 VDP_ODMON_VIDEO_QUALITY_HEADLINE
            string 7a3kKeyXPvKviitwpanI1W VDP_ODMON_VIDEO_QUALITY_BODY
            string 2CxFU2T7Ei7IVJlB422Eaa VDP_ODMON_VIDEO_QUALITY_TITLE
            string 47BDunCMYjXZCNNpCUK5Mf LOWEST_QUALITY_DIALOG_HEADLINE
            string 6EQnhiD44FyK9v8eUEyhyv LOWEST_QUALITY_DIALOG_BODY
            string 43zwib5ZJe2XYFiZAyJJVg LOWEST_QUALITY_DIALOG_PRIMARY_BUTTON_TEXT
            string 2mViyAABP1GHxjW12N1HX1 VOLUME_HEADER
            string PmFVpsJzUT5IRq6nSHKFf VOLUME_DESCRIPTION
            string 2L04XqYecSKft9TxkMaXef VOLUME_TIP
            string 1w6vuVXxCCAXYElLxWGjh4 ALARM_DURATION_HEADER
            string 21eTd9HbKknpDM6AKoXdVU ALARM_DURATION_DESCRIPTION
            string 4ZhLuHS6aFueMBrqS8qVTA ENTRY_SENSOR_ANNOUNCE_HEADER
            string 74UV5RxIe004fOBLUfjNE4 ENTRY_SENSOR_ANNOUNCE_DESCRIPTION
            string 6nGjVS5gGpfCnc4ZzamY7h VOICE_PROMPTS_HEADER
            string RLjHeISsrwxUXCRIAhR27 VOICE_PROMPTS_DESCRIPTION
            string 1EhxngAhFAji8RZg5CfNq7 VOICE_PROMPTS_TIP
            string 2RFIhAf1mJCAT5zvDrXSrB TROUBLE_SIGNAL_HEADER
            string 33pu1NnEMMMyUPRoNkA9BP TROUBLE_SIGNAL_DESCRIPTION
            string 48cJuOakribkfSMkqOzV3y TROUBLE_SIGNAL_TIP
            string 1vLLOLNzxWnx8Z0hkl01cq HOME
            string 1g60hmbgyIv6AFUdqgxKOM AWAY
            string 78xmazObMU0OeHVODvYSfp ENTRY_HEADER
            string 2aA67GHQmtahZHGDXoMltQ ENTRY_DESCRIPTION
            string 1WzyVUswmLWMaIItTxi9Sy EXIT_HEADER
            string 7qWdKkRwYLdsR5o2UM2Y60 EXIT_DESCRIPTION
            string 66WpuE9ePPvN2RX3WneyDb STATUS_LIGHT
            string 45HvmlPBtetIiyV7kIoRJz AUDIO_ALERTS
            string 1yd0BzFv1kcgAST83Uzm4g ALARM_SIREN
            string xfa8p2nuRMzeY2QDCWsft DELAYS
            string 4pWX8B0XSfL5P80FzQQRwa WIFI
            string 1m5I2S0lWKt9DJ7Uaf96hV FW
            string 1axWoZFdHnj8aSwF4lAz26 STATUS_LIGHTS
            string QYwJlYvyVHhMMaNija9z5 AUDIO_ALERTS
            string 6tBl7YCrSb4IahVH45oyta ALARM_SIREN
            string 1XTANCnv7hG3ecyRcThCid ENTRY_EXIT_DELAY
            string 7JDm4f8hE2bAY1dtVroPbe BSLIGHT_HEADER
            string bHLkl5dhx55L0QtjBLmiR BSLIGHT_DESCRIPTION
            string 2PXBKFYkLVxTTaGiw9xwhm WALL_POWER_HEADER
            string 3oZTCleQKGQKSsDQxuTA0A WALL_POWER_DESCRIPTION
            string 6yPzy0UgY0AlPP4pXIx4Px WALL_POWER_WARNING_STATEMENT
            string F0DHXlOE3E3u9aohof9t6 TRBL_HEADER
            string 414pZmDItyVsnmAUldH4Qn TRBL_DESCRIPTION
            string 3Z1f6EMzeGNVgwYqkwUzn4 TRBL_WARNING_STATEMENT
            string iq3gk6721adTXlOzrVzBD WARNING
            string 5MhMovBTWPPm5F9wpZ8vLH CONTINUE
            string SmXWO5Fw9UrnBv5aXNxdc CANCEL
            string 54ggb9wvIRQ7pBeICpWeb0 LIGHT_PATTERNS
            string 2p6HZZDPiSxRHlc2J1U31R ApplicationBodyDefault
            string 3LMQTD7taQ0z2l5r7U8ZrE ApplicationBodyInitial
            string 6gfm2g1tfQUkRE1gTJ6IhL SSManagedInitial
            string 5fLX1sM76s67sGhDNZ61xN SSManaged
            string 1kDSa3YHZOUF7shaw8ko2I ReviewRequired
            string 18crt2RPfRPdHk44HlUz75 contentful_18crt2RPfRPdHk44HlUz75
            string 1R4eOzAXldzDTxIE0xvT07 qaToggle
            string 7DnNEePCPwM6QeiktdY7J7 qaText
            string 3DyEPLQ2UyMluSJFkO4p5l aiToggle
            string 3Tt2wYWmyC4Q4HxBUTKH7A recordingAccessCaption
            string 38vAUIsCcVZemeWzxVbsPH aiText1
            string 499lY27QHMvdyK4IfVo53o aiLink1
            string 6IYnp7TDRqvZdyi3wDAxJX aiText2
            string 3lxKwGlpCz9RInCsXG6SPL aiLink2
            string 7b6t1Cdym1fOo7UCMAta4c aiText3
            string 77YYWHR4dCm5RNFcQmKKlq confirmExitDialogHeadline
            string 2KrFw39j3ILSL9Granrx7U confirmExitDialogPrimaryButton
            string tSMlrCFazjApMEZ99j0qY confirmExitDialogTertiaryButton
            string 6kwEftnco8ZDkvqpWN9KlT ENABLE_PUSH_NOTIFICATIONS rowHeader
            string 3xGXUMNy3cNPw8ZH2kNXj9 ENABLE_PUSH_NOTIFICATIONS rowBody
            string 5cCJlOvUP8y3TnAxWHXynX ADD_TWO_PRIMARY_CONTACT rowHeader
            string 4aPEKUjNlXv3nJuyEDTpuy ADD_TWO_PRIMARY_CONTACT rowBody
            string 52jLxCaevtPAl2oyTeMSBf SET_UP_OUTDOOR_CAMERA rowHeader
            string 4B7CXE4NDsya5tsFEP1XZD SET_UP_OUTDOOR_CAMERA rowBody
            string TG24jcyn06gFw1rj0x6oZ ENROLL_IN_OUTDOOR_PROTECTION rowHeader
            string 4uy2hg4ANOJdfX850a02i5 ENROLL_IN_OUTDOOR_PROTECTION rowBody
            string 2Jypqqde9slt2arnfJeocG ARM_SYSTEM_OVERNIGHT rowHeader
            string 5jOIMUJGrYtKHyGHHABjqH ARM_SYSTEM_OVERNIGHT rowBody
            string 3f7NqsAjlfgLhn3L0ld233 CUSTOMIZE_ACTIVITY_ZONES rowHeader
            string 6iEE5ASApaz9llQIMRWMoo CUSTOMIZE_ACTIVITY_ZONES rowBody
            string 1rRC9KWxAS8hHYQTiFoXfD ENABLE_PUSH_NOTIFICATIONS rowHeader
            string kv3ocu1EFV7gn0BZgQJ3Z ENABLE_PUSH_NOTIFICATIONS rowBody
            string 13Q0hqoqLrTg0nqvrz3rOz ARM_SYSTEM_FOR_FIRST_TIME rowHeader
            string 15WHumfitB5k9eGA43fXSg ARM_SYSTEM_FOR_FIRST_TIME rowBody
            string 4z4zPYoB5OMDjlAAAS4Ezw ENABLE_CRITICAL_ALERTS rowHeader
            string 40FF11aADraEVoLi8mbjEq ENABLE_CRITICAL_ALERTS rowBody
            string 5NEc3ExiSfDxbwi7H30WSh ADD_TWO_PRIMARY_CONTACT rowHeader
            string 5hwmpadwxcdNdgOK6AGIYu ADD_TWO_PRIMARY_CONTACT rowBody
            string 34g6RhZyfZEHyGR8ZJRqO6 VISIT_LEARNING_CENTER rowHeader
            string 1ejFE7nsepno1DeYEWG72d VISIT_LEARNING_CENTER rowBody
            string 1JwMzNcje7jrUxSipmGIUC MEMORIZE_SAFE_WORD rowHeader
            string 7856G6JQIIKzLPXZg0uIcD MEMORIZE_SAFE_WORD rowBody
            string 1A3zU7TG7dJm1S9HjUcQLC CREATE_ARMING_REMINDER rowHeader
            string uWIo1Br4zlgnM30bB1xIL CREATE_ARMING_REMINDER rowBody
            string 27RcuJOFvA0E6CSAzSPsE5 contentful_27RcuJOFvA0E6CSAzSPsE5
            string 4hkehNFfs3qOETVrUOpf3S helpArriveString
            string 8IbEee2bMG1ctWfkgsLaJ helpArriveBodyString
            string 2FMAXqCMdQ1b6fOQ7WE8v8 cancelDispatchString
            string 20KpdtSA1j1MfPPbafsKlR cancelDispatchBodyString
            string 7xnvqEPRvCp8IVxqAuA4Bq getUpdatesString
            string 4OvM3vEJaxvRmzM8fP5KSY getUpdatesBodyString
            string 68QCUjO8tt9jsIxf6vRcS4 contentful_68QCUjO8tt9jsIxf6vRcS4
            string action contentful_action
            string load contentful_load
            string 6cu5f2jaOiakIRlTjLBwV8 contentful_6cu5f2jaOiakIRlTjLBwV8
            string 27s90tCQxnHiEbsEgW7jev contentful_27s90tCQxnHiEbsEgW7jev
            string 3eLoVpSJWzP1IEyMGMLr73 contentful_3eLoVpSJWzP1IEyMGMLr73
            string 6mB6nsseamc1T6wkEBIftP contentful_6mB6nsseamc1T6wkEBIftP
            string 1unI1qa6J0LonANBRGBJeI contentful_1unI1qa6J0LonANBRGBJeI
            string 2Nn70qXjAtrqeXHWy3Psbt contentful_2Nn70qXjAtrqeXHWy3Psbt
            string 2X459zlbNnSbbbxwkIialp contentful_2X459zlbNnSbbbxwkIialp
            string 4nWF4a2N6TLlWXuuliW1XH contentful_4nWF4a2N6TLlWXuuliW1XH
            string 2IZRxd7pWhzj9tbxmEl7U1 contentful_2IZRxd7pWhzj9tbxmEl7U1
            string 3mwcjxJbAygb2ESuvhtWZo contentful_3mwcjxJbAygb2ESuvhtWZo
            string 433KpHriu0yhh3uwlc7z3W contentful_433KpHriu0yhh3uwlc7z3W
            string 3S3Y5KtqJKIRUOkGmaTFKx contentful_3S3Y5KtqJKIRUOkGmaTFKx
            string 64IJ3vG7kUMsp48sXft58v contentful_64IJ3vG7kUMsp48sXft58v
            string 6D45zIksmEE8HwWNUEj7wP contentful_6D45zIksmEE8HwWNUEj7wP
            string 1PgfR1bU2AJYjMOfGPPz1H contentful_1PgfR1bU2AJYjMOfGPPz1H
            string 9BMzKYbqD2S5g6Zwu1MUs contentful_9BMzKYbqD2S5g6Zwu1MUs
            string 3B0emjNOK5CUBVsyLDkFO contentful_3B0emjNOK5CUBVsyLDkFO
            string 6TuranhAAl79Qj8ZJtcrGE contentful_6TuranhAAl79Qj8ZJtcrGE
            string i8yrC7TSCp67ruz5T5aGY contentful_i8yrC7TSCp67ruz5T5aGY
            string 3DpOkn6xDyfhFgwCRdcSGm contentful_3DpOkn6xDyfhFgwCRdcSGm
            string G0uvpUu9j04OGYzm1ffto contentful_G0uvpUu9j04OGYzm1ffto
            string 2rRI2qX2MYdYrjuYHvNMWt contentful_2rRI2qX2MYdYrjuYHvNMWt
            string 6qWm9OZHHWY8OhuZiSBGgl contentful_6qWm9OZHHWY8OhuZiSBGgl
            string 2OEdGhnAkH0DMWhJ0s7RlL contentful_2OEdGhnAkH0DMWhJ0s7RlL
            string 5zigS8kX5GvmexIFASOlWY contentful_5zigS8kX5GvmexIFASOlWY
            string 5xQ4XAA2noRfqTu3vBIv7M contentful_5xQ4XAA2noRfqTu3vBIv7M
            string E1RrwhWhdryPO7xtrWXqO contentful_E1RrwhWhdryPO7xtrWXqO
            string 42WGBzswrdo0VTHtTelwnJ contentful_42WGBzswrdo0VTHtTelwnJ
            string 2eY66y2SAk0zkyw5tTyn6I contentful_2eY66y2SAk0zkyw5tTyn6I
            string 2jR0t2jkhBuwy0lFRAaCxb contentful_2jR0t2jkhBuwy0lFRAaCxb
            string 6LSGeXUmzkDqJf9Di5Qjvt contentful_6LSGeXUmzkDqJf9Di5Qjvt
            string exCPnmvykf0h8ZPqDvAXb contentful_exCPnmvykf0h8ZPqDvAXb
            string 5dYjO0zgAqOMuy12a0FCxq contentful_5dYjO0zgAqOMuy12a0FCxq
            string 2lFblMyGlEd8QocdLhqNq8 contentful_2lFblMyGlEd8QocdLhqNq8
            string 2nZz1EDcGEo1KtoN2zKXPr contentful_2nZz1EDcGEo1KtoN2zKXPr
            string 3Id6IktZwj04mmb8jSTFe contentful_3Id6IktZwj04mmb8jSTFe
            string 6dvli3JM2wUl05TvIRUFQn contentful_6dvli3JM2wUl05TvIRUFQn
            string LHvTsNHm4YutK47dSuPJa contentful_LHvTsNHm4YutK47dSuPJa
            string 4BPrU4ZQ55E5bPtWddOOwB contentful_4BPrU4ZQ55E5bPtWddOOwB
            string mVvZYb6jYCuyes7FOSVp2 contentful_mVvZYb6jYCuyes7FOSVp2
            string 4V6OEEPPFE3ozVQxUk3L5U contentful_4V6OEEPPFE3ozVQxUk3L5U
            string 5tsbFPNxsNt4ZV5ZjGwd9A contentful_5tsbFPNxsNt4ZV5ZjGwd9A
            string 75A1WnD0VF6hO57Jvwpa1O contentful_75A1WnD0VF6hO57Jvwpa1O
            string 16NAIg2I0GbWDRx0X1y23F contentful_16NAIg2I0GbWDRx0X1y23F
            string 3Soa06bFUbaZ8rktw3YS05 contentful_3Soa06bFUbaZ8rktw3YS05
            string 7rJXNyavPyWCRpkmlgPGM5 contentful_7rJXNyavPyWCRpkmlgPGM5
            string 6hELtZyS1sGORYJOGvj4jk contentful_6hELtZyS1sGORYJOGvj4jk
            string 3brurllzBTUyhc0t0wkshk contentful_3brurllzBTUyhc0t0wkshk
            string 5xMRWqoycIxoZxn4ywYFkJ contentful_5xMRWqoycIxoZxn4ywYFkJ
            string 70ULlyNI9sdAbMD5rlWCWV contentful_70ULlyNI9sdAbMD5rlWCWV
            string 4uALqzcXNcEg7CnhKGPI9V contentful_4uALqzcXNcEg7CnhKGPI9V
            string 1HCVQLuXMdDmLNfjru4u0c contentful_1HCVQLuXMdDmLNfjru4u0c
            string aISqgWk7Dsm1LrP40slu9 contentful_aISqgWk7Dsm1LrP40slu9
            string 1l2QmbnauAsZZljJqkwoRe contentful_1l2QmbnauAsZZljJqkwoRe
            string 6SQoZnuP4RdwZTLLGzzbE4 contentful_6SQoZnuP4RdwZTLLGzzbE4
            string 4qLUIFscP8cspmpyhO1EzV contentful_4qLUIFscP8cspmpyhO1EzV
            string 5wokGciBeIDwjaKVRgn5cy contentful_5wokGciBeIDwjaKVRgn5cy
            string 2kAl9KTqcVzBeEi3hhVyUz contentful_2kAl9KTqcVzBeEi3hhVyUz
            string pjr01Kneo5fGNP389zKOy contentful_pjr01Kneo5fGNP389zKOy
            string rfJHLopXvqxW4SjqW0SRK contentful_rfJHLopXvqxW4SjqW0SRK
            string 52pa80G5AVMmbeAi5wWUr1 contentful_52pa80G5AVMmbeAi5wWUr1
            string 3oHB6Nuyx30u9NDjxtIreN contentful_3oHB6Nuyx30u9NDjxtIreN
            string 4Hq6OncZyJaCDULGiLeS7K contentful_4Hq6OncZyJaCDULGiLeS7K
            string 4DtSZ28OIV6rxolGevL0C0 contentful_4DtSZ28OIV6rxolGevL0C0
            string 6As0aLke6ZQsbrh2vZQvkV contentful_6As0aLke6ZQsbrh2vZQvkV
            string 5jciDfOkJuaW7TkpPZRerF contentful_5jciDfOkJuaW7TkpPZRerF
            string 2s5t5nRUhcDjtRj3tV2DZE contentful_2s5t5nRUhcDjtRj3tV2DZE
            string 13mGnxCsJWBNbTS2Oh9lil contentful_13mGnxCsJWBNbTS2Oh9lil
            string 3c7jlB9AOM7FG82v8EjW8U contentful_3c7jlB9AOM7FG82v8EjW8U
            string 5Jo9EMZW7pCftRA4h85P3E contentful_5Jo9EMZW7pCftRA4h85P3E
            string 7cS10tNJcnifWCdbjaKv7B contentful_7cS10tNJcnifWCdbjaKv7B
            string 6y3jdNkHVOC64iUByNWJJF contentful_6y3jdNkHVOC64iUByNWJJF
            string 5AmXyCZLhLOQQ7BtoiBGvf contentful_5AmXyCZLhLOQQ7BtoiBGvf
            string DSgtfhwip5NdX9bJrXwWQ contentful_DSgtfhwip5NdX9bJrXwWQ
            string 45SEGBswQs9NIMN5qEqwLk contentful_45SEGBswQs9NIMN5qEqwLk
            string 7561uVWEZ4YjyIcauWtivD contentful_7561uVWEZ4YjyIcauWtivD
            string 2VahfCaOPsD9wqIoxcMh8P contentful_2VahfCaOPsD9wqIoxcMh8P
            string 1SLj38LEEloYQG3C8ghBqc contentful_1SLj38LEEloYQG3C8ghBqc
            string 7nKHUIHl08dw3rehIoOKrg contentful_7nKHUIHl08dw3rehIoOKrg
            string 22grniBi3Ag5IUyig1ATpa contentful_22grniBi3Ag5IUyig1ATpa
            string 2vTOxIEBJwdB9pFaB32Q6B contentful_2vTOxIEBJwdB9pFaB32Q6B
            string 4yl0gBt4R9omC9xSGtyXu9 contentful_4yl0gBt4R9omC9xSGtyXu9
            string 3KrDvVnx6OBkSUt5LquN7E contentful_3KrDvVnx6OBkSUt5LquN7E
            string 4ahf7kxI9rHhwPacEfW9No contentful_4ahf7kxI9rHhwPacEfW9No
            string f4AZJcE9ctyGeSpyA4u3t contentful_f4AZJcE9ctyGeSpyA4u3t
            string 7fjX0zSKIqlzq79IZFhgMe contentful_7fjX0zSKIqlzq79IZFhgMe
            string 5ymvzKohJdmXkVI3fetGRs contentful_5ymvzKohJdmXkVI3fetGRs
            string 51ZUO4YqMqL0Rb16KTcdrQ contentful_51ZUO4YqMqL0Rb16KTcdrQ
            string 5EU999HxSW60wFa6eS1v1n contentful_5EU999HxSW60wFa6eS1v1n
            string 5dLtGsZChWj7dC0A5syO75 contentful_5dLtGsZChWj7dC0A5syO75
            string 34kNwkH2bkuNV0YMQ1sJV contentful_34kNwkH2bkuNV0YMQ1sJV
            string 3WRc0CgVBlP1gz0Wf0WPsM contentful_3WRc0CgVBlP1gz0Wf0WPsM
            string 5l3ptARS4b0pVFDwIowlLj contentful_5l3ptARS4b0pVFDwIowlLj
            string 5ienuVbS439r9Ozkkyl1mQ contentful_5ienuVbS439r9Ozkkyl1mQ
            string 5vX2L76HaNt2VlxyZx9uum contentful_5vX2L76HaNt2VlxyZx9uum
            string 45lFU6tKfRuWomiKmrE3z0 contentful_45lFU6tKfRuWomiKmrE3z0
            string 5oEomn17SErhE2WntZT1fP contentful_5oEomn17SErhE2WntZT1fP
            string 5zU7dWS5LF3rP2j8BClMc3 contentful_5zU7dWS5LF3rP2j8BClMc3
            string 1RFGlGVzO2On7A1E9Yqmm8 contentful_1RFGlGVzO2On7A1E9Yqmm8
            string 5qdMMHUblsrXiV4YcjdVlJ contentful_5qdMMHUblsrXiV4YcjdVlJ
            string 6vgdqePuFYb56kLLqsQ670 contentful_6vgdqePuFYb56kLLqsQ670
            string 7jc6vfCnio7KtTyHHOazsm contentful_7jc6vfCnio7KtTyHHOazsm
            string 2A46FWnGArYtruxN3gEsJX contentful_2A46FWnGArYtruxN3gEsJX
            string 1h4OJBrhYc6nObC8RFfXL3 contentful_1h4OJBrhYc6nObC8RFfXL3
            string 4IMWiU2yeK2BP2uemnFDdn contentful_4IMWiU2yeK2BP2uemnFDdn
            string QG7nsoi8bUdwozCNF80Hm contentful_QG7nsoi8bUdwozCNF80Hm
            string 1y5ZkBD4yAWo681oS0Bcbo contentful_1y5ZkBD4yAWo681oS0Bcbo
            string 4UBkD6I90uujaWdMijHif7 contentful_4UBkD6I90uujaWdMijHif7
            string 3KssPpQO0CWkkVbzuJom5q contentful_3KssPpQO0CWkkVbzuJom5q
            string 1f4eB8NcPpHbh0ecKQ2Me8 contentful_1f4eB8NcPpHbh0ecKQ2Me8
            string 6PzR9CpzyqIXXt5ZlmgwPH contentful_6PzR9CpzyqIXXt5ZlmgwPH
            string 7v4Jsalv1qHoDb9hlUR9mN contentful_7v4Jsalv1qHoDb9hlUR9mN
            string 1KwoHhBWZcdGuKzLWzYc8I contentful_1KwoHhBWZcdGuKzLWzYc8I
            string 5uKkvkpJA3dk8xh2oXPMRf contentful_5uKkvkpJA3dk8xh2oXPMRf
            string 4epCxhRqxBoaBvcSUVbf58 contentful_4epCxhRqxBoaBvcSUVbf58
            string 48eJ4pmzlGBejQ9RUpCI1L contentful_48eJ4pmzlGBejQ9RUpCI1L
            string 1UM6pag1IzGeTFFzUQjCMD contentful_1UM6pag1IzGeTFFzUQjCMD
            string 7rM5OzLMb2s87PmbBy7ei5 contentful_7rM5OzLMb2s87PmbBy7ei5
            string 5Jq9g5HePQxwyiKSlNeiYA contentful_5Jq9g5HePQxwyiKSlNeiYA
            string 4nkn9zfH5Igle9GFPfCab0 contentful_4nkn9zfH5Igle9GFPfCab0
            string 4bdlQEPFSsQFTWpL1dokX2 contentful_4bdlQEPFSsQFTWpL1dokX2
            string 5Mlhigu3El2FRbiI4a3EbT contentful_5Mlhigu3El2FRbiI4a3EbT
            string 1MgsqEX9VNkGRtyvpI7qfO contentful_1MgsqEX9VNkGRtyvpI7qfO
            string Lo1XKIeTagx2PagyJBXx6 contentful_Lo1XKIeTagx2PagyJBXx6
            string QRK29gCOK9e3GatA85jKX contentful_QRK29gCOK9e3GatA85jKX
            string 7pFJDQtocHNb4maWLkG0in contentful_7pFJDQtocHNb4maWLkG0in
            string 1bVmCbNLOUi4f29TWMYMVM contentful_1bVmCbNLOUi4f29TWMYMVM
            string 7ftlkoy3PiiVa6r3rFWeXk contentful_7ftlkoy3PiiVa6r3rFWeXk
            string 7iwMMDU1hNpJtE1VOmehoW contentful_7iwMMDU1hNpJtE1VOmehoW
            string 2uWGvMdcWcJBr0ER7sx3M7 contentful_2uWGvMdcWcJBr0ER7sx3M7
            string 2i9Fjvb1ZNB2jHzjadcmbu contentful_2i9Fjvb1ZNB2jHzjadcmbu
            string 2T6znil8ilcnrrbeMgYGpL contentful_2T6znil8ilcnrrbeMgYGpL
            string 3EkdDrleYdiH7cwaf9dTku contentful_3EkdDrleYdiH7cwaf9dTku
            string 1uSYlzZkW484e99kuFPM9J contentful_1uSYlzZkW484e99kuFPM9J
            string 3cZgZDP4iLZfMzcJYh7Wg8 contentful_3cZgZDP4iLZfMzcJYh7Wg8
            string 1u9E9JkTHb813V8LwOaMXR contentful_1u9E9JkTHb813V8LwOaMXR
            string 6yRMgbwecQZqgg3cpdoElc contentful_6yRMgbwecQZqgg3cpdoElc
            string 1DUXEG7Amnd6c52iHl6Pw8 contentful_1DUXEG7Amnd6c52iHl6Pw8
            string 607v48m9nwjEltAMtVXUfx contentful_607v48m9nwjEltAMtVXUfx
            string ncTVlpaiRP7p3C8CrffoE contentful_ncTVlpaiRP7p3C8CrffoE
            string 1aba5D02fm4bY115AE8uJS contentful_1aba5D02fm4bY115AE8uJS
            string 5ou2Xk3A9pzHm9Ff7rYAcW contentful_5ou2Xk3A9pzHm9Ff7rYAcW
            string 2Gh58FTSLfFbjwnpEYngYS contentful_2Gh58FTSLfFbjwnpEYngYS
            string 6rUlfagpWLytHguUJG6E6i contentful_6rUlfagpWLytHguUJG6E6i
            string 3utB9ALfVb3V5xJuWhwsWL contentful_3utB9ALfVb3V5xJuWhwsWL
            string 5zscLB7ctjX7bCxH60B6th contentful_5zscLB7ctjX7bCxH60B6th
            string 63naQrsrug3eetV58tSCXc contentful_63naQrsrug3eetV58tSCXc
            string 5rQssmzVRQMeLmeyQ2ARLP contentful_5rQssmzVRQMeLmeyQ2ARLP
            string 6LOC8ZtF8lUicgslkoQ6Gq contentful_6LOC8ZtF8lUicgslkoQ6Gq
            string kHnlYD7FSovMPXKDU0ueD contentful_kHnlYD7FSovMPXKDU0ueD
            string 6zzSmIuIt1OS3iD6jYCGxg contentful_6zzSmIuIt1OS3iD6jYCGxg
            string S0nzIAoNyp4nEkhlDl6rq contentful_S0nzIAoNyp4nEkhlDl6rq
            string 3yzjpFXYfFknmNnccav2k8 contentful_3yzjpFXYfFknmNnccav2k8
            string 2pAMvkWcAfgK6iECZov1GA contentful_2pAMvkWcAfgK6iECZov1GA
            string 70hWnDbrc47qW4uOLECmxs contentful_70hWnDbrc47qW4uOLECmxs
            string 1gSyId6znWkUXIFLs4OkTJ contentful_1gSyId6znWkUXIFLs4OkTJ
            string 1Me4GkhFUUGt9nzlN8mkJD contentful_1Me4GkhFUUGt9nzlN8mkJD
            string 4MIR2QSMf3Nq7lwYVLgnwU contentful_4MIR2QSMf3Nq7lwYVLgnwU
            string x4lF7RM6swxEvGVnJuVi1 contentful_x4lF7RM6swxEvGVnJuVi1
            string 2kvaVPcOm5eJnEtE6TdGYw contentful_2kvaVPcOm5eJnEtE6TdGYw
            string 2XPUQqUC3XdaKOZw1Ec3MP contentful_2XPUQqUC3XdaKOZw1Ec3MP
            string 55gnBpylXmcmE3bg74oX9h contentful_55gnBpylXmcmE3bg74oX9h
            string 360nCjKW2KJWyWTqEaTnbw contentful_360nCjKW2KJWyWTqEaTnbw
            string 5w6WpNuPegJue4hrfnlwVW contentful_5w6WpNuPegJue4hrfnlwVW
            string 5kZqFyluQEiKWl8RWEEaDB contentful_5kZqFyluQEiKWl8RWEEaDB
            string 1pnUsoYXEf0fTjNtTCfe99 contentful_1pnUsoYXEf0fTjNtTCfe99
            string 4PfUxTbSxmPtbD5ygtFstT contentful_4PfUxTbSxmPtbD5ygtFstT
            string 6oBEd3pf1t8n6uRomScY2w contentful_6oBEd3pf1t8n6uRomScY2w
            string 3LXEEVFPumiE4SotG88r0f contentful_3LXEEVFPumiE4SotG88r0f
            string l6ySmyYwqilv3eEq3vfu0 contentful_l6ySmyYwqilv3eEq3vfu0
            string 7DuTL39H15WpPvfaLMeWN9 contentful_7DuTL39H15WpPvfaLMeWN9
            string 5bAHLafYI4v8dj7wNocnyd contentful_5bAHLafYI4v8dj7wNocnyd
            string 6YShJQtPHIqEVEa6JO1vjr contentful_6YShJQtPHIqEVEa6JO1vjr
            string 2j670hQ0IyjeylMZROaAGm contentful_2j670hQ0IyjeylMZROaAGm
            string 1QAyb23iEfaFeoW0OFe6sw contentful_1QAyb23iEfaFeoW0OFe6sw
            string 6bwm7Po3TDAQweQdz68PB6 contentful_6bwm7Po3TDAQweQdz68PB6
            string 7I0xZzwsWSASNKQ5YNCkxB contentful_7I0xZzwsWSASNKQ5YNCkxB
            string 2tKMOXnwkb1qIz3BpvwCYG contentful_2tKMOXnwkb1qIz3BpvwCYG
            string 4yUVSM4mFWTcbtuarDMC5k contentful_4yUVSM4mFWTcbtuarDMC5k
            string 1IIx3I7sEHYAVR21h75kzA contentful_1IIx3I7sEHYAVR21h75kzA
            string 6mLde5jMQXZw6WkR7tjqyz contentful_6mLde5jMQXZw6WkR7tjqyz
            string 6SffXY5ZEgX7ADiVsnZh9e contentful_6SffXY5ZEgX7ADiVsnZh9e
            string 5xsXDpDrkkrloGyMcXAKGa contentful_5xsXDpDrkkrloGyMcXAKGa
            string 4bHEN7GDaBfYK3ZZiocttj contentful_4bHEN7GDaBfYK3ZZiocttj
            string 4NuZcXxxWeWyi7gBsZV88A contentful_4NuZcXxxWeWyi7gBsZV88A
            string 5Tz4Lugz0cBn4SreAvLDK5 contentful_5Tz4Lugz0cBn4SreAvLDK5
            string 2OWKOWgyTXOJldfl96q8ZU contentful_2OWKOWgyTXOJldfl96q8ZU
            string 6A3WVaXBscJ45EyevS2eMx contentful_6A3WVaXBscJ45EyevS2eMx
            string 588TyMrL4P8d43lDwKcCu1 contentful_588TyMrL4P8d43lDwKcCu1
            string 68uB1giF5LmkAsinFzamtW contentful_68uB1giF5LmkAsinFzamtW
            string 5oPGRLBY8r4woN28d6HyjA contentful_5oPGRLBY8r4woN28d6HyjA
            string qdtYE0MjlWBrzgNMfMxZW contentful_qdtYE0MjlWBrzgNMfMxZW
            string 74rF8Lhmbh9yZYwe1dhnDj contentful_74rF8Lhmbh9yZYwe1dhnDj
            string 11fMzhG3cciNqQ7EZEY7B4 contentful_11fMzhG3cciNqQ7EZEY7B4
            string 44lslIVrc9KmdYutimezhX contentful_44lslIVrc9KmdYutimezhX
            string Pj2LJjVzIvdqVbmKsMiHV contentful_Pj2LJjVzIvdqVbmKsMiHV
            string 7IHYN2TAOTJKqEZEMWDVl5 contentful_7IHYN2TAOTJKqEZEMWDVl5
            string 1nO5aMuZiDps9SjdZPjh1J contentful_1nO5aMuZiDps9SjdZPjh1J
            string 1E44fDsfJUZnRFFO6wymdc contentful_1E44fDsfJUZnRFFO6wymdc
            string 7JRaZBq6GKhkmOP7a0D93B contentful_7JRaZBq6GKhkmOP7a0D93B
            string 4WsnCM2VjzLDaiCWLQ4lSy contentful_4WsnCM2VjzLDaiCWLQ4lSy
            string 2kAu6cyQgjPK0jHbwKsmp3 contentful_2kAu6cyQgjPK0jHbwKsmp3
            string 48CwDlv1QqIXarGNZdfdRW contentful_48CwDlv1QqIXarGNZdfdRW
            string XsuW96WVutF0nXLJrPxeH contentful_XsuW96WVutF0nXLJrPxeH
            string 3IRbGOolVK6aVDexIJJT2j contentful_3IRbGOolVK6aVDexIJJT2j
            string 5S7I4w7UnJ9l2JQhOAalAj contentful_5S7I4w7UnJ9l2JQhOAalAj
            string 6Ij5kOkmEoVOPbs7MXzWeB contentful_6Ij5kOkmEoVOPbs7MXzWeB
            string 5w9NkMWsxOSN1FXj8ULm9q contentful_5w9NkMWsxOSN1FXj8ULm9q
            string 2BUfp8kfN6Ufqr4JFWMFEr contentful_2BUfp8kfN6Ufqr4JFWMFEr
            string 6wvhmIlrd9wrBwRESPYDG9 contentful_6wvhmIlrd9wrBwRESPYDG9
            string 2Go3OAxVIcNZfqmobWhnIi contentful_2Go3OAxVIcNZfqmobWhnIi
            string 5pYAEuvY5kIwGycYv2f7OH contentful_5pYAEuvY5kIwGycYv2f7OH
            string 1FhaRwlOOyRPgj1sTREY07 NO_BATTERY_DESC
            string 1cRytZ2mF1x9aYOybESg5n POOR_CONNECTION_CTA
            string 29WZe0bqk4nkTghWisKkDA LOW_BATTERY_CTA
            string 2dXl9aYpBjFSh7XQ34nnRr CRITICAL_BATTERY_CTA
            string 32toCy7DBHxELKYIRhgGJt NO_BATTERY_CTA
            string 4GywRApDuUIotDQfedQZyM LOW_BATTERY_DESC
            string 4oxh7O6ibu3dGM9HZ9ttcq CAMERA_SETTINGS_LIST_ITEM_POWER_ERROR_MESSAGE
            string 5UXivj6SKYMThX9kV5pv3A POOR_CONNECTION_DESC
            string 5n0iiymNfZ3rY7Bnau5kZx CAMERA_SETTINGS_BANNER_POWER_MESSAGE
            string 6ZYJCBnQKLhH0ThqQ0lBBz CRITICAL_BATTERY_DESC
            string 7eA5aFDC611d50obbBaU4 CAMERA_SETTINGS_BANNER_BATTERY_MESSAGE
            string 7rf5cY1Jaz75UOtDSU6QtF CAMERA_SETTINGS_LIST_ITEM_TEMPERATURE_ERROR_MESSAGE
            string 7t819f9lCW5Pr4K4QQ55SD CAMERA_SETTINGS_ODMON_SIREN_DETAIL_TEXT
            """;

    private final Map<String, JsonObject> entries = new LinkedHashMap<>();
    private final Map<String, JsonObject> assets = new LinkedHashMap<>();
    /** Ids asked for that no entry or asset has, for a test to look at. */
    public final List<String> missing = new java.util.concurrent.CopyOnWriteArrayList<>();
    private MockWebServer tunnel;

    StandInContent() {
        for (String line : NAMED.split("\n")) {
            String[] p = line.trim().split(" ", 3);
            if (p.length == 3) put(p[1], p[0], fields(p[0], p[2]));
        }
        // the learning center's article screen and the icon of its section and article (learningCenter())
        put("learningCenterArticle", "installScreen", fields("installScreen", "learning center article"));
        putAsset("learningCenterIcon", "learning center icon");
    }

    /** The fields of the plainest entry of this type with this name. */
    private static JsonObject fields(String type, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        switch (type) {
            // The text is made from the entry's own name by reading(), so a label shows its key
            // spelled out (GB_BODY1 splits at the underscore into "GB" and "BODY1", then
            // lower-cased and capitalised gives "Gb body1"), not copy kept in the content space as
            // the Contentful delivery API returns it.
            case "string" -> f.addProperty("text", reading(name));
            case "installScreen" -> {
                f.addProperty("title", reading(name));
                // Every installScreen entry gets the same primary action text, "Primary action",
                // whatever screen it stands for.
                f.addProperty("primaryAction", reading("primary action"));
            }
            default -> throw new IllegalArgumentException("No plain entry of type " + type);
        }
        return f;
    }

    /** A name read as res/values strings are: words split at case changes and underscores, first one capitalised. */
    static String reading(String name) {
        String words = Arrays.stream(name.split("_|\\s+|(?<=[a-z0-9])(?=[A-Z])")).filter(w -> !w.isEmpty())
                .collect(java.util.stream.Collectors.joining(" ")).toLowerCase(java.util.Locale.ROOT);
        return words.isEmpty() ? words : Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** Puts (or replaces) an entry of the given content type; link another entry or asset with link(). */
    public void put(String id, String contentType, JsonObject fields) {
        // An entry's sys here holds only id, type and contentType; entries from the Contentful
        // delivery API also carry space, environment, revision, createdAt, updatedAt and locale,
        // so code that reads those finds nothing here.
        JsonObject sys = new JsonObject();
        sys.addProperty("id", id);
        sys.addProperty("type", "Entry");
        sys.add("contentType", link("ContentType", contentType));
        JsonObject entry = new JsonObject();
        entry.add("sys", sys);
        entry.add("fields", fields);
        synchronized (entries) {
            entries.put(id, entry);
        }
    }

    /** Puts an image asset (a PNG that the stand-in serves) with these tags. */
    public void putAsset(String id, String title, String... tags) {
        JsonObject sys = new JsonObject();
        sys.addProperty("id", id);
        sys.addProperty("type", "Asset");
        JsonArray tagLinks = new JsonArray();
        for (String tag : tags) tagLinks.add(link("Tag", tag));
        JsonObject metadata = new JsonObject();
        metadata.add("tags", tagLinks);
        // The file block has url, fileName and contentType only; Contentful asset files also give
        // details with the size and, for images, the width and height, which this stub leaves out.
        JsonObject file = new JsonObject();
        file.addProperty("url", "//" + HOST + "/files/" + id + ".png");
        file.addProperty("fileName", id + ".png");
        file.addProperty("contentType", "image/png");
        JsonObject fields = new JsonObject();
        fields.addProperty("title", title);
        fields.add("file", file);
        JsonObject asset = new JsonObject();
        asset.add("metadata", metadata);
        asset.add("sys", sys);
        asset.add("fields", fields);
        synchronized (entries) {
            assets.put(id, asset);
        }
    }

    public static JsonObject link(String linkType, String id) {
        JsonObject sys = new JsonObject();
        sys.addProperty("type", "Link");
        sys.addProperty("linkType", linkType);
        sys.addProperty("id", id);
        JsonObject o = new JsonObject();
        o.add("sys", sys);
        return o;
    }

    /**
     * The learning center's documents, by Firestore path (tutorials/{section}, its articles/{article}), as the app's
     * LearningCenterDocumentRepositoryImpl reads them: one section with one article that opens a content screen.
     */
    public Map<String, Map<String, Object>> learningCenter() {
        Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
        documents.put("tutorials/section", Map.of("index", 0L, "title", reading("section"),
                "iconId", "learningCenterIcon"));
        documents.put("tutorials/section/articles/article", Map.of("index", 0L, "title", reading("article"),
                "iconId", "learningCenterIcon", "contentfulIds", List.of("learningCenterArticle")));
        return documents;
    }

    // ---- the tunnel: CONNECT to a content host, then TLS with the stand-in's certificate ----

    void start(HeldCertificate certificate, Dispatcher dispatcher) throws IOException {
        tunnel = new MockWebServer();
        tunnel.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        tunnel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                return r.getMethod().equals("CONNECT") ? peek() : dispatcher.dispatch(r);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tunnel.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The tunnel's local port: a device reaches the content hosts with this as its HTTPS proxy. */
    public int port() {
        return tunnel.getPort();
    }

    void stop() throws IOException {
        if (tunnel != null) tunnel.shutdown();
        tunnel = null;
    }

    /** The test host's routing: the content hosts go through the tunnel, every other address as before. */
    public ProxySelector proxySelector() {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port()));
        ProxySelector before = ProxySelector.getDefault();
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (HOSTS.contains(uri.getHost())) return List.of(proxy);
                return before != null ? before.select(uri) : List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (before != null) before.connectFailed(uri, address, e);
            }
        };
    }

    // ---- requests ----

    /** GET /spaces/{space}/environments/{name}/(entries|assets) and the assets' files; null when no handler takes it. */
    MockResponse handle(String method, HttpUrl url, String authorization) {
        String path = url.encodedPath();
        if (!method.equals("GET")) return null;
        // Any .png path under /files/ gets the same 24 by 24 grey square, whatever id it names and
        // even if no asset has that id, and this is answered before the token check.
        if (path.matches("/files/[^/]+\\.png")) return png();
        // The space id and environment name in the path are not checked; any values match, where
        // Contentful answers 404 for a space or environment that does not exist.
        Matcher m = Pattern.compile("/spaces/[^/]+/environments/[^/]+/(entries|assets)").matcher(path);
        if (!m.matches()) return null;
        String token = StandInAuth.bearer(authorization);
        // Only the presence of a bearer token is checked: any non-empty token passes and
        // ACCESS_TOKEN is never compared, whereas Contentful rejects a token that does not belong
        // to the space with 401 AccessTokenInvalid. Contentful also takes the token as an
        // access_token query parameter, which this stub never reads, so such a request gets 401
        // here.
        if (token == null || token.isEmpty()) return error(401, "AccessTokenInvalid", "The access token is missing or invalid.");
        return m.group(1).equals("entries") ? entries(url) : assets(url);
    }

    private MockResponse entries(HttpUrl url) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (entries) {
            String ids = url.queryParameter("sys.id[in]");
            String type = url.queryParameter("content_type");
            // When sys.id[in] is given, content_type is not applied at all, while Contentful
            // applies both filters together. Other query filters and order are ignored, so entries
            // come back in the order they were put.
            if (ids != null) {
                for (String id : ids.split(",")) {
                    if (entries.containsKey(id)) found.add(entries.get(id));
                    else if (!id.isEmpty()) missing.add(id);
                }
            } else {
                for (JsonObject e : entries.values()) {
                    if (type == null || type.equals(contentType(e))) found.add(e);
                }
            }
        }
        String select = url.queryParameter("select");
        if (select != null) found = found.stream().map(e -> selected(e, select)).toList();
        JsonObject page = page(url, found);
        JsonArray items = page.getAsJsonArray("items");
        String include = url.queryParameter("include");
        JsonObject includes = includes(items, include == null ? 1 : Integer.parseInt(include));
        if (includes.size() > 0) page.add("includes", includes);
        return StandInServer.json(200, page);
    }

    private MockResponse assets(HttpUrl url) {
        List<JsonObject> found = new ArrayList<>();
        String ids = url.queryParameter("sys.id[in]");
        String tags = url.queryParameter("metadata.tags.sys.id[all]");
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        synchronized (entries) {
            for (JsonObject a : assets.values()) {
                String id = a.getAsJsonObject("sys").get("id").getAsString();
                if (wanted != null && !wanted.contains(id)) continue;
                if (tags != null && !tagsOf(a).containsAll(Arrays.asList(tags.split(",")))) continue;
                found.add(a);
            }
            if (wanted != null) wanted.stream().filter(id -> !id.isEmpty() && !assets.containsKey(id)).forEach(missing::add);
        }
        return StandInServer.json(200, page(url, found));
    }

    /** One page of items (limit, 100 unless asked; cursor pages go on with pages.next). */
    private static JsonObject page(HttpUrl url, List<JsonObject> found) {
        int limit = Math.min(1000, url.queryParameter("limit") == null ? 100 : Integer.parseInt(url.queryParameter("limit")));
        int skip = url.queryParameter("pageNext") != null ? Integer.parseInt(url.queryParameter("pageNext"))
                : url.queryParameter("skip") == null ? 0 : Integer.parseInt(url.queryParameter("skip"));
        JsonArray items = new JsonArray();
        found.stream().skip(skip).limit(limit).forEach(items::add);
        JsonObject sys = new JsonObject();
        sys.addProperty("type", "Array");
        JsonObject page = new JsonObject();
        page.add("sys", sys);
        page.addProperty("total", found.size());
        page.addProperty("skip", skip);
        page.addProperty("limit", limit);
        page.add("items", items);
        if ("true".equals(url.queryParameter("cursor")) || url.queryParameter("pageNext") != null) {
            JsonObject pages = new JsonObject();
            if (skip + limit < found.size()) {
                HttpUrl next = url.newBuilder().removeAllQueryParameters("cursor")
                        .setQueryParameter("pageNext", String.valueOf(skip + limit)).build();
                pages.addProperty("next", next.encodedPath() + "?" + next.encodedQuery());
            }
            page.add("pages", pages);
        }
        return page;
    }

    /** The entries and assets that the items link to, down to `levels` links deep. */
    private JsonObject includes(JsonArray items, int levels) {
        Map<String, JsonObject> linkedEntries = new LinkedHashMap<>();
        Map<String, JsonObject> linkedAssets = new LinkedHashMap<>();
        List<JsonElement> level = new ArrayList<>();
        items.forEach(level::add);
        synchronized (entries) {
            for (int depth = 0; depth < levels && !level.isEmpty(); depth++) {
                List<JsonObject> links = new ArrayList<>();
                level.forEach(e -> collectLinks(e.getAsJsonObject().get("fields"), links));
                level = new ArrayList<>();
                for (JsonObject l : links) {
                    String id = l.get("id").getAsString();
                    if (l.get("linkType").getAsString().equals("Asset")) {
                        if (assets.containsKey(id)) linkedAssets.put(id, assets.get(id));
                        else missing.add(id);
                    } else if (!linkedEntries.containsKey(id)) {
                        if (entries.containsKey(id)) {
                            linkedEntries.put(id, entries.get(id));
                            level.add(entries.get(id));
                        } else {
                            // A link that no entry or asset resolves is only added to missing and
                            // left out of includes; the Contentful delivery API instead lists such
                            // links in the response's errors array as notResolvable, which this
                            // stub never writes.
                            missing.add(id);
                        }
                    }
                }
            }
        }
        JsonObject includes = new JsonObject();
        if (!linkedEntries.isEmpty()) includes.add("Entry", array(linkedEntries.values()));
        if (!linkedAssets.isEmpty()) includes.add("Asset", array(linkedAssets.values()));
        return includes;
    }

    /** The sys blocks of the links (Entry or Asset) anywhere in a value. */
    private static void collectLinks(JsonElement value, List<JsonObject> links) {
        if (value == null || value.isJsonPrimitive() || value.isJsonNull()) return;
        if (value.isJsonArray()) {
            value.getAsJsonArray().forEach(v -> collectLinks(v, links));
            return;
        }
        JsonObject o = value.getAsJsonObject();
        JsonObject sys = o.has("sys") && o.get("sys").isJsonObject() ? o.getAsJsonObject("sys") : null;
        if (sys != null && "Link".equals(string(sys, "type")) && !"ContentType".equals(string(sys, "linkType"))) {
            links.add(sys);
            return;
        }
        o.entrySet().forEach(e -> collectLinks(e.getValue(), links));
    }

    /** The entry with only the fields that select names (sys is always kept). */
    private static JsonObject selected(JsonObject entry, String select) {
        List<String> names = Arrays.stream(select.split(",")).filter(s -> s.startsWith("fields."))
                .map(s -> s.substring("fields.".length())).toList();
        JsonObject fields = new JsonObject();
        entry.getAsJsonObject("fields").entrySet().stream().filter(e -> names.contains(e.getKey()))
                .forEach(e -> fields.add(e.getKey(), e.getValue()));
        JsonObject copy = new JsonObject();
        copy.add("sys", entry.get("sys"));
        copy.add("fields", fields);
        return copy;
    }

    private static String contentType(JsonObject entry) {
        return entry.getAsJsonObject("sys").getAsJsonObject("contentType").getAsJsonObject("sys").get("id").getAsString();
    }

    private static List<String> tagsOf(JsonObject asset) {
        List<String> tags = new ArrayList<>();
        asset.getAsJsonObject("metadata").getAsJsonArray("tags")
                .forEach(t -> tags.add(t.getAsJsonObject().getAsJsonObject("sys").get("id").getAsString()));
        return tags;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonPrimitive ? e.getAsString() : null;
    }

    private static JsonArray array(Iterable<JsonObject> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    /** An asset's file: a plain placeholder, one solid square. */
    private static MockResponse png() {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, 24, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(out.toByteArray()));
    }

    /**
     * Contentful error bodies also carry a requestId next to sys and message; this stub's errors
     * do not.
     */
    private static MockResponse error(int code, String id, String message) {
        JsonObject sys = new JsonObject();
        sys.addProperty("type", "Error");
        sys.addProperty("id", id);
        JsonObject o = new JsonObject();
        o.add("sys", sys);
        o.addProperty("message", message);
        return StandInServer.json(code, o);
    }
}
