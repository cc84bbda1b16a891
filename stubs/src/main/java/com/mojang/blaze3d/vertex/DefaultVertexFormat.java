// Stand-in for Mojang's DefaultVertexFormat (Minecraft 1.21.1): the vertex formats the mod uses.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR", true, false);
    public static final VertexFormat POSITION_TEX = new VertexFormat("POSITION_TEX", false, true);

    private DefaultVertexFormat() {}
}
