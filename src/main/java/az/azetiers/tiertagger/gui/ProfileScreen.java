/*
 * Shows one player's profile: a bust image with overall standing on a left card, and ban status,
 * main and sub kit tier grids and badges in a right column. initContent loads the profile from
 * TierService, requests the bust and adds compare and refresh buttons. renderContent reads the
 * profile field each frame, and the refresh callback may replace that field. Each right-column
 * section returns or advances a y cursor, so sections stack in order; profile may be null, in
 * which case only the name, placeholder texts and an empty kit grid appear.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.render.TierText;
import az.azetiers.tiertagger.skin.BustManager;
import az.azetiers.tiertagger.util.Achievements;
import az.azetiers.tiertagger.util.Champions;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;
import az.azetiers.tiertagger.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Detailed profile: bust render, achievement, per-kit tiers, badges, ban status. */
public class ProfileScreen extends AzeScreen {

    private final String playerName;
    /**
     * May be null when the service has no data for the name; render code checks it before each use
     * except inside kitGrid, which only reaches it after a non-null check.
     */
    private PlayerProfile profile;

    public ProfileScreen(String name, class_437 parent) {
        super(class_2561.method_43470(name), parent);
        this.playerName = name;
    }

    @Override
    protected void initContent() {
        this.profile = TierService.get().profile(playerName);
        BustManager.get().request(playerName);

        method_37063(class_4185.method_46430(class_2561.method_43470("Müqayisə"),
                b -> open(new CompareScreen(playerName, "", this)))
            .method_46434(contentRight - 200, 7, 95, 20).method_46431());
        // The bust cache entry is dropped first so the next texture lookup loads it again
        // alongside the refreshed data.
        method_37063(class_4185.method_46430(class_2561.method_43470("↻ Yenilə"), b -> {
            BustManager.get().invalidate(playerName);
            // The profile is looked up again on the game thread once the refresh finishes, so the
            // screen picks up new data between frames.
            TierService.get().refreshAsync().thenRun(() -> class_310.method_1551().execute(
                    () -> this.profile = TierService.get().profile(playerName)));
        }).method_46434(contentRight - 100, 7, 92, 20).method_46431());
    }

