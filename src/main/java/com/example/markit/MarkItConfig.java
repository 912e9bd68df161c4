/*
 * Builds one Forge config spec from four bounded integer settings: per-player cooldown, ray reach,
 * marker lifetime and per-player cap. MarkIt registers SPEC as a common config, and the other
 * classes read the values through get().
 */
package com.example.markit;

import net.minecraftforge.common.ForgeConfigSpec;

public class MarkItConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue MARK_COOLDOWN = BUILDER
            .comment("Milliseconds between two marks of one player")
            .defineInRange("markCooldown", 1000, 0, 60000);
    public static final ForgeConfigSpec.IntValue MAX_MARK_DISTANCE = BUILDER
            .comment("Blocks the mark ray reaches")
            .defineInRange("maxMarkDistance", 128, 1, 1024);
    public static final ForgeConfigSpec.IntValue MARKER_DURATION = BUILDER
            .comment("Milliseconds a marker lasts")
            .defineInRange("markerDuration", 300000, 1, 3600000);
    public static final ForgeConfigSpec.IntValue MAX_MARKERS_PER_PLAYER = BUILDER
            .comment("Markers one player keeps before the oldest goes")
            .defineInRange("maxMarkersPerPlayer", 3, 1, 100);

    /**
     * SPEC must stay below the settings because static fields initialise in order, so a setting
     * declared after it would be left out of the spec.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
