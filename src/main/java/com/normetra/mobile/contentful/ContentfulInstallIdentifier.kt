/*
 * A closed set of five constants; adding one breaks any exhaustive when over them.
 */
package com.normetra.mobile.contentful

enum class ContentfulInstallIdentifier {
    MountingInstructions,
    PlacementTips,
    CameraSettings,
    FinalChimeTest,
    TroubleshootGuide
}