    @Override
    protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {
        int top = contentTop + 6;
        // Left card is a third of the width, capped at 230 px; the right column takes the rest
        // after a 12 px gap.
        int leftW = Math.min(230, contentWidth / 3);
        int leftX = contentLeft;
        int rightX = contentLeft + leftW + 12;
        int rightW = contentRight - rightX;
        // Leaves an 8 px gap above the footer.
        int cardH = this.field_22790 - FOOTER_H - top - 8;

        GuiUtil.panelBordered(ctx, leftX, top, leftW, cardH, cfg.panelColor, 0x33FFFFFF);
        int bustBoxW = leftW - 24;
        // The bust box ends 84 px above the card bottom, leaving 6 px above the name line drawn at
        // cardH - 78.
        int bustBoxH = cardH - 96;
        BustManager.Bust bust = BustManager.get().texture(playerName);
        if (bust != null) {
            GuiUtil.bust(ctx, bust, leftX + 12, top + 12, bustBoxW, bustBoxH);
        } else {
            GuiUtil.panel(ctx, leftX + 12, top + 12, bustBoxW, bustBoxH, 0x22000000);
            // While no texture exists the box shows a failure text if loading failed, otherwise a
            // loading text.
            String msg = BustManager.get().isFailed(playerName) ? "Skin tapılmadı" : "Yüklənir…";
            GuiUtil.center(ctx, this.field_22793, msg, leftX + leftW / 2,
                    top + 12 + bustBoxH / 2 - 4, 0xFF8AA0B8);
        }

        int iy = top + cardH - 78;
        GuiUtil.scaledCenter(ctx, this.field_22793, class_2561.method_43470(playerName), leftX + leftW / 2, iy, 0xFFFFFFFF, 1.3f);
        iy += 16;
        // Score and rank lines appear only for profiles with at least one tier; others get a
        // single placeholder line.
        if (profile != null && profile.hasAnyTier()) {
            Achievements ach = profile.achievement();
            String achText = ach.name() + "  (" + profile.overallScore + " xal)";
            GuiUtil.center(ctx, this.field_22793,
                    class_2561.method_43470(achText).method_10862(class_2583.field_24360.method_36139(ach.color())),
                    leftX + leftW / 2, iy, ach.color());
            iy += 13;
            String rankStr = profile.overallRank > 0 ? "#" + profile.overallRank + " Ümumi" : "Sıralanmayıb";
            GuiUtil.center(ctx, this.field_22793, rankStr + rankDelta(profile.overallRank, profile.prevOverallRank),
                    leftX + leftW / 2, iy, 0xFFB0BEC5);
            iy += 13;
            // The sub line is shown only for a positive sub score, and its rank only when
            // positive.
            if (profile.subScore > 0) {
                GuiUtil.center(ctx, this.field_22793, "Sub: " + profile.subScore + " xal" + (profile.subRank > 0 ? "  #" + profile.subRank : ""),
                        leftX + leftW / 2, iy, 0xFF8AA0B8);
            }
        } else {
            GuiUtil.center(ctx, this.field_22793, "Tierlistdə deyil", leftX + leftW / 2, iy, 0xFF8AA0B8);
        }

        int ry = top;
        if (profile != null && (profile.isBanned() || profile.isCheater())) {
            // When both the ban and the cheater entry exist, the ban entry's reason, expiry and
            // evidence are used; the label is the same either way.
            String reason = profile.isBanned() ? profile.banned.reason() : profile.cheater.reason();
            long expiresAt = profile.isBanned() ? profile.banned.expiresAt() : profile.cheater.expiresAt();
            int evCount = profile.isBanned()
                ? (profile.banned.evidence() == null ? 0 : profile.banned.evidence().size())
                : (profile.cheater.evidence() == null ? 0 : profile.cheater.evidence().size());
            ry = statusBanner(ctx, rightX, ry, rightW, reason, expiresAt, "HİLƏ SİYAHISI", evCount);
            ry += 6;
        }
        GuiUtil.text(ctx, this.field_22793, class_2561.method_43470("Əsas Kitlər").method_27692(class_124.field_1067),
                rightX, ry, 0xFFFFFFFF);
        ry += 13;
        ry = kitGrid(ctx, rightX, ry, rightW, Kits.MAIN, mouseX, mouseY);
        ry += 8;

        // The sub-kit heading and grid appear only if the profile has a tier for at least one sub
        // kit.
        boolean hasSub = profile != null && Kits.SUB.stream().anyMatch(k -> profile.tiers.containsKey(k));
        if (hasSub) {
            GuiUtil.text(ctx, this.field_22793, class_2561.method_43470("Sub Kitlər (Fun)").method_27692(class_124.field_1067),
                    rightX, ry, 0xFFB388FF);
            ry += 13;
            ry = kitGrid(ctx, rightX, ry, rightW, Kits.SUB, mouseX, mouseY);
            ry += 8;
        }

        if (cfg.showBadges && profile != null && !profile.badges.isEmpty()) {
            GuiUtil.text(ctx, this.field_22793, class_2561.method_43470("Nişanlar").method_27692(class_124.field_1067),
                    rightX, ry, 0xFF69F0AE);
            ry += 13;
            int bx = rightX;
            // Badges flow left to right and wrap to a new row 16 px down when the next one would
            // pass the right edge.
            for (String badge : profile.badges) {
                Champions champ = Champions.match(badge);
                // Badges recognised as champion titles draw as a fixed 24 px icon tile instead of
                // text; others size to their text width plus 12 px.
                if (champ != null) {
                    int bw = 24;
                    if (bx + bw > rightX + rightW) {
                        bx = rightX;
                        ry += 16;
                    }
                    GuiUtil.panelBordered(ctx, bx, ry - 4, bw, 20, 0x44FFB300, 0xAAFFD54F);
                    GuiUtil.iconRect(ctx, champ.texture(), bx + 4, ry - 2, 16, 16);
                    bx += bw + 5;
                    continue;
                }
                int bw = this.field_22793.method_1727(badge) + 12;
                if (bx + bw > rightX + rightW) {
                    bx = rightX;
                    ry += 16;
                }
                GuiUtil.panelBordered(ctx, bx, ry, bw, 13, 0x2269F0AE, 0x5569F0AE);
                GuiUtil.text(ctx, this.field_22793, badge, bx + 6, ry + 3, 0xFF9CFFD0);
                bx += bw + 5;
            }
            // Moves the cursor past the last badge row.
            ry += 20;
        }
    }

