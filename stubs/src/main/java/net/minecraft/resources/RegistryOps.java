// Stand-in for Minecraft 1.21.1's RegistryOps: a data format with registry access.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) {
        // Drops the registries, which Minecraft's RegistryOps keeps for lookups.
        return new RegistryOps<>(delegate);
    }

    @Override
    public T fromJson(JsonElement json) { return delegate.fromJson(json); }
}
