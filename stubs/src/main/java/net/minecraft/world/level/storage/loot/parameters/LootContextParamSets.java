// Stand-in for Minecraft 1.21.1's LootContextParamSets: the kinds of loot table the stand-in
// tables use, by the id a table names in its "type".
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Map;
import java.util.Set;

public final class LootContextParamSets {
    private LootContextParamSets() {}

    public static final LootContextParamSet EMPTY = new LootContextParamSet(Set.of(), Set.of());
    public static final LootContextParamSet ENTITY = new LootContextParamSet(
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE),
            Set.of(LootContextParams.ATTACKING_ENTITY, LootContextParams.DIRECT_ATTACKING_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER));
    public static final LootContextParamSet ALL_PARAMS = new LootContextParamSet(Set.of(),
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER, LootContextParams.DAMAGE_SOURCE,
                    LootContextParams.ATTACKING_ENTITY, LootContextParams.DIRECT_ATTACKING_ENTITY, LootContextParams.ORIGIN,
                    LootContextParams.BLOCK_STATE, LootContextParams.TOOL, LootContextParams.EXPLOSION_RADIUS));

    private static final Map<String, LootContextParamSet> BY_ID = Map.of(
            "minecraft:empty", EMPTY, "minecraft:entity", ENTITY, "minecraft:generic", ALL_PARAMS);

    /** A table without a type may use every parameter. */
    public static LootContextParamSet byId(String id) {
        LootContextParamSet set = BY_ID.get(id);
        if (set == null) throw new IllegalArgumentException("Unknown loot context parameter set " + id);
        return set;
    }
}
