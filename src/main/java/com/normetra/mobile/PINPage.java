/*
 * Displays the user's PINs: whether a duress PIN exists, the custom PIN names and when the set was
 * last updated, and opens EditPinsActivity for changes. The held PinGroup in pinGroup is filled
 * from JSON through parsePinsJsonAndSave or from network callbacks, and populate turns it into
 * view state. Each fetch goes through the REST client, picking the SS3 settings endpoint or the
 * pins endpoint from the host activity's isSS3 flag. Each fetch shows the blocker dialog first,
 * and its callbacks release it. Editing checks the age of pinGroup: a stale or undated set raises
 * a refresh dialog, otherwise the editor opens directly. init must find an SSSimpleBaseActivity
 * host, because most methods use activity without a null check.
 */
package com.normetra.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.PinGroup;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.SavePopup;
import com.normetra.mobile.views.activities.EditPinsActivity;
import com.normetra.mobile.views.components.CustomPinRow;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

/*
 * View for hosting the PINPage page of our app
 */
public class PINPage extends FrameLayout {
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms. This fits in int arithmetic before widening to long,
     * and shouldShowPopUp(long) adds it to the last-updated time to judge staleness.
     */
    private static final long DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;
    private final static String TAG = PINPage.class.getSimpleName();

    /**
     * Retrofit service shared by every fetch below; each constructor obtains it the same way.
     */
    private NormeTraRestService client;
    /**
     * Serializes pinGroup into the editor intent and parses the PIN JSON given to
     * populateFromJson.
     */
    private Gson gson;

    /**
     * These view fields are assigned by the ButterKnife bind in init and stay null until then, so
     * nothing may touch them before init finishes.
     */
    @BindView(R.id.textView_duress_pin_preview)
    protected TextView duressPinPreview;
    @BindView(R.id.imageView_duress_asterisks)
    protected ImageView duressPinAsterisks;
    @BindView(R.id.textView_custom_pin_preview)
    protected TextView customPinPreview;
    @BindView(R.id.linearLayout_custom_pins)
    protected LinearLayout customPinList;
    @BindView(R.id.pins_last_updated_info)
    protected TextView lastUpdatedTextView;
    @BindView(R.id.pin_page_saved_popup)
    protected SavePopup savedPopup;

    //bookkeeping
    private PinGroup pinGroup;
    /**
     * Created in init; freezeScreen shows it while a request runs and unfreezeScreen hides it from
     * each callback.
     */
    private AlertDialog progressBlocker;
    /**
     * Host supplying the session id, the SS3 flag, the user and startActivityForResult. init sets
     * it only when the host is an SSSimpleBaseActivity; otherwise it stays null.
     */
    private SSSimpleBaseActivity activity;

    /**
     * All three constructors do the same setup: fetch the service, create Gson, then inflate and
     * bind through init.
     */
    public PINPage(Context context) {
        super(context);
        client = NormeTraRestClient.getService();
        gson = new Gson();
        init(context);
    }

