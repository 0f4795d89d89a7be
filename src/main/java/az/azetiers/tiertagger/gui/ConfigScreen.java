/*
 * Builds a scrollable settings list for the shared cfg object, with a live preview card above it
 * that draws a sample player's tier tag using the current settings. initContent sets the list
 * bounds, creates the preview profile and rebuilds the rows. Each Row pairs a label with a value
 * supplier, read again on every frame, and a click action that changes cfg. renderContent sums the
 * row heights to clamp the scroll and draws only the visible rows inside a clip region. The click
 * handler walks the rows with the same heights to find the one under the mouse, runs its action
 * and saves; closing the screen saves again.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;
import az.azetiers.tiertagger.render.TierText;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;

// ============================================================================
//  AYARLAR
// ============================================================================
public class ConfigScreen extends AzeScreen {
    /**
     * scroll is a pixel offset into the list. listTop and listBottom are set in initContent and
     * used both for drawing and for the input hit tests.
     */
    private int scroll, listTop, listBottom;

    /**
     * Rows are kept in display order; the click handler depends on this order and on the same row
     * heights that renderContent uses.
     */
    private final List<Row> rows = new ArrayList<>();

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("AzeTiers Ayarları"), parent);
    }

    /* ---------- AYAR SATIRI MODELİ ---------- */

    private interface ClickAction { void click(int button, boolean shift); }

    /**
     * Section rows only carry a label. They are drawn as 18 px headers and are never clickable.
     * tierSwatch rows draw a colour swatch, badge and hex code for their tier instead of the plain
     * label.
     */
    private static final class Row {
        final String label;
        final Supplier<class_2561> value;
        final ClickAction action;
        final boolean section;
        final boolean tierSwatch;
        final String tier;
        /**
         * The header form leaves value and action null and sets section to true.
         */
        Row(String label) { this(label, null, null, true, false, null); }
        Row(String label, Supplier<class_2561> value, ClickAction action) {
            this(label, value, action, false, false, null);
        }
        Row(String label, Supplier<class_2561> value, ClickAction action,
            boolean section, boolean tierSwatch, String tier) {
            this.label=label; this.value=value; this.action=action; this.section=section;
            this.tierSwatch=tierSwatch; this.tier=tier;
        }
    }

    /* ---------- HAZIRLIK ---------- */

    private static final int[] ACCENTS = {
            0xFF4FC3F7, 0xFFFF4081, 0xFFFFD700, 0xFF69F0AE, 0xFFB388FF, 0xFFFF8A65
    };
    /**
     * Clicks move through this order. "Sayt" matches no case in applyTheme, so it falls to the
     * default branch and restores each tier's default colour.
     */
    private static final String[] THEMES = {"Sayt", "Neon", "Pastel", "Mono"};

    @Override
    protected void initContent() {
        // The list starts 6 px below the preview card and stops 6 px above the footer.
        listTop = contentTop + PREVIEW_H + 6;
        listBottom = field_22790 - FOOTER_H - 6;
        // The preview profile and the rows are rebuilt on every init; buildRows clears the list
        // first, so a repeated init does not duplicate rows.
        preview = buildPreviewProfile();
        buildRows();
    }

    /**
     * A fixed sample with four kit tiers and a score. TierText.compactTag reads it together with
     * cfg on each frame, so the card follows changes to tag style, colours and primary kit.
     */
    private static PlayerProfile buildPreviewProfile() {
        PlayerProfile p = new PlayerProfile("AzeOyunçu");
        p.tiers.put("Sword", "HT1");
        p.tiers.put("Crystal", "HT3");
        p.tiers.put("Axe", "LT2");
        p.tiers.put("SMP", "LT4");
        p.overallScore = 92;
        return p;
    }

    /* ============================================================
     * CANLI ÖNİZLEME KARTI
     * ============================================================ */

    private static final int PREVIEW_H = 26;
    private PlayerProfile preview;

    private void renderPreview(class_332 ctx) {
        GuiUtil.panelBordered(ctx, contentLeft, contentTop, contentWidth, PREVIEW_H,
                0xC00A0E16, GuiUtil.withAlpha(cfg.accentColor & 0xFFFFFF, 0x66));
        GuiUtil.text(ctx, field_22793, class_2561.method_43470("Önizləmə").method_27692(class_124.field_1067),
                contentLeft + 8, contentTop + 9, 0xFF8AA0B8);
        // The name starts 12 px after the measured width of the bold label, and the tag starts 8
        // px after the measured name. compactTag may return null, in which case only the name is
        // drawn.
        int nx = contentLeft + 8 + field_22793.method_1727("Önizləmə") + 12;
        GuiUtil.text(ctx, field_22793, "AzeOyunçu", nx, contentTop + 9, 0xFFFFFFFF);
        nx += field_22793.method_1727("AzeOyunçu") + 8;
        class_5250 tag = TierText.compactTag(preview, cfg);
        if (tag != null) GuiUtil.text(ctx, field_22793, tag, nx, contentTop + 9, 0xFFFFFFFF);
    }

    /* ============================================================
     * SATIRLARIN KURULMASI
     * ============================================================ */

    private void buildRows() {
        // Clearing first keeps a second init from appending a second copy of every row.
        rows.clear();
        rows.add(new Row("Ümumi"));
        toggle("Mod aktiv", () -> cfg.enabled, v -> cfg.enabled = v);

        rows.add(new Row("Oyun daxili göstərmə"));
        toggle("Baş üstündə tier", () -> cfg.showAboveHead, v -> cfg.showAboveHead = v);
        toggle("Öz tier-in (F5 / 3-cü şəxs)", () -> cfg.showOwnTagThirdPerson, v -> cfg.showOwnTagThirdPerson = v);
        toggle("Tab siyahısında", () -> cfg.showInTab, v -> cfg.showInTab = v);
        toggle("Chat-də", () -> cfg.showInChat, v -> cfg.showInChat = v);
        toggle("Kit ikonu göstər", () -> cfg.showKitIcon, v -> cfg.showKitIcon = v);
        toggle("İkon fontu istifadə et", () -> cfg.useIconFont, v -> cfg.useIconFont = v);
        toggle("Nişanları göstər", () -> cfg.showBadges, v -> cfg.showBadges = v);
        toggle("Retired kitləri boz rəngdə göstər", () -> cfg.dimRetiredKits, v -> cfg.dimRetiredKits = v);
        toggle("Hilə Siyahısını [HİLƏ] ilə işarələ", () -> cfg.showCheaterTag, v -> cfg.showCheaterTag = v);
        toggle("Hilə Siyahısından biri qoşulanda xəbərdarliq", () -> cfg.cheaterJoinAlerts, v -> cfg.cheaterJoinAlerts = v);

        rows.add(new Row("Tier etiketi"));
        cycle("Etiket stili", () -> cfg.tagStyle, () -> {
            int i = indexOf(AzeTiersConfig.TAG_STYLES, cfg.tagStyle);
            // indexOf falls back to 0, so an unknown style moves to the second entry.
            cfg.tagStyle = AzeTiersConfig.TAG_STYLES[(i + 1) % AzeTiersConfig.TAG_STYLES.length];
        });
        // The value shown comes from primaryLabel and the click runs cyclePrimary, which wraps
        // back to "Overall".
        cycle("Əsas kateqoriya", () -> primaryLabel(), this::cyclePrimary);
        toggle("Kitləri növbələ (Overall)", () -> cfg.cycleKits, v -> cfg.cycleKits = v);
        // A left click adds 1 and a right click subtracts 1, clamped to 1–15; at 15 a left click
        // leaves it at 15.
        slider("Növbələmə aralığı (san)", () -> String.valueOf(cfg.tagCycleSeconds),
                d -> cfg.tagCycleSeconds = (int) clamp(cfg.tagCycleSeconds + d, 1, 15));

        rows.add(new Row("Görünüş"));
        toggle("Animasiyalı fon", () -> cfg.animatedBackground, v -> cfg.animatedBackground = v);
        toggle("Səslər", () -> cfg.playSounds, v -> cfg.playSounds = v);
        toggle("Rank dəyişmə göstəricisi", () -> cfg.showRankDeltas, v -> cfg.showRankDeltas = v);

        rows.add(new Row("Vurğu rəngi",
                () -> class_2561.method_43470("■ seç")
                        .method_10862(class_2583.field_24360.method_36139(cfg.accentColor & 0xFFFFFF)),
                (btn, sh) -> {
                    int i = indexOfColor(ACCENTS, cfg.accentColor);
                    // Adding length − 1 modulo length steps backwards on a right click: from index
                    // 0 that is (0 + 5) % 6 = 5, the last accent. A colour not in ACCENTS counts
                    // as index 0, so it moves to index 1 or 5.
                    cfg.accentColor = ACCENTS[(i + (btn == 1 ? ACCENTS.length - 1 : 1)) % ACCENTS.length];
                }));

        rows.add(new Row("Tier rəngləri"));
        rows.add(new Row("Rəng teması", () -> class_2561.method_43470("dəyiş"),
                (btn, sh) -> cycleTheme()));
        // One swatch row per tier in Tiers.ORDER; each lambda captures its own tier string t.
        for (String t : Tiers.ORDER)
            rows.add(new Row(t, () -> class_2561.method_43470("+ parlaqlıq / \u2212 / shift=sıfırla"),
                    (btn, sh) -> editTier(t, btn, sh), false, true, t));

        rows.add(new Row("Data / şəbəkə"));
        slider("Yenilənmə (saniyə)", () -> String.valueOf(cfg.refreshSeconds),
                d -> cfg.refreshSeconds = (int) clamp(cfg.refreshSeconds + d * 30, 30, 900));
        toggle("Canlı yeniləmələr (SSE)", () -> cfg.liveUpdates, v -> cfg.liveUpdates = v);
    }

    /**
     * Any button or shift state flips the value. The supplier shows a green "Açıq" or a red
     * "Bağlı".
     */
    private void toggle(String label, Supplier<Boolean> get, Consumer<Boolean> set) {
        rows.add(new Row(label,
                () -> get.get() ? class_2561.method_43470("Açıq").method_27692(class_124.field_1060)
                        : class_2561.method_43470("Bağlı").method_27692(class_124.field_1061),
                (btn, sh) -> set.accept(!get.get())));
    }

    /**
     * The click action ignores the button and shift, so every click moves forward.
     */
    private void cycle(String label, Supplier<String> get, Runnable next) {
        rows.add(new Row(label, () -> class_2561.method_43470(get.get()).method_27692(class_124.field_1075),
                (btn, sh) -> next.run()));
    }

    /**
     * Button 1 (right) maps to −1 and every other button to +1; the step consumer applies its own
     * scale and clamp.
     */
    private void slider(String label, Supplier<String> get, Consumer<Integer> step) {
        rows.add(new Row(label, () -> class_2561.method_43470("◄ " + get.get() + " ►").method_27692(class_124.field_1054),
                (btn, sh) -> step.accept(btn == 1 ? -1 : 1)));
    }

    private String primaryLabel() {
        // "Overall" gets a fixed descriptive label; every other kit goes through Kits.label.
        return cfg.primaryKit.equals("Overall") ? "Ümumi (ən yüksək)" : Kits.label(cfg.primaryKit);
    }

    /**
     * The options are rebuilt on each click as "Overall", then Kits.MAIN, then Kits.SUB. An
     * unknown current value gives indexOf −1, so ((−1 + 1) + size) % size = 0 selects "Overall".
     * The last option also wraps to 0.
     */
    private void cyclePrimary() {
        List<String> opts = new ArrayList<>();
        opts.add("Overall");
        opts.addAll(Kits.MAIN);
        opts.addAll(Kits.SUB);
        int i = opts.indexOf(cfg.primaryKit);
        cfg.primaryKit = opts.get(((i + 1) + opts.size()) % opts.size());
    }

    /**
     * The index belongs to this screen instance, starts at 0 and is not read from cfg. The first
     * click after opening therefore always applies "Neon", whatever the current colours are.
     */
    private int themeIndex = 0;
    private void cycleTheme() {
        themeIndex = (themeIndex + 1) % THEMES.length;
        applyTheme(THEMES[themeIndex]);
    }

    /**
     * Overwrites the colour of every tier in Tiers.ORDER and forces alpha to 0xFF, because the
     * helpers return bare RGB.
     */
    private void applyTheme(String theme) {
        for (String t : Tiers.ORDER) {
            int base = Tiers.defaultColor(t);
            int col;
            switch (theme) {
                case "Neon":   col = neon(t); break;
                case "Pastel": col = pastel(base); break;
                case "Mono":   col = mono(t); break;
                default:       col = base; break;
            }
            cfg.tierColors.put(t, 0xFF000000 | col);
        }
    }

    private void editTier(String tier, int button, boolean shift) {
        // Shift resets the tier to its default. Otherwise the current RGB is scaled by 0.85 on a
        // right click or by 1.15 for any other button. A tier missing from the map starts from its
        // default. Example: 0x808080 × 1.15 → 147 per channel = 0x939393; × 0.85 → 108 = 0x6C6C6C.
        if (shift) { cfg.tierColors.put(tier, 0xFF000000 | Tiers.defaultColor(tier)); return; }
        int c = cfg.tierColors.getOrDefault(tier, 0xFF000000 | Tiers.defaultColor(tier)) & 0xFFFFFF;
        float f = button == 1 ? 0.85f : 1.15f;
        cfg.tierColors.put(tier, 0xFF000000 | scaleRgb(c, f));
    }

    /* ============================================================
     * ÇİZİM
     * ============================================================ */

    @Override
    protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {
        renderPreview(ctx);

        // These heights (20 for normal rows, 18 for sections) must match the ones in method_25402,
        // or clicks would land on the wrong row.
        int viewH = listBottom - listTop, rowH = 20, secH = 18;
        int contentH = 0;
        for (Row r : rows) contentH += r.section ? secH : rowH;
        // The wheel handler changes scroll without limits; it is clamped here against the total
        // height on the next frame.
        scroll = GuiUtil.clampScroll(scroll, contentH, viewH);

        GuiUtil.panelBordered(ctx, contentLeft, listTop, contentWidth, viewH, 0xC00A0E16, 0x22FFFFFF);
        ctx.method_44379(contentLeft, listTop, contentRight, listBottom);

        int y = listTop - scroll;
        for (Row r : rows) {
            int h = r.section ? secH : rowH;
            // Rows entirely outside the view are skipped but still advance y, so the rows after
            // them keep their positions.
            if (y + h < listTop || y > listBottom) { y += h; continue; }
            if (r.section) {
                GuiUtil.panel(ctx, contentLeft + 2, y + 3, contentWidth - 4, secH - 4,
                        GuiUtil.withAlpha(cfg.accentColor & 0xFFFFFF, 0x22));
                GuiUtil.text(ctx, field_22793, class_2561.method_43470(r.label).method_27692(class_124.field_1067),
                        contentLeft + 8, y + 5, 0xFFFFFFFF);
            } else {
                // The hover test also requires the mouse to be inside the list bounds, so a row
                // clipped under the preview or footer does not highlight.
                boolean hov = GuiUtil.hovered(mouseX, mouseY, contentLeft, y, contentWidth, rowH)
                        && mouseY >= listTop && mouseY < listBottom;
                if (hov) GuiUtil.panel(ctx, contentLeft + 2, y, contentWidth - 4, rowH, 0x18FFFFFF);

                if (r.tierSwatch) {
                    int col = cfg.tierColor(r.tier);
                    GuiUtil.panelBordered(ctx, contentLeft + 8, y + 4, 26, 12, col, 0x55FFFFFF);
                    GuiUtil.text(ctx, field_22793, TierText.guiBadge(r.tier, cfg), contentLeft + 40, y + 6, col);
                    // Shows the colour as six hex digits with the alpha byte masked off.
                    GuiUtil.text(ctx, field_22793, String.format("#%06X", col & 0xFFFFFF),
                            contentLeft + 70, y + 6, 0xFF8AA0B8);
                } else {
                    GuiUtil.text(ctx, field_22793, r.label, contentLeft + 10, y + 6, 0xFFDDE6F0);
                }
                if (r.value != null)
                    GuiUtil.right(ctx, field_22793, r.value.get(), contentRight - 12, y + 6, 0xFFFFFFFF);
            }
            y += h;
        }

        // Clipping ends before the scrollbar is drawn.
        ctx.method_44380();
        GuiUtil.scrollbar(ctx, contentRight - 4, listTop, viewH, contentH, viewH, scroll, cfg.accentColor);
    }

    /* ============================================================
     * GİRDİ
     * ============================================================ */

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double amount) {
        if (mouseY >= listTop && mouseY <= listBottom) {
            // Each wheel unit scrolls 22 px. A positive amount lowers scroll, which moves the view
            // up the list.
            scroll -= (int) (amount * 22); return true;
        }
        return super.method_25401(mouseX, mouseY, horizontal, amount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left and right buttons inside the list height are handled. Rows above the view
        // still add their height, mirroring renderContent. Section rows and rows without an action
        // are passed over.
        if ((button == 0 || button == 1) && mouseY >= listTop && mouseY <= listBottom) {
            int rowH = 20, secH = 18, y = listTop - scroll;
            boolean shift = method_25442();
            for (Row r : rows) {
                int hh = r.section ? secH : rowH;
                if (!r.section && r.action != null
                        && mouseY >= y && mouseY < y + hh
                        && mouseX >= contentLeft && mouseX <= contentRight) {
                    r.action.click(button, shift);
                    playClick();
                    // Saving after every change means nothing is lost if the game exits without
                    // closing the screen.
                    ConfigManager.save();
                    return true;
                }
                y += hh;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Saves again on close before handing control back to the parent screen logic.
        ConfigManager.save();
        super.method_25419();
    }

    /* ============================================================
     * YARDIMÇILAR
     * ============================================================ */

    private static int scaleRgb(int rgb, float f) {
        // Each channel is scaled and clamped to 0–255, and the alpha byte is dropped; callers OR
        // 0xFF000000 back in.
        int r = clampByte((int) (((rgb >> 16) & 0xFF) * f));
        int g = clampByte((int) (((rgb >> 8) & 0xFF) * f));
        int b = clampByte((int) ((rgb & 0xFF) * f));
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Averages each channel with 255, mixing the colour halfway to white: 0x00 becomes 0x7F, and
     * 0xFF stays 0xFF.
     */
    private static int pastel(int rgb) {
        int r = (((rgb >> 16) & 0xFF) + 255) / 2;
        int g = (((rgb >> 8) & 0xFF) + 255) / 2;
        int b = ((rgb & 0xFF) + 255) / 2;
        return (r << 16) | (g << 8) | b;
    }

    private static int mono(String tier) {
        // The grey darkens by 20 per step of the tier's order index and bottoms out at 55. Index 0
        // gives 255 (white) and index 3 gives 195.
        int idx = Tiers.orderIndex(tier);
        int v = 255 - Math.min(200, idx * 20);
        return (v << 16) | (v << 8) | v;
    }

    private static int neon(String tier) {
        // The first character chooses the table: 'H' uses the high list and anything else the low
        // list. Tiers not listed get the blue default of their table.
        return switch (tier.charAt(0) == 'H' ? "H" : "L") {
            case "H" -> switch (tier) {
                case "HT1" -> 0xFF1744;
                case "HT2" -> 0xD500F9;
                case "HT3" -> 0xFFEA00;
                case "HT4" -> 0x00E676;
                default -> 0x00B0FF;
            };
            default -> switch (tier) {
                case "LT1" -> 0xF50057;
                case "LT2" -> 0xAA00FF;
                case "LT3" -> 0xFFC400;
                case "LT4" -> 0x00C853;
                default -> 0x2979FF;
            };
        };
    }

    private static int clampByte(int v) { return Math.max(0, Math.min(255, v)); }
    /**
     * Used by the sliders; the double result is cast back to int by the caller.
     */
    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }
    private static int indexOf(String[] arr, String v) { for (int i = 0; i < arr.length; i++) if (arr[i].equals(v)) return i; return 0; }
    /**
     * Compares full ARGB values, so a colour whose alpha differs from the table entries counts as
     * not found and is treated as index 0.
     */
    private static int indexOfColor(int[] arr, int v) { for (int i = 0; i < arr.length; i++) if (arr[i] == v) return i; return 0; }
}
