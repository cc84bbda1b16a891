// Stand-in for Minecraft 1.21.1's Screen: a full-window GUI page that gets the input events and
// draws itself each frame.
package net.minecraft.client.gui.screens;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    /** Called by Minecraft.setScreen: takes the client and the GUI-scaled size, then lays out. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    /** Called by Minecraft.resizeDisplay: lays the screen out again at the new size. */
    public void resize(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    /** Nothing to draw in the base screen. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    public boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    /** Escape closes the screen when shouldCloseOnEsc(). */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() { return true; }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /** Called when another screen replaces this one or it is closed. */
    public void removed() {}

    public boolean isPauseScreen() { return true; }
}
