/*
 * Holds the query-parameter keys for deep-link URIs as compile-time constants, so code that builds
 * or parses links shares one spelling per key.
 */
package com.normetra.mobile.core

object DeepLinkUriParam {
    const val MODEL_QUERY_PARAM = "model"
    const val SERIAL_PARAM = "serial"
    const val SID_QUERY_PARAM = "sid"
    const val SETTING_QUERY_PARAM = "setting"
    const val ID_QUERY_PARAM = "id"
    const val UUID_QUERY_PARAM = "uuid"
    const val PREACTIVATION_ID = "preactivationId"
    const val SOURCE_QUERY_PARAM = "source"
    const val USER_ROLE = "role"
    const val CONTENT_ID_PARAM = "contentId"
}
