package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.skin.BustManager;
import az.azetiers.tiertagger.skin.HeadManager;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Shared pixel-rendering primitives used by the AzeTiers screens.
 *
 * <p>Everything here is a static helper over {@link class_332} plus plain
 * integers, so screens describe a layout as coordinates and delegate the
 * actual drawing.
 *
 * <p>Conventions:
 * <ul>
 *   <li>All coordinates are integer screen pixels.</li>
 *   <li>Fill primitives operate on half-open rectangles
 *       {@code [x1,x2) x [y1,y2)} like {@link class_332#method_25294}.</li>
 *   <li>Colors are 32-bit ARGB ({@code 0xAARRGGBB}).</li>
 *   <li>Scaled text is drawn through the pose matrix.</li>
 * </ul>
 */
public final class GuiUtil {

    /**
     * Only static helpers live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private GuiUtil() {}

    // ------------------------------------------------------------------
    // Panels
    // ------------------------------------------------------------------

    /** Filled rectangle with its four corner pixels left out. Integer coords, ARGB color. */
    public static void panel(class_332 g, int x, int y, int w, int h, int argb) {
        // The center fill covers full height but leaves out the outer columns, and the side fills
        // leave out the top and bottom rows. Together they leave the four corner pixels unpainted.
        g.method_25294(x + 1, y, x + w - 1, y + h, argb);        // center column
        g.method_25294(x, y + 1, x + 1, y + h - 1, argb);        // left
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, argb); // right
    }

    /** Flat panel with a 1px border taken from {@code border}, fill from {@code fill}. */
    public static void panelBordered(class_332 g, int x, int y, int w, int h, int fill, int border) {
        panel(g, x, y, w, h, fill);
        // The four edges are drawn over the panel's outermost pixels with the same corner gaps, so
        // the border traces the notched outline. A translucent border blends over the fill beneath
        // it.
        g.method_25294(x + 1, y, x + w - 1, y + 1, border);
        g.method_25294(x + 1, y + h - 1, x + w - 1, y + h, border);
        g.method_25294(x, y + 1, x + 1, y + h - 1, border);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, border);
    }

    /** Vertical gradient fill (top color to bottom color). */
    public static void vGradient(class_332 g, int x, int y, int w, int h, int top, int bot) {
        g.method_25296(x, y, x + w, y + h, top, bot);
    }

    // ------------------------------------------------------------------
    // Menu background
    // ------------------------------------------------------------------

    /**
     * AzeTiers menu background: a deep vertical gradient plus a slowly
     * drifting band tinted with the accent color.
     */
    public static void background(class_332 g, int w, int h, int accent, float time) {
        // Deep base gradient
        g.method_25296(0, 0, w, h, 0xF00A0E16, 0xF0060910);

        // Slow horizontal breath band
        int alpha = 0x22000000;
        // The sine is remapped to [0,1], so the band's lower edge sweeps between 0 and h. Example:
        // h=400 and sin=0 give band=200, which shades rows 80..200, fading from the tinted accent
        // to fully transparent at the band edge.
        int band = (int) ((Math.sin(time * 0.5) * 0.5 + 0.5) * h);
        g.method_25296(0, Math.max(0, band - 120), w, band, alpha | (accent & 0xFFFFFF), 0);
    }

    // ------------------------------------------------------------------
    // Text
    // ------------------------------------------------------------------

    public static void text(class_332 g, class_327 tr, class_2561 s, int x, int y, int color) {
        g.method_27535(tr, s, x, y, color);
    }

    public static void text(class_332 g, class_327 tr, String s, int x, int y, int color) {
        g.method_25303(tr, s, x, y, color);
    }

    public static void textNoShadow(class_332 g, class_327 tr, class_2561 s, int x, int y, int color) {
        g.method_51439(tr, s, x, y, color, false);
    }

    public static void center(class_332 g, class_327 tr, class_2561 s, int cx, int y, int color) {
        g.method_27534(tr, s, cx, y, color);
    }

    public static void center(class_332 g, class_327 tr, String s, int cx, int y, int color) {
        g.method_25300(tr, s, cx, y, color);
    }

    /** Right-aligned text: {@code rx} is the right edge of the text. */
    public static void right(class_332 g, class_327 tr, class_2561 s, int rx, int y, int color) {
        // Subtracting the measured width makes the text end at rx. Example: rx=300 with width 42
        // starts the text at 258.
        g.method_27535(tr, s, rx - tr.method_27525(s), y, color);
    }

    public static void right(class_332 g, class_327 tr, String s, int rx, int y, int color) {
        g.method_25303(tr, s, rx - tr.method_1727(s), y, color);
    }

    /** Text drawn scaled by {@code scale} from its top-left corner. */
    public static void scaledText(class_332 g, class_327 tr, class_2561 s, int x, int y, int color, float scale) {
        class_4587 pose = g.method_51448();
        // The matrix state saved here is restored after drawing, so the scale never leaks into
        // later draws.
        pose.method_22903();
        // Translate comes before scale so that (x,y) stays in unscaled pixels and the glyphs grow
        // from that corner. Reversing the order would also scale the position.
        pose.method_46416(x, y, 0);
        pose.method_22905(scale, scale, 1f);
        g.method_27535(tr, s, 0, 0, color);
        pose.method_22909();
    }

    /** Centered variant of scaledText. */
    public static void scaledCenter(class_332 g, class_327 tr, class_2561 s, int cx, int y, int color, float scale) {
        class_4587 pose = g.method_51448();
        pose.method_22903();
        pose.method_46416(cx, y, 0);
        pose.method_22905(scale, scale, 1f);
        // Centering happens around 0 in scaled space, so the text stays centered on cx at any
        // scale. Here y is the top edge.
        g.method_27534(tr, s, 0, 0, color);
        pose.method_22909();
    }

    /** Truncate with an ellipsis so the text fits within {@code maxWidth}. */
    public static String trim(class_327 tr, String s, int maxWidth) {
        if (tr.method_1727(s) <= maxWidth) return s;
        // The cut budget is maxWidth minus the ellipsis width, clamped at 0 so a very narrow
        // maxWidth never goes negative.
        return tr.method_27523(s, Math.max(0, maxWidth - tr.method_1727("…"))) + "…";
    }

    // ------------------------------------------------------------------
    // Icons and avatars
    // ------------------------------------------------------------------

    /** Source size of the bundled GUI icon textures. */
    public static final int ICON_SRC = 64;

    /** Draw a bundled GUI icon at {@code size} px, scaled from its 64px source. */
    public static void icon(class_332 g, class_2960 id, int x, int y, int size) {
        // The whole 64x64 texture is sampled and stretched to the requested size.
        g.method_25293(id, x, y, size, size, 0, 0, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
    }

    /** Draw a bundled GUI icon scaled to {@code w} x {@code h}. */
    public static void iconRect(class_332 g, class_2960 id, int x, int y, int w, int h) {
        g.method_25293(id, x, y, w, h, 0, 0, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
    }

    /** Draw a cached player face at {@code size} px. Returns false (no-op) if unloaded. */
    public static boolean head(class_332 g, HeadManager.Head h, int x, int y, int size) {
        if (h == null) return false;
        // The region and texture size come from the head itself, so faces of any resolution scale
        // to the requested size.
        g.method_25293(h.id(), x, y, size, size, 0, 0, h.width(), h.height(), h.width(), h.height());
        return true;
    }

    /** Draw a bust fit-scaled into {@code boxW} x {@code boxH}, anchored bottom-center. */
    public static boolean bust(class_332 g, BustManager.Bust b, int x, int y, int boxW, int boxH) {
        if (b == null) return false;
        float sx = (float) boxW / b.width();
        float sy = (float) boxH / b.height();
        // The smaller factor keeps the aspect ratio. Example: a 32x64 bust in a 40x40 box gives
        // s=0.625, so it draws at 20x40 with dx=x+10 and dy=y.
        float s = Math.min(sx, sy);
        int dw = Math.max(1, Math.round(b.width() * s));
        int dh = Math.max(1, Math.round(b.height() * s));
        int dx = x + (boxW - dw) / 2;
        // All leftover vertical space goes above the bust, which anchors it to the box bottom.
        int dy = y + (boxH - dh);
        g.method_25293(b.id(), dx, dy, dw, dh, 0, 0, b.width(), b.height(), b.width(), b.height());
        return true;
    }

    // ------------------------------------------------------------------
    // Scrollbar
    // ------------------------------------------------------------------

    /** Scrollbar indicator over a viewport; draws nothing when content fits. */
    public static void scrollbar(class_332 g, int x, int y, int trackH, int contentH, int viewH, int scroll, int accent) {
        if (contentH <= viewH) return;
        // The thumb height is the visible fraction of the track, never below 20px. Example: view
        // 200, content 800, track 200 gives a 50px thumb.
        int barH = Math.max(20, (int) ((float) viewH / contentH * trackH));
        int maxScroll = contentH - viewH;
        // The thumb travels over trackH - barH in proportion to scroll/maxScroll. The scroll value
        // is expected to be clamped already.
        int barY = y + (maxScroll <= 0 ? 0 : (int) ((float) scroll / maxScroll * (trackH - barH)));
        g.method_25294(x, y, x + 3, y + trackH, 0x33FFFFFF);
        g.method_25294(x, barY, x + 3, barY + barH, 0xCC000000 | (accent & 0xFFFFFF));
    }

    /** Clamp a scroll offset to the valid range for a content/viewport pair. */
    public static int clampScroll(int scroll, int contentH, int viewH) {
        // When the content fits, the maximum is 0, so every scroll value clamps to 0.
        int max = Math.max(0, contentH - viewH);
        return Math.max(0, Math.min(scroll, max));
    }

    // ------------------------------------------------------------------
    // Hit testing and colors
    // ------------------------------------------------------------------

    /** Hit test: is {@code (mx,my)} inside {@code [x,x+w) x [y,y+h)}? */
    public static boolean hovered(int mx, int my, int x, int y, int w, int h) {
        // This test is half-open like the fills, so adjacent rows never both report a hit on their
        // shared edge.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Replace an ARGB color's alpha (0-255) while keeping its RGB. */
    public static int withAlpha(int rgb, int alpha) {
        // Only the low 8 bits of alpha survive the shift into the top byte.
        return (alpha << 24) | (rgb & 0xFFFFFF);
    }

    /** Linear ARGB interpolation between two colors; t in [0,1]. */
    public static int lerpColor(int a, int b, float t) {
        // ARGB values with alpha of 0x80 or more are negative ints. The unsigned shift plus mask
        // still yields 0-255.
        int a1 = (a >>> 24) & 0xFF, r1 = (a >> 16) & 0xFF, g1 = (a >> 8) & 0xFF, b1 = a & 0xFF;
        int a2 = (b >>> 24) & 0xFF, r2 = (b >> 16) & 0xFF, g2 = (b >> 8) & 0xFF, b2 = b & 0xFF;
        // Each channel is truncated toward zero. Example: blending 0x00 and 0xFF at t=0.5 gives
        // 0x7F.
        int ra = (int) (a1 + (a2 - a1) * t);
        int rr = (int) (r1 + (r2 - r1) * t);
        int rg = (int) (g1 + (g2 - g1) * t);
        int rb = (int) (b1 + (b2 - b1) * t);
        return (ra << 24) | (rr << 16) | (rg << 8) | rb;
    }
}
