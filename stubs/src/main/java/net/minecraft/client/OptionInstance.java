// Stand-in for Minecraft 1.21.1's OptionInstance: one setting's value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) {
        this.value = initial;
    }

    public T get() { return value; }

    /** Stores the value; nothing else happens (the caller resizes the display itself). */
    public void set(T value) { this.value = value; }
}
