// Stand-in for Minecraft 1.21.1's Font: fixed text metrics, so layout is the same on every
// machine. GuiGraphics draws each glyph at these advances.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Advance of a space, in GUI pixels. */
    public static final int SPACE_ADVANCE = 4;
    /** Advance of every other character (a 5-pixel glyph and 1 pixel of spacing). */
    public static final int GLYPH_ADVANCE = 6;

    public final int lineHeight = 9;

    public static int advance(int codePoint) {
        return codePoint == ' ' ? SPACE_ADVANCE : GLYPH_ADVANCE;
    }

    public int width(String text) {
        if (text == null) return 0;
        return text.codePoints().map(Font::advance).sum();
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
