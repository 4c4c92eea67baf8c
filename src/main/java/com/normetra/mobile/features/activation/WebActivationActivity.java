/*
 * Hosts the account activation web app in a WebView and bridges it to native screens. onCreate
 * builds the start URL from intent extras and loads the page only after token and
 * activation-config cookies are prepared. The page calls back through a JavaScript interface to
 * report completion, an A/B variation name, token errors, and requests to open or close a native
 * QR scanner. The scanner runs in a dialog over a SurfaceView, and each scanned serial is sent to
 * the page as a DOM CustomEvent. Launch, abandonment and completion each log an analytics event
 * picked by the launch source, and a 45-minute session limit is checked on resume.
 */
package com.normetra.mobile.features.activation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.ActivationVariation;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.data.repositories.UserRepository;
import org.koin.java.KoinJavaComponent;
import com.normetra.mobile.features.activation.system.ActivationCompleteActivity;
import com.normetra.mobile.features.activation.system.SaveMonitoringContactActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.QRScannerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.WebViewUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.free_app_control_setup.AppControlSetupActivity;

import java.util.concurrent.TimeUnit;

public class WebActivationActivity extends SSFlowTemplateBaseActivity {

    /**
     * Values passed as the source extra. onCreate, userAbandonedActivation and
     * goToActivationCompletion each switch on the source to pick a per-source analytics event, and
     * any other value logs no source-specific event.
     */
    public static final String SOURCE_NEW_USER_SET_UP = "NewUserSetUp";
    public static final String SOURCE_MANUAL_BS_SETUP = "ManualBaseStationSetup";
    public static final String SOURCE_SETTINGS = "Settings";
    public static final String SOURCE_QR = "QRWebUrl";
    public static final String SOURCE_NOLOCATIONS = "NoLocations";
    public static final String SOURCE_MENU = "Menu";
    public static final String SOURCE_NOSYSTEM = "NoSystem";
    /**
     * Cohort values the web app may report. goToActivationCompletion matches cohortResponse
     * against them to choose the Activation_Outcome text, and NO_ORDER is the default until the
     * web app reports a cohort.
     */
    public static final String NO_ORDER = "";
    public static final String RETAIL = "retail";
    public static final String INTERACTIVE = "interactive";
    public static final String MONITORING = "monitoring";

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.activationWebView)
    protected WebView activationWebView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    /**
     * URL fragments, each tested with contains against the WebView's current URL by onBackPressed,
     * onClickX and doUpdateVisitedHistory to tell which web screen is showing.
     */
    private static final String CHOOSE_PLAN_WEB_SCREEN = "activation-chooseplan";
    private static final String PAYMENT_WEB_SCREEN = "activation-payment";
    private static final String MONITORED_WEB_SCREEN = "activation-monitored";
    private static final String VISUAL_VERIFICATION_WEB_SCREEN = "activation-visual-verification";
    private static final String CONTACT_US_WEB_SCREEN = "contact-us";
    private static final String CHOOSE_LOCATION_WEB_SCREEN = "activation-chooselocation";
    /**
     * The runtime permission request and the app-details settings launch share this code, so both
     * onRequestPermissionsResult and onActivityResult react to it.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1022;

    /**
     * Start URL, built once in onCreate; onBackPressed reloads it from the contact-us screen.
     */
    private String webViewUrl;
    /**
     * Set by the page through variationName; while it is null, completion stores no variation and
     * sends no variation event.
     */
    private String testVariationName;
    private String activationSid;

    /**
     * Wall-clock milliseconds at launch, which onResume compares against the session limit.
     */
    private long timeActivationLaunched;
    /**
     * Remote flags read when activation is abandoned or completed, to decide whether feedback
     * events are sent.
     */
    private final FirebaseRemoteConfig mRemoteConfigs = FirebaseRemoteConfig.getInstance();
    /**
     * Replaced on each scanner launch; its isShowing state decides whether the lifecycle methods
     * stop or restart the camera preview.
     */
    private AlertDialog qrScannerDialog;

    /**
     * Stays null when the launching intent has no source extra.
     */
    private String source; //Who launched this activity?

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Overwritten with the cohort the page reports in activationCompleteInfo.
     */
    private String cohortResponse = NO_ORDER;
    private String planSku = "";

    /**
     * A new view is created for each scanner dialog; onResume uses it to rebuild the scanner.
     */
    SurfaceView surfaceView;

    /**
     * Created inside the same UI-thread runnable that shows the scanner dialog, so it is null
     * until the first scan request.
     */
    QRScannerUtility qrScannerUtility;

    /**
     * Set from the completion JSON; when true, completion goes to app controls setup instead of
     * the monitoring screens.
     */
    private boolean showSelfMonitoringFlow = false;

    /**
     * If the caller is an SSSimpleBaseActivity, its extras helper adds its extras to the intent;
     * any other Context gets the bare intent.
     */
    public static Intent create(Context activity) {
        Intent intent = new Intent(activity, WebActivationActivity.class);
        return activity instanceof SSSimpleBaseActivity ? ((SSSimpleBaseActivity) activity).putNormeTraExtras(intent) : intent;
    }

    /**
     * Clears any serial in waiting before returning. REORDER_TO_FRONT brings a running instance of
     * this activity forward instead of stacking a second one.
     */
    public static Intent createWithSerial(Context activity,
                                          String serial, String source) {
        Intent intent = create(activity);
        intent.putExtra(activity.getString(R.string.EXTRA_BASE_STATION_SERIAL), serial);
        intent.putExtra(activity.getString(R.string.EXTRA_SOURCE), source);

        Utility.setSerialNumberInWaiting(null);

        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return intent;
    }

    public static Intent createWithSource(Context activity, String source) {
        Intent intent = create(activity);
        intent.putExtra(activity.getString(R.string.EXTRA_SOURCE), source);
        return intent;
    }

    /**
     * Opens activation for an existing location, so a new base station replaces the one it has.
     */
    public static Intent createForBaseStationReplacement(Context activity, String sid, String source) {
        Intent intent = createWithSource(activity, source);
        intent.putExtra(activity.getString(R.string.EXTRA_ACTIVATION_LOCATION_SID), sid);
        return intent;
    }

    /**
     * Puts both extras on the intent; onCreate appends each one as a query parameter.
     */
    public static Intent createWithSidAndSerial(Context activity, String sid, String serial, String source) {
        Intent intent = createWithSource(activity, source);
        intent.putExtra(activity.getString(R.string.EXTRA_ACTIVATION_LOCATION_SID), sid);
        intent.putExtra(activity.getString(R.string.EXTRA_BASE_STATION_SERIAL), serial);
        return intent;
    }

    //=========================================== Activity Lifecyle ====================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_activation);
        ButterKnife.bind(this);

        // Query parameters are added in a fixed order. For example, serial ABC and location sid 42
        // give the base URL plus /#/activate?app=android&serial=ABC&locationSid=42.
        webViewUrl = UrlUtils.Urls.WEBAPP_BASE_IP + "/#/activate?app=android";

        Intent intent = getIntent();
        if (intent.hasExtra(getString(R.string.EXTRA_BASE_STATION_SERIAL))) {
            String serialNumber = intent.getStringExtra(getString(R.string.EXTRA_BASE_STATION_SERIAL));
            if (serialNumber != null) {
                webViewUrl += "&serial=" + serialNumber;
            }
        }

        if (intent.hasExtra(getString(R.string.EXTRA_ACTIVATION_LOCATION_SID))) {
            String locationSid = intent.getStringExtra(getString(R.string.EXTRA_ACTIVATION_LOCATION_SID));
            if (locationSid != null) {
                webViewUrl += "&locationSid=" + locationSid;
            }
        }

        if (intent.hasExtra(getString(R.string.EXTRA_SOURCE))) {
            source = intent.getStringExtra(getString(R.string.EXTRA_SOURCE));
        }

        Analytics.logEvent(AnalyticsEvent.Activation_Launched);
        // Starting point for the 45-minute check in onResume.
        timeActivationLaunched = System.currentTimeMillis();

        switch (source) {
            case SOURCE_MENU:
                Analytics.logEvent(AnalyticsEvent.Menu_Activation_Launched);
                break;
            case SOURCE_SETTINGS:
                Analytics.logEvent(AnalyticsEvent.Settings_Activation_Launched);
                break;
            case SOURCE_QR:
                Analytics.logEvent(AnalyticsEvent.QRWebUrl_Activation_Launched);
                break;
            case SOURCE_MANUAL_BS_SETUP:
                Analytics.logEvent(AnalyticsEvent.BSSetup_Activation_Launched);
                break;
            case SOURCE_NOSYSTEM:
                Analytics.logEvent(AnalyticsEvent.NoSystem_Activation_Launched);
                break;
            case SOURCE_NEW_USER_SET_UP:
                Analytics.logEvent(AnalyticsEvent.NewUserWelcome_Activation_Launched);
                break;
            case SOURCE_NOLOCATIONS:
                Analytics.logEvent(AnalyticsEvent.NoLocation_Activation_Launched);
                break;
        }

        // The page is loaded only after the token is refreshed and the token and activation-config
        // cookies are set. The callback loads it whatever the prepared flag holds.
        WebViewUtils.refreshTokenAndPrepareCookies(prepared -> loadWebView(), this, WebViewUtils.CookieType.TOKEN, WebViewUtils.CookieType.ACTIVATION_CONFIG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both times are converted to whole seconds; the limit is 45 × 60 = 2700. Resuming 2701 s
        // after launch finishes the activity, while exactly 2700 s does not.
        long currentTime = System.currentTimeMillis()/1000;
        long activationTimeout = TimeUnit.MINUTES.toSeconds(45);
        long secondsSinceActivationLaunched = currentTime - (timeActivationLaunched/1000);
        if((secondsSinceActivationLaunched)>activationTimeout){
            finish();
            Toast.makeText(this, "Session Expired", Toast.LENGTH_SHORT).show();
        }
        else if (surfaceView !=null && qrScannerDialog != null && qrScannerDialog.isShowing()) {
            // When the activity returns while the scanner dialog is up, the preview is restarted
            // by re-running the permission check once the surface is (re)created. The callback
            // removes itself so it fires only once.
            SurfaceHolder.Callback cb = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    surfaceView.getHolder().removeCallback(this);
                    // The permission check leads to launchQRCodeScannerDialog, which tears down
                    // the old dialog and scanner and builds new ones on a new surface.
                    requestCameraPermission();
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                }
            };
            surfaceView.getHolder().addCallback(cb);
            // A surface that outlived the pause gets no new callback, so the check runs at once.
            if (surfaceView.getHolder().getSurface().isValid()) {
                cb.surfaceCreated(surfaceView.getHolder());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview is stopped here; onResume rebuilds the scanner while the dialog is
        // still up.
        if (qrScannerDialog != null && qrScannerDialog.isShowing()) {
            qrScannerUtility.stopPreview();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never leaves the activity. On the choose-location,
        // monitored and visual-verification screens Back does nothing. On contact-us it reloads
        // the start URL; elsewhere it steps back in the WebView history. A null URL does nothing.
        String url = activationWebView.getUrl();
        activationWebView.copyBackForwardList();
        if (url != null) {
            if (url.contains(CHOOSE_LOCATION_WEB_SCREEN)
                    || url.contains(MONITORED_WEB_SCREEN)
                    || url.contains(VISUAL_VERIFICATION_WEB_SCREEN)) {
                //Do Nothing
            }
            else if (url.contains(CONTACT_US_WEB_SCREEN)) {
                activationWebView.loadUrl(webViewUrl);
            } else {
                activationWebView.goBack();
            }
        }
    }

    @Override
    protected void onClickX(){
        // On the payment and monitored screens, leaving asks for confirmation; any other screen,
        // or a null URL, abandons at once. The URL is logged in both branches.
        String url = activationWebView.getUrl();
        if (url !=null && (url.contains(PAYMENT_WEB_SCREEN) || url.contains(MONITORED_WEB_SCREEN))) {
            showExitDialog();
        }
        else {
            userAbandonedActivation();
        }

        logClickXEvent(url);

    }

    private void logClickXEvent(String url){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Analytics.logEvent(AnalyticsEvent.WebActivation_User_Exit_Setup,bundle);
    }

    /**
     * The primary button only dismisses the dialog, and the secondary button abandons activation.
     * The dialog is not cancelable, so the user must pick one of the two.
     */
    private void showExitDialog() {
        PageTemplateLayout layout = new PageTemplateLayout(this);

        layout.initLabelView(R.string.setup_incomplete, DisplayLevel.WARNING);
        layout.initHeadlineView(R.string.are_you_sure_you_want_to_exit, SsTextStyle.HEADLINE_TWO);
        layout.initBodyView(R.string.incomplete_steps_required_to_finish_setup);
        layout.initPrimaryActionButton(R.string.continue_setup, SsButtonStyle.PRIMARY);
        layout.initSecondaryActionButton(R.string.exit_setup, SsButtonStyle.TERTIARY);
        AlertDialog dialog = UiUtils.getCustomViewAlertDialog(this, (layout));

        layout.setActionButtonClickListeners( v -> {
            dialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.WebActivation_Dialog_Continue_Setup);
        }, v -> {
                    userAbandonedActivation();
                    Analytics.logEvent(AnalyticsEvent.WebActivation_Dialog_Exit_Setup_Click);
                });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * finish only schedules the close, so the events below still run. The feedback event, which
     * carries the user and current sid, is sent only when the remote flag is on.
     */
    private void userAbandonedActivation(){
        finish();
        Analytics.logEvent(AnalyticsEvent.Activation_Abandoned);
        if (mRemoteConfigs.getBoolean("activation_abandoned")) {
            FeedbackUtility.sendEvent(this, AnalyticsEvent.Activation_Abandoned.name(), getSsUser(), getCurrentSid());
        }

        switch (source) {
            case SOURCE_MENU:
                Analytics.logEvent(AnalyticsEvent.Menu_Activation_Abandoned);
                break;
            case SOURCE_SETTINGS:
                Analytics.logEvent(AnalyticsEvent.Settings_Activation_Abandoned);
                break;
            case SOURCE_QR:
                Analytics.logEvent(AnalyticsEvent.QRWebUrl_Activation_Abandoned);
                break;
            case SOURCE_MANUAL_BS_SETUP:
                Analytics.logEvent(AnalyticsEvent.BSSetup_Activation_Abandoned);
                break;
            case SOURCE_NOSYSTEM:
                Analytics.logEvent(AnalyticsEvent.NoSystem_Activation_Abandoned);
                break;
            case SOURCE_NEW_USER_SET_UP:
                Analytics.logEvent(AnalyticsEvent.NewUserWelcome_Activation_Abandoned);
                break;
            case SOURCE_NOLOCATIONS:
                Analytics.logEvent(AnalyticsEvent.NoLocation_Activation_Abandoned);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the serial in waiting and the WebView cache, including disk files, so the next
        // activation starts fresh.
        Utility.setSerialNumberInWaiting(null);
        activationWebView.clearCache(true);

        // The camera is released here only if the scanner dialog is still showing; a cancelled
        // dialog released it already.
        if (qrScannerDialog != null && qrScannerDialog.isShowing()){
            qrScannerUtility.stopPreview();
            qrScannerUtility.releaseResources();
        }
    }

    private void loadWebView() {
        // JavaScript and the bridge are set up before loadUrl, so page scripts can call the bridge
        // from the first load onward.
        JavaScriptInterface jsi = new JavaScriptInterface();
        // The bridge name normetraWebappEvents is what the webapp calls into.
        activationWebView.getSettings().setJavaScriptEnabled(true);
        activationWebView.addJavascriptInterface(jsi, "normetraWebappEvents");
        activationWebView.getSettings().setDomStorageEnabled(true);
        activationWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("mailto:")) {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } else if (url.startsWith("tel:")){
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else if (!url.contains(UrlUtils.Urls.WEBAPP_BASE_IP)) {
                        Utility.openUrlInBrowser(url, WebActivationActivity.this);
                    } else {
                        view.loadUrl(url);
                    }
                } catch (ActivityNotFoundException e) {
                    // No app handles this link on the device.
                    UiUtils.showErrorToasts(WebActivationActivity.this);
                }

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlNewString = request.getUrl().toString();
                return shouldOverrideUrlLoading(view, urlNewString);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, so the page is told about QR support again each
                // time.
                progressBar.setVisibility(View.GONE);
                notifyWebappQrScanningSupported();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The close button is hidden on the choose-plan screen and shown on every other
                // screen, or when the URL is empty.
                String currentUrl = view.getUrl();
                if (!TextUtils.isEmpty(currentUrl)) {
                    boolean isUserOnSetupFlow = currentUrl.contains(CHOOSE_PLAN_WEB_SCREEN);
                    showCloseButton(!isUserOnSetupFlow);
                } else {
                    showCloseButton(true);
                }
            }
        });
        activationWebView.loadUrl(webViewUrl);
    }

    private void notifyWebappQrScanningSupported() {
        // Two steps: the first script defines the event, and the callback runs only after that
        // script has run, so dispatching then finds the variable set. The page learns that
        // detail.features.qrCode is true.
        activationWebView.evaluateJavascript("var nativeSupport = new CustomEvent('hasNativeSupport', { detail: { features: { qrCode: true }}});",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        activationWebView.evaluateJavascript("window.dispatchEvent(nativeSupport);",  null);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED){
                launchQRCodeScannerDialog();
            } else
            {
                launchCameraPermissionDeniedDialog();
                Log.w(TAG, "Camera Permission Denied");
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int req, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(req, permission, grantResult);
        if (req == REQUEST_CODE_CAMERA_PERMISSION) {
            // An empty result array counts as a denial, like an explicit refusal.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                launchQRCodeScannerDialog();
            } else {
                launchCameraPermissionDeniedDialog();
                Log.w(TAG, "Camera Permission Denied");
            }
        }
    }

    /**
     * The positive button sends the user to the app settings to grant the camera. The negative
     * button tells the page to switch to manual serial entry.
     */
    private void launchCameraPermissionDeniedDialog(){
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
            .setTitle(R.string.activation_camera_permission_denied_dialog_title)
            .setMessage(R.string.activation_camera_permission_denied_dialog_body)
            .setPositiveButton(R.string.activation_camera_permission_denied_dialog_positive,
                (dialog, which) -> {
                    launchAppManager();
                    dialog.dismiss();
                })
            .setNegativeButton(R.string.activation_camera_permission_denied_dialog_negative,
                (dialog, which) -> {
                    navigateToManualEntry();
                    dialog.dismiss();
                })
            .setCancelable(true)
            .create());
    }

    private void launchAppManager() {
        // Opens this app's details page; the result comes back under the camera request code so
        // onActivityResult checks the permission again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA_PERMISSION);
    }

    private void navigateToManualEntry() {
        // Uses the same define-then-dispatch pattern as the QR support notice, here raising
        // nativeDeniedQRCodeCameraAccess.
        activationWebView.evaluateJavascript("var rerouteEvent = new CustomEvent('nativeDeniedQRCodeCameraAccess');",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        activationWebView.evaluateJavascript("window.dispatchEvent(rerouteEvent);",  null);
                    }
                });
    }

    private void goToActivationCompletion() {
        // The next screen is chosen in this order: self-monitoring goes first; otherwise, above
        // API 23, the region check picks the monitoring-contact screen or the completion screen;
        // otherwise it is always the completion screen. For example, on API 23 the completion
        // screen shows even where the region check would pick the monitoring-contact screen.
        boolean isRegionSpecificInfoNeeded = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;

        String isoCountryCode = getSsUser().getCountry().name();
        boolean shouldDisplayNewMonitoringCenterNumber = RegionUtility.shouldDisplayNewMonitoringCenterNumber(isoCountryCode);

        Intent completeIntent;
        if (showSelfMonitoringFlow) {
            // the user chose to self-monitor, so continue with the app controls setup
            completeIntent = AppControlSetupActivity.create(this);
        } else if (isRegionSpecificInfoNeeded) {
            completeIntent = shouldDisplayNewMonitoringCenterNumber
                    ? SaveMonitoringContactActivity.create(this)
                    :ActivationCompleteActivity.create(this);
        } else {
            completeIntent = ActivationCompleteActivity.create(this);
        }

        startActivity(completeIntent);

        if (testVariationName != null) {
            // The variation is stored with a seconds timestamp under the new sid. The event name
            // adds a suffix, so variation B gives B_Complete.
            ActivationVariation variation = new ActivationVariation(testVariationName, System.currentTimeMillis() / 1000);
            FeedbackUtility.storeActivationVariationForFeedback(this, activationSid, variation);
            String variationActivationComplete = testVariationName + "_Complete";

            if (mRemoteConfigs.getBoolean("a_b_test_complete")) {
                FeedbackUtility.sendEvent(this, variationActivationComplete, null, null);
            }

            Log.i("Survey", "sending event " + variationActivationComplete);

        }

        if (mRemoteConfigs.getBoolean("activation_completed")) {
            FeedbackUtility.sendEvent(this, AnalyticsEvent.Activation_Completed.name(), null, null);
        }

        Bundle bundle = new Bundle();
        // M2 carries the plan sku, which is empty if the page never sent one. A cohort matching
        // none of the cases leaves Activation_Outcome unset.
        bundle.putString("M2", planSku);

        switch(cohortResponse) {
            case NO_ORDER:
                bundle.putString("Activation_Outcome", "Did not order a plan");
                break;
            case MONITORING:
                bundle.putString("Activation_Outcome", "Ordered Standard");
                break;
            case INTERACTIVE:
                bundle.putString("Activation_Outcome", "Ordered Interactive");
                break;
            case RETAIL:
                bundle.putString("Activation_Outcome", "Retail");
                break;
        }

        Analytics.logEvent(AnalyticsEvent.Activation_Completed, bundle);

        switch (source) {
            case SOURCE_MENU:
                Analytics.logEvent(AnalyticsEvent.Menu_Activation_Completed);
                break;
            case SOURCE_SETTINGS:
                Analytics.logEvent(AnalyticsEvent.Settings_Activation_Completed);
                break;
            case SOURCE_QR:
                Analytics.logEvent(AnalyticsEvent.QRWebUrl_Activation_Completed);
                break;
            case SOURCE_MANUAL_BS_SETUP:
                Analytics.logEvent(AnalyticsEvent.BSSetup_Activation_Completed);
                break;
            case SOURCE_NOSYSTEM:
                Analytics.logEvent(AnalyticsEvent.NoSystem_Activation_Completed);
                break;
            case SOURCE_NEW_USER_SET_UP:
                Analytics.logEvent(AnalyticsEvent.NewUserWelcome_Activation_Completed);
                break;
            case SOURCE_NOLOCATIONS:
                Analytics.logEvent(AnalyticsEvent.NoLocation_Activation_Completed);
                break;
        }

        // Closes this activity after the next screen has been started and all events are logged.
        finish();
    }

    /**
     * Its methods are called by page scripts through the bridge on a WebView background thread,
     * not the UI thread; for that reason the scanner dialog is built inside runOnUiThread.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void activationCompleteInfo(String jsonData) {
            //jsonData includes the cohort, the new sid, the plan sku and the self-monitoring flag
            if (jsonData != null) {
                // The cohort, sid and sku reach the fields only after all four values are parsed.
                // The self-monitoring flag is written straight to its field.
                JsonObject activationCompleteInfoJsonObject = (JsonObject) JsonParser.parseString(jsonData);

                String activationCohort = activationCompleteInfoJsonObject
                      .get(getString(R.string.ACTIVATION_COMPLETE_COHORT))
                      .getAsString();

                String newSid = activationCompleteInfoJsonObject
                      .get(getString(R.string.ACTIVATION_COMPLETE_SID))
                      .getAsString();

                String paymentSkuOrder = activationCompleteInfoJsonObject
                    .get(getString(R.string.ACTIVATION_COMPLETE_PLANSKU))
                    .getAsString();

                showSelfMonitoringFlow = activationCompleteInfoJsonObject
                    .get(getString(R.string.ACTIVATION_SHOW_SELF_MONITORING_FLOW))
                    .getAsBoolean();

                cohortResponse = activationCohort;
                activationSid = newSid;
                planSku = paymentSkuOrder;

                Log.i(TAG, "Switching to sid " + activationSid);

                // Makes the new location current and refreshes the user repository, so screens
                // opened after completion see it.
                setCurrentSid(activationSid);
                KoinJavaComponent.<UserRepository>get(UserRepository.class).refreshFuture();
            }
            // Completion runs even when jsonData is null; the defaults then apply: no-order
            // cohort, empty sku and the flag as it stands.
            goToActivationCompletion();
        }

        @JavascriptInterface
        public void variationName(String s) {
            // Kept until completion, where it tags the stored variation and the feedback event.
            testVariationName = s;
            Log.i(TAG, "Variation Name = " + s);
        }

        @JavascriptInterface
        public void webAppTokenError(String errorMessage) {
            // Ends the session the same way the timeout in onResume does; errorMessage is not
            // used.
            finish();
            Toast.makeText(activationWebView.getContext(), "Session Expired", Toast.LENGTH_SHORT).show();
        }

        //Receives Event from WebApp to allow App's Use of the Camera's QRCode Scanner
        @JavascriptInterface
        public void launchNativeQRCodeScanner(String empty){
            Log.d(TAG, "launchNativeQRCodeScanner");
            // The argument is ignored; the permission check either opens the scanner or asks for
            // the camera.
            requestCameraPermission();
        }

        @JavascriptInterface
        public void disableAppQRCodeScanner(String empty){
            Log.d(TAG, "disableAppQRCodeScanner");
            // Does nothing unless both the scanner and its dialog exist; otherwise it stops the
            // camera, frees it and closes the dialog.
            if (qrScannerUtility != null && qrScannerDialog != null) {
                qrScannerUtility.stopPreview();
                qrScannerUtility.releaseResources();
                qrScannerDialog.dismiss();
            }
        }
    }

    private void requestCameraPermission(){
        // If the camera is already granted, the dialog opens directly; otherwise the system
        // prompt's answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchQRCodeScannerDialog();
        } else { // permission not granted yet
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeForJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by later steps are not doubled
        // again. For example, it's becomes it\'s and a\b becomes a\\b. A null value comes back
        // null.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void launchQRCodeScannerDialog() { // on UI Thread
        runOnUiThread(() -> {
            // Each launch gets a new 100-pixel-high surface, and any dialog still showing is torn
            // down first so only one scanner holds the camera.
            surfaceView = new SurfaceView(WebActivationActivity.this);
            surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            if (qrScannerDialog != null && qrScannerDialog.isShowing()) {
                qrScannerUtility.stopPreview();
                qrScannerUtility.releaseResources();
                qrScannerDialog.dismiss();
            }
            qrScannerDialog = UiUtils.getCustomViewAlertDialog(this, surfaceView);


            // Cancelling with Back or an outside tap frees the camera. Closing through
            // disableAppQRCodeScanner frees it there instead.
            qrScannerDialog.setOnCancelListener((dialogInterface)->{
                qrScannerUtility.stopPreview();
                qrScannerUtility.releaseResources();
            });
            UiUtils.showAndStyleDialog(qrScannerDialog);

            // Each scanned serial is escaped into a single-quoted literal and sent as
            // nativeQrcodeScannedSerial with detail.serial, using the same define-then-dispatch
            // pattern. The dialog stays open after a scan.
            qrScannerUtility = new QRScannerUtility(this, surfaceView, (serial) -> {
                String formatStr = "var event = new CustomEvent('nativeQrcodeScannedSerial', { detail: { serial: '%s' } });";
                String js = String.format(formatStr, escapeForJsString(serial));

                activationWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        activationWebView.evaluateJavascript("window.dispatchEvent(event);",  null);
                    }
                });
            });

            // The surface may be created after the dialog shows. Whichever of created or changed
            // fires first starts the preview and removes the callback, so startPreview runs once
            // per surface.
            SurfaceHolder.Callback cb = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    surfaceView.getHolder().removeCallback(this);
                    qrScannerUtility.startPreview();
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    surfaceView.getHolder().removeCallback(this);
                    qrScannerUtility.startPreview();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                }
            };
            surfaceView.getHolder().addCallback(cb);


        });
    }

    @Override
    public String getToolbarTitle() {
        return "Activation";
    }

}
