/*
 * Closed set of the two recorded player buttons, each a singleton object.
 */
package com.normetra.mobile.features.media.video.recorded_player

sealed class RecordedPlayerButton {
    object ExpandCollapsePlayer : RecordedPlayerButton()

    object MeatBallMenu : RecordedPlayerButton()
}
