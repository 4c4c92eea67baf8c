/*
 * Maps the title and body text of the OTA-available screen to their Contentful string IDs.
 */
package com.normetra.mobile.features.base_station_ota

import com.normetra.contentful.ContentfulStringId

enum class OTAAvailableContentfulIds(val id: ContentfulStringId) {
  OnboardingOtaAvailableTitle(id = ContentfulStringId("Fi26h4xxBypRVtLGHZ1SC")),
  OnboardingOtaAvailableBody(id = ContentfulStringId("75ZQ6lZJk3otOzwtyHWWKy")),
  ;
}
