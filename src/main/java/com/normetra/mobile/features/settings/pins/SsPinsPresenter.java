/*
 * Loads, edits, checks and saves a base station's PIN group (master, duress and four custom PINs)
 * through a REST client, and reports each result to the settings screen through a listener. A load
 * via getPinsForSidSs2 or getPinsForSidSs3 records the station version, stores the received group
 * as the editable pinGroup and takes a snapshot in networkPinGroup. The edit methods then change
 * pinGroup and enable the toolbar action once it differs from the snapshot. postPins sends the
 * group with the API matching the recorded version. A load must therefore run first, since
 * pinGroup is null and baseStationVersion is 0 until one succeeds.
 */
package com.normetra.mobile.features.settings.pins;

import android.view.View;

import kotlin.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.enums.InvalidPinError;
import com.normetra.mobile.data.models.local.enums.SsPinType;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.common.PinGroup;
import com.normetra.mobile.network.yodaservice.common.PinSettings;
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used by base station version 2 and base station version 3
 */
public class SsPinsPresenter {

    /**
     * Receives every UI callback (dialogs, animations, navigation, save results); protected so
     * subclasses can drive the same screen.
     */
    protected PinsSettingsActivityListener pinsActivity;

    /**
     * Working group that the user edits; replaced on every successful load and on every successful
     * SS3 save.
     */
    protected PinGroup pinGroup;
    /**
     * Snapshot of the group as last received or saved; hasPinSettingsChanged compares pinGroup
     * against it to decide whether there are unsaved edits.
     */
    private PinGroup networkPinGroup;
    private final NormeTraRestService client;
    /**
     * Set only by the two load methods; it picks the save API, the name length limit and how
     * custom slots are cleared and detected as empty.
     */
    private int baseStationVersion;
    private final SsCountry country;
    private final int SS2_BASE_STATION = 2;
    private final int SS3_BASE_STATION = 3;

    public SsPinsPresenter(PinsSettingsActivityListener activity, SsCountry country) {
        this.pinsActivity = activity;
        this.country = country;
        client = KoinScopeUtilsKt.getYodaRestService();
    }

