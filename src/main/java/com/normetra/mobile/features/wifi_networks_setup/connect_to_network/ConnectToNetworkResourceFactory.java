/*
 * Turns a connection state object into the texts, illustration, icon and buttons of the Wi-Fi
 * connection screen for a camera or a base station. A ConnectToNetworkResult calls
 * getConnectToNetworkResources with itself while it is being constructed. That method picks a
 * builder routine by the state's concrete class and, for some states, the device type, then fills
 * a ConnectToNetworkResources.Builder and builds it. Illustration ids are resolved once per
 * factory from the device type. Every button's click handler forwards to the shared
 * ActionListener, which is looked up only when a button is clicked.
 */
package com.normetra.mobile.features.wifi_networks_setup.connect_to_network;

import android.content.Context;
import android.text.Html;

import com.normetra.mobile.R;
import com.normetra.mobile.features.wifi_networks_setup.WiFiSetupResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

/**
 * Holds logic for determining what to show when a device is connecting to a network
 */
public class ConnectToNetworkResourceFactory extends WiFiSetupResourceFactory {

    /** whether the default success view is shown when the connection succeeds */
    private final boolean mIsDisplayingDefaultSuccessView;
    /**
     * Illustration resource id for the connecting, pending and confirming states, taken from the
     * device type's Wi-Fi illustration.
     */
    private final int mMainWifiIllustration;
    /**
     * Illustration resource id for the success state, taken from the device type's main
     * illustration rather than its Wi-Fi one.
     */
    private final int mMainSuccessIllustration;

    /**
     * Not final because it can come from a constructor or later from setListener; the click
     * lambdas read its current value each time they run.
     */
    private ActionListener mListener;

    /**
     * Used to determine how to setup the screen per the type of screen
     *
     * @param context                      to access string and drawable resources
     * @param deviceType                   to determine if the screen is used for BS or Camera
     * @param isDisplayingDefaultSuccessView whether the default success view is shown
     */
    public ConnectToNetworkResourceFactory(Context context, DeviceType deviceType, boolean isDisplayingDefaultSuccessView) {
        super(context, deviceType);
        mIsDisplayingDefaultSuccessView = isDisplayingDefaultSuccessView;
        // These run after the super constructor because they read mDeviceType; both values then
        // stay fixed for the life of the factory.
        mMainWifiIllustration = initMainWifiIllustration();
        mMainSuccessIllustration = initMainSuccessIllustration();
    }

    /**
     * Alternate constructor for setting the label text
     */
    public ConnectToNetworkResourceFactory(Context context, DeviceType deviceType, boolean isDisplayingDefaultSuccessView, int labelTextResId) {
        this(context, deviceType, isDisplayingDefaultSuccessView);
        // The label is set after delegating, so it lands in mLabelText, which every later
        // getConnectToNetworkResources call copies into its builder.
        setLabelText(labelTextResId);
    }

    /**
     * Alternate constructor that sets the action listener
     */
    public ConnectToNetworkResourceFactory(Context context, DeviceType deviceType, boolean isDisplayingDefaultSuccessView, ActionListener listener) {
        this(context, deviceType, isDisplayingDefaultSuccessView);
        mListener = listener;
    }

    /**
     * Sets the listener notified when a button is clicked
     *
     * @param listener receives the button actions
     */
    public void setListener(ActionListener listener) {
        // Because the click lambdas look up mListener at click time, replacing it here also
        // redirects buttons on resources that were already built.
        mListener = listener;
    }

