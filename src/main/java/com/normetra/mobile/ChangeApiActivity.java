/*
 * Lets a user point the app at different server bases while it runs. onCreate loads the current
 * values from the static fields of Vars into five text fields. The three preset buttons overwrite
 * only those text fields, and nothing in Vars changes until changeApi runs. changeApi copies the
 * fields back into Vars, derives the two versioned URLs, saves the five values through
 * DebugUtilities, and returns to LoginActivity.
 */
package com.normetra.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.utils.DebugUtilities;

public class ChangeApiActivity extends AppCompatActivity {

    @BindView(R.id.button_stage)
    protected Button btnStage;

    @BindView(R.id.button_qa)
    protected Button btnQa;

    @BindView(R.id.button_prod)
    protected Button btnProd;

    @BindView(R.id.yoda_ip_text)
    protected EditText yodaIPText;

    @BindView(R.id.tep_ip_text)
    protected EditText tepIPText;

    @BindView(R.id.webapp_ip_text)
    protected EditText webappIPText;

    @BindView(R.id.front_ip_text)
    protected EditText frontIPText;

    @BindView(R.id.server_prefix_text)
    protected EditText sarlaccPrefixText;

    /**
     * Stage preset values; the QA group below has the same four-part layout, while the prod preset
     * passes its values as literals.
     */
    private final String STG_YODA = "https://api.stg.homeguard.example";
    private final String STG_TEP = "https://media.stg.homeguard.example";
    private final String STG_WEBAPP = "https://webapp-prd-api.stg.homeguard.example";
    private final String STG_FRONT = "https://stg.homeguard.example";

    private final String QA_YODA = "https://api.qa.homeguard.example";
    private final String QA_TEP = "https://media.qa.homeguard.example";
    private final String QA_WEBAPP = "https://bb8.dev.homeguard.example";
    private final String QA_FRONT = "https://qa.homeguard.example";

    /**
     * Prefix values that the matching preset writes into sarlaccPrefixText; changeApi later stores
     * the field's text in Vars.SARLACC_PREFIX.
     */
    private final String PROD_PREFIX = "";
    private final String QA_PREFIX = "qa";
    private final String STG_PREFIX = "stg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_api);
        ButterKnife.bind(this);
        // The fields start with the values currently in use, so applying without any edits writes
        // the same values back.
        yodaIPText.setText(Vars.API_BASE_IP);
        tepIPText.setText(Vars.MEDIA_BASE_IP);
        webappIPText.setText(Vars.WEBAPP_BASE_IP);
        frontIPText.setText(Vars.FRONT_SITE_BASE_IP);
        sarlaccPrefixText.setText(Vars.SARLACC_PREFIX);
    }

    @OnClick(R.id.button_prod)
    protected void onClickProdPreset() {
        // A preset only fills the text fields; the user still has to press the apply button before
        // any of it takes effect.
        yodaIPText.setText("https://api.homeguard.example");
        tepIPText.setText("https://media.homeguard.example");
        webappIPText.setText("https://webapp.homeguard.example");
        frontIPText.setText("https://homeguard.example");
        sarlaccPrefixText.setText(PROD_PREFIX);
    }

    @OnClick(R.id.button_stage)
    protected void onClickStgPreset() {
        yodaIPText.setText(STG_YODA);
        tepIPText.setText(STG_TEP);
        webappIPText.setText(STG_WEBAPP);
        frontIPText.setText(STG_FRONT);
        sarlaccPrefixText.setText(STG_PREFIX);
    }

    @OnClick(R.id.button_qa)
    protected void onClickQaPreset() {
        yodaIPText.setText(QA_YODA);
        tepIPText.setText(QA_TEP);
        webappIPText.setText(QA_WEBAPP);
        frontIPText.setText(QA_FRONT);
        sarlaccPrefixText.setText(QA_PREFIX);
    }

    @OnClick(R.id.change_api)
    public void changeApi() {
        // Only the API and media bases get a derived URL, made by appending "/v1" (base X becomes
        // X/v1). The text is taken as typed, with no trimming or checks.
        Vars.API_BASE_IP = this.yodaIPText.getText().toString();
        Vars.API_BASE_URL = Vars.API_BASE_IP + "/v1";
        Vars.MEDIA_BASE_IP = this.tepIPText.getText().toString();
        Vars.MEDIA_BASE_URL = Vars.MEDIA_BASE_IP + "/v1";
        Vars.WEBAPP_BASE_IP = this.webappIPText.getText().toString();
        Vars.FRONT_SITE_BASE_IP = this.frontIPText.getText().toString();
        Vars.SARLACC_PREFIX = this.sarlaccPrefixText.getText().toString();
        // Vars is updated before saving, and the values are passed in the order API, media,
        // webapp, front, prefix, which storeIPs must expect.
        DebugUtilities.storeIPs(this.getBaseContext(),
                Vars.API_BASE_IP,
                Vars.MEDIA_BASE_IP,
                Vars.WEBAPP_BASE_IP,
                Vars.FRONT_SITE_BASE_IP,
                Vars.SARLACC_PREFIX
                );

        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing LoginActivity in the
        // task, this one included, so the user logs in again against the new servers; this method
        // never calls finish itself.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
