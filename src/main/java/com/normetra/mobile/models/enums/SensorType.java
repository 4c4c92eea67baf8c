/*
 * Describes each sensor kind: its numeric device id, SS2 and SS3 display names in singular and
 * plural, and per-type resources such as suggested names, install videos, icons and analytics
 * labels. findById turns a device id into a constant, and the other methods switch on that
 * constant. For types a switch does not list, the lookups return 0, an empty array or null, so
 * callers must handle those results. String getters resolve resources through App.getContext() at
 * call time, while the ...Resource getters return raw ids for callers that resolve them
 * themselves. JSON conversion is delegated to SensorTypeAdapter.
 */
package com.normetra.mobile.models.enums;

import android.content.res.Resources;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.R;
import com.normetra.mobile.core.App;
import com.normetra.mobile.models.network.typeadapters.SensorTypeAdapter;

@JsonAdapter(SensorTypeAdapter.class)
public enum SensorType {
    BASE_STATION(0, R.string.base_station_singular, R.string.base_station_plural, R.string.base_station_singular, R.string.base_station_singular, R.string.base_station_plural, R.string.base_station_singular, R.string.base_station_plural),
    ENTRY_SENSOR(5, R.string.entry_singular, R.string.entry_plural, R.string.entry_sensor_text, R.string.entry_singular, R.string.entry_plural, R.string.entry_sensor_text, R.string.entry_sensors_text),
    MOTION_SENSOR(4, R.string.motion_singular, R.string.motion_plural, R.string.motion_sensor_text, R.string.motion_singular, R.string.motion_plural, R.string.motion_sensor_text, R.string.motion_sensors_text),
    GLASSBREAK_SENSOR(6, R.string.glassbreak_singular, R.string.glassbreak_plural, R.string.glassbreak_sensor_text, R.string.glassbreak_singular, R.string.glassbreak_plural, R.string.glassbreak_sensor_text, R.string.glassbreak_sensors_text),
    PANIC_BUTTON(3, R.string.panic_singular, R.string.panic_plural, R.string.panic_button_text, R.string.panic_singular, R.string.panic_plural, R.string.panic_button_text, R.string.panic_buttons_text),
    KEYPAD(1, R.string.keypad_singular, R.string.keypad_plural, R.string.keypad_singular, R.string.keypad_singular, R.string.keypad_plural, R.string.keypad_singular, R.string.keypad_plural),
    KEYCHAIN_REMOTE(2, R.string.keychain_singular, R.string.keychain_plural, R.string.keychain_remote_text, R.string.key_fob_singular, R.string.key_fob_plural, R.string.key_fob_singular, R.string.key_fob_plural),
    FREEZE_SENSOR(10, R.string.freeze_singular, R.string.freeze_plural, R.string.freeze_sensor_text, R.string.freeze_singular, R.string.freeze_plural, R.string.freeze_sensor_text, R.string.freeze_sensors_text),
    CO_DETECTOR(7, R.string.co_singular, R.string.co_plural, R.string.co_detector_text, R.string.co_singular, R.string.co_plural, R.string.co_detector_text, R.string.co_detectors_text),
    SMOKE_DETECTOR(8, R.string.smoke_singular, R.string.smoke_plural, R.string.smoke_detector_text, R.string.smoke_singular, R.string.smoke_plural, R.string.smoke_detector_text, R.string.smoke_detectors_text),
    WATER_SENSOR(9, R.string.water_singular, R.string.water_plural, R.string.water_sensor_text, R.string.water_singular, R.string.water_plural, R.string.water_sensor_text, R.string.water_sensors_text),
    NEST(11, R.string.nest_singular, R.string.nest_plural, R.string.nest_singular, R.string.nest_singular, R.string.nest_plural, R.string.nest_singular, R.string.nest_singular),
    CAMERA(12, R.string.camera_singular, R.string.camera_plural, R.string.camera_singular, R.string.camera_singular, R.string.camera_plural, R.string.camera_singular, R.string.camera_plural),
    SIREN(13, R.string.siren_singular, R.string.siren_plural, R.string.siren_singular, R.string.siren_singular, R.string.siren_plural, R.string.siren_singular, R.string.siren_plural),
    LOCK(16, R.string.smart_lock_text, R.string.smart_locks_text, R.string.smart_lock_text, R.string.smart_lock_text, R.string.smart_locks_text, R.string.smart_lock_text, R.string.smart_locks_text),
    /**
     * Stores 253 as its id; findById also routes 100 and 127 here, while getId always reports 253.
     */
    PIN_PAD(253, R.string.pin_pad_text, R.string.pin_pads_text, R.string.pin_pad_text, R.string.pin_pad_text, R.string.pin_pads_text, R.string.pin_pad_text, R.string.pin_pads_text),
    OUTDOOR_BATTERY_CAMERA(17, R.string.outdoor_battery_camera_text, R.string.outdoor_battery_cameras_text, R.string.outdoor_battery_camera_text, R.string.outdoor_battery_camera_text, R.string.outdoor_battery_cameras_text, R.string.outdoor_battery_camera_text, R.string.outdoor_battery_cameras_text),
    /**
     * Every name slot uses the generic sensor text, so a device that findById cannot place still
     * shows a readable label.
     */
    UNKNOWN(-1, R.string.sensor_text, R.string.sensor_text, R.string.sensor_text, R.string.sensor_text, R.string.sensor_text, R.string.sensor_text, R.string.sensor_text);


