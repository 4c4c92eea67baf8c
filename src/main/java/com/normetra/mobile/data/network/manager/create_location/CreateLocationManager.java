/*
 * Contract for creating a location from entered nickname, house number text and time-zone data;
 * the listener gets the new id or a backend error.
 */
package com.normetra.mobile.data.network.manager.create_location;

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;

public interface CreateLocationManager {

  void createNewLocation(
      String nickNameText,
      String houseNumberText,
      String timeZone,
      Integer daylightSavingOffsetInMinutes,
      Listener listener);

  interface Listener {

    void onLocationCreated(String locationId);

    void onFailure(BackendErrorSS3 error);
  }
}
