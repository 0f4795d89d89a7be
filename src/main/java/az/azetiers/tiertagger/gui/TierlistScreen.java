/*
 * Shows the players of one kit as a list grouped by tier, under a strip of tab buttons that switch
 * between kits. The constructor resolves the kit name. initContent lays out the tabs, wrapping
 * them onto new rows, and places the list below the last row of tabs. buildRows sorts the kit's
 * entries and puts a header row before each new tier. The render and click handlers walk the same
 * mixed list of 16 pixel headers and 20 pixel player rows, so both must use the same heights to
 * stay in step.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.KitEntry;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.render.TierText;
import az.azetiers.tiertagger.skin.HeadManager;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/** Kit tabs + scrollable, rank- and tier-grouped list of players for one kit. */
public class TierlistScreen extends AzeScreen {

    private String kit;
    private int scroll;
    private final List<Row> rows = new ArrayList<>();
    private int listTop, listBottom;

    /**
     * A header row uses only tier. A player row carries name, its tier as tierValue, and an
     * overall rank.
     */
    private record Row(boolean header, String tier, String name, String tierValue, int rank) {}

    public TierlistScreen(String kit, class_437 parent) {
        super(class_2561.method_43470("Tierlist — " + Kits.label(kit)), parent);
        // An unknown kit falls back to the first main kit, so kit is never left unresolved.
        this.kit = Kits.canon(kit) == null ? Kits.MAIN.get(0) : Kits.canon(kit);
    }

    @Override
    protected void initContent() {
        // tab strip, wrapping to new rows: Overall + main + sub kits
        List<String> tabs = new ArrayList<>();
        tabs.add("Overall");
        tabs.addAll(Kits.MAIN);
        tabs.addAll(Kits.SUB);
        int x = contentLeft, y = contentTop, gap = 4, bh = 18;
        for (String k : tabs) {
            String label = k.equals("Overall") ? "Ümumi" : Kits.label(k);
            class_5250 glyph = TierText.kitGlyph(k, cfg);
            class_5250 btnLabel = class_2561.method_43473();
            // The tab for the kit being shown gets an arrow prefix. The Overall tab never matches,
            // because kit is always a resolved kit name.
            if (active(k)) btnLabel.method_10852(class_2561.method_43470("▸ "));
            // A kit glyph is added only when TierText returns a non-empty one, followed by a space
            // before the label.
            if (!glyph.getString().isEmpty()) btnLabel.method_10852(glyph).method_10852(class_2561.method_43470(" "));
            btnLabel.method_10852(class_2561.method_43470(label));
            // Button width is the label width plus 14, held between 72 and 110. A 40 pixel label
            // gives 72, and a 120 pixel label gives 110.
            int bw = Math.min(110, Math.max(72, field_22793.method_27525(btnLabel) + 14));
            // A button that would go past contentRight starts a new row, 22 pixels (bh + gap)
            // lower.
            if (x + bw > contentRight) { x = contentLeft; y += bh + gap; }
            method_37063(class_4185.method_46430(btnLabel, b -> {
                // The new screen gets this screen's parent rather than this screen, so moving
                // between tabs does not stack screens, and going back returns to where the
                // tierlist was opened from.
                if (k.equals("Overall")) open(new LeaderboardScreen(false, parent));
                else open(new TierlistScreen(k, parent));
            }).method_46434(x, y, bw, bh).method_46431());
            x += bw + gap;
        }
        // The list begins 8 pixels under the lowest row of tabs, so extra tab rows push it down.
        listTop = y + bh + 8;
        listBottom = field_22790 - FOOTER_H - 6;
        buildRows();
    }

    private boolean active(String k) { return k.equals(kit); }

    private void buildRows() {
        rows.clear();
        // The kit's entries are copied before sorting.
        List<KitEntry> entries = new ArrayList<>(TierService.get().data().kit(kit));
        // Entries are sorted by tier order, then by lowercased name, so equal tiers sit next to
        // each other and the header check below sees each tier as one run.
        entries.sort(Comparator.<KitEntry>comparingInt(e -> Tiers.orderIndex(e.tier()))
                .thenComparing(e -> e.name().toLowerCase()));
        String lastTier = null;
        int rank = 0;
        for (KitEntry e : entries) {
            // A header is added whenever the tier string differs from the previous entry's tier,
            // including before the first entry.
            if (!e.tier().equals(lastTier)) {
                rows.add(new Row(true, e.tier(), null, null, 0));
                lastTier = e.tier();
            }
            // Ranks count only player rows and run on across tiers. With two players in the first
            // tier, the first player of the next tier is #3.
            rows.add(new Row(false, e.tier(), e.name(), e.tier(), ++rank));
        }
        // An empty kit gets a single dash header, which renderContent draws as the empty-list
        // message.
        if (rows.isEmpty()) rows.add(new Row(true, "—", null, null, 0));
    }

