/*
 * Shows the screen that asks a user to confirm a new device by email, and reacts to the result of
 * that check. Login details arrive as intent extras written by createNew and read in init, then go
 * to a presenter created right after. The presenter is restarted on each resume and reports back
 * through the three listener callbacks, which store tokens, open the dashboard or return to login.
 * One button opens a chooser of installed email apps, built from mailto handlers plus one
 * launcher-only package; the other asks the presenter to resend the email.
 */
package com.normetra.mobile.views.new_device_login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.LoginActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

public class NewDeviceLoginActivity extends AppCompatActivity implements NewDeviceLoginListener {
    @BindView(R.id.info_text_2) protected TextView emailVerificationMessage;
    @BindView(R.id.customer_support_phone_number) protected TextView customerSupportPhoneNumberBtn;

    private final String TAG = getClass().getName();
    private String userEmail;
    private String mfaToken;
    private String oobCode;
    /**
     * Read from the intent, defaulting to 1 when the extra is missing, and passed to the
     * presenter.
     */
    private int mfaInterval;

    private NewDeviceLoginPresenter presenter;

    public static Intent createNew(Context context, String userEmail, String mfaToken, String oobCode, int mfaInterval) {
        Intent intent = new Intent(context, NewDeviceLoginActivity.class);
        // Extra keys are string resources; init reads them with the same keys, so both sides must
        // stay in step.
        intent.putExtra(context.getString(R.string.EXTRA_EMAIL_ADDRESS), userEmail);
        intent.putExtra(context.getString(R.string.MFA_TOKEN), mfaToken);
        intent.putExtra(context.getString(R.string.MFA_OOB_CODE), oobCode);
        intent.putExtra(context.getString(R.string.MFA_INTERVAL), mfaInterval);
        return intent;
    }

    /**
     * When the "Open Email App" button is pressed,
     * identify the email applications if possible
     * then let the user launch one, otherwise display the appropriate error messages
     */
    @OnClick(R.id.check_my_email_btn)
    @SuppressWarnings("unused")
    protected void openEmailClient() {
        // Display the list of email applications from the devices
        List<String> listLabel = new ArrayList<>(); // Human-friendly name shown to the user
        List<String> listPackageName = new ArrayList<>(); // App's package name in the manifest

        PackageManager packageManager = getPackageManager();
        // Both lists are filled in step, so a dialog item index selects the matching package.
        retrieveEmailApplicationInfo(packageManager, listLabel, listPackageName);

        displayEmailApplicationChooserDialog(packageManager, listLabel, listPackageName);
    }

