// Stand-in for Minecraft 1.21.1's Component: literal or translated text with a style and siblings.
package net.minecraft.network.chat;

public interface Component {

    /** The text as shown: translations resolved through the loaded language, siblings appended. */
    String getString();

    Style getStyle();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
