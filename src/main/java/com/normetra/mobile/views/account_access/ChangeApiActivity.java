/*
 * Lets a user point the app at another backend environment by editing base addresses in text
 * fields, which onCreate prefills from the current static values in UrlUtils.Urls. The prod, stage
 * and QA buttons only overwrite the fields and stage a sign-in client id and domain in two local
 * fields; stage and QA also open a test-server picker that can rewrite the webapp and MFA fields.
 * Nothing global changes until the set button runs changeApi. That method copies every field into
 * UrlUtils.Urls and Vars, derives the /v1 URLs, persists the values through APIEnvironmentUtility
 * and opens the login landing screen.
 */
package com.normetra.mobile.views.account_access;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.APIEnvironmentUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.login.auth0.LoginLandingActivity;

/**
 * Allows the user to change the API/socketlink base to the provided IP. After applying the change,
 * the user is sent back to the login view. This is for changing between prod, stage, and qa.
 */
public class ChangeApiActivity extends AppCompatActivity {

    /**
     * View components.
     */
    @BindView(R.id.yoda_ip_text)
    protected EditText yodaIPText;

    @BindView(R.id.socketlink_ip_text)
    protected EditText socketlinkIPText;

    @BindView(R.id.apphub_ip_text)
    protected EditText apphubIPText;

    @BindView(R.id.mediator_ip_text)
    protected EditText mediatorIPText;

    @BindView(R.id.tep_ip_text)
    protected EditText tepIPText;

    @BindView(R.id.front_ip_text)
    protected EditText frontIPText;

    @BindView(R.id.webapp_ip_text)
    protected EditText webappIPText;

    /**
     * Holds the value for UrlUtils.Urls.SARLACC_PREFIX; the prod preset writes an empty prefix,
     * while stage and QA write short names.
     */
    @BindView(R.id.server_prefix_text)
    protected EditText sarlaccPrefixText;

    @BindView(R.id.mfa_base_ip)
    protected EditText mfaBaseIPText;

    /**
     * Staged sign-in values: presets replace them, but Vars sees them only when changeApi runs, so
     * leaving without tapping set keeps the old ones.
     */
    private String localAuth0ClientIdHolder;

    private String localAuth0DomainHolder;

    @BindView(R.id.button_stage)
    protected Button btnStage;

    @BindView(R.id.button_qa)
    protected Button btnQa;

    @BindView(R.id.button_prod)
    protected Button btnProd;

    // prod
    private final String PROD_PREFIX = "";

    // stage
    private final String STG_YODA = "https://api.stg.acme-alarm.example";
    private final String STG_SOCKETLINK = "wss://socketlink.stg.aser.acme-alarm.example";
    private final String STG_APP_HUB = "https://app-hub.stg.aser.acme-alarm.example";
    private final String STG_MEDIATOR = "https://mediator.stg.cam.acme-alarm.example";
    private final String STG_TEP = "https://media.stg.acme-alarm.example";
    private final String STG_WEBAPP = "https://webapp-prd-api.stg.acme-alarm.example";
    private final String STG_FRONT = "https://stg.acme-alarm.example";
    private final String STG_AUTH0_DOMAIN = "stg.auth.acme-alarm.example";
    private final String STG_MFA_BASE_IP = "https://mfa.stg.acme-alarm.example";

    private final String STG_PREFIX = "stg";

    // qa
    private final String QA_YODA = "https://api.qa.acme-alarm.example";
    private final String QA_SOCKETLINK = "wss://socketlink.qa.aser.acme-alarm.example";
    private final String QA_TEP = "https://media.qa.acme-alarm.example";
    /**
     * Also the template for the test-server picker, which inserts a server name after the "//". It
     * equals QA_MFA_BASE_IP, which lets the picker recognise an MFA field that still holds the QA
     * preset.
     */
    private final String QA_WEBAPP = "https://bb8.dev.acme-alarm.example";
    private final String QA_FRONT = "https://qa.acme-alarm.example";
    private final String QA_APP_HUB = "https://app-hub.qa.aser.acme-alarm.example";
    private final String QA_MEDIATOR = "https://mediator.qa.cam.acme-alarm.example";
    private final String QA_AUTH0_DOMAIN = "qa.auth.acme-alarm.example";
    private final String QA_MFA_BASE_IP = "https://bb8.dev.acme-alarm.example";

