/*
 * Shows the current season's standings, ranked over either the main or the sub kits, in a
 * scrollable list. buildRows reads the current season, sums each player's tier points over every
 * kit in the chosen group, and sorts the totals into rows. The toggle button flips subMode and
 * calls buildRows again. renderContent draws a banner and then the rows. The wheel handler and the
 * click handler both use the same scroll offset and the fixed 22 pixel row height, so a click maps
 * straight back to a row index.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.Dataset;
import az.azetiers.tiertagger.api.KitEntry;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Season info and standings, ranked over either the main or the sub kits. */
public class SeasonScreen extends AzeScreen {

    /**
     * scroll is the list's pixel offset; only renderContent clamps it, so the wheel handler may
     * push it out of range until the next frame.
     */
    private int scroll, listTop, listBottom;
    private final List<Entry> rows = new ArrayList<>();
    private boolean subMode = false;

    public SeasonScreen(class_437 parent) { super(class_2561.method_43470("Sezon"), parent); }

    @Override
    protected void initContent() {
        // The label names the mode the button switches to; a press rebuilds the rows and the label.
        method_37063(class_4185.method_46430(class_2561.method_43470(subMode ? "Əsas" : "Sub"), b -> {
            // Rows are rebuilt before the label is reset, so the player count in the banner
            // changes with the mode on the next frame.
            subMode = !subMode; buildRows();
            b.method_25355(class_2561.method_43470(subMode ? "Əsas" : "Sub"));
        }).method_46434(contentRight - 100, 7, 92, 20).method_46431());
        // The list starts 42 pixels below the content top, leaving room for the 36 pixel banner.
        listTop = contentTop + 42;
        // The list stops 6 pixels above the footer.
        listBottom = field_22790 - FOOTER_H - 6;
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        Dataset d = TierService.get().data();
        // Kits in the group that have no entries this season count as an empty list and add
        // nothing.
        Map<String, List<KitEntry>> season = d.currentSeason();
        // A LinkedHashMap keeps first-seen order, but the sort below sets the final order.
        Map<String, Integer> scores = new LinkedHashMap<>();
        List<String> kitList = subMode ? Kits.SUB : Kits.MAIN;
        for (String kit : kitList)
            for (KitEntry e : season.getOrDefault(kit, List.of()))
                scores.merge(e.name(), Tiers.points(e.tier()), Integer::sum);
        // Rows go from highest score to lowest, and equal scores are ordered by name, so ties
        // always come out in the same order.
        scores.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()
                        .thenComparing(Map.Entry.comparingByKey()))
                .forEach(en -> rows.add(new Entry(en.getKey(), en.getValue())));
    }

    @Override
    protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {
        Dataset d = TierService.get().data();
        // season banner
        GuiUtil.panelBordered(ctx, contentLeft, contentTop, contentWidth, 36, 0x2233C0FF, 0x5533C0FF);
        GuiUtil.icon(ctx, Kits.trophyTexture(), contentLeft + 8, contentTop + 8, 20);
        // A null or empty season key is shown as a dash.
        String key = d.seasonKey == null || d.seasonKey.isEmpty() ? "—" : d.seasonKey;
        GuiUtil.text(ctx, field_22793, class_2561.method_43470("Sezon " + key).method_27692(class_124.field_1067),
                contentLeft + 36, contentTop + 6, 0xFF4FC3F7);
        GuiUtil.text(ctx, field_22793,
                class_2561.method_43470((subMode ? "Sub" : "Əsas") + " sıralama · " + rows.size() + " oyunçu"),
                contentLeft + 36, contentTop + 20, 0xFFB0BEC5);
        String daysLeft = d.seasonDaysLeft + " gün qalıb";
        GuiUtil.right(ctx, field_22793, class_2561.method_43470(daysLeft).method_27692(class_124.field_1067),
                contentRight - 12, contentTop + 13, d.seasonDaysLeft <= 3 ? 0xFFFF8A80 : 0xFF69F0AE);

        int viewH = listBottom - listTop;
        int rowH = 22;
        // contentH is at least one row high, so an empty list still gets a valid range for scroll
        // clamping and the scrollbar.
        int contentH = Math.max(rowH, rows.size() * rowH);
        scroll = GuiUtil.clampScroll(scroll, contentH, viewH);
        GuiUtil.panelBordered(ctx, contentLeft, listTop, contentWidth, viewH, 0xC00A0E16, 0x22FFFFFF);

        // Drawing is clipped to the list rectangle until the matching call after the loop, so rows
        // that are partly scrolled out are cut at the edges.
        ctx.method_44379(contentLeft, listTop, contentRight, listBottom);
        int y = listTop - scroll;
        int rank = 0;
        for (Entry e : rows) {
            rank++;
            // Rows wholly above or below the view are skipped, but y still advances so that ranks
            // and positions stay right.
            if (y + rowH >= listTop && y <= listBottom) {
                boolean hov = GuiUtil.hovered(mouseX, mouseY, contentLeft, y, contentWidth, rowH)
                        && mouseY >= listTop && mouseY < listBottom;
                if (hov) GuiUtil.panel(ctx, contentLeft + 2, y + 1, contentWidth - 4, rowH - 2, 0x22FFFFFF);
                // The top three ranks get medal icons, and the rest show "#" and their rank.
                if (rank <= 3) GuiUtil.icon(ctx, Kits.medalTexture(rank), contentLeft + 8, y + 3, 15);
                else GuiUtil.center(ctx, field_22793, "#" + rank, contentLeft + 18, y + 7, 0xFF8AA0B8);
                GuiUtil.text(ctx, field_22793, e.name(), contentLeft + 40, y + 7,
                        hov ? 0xFFFFFFFF : 0xFFDDE6F0);
                GuiUtil.right(ctx, field_22793,
                        class_2561.method_43470(e.score() + " xal").method_27692(class_124.field_1067),
                        contentRight - 14, y + 7, 0xFF4FC3F7);
            }
            y += rowH;
        }
        if (rows.isEmpty())
            GuiUtil.center(ctx, field_22793, "Bu sezon üçün məlumat yoxdur", field_22789 / 2, listTop + viewH / 2, 0xFF8AA0B8);
        ctx.method_44380();
        GuiUtil.scrollbar(ctx, contentRight - 4, listTop, viewH, contentH, viewH, scroll, cfg.accentColor);
    }

    @Override public boolean method_25401(double mx, double my, double ha, double va) {
        // One wheel step moves the list by 24 pixels. A positive (upward) value lowers the offset,
        // so the list moves toward the top.
        if (my >= listTop && my <= listBottom) { scroll -= (int) (va * 24); return true; }
        return super.method_25401(mx, my, ha, va);
    }

    @Override public boolean method_25402(double mx, double my, int button) {
        if (button == 0 && my >= listTop && my <= listBottom) {
            // The row index comes from the pointer's distance into the scrolled content. With
            // listTop 100, scroll 30 and my 150, (150 - 100 + 30) / 22 = 3, which is the fourth
            // row.
            int idx = (int) ((my - listTop + scroll) / 22);
            if (idx >= 0 && idx < rows.size()) { open(new ProfileScreen(rows.get(idx).name(), this)); return true; }
        }
        return super.method_25402(mx, my, button);
    }

    private record Entry(String name, int score) {}
}
