/*
 * Shows either the overall or the sub ranking as a scrollable list of 24px rows, each with rank,
 * face, name, optional rank change and score. initContent places a mode toggle and fixes the
 * list's vertical bounds. renderContent and both mouse handlers read those bounds and the shared
 * scroll offset, so they rely on initContent running first. The wheel handler changes scroll
 * without limits, and renderContent clamps it on the next frame. A left click inside the list
 * turns the mouse height into a row index and opens that player's profile.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.skin.HeadManager;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class LeaderboardScreen extends AzeScreen {

    /**
     * Selects the sub ranking and sub scores instead of the overall ones; it stays fixed for the
     * life of the screen.
     */
    private boolean sub;
    /**
     * Pixel offset of the list; a screen opened by the toggle starts again at 0.
     */
    private int scroll;
    private int listTop, listBottom;

    public LeaderboardScreen(boolean sub, class_437 parent) {
        super(class_2561.method_43470(sub ? "Sub Sıralama" : "Ümumi Sıralama"), parent);
        this.sub = sub;
    }

    @Override
    protected void initContent() {
        // The toggle builds a new screen for the other mode with the same parent, so leaving it
        // returns to the original parent and not to this screen.
        method_37063(class_4185.method_46430(
                class_2561.method_43470(sub ? "Ümumi" : "Sub"),
                b -> open(new LeaderboardScreen(!sub, parent)))
                .method_46434(contentRight - 100, 7, 92, 20).method_46431());
        listTop = contentTop + 4;
        // The list stops 6px above the footer.
        listBottom = field_22790 - FOOTER_H - 6;
    }

    private List<PlayerProfile> ranking() {
        return sub ? TierService.get().data().subRanking : TierService.get().data().overallRanking;
    }

    @Override
    protected void renderContent(class_332 g, int mouseX, int mouseY, float delta) {
        List<PlayerProfile> list = ranking();
        int viewH = listBottom - listTop;
        int rowH = 24;
        // An empty list still counts as one row, so the content height is never zero. With 30
        // players the content is 720px; in a 300px view the scroll is clamped to 0 through 420.
        int contentH = Math.max(rowH, list.size() * rowH);
        scroll = GuiUtil.clampScroll(scroll, contentH, viewH);
        GuiUtil.panelBordered(g, contentLeft, listTop, contentWidth, viewH, 0xC00A0E16, 0x22FFFFFF);
        // Clips drawing to the list area until the matching call after the loop, so rows that are
        // partly scrolled out are cut at the edges.
        g.method_44379(contentLeft, listTop, contentRight, listBottom);

        int y = listTop - scroll;
        int rank = 0;
        for (PlayerProfile p : list) {
            rank++;
            // Rows fully outside the view are skipped, but y and rank still advance so the ranks
            // after them stay correct.
            if (y + rowH < listTop || y > listBottom) { y += rowH; continue; }
            // The extra vertical check keeps a row hidden by clipping from reacting to the mouse.
            boolean hov = GuiUtil.hovered(mouseX, mouseY, contentLeft, y, contentWidth, rowH)
                    && mouseY >= listTop && mouseY < listBottom;
            int score = sub ? p.subScore : p.overallScore;

            int rColor = rankColor(rank);
            // Top-3 get a faint tinted band so the podium reads at a glance
            if (rank <= 3) GuiUtil.panel(g, contentLeft + 2, y + 1, contentWidth - 4, rowH - 2,
                    GuiUtil.withAlpha(rColor, 0x14));
            // Hovered row: soft highlight band
            if (hov) GuiUtil.panel(g, contentLeft + 2, y + 1, contentWidth - 4, rowH - 2, 0x22FFFFFF);

            GuiUtil.center(g, field_22793,
                    class_2561.method_43470("#" + rank).method_27692(rank <= 3 ? class_124.field_1067 : class_124.field_1070),
                    contentLeft + 22, y + 8, rColor);

            // Cached player face, or a placeholder square while it is not loaded
            HeadManager.Head head =
                    HeadManager.get().texture(p.name);
            if (head != null) GuiUtil.head(g, head, contentLeft + 42, y + 3, 18);
            else GuiUtil.panel(g, contentLeft + 42, y + 3, 18, 18, 0x33000000);

            GuiUtil.text(g, field_22793,
                    class_2561.method_43470(p.name).method_27692(rank <= 3 ? class_124.field_1068 : class_124.field_1080),
                    contentLeft + 66, y + 8, hov ? 0xFFFFFFFF : 0xFFDDE6F0);

            // Rank delta (▲3 yaxşı, ▼1 pis)
            int prev = sub ? p.prevSubRank : p.prevOverallRank;
            String deltaStr = cfg.showRankDeltas ? rankDelta(rank, prev) : "";
            if (!deltaStr.isEmpty()) {
                // The change marker sits 8px after the measured width of the name.
                GuiUtil.text(g, field_22793, class_2561.method_43470(deltaStr),
                        contentLeft + 66 + field_22793.method_1727(p.name) + 8, y + 8, deltaColor(rank, prev));
            }

            GuiUtil.right(g, field_22793,
                    class_2561.method_43470(score + " xal").method_27692(class_124.field_1067),
                    contentRight - 14, y + 8, 0xFF4FC3F7);
            y += rowH;
        }
        if (list.isEmpty()) GuiUtil.center(g, field_22793, "Məlumat yüklənir…", field_22789 / 2,
                listTop + viewH / 2, 0xFF8AA0B8);
        g.method_44380();
        // The scrollbar track spans the whole view, 4px in from the right edge, and draws nothing
        // when every row fits.
        GuiUtil.scrollbar(g, contentRight - 4, listTop, viewH, contentH, viewH, scroll, cfg.accentColor);
    }

    /** Gold / silver / bronze for the podium, muted gray for the rest. */
    static int rankColor(int rank) {
        // Package-visible so the hub's top-player panel uses the same colors.
        return switch (rank) {
            case 1 -> 0xFFFFD700;
            case 2 -> 0xFFC0C0C0;
            case 3 -> 0xFFCD7F32;
            default -> 0xFF8AA0B8;
        };
    }

    // ---------- rank delta helpers ----------
    private String rankDelta(int cur, int prev) {
        // A negative previous rank means the player had no earlier rank. d is positive when the
        // player moved up: previous 5 and now 2 gives ▲3, previous 2 and now 4 gives ▼2, and no
        // change gives "=".
        if (prev < 0) return "YENİ";
        int d = prev - cur;
        if (d > 0) return "▲" + d;       // yaxşı
        if (d < 0) return "▼" + (-d);      // pis
        return "=";
    }
    private int deltaColor(int cur, int prev) {
        // Follows the same branches as rankDelta: blue for new, green for up, red for down, gray
        // for unchanged.
        if (prev < 0) return 0xFF4FC3F7;
        int d = prev - cur;
        if (d > 0) return 0xFF69F0AE;
        if (d < 0) return 0xFFFF8A80;
        return 0xFF66788A;
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // Each wheel step moves 24px, one row, and wheel up (positive v) lowers the offset.
        // Outside the list the event goes to the superclass.
        if (my >= listTop && my <= listBottom) { scroll -= (int) (v * 24); return true; }
        return super.method_25401(mx, my, h, v);
    }

    @Override
    public boolean method_25402(double mx, double my, int b) {
        if (b == 0 && my >= listTop && my <= listBottom) {
            // The row index is the click height plus scroll, divided by 24. A click 50px below
            // listTop with scroll 30 gives 80 / 24 = 3, the fourth player. Clicks below the last
            // row fall through to the superclass.
            int idx = (int) ((my - listTop + scroll) / 24);
            List<PlayerProfile> list = ranking();
            if (idx >= 0 && idx < list.size()) {
                open(new ProfileScreen(list.get(idx).name, this));
                return true;
            }
        }
        return super.method_25402(mx, my, b);
    }
}