    public PINPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        client = NormeTraRestClient.getService();
        gson = new Gson();
        init(context);

    }

    public PINPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        client = NormeTraRestClient.getService();
        gson = new Gson();
        init(context);
    }

    public void init(Context context){
        // Inflating with this as root attaches view_pin_page as a child of this FrameLayout and
        // returns this, so the bind below resolves ids inside the page.
        View v = inflate(context, R.layout.view_pin_page, this);
        ButterKnife.bind(v);
        // The host activity is resolved from the view itself. Only an SSSimpleBaseActivity is
        // kept; any other host is just logged.
        Activity callingActivity = UiUtils.getActivity(this);
        if (callingActivity instanceof SSSimpleBaseActivity) {
            setParentActivity((SSSimpleBaseActivity) callingActivity);
        } else {
            Log.e(TAG, "PINPage launched from a not-SSSimpleBaseActivity.");
        }

        //padding to cover system nav buttons.
        int buttonBarHeight = UiUtils.padForNavigationKeys(callingActivity);

        // Adds the navigation bar height to the saved popup's bottom padding and keeps its other
        // padding, so the popup sits above the on-screen nav keys.
        savedPopup.setPadding(savedPopup.getPaddingLeft(),
                              savedPopup.getPaddingTop(),
                              savedPopup.getPaddingRight(),
                              savedPopup.getPaddingBottom() + buttonBarHeight);
        progressBlocker = UiUtils.createBlockerDialog(context);
    }

    /**
     * When the held pins are missing or over a day old, first starts a cache-allowed fetch that
     * repopulates the views on success. It then makes the page visible and locks the activity to
     * portrait.
     */
    public void show() {
        if (shouldShowPopUp()) {
            hitCacheAndShowPopupIfStale();
        }
        this.setVisibility(View.VISIBLE);
        //force portrait
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    //shows when the pins were last refreshed (or that the date is unknown) and asks whether to refresh.
    public void showRefreshPopup(long lastRefreshTime) {
        // The dialog takes ssDialogTheme through a ContextThemeWrapper around the page context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.ssDialogTheme));

        String lastRefreshText;
        // Zero is the value showPopUpOrLaunchEditor passes when no last-updated time is known. It
        // selects the no-date text instead of formatting that time.
        if (lastRefreshTime == 0) {
            lastRefreshText = getResources().getString(R.string.refresh_dialog_no_date);
        } else {
            Date updateDate = new Date(lastRefreshTime);
            lastRefreshText = getResources()
                    .getString(R.string.refresh_dialog_copy_strfmt, TimeUtility.getDateNumbersOnlyFullTimeString(lastRefreshTime, getContext()));
        }
        builder.setMessage(lastRefreshText);

        // One listener serves both buttons; refreshPopupListener tells them apart by the button
        // constant it receives.
        DialogInterface.OnClickListener onClickListener = (dialog, clickedButton) -> refreshPopupListener(clickedButton);
        builder.setPositiveButton(R.string.refresh_dialog_positive, onClickListener);
        builder.setNegativeButton(R.string.refresh_dialog_negative, onClickListener);

        AlertDialog alertDialog = builder.create();

        // Styling comes after showing, because AlertDialog hands out its buttons only once the
        // dialog has been shown.
        UiUtils.showPaddedDialog(alertDialog);
        // Apply custom styles to the Dialog
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        UiUtils.styleButton(b, R.color.ss_white, R.drawable.rectangle_green_rounded_corners, false);
        b = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        UiUtils.styleButton(b, R.color.ss_white, R.drawable.rectangle_gray_rounded_corners, false);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * freezeScreen and unfreezeScreen bracket each network request. unfreezeScreen checks
     * isShowing, so calling it twice, or without a prior freeze, does nothing extra.
     */
    public void freezeScreen() {
        progressBlocker.show();
    }

    public void unfreezeScreen() {
        if (progressBlocker.isShowing()) {
            progressBlocker.hide();
        }
    }

    /**
     * Replaces any held group with the parsed one, then renders it.
     */
    public void populateFromJson(String json) {
        //on successful response, just populate the page with it.
        PinGroup pinGroup = parsePinsJsonAndSave(json);
        populate(pinGroup);
    }

    /**
     * Callers must pass a non-null group whose duress PIN is non-null, since both are dereferenced
     * directly.
     */
    public void populate(PinGroup pinGroup) {
        //if no duress pin, show placeholder. otherwise, show the dots.
        if (pinGroup.getDuressPin().isEmpty()) {
            duressPinPreview.setVisibility(VISIBLE);
            duressPinAsterisks.setVisibility(INVISIBLE);
        } else {
            duressPinPreview.setVisibility(INVISIBLE);
            duressPinAsterisks.setVisibility(VISIBLE);
        }

        //if no custom pins, show the placeholder.
        List<Pair<String, String>> customPins = pinGroup.getCustomPins();
        if (Utility.containsNonNull(customPins)) {
            customPinPreview.setVisibility(GONE);
            // The rows are rebuilt before the list is made visible, so it never shows the previous
            // group's rows.
            populateCustomPins(customPins);
            customPinList.setVisibility(VISIBLE);
        } else {
            customPinPreview.setVisibility(VISIBLE);
            customPinList.setVisibility(GONE);
        }

        // The time is formatted with the same numeric date helper the refresh dialog uses.
        Long lastUpdated = pinGroup.getLastUpdatedInMilliseconds();
        lastUpdatedTextView.setText(getResources()
                                            .getString(R.string.last_updated_strfmt, TimeUtility
                                                    .getDateNumbersOnlyFullTimeString(lastUpdated, getContext())));
    }

    /**
     * populate the parent linearlayout with a new customPinRow for each custom pin.
     * @param customPins
     */
    private void populateCustomPins(List<Pair<String, String>> customPins) {
        // Clears existing rows first, so repeated populate calls replace the rows rather than
        // append to them.
        customPinList.removeAllViews();
        Resources resources = getResources();
        // Placeholder names are indexed by the pin's position in the list. For example, an unnamed
        // pin at index 2 shows placeHolders[2].
        String[] placeHolders = resources.getStringArray(R.array.custom_pin_placeholder_names);
        int padding = resources.getDimensionPixelSize(R.dimen.pins_section_item_padding);

        for (int i = 0; i < customPins.size(); i++) {
            Pair<String, String> customPin = customPins.get(i);
            // Null entries are skipped but the index still advances, so later pins keep the
            // placeholder for their original position.
            if (customPin != null) {
                CustomPinRow customPinRow = new CustomPinRow(getContext());
                //set the name for the row.
                String pinName = customPin.first;
                String toSet;
                if (pinName.isEmpty()) {
                    toSet = placeHolders[i];
                } else {
                    toSet = customPin.first;
                }
                customPinRow.setName(toSet);

                // The row is added before its params are read, because addView gives it the
                // LinearLayout.LayoutParams that are then cast and given a top margin.
                customPinList.addView(customPinRow);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customPinRow.getLayoutParams();
                params.setMargins(0, padding, 0, 0);
                customPinRow.setLayoutParams(params);
            }
        }
    }


    /**
     * Requests the "pins" category of SS3 settings, passing the inverse of cache as the third
     * argument. On success the settings' pins become a PinGroup, stamped with the response's
     * last-updated time, then stored and rendered.
     */
    private void refreshPINsSS3(final boolean cache) {
        freezeScreen();
        client.getSS3Settings(activity.getCurrentSid(), "pins", !cache)
              .enqueue(new Callback<SS3SettingsResponse>() {
                  @Override
                  public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                      if (response.isSuccessful()) {
                          SS3SettingsResponse serverResponse = response.body();
                          PinGroup pinResponse = serverResponse.getSettings().getPins().toPinGroup();
                          pinResponse.setLastUpdated(serverResponse.getLastUpdated());
                          // Stored before rendering, so a later show or editor launch sees the
                          // fresh group and its timestamp.
                          pinGroup = pinResponse;
                          populate(pinResponse);
                      } else {
                          // On an HTTP error the group is left unchanged, error toasts appear and
                          // the error body goes to Crashlytics. Reading the body can throw
                          // IOException, and that exception is logged instead.
                          UiUtils.showErrorToasts(activity);
                          try {
                              Crashlytics.log(response.errorBody().string());
                          } catch (IOException e) {
                              Crashlytics.logException(e);
                          }
                      }
                      // Unfreezes after both success and HTTP error, and onFailure does the same,
                      // so the blocker is released on every outcome.
                      unfreezeScreen();
                  }

                  @Override
                  public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                      //t is called also when we get a JSON parse error.
                      unfreezeScreen();
                      Toast.makeText(activity, R.string.login_error_network, Toast.LENGTH_SHORT).show();
                      Crashlytics.logException(t);
                  }
              });
    }

    /**
     * code for calling getPins when isSS3 = false. Takes in boolean for checking if we want to
     * use the cache or not. if cache = false, we are hitting the backend for fresh pins.
     *
     * @param cache - whether cached pins may be used
     */
    private void refreshPINs(final boolean cache) {
        // Same flow as refreshPINsSS3 but against the pins endpoint. Its body is already a
        // PinGroup and is stored as-is, and cache is passed through unchanged.
        freezeScreen();
        client.getPins(activity.getCurrentSid(), cache)
              .enqueue(new Callback<PinGroup>() {

                  @Override
                  public void onResponse(Call<PinGroup> call, Response<PinGroup> response) {

                      if (response.isSuccessful()) {
                          pinGroup = response.body();
                          populate(pinGroup);
                      } else {
                          UiUtils.showErrorToasts(activity);
                          try {
                              Crashlytics.log(response.errorBody().string());
                          } catch (IOException e) {
                              Crashlytics.logException(e);
                          }
                      }
                      unfreezeScreen();
                  }

                  @Override
                  public void onFailure(Call<PinGroup> call, Throwable t) {
                      //on failure, display an error toast and log with crashlytics.
                      unfreezeScreen();
                      Toast.makeText(activity, R.string.login_error_network, Toast.LENGTH_SHORT).show();
                      Crashlytics.logException(t);
                  }
              });
    }

    /**
     * Called from show; picks the endpoint by the host's isSS3 flag and allows cached data either
     * way.
     */
    void hitCacheAndShowPopupIfStale() {
        if (activity.isSS3()) {
            refreshPINsSS3(true);
        } else {
            refreshPINs(true);
        }
    }

    /**
     * Missing pins or a missing timestamp count as stale; otherwise stale means more than a day
     * old. Example: updated Monday 09:00, checked Tuesday 09:30, now exceeds update + 86,400,000
     * ms, so true; checked Tuesday 08:59 gives false.
     */
    boolean shouldShowPopUp() {
        boolean showPopUp = true;//default
        if (pinGroup != null && pinGroup.getLastUpdated() != null) {
            showPopUp = shouldShowPopUp(pinGroup.getLastUpdatedInMilliseconds());
        }
        return showPopUp;
    }

    private boolean shouldShowPopUp(long timeInMillis) {
        // Strictly greater, so exactly 24 hours after the update still counts as fresh.
        return System.currentTimeMillis() > timeInMillis + DAY_IN_MILLISECONDS;
    }

    /**
     * The positive button freezes the screen and fetches fresh pins, then the callback opens the
     * editor. Any other button opens the editor at once with the pins already held.
     */
    private void refreshPopupListener(int clickedButton) {
        if (clickedButton == DialogInterface.BUTTON_POSITIVE) {
            freezeScreen();
            if (activity.isSS3()) {
                refreshAndEditSS3();
            } else {
                refreshAndEditSS2();
            }
        } else {
            startEditActivity();
        }
    }

    /**
     * Forces a non-cached pins request and warns with a long toast first. On success the group is
     * replaced and the editor opened. On an HTTP error the body is only logged locally and the
     * editor does not open.
     */
    private void refreshAndEditSS2() {
        Call<PinGroup> call = client.getPins(activity.getCurrentSid(), false);
        Toast.makeText(activity, R.string.long_request_warning, Toast.LENGTH_LONG).show();
        call.enqueue(new Callback<PinGroup>() {
            @Override
            public void onResponse(Call<PinGroup> call, Response<PinGroup> response) {
                if (response.isSuccessful()) {
                    pinGroup = response.body();
                    startEditActivity();
                } else {
                    try {
                        String error = response.errorBody().string();
                        Log.d(TAG, error);
                    } catch (IOException e) {
                        Crashlytics.logException(e);
                    }
                }
                // Releases the blocker that refreshPopupListener showed before this request.
                unfreezeScreen();
            }

            @Override
            public void onFailure(Call<PinGroup> call, Throwable t) {
                //on failure, just display a toast telling the user to try again.
                unfreezeScreen();
                UiUtils.showErrorToasts(activity);
                Crashlytics.logException(t);
            }
        });
    }

    /**
     * SS3 counterpart of refreshAndEditSS2. It builds the PinGroup and timestamp as refreshPINsSS3
     * does, then opens the editor instead of rendering.
     */
    private void refreshAndEditSS3() {
        client.getSS3Settings(activity.getCurrentSid(), "pins", true)
              .enqueue(new Callback<SS3SettingsResponse>() {
                  @Override
                  public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                      if (response.isSuccessful()) {
                          SS3SettingsResponse serverResponse = response.body();
                          PinGroup pinResponse = serverResponse.getSettings().getPins().toPinGroup();
                          pinResponse.setLastUpdated(serverResponse.getLastUpdated());
                          pinGroup = pinResponse;
                          startEditActivity();
                      } else {
                          try {
                              String error = response.errorBody().string();
                              Log.d(TAG, error);
                          } catch (IOException e) {
                              Crashlytics.logException(e);
                          }
                      }
                      unfreezeScreen();
                  }

                  @Override
                  public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                      //on failure, just display a toast telling the user to try again.
                      unfreezeScreen();
                      UiUtils.showErrorToasts(activity);
                      Crashlytics.logException(t);
                  }
              });
    }

    /**
     * Loads pins without rendering. The result becomes the held group that the staleness checks
     * and the editor use.
     */
    public PinGroup parsePinsJsonAndSave(String json) {
        this.pinGroup = gson.fromJson(json, PinGroup.class);
        return this.pinGroup;
    }

    /**
     * A known timestamp is shown in the dialog; unknown pins or an unknown timestamp pass 0, which
     * selects the no-date text.
     */
    public void showPopUpOrLaunchEditor() {
        //if older than 24 hours, show popup. Otherwise launch editor
        if (shouldShowPopUp()) {
            if (pinGroup != null && pinGroup.getLastUpdated() != null) {
                showRefreshPopup(pinGroup.getLastUpdatedInMilliseconds());
            } else {
                showRefreshPopup(0);
            }
        } else {
            startEditActivity();
        }
    }

    /**
     * The editor receives the held group as Gson JSON under "pinGroup", plus the session id and
     * user JSON. 808 is the request code the host receives back in onActivityResult.
     */
    private void startEditActivity() {
        Intent intent = new Intent(activity, EditPinsActivity.class);
        intent.putExtra("pinGroup", gson.toJson(pinGroup));
        intent.putExtra(activity.getString(R.string.EXTRA_SID), activity.getCurrentSid());
        intent.putExtra(activity.getString(R.string.EXTRA_USER_JSON), activity.getSsUser().toJson());
        activity.startActivityForResult(intent, 808);
    }

    /**
     * Replaces the host used by every network call and by the editor launch; init also calls it.
     */
    public void setParentActivity(SSSimpleBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the popup in its SAVED state; init raised its bottom padding to clear the nav keys.
     */
    public void showSavedNotification() {
        savedPopup.show(SavePopup.PopupState.SAVED);
    }

}
