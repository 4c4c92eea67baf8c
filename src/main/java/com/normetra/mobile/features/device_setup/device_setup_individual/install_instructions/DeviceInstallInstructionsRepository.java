/*
 * Holds a fixed in-memory table of install-screen content, keyed by sensor type, and answers
 * lookups into it. Each entry bundles a headline string, an optional description and one or more
 * placement options. Each placement has illustrations, a step string-array resource and optional
 * pill tips. An entry also carries tip illustrations and optional "how it works" and video blocks,
 * mostly as Android resource IDs. The static initializer fills the table once during class
 * initialization. The instance getters then read it by sensor type and, for per-placement data, by
 * a zero-based placement index that follows the order in which placements were added. Eight
 * getters turn a missing type or an out-of-range index into null, 0 or an empty list, while the
 * other three let the exception escape.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.enums.InstructionTip;
import com.normetra.mobile.data.models.local.enums.PlacementType;
import com.normetra.mobile.network.yodaservice.enums.SensorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state: every instance reads the same static map, so instances are
 * interchangeable and cost nothing to create.
 */
public class DeviceInstallInstructionsRepository {

    /**
     * Public, static and mutable, so any code can put or replace entries and every getter sees the
     * change. A sensor type with no entry makes get return null. The getters below either catch
     * the resulting NullPointerException or let it surface. HashMap keeps no insertion order, so
     * code that iterates this map must not rely on the order of the put calls below.
     */
    public static final Map<SensorType, DeviceInstallInstructionsScreenModel> PLACEMENT_INSTRUCTION_MAP = new HashMap<SensorType, DeviceInstallInstructionsScreenModel>();

