/*
 * Draws at most one profile action IconButton for a clip's face detection. The constructor
 * captures both callbacks and the tracked object so the click lambdas can hand them back. Each
 * button's icon comes from shared singleton composable lambdas.
 */
package com.normetra.mobile.features.media.video.recorded_history

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.normetra.mobile.features.media.video.recorded_player.PcsMetadataDetection
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject

// Only the account owner gets a button: remove when the profile already has a face, add otherwise.
internal class ProfileActionContent(
    private val userIsAccountOwner: Boolean,
    private val detection: PcsMetadataDetection,
    private val onRemoveProfileClicked: (Profile, PcsTrackedObject) -> Unit,
    private val trackedObject: PcsTrackedObject,
    private val onAddProfileClicked: (PcsTrackedObject) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Non-owners get no button and no output at all.
        if (this.userIsAccountOwner) {
            // Precondition: detection must be the Faces subtype, or this cast throws a
            // ClassCastException.
            if ((this.detection as PcsMetadataDetection.Faces).profileHasFace) {
                // Assumes profile is non-null whenever profileHasFace is true, since it is
                // force-unwrapped here.
                IconButton(onClick = {
                    this.onRemoveProfileClicked(
                        (this.detection as PcsMetadataDetection.Faces).profile!!, this.trackedObject
                    )
                }, content = `ComposableSingletons$RecordedAiDetectionClipListKt`.INSTANCE.`getLambda$_1029946690$app`())
            } else {
                // The add path passes only the tracked object, because no profile is attached yet.
                IconButton(onClick = {
                    this.onAddProfileClicked(this.trackedObject)
                }, content = `ComposableSingletons$RecordedAiDetectionClipListKt`.INSTANCE.`getLambda$_1149608738$app`())
            }
        }
    }
}
