package com.normetra.mobile.network.yodaservice.responses;

/**
 * The "pins" part of a base station settings response. Nothing reads its contents, so it keeps
 * none.
 */
public class PinSettingsResponse {
}
