/*
 * Setters for three independent flags marking info, warning and alert points of interest.
 */
package com.normetra.mobile.interfaces;

public interface PointOfInterestInterface {

    void setHasInfoPOI(boolean hasInfoPOI);

    void setHasWarningPOI(boolean hasWarningPOI);

    void setHasAlertPOI(boolean hasAlertPOI);



}
