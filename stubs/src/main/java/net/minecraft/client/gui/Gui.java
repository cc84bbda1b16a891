// Stand-in for Minecraft 1.21.1's Gui: the in-game overlay; it keeps the action-bar message and
// the chat lines so a test can read them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {
    private Component overlayMessage;
    private final List<Component> chat = new ArrayList<>();

    /** overlay: the action bar above the hotbar (replacing the one before); otherwise a chat line. */
    public void showMessage(Component message, boolean overlay) {
        if (overlay) {
            overlayMessage = message;
        } else {
            chat.add(message);
        }
    }

    /** The latest action-bar message, or null. */
    public Component getOverlayMessage() { return overlayMessage; }

    /** The chat lines, oldest first. */
    public List<Component> getChatMessages() { return List.copyOf(chat); }

    public void clearMessages() {
        overlayMessage = null;
        chat.clear();
    }
}
