package com.normetra.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.normetra.mobile.R;
import com.normetra.mobile.auth.Auth0Manager;
import com.normetra.mobile.auth.GetCredentialsResponse;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.core.extensions.ToastExtensionsKt;
import com.normetra.mobile.data.models.NetworkRSSIInfo;
import com.normetra.mobile.data.repositories.ConnectivityRepository;
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase;
import com.normetra.mobile.di.CoroutineModuleKt;
import com.normetra.mobile.features.applock.AppLockPinUtility;
import com.normetra.mobile.features.login.auth0.LoginLandingActivity;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.ui_library.common.ContactUsDialog;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

import timber.log.Timber;

public class Utility {
    private static long lastLaunchedTimestamp = 0;
    /**
     * This map lives only in memory, keyed by base station id, and is lost when the process ends.
     */
    private static final Map<String, String> enteredWiFiPassword = new HashMap<>();

    public static boolean isNotNull(String aString) {
        return aString != null && aString.trim().length() > 0;
    }

    /**
     * Basic way to handle base 64 encoding of credentials for the web api based on the client name
     *
     * @param encode Should the return be base 64 encoded
     * @return Caller credentials for auth header
     */
    public static String getCredentials(boolean encode) {
        // Only the encoded form carries a trailing colon, giving an id with an empty secret in
        // "id:" form before Base64. NO_WRAP keeps the result on a single line so it fits in a
        // header.
        String credentials = encode ?
                "CLIENT_ID_PLACEHOLDER.android.app.example:"
                : "CLIENT_ID_PLACEHOLDER.android.app.example";
        return encode ? Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP) : credentials;
    }

    /**
     * Builds up the data that is needed to auth against the yoda web service.
     * The format is very specific and needs to be built up as seen below.
     *
     * @return device id string
     */
    public static String getDeviceId(Context context) {
        // The parts must stay in this order with these separators, ending in ";:".
        return "ANDROID; " +
                "UserAgent=" + getDeviceName() + "; " +
                "ID=" + getAndroidId(context) +
                ";:";
    }

    public static boolean isNotificationPolicyAccessGranted(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.isNotificationPolicyAccessGranted();
    }

    public static String getAndroidId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @NonNull
    public static String getUserAgent() {
        return "NormeTra Android App Build 21081";
    }

    /**
     * Create an intent to add a contact.
     * @param monitoringCenterPhoneNumbers specific phone numbers for the monitoring center
     * @param contactName Name of the monitoring center.
     * @param contactOrg Name of the monitoring center organization.
     * @return The intent for adding a contact.
     */
    @NonNull
    public static Intent getAddContactIntent(@NonNull List<String> monitoringCenterPhoneNumbers,
                                             @NonNull String contactName,
                                             @NonNull String contactOrg) {
        Intent addContactIntent = new Intent(Intent.ACTION_INSERT);

        addContactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        ArrayList<ContentValues> phoneData = new ArrayList<>();
        for(String phoneNumber : monitoringCenterPhoneNumbers) {
            ContentValues phoneValues = new ContentValues();
            phoneValues.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            phoneValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
            phoneValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            phoneData.add(phoneValues);
        }

        addContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
        addContactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, contactOrg);
        addContactIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, phoneData);

        return addContactIntent;
    }

    /**
     * Create an intent to add a contact.
     * @param addContactInfo Data specific to the contact being added.
     * @return The intent for adding a contact.
     */
    @NonNull
    public static Intent getAddContactIntent(@NonNull AddContactInfo addContactInfo) {
        return getAddContactIntent(addContactInfo.getPhoneNumbers(), addContactInfo.getContactName(),
                addContactInfo.getOrgName());
    }

    /**
     * Send Intent to the Contacts Application and request it add the contact
     * @param activity The activity in which the Intent is generated
     * @param scanPermissionCode request code for the add contact activity
     */
    public static void goToContactsAndAddContact(Activity activity, List<String> phoneNumbers, String contactName,
                                                 String contactOrg, int scanPermissionCode) {
        if(contactAlreadyExist(activity, contactName)) {
            createContactAlreadyExistsAlert(activity).show();
        } else {
            @SuppressWarnings("deprecation")
            Intent addContactIntent = getAddContactIntent(phoneNumbers, contactName, contactOrg);
            activity.startActivityForResult(addContactIntent, scanPermissionCode);
        }
    }

    public static boolean contactAlreadyExist(Context context, String newContactName) {
        ContentResolver contentResolver = context.getContentResolver() ;
        try(Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null)){
            // The cursor may be null, in which case the loop is skipped and false is returned.
            // Names are compared without regard to case, so "ABC" matches "abc".
            while(cursor != null && cursor.moveToNext()) {
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                String contactName = null;
                if(nameFieldColumnIndex >= 0) {
                    contactName = cursor.getString(nameFieldColumnIndex);
                }

                if(contactName != null && contactName.equalsIgnoreCase(newContactName)) {
                    return true;
                }
            }
        }
        return false;
    }


    private static AlertDialog createContactAlreadyExistsAlert(Context context) {
        return new MaterialAlertDialogBuilder(context)
                .setMessage(R.string.contact_already_exists)
                .setPositiveButton(R.string.ok, null).create();
    }

    private static AlertDialog createSaveAnytimeAlert(Context context) {
        return new MaterialAlertDialogBuilder(context)
                .setMessage(R.string.save_anytime)
                .setPositiveButton(R.string.ok, null).create();
    }

    /**
     * Retrieves the current user credentials.
     *
     * @return the current user credentials
     */
    public static GetCredentialsResponse getCredentialsResponse() {
        try {
            return Auth0Manager.getInstance().getAccessToken();
        } catch (Exception e) { // interrupted, or no network scope: Koin restarts with each change of user (sign-out)
            Timber.e("getAccessToken() Error trying to get Access Token: %s", e.getMessage());
        }

        // If something went wrong, return an empty response instead of null.
        return new GetCredentialsResponse("", null);
    }

    /**
     * A base station serial kept for an activation that has not started yet; null when none.
     */
    private static String serialNumberInWaiting;

    public static void setSerialNumberInWaiting(String serial) {
        serialNumberInWaiting = serial;
    }

    public static String getAccessToken() {
        return getCredentialsResponse().getAccessToken();
    }

    public static void updateLastLaunchedTime(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("SS_TOKENS.PREFERENCES",
                Context.MODE_PRIVATE);

        long currentTimeStamp = new Date().getTime();

        // Save the last opened timestamp and retrieve the previous one
        lastLaunchedTimestamp = prefs.getLong("last_launched_time", currentTimeStamp);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("last_launched_time", currentTimeStamp);
        editor.apply();
    }

    public static AddContactInfo getMonitoringCenterContactInfo(Context context, SsCountry ssCountry) {

        String contactName;
        switch (ssCountry) {
            case GB:
                contactName = context.getString(R.string.normetra_monitoring_centre_uk);
                break;
            case US:
            default:
                contactName = context.getString(R.string.normetra_monitoring_center);
                break;
        }

        String orgName;
        switch (ssCountry) {
            case GB:
                orgName = context.getString(R.string.twentyfour_seven_monitoring_centre_uk);
                break;
            case US:
            default:
                orgName = context.getString(R.string.twentyfour_seven_monitoring_center);
                break;
        }

        List<String> phoneNumbers;
        switch (ssCountry) {
            case GB:
                phoneNumbers = Arrays.asList(Vars.MONITORING_SERVICE_PHONE_NUMBER, "0300 555 0100");
                break;
            case US:
            default:
                phoneNumbers = Collections.singletonList(Vars.MONITORING_SERVICE_PHONE_NUMBER);
                break;
        }

        return new AddContactInfo(contactName, orgName, phoneNumbers);
    }

    public static void addMonitoringCenterNumber(Activity activity, SsCountry ssCountry, int scanPermissionCode) {
        AddContactInfo addContactInfo = getMonitoringCenterContactInfo(activity, ssCountry);

        addContactIfAble(activity, addContactInfo.getPhoneNumbers(), addContactInfo.getContactName(),
                addContactInfo.getOrgName(), scanPermissionCode);
    }

    public static void addContactIfAble(Activity activity, List<String> phoneNumbers, String contactName, String contactOrg,
                                        int scanPermissionCode) {
        // Reading contacts is needed to check for duplicates by display name before the insert
        // intent is sent. The result of the permission request comes back through
        // handlePermissionsResult with the same code.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the contacts is not granted. Prompts the user for permission.

            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS},
                    scanPermissionCode);
        } else {
            // Permissions have already been granted so call add contact.
            goToContactsAndAddContact(activity, phoneNumbers, contactName, contactOrg, scanPermissionCode);
        }
    }

    public static void handlePermissionsResult(SSSimpleBaseActivity baseActivity, int requestCode,
                                               int[] grantResults) {
        String contactName;
        String contactOrg;
        ArrayList<String> phoneNumber;
        switch (requestCode) {
            // Request codes 2 and 3 use the same contact as code 0. They differ only in that a
            // denial shows the "save anytime" alert. Any other code is handled like code 3.
            case 0:
                contactName = baseActivity.getString(R.string.normetra_monitoring_center);
                contactOrg = baseActivity.getString(R.string.twentyfour_seven_monitoring_center);
                phoneNumber = new ArrayList<>(Arrays.asList(Vars.MONITORING_SERVICE_PHONE_NUMBER));
                break;
            case 1:
                contactName = baseActivity.getString(R.string.normetra_customer_support);
                contactOrg = baseActivity.getString(R.string.normetra);
                phoneNumber = new ArrayList<>(Arrays.asList(Vars.CUSTOMER_SUPPORT_PHONE_NUMBER));
                break;
            case 2:
                contactName = baseActivity.getString(R.string.normetra_monitoring_center);
                contactOrg = baseActivity.getString(R.string.twentyfour_seven_monitoring_center);
                phoneNumber = new ArrayList<>(Arrays.asList(Vars.MONITORING_SERVICE_PHONE_NUMBER));
                break;
            case 3:
            default:
                contactName = baseActivity.getString(R.string.normetra_monitoring_center);
                contactOrg = baseActivity.getString(R.string.twentyfour_seven_monitoring_center);
                phoneNumber = new ArrayList<>(Arrays.asList(Vars.MONITORING_SERVICE_PHONE_NUMBER));
                break;
        }

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission was granted.
            goToContactsAndAddContact(baseActivity, phoneNumber, contactName, contactOrg, requestCode);
        } else {
            if (requestCode == 2 || requestCode == 3) {
                // Show Info Alert.
                createSaveAnytimeAlert(baseActivity).show();
            }
        }
    }
    public static long getLastLaunchedTime() {
        return lastLaunchedTimestamp;
    }

    public static String getUserId(Context context) {
        final SharedPreferences prefs =
                context.getSharedPreferences("SS_TOKENS.PREFERENCES", Context.MODE_PRIVATE);

        // Returns null when no user id has been stored. logoutFuture and getRequestId rely on this
        // null.
        return prefs.getString("userId", null);
    }

    public static void storeUserId(Context context, String userId) {
        final SharedPreferences prefs = context.getSharedPreferences("SS_TOKENS.PREFERENCES",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        editor.putString("userId", userId);
        editor.apply();

        Timber.d("UserId %s stored in SharedPreferences", userId);
    }

    public static String getUserEmail(Context context) {
        final SharedPreferences prefs =
                context.getSharedPreferences("SS_TOKENS.PREFERENCES", Context.MODE_PRIVATE);

        return prefs.getString("email", "");
    }

    public static void storeUserEmail(Context context, String email) {
        final SharedPreferences prefs = context.getSharedPreferences("SS_TOKENS.PREFERENCES",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // The email is lowercased with the root locale, so the stored form is the same on every
        // device. The log line prints the value as passed in.
        editor.putString("email", email.toLowerCase(Locale.ROOT));      // always store lower case
        editor.apply();

        Timber.d("Email: %s stored in SharedPreferences", email);
    }

    /**
     * Save pending mfa to sharedPreferences
     * @param context - context to use for shared prefs
     * @param pendingMfa - incoming pending mfa that we want to store
     */
    public static void savePendingMfa(Context context, String pendingMfa) {
        final SharedPreferences prefs = context.getSharedPreferences("SS_PENDING_MFA.PREFERENCES", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pendingMfa", pendingMfa);

        editor.apply();
    }

    /**
     * Get pending mfa from sharedPreferences
     * @param context - context to use for shared prefs
     * @return - returns the pendingMfa if it exists, otherwise returns empty string
     */
    public static String getPendingMfa(Context context) {
        final SharedPreferences prefs =
                context.getSharedPreferences("SS_PENDING_MFA.PREFERENCES", Context.MODE_PRIVATE);

        return prefs.getString("pendingMfa", "");
    }

    /**
     * Remove pending mfa from sharedPreferences
     * @param context - context to use for shared prefs
     */
    public static void removePendingMfa(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("SS_PENDING_MFA.PREFERENCES", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Tints a drawable using a specific color.
     *
     * @param context the application context
     * @param drawableId the drawable id
     * @param colorId the color id
     * @return the tinted drawable
     */
    @SuppressWarnings("deprecation")
    public static Drawable getTintedDrawable(Context context, int drawableId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        int color = ContextCompat.getColor(context, colorId);
        // mutate() keeps the tint from spreading to other drawables that share the same constant
        // state.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Asserts that a boolean is true, throwing an {@link AssertionError} if it's false.
     */
    public static void assertThat(String errorMessage, boolean assertion) {
        if (!assertion) {
            throw new AssertionError(errorMessage);
        }
    }

    /** Read an exact number of bytes into a buffer throwing if the EOF was hit. */
    public static void read(InputStream stream, byte[] target, int byteCount)
            throws IOException {
        int offset = 0;
        int read;
        // stream.read may return fewer bytes than asked, so the loop keeps reading at the
        // advancing offset. A return of 0 or -1 stops the loop, and any remaining count then
        // raises EOFException. A byteCount of 0 or less reads nothing and never throws.
        while (byteCount > 0 && (read = stream.read(target, offset, byteCount)) > 0) {
            offset += read;
            byteCount -= read;
        }
        if (byteCount > 0) {
            throw new EOFException("Out of data to read");
        }
    }

    /**
     * Generates an MD5 hash using the given byte array's contents.
     */
    public static String md5(byte[] data) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);

            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aDigest : digest) {
                String hex = Integer.toHexString(0xFF & aDigest);
                // toHexString drops the leading zero, so 0x0A would give "a"; padding keeps each
                // byte at exactly two characters. For example, a 16-byte digest gives 32 lowercase
                // hex characters.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }

            return sb.toString();
        }
        catch (NoSuchAlgorithmException ignore) {
            // Should never happen.
        }
        // Null is returned only if the MD5 algorithm is unavailable.
        return null;
    }

    /**
     * Utility method to count the number of a specific char occurrences in a string
     */
    public static int countChars(char myChar, String myString) {
        int i, j;
        for (i = j = 0; i<myString.length(); i++)
            if (myString.charAt(i) == myChar)
                j++;
        return j;
    }
    /**
     * Moves a file.
     *
     * @param source The source file.
     * @param destination The destination file.
     */
    public static void moveFile(File source, File destination) {
        try {
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(destination)) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }

            // The source is deleted only after the copy completes without an exception. Any
            // failure is logged and swallowed, so the caller gets no signal.
            source.delete();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static String getHexData(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();

        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // The mask makes a negative byte positive, so -1 becomes 255 and is written as "FF".
            // The high nibble comes first, so the output is 2 * bytes.length uppercase characters.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String getHexDataWithDelimiter(byte[] bytes) {
        final StringBuilder data = new StringBuilder();
        for (byte b: bytes) {
            // Each byte becomes "0xNN " with a trailing space, including after the last byte. For
            // example, {1, -1} gives "0x01 0xFF ".
            data.append(String.format("0x%02X", b)).append(" ");
        }

        return data.toString();
    }

    /**
     * Constructs a readable hex String representation of the passed in byte array adding spaces between byte
     * groups as defined by the provided byteGroupSize
     *
     * @param bytes The bytes to be transformed into a String of space separated hex values
     * @param byteGroupSize The size of the groups of bytes which will be enclosed by " " (space)
     * @return Space separated groups of hex string representation of byte values in byte[] array.
     */
    public static String getHexDataWithByteGrouping(byte[] bytes, int byteGroupSize) {
        // Valid powers of 2 with which to group bytes
        if (byteGroupSize != 0 && byteGroupSize != 1 && byteGroupSize != 2 && byteGroupSize != 4 && byteGroupSize != 8 && byteGroupSize != 16) {
            Timber.e("Invalid byte group size entered. Defaulting to 0. No grouping.");
            byteGroupSize = 0;
        }

        final StringBuilder data = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];

            // Add a space at each byte group boundary
            if (byteGroupSize > 0 && i > 0 && i % byteGroupSize == 0) {
                data.append(" ");
            }

            data.append(String.format("%02X", b));
        }

        return data.toString();
    }

    public static void showStrictMode() {
    }

    public static void logout(@NonNull Context context) {
        AppLockPinUtility.disablePin(context);
        SharedPrefUtils.clearMiscPreferences(context);
        new FileCache(context).clear();
        removeTokens(context);
        WidgetUtility.updateAllWidgets(context);
    }

    public static void removeTokens(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("SS_TOKENS.PREFERENCES",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("userId");
        editor.apply();

        // A second commit with clear() empties every key in SS_TOKENS.PREFERENCES, not just
        // userId, and commit() writes synchronously so the file is empty before the caller moves
        // on. The earlier remove/apply is covered by this clear.
        editor.clear(); // clear all entries of this preferences file.
        editor.commit();

        Timber.d("User tokens removed from SharedPreferences");
    }

    /**
     * Logout user
     * @param context
     * @param unregisterFirebasePush true -> run firebase push delete, false -> return successful task
     * @return CompletableFuture<Void> - void will notify the task is completed
     */
    public static CompletableFuture<Void> logoutFuture(@NonNull Context context, boolean unregisterFirebasePush) {
        return logoutFuture(context, unregisterFirebasePush, true);
    }

    /**
     * Logout user
     * @param context
     * @param unregisterFirebasePush true -> run firebase push delete, false -> return successful task
     * @param showBlocker whether to show blocker (spinner) while logging out
     * @return CompletableFuture<Void> - void will notify the task is completed
     */
    public static CompletableFuture<Void> logoutFuture(@NonNull Context context, boolean unregisterFirebasePush, boolean showBlocker) {
        AlertDialog blocker;
        if (showBlocker) {
            blocker = DialogUtils.createBlockerDialog(context);
            blocker.show();
        } else {
            blocker = null;
        }

        CompletableFuture<Void> pushTask;
        if (unregisterFirebasePush) {
            pushTask = clearPushNotifications(context);
        } else {
            pushTask = CompletableFuture.completedFuture(null);
        }

        CompletableFuture<Void> geofenceTask;
        // Geofences are only cleared when a user id is stored; with no user id the geofence step
        // completes at once.
        if (getUserId(context) != null) {
            geofenceTask = clearGeofences();
        } else {
            geofenceTask = CompletableFuture.completedFuture(null);
        }


        Auth0Manager auth0Manager = KoinScopeUtilsKt.getAuth0Manager();
        CompletableFuture<Void> finalGeofenceTask = geofenceTask;
        AlertDialog finalBlocker = blocker;
        // The chain runs in order: push unregistering, then geofences, then the SSO session, and
        // only then local logout. Local data such as the user id is still present while the remote
        // steps run. If any stage completes exceptionally, thenRun is skipped, so logout() never
        // runs, the blocker stays up and the login screen is not shown.
        return pushTask.thenCompose((b) -> finalGeofenceTask)
                .thenCompose((unused) ->{
                    // If there are valid credentials, clear the SSO session.
                    if(auth0Manager.hasValidCredentials()){
                        return auth0Manager.clearSSOSession(context);
                    }else{
                        //If there are no valid credentials in auth0, don't try to clear the SSO session.
                        return CompletableFuture.completedFuture(null);
                    }
                } )
                .thenRun(() -> {
                    logout(context);
                    if (finalBlocker != null) {
                        finalBlocker.dismiss();
                    }
                    context.startActivity(LoginLandingActivity.createNew(context));
                });
    }

    private static CompletableFuture<Void> clearPushNotifications(@NonNull Context context) {
        RemoteConfigRepository remoteConfigRepository = KoinJavaComponent.get(RemoteConfigRepository.class);
        if (remoteConfigRepository.deletePushOnLogout()) {
            return LogoutHelper.unregisterPushNotificationsTask(
                    context,
                    (CoroutineScope) KoinJavaComponent.get(
                            CoroutineScope.class,
                            CoroutineModuleKt.getKOIN_COROUTINE_SCOPE()
                    )
            );
        } else {
            return CompletableFuture.completedFuture(null);
        }
    }

    private static CompletableFuture<Void> clearGeofences() {
        return LogoutHelper.unregisterGeofencesTask(
            (CoroutineScope) KoinJavaComponent.get(
                CoroutineScope.class,
                CoroutineModuleKt.getKOIN_COROUTINE_SCOPE()
            )
        );
    }

    /**
     * Gets a uuid from the url path (third segment of the path split on "/").
     *
     * @param urlAsString Full url string
     * @return parsed uuid
     */
    public static String parseUuidFromUrl(String urlAsString) {
        String guid = null;
        try {
            URL myUrl = new URL(urlAsString);
            String path = myUrl.getPath();
            String[] split = path.split("/");
            // For a path such as "/a/uuid/...", splitting on "/" yields an empty first element, so
            // index 2 is the second path segment. A path with fewer segments throws
            // ArrayIndexOutOfBoundsException, which is not caught here. A malformed URL returns
            // null.
            guid = split[2];
        } catch (MalformedURLException e){
            e.printStackTrace();
        }
        return guid;
    }

    /**
     * Converts a string json representation of an array into a String array
     *
     * @param string String json representation of a string array
     * @return String array
     */
    public static String[] getArrayFromString(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, String[].class);
    }

    /**
     * Converts String array into string json representation of an array
     *
     * @param array String array
     * @return String json representation of array in from of a string
     */
    public static String getStringFromArray(String[] array) {
        Gson gson = new Gson();
        return gson.toJson(array);
    }

    public enum PhoneNumber {
        CUSTOMER_SUPPORT,
        CUSTOMER_SUPPORT_UK,
        COPS_MONITORING,
        ONBOARDING_SUPPORT,
        ACTIVATE_2G_SUPPORT,
        DELETE_ACCOUNT,
        MOVING_CUSTOMER_SUPPORT,
        MOVING_CUSTOMER_SUPPORT_UK,
        VIP_PHONE_NUMBER
    }

    public static void callServiceNumber(@NonNull Activity activity, @NonNull PhoneNumber fromWhere) {

        LiveChatStatusUseCase liveChatStatusUseCase = KoinJavaComponent.getOrNull(LiveChatStatusUseCase.class);
        Uri startLiveChatUri = null;
        if(liveChatStatusUseCase != null) {
            if(liveChatStatusUseCase.invoke().isChatOpen()) {
                String startLiveChatUriString = liveChatStatusUseCase.getChatUri();
                if(startLiveChatUriString != null) {
                    startLiveChatUri = Uri.parse(startLiveChatUriString);
                }
            }
        }

        // Live chat opens directly only when the device has no telephony and chat is open. With
        // telephony and chat open, a dialog offering both is shown instead, and that dialog needs
        // a FragmentActivity.
        if(!telephoneAvailable(activity) && startLiveChatUri != null) {
            // Open LiveChat screen when there is no telephony capacity
            activity.startActivity(new Intent(Intent.ACTION_VIEW, startLiveChatUri));
            return;
        }

        // Call permission request codes per number
        String phoneNumber = "";
        int permissionCode = 0;
        switch (fromWhere) {
            case CUSTOMER_SUPPORT:
                permissionCode = Vars.PERMISSION_CALL_PHONE_CUSTOMER_SUPPORT;
                phoneNumber = Vars.CUSTOMER_SUPPORT_PHONE_NUMBER;
                break;
            case CUSTOMER_SUPPORT_UK:
                permissionCode = Vars.PERMISSION_CALL_PHONE_CUSTOMER_SUPPORT;
                phoneNumber = Vars.CUSTOMER_SUPPORT_UK_PHONE_NUMBER;
                break;
            case COPS_MONITORING:
                permissionCode = Vars.PERMISSION_CALL_PHONE_COPS_MONITORING;
                phoneNumber = Vars.MONITORING_SERVICE_PHONE_NUMBER;
                break;
            case ONBOARDING_SUPPORT:
                permissionCode = Vars.PERMISSION_CALL_PHONE_ONBOARDING_SUPPORT;
                phoneNumber = Vars.ONBOARDING_SUPPORT_PHONE_NUMBER;
                break;
            case ACTIVATE_2G_SUPPORT:
                permissionCode = 132;
                phoneNumber = "555-555-0199";
                break;
            case DELETE_ACCOUNT:
                permissionCode = Vars.PERMISSION_CALL_PHONE_DELETE_ACCOUNT;
                phoneNumber = Vars.DELETE_ACCOUNT_PHONE_NUMBER;
                break;
            case MOVING_CUSTOMER_SUPPORT:
                permissionCode = 128;
                phoneNumber = Vars.MOVING_CUSTOMER_SUPPORT_PHONE_NUMBER;
                break;
            case MOVING_CUSTOMER_SUPPORT_UK:
                permissionCode = 128;
                phoneNumber = Vars.CUSTOMER_SUPPORT_UK_PHONE_NUMBER;
                break;
            case VIP_PHONE_NUMBER:
                permissionCode = 129;
                phoneNumber = Vars.VIP_SERVICE_PHONE_NUMBER;
                break;
        }

        if (startLiveChatUri != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            ContactUsDialog.create(phoneNumber, permissionCode, startLiveChatUri).show((fragmentActivity).getSupportFragmentManager(), "ContactUsDialog");
            return;
        }

        callServiceNumberCustom(activity, phoneNumber, permissionCode);
    }

    public static boolean callServiceNumberCustom(@NonNull Activity activity, @NonNull String phoneNumber, int permissionCode) {

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(callIntent);
            return true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, permissionCode);
            return false;
        }
    }

    /**
     * Calls the given support number, or offers live chat when it is available
     * @param activity
     * @param numberToCall
     */
    public static void supportCustomNumber(@NonNull Activity activity, @NonNull String numberToCall) {
        LiveChatStatusUseCase liveChatStatusUseCase = KoinJavaComponent.getOrNull(LiveChatStatusUseCase.class);
        Uri startLiveChatUri = null;
        if(liveChatStatusUseCase != null) {
            if(liveChatStatusUseCase.invoke().isChatOpen()) {
                String startLiveChatUriString = liveChatStatusUseCase.getChatUri();
                if(startLiveChatUriString != null) {
                    startLiveChatUri = Uri.parse(startLiveChatUriString);
                }
            }
        }


        if(!telephoneAvailable(activity) && startLiveChatUri != null) {
            // Open LiveChat screen when there is no telephony capacity
            activity.startActivity(new Intent(Intent.ACTION_VIEW, startLiveChatUri));
            return;
        }

        PermissionNumberResult result = getPermissionAndNumber(numberToCall);
        int permissionCode = result.permission;
        String phoneNumber = result.phoneNumber;

        if (startLiveChatUri != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            ContactUsDialog.create(phoneNumber, permissionCode, startLiveChatUri).show((fragmentActivity).getSupportFragmentManager(), "ContactUsDialog");
            return;
        }

        callServiceNumberCustom(activity, phoneNumber, permissionCode);
    }

    private static class PermissionNumberResult {
        final int permission;
        final String phoneNumber;

        PermissionNumberResult(int permission, String phoneNumber) {
            this.permission = permission;
            this.phoneNumber = phoneNumber;
        }
    }

    private static PermissionNumberResult getPermissionAndNumber(String numberToCall) {

        // A number matching no known line keeps request code 0 and is dialed as given.
        int permissionCode = 0;
        String phoneNumber = numberToCall;

        if(equalPhoneNumbers(numberToCall, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER)) {
            permissionCode = Vars.PERMISSION_CALL_PHONE_CUSTOMER_SUPPORT;
            phoneNumber = Vars.CUSTOMER_SUPPORT_PHONE_NUMBER;
        } else if (equalPhoneNumbers(numberToCall, Vars.CUSTOMER_SUPPORT_UK_PHONE_NUMBER)) {
            permissionCode = Vars.PERMISSION_CALL_PHONE_CUSTOMER_SUPPORT;
            phoneNumber = Vars.CUSTOMER_SUPPORT_UK_PHONE_NUMBER;
        } else if (equalPhoneNumbers(numberToCall, Vars.MONITORING_SERVICE_PHONE_NUMBER)) {
            permissionCode = Vars.PERMISSION_CALL_PHONE_COPS_MONITORING;
            phoneNumber = Vars.MONITORING_SERVICE_PHONE_NUMBER;
        } else if (equalPhoneNumbers(numberToCall, Vars.ONBOARDING_SUPPORT_PHONE_NUMBER)) {
            permissionCode = Vars.PERMISSION_CALL_PHONE_ONBOARDING_SUPPORT;
            phoneNumber = Vars.ONBOARDING_SUPPORT_PHONE_NUMBER;
        } else if (equalPhoneNumbers(numberToCall, "555-555-0199")) {
            permissionCode = 132;
            phoneNumber = "555-555-0199";
        } else if (equalPhoneNumbers(numberToCall, Vars.DELETE_ACCOUNT_PHONE_NUMBER)) {
            permissionCode = Vars.PERMISSION_CALL_PHONE_DELETE_ACCOUNT;
            phoneNumber = Vars.DELETE_ACCOUNT_PHONE_NUMBER;
        }

        return new PermissionNumberResult(permissionCode, phoneNumber);
    }

    private static boolean equalPhoneNumbers(String numberCandidate, String comparisonNumber) {
        String trimmedCandidate = normalizePhoneNumber(numberCandidate);
        String trimmedComparison = normalizePhoneNumber(comparisonNumber);
        return trimmedCandidate.equals(trimmedComparison);
    }

    private static String normalizePhoneNumber(String number) {
        // Every non-digit is removed, so "555-555-0199" and "(555) 555 0199" compare as equal.
        return number.replaceAll("[^\\d]", "");
    }

    /**
     * Request Id for Yoda should be formed:
     *
     * user_id|location_sid|client_version_and_build_number|uuid
     *
     * @return the formatted request id
     */
    public static String getRequestId(Context context) {
        String userId = getUserId(context);
        String locationSid = SharedPrefUtils.getCurrentLocationSid(context);
        String clientVersionAndBuild = "android-7.73.0";
        UUID randomUUID = UUID.randomUUID();

        // A null user id or location sid is formatted as the text "null". The UUID makes every id
        // unique.
        return String.format("%s|%s|%s|%s", userId, locationSid, clientVersionAndBuild, randomUUID.toString());
    }

    public static void openUrlInBrowser(String url, Context context) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browser);
    }

    /**
     * Simple check to see supportPhone is available on device
     * @return true if available else false
     */
    public static boolean telephoneAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Contact NormeTra
     * @param context
     */
    public static void contactNormeTra(Context context) {
        if (Utility.telephoneAvailable(context)) {
            Utility.callServiceNumber((Activity) context, Utility.PhoneNumber.CUSTOMER_SUPPORT);
        } else {
            emailCustomerSupport(context);
        }
    }

    /**
     * Open email chooser for user to email NormeTra
     * @param context
     */
    public static void emailCustomerSupport(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",  Vars.CUSTOMER_SUPPORT_EMAIL, null));

        context.startActivity(emailIntent);
    }

    /**
     * Open the mobile app region specific link for handling contact NormeTra
     * @param context
     */
    public static void openContactUs(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RegionUtility.getRegionSpecificContactUsLink())));
    }

    @Deprecated
    public static void showErrorToasts(Context context) {
        ToastExtensionsKt.showErrorToasts(context);
    }

    /**
     * Simple util to check if a list of items contains non null ones
     * @param items to check for non null in
     * @param <T> Generic type that will be converted to Object type by Java
     * @return true if at least 1 item is not null else false if all are null OR an empty list
     */
    public static <T> boolean containsNonNull(List<T> items) {
        for (T item: items) if (item != null) return true;
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        return ((ConnectivityRepository) KoinJavaComponent.get(ConnectivityRepository.class)).isNetworkAvailable();
    }

    public static String getEnteredWiFiPassword(final String c2bBaseStationId){
        return enteredWiFiPassword.get(c2bBaseStationId);
    }

    public static void setEnteredWiFiPassword(final String c2bBaseStationId, final String password){
        Utility.enteredWiFiPassword.put(c2bBaseStationId, password);
    }

    public static boolean isLocationPermissionAndServiceAllEnabled(Context context) {
        return isLocationPermissionGranted(context) && isFineLocationPermissionGranted(context) && isLocationServiceEnabled(context);
    }
    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isFineLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationServiceEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // A null LocationManager counts as both providers being off.
        boolean gpsEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsEnabled || networkEnabled;
    }

    public static boolean isWifiEnabled(Context context) {
        return ((ConnectivityRepository) KoinJavaComponent.get(ConnectivityRepository.class)).isWiFiEnabled();
    }

    public static boolean isWifiOnAndConnected(Context context) {
        return ((ConnectivityRepository) KoinJavaComponent.get(ConnectivityRepository.class)).isWiFiOnAndConnected();
    }

    public static NetworkRSSIInfo getNetworkRssiInfo(Context context) {
        return ((ConnectivityRepository) KoinJavaComponent.get(ConnectivityRepository.class)).getNetworkRssiInfo();
    }

    @Nullable
    public static <K, V> K getKeyFromValue ( Map<K, V> map, V value ) {
        // A null value in the map throws NullPointerException, because equals is called on the
        // entry value. When several keys hold the value, the first one in iteration order is
        // returned.
        for ( Map.Entry<K, V> entry : map.entrySet() )
            if ( entry.getValue().equals( value ))
                return entry.getKey();
        return null;
    }

    public static String getETagValueFromResponse(Response<?> response) {
        return response.headers().get("ETag");
    }

    /**
     * Wait interval in seconds to use for Wait-Interval HttpHeader
     * @param waitInterval number of seconds to wait for the request
     * @return the header value
     */
    public static String getWaitIntervalHeaderValue(int waitInterval) {
        return String.format("wait=%s", waitInterval);
    }

    /**
     * Opens the app's page in the Play Store
     */
    public static void openPlayStore(Activity activity) {
        final String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe){
            Timber.d("Play Store can't be reached %s", anfe.getMessage());
        }
    }

    public static boolean equals(CharSequence text1, CharSequence text2) {
        if (text1 == text2) return true;
        if (text1 == null || text2 == null || text1.length() != text2.length()) return false;
        // Strings use String.equals. Any other CharSequence pair is compared char by char after
        // the length check.
        if (text1 instanceof String && text2 instanceof String) return text1.equals(text2);
        int length = text1.length();
        for (int i = 0; i < length; i++) {
            if (text1.charAt(i) != text2.charAt(i)) return false;
        }
        return true;
    }

    public static String[] convertToStringArray(@NotNull CharSequence[] items) {
        String[] convertedItems = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            convertedItems[i] = items[i].toString();
        }

        return convertedItems;
    }

    /**
     * Returns true if any of the given regex patterns is found in the target text.
     * Uses Pattern.matcher(..).find() instead of String.matches(..).
     */
    public static boolean containsAny(@NonNull String targetText, @NonNull String[] stringContentToCheck) {
        final List<Pattern> patterns = new ArrayList<>();
        for (String candidate: stringContentToCheck) patterns.add(Pattern.compile(candidate));
        for (Pattern pattern: patterns) if (pattern.matcher(targetText).find()) return true;

        return false;
    }

    @NotNull
    public static String getBrazeApiKey(@NonNull Boolean isDebugMode, @NonNull SsCountry ssCountry) {
        switch (ssCountry) {
            case US:
                return isDebugMode ? "BRAZE_API_KEY_US_DEBUG_PLACEHOLDER" : "BRAZE_API_KEY_US_PLACEHOLDER";
            case GB:
                return isDebugMode ? "BRAZE_API_KEY_GB_DEBUG_PLACEHOLDER" : "BRAZE_API_KEY_GB_PLACEHOLDER";
        }

        // Reached only for a country not listed above.
        throw new IncompatibleClassChangeError();
    }

    public static double bytesToMegabits(long bytes) {
        // 125,000 bytes make one megabit, since 1,000,000 bits divided by 8 gives 125,000. For
        // example, 250,000 bytes gives 2.0.
        return bytes / 125_000.0d;
    }
}