    private void retrieveEmailApplicationInfo(PackageManager packageManager,
                                              final List<String> listLabel,
                                              final List<String> listPackageName) {

        // The mailto address only makes the query match email handlers; no intent is started with
        // it.
        Intent dummyMailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","user@mail.example", null));

        boolean aolFound = false;
        List<ResolveInfo> listResolveInfo = packageManager.queryIntentActivities(dummyMailIntent, 0);
        if (!listResolveInfo.isEmpty()) {

            for (ResolveInfo resolveInfo : listResolveInfo) {

                String packageName = resolveInfo.activityInfo.packageName;
                boolean packageNameFound = false;

                // Several activities of one app can handle mailto, so a package already listed is
                // skipped.
                for (String listAddedPackageName : listPackageName) {
                    if (packageName.equals(listAddedPackageName)) {
                        packageNameFound = true;
                        break;
                    }
                }
                if (!packageNameFound) {
                    // getApplicationInfo throws before either add runs, so an unknown package
                    // leaves both lists unchanged and aligned.
                    try {
                        // Add the email app
                        listLabel.add(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString());
                        listPackageName.add(packageName);

                        if (packageName.equals("com.aol.mobile.aolapp")) {
                            aolFound = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // When the hard-coded package did not answer the mailto query, it is looked for among
        // launcher activities instead.
        if (!aolFound) {

            retrieveAOLApplicationInfo(packageManager, listLabel, listPackageName);
        }
    }

    private void retrieveAOLApplicationInfo(PackageManager packageManager,
                                            final List<String> listLabel,
                                            final List<String> listPackageName) {

        // Lists every launcher activity; only the entry for the hard-coded package is kept, and
        // the loop stops once it is added.
        Intent intentToLaunchAol = new Intent(Intent.ACTION_MAIN, null);
        intentToLaunchAol.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> listResolveInfo = packageManager.queryIntentActivities(intentToLaunchAol, 0);
        for (ResolveInfo resolveInfo : listResolveInfo) {
            if (resolveInfo.activityInfo.packageName.equals("com.aol.mobile.aolapp")) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Add the email app
                try {
                    listLabel.add(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString());
                    listPackageName.add(packageName);

                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void displayEmailApplicationChooserDialog(final PackageManager packageManager,
                                                      final List<String> listLabel,
                                                      final List<String> listPackageName) {
        AlertDialog.Builder alertDialogBuilder = UiUtils.getDialogBuilder(this);

        // An ActivityNotFoundException thrown while building or showing the dialog becomes an
        // error toast.
        try {
            AlertDialog alertDialog;

            // An empty package list means no email app was found, which shows an information
            // dialog with one OK button instead of a chooser.
            if (!listPackageName.isEmpty()) {
                alertDialogBuilder.setTitle(R.string.email_client_dialog_title);
                alertDialogBuilder.setItems(listLabel.toArray(new String[0]), (dialog, which) -> {

                    // which is the tapped row and indexes the package list filled alongside the
                    // labels; a package without a launch intent gets an error toast.
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(listPackageName.get(which));
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    } else {
                        UiUtils.showErrorToasts(this);
                    }
                    dialog.dismiss();
                });

                alertDialog = alertDialogBuilder.create();
            } else {

                alertDialogBuilder.setTitle(R.string.no_email_client_title);
                alertDialogBuilder.setMessage(R.string.no_email_client_message);
                alertDialog = alertDialogBuilder.create();
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.ok),
                        (dialog, which) -> dialog.dismiss());
            }
            UiUtils.showAndStyleDialog(alertDialog);
        } catch(ActivityNotFoundException e) {
            UiUtils.showErrorToasts(this);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.resend_email_btn)
    protected void resendEmail() {
        presenter.postMFAChallenge();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_device);
        ButterKnife.bind(this);

        // init must run before the presenter is built, because it fills the OOB code, token and
        // interval the presenter receives.
        init(getIntent());
        presenter = new NewDeviceLoginPresenter(this, getApplicationContext(), oobCode, mfaToken, mfaInterval);
        Analytics.init(this);
        Analytics.logEvent(AnalyticsEvent.New_Device_Login_Viewed);
    }

    /**
     * Populates the page with the user email
     */
    private void init(Intent intent) {
        setCustomSupportPhoneNumber();

        mfaToken = intent.getStringExtra(getString(R.string.MFA_TOKEN));
        oobCode = intent.getStringExtra(getString(R.string.MFA_OOB_CODE));
        mfaInterval = intent.getIntExtra(getString(R.string.MFA_INTERVAL), 1);

        userEmail = intent.getStringExtra(getString(R.string.EXTRA_EMAIL_ADDRESS));
        // The message is shown when at least one of email, token or code is non-empty; the login
        // screen opens only when all three are empty.
        if(!TextUtils.isEmpty(userEmail) || !TextUtils.isEmpty(mfaToken) || !TextUtils.isEmpty(oobCode)) {
            emailVerificationMessage.setText(Html.fromHtml(getString(R.string.new_device_email_verification_body, userEmail)));
        }else {
            goToLoginPage();
        }
    }

    /**
     * Customer support phone number
     */
    private void setCustomSupportPhoneNumber() {
        // Only the number inside the text is linked, and tapping it calls customer support.
        UiUtils.addLinkedText(this, customerSupportPhoneNumberBtn,
                getString(R.string.call_us_at, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER), Vars.CUSTOMER_SUPPORT_PHONE_NUMBER,
                v -> Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT));
    }

    private void goToLoginPage() {
        startActivity(LoginActivity.createNew(this));
    }

    @Override
    public void onDeviceSuccessfullyVerified(String jsonResponse) {
        // Saves the email read in init together with the tokens from the response; it does not
        // navigate.
        Utility.storeUserEmail(this, userEmail);
        Utility.storeTokens(this, jsonResponse);
    }

    @Override
    public void onDeviceVerificationFailed(String reason) {
        goToLoginPage();

        // The failure reason goes out as an analytics parameter after the login screen is started.
        Bundle bundle = new Bundle();
        bundle.putString("New_Device_Fail_Reason", reason);
        Analytics.logEvent(AnalyticsEvent.New_Device_Login_Failure, bundle);
    }

    @Override
    public void onAuthChecked() {
        // finish removes this screen, so going back from the dashboard does not return here.
        startActivity(DashboardActivity.createNew(this));
        Analytics.logEvent(AnalyticsEvent.New_Device_Login_Success);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // clearHandlers runs before mfaChallengeGetToken on every resume, including after onPause
        // scheduled a stop.
        presenter.clearHandlers();
        presenter.mfaChallengeGetToken();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // No stop is scheduled when the activity is finishing.
        if (!isFinishing()) {
            presenter.scheduleStopPollingHandler();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Handlers are cleared after the default back handling.
        presenter.clearHandlers();
    }
}
