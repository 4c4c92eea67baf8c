/*
 * Plain mutable bean that Gson fills from the "href" and "template" keys; the setters also let
 * code build or change an operation.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Response Object holding an operation href and its {@link OperationTemplate}
 */
public class ResponseOperation {

    @SerializedName("href")
    private String href;

    /**
     * The nested object is deserialized into an OperationTemplate and is null when the key is
     * absent.
     */
    @SerializedName("template")
    private OperationTemplate mOperationTemplate;

    public String getHref() {
        return href;
    }

    public void setHref(final String pHref) {
        href = pHref;
    }

    public OperationTemplate getOperationTemplate() {
        return mOperationTemplate;
    }

    public void setOperationTemplate(final OperationTemplate pOperationTemplate) {
        mOperationTemplate = pOperationTemplate;
    }
}
