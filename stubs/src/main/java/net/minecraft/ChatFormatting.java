// Stand-in for Minecraft 1.21.1's ChatFormatting: the text formats this mod applies.
package net.minecraft;

public enum ChatFormatting {
    ITALIC, UNDERLINE
}
