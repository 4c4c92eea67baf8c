/*
 * Gives Kotlin code a builder scope for PbCameraSettings messages. Dsl wraps one
 * PbCameraSettings.Builder passed to _create, every property getter and setter reads or writes
 * that builder directly, and _build turns the builder's current state into a message. Scalar,
 * string and enum fields become var properties with clear functions, and fields with presence also
 * get has functions. Each enum field gets an Int ...Value twin, message fields get ...OrNull
 * readers, and the two repeated fields are DslList views that change only through extension
 * functions. Dsl keeps no state of its own, so call order matters only as it does on the builder:
 * a later write to a field replaces an earlier one.
 */
package com.normetra.mobile.network.data

import com.google.protobuf.kotlin.DslProxy

/**
 * Holds only the Dsl class and has no state of its own.
 */
object PbCameraSettingsKt {
    /**
     * The private constructor means an instance can only come from _create, so each Dsl is bound
     * to one builder for its whole life. ProtoDslMarker is a DslMarker, so inside a nested DSL
     * block, unqualified calls cannot silently reach an outer Dsl receiver; the outer one must be
     * named with a this@label.
     */
    @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: com.normetra.mobile.network.data.PbCameraSettings.Builder
    ) {
        companion object {
            /**
             * PublishedApi lets public inline functions, which are inlined into other modules,
             * call this internal factory, and JvmSynthetic hides it from Java callers. The builder
             * is stored as given, not copied, so the caller and the Dsl share it.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.normetra.mobile.network.data.PbCameraSettings.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds from the builder's state at the moment of the call; the Dsl stays usable
         * afterwards. For example, with name set to "a", _build, then name set to "b", then _build
         * again, the two messages differ.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.normetra.mobile.network.data.PbCameraSettings = _builder.build()

        /**
         * The property is typed as a non-null String, so a null name is rejected at compile time;
         * to drop the value, call clearName instead.
         */
        var name: kotlin.String
          @JvmName("getName")
          get() = _builder.getName()
          @JvmName("setName")
          set(value) {
            _builder.setName(value)
          }

        /**
         * Resets the field through the builder. Because name has no has function here, a cleared
         * name reads the same as one explicitly set to the field default.
         */
        fun clearName() {
          _builder.clearName()
        }

        /**
         * Boolean fields like this one have no has function, so from this scope a false left by
         * clear cannot be told apart from an explicit false.
         */
        var notificationsEnable: kotlin.Boolean
          @JvmName("getNotificationsEnable")
          get() = _builder.getNotificationsEnable()
          @JvmName("setNotificationsEnable")
          set(value) {
            _builder.setNotificationsEnable(value)
          }

        fun clearNotificationsEnable() {
          _builder.clearNotificationsEnable()
        }

        /**
         * The setter passes the value straight to the builder. It checks nothing against
         * notificationsEnable or any other field, so every combination of the two toggles is
         * stored as given.
         */
        var doorbellNotificationsEnable: kotlin.Boolean
          @JvmName("getDoorbellNotificationsEnable")
          get() = _builder.getDoorbellNotificationsEnable()
          @JvmName("setDoorbellNotificationsEnable")
          set(value) {
            _builder.setDoorbellNotificationsEnable(value)
          }

        fun clearDoorbellNotificationsEnable() {
          _builder.clearDoorbellNotificationsEnable()
        }

        /**
         * privacyEnable and privacyMode further down are written through separate builder setters;
         * this scope never changes one when the other is set.
         */
        var privacyEnable: kotlin.Boolean
          @JvmName("getPrivacyEnable")
          get() = _builder.getPrivacyEnable()
          @JvmName("setPrivacyEnable")
          set(value) {
            _builder.setPrivacyEnable(value)
          }

        fun clearPrivacyEnable() {
          _builder.clearPrivacyEnable()
        }

        /**
         * pirEnable and pirLevel are independent here: turning pirEnable off leaves any pirLevel
         * already written untouched, and the reverse also holds.
         */
        var pirEnable: kotlin.Boolean
          @JvmName("getPirEnable")
          get() = _builder.getPirEnable()
          @JvmName("setPirEnable")
          set(value) {
            _builder.setPirEnable(value)
          }

        fun clearPirEnable() {
          _builder.clearPirEnable()
        }

        /**
         * vaEnable is written on its own; setting it does not change vaZoningEnable, the zoning
         * sizes or vaZoningMask.
         */
        var vaEnable: kotlin.Boolean
          @JvmName("getVaEnable")
          get() = _builder.getVaEnable()
          @JvmName("setVaEnable")
          set(value) {
            _builder.setVaEnable(value)
          }

        fun clearVaEnable() {
          _builder.clearVaEnable()
        }

        var micEnable: kotlin.Boolean
          @JvmName("getMicEnable")
          get() = _builder.getMicEnable()
          @JvmName("setMicEnable")
          set(value) {
            _builder.setMicEnable(value)
          }

        fun clearMicEnable() {
          _builder.clearMicEnable()
        }

        /**
         * canRecord and canStream are plain Boolean fields without presence; clearing either one
         * makes its getter return false.
         */
        var canRecord: kotlin.Boolean
          @JvmName("getCanRecord")
          get() = _builder.getCanRecord()
          @JvmName("setCanRecord")
          set(value) {
            _builder.setCanRecord(value)
          }

        fun clearCanRecord() {
          _builder.clearCanRecord()
        }

        var canStream: kotlin.Boolean
          @JvmName("getCanStream")
          get() = _builder.getCanStream()
          @JvmName("setCanStream")
          set(value) {
            _builder.setCanStream(value)
          }

        fun clearCanStream() {
          _builder.clearCanStream()
        }

        var privacyMode: kotlin.Boolean
          @JvmName("getPrivacyMode")
          get() = _builder.getPrivacyMode()
          @JvmName("setPrivacyMode")
          set(value) {
            _builder.setPrivacyMode(value)
          }

        fun clearPrivacyMode() {
          _builder.clearPrivacyMode()
        }

        /**
         * Same string pattern as name: non-null in Kotlin, no presence, and cleared only through
         * clearWifiSsid.
         */
        var wifiSsid: kotlin.String
          @JvmName("getWifiSsid")
          get() = _builder.getWifiSsid()
          @JvmName("setWifiSsid")
          set(value) {
            _builder.setWifiSsid(value)
          }

        fun clearWifiSsid() {
          _builder.clearWifiSsid()
        }

        /**
         * This is a Kotlin Long, so an Int value needs an L suffix or toLong(), e.g.
         * motionSensitivity = 5L. No range check is made here, so any Long, negative ones
         * included, reaches the builder.
         */
        var motionSensitivity: kotlin.Long
          @JvmName("getMotionSensitivity")
          get() = _builder.getMotionSensitivity()
          @JvmName("setMotionSensitivity")
          set(value) {
            _builder.setMotionSensitivity(value)
          }

        fun clearMotionSensitivity() {
          _builder.clearMotionSensitivity()
        }

        /**
         * Same Long pattern as motionSensitivity; this scope applies no upper or lower limit to
         * the volume.
         */
        var speakerVolume: kotlin.Long
          @JvmName("getSpeakerVolume")
          get() = _builder.getSpeakerVolume()
          @JvmName("setSpeakerVolume")
          set(value) {
            _builder.setSpeakerVolume(value)
          }

        fun clearSpeakerVolume() {
          _builder.clearSpeakerVolume()
        }

        /**
         * Same Long pattern; it does not affect micEnable, which is a separate Boolean.
         */
        var micSensitivity: kotlin.Long
          @JvmName("getMicSensitivity")
          get() = _builder.getMicSensitivity()
          @JvmName("setMicSensitivity")
          set(value) {
            _builder.setMicSensitivity(value)
          }

        fun clearMicSensitivity() {
          _builder.clearMicSensitivity()
        }

        /**
         * Unlike the numeric fields above, this field has presence: after maxDigitalZoom = 0f,
         * hasMaxDigitalZoom returns true, while after clearMaxDigitalZoom it returns false, even
         * though the getter gives the default in that case too.
         */
        var maxDigitalZoom: kotlin.Float
          @JvmName("getMaxDigitalZoom")
          get() = _builder.getMaxDigitalZoom()
          @JvmName("setMaxDigitalZoom")
          set(value) {
            _builder.setMaxDigitalZoom(value)
          }

        fun clearMaxDigitalZoom() {
          _builder.clearMaxDigitalZoom()
        }

        /**
         * Use this before reading maxDigitalZoom when an unset zoom must be handled differently
         * from a zoom set to the default value.
         */
        fun hasMaxDigitalZoom(): kotlin.Boolean {
          return _builder.hasMaxDigitalZoom()
        }

        var vaZoningEnable: kotlin.Boolean
          @JvmName("getVaZoningEnable")
          get() = _builder.getVaZoningEnable()
          @JvmName("setVaZoningEnable")
          set(value) {
            _builder.setVaZoningEnable(value)
          }

        fun clearVaZoningEnable() {
          _builder.clearVaZoningEnable()
        }

        /**
         * Nothing in this scope ties vaZoningRows, vaZoningCols and the length of vaZoningMask
         * together. Writing one leaves the others as they were, so the caller must keep them in
         * step.
         */
        var vaZoningRows: kotlin.Int
          @JvmName("getVaZoningRows")
          get() = _builder.getVaZoningRows()
          @JvmName("setVaZoningRows")
          set(value) {
            _builder.setVaZoningRows(value)
          }

        fun clearVaZoningRows() {
          _builder.clearVaZoningRows()
        }

        var vaZoningCols: kotlin.Int
          @JvmName("getVaZoningCols")
          get() = _builder.getVaZoningCols()
          @JvmName("setVaZoningCols")
          set(value) {
            _builder.setVaZoningCols(value)
          }

        fun clearVaZoningCols() {
          _builder.clearVaZoningCols()
        }

        // Marker type that tags the repeated field in DslList generics; never instantiated.
        class VaZoningMaskProxy private constructor() : DslProxy()

        /**
         * Each read wraps the builder's current list in a new DslList, which is a read-only view.
         * Entries are appended, replaced or removed only through the extension functions below,
         * which are members of Dsl and so resolve only where a Dsl receiver is in scope.
         */
        val vaZoningMask: com.google.protobuf.kotlin.DslList<kotlin.Boolean, VaZoningMaskProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getVaZoningMaskList()
          )
        /**
         * JvmName gives each extension its own JVM name. Without it, the clear extensions for the
         * two repeated fields would erase to the same JVM signature on DslList and clash.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addVaZoningMask")
        fun com.google.protobuf.kotlin.DslList<kotlin.Boolean, VaZoningMaskProxy>.add(value: kotlin.Boolean) {
          _builder.addVaZoningMask(value)
        }

        /**
         * This is inline and just calls add, so vaZoningMask += true appends one entry: a mask of
         * size 3 becomes size 4, with true at index 3.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignVaZoningMask")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Boolean, VaZoningMaskProxy>.plusAssign(value: kotlin.Boolean) {
          add(value)
        }

        /**
         * Passes the whole Iterable to the builder in one call. For example, addAll(listOf(true,
         * false)) on an empty mask gives [true, false]; an empty Iterable leaves the mask as it
         * was.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addAllVaZoningMask")
        fun com.google.protobuf.kotlin.DslList<kotlin.Boolean, VaZoningMaskProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Boolean>) {
          _builder.addAllVaZoningMask(values)
        }

        /**
         * This overload is picked when the right-hand side is an Iterable, so vaZoningMask +=
         * listOf(false, false) appends two entries rather than one.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignAllVaZoningMask")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Boolean, VaZoningMaskProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Boolean>) {
          addAll(values)
        }

        /**
         * The index must already exist: with three entries only 0, 1 and 2 are valid, and any
         * other index makes the builder's list throw. To grow the list, use add or plusAssign.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("setVaZoningMask")
        operator fun com.google.protobuf.kotlin.DslList<kotlin.Boolean, VaZoningMaskProxy>.set(index: kotlin.Int, value: kotlin.Boolean) {
          _builder.setVaZoningMask(index, value)
        }        @kotlin.jvm.JvmSynthetic
        /**
         * Empties the repeated field in the builder; a fresh read of vaZoningMask afterwards has
         * size 0.
         */
        @JvmName("clearVaZoningMask")
        fun com.google.protobuf.kotlin.DslList<kotlin.Boolean, VaZoningMaskProxy>.clear() {
          _builder.clearVaZoningMask()
        }

        // Marker type that tags the repeated field in DslList generics; never instantiated.
        class SupportedResolutionsProxy private constructor() : DslProxy()

        /**
         * Follows the same pattern as vaZoningMask but holds PbCameraResolution values.
         * SupportedResolutionsProxy keeps these extensions from applying to any other DslList with
         * a different proxy type.
         */
        val supportedResolutions: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getSupportedResolutionsList()
          )
        /**
         * Takes the enum constant itself; this scope offers no Int-valued access to the entries of
         * this list.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addSupportedResolutions")
        fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.add(value: com.normetra.mobile.network.data.PbCameraResolution) {
          _builder.addSupportedResolutions(value)
        }

        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignSupportedResolutions")
        inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.plusAssign(value: com.normetra.mobile.network.data.PbCameraResolution) {
          add(value)
        }

        /**
         * Appends every element of values in iteration order after the existing entries, e.g. two
         * resolutions added to a list of one give three.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addAllSupportedResolutions")
        fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbCameraResolution>) {
          _builder.addAllSupportedResolutions(values)
        }

        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignAllSupportedResolutions")
        inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbCameraResolution>) {
          addAll(values)
        }

        /**
         * Replaces only the entry at index, which must be below the current size; the order of the
         * other entries is kept.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("setSupportedResolutions")
        operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbCameraResolution) {
          _builder.setSupportedResolutions(index, value)
        }        @kotlin.jvm.JvmSynthetic
        /**
         * Removes all supported resolutions; pictureQuality is a separate field and is not cleared
         * by this.
         */
        @JvmName("clearSupportedResolutions")
        fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.clear() {
          _builder.clearSupportedResolutions()
        }
        /**
         * pictureQuality and pictureQualityValue are two views of one enum field. Setting
         * pictureQuality stores that constant's number. Setting pictureQualityValue stores the raw
         * Int, which may match no constant, and then pictureQuality cannot name it.
         */
        var pictureQuality: com.normetra.mobile.network.data.PbCameraResolution
          @JvmName("getPictureQuality")
          get() = _builder.getPictureQuality()
          @JvmName("setPictureQuality")
          set(value) {
            _builder.setPictureQuality(value)
          }
        /**
         * Reading this always gives the stored number, e.g. 7 after pictureQualityValue = 7,
         * whether or not any PbCameraResolution constant has that number.
         */
        var pictureQualityValue: kotlin.Int
          @JvmName("getPictureQualityValue")
          get() = _builder.getPictureQualityValue()
          @JvmName("setPictureQualityValue")
          set(value) {
            _builder.setPictureQualityValue(value)
          }
        fun clearPictureQuality() {
          _builder.clearPictureQuality()
        }
        /**
         * This enum has presence, so has tells an explicit default apart from unset. The
         * PbSettingsValue fields pirLevel, odLevel, statusLight, nightVision and
         * doorbellChimeVolume have no has function.
         */
        fun hasPictureQuality(): kotlin.Boolean {
          return _builder.hasPictureQuality()
        }

        /**
         * PbSettingsValue enum without presence: clearPirLevel resets it to the default, after
         * which it reads the same as a field that was never set. The pirLevelValue twin below
         * writes the same field.
         */
        var pirLevel: com.normetra.mobile.network.data.PbSettingsValue
          @JvmName("getPirLevel")
          get() = _builder.getPirLevel()
          @JvmName("setPirLevel")
          set(value) {
            _builder.setPirLevel(value)
          }
        var pirLevelValue: kotlin.Int
          @JvmName("getPirLevelValue")
          get() = _builder.getPirLevelValue()
          @JvmName("setPirLevelValue")
          set(value) {
            _builder.setPirLevelValue(value)
          }
        fun clearPirLevel() {
          _builder.clearPirLevel()
        }

        /**
         * Same enum-and-Value pattern as pirLevel; writing odLevelValue changes what odLevel
         * returns.
         */
        var odLevel: com.normetra.mobile.network.data.PbSettingsValue
          @JvmName("getOdLevel")
          get() = _builder.getOdLevel()
          @JvmName("setOdLevel")
          set(value) {
            _builder.setOdLevel(value)
          }
        var odLevelValue: kotlin.Int
          @JvmName("getOdLevelValue")
          get() = _builder.getOdLevelValue()
          @JvmName("setOdLevelValue")
          set(value) {
            _builder.setOdLevelValue(value)
          }
        fun clearOdLevel() {
          _builder.clearOdLevel()
        }

        /**
         * Same PbSettingsValue pattern; statusLight and statusLightValue always read back the same
         * stored number.
         */
        var statusLight: com.normetra.mobile.network.data.PbSettingsValue
          @JvmName("getStatusLight")
          get() = _builder.getStatusLight()
          @JvmName("setStatusLight")
          set(value) {
            _builder.setStatusLight(value)
          }
        var statusLightValue: kotlin.Int
          @JvmName("getStatusLightValue")
          get() = _builder.getStatusLightValue()
          @JvmName("setStatusLightValue")
          set(value) {
            _builder.setStatusLightValue(value)
          }
        fun clearStatusLight() {
          _builder.clearStatusLight()
        }

        /**
         * Same PbSettingsValue pattern with no presence, so a cleared nightVision cannot be told
         * apart from one set to the default.
         */
        var nightVision: com.normetra.mobile.network.data.PbSettingsValue
          @JvmName("getNightVision")
          get() = _builder.getNightVision()
          @JvmName("setNightVision")
          set(value) {
            _builder.setNightVision(value)
          }
        var nightVisionValue: kotlin.Int
          @JvmName("getNightVisionValue")
          get() = _builder.getNightVisionValue()
          @JvmName("setNightVisionValue")
          set(value) {
            _builder.setNightVisionValue(value)
          }
        fun clearNightVision() {
          _builder.clearNightVision()
        }

        /**
         * Same PbSettingsValue pattern; this chime volume is independent of doorbellChimeType and
         * of the Long speakerVolume.
         */
        var doorbellChimeVolume: com.normetra.mobile.network.data.PbSettingsValue
          @JvmName("getDoorbellChimeVolume")
          get() = _builder.getDoorbellChimeVolume()
          @JvmName("setDoorbellChimeVolume")
          set(value) {
            _builder.setDoorbellChimeVolume(value)
          }
        var doorbellChimeVolumeValue: kotlin.Int
          @JvmName("getDoorbellChimeVolumeValue")
          get() = _builder.getDoorbellChimeVolumeValue()
          @JvmName("setDoorbellChimeVolumeValue")
          set(value) {
            _builder.setDoorbellChimeVolumeValue(value)
          }
        fun clearDoorbellChimeVolume() {
          _builder.clearDoorbellChimeVolume()
        }

        /**
         * shutterOff, shutterAway and shutterHome are three separate PbShutterState fields, each
         * with its own presence and Value twin; setting one does not change the other two.
         */
        var shutterOff: com.normetra.mobile.network.data.PbShutterState
          @JvmName("getShutterOff")
          get() = _builder.getShutterOff()
          @JvmName("setShutterOff")
          set(value) {
            _builder.setShutterOff(value)
          }
        var shutterOffValue: kotlin.Int
          @JvmName("getShutterOffValue")
          get() = _builder.getShutterOffValue()
          @JvmName("setShutterOffValue")
          set(value) {
            _builder.setShutterOffValue(value)
          }
        fun clearShutterOff() {
          _builder.clearShutterOff()
        }
        /**
         * Returns true after any explicit assignment, the default constant included, and false
         * after clearShutterOff.
         */
        fun hasShutterOff(): kotlin.Boolean {
          return _builder.hasShutterOff()
        }

        var shutterAway: com.normetra.mobile.network.data.PbShutterState
          @JvmName("getShutterAway")
          get() = _builder.getShutterAway()
          @JvmName("setShutterAway")
          set(value) {
            _builder.setShutterAway(value)
          }
        var shutterAwayValue: kotlin.Int
          @JvmName("getShutterAwayValue")
          get() = _builder.getShutterAwayValue()
          @JvmName("setShutterAwayValue")
          set(value) {
            _builder.setShutterAwayValue(value)
          }
        fun clearShutterAway() {
          _builder.clearShutterAway()
        }
        fun hasShutterAway(): kotlin.Boolean {
          return _builder.hasShutterAway()
        }

        var shutterHome: com.normetra.mobile.network.data.PbShutterState
          @JvmName("getShutterHome")
          get() = _builder.getShutterHome()
          @JvmName("setShutterHome")
          set(value) {
            _builder.setShutterHome(value)
          }
        var shutterHomeValue: kotlin.Int
          @JvmName("getShutterHomeValue")
          get() = _builder.getShutterHomeValue()
          @JvmName("setShutterHomeValue")
          set(value) {
            _builder.setShutterHomeValue(value)
          }
        fun clearShutterHome() {
          _builder.clearShutterHome()
        }
        fun hasShutterHome(): kotlin.Boolean {
          return _builder.hasShutterHome()
        }

        /**
         * For a message field, the getter returns whatever the builder holds; protobuf builders
         * return the type's default instance for an unset field, not null. Check hasAdmin, or use
         * adminOrNull, to tell absence apart.
         */
        var admin: com.normetra.mobile.network.data.PbCameraSettingsAdmin
          @JvmName("getAdmin")
          get() = _builder.getAdmin()
          @JvmName("setAdmin")
          set(value) {
            _builder.setAdmin(value)
          }
        fun clearAdmin() {
          _builder.clearAdmin()
        }
        fun hasAdmin(): kotlin.Boolean {
          return _builder.hasAdmin()
        }
        /**
         * Declared as an extension on Dsl inside Dsl, so it only resolves with a Dsl receiver in
         * scope. It forwards to adminOrNull on the builder and returns that result unchanged.
         */
        val PbCameraSettingsKt.Dsl.adminOrNull: com.normetra.mobile.network.data.PbCameraSettingsAdmin?
          get() = this._builder.adminOrNull

        /**
         * Same message-field pattern as admin: the setter replaces the whole submessage, and
         * clearSpotlight makes hasSpotlight false.
         */
        var spotlight: com.normetra.mobile.network.data.PbCameraSettingsSpotlight
          @JvmName("getSpotlight")
          get() = _builder.getSpotlight()
          @JvmName("setSpotlight")
          set(value) {
            _builder.setSpotlight(value)
          }
        fun clearSpotlight() {
          _builder.clearSpotlight()
        }
        fun hasSpotlight(): kotlin.Boolean {
          return _builder.hasSpotlight()
        }
        val PbCameraSettingsKt.Dsl.spotlightOrNull: com.normetra.mobile.network.data.PbCameraSettingsSpotlight?
          get() = this._builder.spotlightOrNull

        /**
         * Same message-field pattern; assigning a new PbCameraSettingsVideoFlip replaces the
         * previous one as a whole rather than merging field by field.
         */
        var videoFlip: com.normetra.mobile.network.data.PbCameraSettingsVideoFlip
          @JvmName("getVideoFlip")
          get() = _builder.getVideoFlip()
          @JvmName("setVideoFlip")
          set(value) {
            _builder.setVideoFlip(value)
          }
        fun clearVideoFlip() {
          _builder.clearVideoFlip()
        }
        fun hasVideoFlip(): kotlin.Boolean {
          return _builder.hasVideoFlip()
        }
        val PbCameraSettingsKt.Dsl.videoFlipOrNull: com.normetra.mobile.network.data.PbCameraSettingsVideoFlip?
          get() = this._builder.videoFlipOrNull

        /**
         * Same message-field pattern as admin, with hasAlarmState and alarmStateOrNull for
         * checking presence.
         */
        var alarmState: com.normetra.mobile.network.data.PbCameraSettingsAlarmState
          @JvmName("getAlarmState")
          get() = _builder.getAlarmState()
          @JvmName("setAlarmState")
          set(value) {
            _builder.setAlarmState(value)
          }
        fun clearAlarmState() {
          _builder.clearAlarmState()
        }
        fun hasAlarmState(): kotlin.Boolean {
          return _builder.hasAlarmState()
        }
        val PbCameraSettingsKt.Dsl.alarmStateOrNull: com.normetra.mobile.network.data.PbCameraSettingsAlarmState?
          get() = this._builder.alarmStateOrNull

        /**
         * Same message-field pattern; motion is separate from the scalar motionSensitivity, and
         * writing one does not change the other here.
         */
        var motion: com.normetra.mobile.network.data.PbCameraSettingsMotion
          @JvmName("getMotion")
          get() = _builder.getMotion()
          @JvmName("setMotion")
          set(value) {
            _builder.setMotion(value)
          }
        fun clearMotion() {
          _builder.clearMotion()
        }
        fun hasMotion(): kotlin.Boolean {
          return _builder.hasMotion()
        }
        val PbCameraSettingsKt.Dsl.motionOrNull: com.normetra.mobile.network.data.PbCameraSettingsMotion?
          get() = this._builder.motionOrNull

        /**
         * Same message-field pattern; it is independent of the Boolean notificationsEnable and
         * doorbellNotificationsEnable toggles.
         */
        var notifications: com.normetra.mobile.network.data.PbCameraSettingsNotifications
          @JvmName("getNotifications")
          get() = _builder.getNotifications()
          @JvmName("setNotifications")
          set(value) {
            _builder.setNotifications(value)
          }
        fun clearNotifications() {
          _builder.clearNotifications()
        }
        fun hasNotifications(): kotlin.Boolean {
          return _builder.hasNotifications()
        }
        val PbCameraSettingsKt.Dsl.notificationsOrNull: com.normetra.mobile.network.data.PbCameraSettingsNotifications?
          get() = this._builder.notificationsOrNull

        /**
         * Unlike the earlier Boolean toggles, this field has presence.
         * hasMotionNotificationsOnlyWhileUnmonitored returns true even after an explicit false,
         * and returns false only when the field was never set or was cleared.
         */
        var motionNotificationsOnlyWhileUnmonitored: kotlin.Boolean
          @JvmName("getMotionNotificationsOnlyWhileUnmonitored")
          get() = _builder.getMotionNotificationsOnlyWhileUnmonitored()
          @JvmName("setMotionNotificationsOnlyWhileUnmonitored")
          set(value) {
            _builder.setMotionNotificationsOnlyWhileUnmonitored(value)
          }
        fun clearMotionNotificationsOnlyWhileUnmonitored() {
          _builder.clearMotionNotificationsOnlyWhileUnmonitored()
        }
        fun hasMotionNotificationsOnlyWhileUnmonitored(): kotlin.Boolean {
          return _builder.hasMotionNotificationsOnlyWhileUnmonitored()
        }

        /**
         * This enum has both presence and a Value twin. After clearDoorbellChimeType,
         * hasDoorbellChimeType is false and both getters return the default.
         */
        var doorbellChimeType: com.normetra.mobile.network.data.PbCameraSettingsChimeType
          @JvmName("getDoorbellChimeType")
          get() = _builder.getDoorbellChimeType()
          @JvmName("setDoorbellChimeType")
          set(value) {
            _builder.setDoorbellChimeType(value)
          }
        var doorbellChimeTypeValue: kotlin.Int
          @JvmName("getDoorbellChimeTypeValue")
          get() = _builder.getDoorbellChimeTypeValue()
          @JvmName("setDoorbellChimeTypeValue")
          set(value) {
            _builder.setDoorbellChimeTypeValue(value)
          }
        fun clearDoorbellChimeType() {
          _builder.clearDoorbellChimeType()
        }
        fun hasDoorbellChimeType(): kotlin.Boolean {
          return _builder.hasDoorbellChimeType()
        }
      }
    }