    /**
     * Gets all the resources for the current screen being displayed
     *
     * @param connectToNetworkResult state being currently displayed
     * @return all the resources needed for the screen
     */
    public ConnectToNetworkResources getConnectToNetworkResources(ConnectToNetworkResult connectToNetworkResult) {
        final ConnectToNetworkResources.Builder builder = new ConnectToNetworkResources.Builder();

        // Results call this method from their own constructor after storing the SSID, so it is
        // already set here even though subclass fields may not be.
        final String networkSSID = connectToNetworkResult.getSsid();

        // Every state, errors included, carries the same label text.
        builder.setLabelText(mLabelText);

        if (connectToNetworkResult instanceof ConnectToNetworkResult.Success) {
            // no resources when the default success view is not displayed
            if (!mIsDisplayingDefaultSuccessView) {
                // Callers must handle null here: with the default success view off, a Success
                // result holds no resources at all.
                return null;
            }
            initBuilderForSuccess(builder, networkSSID);
        } else if (connectToNetworkResult instanceof ConnectToNetworkResult.Connecting) {
            // Connecting is not final, so its subclasses also take this branch; any device type
            // other than BASE_STATION gets the camera texts.
            if (mDeviceType == DeviceType.BASE_STATION) {
                initBuilderForConnectingBaseStation(builder, networkSSID);
            } else {
                initBuilderForConnectingCamera(builder, networkSSID);
            }
        } else if (connectToNetworkResult instanceof ConnectToNetworkResult.Pending) {
            // Pending keeps the Connecting headline and illustration and only swaps the body for
            // the "taking longer" text.
            if (mDeviceType == DeviceType.BASE_STATION) {
                initBuilderForPendingBaseStation(builder, networkSSID);
            } else {
                initBuilderForPendingCamera(builder, networkSSID);
            }
        } else if (connectToNetworkResult instanceof ConnectToNetworkResult.ConfirmingConnection) {
            // ConfirmingConnection is the only in-progress state whose headline does not include
            // the SSID.
            initBuilderForConfirmingConnection(builder);
        } else if (connectToNetworkResult instanceof ConnectToNetworkResult.ConnectFail) {
            initBuilderForConnectFail(builder, networkSSID);
        } else if (connectToNetworkResult instanceof ConnectToNetworkResult.NetworkNotFound) {
            initBuilderForNetworkNotFound(builder, networkSSID);
        } else if (connectToNetworkResult instanceof ConnectToNetworkResult.WiFiNoInternet) {
            initBuilderForWiFiNoInternet(builder, networkSSID);
        } else if (connectToNetworkResult instanceof ConnectToNetworkResult.UnknownError) {
            initBuilderForUnknownError(builder);
        } else {
            // Reached by any other subclass of the abstract result, so a new state needs its own
            // branch here.
            throw new IllegalStateException("Unknown state");
        }
        return builder.build();
    }

    private int initMainWifiIllustration() {
        return mDeviceType.getMainWifiIllustration();
    }

    private int initMainSuccessIllustration() {
        return mDeviceType.getMainIllustration();
    }

    /**
     * Success is the only state that turns on the success animation and offers a Done button.
     */
    private void initBuilderForSuccess(ConnectToNetworkResources.Builder builder, String networkSSID) {
        // Chooses by isCameraSetup() rather than by comparing mDeviceType, as the connecting and
        // pending states do.
        if (isCameraSetup()) {
            // The SSID is formatted into the string resource before HTML parsing; flag 0 selects
            // the legacy parsing mode.
            final CharSequence headlineText = Html.fromHtml(mContext.getString(R.string.camera_wifi_connection_successful, networkSSID), 0);
            builder.setHeadlineText(headlineText)
                    .setProcessingIllustration(mMainSuccessIllustration);
            } else {
            final CharSequence headlineText = Html.fromHtml(mContext.getString(R.string.bs_is_connected_to_wifi, networkSSID), 0);

            builder.setHeadlineText(headlineText)
                    .setProcessingIllustration(mMainSuccessIllustration);
        }

        builder.setShowSuccessAnimation(true)
                .setPrimaryButton(mContext.getText(R.string.button_text_done),
                        SsButtonStyle.PRIMARY,
                        view -> mListener.onDoneClicked());
    }

    /**
     * The base station variant below differs only in its headline and body strings.
     */
    private void initBuilderForConnectingCamera(ConnectToNetworkResources.Builder builder, String networkSSID) {
        builder.setHeadlineText(Html.fromHtml(mContext.getString(R.string.connecting_camera_to_wifi, networkSSID), 0))
                .setBodyText(mContext.getText(R.string.camera_install_connecting_to_wifi_tip_text))
                .setProcessingIllustration(mMainWifiIllustration);
    }

    private void initBuilderForConnectingBaseStation(ConnectToNetworkResources.Builder builder, String networkSSID) {
        builder.setHeadlineText(Html.fromHtml(mContext.getString(R.string.connecting_to_wifi, networkSSID), 0))
                .setBodyText(mContext.getText(R.string.this_may_take_a_minute))
                .setProcessingIllustration(mMainWifiIllustration);
    }

    /**
     * The Wi-Fi illustration is kept, so the screen looks unchanged apart from the body text.
     */
    private void initBuilderForPendingCamera(ConnectToNetworkResources.Builder builder, String networkSSID) {
        builder.setHeadlineText(Html.fromHtml(mContext.getString(R.string.connecting_camera_to_wifi, networkSSID), 0))
                .setBodyText(mContext.getText(R.string.taking_longer_than_usual))
                .setProcessingIllustration(mMainWifiIllustration);
    }

    private void initBuilderForPendingBaseStation(ConnectToNetworkResources.Builder builder, String networkSSID) {
        builder.setHeadlineText(Html.fromHtml(mContext.getString(R.string.connecting_to_wifi, networkSSID), 0))
                .setBodyText(mContext.getText(R.string.taking_longer_than_usual))
                .setProcessingIllustration(mMainWifiIllustration);
    }

