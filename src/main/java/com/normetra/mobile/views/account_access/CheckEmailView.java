/*
 * Shows an email field and a next button, checks the entered address locally, asks the server
 * whether a user with that address exists, and reports the answer through OnCheckCompleteListener.
 * init inflates the layout, binds the views and installs the listeners. checkEmailExists is
 * reached from the keyboard's next action or from the button. The checkInProgress flag keeps only
 * one request running at a time. showErrorUI both sets the field error and re-enables the button.
 * setOnCheckCompleteListener must be called before a successful response arrives, because the
 * callback uses the listener directly.
 */
package com.normetra.mobile.views.account_access;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.UserExistsResponse;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckEmailView extends LinearLayout {
  @BindView(R.id.email_input)
  protected SsTextInputViewGroup emailInput;

  @BindView(R.id.next_button)
  protected ButtonWithLoading nextButton;

  @BindView(R.id.privacy_policy_link)
  protected TextView privacyPolicyLink;

  private OnCheckCompleteListener onCheckCompleteListener;

  /**
   * True from sending the existence request until its response or failure arrives; it stops the
   * button and the keyboard action from starting a second request.
   */
  private boolean checkInProgress;

  public CheckEmailView(Context context) {
    super(context);
    init();
  }

  public CheckEmailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CheckEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public interface OnCheckCompleteListener {
    void emailExists(String email);

    void emailDoesNotExist(String email);
  }

  /**
   * In the layout editor (isInEditMode) only the layout is inflated; binding, listeners and
   * network helpers are skipped.
   */
  private void init() {
    inflate(getContext(), R.layout.create_account_check_email, this);

    if (!isInEditMode()) {
      ButterKnife.bind(this);

      setOrientation(LinearLayout.VERTICAL);

      // Clears any error on the field, which also enables the button; the button is disabled again
      // below once the listeners are set.
      showErrorUI(null);
    }

    if (isInEditMode()) {
      return;
    }

    // Only the IME next action starts a check; returning false for other actions lets the field
    // handle them as usual.
    emailInput.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId != EditorInfo.IME_ACTION_NEXT) {
        return false;
      }

      checkEmailExists();

      return true;
    });

    emailInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          }

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          }

          @Override
          public void afterTextChanged(Editable editable) {
            // Any edit clears the previous error, and then the button state follows whether the
            // field is empty.
            showErrorUI(null);

            if (emailInput.getText().toString().isEmpty()) {
              nextButton.setButtonState(ButtonWithLoading.ButtonState.DISABLED);
            } else {
              nextButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
            }
          }
        });

    // Starts disabled because the field is assumed empty until the user types.
    nextButton.setButtonState(ButtonWithLoading.ButtonState.DISABLED);
    nextButton.setText(R.string.login_create_account_next);
    nextButton.setOnClickListener((view) -> {
      checkEmailExists();
    });

    // Turns the label part of the privacy text into a link that opens the region's privacy policy
    // in a browser.
    UiUtils.addLinkedText(getContext(), privacyPolicyLink,
        getResources().getString(R.string.privacy_policy_text),
        getResources().getString(R.string.privacy_policy_label),
        view -> {
          Utility.openUrlInBrowser(RegionUtility.getPrivacyPolicy(), getContext());
        }
    );
  }

  /**
   * A null or empty email leaves the field unchanged.
   */
  public void initWithEmail(String email) {
    if (email != null && !email.isEmpty()) {
      emailInput.setText(email);
    }
  }

  /**
   * Ignores calls while a request is pending, and an invalid address shows an error without
   * sending any request.
   */
  private void checkEmailExists() {
    if (checkInProgress) {
      return;
    }
    final String email = emailInput.getText().toString();
    if(ValidationUtils.validateEmail(email)) {
      checkInProgress = true;
      nextButton.setButtonState(ButtonWithLoading.ButtonState.DISABLED);
      // enqueue runs the call asynchronously; on Android, Retrofit delivers callbacks on the main
      // thread, so the view can be updated directly inside them.
      NormeTraRestClient.getService().getUserExists(email).enqueue(new Callback<UserExistsResponse>() {
        @Override
        public void onResponse(Call<UserExistsResponse> call, Response<UserExistsResponse> response) {
          checkInProgress = false;
          if(response.isSuccessful()) {
            final UserExistsResponse checkUserResponse = response.body();

            // An existing user is reported with the email the server returned, while a new user is
            // reported with the text that was typed.
            if(checkUserResponse.isExists()) {
              onCheckCompleteListener.emailExists(checkUserResponse.getEmail());
            } else {
              onCheckCompleteListener.emailDoesNotExist(email);
            }
          } else if (response.code() == 429) {
            Analytics.logEvent(AnalyticsEvent.Create_Account_Error_User_Block);
            showErrorUI(getResources().getString(R.string.create_account_error_user_locked_text));
          } else {
            showErrorUI(getResources().getString(R.string.login_error_default));
          }

          // The button is re-enabled on every response path, so the user can retry or continue.
          nextButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        }

        @Override
        public void onFailure(Call<UserExistsResponse> call, Throwable t) {
          // On a network or parsing failure, the flag is cleared and the button re-enabled so the
          // user can try again.
          checkInProgress = false;
          nextButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
          showErrorUI(getResources().getString(R.string.login_error_network));
        }
      });
    } else {
      showErrorUI(getResources().getString(R.string.login_error_invalid_email));
    }
  }

  /**
   * Passing null clears the error and still enables the button.
   */
  private void showErrorUI(String errorMsg) {
    nextButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
    emailInput.setError(errorMsg);
  }

  public void setOnCheckCompleteListener(OnCheckCompleteListener onCheckCompleteListener) {
    this.onCheckCompleteListener = onCheckCompleteListener;
  }
}
