/*
 * Runs the create-account flow as three screens inside one activity. The email check comes first,
 * followed by either the login screen for an existing account or the password screen for a new
 * one. Both paths end by opening the dashboard and finishing this activity. onCreate binds the
 * views before initScreens wires the listeners and applies an optional prefilled email from the
 * intent.
 */
package com.normetra.mobile.views.account_access;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class CreateAccountActivity extends SSFlowTemplateBaseActivity {
  @BindView(R.id.check_email_view)
  protected CheckEmailView checkEmailView;
  @BindView(R.id.log_in_existing_account)
  protected LogInExistingAccountView logInExistingAccountView;
  @BindView(R.id.create_password_view)
  protected CreatePasswordView createPasswordView;

  /**
   * The extra's key is a string resource, and initScreens reads the value back with the same
   * resource.
   */
  public static Intent create(Context context, String emailAddress) {
    Intent intent = new Intent(context, CreateAccountActivity.class);
    intent.putExtra(context.getString(R.string.EXTRA_EMAIL_ADDRESS), emailAddress);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_create_account);
    ButterKnife.bind(this);

    initScreens();

    setCurrentScreen(checkEmailView);
    Analytics.logEvent(AnalyticsEvent.Create_Account_Viewed);
  }

  private void initScreens() {
    if (getIntent() != null) {
      String emailAddress = getIntent().getStringExtra(getString(R.string.EXTRA_EMAIL_ADDRESS));
      checkEmailView.initWithEmail(emailAddress);
    }

    // Each branch hides the keyboard and gives the next screen the email before moving to it.
    checkEmailView.setOnCheckCompleteListener(new CheckEmailView.OnCheckCompleteListener() {
      @Override
      public void emailExists(String email) {
        hideKeyboard();
        logInExistingAccountView.initWithEmail(email);
        goForwardToScreen(logInExistingAccountView);
        Analytics.logEvent(AnalyticsEvent.Existing_User_Login_Viewed);
      }

      @Override
      public void emailDoesNotExist(String email) {
        hideKeyboard();
        // The callback runs once the password screen reports success, logging the new account and
        // leaving for the dashboard.
        createPasswordView.init(email, () -> {
          Analytics.logEvent(AnalyticsEvent.Created_New_Account);
          navigateToDashboard();
        });
        goForwardToScreen(createPasswordView);
      }
    });

    logInExistingAccountView.setActions(() -> {
      Analytics.logEvent(AnalyticsEvent.Existing_User_Logged_In);
      navigateToDashboard();
    });
  }

  /**
   * Left empty, so the flow's close action does nothing on this screen.
   */
  @Override
  protected void onClickX() {
  }

  /**
   * Adds no items and does not call the base class's version.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  /**
   * finish removes this activity, so pressing back from the dashboard does not return to the flow.
   */
  public void navigateToDashboard() {
    hideKeyboard();
    Intent dashboard = DashboardActivity.createNew(this);

    startActivity(dashboard);
    finish();
  }
}