    public void getPinsForSidSs2(final String sid, final boolean syncWithBase) {
        // set baseStationVersion
        baseStationVersion = SS2_BASE_STATION;

        // Retry handler given to the failure animation; it repeats the same request with the same
        // sid and sync flag.
        final View.OnClickListener onClickListenerNetworkError = view -> getPinsForSidSs2(sid, syncWithBase);

        // A sync with the base gets the long-request warning and sync animation; a plain load
        // passes -1 in place of a title resource.
        if (syncWithBase) {
            pinsActivity.startSyncAnimation();
            pinsActivity.showUiBlockerDialog(R.string.settings_get_from_base_title, R.string.long_request_warning);
        } else {
            pinsActivity.showUiBlockerDialog(-1, R.string.settings_loading_message);
        }

        // The second argument is the negation of syncWithBase here, whereas the SS3 request below
        // passes the flag unchanged.
        client.getPins(sid, !syncWithBase).enqueue(new Callback<PinGroup>() {
            @Override
            public void onResponse(Call<PinGroup> call, Response<PinGroup> response) {
                // createNetworkPinGroupCopy reads the body's custom pins at indexes 0 to 3, so a
                // successful body with fewer than four entries throws there.
                if (response.isSuccessful()) {
                    // get pin group from response body
                    pinGroup = response.body();
                    // change view for retrofit success response
                    changeViewForSuccessResponse();
                    // creates a copy of pin group for comparison when saving pins
                    createNetworkPinGroupCopy();
                } else {
                    // alert user of network problem
                    changeViewForFailureResponse(onClickListenerNetworkError);
                    // Reading the error body can throw IOException; that exception is recorded
                    // instead so the failure view is still shown.
                    try {
                        // log error response to firebase crash reports
                        FirebaseCrashlytics.getInstance().log(response.errorBody().string());
                    } catch (IOException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PinGroup> call, Throwable t) {
                // log error with firebase
                changeViewForFailureResponse(onClickListenerNetworkError);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    private void changeViewForSuccessResponse() {
        pinsActivity.showDataAndSuccessAnimation(pinGroup);
    }

    private void changeViewForFailureResponse(View.OnClickListener listener) {
        pinsActivity.showFailureAnimation(listener);
    }

    public void getPinsForSidSs3(final String sid, final boolean syncWithBase) {
        // set baseStationVersion for ss3
        baseStationVersion = SS3_BASE_STATION;

        final View.OnClickListener onClickListenerNetworkError = view -> getPinsForSidSs3(sid, syncWithBase);

        if (syncWithBase) {
            pinsActivity.startSyncAnimation();
            pinsActivity.showUiBlockerDialog(R.string.settings_get_from_base_title, R.string.long_request_warning);
        } else {
            pinsActivity.showUiBlockerDialog(-1, R.string.settings_loading_message);
        }

        // Requests only the "pins" settings section of the SS3 API.
        client.getSS3Settings(sid, "pins", syncWithBase).enqueue(new Callback<SS3SettingsResponse>() {
            @Override
            public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                if (response.isSuccessful()) {
                    // get response body and then pin group
                    SS3SettingsResponse ss3SettingsResponse = response.body();
                    // Converts the SS3 pins payload into the same PinGroup model that SS2 uses,
                    // and copies the response's lastUpdated onto it.
                    PinGroup pinGroup = ss3SettingsResponse.getSettings().getPins().toPinGroup();
                    pinGroup.setLastUpdated(ss3SettingsResponse.getLastUpdated());
                    // The local variable shadows the field, so the outer instance is named
                    // explicitly to store it.
                    SsPinsPresenter.this.pinGroup = pinGroup;
                    // change view for retrofit success response
                    changeViewForSuccessResponse();
                    // creates a copy of pin group for comparison when saving pins
                    createNetworkPinGroupCopy();
                } else {
                    // alert user of network problem
                    changeViewForFailureResponse(onClickListenerNetworkError);
                    try {
                        // log error response to firebase crash reports
                        FirebaseCrashlytics.getInstance().log(response.errorBody().string());
                    } catch (IOException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                // log error with firebase
                changeViewForFailureResponse(onClickListenerNetworkError);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * This is used for checking if a changed was done to the pins when saving pins.
     */
    protected void createNetworkPinGroupCopy() {
        // Builds a new PinGroup from the current values, passing custom slots 0 to 3 one by one;
        // it needs at least four custom entries or get throws IndexOutOfBoundsException.
        networkPinGroup = new PinGroup(pinGroup.getMasterPin(),
                pinGroup.getCustomPins().get(0),
                pinGroup.getCustomPins().get(1),
                pinGroup.getCustomPins().get(2),
                pinGroup.getCustomPins().get(3),
                pinGroup.getDuressPin(),
                pinGroup.getLastUpdated());
    }

    /**
     * A pin is only assigned when it differs from the stored one. The toolbar is only ever enabled
     * here, never disabled, so it stays enabled even after an edit is reverted to match the
     * snapshot.
     */
    public void editMasterDuressPin(SsPinType pinType, String newPin) {

        // set master and duress pins if the new pin is different than existing
        if (pinType == SsPinType.MASTER_PIN && !newPin.equals(pinGroup.getMasterPin())) {
            pinGroup.setMasterPin(newPin);
        }
        if (pinType == SsPinType.DURESS_PIN && !newPin.equals(pinGroup.getDuressPin())) {
            pinGroup.setDuressPin(newPin);
        }
        if (hasPinSettingsChanged()) {
            setToolBarAction(true);
        }
    }

    /**
     * Maps zero-based slot 0 to 3 onto setCustomPin1 to setCustomPin4; any other pinID is ignored
     * without effect.
     */
    private void setCustomPins(int pinID, String pinName, String pin) {
        // set custom pins
        if (pinID == 0) {
            pinGroup.setCustomPin1(pinName, pin);
        } else if (pinID == 1) {
            pinGroup.setCustomPin2(pinName, pin);
        } else if (pinID == 2) {
            pinGroup.setCustomPin3(pinName, pin);
        } else if (pinID == 3) {
            pinGroup.setCustomPin4(pinName, pin);
        }
    }

    public void postPins(final String sid) {
        // The blocker dialog is shown before the request, and the retry handler re-posts with the
        // same sid.
        pinsActivity.showUiBlockerDialog(R.string.settings_send_to_base_title, R.string.long_request_warning);
        final View.OnClickListener onClickListenerNetworkError = view -> postPins(sid);

        // Any version other than 3 takes the SS2 branch, including 0 when no load has run.
        if (baseStationVersion == SS3_BASE_STATION) {
            // post pin group (according to new ss3 api)
            client.postSS3Settings(sid, "pins", constructSS3RequestBody()).enqueue(new Callback<SS3SettingsResponse>() {
                @Override
                public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                    if (response.isSuccessful()) {
                        // get response body and then pin group
                        SS3SettingsResponse ss3SettingsResponse = response.body();
                        // The server's reply replaces the local group, so the screen and the new
                        // snapshot show what the base returned rather than what was sent.
                        PinGroup pinGroup = ss3SettingsResponse.getSettings().getPins().toPinGroup();
                        pinGroup.setLastUpdated(ss3SettingsResponse.getLastUpdated());
                        SsPinsPresenter.this.pinGroup = pinGroup;
                        pinsActivity.saveSettingsSuccessful(SsPinsPresenter.this.pinGroup);
                        // sets a new copy of pin group for comparison when saving pins
                        createNetworkPinGroupCopy();
                    } else {
                        changeViewForFailureResponse(onClickListenerNetworkError);
                    }
                    pinsActivity.hideUiBlockerDialog();
                }

                @Override
                public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                    changeViewForFailureResponse(onClickListenerNetworkError);
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            });
        } else {
            // post the pins according to base station v2 api
            client.postPins(sid, pinGroup).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // The SS2 save returns no body, so the local group itself becomes the new
                    // snapshot. It is taken before notifying the screen, so hasPinSettingsChanged
                    // is already false when the screen reacts.
                    if (response.isSuccessful()) {
                        // sets a new copy of pin group for comparison when saving pins
                        createNetworkPinGroupCopy();
                        pinsActivity.saveSettingsSuccessful(pinGroup);
                    } else {
                        changeViewForFailureResponse(onClickListenerNetworkError);
                    }
                    pinsActivity.hideUiBlockerDialog();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    changeViewForFailureResponse(onClickListenerNetworkError);
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            });
        }
    }

    /**
     * Wraps only the pins in SS3SystemSettings and leaves the other two sections null, matching
     * the "pins" section named in the request.
     */
    private SS3SystemSettings constructSS3RequestBody() {
        PinSettings pinSettings = pinGroup.toPinSettings();
        return new SS3SystemSettings(pinSettings, null, null);
    }

    // pin values checkers
    public boolean isPinCharValid(String pin) {
        // Requires exactly four digits: "0123" passes, while "12a4" and "12345" fail.
        return pin.matches("^\\d{4}$");
    }

    public boolean isPinForbidden(String pin) {
        return InvalidPinError.FORBIDDEN_PINS.contains(pin);
    }

    public boolean isPinValidLength(String pin) {
        // Checks length only, so "abcd" passes; isPinCharValid is the check that rejects
        // non-digits.
        return pin.length() == 4;
    }

    public boolean validatePinName(String pinName) {
        boolean isAnEmptyString = pinName
                .isEmpty();
        // Allows printable ASCII, space through tilde, up to 16 characters on SS3 and 22
        // otherwise. A 17-character name therefore passes on SS2 and fails on SS3.
        String regex = baseStationVersion == SS3_BASE_STATION ? "^[\\x20-\\x7E]{0,16}$" : "^[\\x20-\\x7E]{0,22}$";
        boolean isNotValidName = !pinName
                .matches(regex);
        // This returns false when the name is empty or fails the pattern.
        return !(isAnEmptyString || isNotValidName);

    }

    /**
     * Collects the master pin, the duress pin and every non-null custom pin value. Re-entering a
     * slot's own current pin therefore reports it as not unique.
     */
    public boolean isPinUnique(String pin) {
        List<String> pins = new ArrayList<>();
        pins.add(pinGroup.getMasterPin());
        pins.add(pinGroup.getDuressPin());
        // add all custom pins
        for (Pair<String, String> pair : pinGroup.getCustomPins()) {
            if (pair != null) {
                pins.add(pair.getSecond());
            }
        }
        for (String pin1 : pins) {
            if (pin.equals(pin1)) {
                return false;
            }
        }
        return true;
    }

    public String getCustomPinValue(int position) {
        // Returns the second element of the pair whose list index equals position. It returns null
        // for a null slot or for a position outside the list.
        final List<Pair<String, String>> pin = pinGroup.getCustomPins();
        for (Pair pair : pinGroup.getCustomPins()) {
            if (pin.indexOf(pair) == position) {
                if (pair != null) {
                    return (String) pair.getSecond();
                }
                break;
            }
        }
        return null;
    }

    public String getCustomPinName(int position) {
        // Same lookup as getCustomPinValue, but returns the pair's first element, the name.
        final List<Pair<String, String>> pin = pinGroup.getCustomPins();
        for (Pair pair : pinGroup.getCustomPins()) {
            if (pin.indexOf(pair) == position) {
                if (pair != null) {
                    return (String) pair.getFirst();
                }
                break;
            }
        }
        return null;
    }

    /**
     * @param position index of the pin group array
     */
    public void deleteCustomPin(int position) {
        // SS2 marks a cleared slot with empty strings and other versions with nulls;
        // getEmptyCustomPinIndex tests each version for its own marker.
        if (baseStationVersion == SS2_BASE_STATION) {
            deleteSs2CustomPin(position);
        } else {
            setCustomPins(position, null, null);
        }
    }

    /**
     * delete all pin values by making pin name and value equal to an empty string
     *
     * @param position index of the pin group array
     */
    private void deleteSs2CustomPin(int position) {
        if (position == 0) {
            pinGroup.setCustomPin1("", "");
        } else if (position == 1) {
            pinGroup.setCustomPin2("", "");
        } else if (position == 2) {
            pinGroup.setCustomPin3("", "");
        } else if (position == 3) {
            pinGroup.setCustomPin4("", "");
        }
    }

    /**
     * @return array index of empty pin in pin group
     */
    public int getEmptyCustomPinIndex() {
        // Stays 0 when no slot is empty, so addNewCustomPin then opens slot 0.
        int emptyIndex = 0;

        for (Pair pair : pinGroup.getCustomPins()) {
            if (baseStationVersion == SS2_BASE_STATION) {
                // && binds tighter than ||, so a slot is empty when the pair is null, or when both
                // name and value are null or empty.
                if (pair == null || (pair.getFirst() == null || ((String) pair.getFirst()).isEmpty()) && (pair.getSecond() == null || ((String) pair.getSecond()).isEmpty())) {
                    emptyIndex = pinGroup.getCustomPins().indexOf(pair);
                }
            } else {
                // For SS3, a slot counts as empty only when both its name and its value are null,
                // which is how deleteCustomPin clears it.
                if (pair.getFirst() == null && pair.getSecond() == null) {
                    emptyIndex = pinGroup.getCustomPins().indexOf(pair);
                }
            }
        }
        return emptyIndex;
    }

    /**
     * Returns false before any load; otherwise it compares with the snapshot through
     * PinGroup.equals.
     */
    public boolean hasPinSettingsChanged() {
        if (pinGroup != null) {
            return !pinGroup.equals(networkPinGroup);
        }
        return false;
    }

    /**
     * A null name or pin means keep the stored value; the stored values are read first so either
     * argument can fall back to them.
     */
    public void editCustomPin(@Nullable String pinName, @Nullable String pin, int pinId) {
        String pinNameInBase = getCustomPinName(pinId);
        String pinInBase = getCustomPinValue(pinId);
        boolean isNewNameDifferent = false, isNewPinDifferent = false;
        if (pinName != null) {
            isNewNameDifferent = !pinName.equals(pinNameInBase);
        } else {
            pinName = pinNameInBase;
        }
        if (pin != null) {
            isNewPinDifferent = !pin.equals(pinInBase);
        } else {
            pin = pinInBase;
        }
        // sets pins if different from current pins
        if (isNewPinDifferent || (pin != null && isNewNameDifferent)) {
            setCustomPins(pinId, pinName, pin);
            setToolBarAction(true);
        }
    }

    public void addNewCustomPin() {
        int index = getEmptyCustomPinIndex();
        // Opens the edit page with the pair stored at the chosen slot, which may be null or hold
        // empty strings, and that slot's index.
        goToCustomPinPage(pinGroup.getCustomPins().get(index), index);
    }

    public void backFromEditPins() {
        pinsActivity.backFromEditPins();
    }

    public void goToEditPinPage(SsPinType pinType) {
        pinsActivity.goToEditPinPage(pinType);
    }

    public void goToCustomPinPage(Pair<String, String> pair, int pinNumber) {
        //This handles two cases: if the user is creating a new pin and if the user is editing an existing pin
        pinsActivity.goToEditCustomPinPage(pair, pinNumber);
    }

    public void setToolBarAction(boolean isEnabled) {
        pinsActivity.setToolBarAction(isEnabled);
    }

    public int getBaseStationVersion() {
        return baseStationVersion;
    }

    public PinGroup getPinGroup() {
        return pinGroup;
    }

    public int getCustomPinsLength() {
        return pinGroup.getCustomPins().size();
    }

    public void deleteDuressPin() {
        // Clears the duress pin with an empty string for both versions; it does not update the
        // toolbar itself.
        pinGroup.setDuressPin("");
    }

    public void setPinGroup(PinGroup pinGroup) {
        this.pinGroup = pinGroup;
    }

    public void addDuressPin() {
        // Reuses the master and duress edit page, preset to the duress pin.
        pinsActivity.goToEditPinPage(SsPinType.DURESS_PIN);
    }

    public int getDuressPinHelperText() {
        // GB gets the GB instructions; every other value, null included, gets the US text.
        if (country == SsCountry.GB) {
            return R.string.duress_pin_instructions_gb;
        } else {
            return R.string.duress_pin_instructions_us;
        }
    }
}
