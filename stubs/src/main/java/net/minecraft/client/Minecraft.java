// Stand-in for Minecraft 1.21.1's Minecraft: the client, one per JVM, with its window, settings,
// mouse, overlay and the open screen. The host creates it and sets player and level later.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final Window window = new Window();

    private Minecraft() {
        resizeDisplay();
    }

    /** Host: the client, created on first use (1920x1080, GUI scale Auto). */
    public static synchronized Minecraft createForHost() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** The client; the host's one, created here if the host has not made it yet. */
    public static Minecraft getInstance() {
        return instance != null ? instance : createForHost();
    }

    public Window getWindow() { return window; }

    public boolean isEnforceUnicode() { return options.forceUnicodeFont().get(); }

    /**
     * Calls removed() on the open screen, then opens the new one and initialises it at the
     * GUI-scaled window size; null closes the screen.
     */
    public void setScreen(Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Applies the GUI scale setting to the window and lays the open screen out again. */
    public void resizeDisplay() {
        window.setGuiScale(window.calculateScale(options.guiScale().get(), isEnforceUnicode()));
        if (screen != null) {
            screen.resize(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }
}
