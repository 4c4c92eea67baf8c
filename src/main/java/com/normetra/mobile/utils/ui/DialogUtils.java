/*
 * Factory methods for the app's Material alert dialogs, bottom-panel dialogs and a time picker,
 * plus helpers that adjust a dialog's window. Most methods only build and return a dialog that is
 * not yet showing. displayVacationModeDialog, displayInputTextDialog and displayListViewDialog
 * show the dialog themselves, since their views and buttons can only be found once the window
 * exists. The getEditDialog overloads are the base for the input and list dialogs.
 * setDialogAnimationAttributes anchors a window to the bottom with the app's animation and is
 * shared by createBottomPanelDialog and showBottomAnchoredDialog.
 */
package com.normetra.mobile.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.normetra.mobile.R;
import com.normetra.mobile.core.extensions.DiaglogExtensionsKt;
import com.normetra.mobile.databinding.BlockerDialogLayoutBinding;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ValidationUtils;

import timber.log.Timber;

public class DialogUtils {

    /**
     * The class holds static helpers only, and the private constructor blocks instances.
     */
    private DialogUtils() {
        //no op
    }

    /**
     * The listeners go straight to the buttons. A null listener still leaves the button closing
     * the dialog, because AlertDialog buttons dismiss after any listener runs.
     */
    public static AlertDialog createDownloadWifiNotConnectedWarningDialog(Context context, OnClickListener
            positiveBtnClickListener,
            OnClickListener negativeBtnClickListener) {
        return new MaterialAlertDialogBuilder(context).setTitle(R.string.download_clip_no_wifi_warning_title)
                .setMessage(R.string.download_clip_no_wifi_warning_message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setPositiveButton(R.string.button_text_download, positiveBtnClickListener)
                .setNegativeButton(R.string.button_text_cancel, negativeBtnClickListener)
                .create();
    }

    public static AlertDialog createExitSetupConfirmationDialog(Context context, OnClickListener positiveBtnClickListener,
                                                               OnClickListener negativeButtonClickListener) {
        // Uses the default are-you-sure title.
        return createExitSetupConfirmationDialog(context, R.string.are_you_sure_you_want_to_exit, positiveBtnClickListener, negativeButtonClickListener);
    }

    public static AlertDialog createExitSetupConfirmationDialog(Context context, int title,
                                                               OnClickListener positiveBtnClickListener,
                                                               OnClickListener negativeButtonClickListener) {
        // The dialog is not cancelable, so a back press or a touch outside does not close it; only
        // Yes or No do.
        return new MaterialAlertDialogBuilder(context).setTitle(title)
                .setPositiveButton(R.string.text_yes, positiveBtnClickListener)
                .setNegativeButton(R.string.text_no, negativeButtonClickListener)
                .setCancelable(false)
                .create();
    }

    /**
     * Builds the page layout in code rather than inflating it, wires both actions and shows the
     * dialog through showBottomAnchoredDialog. Nothing is returned to the caller.
     */
    public static void displayVacationModeDialog(Context context, SsCountry country,
                                                          View.OnClickListener positiveActionClickListener,
                                                          View.OnClickListener negativeActionClickListener) {

        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(context);

        // The country picks the texts. GB gets the UK-specific headline and body; every other
        // country gets the generic pause-schedules strings.
        pageTemplateLayout.initHeadlineView(buildHeadline(context, country));
        pageTemplateLayout.initBodyView(buildBodyText(context, country));
        pageTemplateLayout.initPrimaryActionButton(
                context.getString(R.string.pause_schedules_dialog_primary_button));
        pageTemplateLayout.initSecondaryActionButton(context.getString(R.string.vacation_mode_dialog_secondary_button),
                SsButtonStyle.TERTIARY);

        final AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                .setView(pageTemplateLayout)
                .create();

        // Each action dismisses the dialog before calling its listener, and a null listener is
        // skipped, so either action always closes the dialog.
        pageTemplateLayout.setActionButtonClickListeners(
                (View v) -> {
                    alertDialog.dismiss();
                    if (positiveActionClickListener != null) {
                        positiveActionClickListener.onClick(v);
                    }
                },
                (View v) -> {
                    alertDialog.dismiss();
                    if (negativeActionClickListener != null) {
                        negativeActionClickListener.onClick(v);
                    }
                }
        );

        showBottomAnchoredDialog(alertDialog);
    }

    /**
     * country must be non-null, because switching on a null enum throws NullPointerException.
     */
    private static String buildBodyText(Context context, SsCountry country) {
        switch (country) {
            case GB:
                return context.getString(R.string.vacation_mode_dialog_body_UK);
            default:
                return context.getString(R.string.pause_schedules_dialog_body);
        }
    }

    @NonNull
    private static String buildHeadline(Context context, SsCountry country) {
        switch (country) {
            case GB:
                return context.getString(R.string.vacation_mode_dialog_headline_UK);
            default:
                return context.getString(R.string.pause_schedules_dialog_headline);
        }
    }

    /**
     * Uses the default blocker layout on the theme's normal background.
     */
    public static AlertDialog createBlockerDialog(Context context) {
        return createDefaultBlockerDialog(context, false);
    }

    public static AlertDialog createBlockerDialog(Context context, int customLayoutId,
                                                  boolean isTransparentBackground) {
        // A layout id of 0 means no custom layout. It falls back to the default blocker layout and
        // keeps the requested background choice.
        if (customLayoutId == 0) {
            return createDefaultBlockerDialog(context, isTransparentBackground);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setCancelable(false)
                .setView(customLayoutId);
        if (isTransparentBackground) {
            // A transparent drawable replaces the dialog's surface, so only the layout's own
            // content is visible.
            builder.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        return builder.create();
    }

    private static AlertDialog createDefaultBlockerDialog(Context context, boolean isTransparentBackground) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setCancelable(false)
                .setView(R.layout.blocker_dialog_layout);
        if (isTransparentBackground) {
            builder.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        return builder.create();
    }

    /**
     * Only the message goes into the inflated layout; the title is set on the dialog itself. The
     * dialog cannot be cancelled.
     */
    public static AlertDialog createBlockerDialog(Context context, String title, String message) {
        BlockerDialogLayoutBinding binding = BlockerDialogLayoutBinding.inflate(LayoutInflater.from(context));
        binding.textViewDialogMessage.setText(message);
        return new MaterialAlertDialogBuilder(context).setTitle(title)
                .setCancelable(false)
                .setView(binding.getRoot())
                .create();
    }

    /**
     * The dialog stays cancelable, so the cancel listener fires when the user backs out or taps
     * outside. The listener is attached only when it is non-null.
     */
    public static AlertDialog createRetryDialog(Context context, int message, OnClickListener positiveBtnClickListener, OnClickListener negativeBtnClickListener, DialogInterface
            .OnCancelListener cancelListener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(R.string.retry, positiveBtnClickListener)
                .setNegativeButton(R.string.button_text_cancel, negativeBtnClickListener);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        return builder.create();
    }

    /**
     * The order in which the buttons are set does not decide where they appear, because
     * AlertDialog places positive and negative buttons by role.
     */
    public static AlertDialog createTryAgainDialogWithTitle(Context context, int title, @StringRes int message,
                                                            OnClickListener positiveBtnClickListener,
                                                            OnClickListener negativeBtnClickListener) {

        return new MaterialAlertDialogBuilder(context).setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.video_verification_error_negative_button_text, negativeBtnClickListener)
                .setPositiveButton(R.string.video_verification_error_positive_button_text, positiveBtnClickListener)
                .create();
    }

    /**
     * The dialog has only an OK button. Dismissing it with a back press reaches onCancelListener
     * when one is given.
     */
    public static AlertDialog createNoNetworkConnectionDialog(Context context, OnClickListener positiveBtnClickListener, DialogInterface.OnCancelListener onCancelListener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.internet_connection_problem_title)
                .setMessage(R.string.internet_connection_problem_description)
                .setPositiveButton(R.string.ok, positiveBtnClickListener);
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        return builder.create();
    }

    /**
     * Builds a non-cancelable blocker with a connecting title and a long-request warning as the
     * message.
     */
    public static AlertDialog createConnectingToBsDialog(Context context) {
        return createBlockerDialog(context,
                context.getString(R.string.connecting_to_bs),
                context.getString(R.string.long_request_warning));
    }

    /**
     * A title or message id of 0 leaves that part out. Both buttons start with null listeners, so
     * they just dismiss. Callers that need validation replace the positive listener after showing,
     * as displayInputTextDialog does.
     */
    public static AlertDialog getEditDialog(Context context, int title, int message, @LayoutRes int layout) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setView(layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.button_text_cancel, null);
        if (title != 0) {
            builder.setTitle(title);
        }
        if (message != 0) {
            builder.setMessage(message);
        }
        return builder.create();
    }

