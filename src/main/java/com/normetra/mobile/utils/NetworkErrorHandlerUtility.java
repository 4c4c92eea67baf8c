/*
 * Turns failed Retrofit responses into backend error objects, and those objects into alert
 * dialogs. The extract methods read the error body once, log the raw text to Crashlytics, and
 * parse it with a shared Gson only when the content type equals the JSON constant, otherwise
 * returning a fallback error. The dialog builders map each known error type to a title, message
 * and buttons, and return null for anything unmapped, so callers must check before showing. One
 * SS3 case wires a button to launchPinsSetup, which reads location and remote configuration from
 * Koin to choose between two screens.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.core.TheActivity;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.data.models.extensions.SsCountryExtKt;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity;
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsSection;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;

import java.io.IOException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

public class NetworkErrorHandlerUtility {

    /**
     * Shared by both parsers; Gson instances are thread-safe, so one static copy serves all calls.
     */
    private static final Gson gson = new GsonBuilder().create();

    /**
     * Parsing happens only when the body's content type equals this value; any other media type or
     * charset goes to the fallback.
     */
    private static final MediaType MEDIA_TYPE_JSON_UTF_8 = MediaType.parse("application/json; charset=utf-8");

    public static String extractErrorMessage(Response<?> response) {
        // Inherits the SS2 fallback, so an unreadable or non-JSON body yields the unknown error's
        // message rather than an exception.
        return extractSS2ErrorObject(response).getMessage();
    }

    public static BackendErrorSS2 extractSS2ErrorObject(Response<?> response) {
        try {
            ResponseBody errorBody = response.errorBody();

            // string() reads the whole body and closes it, so calling both extract methods on one
            // response leaves the second nothing to read. A null error body throws
            // NullPointerException, which this catch does not cover.
            String errorBodyString = errorBody.string();
            // Logged before the content-type check so the raw text reaches the crash log even when
            // it is not parsed or parsing throws.
            logToCrashlytics(errorBodyString);

            if (MEDIA_TYPE_JSON_UTF_8.equals(errorBody.contentType())) {
                return gson.fromJson(errorBodyString, BackendErrorSS2.class);
            }
        } catch (IOException | IllegalStateException | JsonParseException e) {
            // Failures are recorded as non-fatal exceptions and control falls through to the
            // fallback.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached on a read or parse failure and on a non-JSON content type.
        return BackendErrorSS2.getUnknownType();
    }

    /**
     * Same flow as the SS2 variant, but this catch also covers NullPointerException, so a response
     * with no error body reaches the fallback too.
     */
    public static BackendErrorSS3 extractSS3ErrorObject(Response<?> response) {
        try {
            ResponseBody errorBody = response.errorBody();

            String errorBodyString = errorBody.string();
            logToCrashlytics(errorBodyString);

            if (MEDIA_TYPE_JSON_UTF_8.equals(errorBody.contentType())) {
                return gson.fromJson(errorBodyString, BackendErrorSS3.class);
            }
        } catch (IOException | IllegalStateException | NullPointerException | JsonParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The fallback pairs CLIENT_SIDE_UNKNOWN's error and code with the response's HTTP status
        // message and code, so callers still see which status failed; e.g. a 502 response yields
        // CLIENT_SIDE_UNKNOWN carrying that message and 502.
        return new BackendErrorSS3(
            BackendErrorSS3.ErrorType.CLIENT_SIDE_UNKNOWN.error,
            response.message(),
            BackendErrorSS3.ErrorType.CLIENT_SIDE_UNKNOWN.code,
            response.code()
        );
    }

    /**
     * Adds a breadcrumb line to the next Crashlytics report; it does not send a report by itself.
     */
    public static void logToCrashlytics(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Returns a dialog that is not yet shown, or null when the error or its type is null or the
     * type has no case below. The caller's clickListener goes only on the OK or cancel button;
     * contact buttons call Utility.contactNormeTra instead, and the timeout and pending cases have
     * a single OK button using clickListener.
     */
    public static AlertDialog getSS2ErrorDialog(Context context,
                                                BackendErrorSS2 backendErrorObject,
                                                DialogInterface.OnClickListener clickListener,
                                                DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = null;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        if (backendErrorObject == null ||
                backendErrorObject.getErrorType() == null) {
            return null;
        }

        // Cases are grouped so several backend codes share one dialog; e.g. all three subscription
        // errors show the same no-active-subscription text.
        switch (backendErrorObject.getErrorType()) {
            case SUBSCRIPTION_NOT_ACTIVE:
            case SUBSCRIPTION_NOT_AUTHORIZED:
            case SUBSCRIPTION_LOCKED:
                builder.setTitle(R.string.no_active_subscription_title);
                builder.setMessage(R.string.no_active_subscription_description);
                builder.setPositiveButton(R.string.contact_button_label, (dialogInterface, which) -> Utility.contactNormeTra(context));
                builder.setNegativeButton(R.string.ok, clickListener);
                break;
            case NO_REMOTE_MANAGEMENT:
            case USER_NOT_AUTHORIZED:
            case INVALID_ACCOUNT:
                builder.setTitle(R.string.no_interactive_plan_title);
                builder.setMessage(R.string.no_interactive_plan_description);
                builder.setPositiveButton(R.string.contact_button_label, (dialogInterface, which) -> Utility.contactNormeTra(context));
                builder.setNegativeButton(R.string.ok, clickListener);
                break;
            case WRONG_BASE_STATION_VERSION:
            case REMOTE_NO_IP:
            case REMOTE_ACCOUNT_MISMATCH:
                builder.setTitle(R.string.problem_with_base_station_title);
                builder.setMessage(R.string.problem_with_base_station_description);
                builder.setPositiveButton(R.string.contact_button_label, (dialogInterface, which) -> Utility.contactNormeTra(context));
                builder.setNegativeButton(R.string.button_text_cancel, clickListener);
                break;
            case REMOTE_ACTION_TIMEOUT:
                builder.setTitle(R.string.base_station_busy);
                builder.setMessage(R.string.base_station_connection_trouble_description);
                builder.setPositiveButton(R.string.ok, clickListener);
                break;
            case PENDING_REMOTE_ACTION:
                builder.setTitle(R.string.base_station_busy);
                builder.setMessage(R.string.base_station_busy_description);
                builder.setPositiveButton(R.string.ok, clickListener);
                break;
            // Any other error type returns null rather than a generic dialog.
            default:
                return null;
        }

        // Cancelling, for instance by back press, is reported only through this listener, not
        // through clickListener.
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }

        dialog = builder.create();
        return dialog;
    }

    /**
     * Mirrors getSS2ErrorDialog for SS3 error types, with the same null and unmapped-type results,
     * plus two extra cases: an already-active base serial and a default master PIN.
     */
    public static AlertDialog getSS3ErrorDialog(Context context,
                                                BackendErrorSS3 backendErrorObject,
                                                DialogInterface.OnClickListener clickListener,
                                                DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        if (backendErrorObject == null ||
                backendErrorObject.getErrorType() == null) {
            return null;
        }

        switch (backendErrorObject.getErrorType()) {
            case SUBSCRIPTION_NOT_ACTIVE:
            case SUBSCRIPTION_NOT_AUTHORIZED:
            case SUBSCRIPTION_LOCKED:
                builder.setTitle(R.string.no_active_subscription_title);
                builder.setMessage(R.string.no_active_subscription_description);
                builder.setPositiveButton(R.string.contact_button_label, (dialogInterface, which) -> Utility.contactNormeTra(context));
                builder.setNegativeButton(R.string.ok, clickListener);
                break;
            case NO_REMOTE_MANAGEMENT:
            case ACCOUNT_NOT_AUTHORIZED:
                builder.setTitle(R.string.no_interactive_plan_title);
                builder.setMessage(R.string.no_interactive_plan_description);
                builder.setPositiveButton(R.string.contact_button_label, (dialogInterface, which) -> Utility.contactNormeTra(context));
                builder.setNegativeButton(R.string.ok, clickListener);
                break;
            case WRONG_BASE_STATION_VERSION:
            case REMOTE_ACCOUNT_MISMATCH:
                builder.setTitle(R.string.problem_with_base_station_title);
                builder.setMessage(R.string.problem_with_base_station_description);
                builder.setPositiveButton(R.string.contact_button_label, (dialogInterface, which) -> Utility.contactNormeTra(context));
                builder.setNegativeButton(R.string.button_text_cancel, clickListener);
                break;
            case REMOTE_ACTION_TIMEOUT:
                builder.setTitle(R.string.base_station_busy);
                builder.setMessage(R.string.base_station_connection_trouble_description);
                builder.setPositiveButton(R.string.ok, clickListener);
                break;
            case PENDING_REMOTE_ACTION:
                builder.setTitle(R.string.base_station_busy);
                builder.setMessage(R.string.base_station_busy_description);
                builder.setPositiveButton(R.string.ok, clickListener);
                break;
            case BASE_SERIAL_ALREADY_ACTIVE:
                // The icon drawable comes from the compose_ui module's R class, not this app's R.
                builder.setIcon(com.normetra.mobile.compose_ui.R.drawable.ic_alert);
                builder.setTitle(R.string.base_station_already_active_title);
                builder.setMessage(R.string.something_went_wrong);
                builder.setPositiveButton(R.string.contact_button_label, (dialogInterface, which) -> Utility.contactNormeTra(context));
                builder.setNegativeButton(R.string.ok, clickListener);
                break;
            case MASTER_PIN_IS_DEFAULT:
                builder.setTitle(R.string.master_pin_default_dialog_title);
                builder.setMessage(R.string.master_pin_default_dialog_message);
                // Here the positive button starts PIN setup through launchPinsSetup, while
                // clickListener goes on the maybe-later button.
                builder.setPositiveButton(R.string.set_up_now, (dialogInterface, which) -> launchPinsSetup(context));
                builder.setNegativeButton(R.string.maybe_later, clickListener);
                break;
            default:
                return null;
        }

        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }

        dialog = builder.create();
        return dialog;
    }

    private static void launchPinsSetup(Context context) {
        // Dependencies are fetched from Koin when the button is pressed, since this static helper
        // has no injected fields.
        LocationDetailsRepository locationDetailsRepository = KoinJavaComponent.get(LocationDetailsRepository.class);
        SsCountry country = getCountry(locationDetailsRepository);

        RemoteConfigRepository remoteConfigRepository = KoinJavaComponent.get(RemoteConfigRepository.class);
        // The remote config flag is keyed by the location's country, converted to the common
        // country type; when it is on, base station setup opens, otherwise the main activity opens
        // at the pins page of location settings.
        boolean isOrangeEnabled = remoteConfigRepository.isOrangeEnabled(SsCountryExtKt.toCommon(country));
        if (isOrangeEnabled) {
            context.startActivity(BaseStationSetupActivity.createAndResume(context, OTAInstallAnalyticsSource.Setup.INSTANCE));
        } else {
            // The main activity gets two extras: a LocationSettings start destination for pins,
            // and a deep-link string formed by appending pins to a fixed base URL.
            Intent intent = new Intent(context, TheActivity.class);
            intent.putExtra(
                "startDestination",
                new TheActivityStartDestination.LocationSettings("pins", LocationSettingsSection.Unspecified)
            );
            intent.putExtra(
                "deepLink",
                String.format(
                    Locale.US,
                    "%s%s",
                    "https://mobileapp.example/",
                    "pins"
                )
            );
            context.startActivity(intent);
        }
    }

    /**
     * Falls back to US when there is no current location or it has no address; getLocation()
     * itself must be non-null, or this throws NullPointerException.
     */
    private static SsCountry getCountry(LocationDetailsRepository locationDetailsRepository) {
        LocationDetails location = locationDetailsRepository.getCurrentLocation();

        if (location == null ||
                location.getLocation().getAddress() == null) {
            return SsCountry.US;
        }

        return location.getLocation().getAddress().getCountry();
    }
}
