/*
 * Contract for fetching base-station serial numbers, reporting a list on success or a bare
 * failure.
 */
package com.normetra.mobile.data.network.manager.bs_serials;

import java.util.List;

public interface BaseStationsSerialsInterface {

    interface Listener {
        void onSuccess(List<String> baseStations);

        void onFailure();
    }

    void getBaseStationsSerials(String accessToken, String userId, Listener listener);
}
