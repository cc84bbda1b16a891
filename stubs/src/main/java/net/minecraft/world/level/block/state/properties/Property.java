// Stand-in for Minecraft 1.21.1's block state Property: a named value of a block state.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final T defaultValue;

    protected Property(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() { return name; }

    public T defaultValue() { return defaultValue; }

    @Override
    public String toString() { return name; }
}
