/*
 * Four named fade animation states: enter, exit, idle and disable.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

enum class FadeAnimationState { ENTER, EXIT, IDLE, DISABLE }
