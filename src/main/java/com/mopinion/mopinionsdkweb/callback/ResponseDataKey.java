/*
 * Fixed keys under which response values are stored, each paired with the string used as the
 * actual map key.
 */
package com.mopinion.mopinionsdkweb.callback;

public enum ResponseDataKey {
    /* JSONObject */
    DATA_JSONOBJECT("data"),
    /* String */
    FORM_KEY("formKey"),
    /* String */
    FORM_NAME("formName");

    private final String idString;

    ResponseDataKey(String keyString) {
        this.idString = keyString;
    }

    public String id() {
        return idString;
    }
}
