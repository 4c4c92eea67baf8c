/*
 * Declares a single method through which implementing types report a county name.
 */
package com.normetra.mobile.models;

public interface County {
    String getCountyName();
}
