// Stand-in for Minecraft 1.21.1's GuiGraphics: GUI drawing through a pose, here into a
// BufferedImage of the GUI-scaled window size (one image pixel per GUI pixel). Every draw is
// clipped to RenderSystem's scissor. The latest one created is the target BufferUploader draws
// into.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import standin.host.ClassPathResources;

public class GuiGraphics {
    /** What a fresh frame is cleared to: opaque dark grey. */
    public static final int CLEAR_COLOR = 0xFF202020;

    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new ConcurrentHashMap<>();
    private static final java.awt.Font GLYPHS = loadGlyphFont();
    private static final java.awt.Font GLYPHS_ITALIC = GLYPHS.deriveFont(AffineTransform.getShearInstance(-0.2, 0));
    /** Glyph baseline below the line top: capitals fill the 7 pixels above it, as in Minecraft. */
    private static final float BASELINE = 7f;

    private static GuiGraphics current;

    private final Minecraft minecraft;
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();

    /** Host: a frame at the window's GUI-scaled size, cleared to CLEAR_COLOR. */
    public GuiGraphics(Minecraft minecraft) {
        this(minecraft, new BufferedImage(minecraft.getWindow().getGuiScaledWidth(),
                minecraft.getWindow().getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB));
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(CLEAR_COLOR, true));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
    }

    /** Host: draws into the given image, one pixel per GUI pixel; becomes the current target. */
    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        current = this;
    }

    /** The target BufferUploader draws into: the GuiGraphics created last, or null. */
    public static GuiGraphics current() { return current; }

    public BufferedImage getImage() { return image; }

    public PoseStack pose() { return pose; }

    /** Draws happen at once here, so there is nothing to flush. */
    public void flush() {}

    /** A rectangle in the colour (ARGB, alpha-blended); corners in either order. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        if ((color >>> 24) == 0) return;
        Graphics2D g = begin();
        g.setColor(new Color(color, true));
        g.fill(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
        g.dispose();
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawText(text, Style.EMPTY, x, y, color, shadow);
    }

    /** Uses the component's own style (italic, underline) for the whole text. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawText(text.getString(), text.getStyle(), x, y, color, shadow);
    }

    /**
     * Text at the Font advances; returns the x after the text (one more with a shadow). As in
     * Minecraft, a colour whose alpha is below 4 counts as opaque, so 0xRRGGBB draws opaque. The
     * shadow is the colour at a quarter brightness, one pixel right and down.
     */
    private int drawText(String text, Style style, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) {
            int shadowColor = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
            drawGlyphs(text, style, x + 1, y + 1, shadowColor);
        }
        int end = drawGlyphs(text, style, x, y, color);
        return end + (shadow ? 1 : 0);
    }

    private int drawGlyphs(String text, Style style, int x, int y, int color) {
        Graphics2D g = begin();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setFont(style.isItalic() ? GLYPHS_ITALIC : GLYPHS);
        g.setColor(new Color(color, true));
        int cursor = x;
        for (int cp : text.codePoints().toArray()) {
            if (cp != ' ') g.drawString(new String(Character.toChars(cp)), cursor + 0.3f, y + BASELINE);
            cursor += Font.advance(cp);
        }
        if (style.isUnderlined() && cursor > x) {
            g.fill(new Rectangle2D.Float(x, y + 8, cursor - x, 1));
        }
        g.dispose();
        return cursor;
    }

    /**
     * The region (u, v, width, height) of a texture of size textureWidth x textureHeight, drawn at
     * (x, y) at the same size; the PNG is assets/<ns>/<path> on the class path (Minecraft's
     * magenta-and-black missing texture when absent). Faded by the shader colour's alpha.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        BufferedImage tex = texture(texture);
        double sx = (double) tex.getWidth() / textureWidth;
        double sy = (double) tex.getHeight() / textureHeight;
        float alpha = Math.max(0f, Math.min(1f, RenderSystem.getShaderColor()[3]));
        if (alpha <= 0f) return;
        Graphics2D g = begin();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g.drawImage(tex, x, y, x + width, y + height,
                (int) Math.round(u * sx), (int) Math.round(v * sy),
                (int) Math.round((u + width) * sx), (int) Math.round((v + height) * sy), null);
        g.dispose();
    }

    /**
     * Stands in for the item's model: a 16x16 square with a dark border, its colour from the
     * item id's hash, faded by the shader colour's alpha. Nothing for an empty stack.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack == null || stack.isEmpty()) return;
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, RenderSystem.getShaderColor()[3])));
        if (alpha == 0) return;
        float hue = (stack.getItem().toString().hashCode() & 0xFFFF) / 65536f;
        int body = Color.HSBtoRGB(hue, 0.55f, 0.85f) & 0xFFFFFF;
        int border = Color.HSBtoRGB(hue, 0.6f, 0.35f) & 0xFFFFFF;
        fill(x, y, x + 16, y + 16, (alpha << 24) | border);
        fill(x + 1, y + 1, x + 15, y + 15, (alpha << 24) | body);
    }

    /** The stack's count in white with a shadow, at the bottom right, when above 1. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack == null || stack.isEmpty() || stack.getCount() <= 1) return;
        String count = String.valueOf(stack.getCount());
        drawString(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFF, true);
    }

    /**
     * For BufferUploader: quads of coloured vertices (already transformed), each an axis-aligned
     * rectangle with its corner colours interpolated across it, faded by the shader colour and
     * blended when blending is on. Pixels whose centre is inside the rectangle are drawn.
     */
    public void drawColorQuads(MeshData mesh) {
        float[] tint = RenderSystem.getShaderColor();
        boolean blend = RenderSystem.isBlendEnabled();
        Rectangle2D clip = scissorInGui();
        List<MeshData.Vertex> vs = mesh.vertices();
        for (int q = 0; q + 3 < vs.size(); q += 4) {
            List<MeshData.Vertex> quad = vs.subList(q, q + 4);
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (MeshData.Vertex v : quad) {
                minX = Math.min(minX, v.x()); maxX = Math.max(maxX, v.x());
                minY = Math.min(minY, v.y()); maxY = Math.max(maxY, v.y());
            }
            if (maxX <= minX || maxY <= minY) continue;
            // Corner colours: [top-left, top-right, bottom-left, bottom-right].
            int[] corner = new int[4];
            for (MeshData.Vertex v : quad) {
                boolean right = v.x() - minX > maxX - v.x();
                boolean bottom = v.y() - minY > maxY - v.y();
                corner[(bottom ? 2 : 0) + (right ? 1 : 0)] = v.color();
            }
            int x0 = Math.max(0, (int) Math.ceil(minX - 0.5f));
            int x1 = Math.min(image.getWidth(), (int) Math.ceil(maxX - 0.5f));
            int y0 = Math.max(0, (int) Math.ceil(minY - 0.5f));
            int y1 = Math.min(image.getHeight(), (int) Math.ceil(maxY - 0.5f));
            for (int py = y0; py < y1; py++) {
                float ty = (py + 0.5f - minY) / (maxY - minY);
                for (int px = x0; px < x1; px++) {
                    if (clip != null && !clip.contains(px + 0.5, py + 0.5)) continue;
                    float tx = (px + 0.5f - minX) / (maxX - minX);
                    float[] c = new float[4];
                    for (int ch = 0; ch < 4; ch++) {
                        int shift = ch == 0 ? 24 : 24 - 8 * ch;
                        float top = lerp(channel(corner[0], shift), channel(corner[1], shift), tx);
                        float bot = lerp(channel(corner[2], shift), channel(corner[3], shift), tx);
                        c[ch] = lerp(top, bot, ty) * tint[ch == 0 ? 3 : ch - 1];
                    }
                    if (c[0] <= 0f) continue;
                    image.setRGB(px, py, blend ? blend(image.getRGB(px, py), c) : pack(c));
                }
            }
        }
    }

    private static float channel(int argb, int shift) { return ((argb >>> shift) & 0xFF) / 255f; }

    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

    private static int pack(float[] c) {
        return to255(c[0]) << 24 | to255(c[1]) << 16 | to255(c[2]) << 8 | to255(c[3]);
    }

    private static int to255(float f) { return Math.round(Math.max(0f, Math.min(1f, f)) * 255f); }

    /** Source-over of c = {a, r, g, b} onto an ARGB pixel. */
    private static int blend(int dst, float[] c) {
        float sa = Math.min(1f, c[0]);
        float da = ((dst >>> 24) & 0xFF) / 255f;
        float oa = sa + da * (1 - sa);
        float[] out = {oa, 0, 0, 0};
        for (int ch = 1; ch < 4; ch++) {
            float d = channel(dst, 24 - 8 * ch);
            out[ch] = oa == 0 ? 0 : (c[ch] * sa + d * da * (1 - sa)) / oa;
        }
        return pack(out);
    }

    /** A Graphics2D on the image, clipped to the scissor and transformed by the current pose. */
    private Graphics2D begin() {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        Rectangle2D clip = scissorInGui();
        if (clip != null) g.setClip(clip);
        Matrix4f m = pose.last().pose();
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return g;
    }

    /** RenderSystem's scissor box (framebuffer pixels, origin bottom-left) in GUI pixels, or null. */
    public Rectangle2D scissorInGui() {
        java.awt.Rectangle box = RenderSystem.getScissor();
        if (box == null) return null;
        Window window = minecraft.getWindow();
        double scale = window.getGuiScale();
        return new Rectangle2D.Double(box.x / scale, (window.getHeight() - box.y - box.height) / scale,
                box.width / scale, box.height / scale);
    }

    private static BufferedImage texture(ResourceLocation location) {
        return TEXTURES.computeIfAbsent(location, loc -> {
            try (InputStream in = ClassPathResources.open("assets/" + loc.getNamespace() + "/" + loc.getPath())) {
                BufferedImage read = in == null ? null : ImageIO.read(in);
                if (read == null) return missingTexture();
                BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = argb.createGraphics();
                g.drawImage(read, 0, 0, null);
                g.dispose();
                return argb;
            } catch (IOException e) {
                return missingTexture();
            }
        });
    }

    private static BufferedImage missingTexture() {
        BufferedImage missing = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                missing.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return missing;
    }

    private static java.awt.Font loadGlyphFont() {
        // 9.6 pt gives capitals about 7 pixels tall; narrowed so a glyph fits its 6-pixel advance.
        return new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 1)
                .deriveFont(9.6f).deriveFont(AffineTransform.getScaleInstance(0.9, 1.0));
    }
}
