/*
 * Loads a base station's PIN set from the REST service, keeps an editable copy alongside a
 * snapshot of the last server state, checks user input, and posts edits back. A call to
 * getPinsForSidSs2 or getPinsForSidSs3 must come first: it sets baseStationVersion, which later
 * picks the post endpoint, the name length limit and how an empty custom slot looks. Each
 * successful load or save replaces pinGroup and then calls createNetworkPinGroupCopy, so
 * hasPinSettingsChanged measures edits against that snapshot. Results go to the
 * PinsSettingsActivityListener, and each failure hands it a click listener that repeats the same
 * request.
 */
package com.normetra.mobile.views.pins;

import android.util.Log;
import android.view.View;

import androidx.core.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.InvalidPinError;
import com.normetra.mobile.models.PinGroup;
import com.normetra.mobile.models.SS3PinSettings;
import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.enums.SsPinType;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SsPinsPresenter {

    private final int SS2_BASE_STATION = 2;
    private final int SS3_BASE_STATION = 3;

    /**
     * Fetched once per presenter; postPins uses its own local service instead.
     */
    private NormeTraRestService client = NormeTraRestClient.getService();
    /**
     * Null until a load succeeds or setPinGroup is called, and most methods below dereference it
     * unchecked, so they must run after a load.
     */
    protected PinGroup pinGroup;
    /**
     * Snapshot of the last server state, compared with pinGroup to detect unsaved edits.
     */
    private PinGroup networkPinGroup;
    /**
     * Stays 0 until a load runs. With 0, postPins, deleteCustomPin and getEmptyCustomPinIndex take
     * their non-SS3 or non-SS2 branches in different ways, and validatePinName uses the
     * 22-character limit.
     */
    private int baseStationVersion;
    protected PinsSettingsActivityListener pinsActivity;

    public SsPinsPresenter(PinsSettingsActivityListener pinsActivity) {
        this.pinsActivity = pinsActivity;
    }

    public void getPinsForSidSs2(final String sid, boolean sync) {
        baseStationVersion = SS2_BASE_STATION;
        // The retry listener captures the same sid and sync flag, so tapping it repeats this exact
        // request.
        final View.OnClickListener onClickListenerNetworkError = view -> getPinsForSidSs2(sid, sync);

        // A sync request gets the sync animation and a long-request warning, while a plain load
        // gets a loading message with -1 as the title argument.
        if (sync) {
            pinsActivity.startSyncAnimation();
            pinsActivity.showUiBlockerDialog(R.string.settings_get_from_base_title, R.string.long_request_warning);
        } else {
            pinsActivity.showUiBlockerDialog(-1, R.string.settings_loading_message);
        }
        // The SS2 endpoint receives the negation of sync, whereas the SS3 call below passes sync
        // unchanged.
        client.getPins(sid, !sync).enqueue(new Callback<PinGroup>() {
            @Override
            public void onResponse(Call<PinGroup> call, Response<PinGroup> response) {

                if (response.isSuccessful()) {
                    pinGroup = response.body();
                    changeViewForSuccessResponse();
                    // The snapshot is taken only after pinGroup holds the new body, so the freshly
                    // loaded data counts as unchanged.
                    createNetworkPinGroupCopy();

                } else {
                    changeViewForFailureResponse(onClickListenerNetworkError);
                    try {
                        // The error body is logged to Crashlytics, and if reading it throws
                        // IOException, that exception is recorded instead.
                        FirebaseCrashlytics.getInstance().log(response.errorBody().string());
                    } catch (IOException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PinGroup> call, Throwable t) {
                changeViewForFailureResponse(onClickListenerNetworkError);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    private void changeViewForSuccessResponse() {
        pinsActivity.showDataAndSuccessAnimation(pinGroup);
    }

    private void changeViewForFailureResponse(View.OnClickListener onClickListenerNetworkError) {
        pinsActivity.showFailureAnimation(onClickListenerNetworkError);
    }

    public void getPinsForSidSs3(final String sid, boolean sync) {
        baseStationVersion = SS3_BASE_STATION;
        final View.OnClickListener onClickListenerNetworkError = view -> getPinsForSidSs3(sid, sync);

        if (sync) {
            pinsActivity.startSyncAnimation();
            pinsActivity.showUiBlockerDialog(R.string.settings_get_from_base_title, R.string.long_request_warning);
        } else {
            pinsActivity.showUiBlockerDialog(-1, R.string.settings_loading_message);
        }

        client.getSS3Settings(sid, "pins", sync).enqueue(new Callback<SS3SettingsResponse>() {
            @Override
            public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                if (response.isSuccessful()) {
                    SS3SettingsResponse ss3SettingsResponse = response.body();
                    // The SS3 envelope is converted into a PinGroup and given the envelope's
                    // lastUpdated. The local variable shadows the field, hence the qualified
                    // assignment below.
                    PinGroup pinGroup = ss3SettingsResponse.getSettings().getPins().toPinGroup();
                    pinGroup.setLastUpdated(ss3SettingsResponse.getLastUpdated());
                    SsPinsPresenter.this.pinGroup = pinGroup;
                    changeViewForSuccessResponse();
                    createNetworkPinGroupCopy();
                } else {
                    changeViewForFailureResponse(onClickListenerNetworkError);
                    try {
                        FirebaseCrashlytics.getInstance().log(response.errorBody().string());
                    } catch (IOException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                changeViewForFailureResponse(onClickListenerNetworkError);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * So we can track whether there have been any changes
     */
    protected void createNetworkPinGroupCopy() {
        // Reads custom slots 0 to 3 directly, so the list must hold at least four entries or get
        // throws IndexOutOfBoundsException.
        networkPinGroup = new PinGroup(pinGroup.getMasterPin(),
                pinGroup.getCustomPins().get(0),
                pinGroup.getCustomPins().get(1),
                pinGroup.getCustomPins().get(2),
                pinGroup.getCustomPins().get(3),
                pinGroup.getDuressPin(),
                pinGroup.getLastUpdated());
    }

    public void editMasterDuressPin(SsPinType pinType, String pin) {

        // Writes only when the value actually differs; pin must be non-null because equals is
        // called on it.
        if (pinType == SsPinType.MASTER_PIN && !pin.equals(pinGroup.getMasterPin())) {
            pinGroup.setMasterPin(pin);
        }
        if (pinType == SsPinType.DURESS_PIN && !pin.equals(pinGroup.getDuressPin())) {
            pinGroup.setDuressPin(pin);
        }

        // The toolbar action is only ever turned on here, never off, even when the edit returns
        // pinGroup to the snapshot state.
        if (hasPinSettingsChanged()) {
            setToolBarAction(true);
        }
    }

    private void setCustomPins(int position, String cpName, String cpPin) {
        Log.d("pinslog", "setCustomPins");
        // Positions outside 0 to 3 are silently ignored.
        if (position == 0) {
            pinGroup.setCustomPin1(cpName, cpPin);
        } else if (position == 1) {
            pinGroup.setCustomPin2(cpName, cpPin);
        } else if (position == 2) {
            pinGroup.setCustomPin3(cpName, cpPin);
        } else if (position == 3) {
            pinGroup.setCustomPin4(cpName, cpPin);
        }
    }

    public void postPins(final String sid) {
        NormeTraRestService client = NormeTraRestClient.getService();
        pinsActivity.showUiBlockerDialog(R.string.settings_send_to_base_title, R.string.long_request_warning);

        final View.OnClickListener onClickListenerNetworkError = view -> postPins(sid);
        // For SS3 the server's returned pins replace the local group before the snapshot is taken.
        // For SS2 the body is empty, so the local group is snapshotted as saved.
        if (baseStationVersion == SS3_BASE_STATION) {
            client.postSS3Settings(sid, "pins", constructSS3RequestBody()).enqueue(new Callback<SS3SettingsResponse>() {
                @Override
                public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                    if (response.isSuccessful()) {
                        SS3SettingsResponse ss3SettingsResponse = response.body();
                        PinGroup pinGroup = ss3SettingsResponse.getSettings().getPins().toPinGroup();
                        pinGroup.setLastUpdated(ss3SettingsResponse.getLastUpdated());
                        SsPinsPresenter.this.pinGroup = pinGroup;
                        pinsActivity.saveSettingsSuccessful(SsPinsPresenter.this.pinGroup);
                        createNetworkPinGroupCopy();
                    } else {
                        changeViewForFailureResponse(onClickListenerNetworkError);
                    }
                    // Within onResponse the blocker dialog is hidden after both success and
                    // failure.
                    pinsActivity.hideUiBlockerDialog();
                }

                @Override
                public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                    changeViewForFailureResponse(onClickListenerNetworkError);
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            });
        } else {
            client.postPins(sid, pinGroup).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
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

    private SS3SystemSettings constructSS3RequestBody() {
        SS3PinSettings pinSettings = new SS3PinSettings(pinGroup);
        // Only the pins section is filled; the other two settings sections are sent as null.
        return new SS3SystemSettings(pinSettings, null, null);
    }

    public boolean isPinCharValid(String pin) {
        // Accepts exactly four characters matching \d, for example "1234"; "12a4" and "12345"
        // fail.
        return pin.matches("^\\d{4}$");
    }

    public boolean isPinForbidden(String pin) {
        return InvalidPinError.FORBIDDEN_PINS.contains(pin);
    }

    public boolean isPinValidLength(String pin) {
        return (pin.length() == 4);
    }

    public boolean validatePinName(String pin) {
        // The isEmpty check makes the regex's zero lower bound moot. Names must be printable ASCII
        // (0x20 to 0x7E) of at most 16 characters on SS3 and 22 otherwise, so a 17-character name
        // passes SS2 but fails SS3.
        return !pin.isEmpty() && pin.matches(baseStationVersion == SS3_BASE_STATION ?
                "^[\\x20-\\x7E]{0,16}$" :
                "^[\\x20-\\x7E]{0,22}$");
    }

    /**
     * Collects the master, duress and every non-null custom value, including the value in the slot
     * being edited, so re-entering an existing value is reported as not unique.
     */
    public boolean isPinUnique(String pin) {
        List<String> pins = new ArrayList<>();
        pins.add(pinGroup.getMasterPin());
        pins.add(pinGroup.getDuressPin());
        for (Pair<String, String> pinInfo : pinGroup.getCustomPins()) {
            if (pinInfo != null) {
                pins.add(pinInfo.second);
            }
        }
        for (String s : pins) {
            if (pin.equals(s)) {
                return false;
            }
        }
        return true;
    }

    public String getCustomPinValue(int position) {

        List<Pair<String, String>> list = pinGroup.getCustomPins();

        // Each entry's index is found with indexOf, which returns the first equal entry, and the
        // loop returns on the first entry whose index equals position. A position beyond the list
        // yields null.
        for (Pair<String, String> pinData : pinGroup.getCustomPins()) {

            if (list.indexOf(pinData) == position) {
                if (pinData != null) {
                    return pinData.second;
                } else {
                    return null;
                }
            }
        }

        return null;
    }

    public String getCustomPinName(int position) {

        List<Pair<String, String>> list = pinGroup.getCustomPins();

        // Uses the same indexOf-based lookup as getCustomPinValue but returns the name half of the
        // pair.
        for (Pair<String, String> pinData : pinGroup.getCustomPins()) {

            if (list.indexOf(pinData) == position) {
                if (pinData != null) {
                    return pinData.first;
                } else {
                    return null;
                }
            }
        }

        return null;
    }

    public void deleteCustomPin(int position) {

        // SS2 clears a slot with empty strings and other versions use nulls, matching the two
        // emptiness tests in getEmptyCustomPinIndex.
        if (baseStationVersion == SS2_BASE_STATION) {
            deleteSs2CustomPin(position);
        } else {
            setCustomPins(position, null, null);
        }
    }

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

    public int getEmptyCustomPinIndex() {
        int position = 0;

        // position is overwritten for each empty slot through indexOf, which gives the first equal
        // entry. If slots 1 and 3 are both ("",""), both hits yield 1. With no empty slot the
        // result is 0, the same as for an empty slot 0.
        for (Pair<String, String> currentPin : pinGroup.getCustomPins()) {
            if (baseStationVersion == SS2_BASE_STATION) {
                if (currentPin == null ||
                        (currentPin.first == null || currentPin.first.isEmpty()) &&
                                (currentPin.second == null || currentPin.second.isEmpty())) {
                    position = pinGroup.getCustomPins().indexOf(currentPin);
                }
            } else {
                //a null first and second means its empty
                if (currentPin.first == null && currentPin.second == null) {
                    position = pinGroup.getCustomPins().indexOf(currentPin);
                }
            }
        }

        return position;
    }

    /**
     * Compare the network PinGroup and the current PinGroup
     */
    public boolean hasPinSettingsChanged() {
        // Returns false when nothing has loaded. Otherwise the result depends on PinGroup.equals
        // against the snapshot.
        if (pinGroup != null) {
            return !pinGroup.equals(networkPinGroup);
        }
        return false;
    }

    public void editCustomPin(String customPinName, String customPinValue, int position) {

        String currentPinName = getCustomPinName(position);
        String currentPinValue = getCustomPinValue(position);

        // A null name means only the value was edited, so the current name is kept. A null value
        // means only the name was edited, so the current value is kept. The customPinValue.equals
        // call here requires the value to be non-null.
        if (customPinName == null && currentPinName != null) {
            if (!customPinValue.equals(currentPinValue)) {
                setCustomPins(position, currentPinName, customPinValue);
                setToolBarAction(true);
            }
        } else if (customPinValue == null && currentPinValue != null) {
            if (!customPinName.equals(currentPinName)) {
                setCustomPins(position, customPinName, currentPinValue);
                setToolBarAction(true);
            }
        } else if (customPinValue != null && !customPinValue.equals(currentPinValue)) {

            setCustomPins(position, customPinName, customPinValue);
            setToolBarAction(true);
        }
    }

    public void addNewCustomPin() {
        Pair<String, String> customPin;

        // Opens the editor on the slot chosen by getEmptyCustomPinIndex, passing that slot's
        // current pair.
        int pinIndexPosition = getEmptyCustomPinIndex();
        customPin = pinGroup.getCustomPins().get(pinIndexPosition);
        goToCustomPinPage(customPin, pinIndexPosition);
    }

    public void backFromEditPins() {
        pinsActivity.backFromEditPins();
    }

    public void goToEditPinPage(SsPinType pinType) {
        pinsActivity.goToEditPinPage(pinType);
    }

    public void goToCustomPinPage(Pair<String, String> customPinData, int position) {
        pinsActivity.goToEditCustomPinPage(customPinData, position);
    }

    /**
     * The flag goes straight to the listener; the presenter's own callers always pass true once an
     * edit is detected.
     */
    public void setToolBarAction(boolean disable) {
        pinsActivity.setToolBarAction(disable);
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
        // Clears the duress PIN with an empty string on any version without touching the toolbar
        // action.
        pinGroup.setDuressPin("");
    }

    public void setPinGroup(PinGroup pinGroup) {
        // Does not refresh the snapshot, so hasPinSettingsChanged still compares against the last
        // server state.
        this.pinGroup = pinGroup;
    }

    public void addDuressPin() {
        pinsActivity.goToEditPinPage(SsPinType.DURESS_PIN);
    }

}
