// Stand-in for Minecraft 1.21.1's RegistryAccess: what registry-aware codecs may look up; the
// stand-in codecs need nothing from it.
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();

    private RegistryAccess() {}
}