    private final  String QA_PREFIX = "qa";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_api);

        // Bind view.
        ButterKnife.bind(this);

        // Prefill from the live values, so opening the screen and applying at once keeps the
        // current environment.
        yodaIPText.setText(UrlUtils.Urls.API_BASE_IP);
        socketlinkIPText.setText(UrlUtils.Urls.SOCKETLINK_BASE_IP);
        apphubIPText.setText(UrlUtils.Urls.APP_HUB_API_BASE_IP);
        mediatorIPText.setText(UrlUtils.Urls.MEDIATOR_API_BASE_IP);
        tepIPText.setText(UrlUtils.Urls.MEDIA_BASE_IP);
        webappIPText.setText(UrlUtils.Urls.WEBAPP_BASE_IP);
        frontIPText.setText(UrlUtils.Urls.FRONT_SITE_BASE_IP);
        sarlaccPrefixText.setText(UrlUtils.Urls.SARLACC_PREFIX);
        mfaBaseIPText.setText(UrlUtils.Urls.MFA_BASE_IP);

        // Seed the staged sign-in values from Vars as well; without this, applying with no preset
        // would write nulls into Vars.
        localAuth0ClientIdHolder = Vars.AUTH0_CLIENT_ID;
        localAuth0DomainHolder = Vars.AUTH0_DOMAIN;
    }

    @OnClick(R.id.button_prod)
    protected void onClickProdPreset() {
        // Prod opens no picker, and its client id and domain both come from string resources,
        // whereas stage and QA take the domain from a constant.
        yodaIPText.setText("https://api.acme-alarm.example");
        socketlinkIPText.setText("wss://socketlink.prd.aser.acme-alarm.example");
        apphubIPText.setText("https://app-hub.prd.aser.acme-alarm.example");
        mediatorIPText.setText("https://mediator.prd.cam.acme-alarm.example");
        tepIPText.setText("https://media.acme-alarm.example");
        webappIPText.setText("https://webapp.acme-alarm.example");
        frontIPText.setText("https://acme-alarm.example");
        sarlaccPrefixText.setText(PROD_PREFIX);
        mfaBaseIPText.setText("https://mfa.acme-alarm.example");

        localAuth0ClientIdHolder = this.getString(R.string.prod_auth0_client_id);
        localAuth0DomainHolder = this.getString(R.string.com_auth0_domain);
    }

    @OnClick(R.id.button_stage)
    protected void onClickStgPreset() {
        yodaIPText.setText(STG_YODA);
        apphubIPText.setText(STG_APP_HUB);
        mediatorIPText.setText(STG_MEDIATOR);
        socketlinkIPText.setText(STG_SOCKETLINK);
        tepIPText.setText(STG_TEP);
        webappIPText.setText(STG_WEBAPP);
        frontIPText.setText(STG_FRONT);
        sarlaccPrefixText.setText(STG_PREFIX);
        mfaBaseIPText.setText(STG_MFA_BASE_IP);
        // The dialog is shown without waiting, so the lines below run before any choice is made
        // and are not changed by it.
        launchWebAppTestServerSelector();

        localAuth0ClientIdHolder = this.getString(R.string.stg_auth0_client_id);
        localAuth0DomainHolder = STG_AUTH0_DOMAIN;
    }

    @OnClick(R.id.button_qa)
    protected void onClickQaPreset() {
        yodaIPText.setText(QA_YODA);
        apphubIPText.setText(QA_APP_HUB);
        mediatorIPText.setText(QA_MEDIATOR);
        socketlinkIPText.setText(QA_SOCKETLINK);
        tepIPText.setText(QA_TEP);
        webappIPText.setText(QA_WEBAPP);
        frontIPText.setText(QA_FRONT);
        sarlaccPrefixText.setText(QA_PREFIX);
        mfaBaseIPText.setText(QA_MFA_BASE_IP);
        // Here the MFA field has just been set to a value equal to QA_WEBAPP, so the picker's
        // equality check matches.
        launchWebAppTestServerSelector();

        localAuth0ClientIdHolder = this.getString(R.string.qa_auth0_client_id);
        localAuth0DomainHolder = QA_AUTH0_DOMAIN;
    }

    /**
     * Each base address is assigned before its /v1 URL is built from it. Field text is taken as
     * typed, so an empty field is stored as an empty string.
     */
    @OnClick(R.id.set_ips_button)
    public void changeApi() {
        // Set the API and socketlink base ips to the text field values.
        UrlUtils.Urls.API_BASE_IP = yodaIPText.getText().toString();
        // Only the API, app hub, mediator and media bases get a derived /v1 URL; the other fields
        // are stored exactly as entered.
        UrlUtils.Urls.API_BASE_URL = UrlUtils.Urls.API_BASE_IP + "/v1";
        UrlUtils.Urls.SOCKETLINK_BASE_IP = socketlinkIPText.getText().toString();
        UrlUtils.Urls.APP_HUB_API_BASE_IP = apphubIPText.getText().toString();
        UrlUtils.Urls.APP_HUB_API_BASE_URL = UrlUtils.Urls.APP_HUB_API_BASE_IP + "/v1";
        UrlUtils.Urls.MEDIATOR_API_BASE_IP = mediatorIPText.getText().toString();
        UrlUtils.Urls.MEDIATOR_API_BASE_URL = UrlUtils.Urls.MEDIATOR_API_BASE_IP + "/v1";
        UrlUtils.Urls.MEDIA_BASE_IP = tepIPText.getText().toString();
        UrlUtils.Urls.MEDIA_BASE_URL = UrlUtils.Urls.MEDIA_BASE_IP + "/v1";
        UrlUtils.Urls.WEBAPP_BASE_IP = webappIPText.getText().toString();
        UrlUtils.Urls.FRONT_SITE_BASE_IP = frontIPText.getText().toString();
        UrlUtils.Urls.SARLACC_PREFIX = sarlaccPrefixText.getText().toString();
        UrlUtils.Urls.MFA_BASE_IP = mfaBaseIPText.getText().toString();

        // Vars is updated before the store call below, which takes these values back as arguments
        // along with two addresses that are read from APIEnvironmentUtility and cannot be edited
        // here.
        Vars.AUTH0_CLIENT_ID = localAuth0ClientIdHolder;
        Vars.AUTH0_DOMAIN = localAuth0DomainHolder;

        // Store the updated IPs.
        APIEnvironmentUtility.storeIPs(
                this.getBaseContext(),
                UrlUtils.Urls.API_BASE_IP,
                UrlUtils.Urls.SOCKETLINK_BASE_IP,
                UrlUtils.Urls.APP_HUB_API_BASE_IP,
                UrlUtils.Urls.MEDIATOR_API_BASE_IP,
                UrlUtils.Urls.MEDIA_BASE_IP,
                UrlUtils.Urls.WEBAPP_BASE_IP,
                APIEnvironmentUtility.getJanusAppIp(this),
                UrlUtils.Urls.FRONT_SITE_BASE_IP,
                UrlUtils.Urls.SARLACC_PREFIX,
                Vars.AUTH0_CLIENT_ID,
                Vars.AUTH0_DOMAIN,
                UrlUtils.Urls.MFA_BASE_IP,
                APIEnvironmentUtility.getTelegramIp(this)
        );
        // The sign-in's Auth0 (di/AuthModuleKt) is built from the environment at each use, so it
        // needs no re-initialisation here.

        // Launch the login activity.
        final Intent intent = getLoginIntent();
        // With CLEAR_TOP, if the landing activity is already in the task, everything above it,
        // this screen included, is finished and it comes forward; otherwise a new instance starts
        // on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void launchWebAppTestServerSelector() {
        // The dialog's which argument is an index into this array; for example, the third row
        // gives "test3".
        final String[] servers = new String[]{"test1", "test2", "test3", "test4", "test5", "test6"};
        AlertDialog.Builder builder = UiUtils.getDialogBuilder(this);
        builder.setTitle("Pick Test Server")
                .setItems(servers, (dialog, which) -> {
                    String bb8TestingServer = servers[which];
                    String bb8TestingUrl = QA_WEBAPP;
                    // Splitting at "//" gives the scheme with its colon and then the host part.
                    // Rebuilding puts the server name and a dot before the host, so choosing
                    // "test3" yields the scheme, "//", "test3." and then the original host. Only
                    // the first two parts are used, so the template must contain a single "//".
                    String[] bb8TestingUrlParts = bb8TestingUrl.split("//");
                    String bb8TestingUrlChunk = bb8TestingUrlParts[0] + "//" + bb8TestingServer + "." + bb8TestingUrlParts[1];

                    webappIPText.setText(bb8TestingUrlChunk);
                    // The MFA field is rewritten only while it still holds the plain QA_WEBAPP
                    // value, so a hand-edited or stage MFA address survives the pick.
                    if (mfaBaseIPText.getText().toString().equals(QA_WEBAPP)) {
                        mfaBaseIPText.setText(bb8TestingUrlChunk);
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private Intent getLoginIntent() {
        // The Auth0 landing is the sign-in; the older password LoginActivity is not built.
        return new Intent(this, LoginLandingActivity.class);
    }
}
