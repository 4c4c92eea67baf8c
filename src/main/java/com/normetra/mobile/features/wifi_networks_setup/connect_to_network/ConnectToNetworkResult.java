/*
 * Models each step and outcome of connecting a device to Wi-Fi as a subclass; each reports a
 * screen name and a failure reason and holds its screen resources. The base constructor stores the
 * SSID, then passes itself to the factory, which dispatches on the concrete class. Because this
 * happens inside the super constructor, subclass fields are still unset at that point. The
 * resources are fixed at construction and cannot be rebuilt later.
 */
package com.normetra.mobile.features.wifi_networks_setup.connect_to_network;

import com.normetra.mobile.features.wifi_networks_setup.enums.BSWifiSetupScreens;

/**
 * Possible screen states when connecting to a network in base station or camera install
 */
public abstract class ConnectToNetworkResult {
    private final ConnectToNetworkResources mConnectToNetworkResources;
    private final String mSsid;

    public ConnectToNetworkResult(ConnectToNetworkResourceFactory connectToNetworkResourceFactory,
                                  String ssid) {
        // Must stay before the factory call, which reads getSsid while building headlines.
        mSsid = ssid;
        // Passing this out of the constructor means subclass fields, such as UnknownError's
        // reason, are not yet assigned while the factory runs.
        mConnectToNetworkResources = connectToNetworkResourceFactory.getConnectToNetworkResources(this);
    }

    /**
     * @return all resources for the template
     */
    public ConnectToNetworkResources getConnectToNetworkResources() {
        // Null for a Success whose factory does not display the default success view.
        return mConnectToNetworkResources;
    }

    public String getSsid() {
        return mSsid;
    }

    /**
     * Null for the success and in-progress states; each failure state returns one fixed error
     * constant.
     */
    public abstract ConnectToNetworkError getFailureReason();

    public abstract BSWifiSetupScreens getScreenName();

    public static final class Success extends ConnectToNetworkResult {
        public Success(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid) {
            super(connectToNetworkResourceFactory, ssid);
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.SUCCESS;
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            return null;
        }
    }

    /**
     * Unlike its siblings, this class is not final; a subclass of it would be rendered by the
     * factory as Connecting.
     */
    public static class Connecting extends ConnectToNetworkResult {

        public Connecting(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid) {
            super(connectToNetworkResourceFactory, ssid);
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.CONNECTING;
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            return null;
        }
    }

    public static final class Pending extends ConnectToNetworkResult {
        public Pending(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid) {
            super(connectToNetworkResourceFactory, ssid);
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            // Pending and ConfirmingConnection report the same CONNECTING screen as Connecting, so
            // the screen name alone does not tell these three apart.
            return BSWifiSetupScreens.CONNECTING;
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            return null;
        }
    }

    public static final class ConfirmingConnection extends ConnectToNetworkResult {
        public ConfirmingConnection(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid) {
            super(connectToNetworkResourceFactory, ssid);
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.CONNECTING;
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            return null;
        }
    }

    public static final class ConnectFail extends ConnectToNetworkResult {
        public ConnectFail(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid) {
            super(connectToNetworkResourceFactory, ssid);
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            return ConnectToNetworkError.WIFI_CONNECT_FAIL;
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.WIFI_CONNECT_FAIL;
        }
    }

    public static final class NetworkNotFound extends ConnectToNetworkResult {
        public NetworkNotFound(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid) {
            super(connectToNetworkResourceFactory, ssid);
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            return ConnectToNetworkError.WIFI_AP_NOT_FOUND;
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.WIFI_AP_NOT_FOUND;
        }
    }

    public static final class WiFiNoInternet extends ConnectToNetworkResult {
        public WiFiNoInternet(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid) {
            super(connectToNetworkResourceFactory, ssid);
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            return ConnectToNetworkError.WIFI_ERROR;
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.WIFI_ERROR;
        }
    }

    /**
     * Unknown error when connecting to the network
     */
    public static final class UnknownError extends ConnectToNetworkResult {
        /**
         * Assigned only after super returns, so the factory cannot see it while building
         * resources.
         */
        private final ConnectToNetworkError mUnknownReason;

        public UnknownError(ConnectToNetworkResourceFactory connectToNetworkResourceFactory, String ssid, ConnectToNetworkError unknownReason) {
            super(connectToNetworkResourceFactory, ssid);
            mUnknownReason = unknownReason;
        }

        @Override
        public ConnectToNetworkError getFailureReason() {
            // Always the general UNKNOWN_ERROR; the specific cause passed in, for example
            // UNKNOWN_WIFI_CHECK_TIMEOUT, is available only through getUnknownReason.
            return ConnectToNetworkError.UNKNOWN_ERROR;
        }

        public ConnectToNetworkError getUnknownReason() {
            return mUnknownReason;
        }

        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.WIFI_CONNECTION_UNKNOWN_ERROR;
        }
    }
}