    /**
     * Lays out cards only for kits the profile has a tier for and returns the y just below the
     * grid; with none shown, rows is 0 and y comes back unchanged.
     */
    private int kitGrid(class_332 ctx, int x, int y, int w, List<String> kits, int mouseX, int mouseY) {
        // One column per 150 px, kept between 2 and 3; a 400 px width gives 2 columns of (400 - 6)
        // / 2 = 197 px.
        int cols = Math.max(2, Math.min(3, w / 150));
        int gap = 6;
        int cardW = (w - gap * (cols - 1)) / cols;
        int cardH = 30;
        List<String> shown = new ArrayList<>();
        for (String kit : kits) if (profile != null && profile.tiers.containsKey(kit)) shown.add(kit);
        int rows = (shown.size() + cols - 1) / cols;
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                // Cards fill column by column: 5 kits in 3 columns give 2 rows, so column 0 holds
                // 0 and 1, column 1 holds 2 and 3, column 2 holds 4 and then breaks.
                int idx = col * rows + row;
                if (idx >= shown.size()) break;
                String kit = shown.get(idx);
                int cx = x + col * (cardW + gap);
                int cy = y + row * (cardH + gap);
                String tier = profile.tiers.get(kit);
                boolean retired = profile.isRetiredKit(kit);
                int tcol = cfg.tierColor(tier);
                // The tier colour loses its alpha so a fixed alpha can be applied; retired kits
                // get a fainter border.
                int border = tcol & 0x00FFFFFF;
                int borderAlpha = retired ? 0x44 : 0x66;
                GuiUtil.panelBordered(ctx, cx, cy, cardW, cardH, 0xCC0C1420,
                    GuiUtil.withAlpha(border, borderAlpha));
                GuiUtil.icon(ctx, Kits.texture(kit), cx + 5, cy + 6, 18);
                int labelCol = retired ? 0xFFAAAAAA : 0xFFDDE6F0;
                GuiUtil.text(ctx, this.field_22793, GuiUtil.trim(this.field_22793, Kits.label(kit) + (retired ? " (retired)" : ""), cardW - 30),
                        cx + 27, cy + 5, labelCol);
                GuiUtil.text(ctx, this.field_22793, TierText.guiBadge(tier, cfg, retired), cx + 27, cy + 16, 0xFFFFFFFF);
                GuiUtil.right(ctx, this.field_22793, class_2561.method_43470("+" + Tiers.points(tier)), cx + cardW - 5, cy + 16, 0xFF66788A);
            }
        }
        return y + rows * (cardH + gap);
    }

    /**
     * Draws a fixed 34 px warning box with label, expiry, trimmed reason and evidence count, and
     * returns the y below it so the kit section stacks underneath.
     */
    private int statusBanner(class_332 ctx, int x, int y, int w, String reason, long expiresAt, String label, int evidence) {
        int h = 34;
        GuiUtil.panelBordered(ctx, x, y, w, h, 0x33FF1744, 0x88FF5252);
        GuiUtil.text(ctx, this.field_22793, class_2561.method_43470("⚠ " + label).method_27692(class_124.field_1067),
                x + 8, y + 5, 0xFFFF5252);
        // Zero or negative expiry is shown as a permanent status rather than a date.
        String exp = expiresAt <= 0 ? "Daimi" : "Bitmə: " + TimeUtil.date(expiresAt);
        GuiUtil.right(ctx, this.field_22793, class_2561.method_43470(exp), x + w - 8, y + 5, 0xFFFFAB91);
        GuiUtil.text(ctx, this.field_22793, GuiUtil.trim(this.field_22793, reason == null ? "" : reason, w - 90),
                x + 8, y + 18, 0xFFFFCDD2);
        if (evidence > 0) {
            GuiUtil.right(ctx, this.field_22793, class_2561.method_43470(evidence + " sübut"), x + w - 8, y + 18, 0xFFFF8A80);
        }
        return y + h;
    }

    /**
     * Builds the rank change suffix: no text without a current rank, a new marker when the
     * previous rank is negative, otherwise the arrow shows prev - cur, so 8 to 5 gives up 3 and
     * equal ranks give "=".
     */
    private String rankDelta(int cur, int prev) {
        if (cur <= 0) return "";
        if (prev < 0) return "  YENİ";
        int d = prev - cur;
        if (d > 0) return "  ▲" + d;
        if (d < 0) return "  ▼" + (-d);
        return "  =";
    }
}
