// Stand-in for Minecraft 1.21.1's DamageSources: the generic damage source.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic");

    public DamageSource generic() { return generic; }
}