    public static AlertDialog getEditDialog(Context context, int title, int message, View customLayout) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setView(customLayout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.button_text_cancel, null);
        if (title != 0) {
            builder.setTitle(title);
        }
        if (message != 0) {
            builder.setMessage(message);
        }
        return builder.create();
    }

    /**
     * This String overload always sets title and message, unlike the id overloads, which skip
     * zero.
     */
    public static AlertDialog getEditDialog(Context context, String title, String message, @LayoutRes int layout) {
        return new MaterialAlertDialogBuilder(context).setTitle(title)
                .setMessage(message)
                .setView(layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.button_text_cancel, null).create();
    }

    public static AlertDialog getEditDialog(Context context, String title, String message, View customLayoutView) {
        return new MaterialAlertDialogBuilder(context).setTitle(title)
                .setMessage(message)
                .setView(customLayoutView)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();
    }

    /**
     * The dialog has no buttons at all. It closes only by cancel or by the caller, as in
     * displayListViewDialog.
     */
    public static AlertDialog getEditDialog(Context context, String title, @LayoutRes int layout) {
        return new MaterialAlertDialogBuilder(context).setTitle(title)
                .setView(layout).create();
    }

    public static AlertDialog createAudioErrorDialog(Context context) {

        return new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.audio_error_title)
                .setMessage(R.string.audio_error_message)
                .setPositiveButton(R.string.audio_error_button_text, null)
                .create();
    }


    /**
     * timeFormat takes MaterialTimePicker's TimeFormat constants. hour is given in 24-hour form, 0
     * to 23, whatever the display format.
     */
    public static MaterialTimePicker createTimePickerDialog(int timeFormat, int hour, int minute) {
        return new MaterialTimePicker.Builder()
                .setTimeFormat(timeFormat)
                .setHour(hour)
                .setMinute(minute)
                .setTheme(R.style.ssMaterialTimePickerStyle)
                .build();
    }


    /**
     * Receives either the typed text or the tapped list item.
     */
    public interface DialogInputListener {
        void onInputSubmitted(String lastFragmentTagEntered);
    }


    /**
     * Shows a single-line text prompt built from getEditDialog with no message, prefilled with
     * defaultText and limited to 255 characters.
     */
    public static AlertDialog displayInputTextDialog(Context context, int titleToDisplay, String defaultText, final DialogInputListener listener) {


        AlertDialog alertDialog = getEditDialog(context,
                titleToDisplay,
                0,
                R.layout.text_input_dialog_view);

        // the dialog has to be shown first for its views and buttons to be found
        alertDialog.show();

        TextInputLayout editTextLayout = alertDialog.findViewById(R.id.dialog_text_layout);
        if (editTextLayout != null) {
            // The counter maximum of 255 matches the LengthFilter below, so the counter shows the
            // real limit.
            editTextLayout.setCounterEnabled(true);
            editTextLayout.setCounterMaxLength(255);
        }

        EditText editText = alertDialog.findViewById(R.id.dialog_edittext);

        if (editText != null) {

            editText.setText(defaultText);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // The length filter caps entry at 255 characters, and the name filter from
            // ValidationUtils further restricts what can be typed.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255), ValidationUtils.getNameInputFilter()});

            editText.requestFocus();
            // The keyboard's action key presses the positive button. callOnClick returns true
            // because a click listener is set below, which marks the action as handled.
            editText.setOnEditorActionListener((v, actionId, event) -> {
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                return button.callOnClick();
            });

            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Setting the listener after show replaces the default handler, so the explicit
            // dismiss is needed. Empty input dismisses without calling the listener.
            // Whitespace-only text counts as non-empty and is passed on as typed.
            positiveButton.setOnClickListener(view -> {

                Editable newEditable = editText.getText();
                if (newEditable != null && newEditable.length() > 0) {
                    listener.onInputSubmitted(newEditable.toString());
                }

                alertDialog.dismiss();
            });
        }

        return alertDialog;
    }

    /**
     * Shows a dialog with a title and no buttons that lists listOfData, one text row per entry.
     * Tapping an item reports it and closes the dialog.
     */
    public static AlertDialog displayListViewDialog(Context context, String titleToDisplay, String[] listOfData, final DialogInputListener listener) {


        AlertDialog alertDialog = getEditDialog(context,
                titleToDisplay,
                R.layout.list_view_dialog);

        // the dialog has to be shown first for its views to be found
        alertDialog.show();

        ListView listView = alertDialog.findViewById(R.id.dialog_list_view);

        if (listView != null) {

            //One text view per item
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_1,
                    listOfData);

            listView.setAdapter(arrayAdapter);

            // Item click listener
            listView.setOnItemClickListener((parent, view, position, id) -> {

                // getItemAtPosition returns the adapter's string for that row, so the listener
                // gets the entry exactly as given in listOfData.
                String selectedItem = (String) parent.getItemAtPosition(position);
                listener.onInputSubmitted(selectedItem);

                alertDialog.dismiss();
            });
        }

        return alertDialog;
    }

    /**
     * Creates, but does not show, a dialog themed for bottom panels. The view-tree owners are set
     * before the content view is attached, and the window is anchored to the bottom with the app's
     * animation.
     */
    public static Dialog createBottomPanelDialog(Context context, BottomPanelContentView bottomPanelContentView) {

        Dialog bottomDialog = new Dialog(context, R.style.ssBottomDialogTheme);

        DiaglogExtensionsKt.setViewTreeOwners(bottomDialog);
        bottomDialog.setContentView(bottomPanelContentView);

        if(bottomDialog.getWindow() != null){
            setDialogAnimationAttributes(bottomDialog.getWindow());
        }
        return bottomDialog;
    }

    /**
     * Writes the animation style and bottom gravity into the window's layout params object.
     */
    public static void setDialogAnimationAttributes(Window window){
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.ssDialogAnimation;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    /*
     * Shows the dialog anchored to the bottom of the screen and, while its owner
     * activity is still running, pads the top and bottom of its content.
     */
    @NonNull
    public static AlertDialog showBottomAnchoredDialog(@NonNull AlertDialog alertDialog) {

        if (alertDialog.getWindow() != null) {
            setDialogAnimationAttributes(alertDialog.getWindow());
        }

        Context context = alertDialog.getContext();

        // The padding values are read from dimension resources before show and applied once the
        // content view exists.
        int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.settings_drawable_padding_large);
        int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.settings_card_padding);

        // An exception from show is logged and not rethrown. The method carries on and returns the
        // dialog either way.
        try {
            alertDialog.show();
        } catch (Exception e) {
            Timber.e(e, "ShowPaddedDialog");
        }

        // Padding is applied only after show, when the content view exists, and only if an owner
        // activity is set and is not finishing.
        Activity activity = alertDialog.getOwnerActivity();
        if (activity != null && !activity.isFinishing()) {
            Window window = alertDialog.getWindow();
            if (window != null) {
                View view = window.findViewById(android.R.id.content);
                view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), paddingBottom);
            }
        }

        return alertDialog;
    }


    /**
     * Cancel has no listener and only dismisses the dialog.
     */
    public static AlertDialog createWebViewNotInstalledDialog(Context context, OnClickListener positiveBtnClickListener) {
        return new MaterialAlertDialogBuilder(context).setTitle(R.string.webview_missing_title)
                .setMessage(R.string.webview_missing_body)
                .setPositiveButton(R.string.webview_missing_install, positiveBtnClickListener)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();
    }

    public static LayoutInflater getDialogLayoutInflater(Context context) {
        // Wrapping the context with the dialog theme makes views inflated through this inflater
        // pick up the dialog styling.
        Context dialogContext = new ContextThemeWrapper(context, R.style.ssMaterialDialogTheme);
        return LayoutInflater.from(dialogContext);
    }

    public static void showKeyboard(Dialog dialog, View view) {
        ShowKeyboardRunnable runnable = new ShowKeyboardRunnable(dialog.getContext(), view);
        // Once the dialog shows, the keyboard runnable is posted on the view after RETRY_DELAY.
        // This replaces any OnShowListener set earlier on the dialog.
        dialog.setOnShowListener(dialogInterface -> view.postDelayed(runnable, ShowKeyboardRunnable.RETRY_DELAY));
    }

    public static void ensureButtonsAreVisible(AlertDialog dialog) {
        // customPanel exists only once the dialog has been shown; if it is not found,
        // IllegalStateException is thrown.
        View customPanel = dialog.getWindow().findViewById(androidx.appcompat.R.id.customPanel);
        if (customPanel == null) {
            throw new IllegalStateException("Dialog should be shown first!");
        }
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) customPanel.getLayoutParams();
        // Gives the custom-view panel a layout weight of 1 within its LinearLayoutCompat parent,
        // so it shares leftover space by weight rather than sizing only to its content.
        layoutParams.weight = 1;
    }

    public static void show(AlertDialog alertDialog) {
        // The dialog is shown first because ensureButtonsAreVisible needs the shown window.
        alertDialog.show();
        ensureButtonsAreVisible(alertDialog);
    }

}
