/*
 * Base for responses that start a server operation. Gson fills the _links object, and
 * getOperationUuid walks from the links through operation, template, parameters and path to reach
 * the uuid.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Contains general response information for operation requests, such as the
 * "_links" entry that carries the uuid of the started operation.
 */
@SuppressWarnings("WeakerAccess")
public abstract class AppHubBaseResponse {

    @SerializedName("_links")
    private ResponseLinks mResponseLinks;

    public ResponseLinks getResponseLinks() {
        return mResponseLinks;
    }

    public void setResponseLinks(ResponseLinks links) {
        mResponseLinks = links;
    }

    /**
     * Checks each level for null before making the next call. A response missing any level
     * therefore yields null instead of throwing, and callers must handle a null uuid.
     */
    public String getOperationUuid() {
        if (getResponseLinks() != null
                && getResponseLinks().getResponseOperation() != null
                && getResponseLinks().getResponseOperation().getOperationTemplate() != null
                && getResponseLinks().getResponseOperation().getOperationTemplate().getOperationParameters() != null
                && getResponseLinks().getResponseOperation().getOperationTemplate().getOperationParameters().getPathParameters() != null ) {
            return getResponseLinks().getResponseOperation().getOperationTemplate().getOperationParameters().getPathParameters().getUuid();
        }
        else {
            return null;
        }
    }

}
