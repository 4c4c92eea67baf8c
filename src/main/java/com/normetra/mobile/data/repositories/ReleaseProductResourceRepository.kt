/*
 * Supplies the app's remote display strings and maps device types to drawable resources. load
 * waits until the network is reported available, then refills the shared strings map from the
 * strings repository, and sets isLoading in the StateFlow back to false whether the fetch works or
 * not. getString and allStrings only read that map, so they give empty results until a load has
 * filled it. Every image getter is a pure lookup: a when over a PbSensorType or PbCameraModel that
 * wraps a drawable id in LocalImageResource, with res = 0 as the empty image for types that have
 * none. Two sensor getters first reduce the type with toBaseSensorType; the rest match the raw
 * value.
 */
package com.normetra.mobile.data.repositories

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.contentful.ContentfulStringsRepository
import com.normetra.mobile.data.models.extensions.toBaseSensorType
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Release Impl of the [ProductResourceRepository]. Loads Contentful strings when [load] is called.
 */
class ReleaseProductResourceRepository(
  private val stringsRepository: ContentfulStringsRepository,
  private val connectivityRepository: ConnectivityRepository,
  private val externalScope: CoroutineScope,
) : ProductResourceRepository {

  // Contentful Strings
  private val strings = mutableMapOf<ContentfulStringId, String>()

  /**
   * Starts with isLoading = true, so a collector that subscribes before load is called, or before
   * its coroutine ends, sees loading. Only the finally block in load sets it back to false, so if
   * load is never called the state stays loading.
   */
  private val _state = MutableStateFlow(
    ProductResourceRepositoryState(
      isLoading = true
    )
  )
  /**
   * asStateFlow hands out a read-only view of the same flow, so outside code can observe the state
   * but not set it. A new collector receives the current value first, then each later change.
   */
  override fun state(): StateFlow<ProductResourceRepositoryState> = _state.asStateFlow()

  /**
   * Returns at once; the network wait and the fetch run in a coroutine on externalScope. A caller
   * that needs the strings should watch state() for isLoading to turn false rather than rely on
   * this call having finished. Each call launches its own coroutine.
   */
  override fun load() {
    // updateAndGet applies the copy atomically against the current value, so every other field of
    // the state is kept and only isLoading changes.
    _state.updateAndGet { it.copy(isLoading = true) }

    // Launching in externalScope ties the work to that scope's lifetime, not the caller's;
    // cancelling externalScope cancels a wait or fetch still in progress.
    externalScope.launch {
      // The try spans both the network wait and the fetch, so a failure in either ends up in the
      // same catch and finally.
      try {
        // Wait until the network is available before requesting.
        connectivityRepository.monitorNetwork()
          .filter { it }
          .first()

        // The map is cleared before the fetch. If fetchStrings throws, the map stays empty and
        // getString returns "" for every id until a later load succeeds. Stale strings from an
        // earlier load are not kept.
        strings.clear()
        // Fetch the strings
        val stringContentful = stringsRepository.fetchStrings()
        // Each fetched item becomes one entry, keyed by a ContentfulStringId rebuilt from the
        // item's id value, so lookups compare on that value; for example, three items carrying two
        // distinct ids leave two entries.
        stringContentful.forEach { stringContentfulItem ->
          val id = stringContentfulItem.id
          // A null text is stored as an empty string. getString then returns "" for an id that was
          // fetched without text, and also for an id the fetch did not return. If an id
          // appears twice, the last item wins.
          strings[ContentfulStringId(id.value)] = stringContentfulItem.text.orEmpty()
        }
      } catch (exception: Exception) {
        // Rethrowing lets the coroutine end as cancelled instead of completing normally. The
        // finally block still runs on the way out, so isLoading is reset even when the scope is
        // cancelled during the wait or fetch.
        if (exception is CancellationException) throw exception  // Structured Concurrency requirement
        // Any other failure is logged and swallowed. That includes an error from fetchStrings and
        // the NoSuchElementException that first() throws if the network flow completes without
        // ever emitting true. The state gets no error flag: observers only see isLoading turn
        // false. The map is left as it was if the wait failed, since clear had not run yet, or
        // empty if the fetch failed.
        Timber.e(exception, "Failed to load strings")
      } finally {
        // Runs whether the block succeeds, fails or is cancelled while running, so a started load
        // never leaves the loading flag set once its coroutine ends.
        _state.updateAndGet { it.copy(isLoading = false) }
      }
    }
  }

  /**
   * This reads the shared map directly. Before the first load finishes, or after a failed one, it
   * returns "".
   */
  override fun getString(contentfulStringId: ContentfulStringId): String = strings[contentfulStringId].orEmpty()

  /**
   * toMap copies the entries into a new read-only map, so the caller gets a snapshot: a later load
   * that clears and refills strings does not change a map already returned.
   */
  override fun allStrings(): Map<ContentfulStringId, String> = strings.toMap()

  /**
   * BALTO_MOTION_SENSOR has no branch here, unlike in the outline icon, paired and installed
   * lookups. What it gets depends on what toBaseSensorType maps it to. PIN_PAD is listed and gets
   * a product image.
   */
  override fun getProductSensorImage(sensorType: PbSensorType): ImageResource {
    // The sensor type is first reduced to its base type, so variants that toBaseSensorType maps
    // onto a listed base type share that base type's image. Types whose base type is not listed
    // get an empty image (resource 0).
    return when (sensorType.toBaseSensorType()) {
      PbSensorType.ENTRY_SENSOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_entry
      )
      PbSensorType.MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_motion
      )
      PbSensorType.GLASSBREAK_SENSOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_glass
      )
      PbSensorType.PANIC_BUTTON -> LocalImageResource(
        res = R.drawable.il_product_sensor_panic
      )
      PbSensorType.KEYPAD -> LocalImageResource(
        res = R.drawable.il_product_sensor_keypad
      )
      PbSensorType.KEYCHAIN_REMOTE -> LocalImageResource(
        res = R.drawable.il_product_sensor_keyfob
      )
      PbSensorType.FREEZE_SENSOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_temperature
      )
      PbSensorType.SMOKE_CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_smoke_co
      )
      PbSensorType.CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_co
      )
      PbSensorType.SMOKE_CO_LISTENER -> LocalImageResource(
        res = R.drawable.il_product_sensor_smoke_co_listener
      )
      PbSensorType.SMOKE_DETECTOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_smoke
      )
      PbSensorType.WATER_SENSOR -> LocalImageResource(
        res = R.drawable.il_product_sensor_water
      )
      PbSensorType.SIREN -> LocalImageResource(
        res = R.drawable.il_product_sensor_siren
      )
      PbSensorType.BELL_BOX -> LocalImageResource(
        res = R.drawable.il_product_sensor_bell_box
      )
      PbSensorType.LOCK -> LocalImageResource(
        res = R.drawable.il_product_sensor_smartlock
      )
      // The five camera sensor types use the same il_product drawables that getProductCameraImage
      // returns for the matching camera model. For example, SHIELD_BATTERY_OUTDOOR_CAMERA here and
      // SHIELD_BATTERY_OUTDOOR there both give il_product_shield, so replacing one of these
      // drawables changes both lookups.
      PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> LocalImageResource(
        res = R.drawable.il_product_shield
      )
      PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA -> LocalImageResource(
        res = R.drawable.il_product_scout
      )
      PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA -> LocalImageResource(
        res = R.drawable.il_product_olympus
      )
      PbSensorType.SIMPLICAM_CAMERA -> LocalImageResource(
        res = R.drawable.il_product_simplicam
      )
      PbSensorType.DOORBELL_CAMERA -> LocalImageResource(
        res = R.drawable.il_product_doorbell
      )
      PbSensorType.PIN_PAD -> LocalImageResource(
        res = R.drawable.il_product_pin_pad
      )
      else -> LocalImageResource(res = 0)
    }
  }

  /**
   * This matches the raw type, without toBaseSensorType. BALTO_MOTION_SENSOR has its own icon
   * here, but PIN_PAD has no branch and gets the empty image (resource 0), even though
   * getProductSensorImage gives it an illustration.
   */
  override fun getProductSensorOutlineIcon(sensorType: PbSensorType): ImageResource {
    return when (sensorType) {
      PbSensorType.ENTRY_SENSOR -> LocalImageResource(
        res = R.drawable.ic_device_entry
      )
      PbSensorType.MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.ic_device_motion_36dp
      )
      PbSensorType.GLASSBREAK_SENSOR -> LocalImageResource(
        res = R.drawable.ic_device_glass_36dp
      )
      PbSensorType.PANIC_BUTTON -> LocalImageResource(
        res = R.drawable.ic_device_panic_36dp
      )
      PbSensorType.KEYPAD -> LocalImageResource(
        res = R.drawable.ic_device_keypad_36dp
      )
      PbSensorType.KEYCHAIN_REMOTE -> LocalImageResource(
        res = R.drawable.ic_device_keyfob_36dp
      )
      PbSensorType.FREEZE_SENSOR -> LocalImageResource(
        res = R.drawable.ic_device_temperature_36dp
      )
      PbSensorType.SMOKE_CO_DETECTOR -> LocalImageResource(
        res = R.drawable.ic_device_smoke_co
      )
      PbSensorType.CO_DETECTOR -> LocalImageResource(
        res = R.drawable.ic_device_co_36dp
      )
      PbSensorType.SMOKE_CO_LISTENER -> LocalImageResource(
        res = R.drawable.ic_device_smoke_co_listener
      )
      PbSensorType.SMOKE_DETECTOR -> LocalImageResource(
        res = R.drawable.ic_device_smoke_36dp
      )
      PbSensorType.WATER_SENSOR -> LocalImageResource(
        res = R.drawable.ic_device_water_36dp
      )
      PbSensorType.SIREN -> LocalImageResource(
        res = R.drawable.ic_device_siren_36dp
      )
      PbSensorType.BELL_BOX -> LocalImageResource(
        res = R.drawable.ic_device_bell_box
      )
      PbSensorType.LOCK -> LocalImageResource(
        res = R.drawable.ic_lock
      )
      PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> LocalImageResource(
        res = R.drawable.ic_battery_outdoor_outline
      )
      // Four of the five camera sensor types share their outline icon with getCameraOutlineIcon.
      // The scout is the exception: this returns ic_camera_scout, while getCameraOutlineIcon gives
      // SCOUT_INDOOR_BATTERY ic_wireless_indoor_outline.
      PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA -> LocalImageResource(
        res = R.drawable.ic_camera_scout
      )
      PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA -> LocalImageResource(
        res = R.drawable.ic_olympus_outline
      )
      PbSensorType.SIMPLICAM_CAMERA -> LocalImageResource(
        res = R.drawable.ic_indoor_camera_outline
      )
      PbSensorType.DOORBELL_CAMERA -> LocalImageResource(
        res = R.drawable.ic_doorbell_outline
      )
      // Because matching is on the raw type, a BALTO_MOTION_SENSOR gets this icon, not
      // MOTION_SENSOR's ic_device_motion_36dp.
      PbSensorType.BALTO_MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.ic_device_balto
      )
      else -> LocalImageResource(res = 0)
    }
  }

  /**
   * BALTO_MOTION_SENSOR has no branch here and gets the empty image, whereas getSensorPairedImage
   * and getSensorInstalledImage each give it its own image. PIN_PAD is listed, so it has setup,
   * paired and product images.
   */
  override fun getDeviceSetupSensorImage(sensorType: PbSensorType): ImageResource {
    // This matches on the raw sensor type. Any type not listed here, including camera types,
    // gets an empty image (resource 0).
    return when (sensorType) {
      PbSensorType.ENTRY_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_entry
      )
      PbSensorType.MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.il_balto_setup_button
      )
      PbSensorType.GLASSBREAK_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_glass
      )
      PbSensorType.PANIC_BUTTON -> LocalImageResource(
        res = R.drawable.il_device_setup_panic
      )
      PbSensorType.KEYPAD -> LocalImageResource(
        res = R.drawable.il_device_setup_keypad
      )
      PbSensorType.KEYCHAIN_REMOTE -> LocalImageResource(
        res = R.drawable.il_device_setup_key_fob
      )
      PbSensorType.FREEZE_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_temperature
      )
      PbSensorType.SMOKE_CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_smoke_co
      )
      PbSensorType.CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_co
      )
      PbSensorType.SMOKE_CO_LISTENER -> LocalImageResource(
        res = R.drawable.il_device_setup_smoke_co_listener
      )
      PbSensorType.SMOKE_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_smoke
      )
      PbSensorType.WATER_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_water
      )
      PbSensorType.SIREN -> LocalImageResource(
        res = R.drawable.il_device_setup_siren
      )
      PbSensorType.BELL_BOX -> LocalImageResource(
        res = R.drawable.il_device_setup_bell_box
      )
      PbSensorType.LOCK -> LocalImageResource(
        res = R.drawable.il_device_setup_braun
      )
      PbSensorType.PIN_PAD -> LocalImageResource(
        res = R.drawable.il_device_setup_pin_pad
      )
      else -> LocalImageResource(res = 0)
    }
  }

  /**
   * Eleven base types have a battery tab image. PIN_PAD and BALTO_MOTION_SENSOR have no branch of
   * their own either; what they get depends on how toBaseSensorType maps them.
   */
  override fun getBatteryTabSensorImage(sensorType: PbSensorType): ImageResource {
    // The type is reduced to its base type before matching, as in getProductSensorImage. Keychain
    // remotes, water sensors, locks, listeners and cameras have no battery tab image and get
    // an empty image (resource 0).
    return when (sensorType.toBaseSensorType()) {
      PbSensorType.ENTRY_SENSOR -> LocalImageResource(
        res = R.drawable.il_battery_tab_entry
      )
      PbSensorType.MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.il_balto_battery_tab
      )
      PbSensorType.GLASSBREAK_SENSOR -> LocalImageResource(
        res = R.drawable.il_battery_tab_glass
      )
      PbSensorType.PANIC_BUTTON -> LocalImageResource(
        res = R.drawable.il_battery_tab_panic
      )
      PbSensorType.KEYPAD -> LocalImageResource(
        res = R.drawable.il_battery_tab_keypad
      )
      PbSensorType.FREEZE_SENSOR -> LocalImageResource(
        res = R.drawable.il_battery_tab_temperature
      )
      PbSensorType.SMOKE_CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_battery_tab_smoke_co
      )
      PbSensorType.CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_battery_tab_co
      )
      PbSensorType.SMOKE_DETECTOR -> LocalImageResource(
        res = R.drawable.il_battery_tab_smoke
      )
      PbSensorType.SIREN -> LocalImageResource(
        res = R.drawable.il_battery_tab_siren
      )
      PbSensorType.BELL_BOX -> LocalImageResource(
        res = R.drawable.il_battery_tab_bell_box
      )
      else -> LocalImageResource(res = 0)
    }
  }

  /**
   * This matches the raw type and has seventeen branches, one for each non-camera sensor type that
   * appears anywhere in this file, PIN_PAD and BALTO_MOTION_SENSOR included. The five camera
   * sensor types fall to else and get the empty image.
   */
  override fun getSensorPairedImage(sensorType: PbSensorType): ImageResource {
    return when (sensorType) {
      PbSensorType.ENTRY_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_entry
      )
      PbSensorType.MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_motion
      )
      // Because matching is on the raw type, BALTO_MOTION_SENSOR keeps its own paired image
      // instead of sharing MOTION_SENSOR's.
      PbSensorType.BALTO_MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_balto
      )
      PbSensorType.GLASSBREAK_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_glass
      )
      PbSensorType.PANIC_BUTTON -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_panic
      )
      PbSensorType.KEYPAD -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_keypad
      )
      PbSensorType.KEYCHAIN_REMOTE -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_key_fob
      )
      PbSensorType.FREEZE_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_temperature
      )
      PbSensorType.SMOKE_CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_smoke_co
      )
      PbSensorType.CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_co
      )
      PbSensorType.SMOKE_CO_LISTENER -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_smoke_co_listener
      )
      PbSensorType.SMOKE_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_smoke
      )
      PbSensorType.WATER_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_water
      )
      PbSensorType.SIREN -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_siren
      )
      PbSensorType.BELL_BOX -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_bell_box
      )
      PbSensorType.LOCK -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_braun
      )
      PbSensorType.PIN_PAD -> LocalImageResource(
        res = R.drawable.il_device_setup_paired_pin_pad
      )
      else -> LocalImageResource(res = 0)
    }
  }

  /**
   * The five camera sensor types also fall to else here. Installed images keyed by camera model
   * come from getCameraInstalledImage and getOdmonCameraInstalledImage.
   */
  override fun getSensorInstalledImage(sensorType: PbSensorType): ImageResource {
    // This matches on the raw sensor type. PIN_PAD has no installed image here and gets an empty one,
    // even though it has a paired image.
    return when (sensorType) {
      PbSensorType.ENTRY_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_entry
      )
      PbSensorType.MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_motion
      )
      // BALTO_MOTION_SENSOR and MOTION_SENSOR have separate success images, so a BALTO sensor
      // never gets the motion one from this method.
      PbSensorType.BALTO_MOTION_SENSOR -> LocalImageResource(
        res = R.drawable.il_balto_setup_success
      )
      PbSensorType.GLASSBREAK_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_glass
      )
      PbSensorType.PANIC_BUTTON -> LocalImageResource(
        res = R.drawable.il_device_setup_success_panic
      )
      PbSensorType.KEYPAD -> LocalImageResource(
        res = R.drawable.il_device_setup_success_keypad
      )
      PbSensorType.KEYCHAIN_REMOTE -> LocalImageResource(
        res = R.drawable.il_device_setup_success_key_fob
      )
      PbSensorType.FREEZE_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_temperature
      )
      PbSensorType.SMOKE_CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_smoke_co
      )
      PbSensorType.CO_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_co
      )
      PbSensorType.SMOKE_CO_LISTENER -> LocalImageResource(
        res = R.drawable.il_device_setup_success_smoke_co_listener
      )
      PbSensorType.SMOKE_DETECTOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_smoke
      )
      PbSensorType.WATER_SENSOR -> LocalImageResource(
        res = R.drawable.il_device_setup_success_water
      )
      PbSensorType.SIREN -> LocalImageResource(
        res = R.drawable.il_device_setup_success_siren
      )
      PbSensorType.BELL_BOX -> LocalImageResource(
        res = R.drawable.il_device_setup_success_bell_box
      )
      PbSensorType.LOCK -> LocalImageResource(
        res = R.drawable.il_device_setup_success_smart_lock
      )
      else -> LocalImageResource(res = 0)
    }
  }

  // Camera

  override fun getCameraOutlineIcon(cameraModel: PbCameraModel): ImageResource {
    // The else branch falls back to the indoor camera outline, so this never needs the empty
    // image. Models with no entry of their own, including unknown ones, show
    // that icon.
    return when (cameraModel) {
      PbCameraModel.DOORBELL -> LocalImageResource(
        res = R.drawable.ic_doorbell_outline
      )
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.ic_battery_outdoor_outline
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.ic_wireless_indoor_outline
      )
      // The else branch returns this same drawable. So the models without a branch, currently the
      // three that getCameraPhoto lists with no photo, show the SIMPLICAM icon.
      PbCameraModel.SIMPLICAM -> LocalImageResource(
        res = R.drawable.ic_indoor_camera_outline
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.ic_olympus_outline
      )
      else -> LocalImageResource(
        res = R.drawable.ic_indoor_camera_outline
      )
    }
  }

  override fun getCameraBubbleImage(cameraModel: PbCameraModel): ImageResource {
    // As with the outline icon, every model without an entry falls back to the simplicam bubble,
    // so this never needs the empty image.
    return when (cameraModel) {
      PbCameraModel.DOORBELL -> LocalImageResource(
        res = R.drawable.il_bubble_device_doorbell
      )
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.il_bubble_device_shield
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.il_bubble_device_scout
      )
      PbCameraModel.SIMPLICAM -> LocalImageResource(
        res = R.drawable.il_bubble_device_simplicam
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.il_bubble_device_olympus
      )
      else -> LocalImageResource(
        res = R.drawable.il_bubble_device_simplicam
      )
    }
  }

  /**
   * The branches here list eight constants in all: five models with photos and the three grouped
   * at the end. Since the when has no else and still compiles, that is the full set of
   * PbCameraModel values. It also fixes what the else branches in the outline and bubble lookups
   * catch today.
   */
  override fun getCameraPhoto(cameraModel: PbCameraModel): ImageResource {
    // Every remaining enum constant is listed instead of using else, so the when is exhaustive.
    // Adding a constant to PbCameraModel then fails to compile here until it is mapped, rather
    // than silently returning the empty image.
    return when (cameraModel) {
      PbCameraModel.DOORBELL -> LocalImageResource(
        res = R.drawable.il_doorbell_photo
      )
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.il_shield_photo
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.il_scout_photo
      )
      PbCameraModel.SIMPLICAM -> LocalImageResource(
        res = R.drawable.il_simplicam_photo
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.il_olympus_photo
      )
      // These models have no photo, so callers get the empty image for them.
      PbCameraModel.MOCKINGBIRD,
      PbCameraModel.UNKNOWN_CAMERA_MODEL,
      PbCameraModel.UNRECOGNIZED -> LocalImageResource(res = 0)
    }
  }

  /**
   * Each of the five models with a branch gets its own setup button image. MOCKINGBIRD,
   * UNKNOWN_CAMERA_MODEL and UNRECOGNIZED get the empty image.
   */
  override fun getCameraSetupButtonImage(cameraModel: PbCameraModel): ImageResource {
    return when (cameraModel) {
      PbCameraModel.DOORBELL -> LocalImageResource(
        res = R.drawable.ic_press_hold_button_doorbell
      )
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.ic_press_hold_button_battery_outdoor
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.ic_scout_setup_button
      )
      PbCameraModel.SIMPLICAM -> LocalImageResource(
        res = R.drawable.ic_press_hold_button_indoor_camera
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.ic_press_hold_button_olympus
      )
      PbCameraModel.MOCKINGBIRD,
      PbCameraModel.UNKNOWN_CAMERA_MODEL,
      PbCameraModel.UNRECOGNIZED -> LocalImageResource(res = 0)
    }
  }

  /**
   * This returns the empty image (resource 0) for every model.
   */
  override fun getCameraBleConnectionPulseImage(cameraModel: PbCameraModel): ImageResource {
    return LocalImageResource(res = 0)
  }

  override fun getCameraWiFiImage(cameraModel: PbCameraModel): ImageResource {
    // Only the three models listed with images get a WiFi image. DOORBELL and SIMPLICAM are listed
    // explicitly with the empty image, which keeps the when exhaustive.
    return when (cameraModel) {
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.il_shield_wifi_bubble
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.il_scout_wifi_bubble
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.il_olympus_wifi_bubble
      )
      PbCameraModel.DOORBELL,
      PbCameraModel.SIMPLICAM,
      PbCameraModel.MOCKINGBIRD,
      PbCameraModel.UNKNOWN_CAMERA_MODEL,
      PbCameraModel.UNRECOGNIZED -> LocalImageResource(res = 0)
    }
  }

  /**
   * This returns the empty image (resource 0) for every model.
   */
  override fun getCameraSetupVoltageErrorImage(cameraModel: PbCameraModel): ImageResource {
    return LocalImageResource(res = 0)
  }

  /**
   * This returns the empty image (resource 0) for every model.
   */
  override fun getCameraSetupVoltageWarningImage(cameraModel: PbCameraModel): ImageResource {
    return LocalImageResource(res = 0)
  }

  /**
   * The same three models that have WiFi images, SHIELD_BATTERY_OUTDOOR, SCOUT_INDOOR_BATTERY and
   * OLYMPUS, are the only ones with installed images. DOORBELL and SIMPLICAM get the empty image,
   * along with the three models getCameraPhoto lists with no photo.
   */
  override fun getCameraInstalledImage(cameraModel: PbCameraModel): ImageResource {
    return when (cameraModel) {
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.ic_outdoor_camera_install_successful
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.il_scout_ready
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.ic_olympus_install_successful
      )
      PbCameraModel.DOORBELL,
      PbCameraModel.SIMPLICAM,
      PbCameraModel.MOCKINGBIRD,
      PbCameraModel.UNKNOWN_CAMERA_MODEL,
      PbCameraModel.UNRECOGNIZED -> LocalImageResource(res = 0)
    }
  }

  /**
   * Only OLYMPUS has an image. Every other model, including future enum constants, returns the
   * empty image through else.
   */
  override fun getOdmonCameraInstalledImage(cameraModel: PbCameraModel): ImageResource {
    return when (cameraModel) {
      // This drawable is not the one getCameraInstalledImage returns for OLYMPUS, so the two
      // methods give OLYMPUS different installed images.
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.il_olympus_odmon_wired_success
      )
      else -> LocalImageResource(res = 0)
    }
  }

  /**
   * This returns the empty image (resource 0) for every model.
   */
  override fun getCameraUpdateImage(cameraModel: PbCameraModel): ImageResource {
    return LocalImageResource(res = 0)
  }

  /**
   * Keyed by camera model, this returns the same drawables that getProductSensorImage gives the
   * matching camera sensor types. The three models without a product image get the empty image.
   */
  override fun getProductCameraImage(cameraModel: PbCameraModel): ImageResource {
    return when (cameraModel) {
      PbCameraModel.DOORBELL -> LocalImageResource(
        res = R.drawable.il_product_doorbell
      )
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.il_product_shield
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.il_product_scout
      )
      PbCameraModel.SIMPLICAM -> LocalImageResource(
        res = R.drawable.il_product_simplicam
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.il_product_olympus
      )
      PbCameraModel.MOCKINGBIRD,
      PbCameraModel.UNKNOWN_CAMERA_MODEL,
      PbCameraModel.UNRECOGNIZED -> LocalImageResource(res = 0)
    }
  }

  /**
   * This is exhaustive over PbCameraModel. Models with no error image return the empty image.
   */
  override fun getCameraLivePlayerErrorImage(cameraModel: PbCameraModel): ImageResource {
    // The error images are separate drawables from the outline icons. For example, DOORBELL gets
    // ic_doorbell_camera_error here but ic_doorbell_outline from getCameraOutlineIcon.
    return when (cameraModel) {
      PbCameraModel.DOORBELL -> LocalImageResource(
        res = R.drawable.ic_doorbell_camera_error
      )
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.ic_battery_outdoor_camera_error
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.ic_battery_indoor_camera_error
      )
      PbCameraModel.SIMPLICAM -> LocalImageResource(
        res = R.drawable.ic_indoor_camera_error
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.ic_olympus_camera_error
      )
      PbCameraModel.MOCKINGBIRD,
      PbCameraModel.UNKNOWN_CAMERA_MODEL,
      PbCameraModel.UNRECOGNIZED -> LocalImageResource(res = 0)
    }
  }

  /**
   * This is exhaustive, so a new camera model must be given a widget image or the empty image
   * here.
   */
  override fun getProductCameraWidgetImage(cameraModel: PbCameraModel): ImageResource {
    return when (cameraModel) {
      PbCameraModel.DOORBELL -> LocalImageResource(
        res = R.drawable.il_camerawidget_vdp
      )
      PbCameraModel.SHIELD_BATTERY_OUTDOOR -> LocalImageResource(
        res = R.drawable.il_camerawidget_shield
      )
      PbCameraModel.SCOUT_INDOOR_BATTERY -> LocalImageResource(
        res = R.drawable.il_camerawidget_scout
      )
      PbCameraModel.SIMPLICAM -> LocalImageResource(
        res = R.drawable.il_camerawidget_simplicam
      )
      PbCameraModel.OLYMPUS -> LocalImageResource(
        res = R.drawable.il_camerawidget_olympus
      )
      PbCameraModel.MOCKINGBIRD,
      PbCameraModel.UNKNOWN_CAMERA_MODEL,
      PbCameraModel.UNRECOGNIZED -> LocalImageResource(res = 0)
    }
  }
}
