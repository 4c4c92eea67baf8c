/*
 * Wraps the list of speed-test results that Gson reads from the "results" key; the setter lets
 * callers replace the list.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.WifiSpeedTestResult;

import java.util.List;

public class WifiSpeedTestResponse {

    @SerializedName("results")
    private List<WifiSpeedTestResult> results;

    public List<WifiSpeedTestResult> getResults() {
        return results;
    }

    public void setResults(List<WifiSpeedTestResult> results) {
        this.results = results;
    }
}
