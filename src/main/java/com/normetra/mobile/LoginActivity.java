/*
 * Signs a user in with email and password and, once the server accepts, opens the dashboard as a
 * fresh task. The login button's listener checks the fields on the device, and only a non-empty,
 * well-formed pair reaches getToken. getToken requests tokens and stores them with the email, then
 * calls checkToken, which fetches and stores the user id before navigateToDashboard runs. Every
 * failure, local or remote, ends in setLoginErrorMessage, and typing in a bound input hides that
 * message again through resetError.
 */
package com.normetra.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.AuthTokenRequestBody;
import com.normetra.mobile.models.AuthTokenRequestResponse;
import com.normetra.mobile.utils.AppLockPinUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.PasswordFieldWithToggle;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class LoginActivity extends AppCompatActivity {

  // View references
  @BindView(R.id.login_email_input)
  protected EditText emailInput;

  @BindView(R.id.login_password_input)
  protected PasswordFieldWithToggle passwordInput;

  @BindView(R.id.error_message)
  protected LinearLayout errorMsg;

  @BindView(R.id.login_error_text)
  protected TextView errorText;

  @BindView(R.id.login_button)
  protected ButtonWithLoading loginButton;

  /**
   * Retrofit service used for both the token request and the auth check; it is assigned at the end
   * of onCreate, so getToken and checkToken depend on onCreate having run first.
   */
  private NormeTraRestService client;
  private final String TAG = getClass().getSimpleName();

  /**
   * Runs on each text change in either bound field, so the message from the last attempt
   * disappears as soon as the user edits.
   */
  @OnTextChanged(value = {R.id.login_email_input, R.id.password_input}, callback = OnTextChanged.Callback.TEXT_CHANGED)
  protected void resetError() {
    errorMsg.setVisibility(View.GONE);
  }

  @OnClick(R.id.create_account_link)
  protected void redirectToCreateAccount() {
    startActivity(new Intent(LoginActivity.this, CreateAccountActivity.class));
  }

  @OnClick(R.id.forgot_password_link)
  protected void redirectToForgotPassword() {
    startActivity(new Intent(LoginActivity.this, ResetPassword.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Tablets are locked to landscape and all other devices to portrait, chosen by the isTablet
    // boolean resource.
    if (getResources()
        .getBoolean(R.bool.isTablet)) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(R.layout.activity_login);

    // Binding must come after setContentView because the views are looked up in the inflated
    // layout; without it, the field accesses below would hit null.
    ButterKnife.bind(this);

    errorMsg.setVisibility(View.GONE);
    loginButton.setText(R.string.button_login);
    // The checks run in a fixed order so only one message shows: both fields empty wins over
    // either alone, and the email format is checked only when both fields hold text. For example,
    // an empty email with a typed password gives EMPTY_EMAIL, not INVALID_EMAIL.
    loginButton.setOnClickListener ( view -> {
      String email = String.valueOf(emailInput.getText());
      String password = passwordInput.getText();
      boolean emailIsEmpty = email.length() == 0;
      boolean passwordIsEmpty = password.length() == 0;

      if (emailIsEmpty && passwordIsEmpty) {
        setLoginErrorMessage(CredentialsErrorType.EMPTY_ALL);

      } else if (emailIsEmpty) {
        setLoginErrorMessage(CredentialsErrorType.EMPTY_EMAIL);

      } else if (passwordIsEmpty) {
        setLoginErrorMessage(CredentialsErrorType.EMPTY_PASSWORD);

      } else if (ValidationUtils.validateEmail(email)) {
        getToken(email, password, null);
      } else {
        setLoginErrorMessage(CredentialsErrorType.INVALID_EMAIL);
      }
    });

    // Instantiate the normetra rest client service
    client = NormeTraRestClient.getService();
  }

  @Override
  protected void onPause() {
    super.onPause();
    AppLockPinUtility.leavingActivity();
  }

  /**
   * Sends the token request only when an active network reports it is connected; with none, it
   * shows the network error without making a call. The result arrives later in the enqueue
   * callback, so this method returns before the outcome is known.
   */
  public void getToken(final String email, String password, final String takeOverUserId) {

    ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

    if (networkInfo != null && networkInfo.isConnected()) {


      String authVal = "Basic: " + Utility.getBase64Credentials();

      AuthTokenRequestBody body = new AuthTokenRequestBody(email, password);

      // Send request using the client
      client.generateTokens(authVal, body).enqueue(new Callback<AuthTokenRequestResponse>() {
        @Override
        public void onResponse(@NonNull Call<AuthTokenRequestResponse> call, @NonNull Response<AuthTokenRequestResponse> response) {
          // The email and tokens are stored first, and then a second request supplies the user id;
          // navigation waits for that second step to succeed.
          if (response.isSuccessful()) {
            Utility.storeUserEmail(getBaseContext(), email);
            Utility.storeTokens(getBaseContext(), response.body());
            checkToken(takeOverUserId);

          } else if (response.code() == 429) { // Too many attempted logged-in. Display error
            setLoginErrorMessage(CredentialsErrorType.USER_BLOCK_ERROR);
            Analytics.logEvent(Analytics.AnalyticsEvent.User_Block_Error_On_Login);

          } else {
            // Any other non-success code, such as 401 or 500, is shown as incorrect credentials.
            setLoginErrorMessage(CredentialsErrorType.LOGIN_FAILED);
          }
        }

        @Override
        public void onFailure(@NonNull Call<AuthTokenRequestResponse> call, @NonNull Throwable throwable) {
          // Transport failures, as opposed to HTTP error codes, land here and are shown as a
          // network error.
          Log.e(TAG, "onFailure: GetToken failed" + "throwable: " + throwable);
          setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
        }
      });
    } else {
      Log.d(TAG, "Internet Not Available while trying GetToken");
      setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
    }
  }

  /**
   * Second step of login: asks the server for the signed-in user's id and stores it. Like
   * getToken, it checks connectivity first and reports the outcome only from its callback.
   */
  public void checkToken(String takeOverUserId) {

    ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

    if (networkInfo != null && networkInfo.isConnected()) {

      // Send request using the client
      client.authCheck().enqueue(new Callback<Map<String, String>>() {
        @Override
        public void onResponse(@NonNull Call<Map<String, String>> call, @NonNull Response<Map<String, String>> response) {
          if (response.isSuccessful()) {
            // The body is read as a map keyed by userId; if that key is missing, get yields null.
            String uid = response.body()
                .get("userId");
            Utility.storeUserId(getApplicationContext(), uid);

              navigateToDashboard();

          } else {
            // A failed auth check is shown as a network error rather than as wrong credentials,
            // even though the tokens were already stored by getToken.
            setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
            Log.e(TAG, "AuthCheck failed. Response is not successful");
          }
        }

        @Override
        public void onFailure(@NonNull Call<Map<String, String>> call, @NonNull Throwable throwable) {
          Log.e(TAG, "onFailure: AuthCheck failed" + "throwable: " + throwable);
          setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
        }
      });
    } else {
      Log.d(TAG, "Internet Not Available while trying AuthCheck");
      setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
    }
  }

  /**
   * Hides the soft keyboard when some view has focus, then starts the dashboard and closes this
   * screen.
   */
  public void navigateToDashboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View view = getCurrentFocus();
    if (view != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    Intent i = new Intent(getApplicationContext(), Dashboard.class);
    // CLEAR_TASK only takes effect together with NEW_TASK, and the pair empties the current task,
    // so going back from the dashboard cannot return to login; setFlags replaces any earlier flags
    // before the others are added.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
    finish();
  }

  /**
   * Maps each error type to a string resource. The starting value is the network message, so
   * NETWORK_ERROR and any type not listed in the switch fall through to it.
   */
  public void setLoginErrorMessage(CredentialsErrorType errorType) {
    @StringRes int message = R.string.login_error_network;

    switch (errorType) {
      case USER_BLOCK_ERROR:
        message = R.string.login_error_user_locked_text;
        break;
      case LOGIN_FAILED:
        message = R.string.login_error_incorrect;
        break;
      case INVALID_EMAIL:
        message = R.string.login_error_invalid_email;
        break;
      case EMPTY_EMAIL:
        message = R.string.login_error_email_empty;
        break;
      case EMPTY_PASSWORD:
        message = R.string.login_error_password_empty;
        break;
      case EMPTY_ALL:
        message = R.string.login_error_all_fields_empty;
        break;
    }

    // The password is cleared on every error, including the local empty-field and format errors,
    // and the button is set back to ENABLED so the user can try again.
    passwordInput.setText("");
    errorText.setText(message);
    errorMsg.setVisibility(View.VISIBLE);
    loginButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
  }
}
