/*
 * Seven days, Sunday first; DaySelector maps each to one letter.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

enum class DaySelectorDay { Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday }
