// Stand-in for Minecraft 1.21.1's Options: the client settings the mod reads and changes.
package net.minecraft.client;

public final class Options {
    /** 0 is Auto. */
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);
    private final OptionInstance<Boolean> forceUnicodeFont = new OptionInstance<>(false);

    public OptionInstance<Integer> guiScale() { return guiScale; }

    public OptionInstance<Boolean> forceUnicodeFont() { return forceUnicodeFont; }
}
