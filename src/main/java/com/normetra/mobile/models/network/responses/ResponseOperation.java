/*
 * Describes one linked operation as Gson reads it: a target "href" string and a nested "template"
 * object. Both stay null when their keys are absent, and setters let callers build or change an
 * operation outside parsing.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class ResponseOperation {

    @SerializedName("href")
    private String href;

    @SerializedName("template")
    private OperationTemplate mOperationTemplate;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public OperationTemplate getOperationTemplate() {
        return mOperationTemplate;
    }

    public void setOperationTemplate(OperationTemplate operationTemplate) {
        mOperationTemplate = operationTemplate;
    }

}
