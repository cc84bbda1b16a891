// Stand-in for Minecraft 1.21.1's GameRenderer: the built-in shaders the mod asks for.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    public static ShaderInstance getPositionColorShader() { return POSITION_COLOR; }
}