    private void initBuilderForConfirmingConnection(ConnectToNetworkResources.Builder builder) {
        builder.setHeadlineText(mContext.getText(R.string.securing_the_connection))
                .setBodyText(mContext.getText(R.string.almost_there))
                .setProcessingIllustration(mMainWifiIllustration);
    }

    /**
     * Wrong-password failure: the only failure whose primary button leads back to password entry
     * instead of retrying.
     */
    private void initBuilderForConnectFail(ConnectToNetworkResources.Builder builder, String networkSSID) {
        final CharSequence headlineText;
        if (isCameraSetup()) {
            headlineText = Html.fromHtml(mContext.getString(R.string.cam_cant_connect_to_wifi, networkSSID), 0);
        } else {
            headlineText = Html.fromHtml(mContext.getString(R.string.bs_cant_connect_to_wifi, networkSSID), 0);
        }


        // Failure states set a main icon and no processing illustration, so
        // getProcessingIllustration returns the builder default of 0 for them.
        builder.setHeadlineText(headlineText)
                .setBodyText(mContext.getText(R.string.wrong_password_entered))
                .setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_disconnected))
                .setPrimaryButton(mContext.getText(R.string.re_enter_password),
                        SsButtonStyle.PRIMARY,
                        view -> mListener.onDifferentPasswordClicked())
                .setSecondaryButton(mContext.getText(R.string.choose_different_network),
                        SsButtonStyle.TERTIARY,
                        view -> mListener.onChooseDifferentNetworkClicked());
    }

    /**
     * The body asks the user to move the camera or base station closer to the router, and the
     * primary button retries the connection.
     */
    private void initBuilderForNetworkNotFound(ConnectToNetworkResources.Builder builder, String networkSSID) {
        final CharSequence headlineText;
        if (isCameraSetup()) {
            headlineText = Html.fromHtml(mContext.getString(R.string.cam_cant_connect_to_wifi, networkSSID), 0);
            builder.setHeadlineText(headlineText)
                    .setBodyText(mContext.getText(R.string.move_cam_closer_to_wifi_router));
        } else {
            headlineText = Html.fromHtml(mContext.getString(R.string.bs_cant_connect_to_wifi, networkSSID), 0);
            builder.setHeadlineText(headlineText)
                    .setBodyText(mContext.getText(R.string.move_bs_closer_to_wifi_router));
        }

        builder.setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_disconnected))
                .setPrimaryButton(mContext.getText(R.string.retry),
                        SsButtonStyle.PRIMARY,
                        view -> mListener.onConnectRetryClicked())
                .setSecondaryButton(mContext.getText(R.string.choose_different_network),
                        SsButtonStyle.TERTIARY,
                        view -> mListener.onChooseDifferentNetworkClicked());
    }

    /**
     * Cameras and base stations get the same headline and body here.
     */
    private void initBuilderForWiFiNoInternet(ConnectToNetworkResources.Builder builder, String networkSSID) {
        final CharSequence headlineText;

        headlineText = Html.fromHtml(mContext.getString(R.string.wifi_not_connected_to_internet, networkSSID), 0);
        builder.setHeadlineText(headlineText)
                .setBodyText(mContext.getText(R.string.contact_internet_provider))
                .setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_disconnected))
                .setPrimaryButton(mContext.getText(R.string.retry),
                        SsButtonStyle.PRIMARY,
                        view -> mListener.onConnectRetryClicked())
                .setSecondaryButton(mContext.getText(R.string.choose_different_network),
                        SsButtonStyle.TERTIARY,
                        view -> mListener.onChooseDifferentNetworkClicked());
    }

    /**
     * The specific unknown reason is not used here, because the result's reason field is not yet
     * assigned when this runs; only the body text varies with isCameraSetup().
     */
    private void initBuilderForUnknownError(ConnectToNetworkResources.Builder builder) {
        builder.setHeadlineText(mContext.getText(R.string.something_went_wrong))
                .setBodyText(mContext.getText(isCameraSetup() ? R.string.cam_cannot_connect_to_network_error : R.string.generic_backend_error_try_again))
                .setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_disconnected))
                .setPrimaryButton(mContext.getText(R.string.retry),
                        SsButtonStyle.PRIMARY,
                        view -> mListener.onConnectRetryClicked())
                .setSecondaryButton(mContext.getText(R.string.choose_different_network),
                        SsButtonStyle.TERTIARY,
                        view -> mListener.onChooseDifferentNetworkClicked());
    }

    /**
     * ConnectFail wires the password and different-network actions; NetworkNotFound,
     * WiFiNoInternet and UnknownError wire retry and different network; Success wires done.
     */
    public interface ActionListener {
        void onConnectRetryClicked();
        void onChooseDifferentNetworkClicked();
        void onDifferentPasswordClicked();
        void onDoneClicked();
    }
}
