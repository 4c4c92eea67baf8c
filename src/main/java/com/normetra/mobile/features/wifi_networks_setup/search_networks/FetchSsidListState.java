/*
 * Models the five outcomes of a Wi-Fi network search as a closed set of states, each tied to one
 * setup screen. Each state builds its display resources once, in the shared constructor. It does
 * this by handing itself and an optional network list to SearchNetworksResourceFactory, which
 * picks the screen content from the state's runtime type. Only Success carries a list; the other
 * four states pass null.
 */
package com.normetra.mobile.features.wifi_networks_setup.search_networks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.features.wifi_networks_setup.enums.BSWifiSetupScreens;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;

import java.util.List;

public abstract class FetchSsidListState {

    /**
     * Built once and never replaced, so getViewResources returns this same instance on every call.
     */
    private final SearchNetworkResources mSearchNetworkResources;

    /**
     * Private, so only the nested classes below can extend this type, which keeps the factory's
     * instanceof chain covering every state. The factory is called before the subclass constructor
     * body runs, so it should rely only on the runtime type of the state it receives.
     */
    private FetchSsidListState(@NonNull SearchNetworksResourceFactory resourceFactory, @Nullable List<WifiSsidInfo> ssidList) {
        mSearchNetworkResources = resourceFactory.getSearchNetworkResources(this, ssidList);
    }

    @NonNull
    public SearchNetworkResources getViewResources(){
        return mSearchNetworkResources;
    }

    @NonNull
    public abstract BSWifiSetupScreens getScreenName();

    public static final class Success extends FetchSsidListState {

        public Success(@NonNull SearchNetworksResourceFactory resourceFactory, List<WifiSsidInfo> ssidList) {
            super(resourceFactory, ssidList);
        }

        @NonNull
        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.SSID_LIST;
        }
    }

    public static final class Pending extends FetchSsidListState {

        public Pending(@NonNull SearchNetworksResourceFactory resourceFactory) {
            super(resourceFactory, null);
        }

        @NonNull
        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.WIFI_SEARCH_TAKING_LONGER;
        }
    }

    public static final class NoNetworksFound extends FetchSsidListState {

        public NoNetworksFound(@NonNull SearchNetworksResourceFactory resourceFactory) {
            super(resourceFactory, null);
        }

        @NonNull
        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.NO_SSIDS;
        }
    }

    public static final class FetchingNetworks extends FetchSsidListState {

        public FetchingNetworks(@NonNull SearchNetworksResourceFactory resourceFactory) {
            super(resourceFactory, null);
        }

        @NonNull
        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.SEARCHING_SSIDS;
        }

    }

    public static final class Failure extends FetchSsidListState {

        public Failure(@NonNull SearchNetworksResourceFactory resourceFactory) {
            super(resourceFactory, null);
        }

        @NonNull
        @Override
        public BSWifiSetupScreens getScreenName() {
            return BSWifiSetupScreens.NO_SSIDS_SOMETHING_WENT_WRONG;
        }

    }

}
