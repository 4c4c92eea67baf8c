/*
 * Read-only contract that exposes a single county name string.
 */
package com.normetra.mobile.network.yodaservice.common;

public interface County {

    String getCountyName();

}
