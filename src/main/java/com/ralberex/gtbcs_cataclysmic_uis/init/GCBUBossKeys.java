package com.ralberex.gtbcs_cataclysmic_uis.init;

/**
 * Registry keys for all Cataclysmic Uis bosses. String constants for boss screen map lookups.
 * No rendering logic — pure data keys.
 */
public class GCBUBossKeys {

    /**
     * Each value is a key in GCBUBossScreens. A duplicate value would make one boss screen replace
     * another.
     */
    public static final String IGNIS = "ignis";
    public static final String MALEDICTUS = "maledictus";
    public static final String THE_LEVIATHAN = "the_leviathan";
    public static final String SCYLLA = "scylla";
    public static final String ANCIENT_REMNANT = "ancient_remnant";
}
