/*
 * Holds a fixed catalogue, keyed by sensor type, of the resources the add-device instruction
 * screens show, and offers lookups into it. A static initializer fills PLACEMENT_INSTRUCTION_MAP
 * once. It maps each listed SensorType to a DeviceInstallInstructionsScreenModel with a headline
 * string id, a description string id and a list of DeviceInstallPlacementInstructionsModel, one
 * per placement choice. The per-placement lookups read the map by sensor type, index that list by
 * stepPosition and return one field, turning any exception into null or 0. The other three lookups
 * read only the screen model and let a missing sensor type throw.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.InstructionTip;
import com.normetra.mobile.models.enums.PlacementType;
import com.normetra.mobile.models.enums.SensorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances hold no state of their own; every method reads the shared static map, so any instance
 * gives the same answers.
 */
public class DeviceInstallInstructionsRepository {

    /**
     * Only the eleven sensor types put below have entries, so get returns null for any other type.
     * Resource ids are stored as plain ints, with 0 standing where a screen has no description or
     * a placement has no footnote.
     */
    public static final Map<SensorType, DeviceInstallInstructionsScreenModel> PLACEMENT_INSTRUCTION_MAP = new HashMap<>();

    static {

        // Each entry has the same shape: a headline string id, a description string id or 0, then
        // the placement list. Types like this one have a single placement whose PlacementType is
        // null, so stepPosition 0 reaches it and any higher index lands in the catch blocks below.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.KEYPAD,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_1,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            // Each double-brace list is an anonymous ArrayList subclass filled in
                            // its instance initializer; the order of the add calls sets the index
                            // that stepPosition later selects.
                            add(new DeviceInstallPlacementInstructionsModel(null,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_keypad);
                                    }},
                                    R.array.device_install_instructions_sensor_type_1,
                                    null));
                        }}));

        PLACEMENT_INSTRUCTION_MAP.put(SensorType.KEYCHAIN_REMOTE,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_2,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            // Keychain remote is the only entry built with the five-argument
                            // constructor, so it is the only placement whose footnote id is
                            // non-zero; getInstallInstructionsFootNote returns 0 for every other
                            // type.
                            add(new DeviceInstallPlacementInstructionsModel(null,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_keyfob);
                                    }},
                                    R.array.device_install_instructions_sensor_type_2,
                                    null,
                                    R.string.device_install_instructions_steps_foot_note_sensor_type_2));
                        }}));


        PLACEMENT_INSTRUCTION_MAP.put(SensorType.PANIC_BUTTON,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_3,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(null,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_panic);
                                    }},
                                    R.array.device_install_instructions_sensor_type_3,
                                    null));
                        }}));

        // Motion sensor has two placements, CORNER at index 0 and SHELF at index 1, each with two
        // drawables and its own pill model. The two pill models hold the same description id and
        // the same CAT, DOG tip order but are separate objects.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.MOTION_SENSOR,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_4,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.CORNER,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_motion_wall);
                                        add(R.drawable.scene_motion_wall_triggered);
                                    }},
                                    R.array.device_install_instructions_sensor_type_4_corner,
                                    new DeviceInstallPillInstructionModel(R.string.device_install_pill_instructions_sensor_type_4,
                                            new ArrayList<InstructionTip>() {{
                                                add(InstructionTip.CAT);
                                                add(InstructionTip.DOG);
                                            }})));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.SHELF,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_motion_shelf);
                                        add(R.drawable.scene_motion_shelf_triggered);
                                    }},
                                    R.array.device_install_instructions_sensor_type_4_shelf,
                                    new DeviceInstallPillInstructionModel(R.string.device_install_pill_instructions_sensor_type_4,
                                            new ArrayList<InstructionTip>() {{
                                                add(InstructionTip.CAT);
                                                add(InstructionTip.DOG);
                                            }})));
                        }}));

        // Entry sensor has the longest list, DOOR, WINDOW, CABINET and DRAWER at indices 0 to 3,
        // each with a pair of drawables, so stepPosition 4 or more is out of range.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.ENTRY_SENSOR,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_5,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.DOOR,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_door_closed);
                                        add(R.drawable.scene_door_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_door,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.WINDOW,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_window_closed);
                                        add(R.drawable.scene_window_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_window,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.CABINET,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_entry_cabinet_closed);
                                        add(R.drawable.scene_entry_cabinet_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_cabinet,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.DRAWER,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_drawer_closed);
                                        add(R.drawable.scene_drawer_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_drawer,
                                    null));
                        }}));

        // NO_CURTAIN is index 0 and WITH_CURTAIN is index 1, with one drawable each.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.GLASSBREAK_SENSOR,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_6,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.NO_CURTAIN,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_glassbreak_no_curtain);
                                    }},
                                    R.array.device_install_instructions_sensor_type_6_no_curtain,
                                    null));


                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.WITH_CURTAIN,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_glassbreak_with_curtain);
                                    }},
                                    R.array.device_install_instructions_sensor_type_6_with_curtain,
                                    null));
                        }}));

        // CO and smoke detectors are the only entries with a non-zero description id; every other
        // entry passes 0, which getDeviceInstallInstructionsDescription returns unchanged.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.CO_DETECTOR,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_7,
                        R.string.device_install_description_sensor_type_7,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(null,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_co);
                                    }},
                                    R.array.device_install_instructions_sensor_type_7,
                                    null));
                        }}));

        PLACEMENT_INSTRUCTION_MAP.put(SensorType.SMOKE_DETECTOR,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_8,
                        R.string.device_install_description_sensor_type_8,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(null,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_smoke);
                                    }},
                                    R.array.device_install_instructions_sensor_type_8,
                                    null));
                        }}));

        // Four placements, BATHROOM, LAUNDRY, WATER_HEATER and SUMP_PUMP at indices 0 to 3, with
        // one drawable each.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.WATER_SENSOR,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_9,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.BATHROOM,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_water_bathroom);
                                    }},
                                    R.array.device_install_instructions_sensor_type_9_bathroom,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.LAUNDRY,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_water_laundry);
                                    }},
                                    R.array.device_install_instructions_sensor_type_9_laundry,
                                    null));


                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.WATER_HEATER,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_water_water_heater);
                                    }},
                                    R.array.device_install_instructions_sensor_type_9_water_heater,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.SUMP_PUMP,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_water_pump);
                                    }},
                                    R.array.device_install_instructions_sensor_type_9_sump_pump,
                                    null));
                        }}));

        // THERMOSTAT is index 0 and PLUMBING is index 1.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.FREEZE_SENSOR,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_10,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.THERMOSTAT,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_freeze_thermostat);
                                    }},
                                    R.array.device_install_instructions_sensor_type_10_thermostat,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.PLUMBING,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_freeze_plumbing);
                                    }},
                                    R.array.device_install_instructions_sensor_type_10_plumbing,
                                    null));
                        }}));

        // Siren has three placements, FRONT_DOOR, PATIO and HALLWAY at indices 0 to 2.
        PLACEMENT_INSTRUCTION_MAP.put(SensorType.SIREN,
                new DeviceInstallInstructionsScreenModel(R.string.device_install_headline_sensor_type_13,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.FRONT_DOOR,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_siren_front_door);
                                    }},
                                    R.array.device_install_instructions_sensor_type_13_front_door,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.PATIO,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_siren_patio);
                                    }},
                                    R.array.device_install_instructions_sensor_type_13_patio,
                                    null));

                            add(new DeviceInstallPlacementInstructionsModel(PlacementType.HALLWAY,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.scene_siren_hallway);
                                    }},
                                    R.array.device_install_instructions_sensor_type_13_hallway,
                                    null));
                        }}));
    }

    /**
     * Returns the drawable ids for the placement at stepPosition, in the order they were added.
     * For example, (ENTRY_SENSOR, 1) resolves to the WINDOW entry and returns its closed and open
     * drawables. (KEYPAD, 1) throws IndexOutOfBoundsException inside the try and yields null, and
     * so does any sensor type without a map entry, whose null lookup throws NullPointerException.
     */
    public List<Integer> getInstallIllustrations(SensorType sensorType, int stepPosition) {
        try {
            return PLACEMENT_INSTRUCTION_MAP
                    .get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel()
                    .get(stepPosition)
                    .getDrawablesList();
        } catch (Exception e) {
            // Null here covers every failure in the chain, not only an unknown sensor type.
            return null;
        }
    }

    /**
     * Returns the string-array resource id of the steps for that placement, autoboxed from the int
     * getter. Any failure returns 0, so callers cannot tell an unknown type from an out-of-range
     * stepPosition: (GLASSBREAK_SENSOR, 1) gives the with_curtain array id, while
     * (GLASSBREAK_SENSOR, 2) gives 0.
     */
    public Integer getInstructionsSteps(SensorType sensorType, int stepPosition) {
        try {
            return PLACEMENT_INSTRUCTION_MAP
                    .get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel()
                    .get(stepPosition)
                    .getInstructionsStepsResArray();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only MOTION_SENSOR placements set a pill model; every other listed placement stores null, so
     * null here means either no pill or a failed lookup.
     */
    public DeviceInstallPillInstructionModel getPillInstructions(SensorType sensorType, int stepPosition) {
        try {
            return PLACEMENT_INSTRUCTION_MAP
                    .get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel()
                    .get(stepPosition)
                    .getPillInstructions();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the stored placement list itself, so changes a caller makes to it are seen by every
     * later lookup. There is no try here: a sensor type without a map entry makes the chained call
     * throw NullPointerException to the caller.
     */
    public List<DeviceInstallPlacementInstructionsModel> getDeviceInstallationPlacementInstructions(SensorType sensorType) {
        return PLACEMENT_INSTRUCTION_MAP
                .get(sensorType)
                .getDeviceInstallPlacementInstructionsModel();
    }

    /**
     * Unlike the per-placement lookups, an unmapped sensor type throws NullPointerException here
     * instead of returning a default.
     */
    public int getDeviceInstallInstructionsHeadline(SensorType sensorType) {
        return PLACEMENT_INSTRUCTION_MAP
                .get(sensorType)
                .getInstructionsHeadlineStringRes();
    }

    /**
     * Returns 0 for every listed type except CO_DETECTOR and SMOKE_DETECTOR, so callers can treat
     * 0 as no description; unmapped types throw as above.
     */
    public int getDeviceInstallInstructionsDescription(SensorType sensorType) {
        return PLACEMENT_INSTRUCTION_MAP
                .get(sensorType)
                .getInstructionsDescriptionStringRes();
    }

    /**
     * Only (KEYCHAIN_REMOTE, 0) yields a non-zero id. Other placements never set the field and
     * return its default 0, and failed lookups return 0 from the catch, so the two cases look the
     * same.
     */
    public int getInstallInstructionsFootNote(SensorType sensorType, int stepPosition) {
        try {
            return PLACEMENT_INSTRUCTION_MAP
                    .get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel()
                    .get(stepPosition)
                    .getInstructionsStepsFootNoteRes();
        } catch (Exception e) {
            return 0;
        }
    }
}
