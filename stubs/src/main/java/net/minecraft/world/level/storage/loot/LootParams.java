// Stand-in for Minecraft 1.21.1's LootParams: the values a loot roll runs with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = Map.copyOf(params);
    }

    public ServerLevel getLevel() { return level; }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** Fails when a parameter the set requires is missing, or one it does not allow is given. */
        public LootParams create(LootContextParamSet set) {
            // Each failure names a single parameter; the game's message lists every stray or
            // missing parameter at once.
            for (LootContextParam<?> param : params.keySet()) {
                if (!set.getAllowed().contains(param)) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + param);
            }
            for (LootContextParam<?> param : set.getRequired()) {
                if (!params.containsKey(param)) throw new IllegalArgumentException("Missing required parameters: " + param);
            }
            return new LootParams(level, params);
        }
    }
}