    static {
        // Screen-model arguments run in this order: headline, description, placements, tip
        // drawables, how-it-works, video. A description of 0 and a null how-it-works or video mean
        // that block is absent; 0 is never a valid Android resource ID, which is why it can act as
        // "none". This entry has a single placement with a null PlacementType, so 0 is the only
        // chosenPlacement that resolves for KEYPAD.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.KEYPAD,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_1,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            // Placement arguments are placement type, illustration drawables, step
                            // string-array resource and pill instructions. The inner "new
                            // ArrayList<Integer>() {{ add(...); }}" is an anonymous ArrayList
                            // subclass filled by its instance initializer, giving a mutable list.
                            // Being in a static context, it holds no reference to an enclosing
                            // instance.
                            add(new DeviceInstallPlacementInstructionsModel(
                                    null,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_keypad); }},
                                    R.array.device_install_instructions_sensor_type_1,
                                    null
                            ));
                        }},
                        Collections.<Integer>emptyList(),
                        new DeviceInstallInstructionsHowItWorks(
                                R.string.device_install_instructions_how_it_works_keypad_title,
                                R.string.device_install_instructions_how_it_works_keypad_body,
                                R.drawable.il_device_install_howitworks_keypad
                        ),
                        null
        ));

        // The only entry built with the six-argument placement constructor: it adds a foot-note
        // string resource and passes 0 in the last slot. Its tip list comes from
        // Collections.singletonList, which is immutable, so callers of getInstallInstructionsTips
        // must not try to add to it.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.KEYCHAIN_REMOTE,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_2,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    null,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_keyfob); }},
                                    R.array.device_install_instructions_sensor_type_2,
                                    null,
                                    R.string.device_install_instructions_steps_foot_note_sensor_type_2,
                                    0
                            ));
                        }},
                        Collections.singletonList(R.drawable.il_device_install_tips_keyfob_1),
                        null,
                        null
        ));

        // Supplies both a how-it-works block and a video, but the how-it-works image is 0. Only
        // the KEYPAD entry gives an image in that slot.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.PANIC_BUTTON,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_3,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    null,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_panic); }},
                                    R.array.device_install_instructions_sensor_type_3,
                                    null
                            ));
                        }},
                        Collections.<Integer>emptyList(),
                        new DeviceInstallInstructionsHowItWorks(
                                R.string.device_install_instructions_how_it_works_panic_title,
                                R.string.device_install_instructions_how_it_works_panic_body,
                                0
                        ),
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_panic,
                                R.raw.panic_install_270p
                        )
        ));

        // Two placements, so index 0 selects CORNER and index 1 selects SHELF; each carries two
        // illustrations. This is the only entry whose placements have pill instructions, so
        // getPillInstructions returns non-null only for MOTION_SENSOR. Its five tips come from
        // Arrays.asList, a fixed-size list that rejects add and remove.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.MOTION_SENSOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_4,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.CORNER,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.il_scene_motion_wall);
                                        add(R.drawable.il_scene_motion_wall_triggered);
                                    }},
                                    R.array.device_install_instructions_sensor_type_4_corner,
                                    new DeviceInstallPillInstructionModel(
                                            R.string.device_install_pill_instructions_sensor_type_4,
                                            new ArrayList<InstructionTip>() {{
                                                add(InstructionTip.CAT);
                                                add(InstructionTip.DOG);
                                            }}
                                    )));
                            // This pill model is built separately from the CORNER one, with equal
                            // contents. The two placements therefore hold distinct tip lists, and
                            // changing one does not touch the other.
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.SHELF,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.il_scene_motion_shelf);
                                        add(R.drawable.il_scene_motion_shelf_triggered);
                                    }},
                                    R.array.device_install_instructions_sensor_type_4_shelf,
                                    new DeviceInstallPillInstructionModel(
                                            R.string.device_install_pill_instructions_sensor_type_4,
                                            new ArrayList<InstructionTip>() {{
                                                add(InstructionTip.CAT);
                                                add(InstructionTip.DOG);
                                            }}
                                    )));
                        }},
                        Arrays.asList(
                                R.drawable.il_device_install_tips_motion_1,
                                R.drawable.il_device_install_tips_motion_2,
                                R.drawable.il_device_install_tips_motion_3,
                                R.drawable.il_device_install_tips_motion_4,
                                R.drawable.il_device_install_tips_motion_5
                        ),
                        new DeviceInstallInstructionsHowItWorks(
                                R.string.device_install_instructions_how_it_works_motion_title,
                                R.string.device_install_instructions_how_it_works_motion_body,
                                0
                        ),
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_motion,
                                R.raw.motion_install_270p
                        )
        ));

        // Has one placement with a null type. It uses the same two wall illustrations as the
        // MOTION_SENSOR CORNER placement, plus a description string, and has neither a
        // how-it-works block nor a video.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.BALTO_MOTION_SENSOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_20,
                        R.string.device_install_description_sensor_type_20,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    null,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.il_scene_motion_wall);
                                        add(R.drawable.il_scene_motion_wall_triggered);
                                    }},
                                    R.array.device_install_instructions_sensor_type_20,
                                    null
                            ));
                        }},
                        Collections.<Integer>emptyList(),
                        null,
                        null
        ));

        // Four placements in index order: 0 DOOR, 1 WINDOW, 2 CABINET, 3 DRAWER. For example,
        // getInstallIllustrations(ENTRY_SENSOR, 1) walks to the WINDOW entry and returns its
        // closed/open pair. Index 4 throws IndexOutOfBoundsException inside the getter's try, so
        // the call yields null.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.ENTRY_SENSOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_5,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.DOOR,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.il_scene_entry_door_closed);
                                        add(R.drawable.il_scene_entry_door_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_door,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.WINDOW,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.il_scene_entry_window_closed);
                                        add(R.drawable.il_scene_entry_window_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_window,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.CABINET,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.il_scene_entry_cabinet_closed);
                                        add(R.drawable.il_scene_entry_cabinet_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_cabinet,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.DRAWER,
                                    new ArrayList<Integer>() {{
                                        add(R.drawable.il_scene_entry_drawer_closed);
                                        add(R.drawable.il_scene_entry_drawer_open);
                                    }},
                                    R.array.device_install_instructions_sensor_type_5_drawer,
                                    null
                            ));
                        }},
                        Collections.<Integer>emptyList(),
                        new DeviceInstallInstructionsHowItWorks(
                                R.string.device_install_instructions_how_it_works_entry_title,
                                R.string.device_install_instructions_how_it_works_entry_body,
                                0
                        ),
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_entry,
                                R.raw.entry_install_270p
                        )
        ));

        // Index 0 selects NO_CURTAIN and index 1 selects WITH_CURTAIN. Each placement has a single
        // illustration.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.GLASSBREAK_SENSOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_6,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.NO_CURTAIN,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_glassbreak_no_curtain); }},
                                    R.array.device_install_instructions_sensor_type_6_no_curtain,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.WITH_CURTAIN,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_glassbreak_with_curtain); }},
                                    R.array.device_install_instructions_sensor_type_6_with_curtain,
                                    null
                            ));
                        }},
                        Collections.singletonList(R.drawable.il_device_install_tips_glassbreak_1),
                        new DeviceInstallInstructionsHowItWorks(
                                R.string.device_install_instructions_how_it_works_glassbreak_title,
                                R.string.device_install_instructions_how_it_works_glassbreak_body,
                                0
                        ),
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_glassbreak,
                                R.raw.glassbreak_install_270p
                        )
        ));

        // CEILING is index 0 and WALL is index 1, the same order used by CO_DETECTOR and
        // SMOKE_DETECTOR. A given index therefore means the same mounting spot across all three.
        // Reordering the adds here would silently change what a stored index selects.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.SMOKE_CO_DETECTOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_14,
                        R.string.device_install_description_sensor_type_14,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.CEILING,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_smoke_co_ceiling); }},
                                    R.array.device_install_instructions_sensor_type_14_ceiling,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.WALL,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_smoke_co_wall); }},
                                    R.array.device_install_instructions_sensor_type_14_wall,
                                    null
                            ));
                        }},
                        Collections.<Integer>emptyList(),
                        null,
                        null
        ));

        // Has a description, a single immutable tip and a video, but a null how-it-works, so
        // getInstallInstructionsHowItWorks returns null for this type.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.CO_DETECTOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_7,
                        R.string.device_install_description_sensor_type_7,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.CEILING,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_co_ceiling); }},
                                    R.array.device_install_instructions_sensor_type_7_ceiling,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.WALL,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_co_wall); }},
                                    R.array.device_install_instructions_sensor_type_7_wall,
                                    null
                            ));
                        }},
                        Collections.singletonList(R.drawable.il_device_install_tips_co_1),
                        null,
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_co,
                                R.raw.co_install_270p
                        )
        ));

        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.SMOKE_DETECTOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_8,
                        R.string.device_install_description_sensor_type_8,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.CEILING,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_smoke_ceiling); }},
                                    R.array.device_install_instructions_sensor_type_8_ceiling,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.WALL,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_smoke_wall); }},
                                    R.array.device_install_instructions_sensor_type_8_wall,
                                    null
                            ));
                        }},
                        Collections.singletonList(R.drawable.il_device_install_tips_smoke_1),
                        null,
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_smoke,
                                R.raw.smoke_install_270p
                        )
        ));

        // Four placements in index order: 0 BATHROOM, 1 LAUNDRY, 2 WATER_HEATER, 3 SUMP_PUMP. It
        // has a video but an empty tip list.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.WATER_SENSOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_9,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.BATHROOM,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_water_bathroom); }},
                                    R.array.device_install_instructions_sensor_type_9_bathroom,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.LAUNDRY,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_water_laundry); }},
                                    R.array.device_install_instructions_sensor_type_9_laundry,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.WATER_HEATER,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_water_water_heater); }},
                                    R.array.device_install_instructions_sensor_type_9_water_heater,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.SUMP_PUMP,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_water_pump); }},
                                    R.array.device_install_instructions_sensor_type_9_sump_pump,
                                    null
                            ));
                        }},
                        Collections.<Integer>emptyList(),
                        null,
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_water,
                                R.raw.water_install_270p
                        )
        ));

        // Index 0 selects THERMOSTAT and index 1 selects PLUMBING. The single tip list is
        // immutable.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.FREEZE_SENSOR,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_10,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.THERMOSTAT,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_freeze_thermostat); }},
                                    R.array.device_install_instructions_sensor_type_10_thermostat,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.PLUMBING,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_freeze_plumbing); }},
                                    R.array.device_install_instructions_sensor_type_10_plumbing,
                                    null
                            ));
                        }},
                        Collections.singletonList(R.drawable.il_device_install_tips_temperature_1),
                        null,
                        new DeviceInstallInstructionsVideo(
                                R.drawable.il_device_install_thumbnail_freeze,
                                R.raw.freeze_install_270p
                        )
        ));

        // Three placements: 0 FRONT_DOOR, 1 PATIO, 2 HALLWAY. With no tips, how-it-works or video,
        // the matching getters return an empty list, null and null for SIREN.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.SIREN,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_13,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.FRONT_DOOR,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_siren_front_door); }},
                                    R.array.device_install_instructions_sensor_type_13_front_door,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.PATIO,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_siren_patio); }},
                                    R.array.device_install_instructions_sensor_type_13_patio,
                                    null
                            ));
                            add(new DeviceInstallPlacementInstructionsModel(
                                    PlacementType.HALLWAY,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_siren_hallway); }},
                                    R.array.device_install_instructions_sensor_type_13_hallway,
                                    null
                            ));
                        }},
                        Collections.<Integer>emptyList(),
                        null,
                        null
        ));

        // The tip list here is built with a double-brace ArrayList rather than singletonList, so
        // unlike the other single-tip entries it is mutable. The how-it-works block passes 0 for
        // its image.
        PLACEMENT_INSTRUCTION_MAP.put(
                SensorType.BELL_BOX,
                new DeviceInstallInstructionsScreenModel(
                        R.string.device_install_headline_sensor_type_22,
                        0,
                        new ArrayList<DeviceInstallPlacementInstructionsModel>() {{
                            add(new DeviceInstallPlacementInstructionsModel(
                                    null,
                                    new ArrayList<Integer>() {{ add(R.drawable.il_scene_bell_box_front_door); }},
                                    R.array.device_install_instructions_sensor_type_22,
                                    null
                            ));
                        }},
                        new ArrayList<Integer>() {{
                            add(R.drawable.il_device_install_tips_bell_box_1);
                        }},
                        new DeviceInstallInstructionsHowItWorks(
                                R.string.device_install_instructions_helper_headline_bell_box,
                                R.string.device_install_instructions_helper_body_bell_box,
                                0
                        ),
                        null
        ));
    }

    /**
     * Walks map entry → placement list → element at chosenPlacement → its drawables. Catching
     * Exception covers two cases. An unmapped or null sensorType makes get return null and the
     * next call throws NullPointerException. An index below 0 or at least the list size throws
     * IndexOutOfBoundsException.
     */
    public List<Integer> getInstallIllustrations(SensorType sensorType, int chosenPlacement) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel().get(chosenPlacement).getDrawablesList();
        } catch (Exception e) {
            // Both failure cases end here, so a null result does not say which lookup failed;
            // callers must null-check before using the list.
            return null;
        }
    }

    /**
     * Same lookup path as getInstallIllustrations, but a failed lookup returns 0 autoboxed instead
     * of null, so callers test for 0. Example: (MOTION_SENSOR, 1) resolves to the SHELF step array
     * resource.
     */
    public Integer getInstructionsSteps(SensorType sensorType, int chosenPlacement) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel().get(chosenPlacement).getInstructionsStepsResArray();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null both on a failed lookup and for every placement built with a null pill model,
     * which is all types except MOTION_SENSOR. Callers cannot tell these two cases apart.
     */
    public DeviceInstallPillInstructionModel getPillInstructions(SensorType sensorType, int chosenPlacement) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel().get(chosenPlacement).getPillInstructions();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Has no try, so an unmapped or null sensorType throws NullPointerException here. The returned
     * list is the very object stored in the static map: a caller that adds, removes or reorders
     * items changes the table for every later lookup. Its size gives the valid range 0..size-1 for
     * chosenPlacement in the index-based getters.
     */
    public List<DeviceInstallPlacementInstructionsModel> getDeviceInstallationPlacementInstructions(SensorType sensorType) {
        return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                .getDeviceInstallPlacementInstructionsModel();
    }

    /**
     * Has no try, so the caller must pass a mapped sensor type. Every entry supplies a real
     * headline resource, so a mapped type never yields 0.
     */
    public int getDeviceInstallInstructionsHeadline(SensorType sensorType) {
        return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                .getInstructionsHeadlineStringRes();
    }

    /**
     * Has no try, like the headline getter. Only BALTO_MOTION_SENSOR, SMOKE_CO_DETECTOR,
     * CO_DETECTOR and SMOKE_DETECTOR were given a description; every other mapped type returns 0.
     */
    public int getDeviceInstallInstructionsDescription(SensorType sensorType) {
        return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                .getInstructionsDescriptionStringRes();
    }

    /**
     * Per-placement lookup like the ones above. A missing type or a bad index returns 0, the same
     * value used for "no resource", so 0 here means "show no foot note" whichever way it arose.
     */
    public int getInstallInstructionsFootNote(SensorType sensorType, int chosenPlacement) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel().get(chosenPlacement).getInstructionsStepsFootNoteRes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same pattern as getInstallInstructionsFootNote. KEYCHAIN_REMOTE passes 0 explicitly for this
     * slot, so it too gets 0 at index 0.
     */
    public int getInstallInstructionsNoteLabeled(SensorType sensorType, int chosenPlacement) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType)
                    .getDeviceInstallPlacementInstructionsModel().get(chosenPlacement).getInstructionsStepsNoteLabeledRes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Falls back to an empty list rather than null, matching entries built with emptyList, so
     * callers need only check isEmpty. The list may be immutable (emptyList, singletonList),
     * fixed-size (Arrays.asList) or a mutable ArrayList (BELL_BOX), so callers must treat it as
     * read-only.
     */
    public List<Integer> getInstallInstructionsTips(SensorType sensorType) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType).getTipDrawables();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * A null result can come from an unmapped type or from an entry built without this block, such
     * as SIREN or CO_DETECTOR. The only exception expected here is the NullPointerException from
     * the map miss.
     */
    public DeviceInstallInstructionsHowItWorks getInstallInstructionsHowItWorks(SensorType sensorType) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType).getHowItWorks();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for six mapped types: KEYPAD, KEYCHAIN_REMOTE, BALTO_MOTION_SENSOR,
     * SMOKE_CO_DETECTOR, SIREN and BELL_BOX. It also returns null for any unmapped type.
     */
    public DeviceInstallInstructionsVideo getInstallInstructionsVideo(SensorType sensorType) {
        try {
            return PLACEMENT_INSTRUCTION_MAP.get(sensorType).getVideo();
        } catch (Exception e) {
            return null;
        }
    }
}
