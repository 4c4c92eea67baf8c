/*
 * Offers exactly two layout orientations as enum values: Vertical and Horizontal.
 */
package com.normetra.mobile.compose_ui.blueprint.survey

enum class ThumbsUpDownLayout { Vertical, Horizontal }