    @Override
    protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {
        int viewH = listBottom - listTop;
        int rowH = 20, headerH = 16;
        int contentH = 0;
        // The total height mixes both row kinds. One header and three players give 16 + 3 × 20 =
        // 76.
        for (Row r : rows) contentH += r.header() ? headerH : rowH;
        scroll = GuiUtil.clampScroll(scroll, contentH, viewH);
        GuiUtil.panelBordered(ctx, contentLeft, listTop, contentWidth, viewH, 0xC00A0E16, 0x22FFFFFF);

        ctx.method_44379(contentLeft, listTop, contentRight, listBottom);
        int y = listTop - scroll;
        for (Row r : rows) {
            int h = r.header() ? headerH : rowH;
            if (y + h >= listTop && y <= listBottom) {
                if (r.header()) {
                    // A header takes its tier's configured color. The dash placeholder uses a
                    // fixed color instead.
                    int col = r.tier().equals("—") ? 0xFF8AA0B8 : cfg.tierColor(r.tier());
                    GuiUtil.panel(ctx, contentLeft + 2, y + 2, contentWidth - 4, headerH - 2,
                            GuiUtil.withAlpha(col & 0xFFFFFF, 34));
                    String title = r.tier().equals("—") ? "Bu kitdə oyunçu yoxdur" : r.tier() + "  (" + Tiers.points(r.tier()) + " xal)";
                    GuiUtil.text(ctx, field_22793, class_2561.method_43470(title).method_27692(class_124.field_1067),
                            contentLeft + 8, y + 5, col);
                } else {
                    boolean hov = GuiUtil.hovered(mouseX, mouseY, contentLeft, y, contentWidth, rowH)
                            && mouseY >= listTop && mouseY < listBottom;
                    if (hov) GuiUtil.panel(ctx, contentLeft + 2, y, contentWidth - 4, rowH, 0x22FFFFFF);
                    // rank medal
                    if (r.rank() <= 3) GuiUtil.icon(ctx, Kits.medalTexture(r.rank()), contentLeft + 6, y + 3, 13);
                    else GuiUtil.text(ctx, field_22793, "#" + r.rank(), contentLeft + 8, y + 6, 0xFF66788A);
                    // avatar
                    HeadManager.Head head = HeadManager.get().texture(r.name());
                    // If no head texture is available yet, a dark square is drawn in its place so
                    // the name column stays in line.
                    if (head != null) GuiUtil.head(ctx, head, contentLeft + 28, y + 3, 14);
                    else GuiUtil.panel(ctx, contentLeft + 28, y + 3, 14, 14, 0x33000000);
                    GuiUtil.text(ctx, field_22793, r.name(), contentLeft + 47, y + 6, hov ? 0xFFFFFFFF : 0xFFDDE6F0);
                    // The head is requested after the lookup above, so a head that is not ready is
                    // shown as the placeholder for this frame. The request repeats on every frame
                    // the row is visible.
                    HeadManager.get().request(r.name());
                    GuiUtil.right(ctx, field_22793, TierText.guiBadge(r.tierValue(), cfg),
                            contentRight - 12, y + 6, cfg.tierColor(r.tierValue()));
                }
            }
            y += h;
        }
        ctx.method_44380();
        GuiUtil.scrollbar(ctx, contentRight - 4, listTop, viewH, contentH, viewH, scroll, cfg.accentColor);
    }

    @Override public boolean method_25401(double mx, double my, double ha, double va) {
        // This uses the same 24 pixel wheel step as the other list screens, and clamping waits for
        // the next render.
        if (my >= listTop && my <= listBottom) { scroll -= (int) (va * 24); return true; }
        return super.method_25401(mx, my, ha, va);
    }

    @Override public boolean method_25402(double mx, double my, int button) {
        if (button == 0 && my >= listTop && my <= listBottom) {
            int rowH = 20, headerH = 16;
            int y = listTop - scroll;
            // Rows are hit-tested by walking them with the same heights and start offset used in
            // renderContent. Header rows are passed over, and only a player row under the pointer
            // opens a profile.
            for (Row r : rows) {
                int h = r.header() ? headerH : rowH;
                if (!r.header() && my >= y && my < y + h && mx >= contentLeft && mx <= contentRight) {
                    open(new ProfileScreen(r.name(), this));
                    return true;
                }
                y += h;
            }
        }
        return super.method_25402(mx, my, button);
    }
}
