// Stand-in for Minecraft 1.21.1's Style: the italic and underline flags of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(boolean italic, boolean underlined) {
    public static final Style EMPTY = new Style(false, false);

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case ITALIC -> new Style(true, underlined);
            case UNDERLINE -> new Style(italic, true);
        };
    }

    public boolean isItalic() { return italic; }
    public boolean isUnderlined() { return underlined; }
}
