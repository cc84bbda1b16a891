// Part of the stand-in host: acts as the person at the keyboard of the client. It sizes the
// window, moves and clicks the mouse, scrolls, presses keys, and renders the open screen into an
// image (GUI-scaled size, one pixel per GUI pixel). Positions are given in GUI pixels.
package standin.host;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public final class ClientDriver {
    private ClientDriver() {}

    public static Minecraft minecraft() { return Minecraft.createForHost(); }

    /** The open screen, or null. */
    public static Screen screen() { return minecraft().screen; }

    public static void openScreen(Screen screen) { minecraft().setScreen(screen); }

    /** Resizes the framebuffer and lets the client pick its GUI scale and lay the screen out again. */
    public static void setWindowSize(int width, int height) {
        Minecraft mc = minecraft();
        mc.getWindow().setSize(width, height);
        mc.resizeDisplay();
    }

    /** Puts the cursor at a GUI position (window pixels = GUI pixels x GUI scale). */
    public static void moveMouse(double guiX, double guiY) {
        Minecraft mc = minecraft();
        double scale = mc.getWindow().getGuiScale();
        mc.mouseHandler.setPosition(guiX * scale, guiY * scale);
    }

    /** Moves there, then presses and releases the left button; whether the press was handled. */
    public static boolean click(double guiX, double guiY) {
        moveMouse(guiX, guiY);
        Screen screen = screen();
        boolean handled = screen != null && screen.mouseClicked(guiX, guiY, 0);
        Screen after = screen();
        if (after != null) after.mouseReleased(guiX, guiY, 0);
        return handled;
    }

    /** Moves there and turns the wheel: positive amount is up (away from the user). */
    public static boolean scroll(double guiX, double guiY, double amount) {
        moveMouse(guiX, guiY);
        Screen screen = screen();
        return screen != null && screen.mouseScrolled(guiX, guiY, 0, amount);
    }

    /** A GLFW key code (GLFW.GLFW_KEY_ESCAPE ...), scan code and modifiers 0. */
    public static boolean pressKey(int glfwKey) {
        Screen screen = screen();
        return screen != null && screen.keyPressed(glfwKey, 0, 0);
    }

    /** The cursor in GUI pixels, as the game computes it for render. */
    public static int mouseGuiX() {
        Minecraft mc = minecraft();
        Window w = mc.getWindow();
        return (int) (mc.mouseHandler.xpos() * w.getGuiScaledWidth() / w.getScreenWidth());
    }

    public static int mouseGuiY() {
        Minecraft mc = minecraft();
        Window w = mc.getWindow();
        return (int) (mc.mouseHandler.ypos() * w.getGuiScaledHeight() / w.getScreenHeight());
    }

    /** One frame: a fresh image cleared to dark grey, the open screen rendered into it (partial tick 0). */
    public static BufferedImage renderFrame() {
        Minecraft mc = minecraft();
        GuiGraphics graphics = new GuiGraphics(mc);
        Screen screen = mc.screen;
        if (screen != null) screen.render(graphics, mouseGuiX(), mouseGuiY(), 0f);
        graphics.flush();
        return graphics.getImage();
    }

    /** Renders a frame and writes it as a PNG; returns the image. */
    public static BufferedImage saveFrame(Path file) {
        BufferedImage frame = renderFrame();
        try {
            if (file.toAbsolutePath().getParent() != null) java.nio.file.Files.createDirectories(file.toAbsolutePath().getParent());
            ImageIO.write(frame, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return frame;
    }
}
