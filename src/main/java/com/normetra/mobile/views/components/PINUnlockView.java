/*
 * A four-digit PIN entry panel that sends the PIN to the backend as soon as the last digit is
 * typed and turns the reply into UI state. show stores the sid that is sent with each request.
 * setActions supplies the callbacks for help clicks, success and transport failure, so both must
 * be called before the user can type or tap help. unlockLocation hides any earlier error, shows a
 * blocking dialog and enqueues the request. Its callback dismisses the dialog and either reports
 * success or decodes the error body to choose the try-again screen, the inline error, an error
 * dialog or a toast.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.normetra.mobile.R;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.network.requests.PinUnlockRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.PINUnlockResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.UiUtils;

import java.io.IOException;

import me.philio.pinentry.PinEntryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PINUnlockView extends LinearLayout {

    /**
     * Sent with every unlock request; it is null until show is called.
     */
    private String    sid;
    @BindView(R.id.textView_pin_error)
    protected TextView  errorText;
    @BindView(R.id.button_pin_unlock_master_try_again)
    protected Button    tryAgainButton;
    @BindView(R.id.pinEntryView_view)
    protected PinEntryView pinEntryView;
    @BindView(R.id.pin_unlock_help_button)
    protected Button    helpButton;

    /**
     * When this is false, a successful unlock leaves the blocking dialog open for the caller to
     * close with dismissBlocker; the error and failure paths always dismiss it.
     */
    boolean       autoDimissBlocker = true;
    /**
     * Holds the dialog of the latest submission; dismissBlocker calls into it, so a submission
     * must have happened first.
     */
    AlertDialog blocker;
    Actions     actions;
    /**
     * Records the keyboard state last requested through showKeyboard, not the state reported by
     * the system; it starts as true.
     */
    private boolean keyboardIsVisible = true;


    public PINUnlockView(Context context) {
        super(context);
        init(context);
    }

    public PINUnlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PINUnlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.pin_unlock_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }

        // Goes from the try-again screen back to an empty PIN entry.
        tryAgainButton.setOnClickListener(l -> {
            showLocationPinUnlockTryAgain(false);
            pinEntryView.clearText();
        });

        helpButton.setCompoundDrawablesWithIntrinsicBounds(
                null, null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_help_dark_gray_24dp), null);
        helpButton.setOnClickListener(v -> actions.onClickHelp());

        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fourth digit was entered: submit the PIN.
                if (start == 3 && s.length() == 4) {
                    // Typing 1, 2, 3, 4 reaches this point only on the last key, when start is 3
                    // and s is "1234"; clearing the text gives length 0, so nothing is
                    // resubmitted.
                    unlockLocation(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Whenever the entry gains focus, any partly typed PIN is wiped.
        pinEntryView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                clearEnteredText();
            }
        });
    }

    /**
     * Builds the request first, then hides the previous error and clears the entry through
     * locationPinEntryError(false), and shows a new blocking dialog that stays up until a callback
     * runs.
     */
    private void unlockLocation(String pin) {
        Call<PINUnlockResponse> call = NormeTraRestClient.getService().postPINUnlock(sid, null, new PinUnlockRequestBody(pin));

        locationPinEntryError(false);

        blocker = UiUtils.createBlockerDialog(getContext(), R.layout.blocker_dialog_bs_pin_unlock);
        blocker.show();

        call.enqueue(new Callback<PINUnlockResponse>() {
            @Override
            public void onResponse(Call<PINUnlockResponse> pinUnlockResponseCall, Response<PINUnlockResponse> response) {
                if (response.isSuccessful()) {
                    if (autoDimissBlocker) {
                        blocker.dismiss();
                    }
                    actions.onPinUnlockSuccess();
                } else { // Invalid code or error

                    blocker.dismiss();
                    Gson gson = new GsonBuilder().create();
                    String body = null;

                    try {
                        // The error body is read once; if reading throws, body stays null.
                        body = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A body that is valid JSON but has no errorType parses to an object with a
                    // null type and falls through to the PINUnlockResponse parse below. Malformed
                    // JSON sets body to null, so that second parse returns null and the generic
                    // toast is shown.
                    BackendErrorSS2 ss2Error = null;
                    try {
                        ss2Error = gson.fromJson(body, BackendErrorSS2.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        body = null;
                    }
                    if (ss2Error != null && ss2Error.getErrorType() != null) {
                        // DEFAULT_PIN switches to the try-again screen instead of showing a
                        // dialog.
                        if (BackendErrorSS2.ErrorType.DEFAULT_PIN.equals(ss2Error.getErrorType())) {
                            showLocationPinUnlockTryAgain(true);
                        } else {
                            AlertDialog networkErrorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(getContext(), ss2Error, null, null);
                            if (networkErrorDialog != null) {
                                UiUtils.showAndStyleDialog(networkErrorDialog);
                            }
                        }
                    } else {
                        PINUnlockResponse pinUnlockResponse = gson.fromJson(body, PINUnlockResponse.class);
                        if (pinUnlockResponse != null) {
                            // The reason must match this exact text, ignoring case; any reason not
                            // handled below clears the entry and shows the generic toast.
                            if ("Incorrect Master PIN".equalsIgnoreCase(pinUnlockResponse.getReason())) {
                                locationPinEntryError(true);
                            } else if("Cannot communicate with basestation at this time".equalsIgnoreCase(pinUnlockResponse.getReason())) {
                                // This reason is turned into a REMOTE_ACCOUNT_MISMATCH error with
                                // status 400 so the shared dialog builder can show it; both
                                // listeners clear the PIN when the dialog is acted on.
                                ss2Error = new BackendErrorSS2(
                                        BackendErrorSS2.ErrorType.REMOTE_ACCOUNT_MISMATCH,
                                        400,
                                        null,
                                        null);

                                AlertDialog networkErrorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(
                                        getContext(),
                                        ss2Error,
                                        (dialog, which) -> pinEntryView.clearText(),
                                        dialog -> pinEntryView.clearText());

                                if (networkErrorDialog != null) {
                                    UiUtils.showAndStyleDialog(networkErrorDialog);
                                }
                            } else {
                                pinEntryView.clearText();
                                UiUtils.showErrorToasts(getContext());
                            }
                        } else {
                            // The error body could not be read, show the unknown error toast.
                            UiUtils.showErrorToasts(getContext());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PINUnlockResponse> call, Throwable t) {
                // When there is no HTTP response at all, the entry is cleared and the caller is
                // told through onPinUnlockFailure.
                blocker.dismiss();
                pinEntryView.clearText();
                actions.onPinUnlockFailure();
            }
        });
    }

    /**
     * Must be called before any PIN is entered, because unlockLocation sends the sid stored here.
     */
    public void show(String sid, boolean autoDimissBlocker) {
        this.sid = sid;
        this.autoDimissBlocker = autoDimissBlocker;
        setVisibility(VISIBLE);
    }

    /**
     * Shows the keyboard only when asked to and the flag says it is hidden. Every other call hides
     * it, including a show request while the flag is already true, and then the flag is set to the
     * requested value.
     */
    private void showKeyboard(boolean showKeyBoard) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (showKeyBoard && !keyboardIsVisible) {
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } else {
            if (imm != null) {
                imm.hideSoftInputFromWindow(pinEntryView.getWindowToken(), 0);
            }
        }
        keyboardIsVisible = showKeyBoard;
    }
    
    /**
     * Switches between the try-again screen (try-again text and button) and the entry screen
     * (instructions and PIN boxes). The error text is always hidden, and the keyboard is requested
     * only for the entry screen.
     */
    public void showLocationPinUnlockTryAgain(boolean showTryAgain) {
        ((TextView) findViewById(R.id.textView_pin_unlock_master_try_again)).setVisibility(showTryAgain ? VISIBLE : GONE);
        tryAgainButton.setVisibility(showTryAgain ? VISIBLE : GONE);

        ((TextView) findViewById(R.id.textView_pin_unlock_instructions)).setVisibility(showTryAgain ? GONE : VISIBLE);
        errorText.setVisibility(GONE);
        pinEntryView.setVisibility(showTryAgain ? GONE : VISIBLE);

        showKeyboard(!showTryAgain);
    }

    public void locationPinEntryError(boolean locationPinEntryError) {
        // The entry is cleared whether the error is being shown or hidden.
        pinEntryView.clearText();
        errorText.setVisibility(locationPinEntryError ? VISIBLE : GONE);
    }

    public void focusOnPINEntry() {
        pinEntryView.requestFocus();
    }

    public void dismissBlocker() {
        blocker.dismiss();
    }

    public void clearEnteredText() {
        pinEntryView.clearText();
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    /**
     * Callbacks set through setActions; they are called without a null check on a help click, a
     * success and a failure.
     */
    public interface Actions {
        void onClickHelp();
        void onPinUnlockSuccess();
        void onPinUnlockFailure();
    }

}
