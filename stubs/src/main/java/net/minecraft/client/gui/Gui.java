// Stand-in for Minecraft 1.21.1's Gui: the in-game overlay; it keeps the action-bar message so a
// test can read it.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    private Component overlayMessage;

    /** overlay: the action bar above the hotbar, replacing the one before; chat is not kept. */
    public void showMessage(Component message, boolean overlay) {
        if (overlay) overlayMessage = message;
    }

    /** The latest action-bar message, or null. */
    public Component getOverlayMessage() { return overlayMessage; }

    public void clearMessages() {
        overlayMessage = null;
    }
}