    /**
     * Device id matched by findById; the ids are distinct across constants, and -1 marks UNKNOWN.
     */
    private int id;

    /**
     * SS2 keeps one full name for both counts, while SS3 keeps separate singular and plural full
     * names.
     */
    private int ss2NameSingular;
    private int ss2NamePlural;
    private int ss2FullName;

    /**
     * For KEYCHAIN_REMOTE the SS3 names come from key fob strings while its SS2 names come from
     * keychain strings.
     */
    private int ss3NameSingular;
    private int ss3NamePlural;
    private int ss3FullNameSingular;
    private int ss3FullNamePlural;

    SensorType(int id, int ss2NameSingular, int ss2NamePlural, int ss2FullName, int ss3NameSingular, int ss3NamePlural, int ss3FullNameSingular, int ss3FullNamePlural)
    {
        this.id = id;
        this.ss2NameSingular = ss2NameSingular;
        this.ss2NamePlural = ss2NamePlural;
        this.ss2FullName = ss2FullName;
        this.ss3NameSingular = ss3NameSingular;
        this.ss3NamePlural = ss3NamePlural;
        this.ss3FullNameSingular = ss3FullNameSingular;
        this.ss3FullNamePlural = ss3FullNamePlural;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Picks the plural or singular resource by the flag and loads it through the application
     * context, so the text follows the current locale.
     */
    public String getSS2Name(boolean plural)
    {
        return App.getContext().getString(plural ? ss2NamePlural : ss2NameSingular);
    }

    public String getSS3Name(boolean plural)
    {
        return App.getContext().getString(plural ? ss3NamePlural : ss3NameSingular);
    }

    /**
     * SS2 has only one full name, so unlike getSS3FullName this takes no plural flag.
     */
    public String getSS2FullName()
    {
        return App.getContext().getString(ss2FullName);
    }

    /**
     * Chooses between the SS3 full singular and plural resources; for types such as KEYPAD these
     * are the same strings as the short names.
     */
    public String getSS3FullName(boolean plural)
    {
        return App.getContext().getString(plural ? ss3FullNamePlural : ss3FullNameSingular);
    }

    /**
     * Same choice as getSS2Name, but the resource id is returned unresolved.
     */
    public int getSS2NameResource(boolean plural)
    {
        return plural ? ss2NamePlural : ss2NameSingular;
    }

    public int getSS3NameResource(boolean plural)
    {
        return plural ? ss3NamePlural : ss3NameSingular;
    }

    public int getSS2FullNameResource()
    {
        return ss2FullName;
    }

    /**
     * Resource-id form of getSS3FullName, returned without loading the text.
     */
    public int getSS3FullNameResource(boolean plural)
    {
        return plural ? ss3FullNamePlural : ss3FullNameSingular;
    }

    /**
     * Only 253 is stored on PIN_PAD, so the other pin pad ids must be caught before the scan.
     * Remaining ids are matched by a linear scan of values(). An id with no match, such as 14,
     * returns UNKNOWN and never null, and -1 also lands on UNKNOWN through the scan.
     */
    public static SensorType findById(int id)
    {
        // Several device ids all identify a pin pad
        if(id == 253 || id == 100 || id == 127)
        {
            return PIN_PAD;
        }
        for (SensorType type : SensorType.values())
        {
            if (type.getId() == id)
            {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Loads the full list of suggested names for the type. BASE_STATION, NEST, PIN_PAD,
     * OUTDOOR_BATTERY_CAMERA and UNKNOWN get an empty array rather than null, so callers can
     * iterate the result directly.
     */
    public String[] getSuggestedNamesArray()
    {
        Resources res = App.getContext().getResources();
        switch (this)
        {
            case ENTRY_SENSOR:
            {
                return res.getStringArray(R.array.name_list_entry);
            }
            case MOTION_SENSOR:
            {
                return res.getStringArray(R.array.name_list_motion);
            }
            case GLASSBREAK_SENSOR:
            {
                return res.getStringArray(R.array.name_list_glass);
            }
            case PANIC_BUTTON:
            {
                return res.getStringArray(R.array.name_list_panic);
            }
            case KEYPAD:
            {
                return res.getStringArray(R.array.name_list_keypad);
            }
            case KEYCHAIN_REMOTE:
            {
                return res.getStringArray(R.array.name_list_keyfob);
            }
            case FREEZE_SENSOR:
            {
                return res.getStringArray(R.array.name_list_freeze);
            }
            case CO_DETECTOR:
            {
                return res.getStringArray(R.array.name_list_co);
            }
            case SMOKE_DETECTOR:
            {
                return res.getStringArray(R.array.name_list_smoke);
            }
            case WATER_SENSOR:
            {
                return res.getStringArray(R.array.name_list_water);
            }
            case CAMERA:
            {
                return res.getStringArray(R.array.name_list_camera);
            }
            case SIREN:
            {
                return res.getStringArray(R.array.name_list_siren);
            }
            case LOCK:
                return res.getStringArray(R.array.name_list_lock);
            default:
            {
                return new String[0];
            }
        }
    }

    /**
     * Returns an array resource id, not loaded strings. KEYCHAIN_REMOTE returns the same
     * name_list_keyfob array that getSuggestedNamesArray loads. CAMERA, LOCK and the other
     * unlisted types return 0, which Android never assigns to a resource, so check for 0 before
     * calling getStringArray.
     */
    public int getPopularNamesArrayRes()
    {
        switch (this)
        {
            case ENTRY_SENSOR:
            {
                return R.array.name_list_entry_popular;
            }
            case MOTION_SENSOR:
            {
                return R.array.name_list_motion_popular;
            }
            case GLASSBREAK_SENSOR:
            {
                return R.array.name_list_glass_popular;
            }
            case PANIC_BUTTON:
            {
                return R.array.name_list_panic_popular;
            }
            case KEYPAD:
            {
                return R.array.name_list_keypad_popular;
            }
            case KEYCHAIN_REMOTE:
            {
                return R.array.name_list_keyfob;
            }
            case FREEZE_SENSOR:
            {
                return R.array.name_list_freeze_popular;
            }
            case CO_DETECTOR:
            {
                return R.array.name_list_co_popular;
            }
            case SMOKE_DETECTOR:
            {
                return R.array.name_list_smoke_popular;
            }
            case WATER_SENSOR:
            {
                return R.array.name_list_water_popular;
            }
            case SIREN:
            {
                return R.array.name_list_siren_popular;
            }
            default:
            {
                return 0;
            }
        }
    }

    /**
     * Counterpart to getPopularNamesArrayRes. Here KEYCHAIN_REMOTE returns 0 along with CAMERA and
     * LOCK, so a type can have popular names but no other names.
     */
    public int getOtherNamesArrayRes()
    {
        switch (this)
        {
            case ENTRY_SENSOR:
            {
                return R.array.name_list_entry_other;
            }
            case MOTION_SENSOR:
            {
                return R.array.name_list_motion_other;
            }
            case GLASSBREAK_SENSOR:
            {
                return R.array.name_list_glass_other;
            }
            case PANIC_BUTTON:
            {
                return R.array.name_list_panic_other;
            }
            case KEYPAD:
            {
                return R.array.name_list_keypad_other;
            }
            case FREEZE_SENSOR:
            {
                return R.array.name_list_freeze_other;
            }
            case CO_DETECTOR:
            {
                return R.array.name_list_co_other;
            }
            case SMOKE_DETECTOR:
            {
                return R.array.name_list_smoke_other;
            }
            case WATER_SENSOR:
            {
                return R.array.name_list_water_other;
            }
            case SIREN:
            {
                return R.array.name_list_siren_other;
            }
            default:
            {
                return 0;
            }
        }
    }

    /**
     * Raw resource id of the install video. Sensors use the 270p files while BASE_STATION has its
     * own 720p low-bitrate file. KEYCHAIN_REMOTE, CAMERA, LOCK and the remaining unlisted types
     * return 0.
     */
    public int getInstallVideoResource()
    {
        switch (this)
        {
            case ENTRY_SENSOR:
            {
                return R.raw.entry_install_270p;
            }
            case MOTION_SENSOR:
            {
                return R.raw.motion_install_270p;
            }
            case GLASSBREAK_SENSOR:
            {
                return R.raw.glassbreak_install_270p;
            }
            case PANIC_BUTTON:
            {
                return R.raw.panic_install_270p;
            }
            case KEYPAD:
            {
                return R.raw.keypad_install_270p;
            }
            case FREEZE_SENSOR:
            {
                return R.raw.freeze_install_270p;
            }
            case CO_DETECTOR:
            {
                return R.raw.co_install_270p;
            }
            case SMOKE_DETECTOR:
            {
                return R.raw.smoke_install_270p;
            }
            case WATER_SENSOR:
            {
                return R.raw.water_install_270p;
            }
            case SIREN:
            {
                return R.raw.siren_install_270p;
            }
            case BASE_STATION:
            {
                return R.raw.base_install_720p_low_bitrate;
            }
            default:
            {
                return 0;
            }
        }
    }

    /**
     * Drawable id of the device icon, and FREEZE_SENSOR uses the temperature icon. BASE_STATION,
     * NEST, CAMERA, PIN_PAD, OUTDOOR_BATTERY_CAMERA and UNKNOWN return 0.
     */
    public int getIcon()
    {
        switch (this)
        {
            case ENTRY_SENSOR:
            {
                return R.drawable.ic_device_entry;
            }
            case MOTION_SENSOR:
            {
                return R.drawable.ic_device_motion;
            }
            case GLASSBREAK_SENSOR:
            {
                return R.drawable.ic_device_glass;
            }
            case PANIC_BUTTON:
            {
                return R.drawable.ic_device_panic;
            }
            case KEYPAD:
            {
                return R.drawable.ic_device_keypad;
            }
            case KEYCHAIN_REMOTE:
            {
                return R.drawable.ic_device_keyfob;
            }
            case FREEZE_SENSOR:
            {
                return R.drawable.ic_device_temperature;
            }
            case CO_DETECTOR:
            {
                return R.drawable.ic_device_co;
            }
            case SMOKE_DETECTOR:
            {
                return R.drawable.ic_device_smoke;
            }
            case WATER_SENSOR:
            {
                return R.drawable.ic_device_water;
            }
            case SIREN:
            {
                return R.drawable.ic_device_siren;
            }
            case LOCK:
            {
                return R.drawable.ic_device_smartlock;
            }
            default:
            {
                return 0;
            }
        }
    }

    /**
     * Fixed lowercase analytics labels that do not change with locale; FREEZE_SENSOR reports as
     * "temperature" and KEYCHAIN_REMOTE as "key_fob". Types without a case get null, so callers
     * that send the value must handle a missing label.
     */
    public String getAnalyticsTypeParamValue() {
        switch (this) {
            case ENTRY_SENSOR:
                return "entry";
            case MOTION_SENSOR:
                return "motion";
            case GLASSBREAK_SENSOR:
                return "glassbreak";
            case PANIC_BUTTON:
                return "panic";
            case KEYPAD:
                return "keypad";
            case KEYCHAIN_REMOTE:
                return "key_fob";
            case FREEZE_SENSOR:
                return "temperature";
            case CO_DETECTOR:
                return "co";
            case SMOKE_DETECTOR:
                return "smoke";
            case WATER_SENSOR:
                return "water";
            case SIREN:
                return "siren";
            case LOCK:
                return "smart_lock";
            default:
                return null;
        }
    }
}
