/*
 * Builds the AzeTiers hub: a grid of navigation buttons, an optional Discord button under it, and
 * a greeting, player and season counts and a top-five panel drawn each frame. initContent lays out
 * the widgets once from the content bounds that AzeScreen provides. renderContent reads the
 * dataset from TierService again on every frame, so newly loaded data shows up without rebuilding
 * the screen. Each grid button passes its action key to navigate, which plays a click and opens
 * the matching screen with this hub as its parent.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.Dataset;
import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.skin.HeadManager;
import az.azetiers.tiertagger.util.Kits;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Main menu with navigation buttons for AzeTiers's player-facing screens
 * (Tierlist, Müqayisə, Sezon, Banned, Retired, Config) and, when there is
 * room, a panel with the top players.
 */
public class HubScreen extends AzeScreen {

    public HubScreen(class_437 parent) {
        super(class_2561.method_43470("AzeTiers"), parent);
    }

    /**
     * Opens the hub with no parent screen.
     */
    public HubScreen() {
        this(null);
    }

    @Override
    protected void initContent() {
        int gy = contentTop + 8;

        // The column count is the content width divided by 200, held between 2 and 4. A width of
        // 500 gives 2 columns, each (500 - 8) / 2 = 246px wide; a width of 900 gives 4 columns of
        // (900 - 24) / 4 = 219px.
        int cols = Math.max(2, Math.min(4, contentWidth / 200));
        int gap = 8;
        int bw = (contentWidth - gap * (cols - 1)) / cols;
        int bh = 24;

        // Each entry pairs a button label with the key that navigate switches on; the array order
        // sets the grid position, filled row by row.
        String[][] nav = {
                {"Tierlist", "tierlist"}, {"Müqayisə", "compare"}, {"Sezon", "season"},
                {"Hilə Siyahısı", "banned"}, {"Retired", "retired"}, {" Ayarlar", "config"}
        };
        for (int i = 0; i < nav.length; i++) {
            int cx = contentLeft + (i % cols) * (bw + gap);
            int cy = gy + (i / cols) * (bh + gap);
            String action = nav[i][1];
            method_37063(class_4185.method_46430(class_2561.method_43470(nav[i][0]),
                    b -> navigate(action)).method_46434(cx, cy, bw, bh).method_46431());
        }
        // Ceiling division: six entries in 2 columns give 3 rows, so afterGrid = gy + 3 * 32 + 6,
        // which is contentTop + 110.
        int gridRows = (nav.length + cols - 1) / cols;
        int afterGrid = gy + gridRows * (bh + gap) + 6;

        // Discord, if configured
        Dataset d = TierService.get().data();
        // The Discord button is added only when the dataset has a non-blank URL at layout time;
        // clicking it plays a click and hands the URL to the system to open.
        if (!d.discordUrl.isBlank()) {
            method_37063(class_4185.method_46430(class_2561.method_43470("Discord-a qoşul"),
                    b -> { playClick(); class_156.method_668().method_670(d.discordUrl); })
                    .method_46434(contentLeft, afterGrid, contentWidth, 20).method_46431());
        }
    }

    /**
     * An unknown key falls through to the empty default, so only the click sound plays.
     */
    private void navigate(String action) {
        playClick();
        switch (action) {
            // The tierlist opens on the first kit in Kits.MAIN.
            case "tierlist" -> open(new TierlistScreen(Kits.MAIN.get(0), this));
            // The comparison screen starts with both player names empty.
            case "compare" -> open(new CompareScreen("", "", this));
            case "season" -> open(new SeasonScreen(this));
            case "banned" -> open(new ListScreen(ListScreen.Mode.BANNED, this));
            case "retired" -> open(new ListScreen(ListScreen.Mode.RETIRED, this));
            case "config" -> open(new ConfigScreen(this));
            default -> {
            }
        }
    }

    @Override
    protected void renderContent(class_332 g, int mouseX, int mouseY, float delta) {
        Dataset d = TierService.get().data();

        // Welcome line
        GuiUtil.text(g, field_22793, class_2561.method_43470("Xoş gəldin, ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(clientName()).method_27692(class_124.field_1068)),
                contentLeft, contentTop + 4, 0xFFFFFFFF);
        // The count covers all loaded profiles; an empty season key is shown as a dash.
        int totalPlayers = d.profiles.size();
        GuiUtil.right(g, field_22793,
                class_2561.method_43470(totalPlayers + " oyunçu · Sezon "
                        + (d.seasonKey.isEmpty() ? "—" : d.seasonKey)),
                contentRight, contentTop + 4, 0xFF8AA0B8);

        // Top players panel, shown only when there is enough room
        int panelTop = field_22790 - FOOTER_H - 118;
        // The 112px panel sits 6px above the footer. It is drawn only when it would start
        // more than 150px below contentTop, which keeps it clear of the button grid.
        if (panelTop > contentTop + 150) {
            // In the 2-column layout the grid and the Discord button end at contentTop + 130, so
            // the 150px threshold keeps the panel below them.
            GuiUtil.panelBordered(g, contentLeft, panelTop, contentWidth, 112, 0xC00A0E16, 0x22FFFFFF);
            GuiUtil.text(g, field_22793,
                    class_2561.method_43470(" Top Oyunçular").method_27692(class_124.field_1067),
                    contentLeft + 8, panelTop + 6, 0xFFFFD700);
            // Only the first five players of the overall ranking are listed. Rows step 17px from
            // panelTop + 22, so the fifth row starts at panelTop + 90, inside the 112px panel.
            List<PlayerProfile> top =
                    d.overallRanking.stream().limit(5).toList();
            int ry = panelTop + 22;
            int rank = 0;
            for (PlayerProfile p : top) {
                rank++;
                // Rank colors come from LeaderboardScreen.rankColor, so the podium matches the
                // full leaderboard; ranks 1 to 3 are bold.
                GuiUtil.center(g, field_22793,
                        class_2561.method_43470("#" + rank)
                                .method_27692(rank <= 3 ? class_124.field_1067 : class_124.field_1070),
                        contentLeft + 18, ry + 3, LeaderboardScreen.rankColor(rank));
                HeadManager.Head head =
                        HeadManager.get().texture(p.name);
                // While the face texture is not loaded, a translucent 14px square takes its place
                // so the names stay aligned.
                if (head != null) GuiUtil.head(g, head, contentLeft + 34, ry, 14);
                else GuiUtil.panel(g, contentLeft + 34, ry, 14, 14, 0x33000000);
                GuiUtil.text(g, field_22793, p.name, contentLeft + 54, ry + 3, 0xFFDDE6F0);
                GuiUtil.right(g, field_22793,
                        class_2561.method_43470(p.overallScore + " xal").method_27692(class_124.field_1067),
                        contentRight - 12, ry + 3, 0xFF4FC3F7);
                ry += 17;
            }
            // An empty ranking shows a loading message where the first row would be.
            if (top.isEmpty())
                GuiUtil.text(g, field_22793, "Məlumat yüklənir…", contentLeft + 10, ry, 0xFF8AA0B8);
        }
    }

    /**
     * Takes the user name from the client's session and falls back to "oyunçu" when the client or
     * its session is missing.
     */
    private String clientName() {
        return field_22787 != null && field_22787.method_1548() != null
                ? field_22787.method_1548().method_1676() : "oyunçu";
    }
}
