/*
 * Declares four named row slots, from the start icon to additional content.
 */
package com.normetra.mobile.compose_ui.dsm.row

enum class Slots { START_ICON, TITLE, VALUE, ADDITIONAL_CONTENT }
