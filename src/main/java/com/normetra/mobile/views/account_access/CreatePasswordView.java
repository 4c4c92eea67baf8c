/*
 * Shows the password-creation step of sign-up: two password fields, five requirement rows with
 * status icons, and a submit button. Typing in the first field re-scores the requirement rows live
 * with neutral bullets. Leaving that field, pressing the button or sending from the confirm
 * field's keyboard scores them again, with red crosses for unmet rules. A submit checks the rules
 * and that both fields match, then posts the stored email, the password and the device country. A
 * successful reply stores email, user id and tokens and notifies the Actions callback, so
 * init(String, Actions) must run before a submit can succeed.
 */
package com.normetra.mobile.views.account_access;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.AuthTokenRequestResponse;
import com.normetra.mobile.models.UserAccountInfo;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePasswordView extends LinearLayout {

    /**
     * Callback supplied through init(String, Actions); its single method runs only after the new
     * account's credentials have been saved.
     */
    public interface Actions {

        void onSuccessfulAccountCreation();
    }

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.choose_password_input)
    protected SsTextInputViewGroup choosePasswordInput;
    @BindView(R.id.confirm_password_input)
    protected SsTextInputViewGroup confirmPasswordInput;
    @BindView(R.id.create_your_account_button)
    protected ButtonWithLoading createAccountButton;
    @BindView(R.id.pw_req_character_limit)
    protected TextView reqCharLimit;
    @BindView(R.id.pw_req_upper_case)
    protected TextView reqUpperCase;
    @BindView(R.id.pw_req_lower_case)
    protected TextView reqLowerCase;
    @BindView(R.id.pw_req_number)
    protected TextView reqNumber;
    @BindView(R.id.pw_req_no_spaces)
    protected TextView reqNoSpaces;

    /**
     * Receiver of the success callback; stays null until init(String, Actions) is called, so that
     * call must come before a submit succeeds.
     */
    private Actions actions;
    /**
     * Tracks whether an error message is showing, so the text watcher calls clearErrors only once
     * after an error rather than on every keystroke.
     */
    private boolean errorVisible = false;
    /**
     * Email for the new account, set by init(String, Actions) and sent as is with the password.
     */
    private String email;

    public CreatePasswordView(Context context) {
        super(context);
        init();
    }

    public CreatePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreatePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this layout itself; in the layout editor the method stops after this,
        // because binding and listeners need real views.
        inflate(getContext(), R.layout.create_account_create_password, this);

        if (!isInEditMode()) {
            // Binds the annotated fields to views in the inflated layout; every listener set below
            // depends on these fields.
            ButterKnife.bind(this);
            this.setOrientation(LinearLayout.VERTICAL);
            createAccountButton.setText(R.string.create_your_account);

            choosePasswordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Clears a previous submit or network error as soon as the user edits the
                    // password again.
                    if (errorVisible) {
                        clearErrors();
                    }

                    // Live scoring with showErrorStates false: unmet rules show grey bullets, not
                    // red crosses, while the user is still typing.
                    validatePasswordRequirements(charSequence.toString(), false);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Losing focus scores with red crosses for unmet rules; for example "abc" marks at
            // least the upper-case and number rows red.
            choosePasswordInput.setFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    String password = choosePasswordInput.getText().toString();
                    validatePasswordRequirements(password, true);
                }
            });
            // Only the Send action submits; returning false for any other action leaves it to
            // default handling.
            confirmPasswordInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    validateAndCreateAccount();
                    return true;
                }

                return false;
            });
            createAccountButton.setOnClickListener(view -> validateAndCreateAccount());

            // Starts with no error text and errorVisible false.
            clearErrors();
        }
    }

    /**
     * Resets both fields and any error for a fresh start, then records the email and the callback
     * used by a later submit.
     */
    public void init(String email, Actions actions) {
        choosePasswordInput.setText("");
        confirmPasswordInput.setText("");
        clearErrors();
        this.email = email;
        this.actions = actions;
    }

    private void clearErrors() {
        choosePasswordInput.setError(null);
        confirmPasswordInput.setError(null);
        errorVisible = false;
    }

    /**
     * A single-space error marks the first field as failed without its own text, while the message
     * shows under the confirm field; the button is re-enabled so the user can retry.
     */
    public void showNetworkError() {
        choosePasswordInput.setError(" ");
        confirmPasswordInput.setError(getContext().getString(R.string.login_error_network));
        errorVisible = true;
        createAccountButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
    }

    /**
     * Scores the password against five rules and sets each row's icon: green check when met,
     * otherwise a red cross if showErrorStates is true or a grey bullet if not. Returns true only
     * when all five pass.
     */
    private boolean validatePasswordRequirements(String password, boolean showErrorStates) {
        boolean validCharCount = ValidationUtils.isCorrectLength(password);
        boolean validUpperCase = ValidationUtils.hasUpperCase(password);
        boolean validLowerCase = ValidationUtils.hasLowerCase(password);
        boolean validNumber = ValidationUtils.hasDigit(password);
        // Unlike the other four, true here is a failure: the no-spaces row is met when this is
        // false, as the inverted test below and the return show.
        boolean validSpaces = ValidationUtils.hasSpaces(password);

        if (validCharCount) {
            reqCharLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_green, 0, 0, 0);
        } else {
            reqCharLimit.setCompoundDrawablesWithIntrinsicBounds(
                    showErrorStates ? R.drawable.x_red : R.drawable.bullet_dark_gray,
                    0,
                    0,
                    0
            );
        }

        if (validUpperCase) {
            reqUpperCase.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_green, 0, 0, 0);
        } else {
            reqUpperCase.setCompoundDrawablesWithIntrinsicBounds(
                    showErrorStates ? R.drawable.x_red : R.drawable.bullet_dark_gray,
                    0,
                    0,
                    0
            );
        }

        if (validLowerCase) {
            reqLowerCase.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_green, 0, 0, 0);
        } else {
            reqLowerCase.setCompoundDrawablesWithIntrinsicBounds(
                    showErrorStates ? R.drawable.x_red : R.drawable.bullet_dark_gray,
                    0,
                    0,
                    0
            );
        }

        if (validNumber) {
            reqNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_green, 0, 0, 0);
        } else {
            reqNumber.setCompoundDrawablesWithIntrinsicBounds(
                    showErrorStates ? R.drawable.x_red : R.drawable.bullet_dark_gray,
                    0,
                    0,
                    0
            );
        }

        if (!validSpaces) {
            reqNoSpaces.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_green, 0, 0, 0);
        } else {
            reqNoSpaces.setCompoundDrawablesWithIntrinsicBounds(
                    showErrorStates ? R.drawable.x_red : R.drawable.bullet_dark_gray,
                    0,
                    0,
                    0
            );
        }

        // A password containing a space fails overall even when the other four rules pass.
        return validCharCount && validUpperCase && validLowerCase && validNumber && !validSpaces;
    }

    /**
     * Submit-time check that shows one message only: a requirements failure wins over a mismatch,
     * so a weak password that also differs from its confirmation shows just the requirements
     * error.
     */
    private boolean allPasswordRequirementsMet() {
        String password = choosePasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        boolean validPassword = validatePasswordRequirements(password, true);
        boolean validMatch = password.equals(confirmPassword);

        getResources().getInteger(R.integer.login_error_display_animation_duration);

        if (!validPassword) {
            choosePasswordInput.setError(getContext().getString(R.string.create_password_requirements_not_met));
            errorVisible = true;
            return false;
        } else if (!validMatch) {
            // The blank error marks the first field alongside the mismatch message placed on the
            // confirm field.
            choosePasswordInput.setError(" ");
            confirmPasswordInput.setError(getContext().getString(R.string.create_password_do_not_match));
            errorVisible = true;
            return false;
        }

        return true;
    }

    /**
     * Shared entry point for the button and the keyboard Send action; when a check fails, the
     * button is set back to ENABLED so it can be pressed again.
     */
    private void validateAndCreateAccount() {
        if (allPasswordRequirementsMet()) {
            createTheAccount(
                    email,
                    choosePasswordInput.getText().toString(),
                    Locale.getDefault().getCountry()
            );
        } else {
            createAccountButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        }
    }

    /**
     * Posts the new account asynchronously; on Android, Retrofit's enqueue delivers the callback
     * on the main thread, which is why views are updated directly inside it.
     */
    public void createTheAccount(final String email, String password, String country) {
        UserAccountInfo accountInfo = new UserAccountInfo(email, password, country);

        NormeTraRestClient.getService().createUser(accountInfo).enqueue(new Callback<AuthTokenRequestResponse>() {
            @Override
            public void onResponse(Call<AuthTokenRequestResponse> call, Response<AuthTokenRequestResponse> response) {
                if (response.isSuccessful()) {
                    AuthTokenRequestResponse result = response.body();

                    // Email, user id and tokens are stored before notifying, so the receiver of
                    // onSuccessfulAccountCreation can read them.
                    Utility.storeUserEmail(getContext(), email);
                    Utility.storeUserId(getContext(), result.getUserId());
                    Utility.storeTokens(getContext(), result);

                    actions.onSuccessfulAccountCreation();
                } else {
                    // Any non-success reply, whatever its status code, is shown as the same
                    // network error.
                    showNetworkError();
                }
            }

            @Override
            public void onFailure(Call<AuthTokenRequestResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: GetToken failedthrowable: " + t);
                showNetworkError();
            }
        });
    }
}
