/*
 * Base for hub responses: it gives every subclass a ResponseLinks object read from the JSON key
 * _links, plus a helper that pulls an operation uuid out of those links.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Base model for all Hub REST API responses
 *
 */
public abstract class AppHubBaseResponse {

    @SerializedName("_links")
    private ResponseLinks mResponseLinks;

    public ResponseLinks getResponseLinks() {
        return mResponseLinks;
    }

    public void setResponseLinks(ResponseLinks responseLinks) {
        mResponseLinks = responseLinks;
    }

    /**
     * Walks from the links to the operation, its template, its parameters and then its path
     * parameters, null-checking each step. It returns the uuid only when all five objects exist;
     * for example, links with an operation but no template yield null rather than an exception.
     * getUuid itself may still return null.
     */
    public String getOperationUuid() {
        if (getResponseLinks() != null &&
                getResponseLinks().getResponseOperation() != null &&
                getResponseLinks().getResponseOperation().getOperationTemplate() != null &&
                getResponseLinks().getResponseOperation().getOperationTemplate().getOperationParameters() != null &&
                getResponseLinks().getResponseOperation().getOperationTemplate().getOperationParameters().getPathParameters() != null) {
            return getResponseLinks().getResponseOperation()
                    .getOperationTemplate()
                    .getOperationParameters()
                    .getPathParameters()
                    .getUuid();
        } else {
            return null;
        }
    }
}
