/*
 * Compares two players kit by kit on top of the shared AzeScreen chrome. initContent creates two
 * name fields and a compare button, then reload trims the typed names, looks up each profile
 * through TierService and asks HeadManager for the skin heads; pressing Enter in either field runs
 * reload too. renderContent draws both player headers, one row per main kit with the higher tier's
 * side highlighted, the score totals and a verdict. Names and profiles are kept in fields between
 * reloads, so the rows show the last reload, not the text currently being typed.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.render.TierText;
import az.azetiers.tiertagger.skin.HeadManager;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Compare two players kit-by-kit, with totals, an overall winner and who leads
 * each kit — showing both players' skins and ranks at the top.
 */
public class CompareScreen extends AzeScreen {
    private class_342 fieldA;
    private class_342 fieldB;
    private String nameA;
    private String nameB;
    private PlayerProfile pA;
    private PlayerProfile pB;

    public CompareScreen(String initialA, String initialB, class_437 parent) {
        super(class_2561.method_43470("Müqayisə"), parent);
        // A null initial name becomes an empty string, so the field can be filled and the later
        // isEmpty checks work.
        this.nameA = initialA == null ? "" : initialA;
        this.nameB = initialB == null ? "" : initialB;
    }

    @Override
    protected void initContent() {
        // The width is capped at 150 and otherwise splits what is left after a 90-pixel middle gap
        // for the button; for example, a contentWidth of 250 gives (250 - 90) / 2 = 80.
        int fw = Math.min(150, (contentWidth - 90) / 2);
        fieldA = new class_342(this.field_22793, contentLeft, contentTop, fw, 18, class_2561.method_43470("A"));
        fieldA.method_1852(nameA);
        fieldA.method_47404(class_2561.method_43470("Oyunçu A").method_27692(class_124.field_1063));
        method_25429(fieldA);

        fieldB = new class_342(this.field_22793, contentRight - fw, contentTop, fw, 18, class_2561.method_43470("B"));
        fieldB.method_1852(nameB);
        fieldB.method_47404(class_2561.method_43470("Oyunçu B").method_27692(class_124.field_1063));
        method_25429(fieldB);

        method_37063(class_4185.method_46430(class_2561.method_43470("Müqayisə"), btn -> reload())
                .method_46434(this.field_22789 / 2 - 42, contentTop, 84, 18).method_46431());
        // This runs only after both fields exist, because reload reads their text; it loads the
        // names passed to the constructor.
        reload();
    }

    private void reload() {
        nameA = fieldA.method_1882().trim();
        nameB = fieldB.method_1882().trim();
        // An empty name skips the lookup and leaves the profile null, so the screen shows dashes
        // and the prompt verdict.
        pA = nameA.isEmpty() ? null : TierService.get().profile(nameA);
        pB = nameB.isEmpty() ? null : TierService.get().profile(nameB);
        if (!nameA.isEmpty()) HeadManager.get().request(nameA);
        if (!nameB.isEmpty()) HeadManager.get().request(nameB);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // These two key codes reload only while a name field has focus, and the key is consumed
        // then; otherwise the parent handles it.
        if ((keyCode == 257 || keyCode == 335) && (fieldA.method_25370() || fieldB.method_25370())) {
            reload();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The null checks cover frames drawn before initContent has created the fields.
        if (fieldA != null) fieldA.method_25394(ctx, mouseX, mouseY, delta);
        if (fieldB != null) fieldB.method_25394(ctx, mouseX, mouseY, delta);

        int midCx = contentLeft + contentWidth / 2;
        // The middle band is at most 170 pixels or a third of the content; for example, a
        // contentWidth of 420 gives 140, so A's column ends at midCx - 70 and B's starts at midCx
        // + 70.
        int midBand = Math.min(170, contentWidth / 3);
        int midLeft = midCx - midBand / 2;
        int midRight = midCx + midBand / 2;
        int top = contentTop + 26;

        // player headers
        drawHeader(ctx, pA, nameA, contentLeft, midLeft, top);
        drawHeader(ctx, pB, nameB, midRight, contentRight, top);
        GuiUtil.scaledCenter(ctx, this.field_22793, class_2561.method_43470("VS").method_27692(class_124.field_1067),
                midCx, top + 14, 0xFFFF8A65, 1.6F);

        // rows
        int y = top + 52;
        GuiUtil.panel(ctx, contentLeft, y - 4, contentWidth, 1, 0x33FFFFFF);
        int aWins = 0;
        int bWins = 0;
        for (String kit : Kits.MAIN) {
            String tA = pA == null ? null : pA.tiers.get(kit);
            String tB = pB == null ? null : pB.tiers.get(kit);
            // A missing tier scores -1, so any ranked tier beats an absent one, and equal points
            // give neither side a win.
            int ptA = tA == null ? -1 : Tiers.points(tA);
            int ptB = tB == null ? -1 : Tiers.points(tB);
            int cmp = Integer.compare(ptA, ptB);
            // For example, a tier worth 40 against a missing one gives cmp = 1, so aWins grows and
            // A's side is highlighted below.
            if (ptA >= 0 && cmp > 0) aWins++;
            if (ptB >= 0 && cmp < 0) bWins++;

            // highlight winner
            if (cmp > 0 && ptA >= 0)
                GuiUtil.panel(ctx, contentLeft, y, midLeft - contentLeft - 6, 16, 0x2269F0AE);
            else if (cmp < 0 && ptB >= 0)
                GuiUtil.panel(ctx, midRight + 6, y, contentRight - midRight - 6, 16, 0x2269F0AE);

            // kit label
            GuiUtil.icon(ctx, Kits.texture(kit),
                    midCx - this.field_22793.method_1727(Kits.label(kit)) / 2 - 20, y + 1, 14);
            GuiUtil.center(ctx, this.field_22793, Kits.label(kit), midCx + 8, y + 4, 0xFFB0BEC5);
            if (tA != null) GuiUtil.right(ctx, this.field_22793, TierText.guiBadge(tA, cfg),
                    midLeft - 8, y + 4, cfg.tierColor(tA));
            else GuiUtil.right(ctx, this.field_22793, "—", midLeft - 8, y + 4, 0xFF556070);
            if (tB != null) GuiUtil.text(ctx, this.field_22793, TierText.guiBadge(tB, cfg),
                    midRight + 8, y + 4, cfg.tierColor(tB));
            else GuiUtil.text(ctx, this.field_22793, "—", midRight + 8, y + 4, 0xFF556070);
            // Each kit row takes 18 pixels: the 16-pixel highlight plus a 2-pixel gap.
            y += 18;
        }

        // totals + verdict
        y += 6;
        GuiUtil.panel(ctx, contentLeft, y - 4, contentWidth, 1, 0x33FFFFFF);
        // The totals use each profile's overallScore rather than the sum of the row points, so the
        // leader can differ from the kit win count.
        int scoreA = pA == null ? 0 : pA.overallScore;
        int scoreB = pB == null ? 0 : pB.overallScore;
        GuiUtil.right(ctx, this.field_22793,
                class_2561.method_43470(scoreA + " xal").method_27692(class_124.field_1067),
                midLeft - 8, y + 2, 0xFF4FC3F7);
        GuiUtil.center(ctx, this.field_22793, class_2561.method_43470("CƏMİ").method_27692(class_124.field_1067),
                midCx, y + 2, 0xFF8AA0B8);
        GuiUtil.text(ctx, this.field_22793,
                class_2561.method_43470(scoreB + " xal").method_27692(class_124.field_1067),
                midRight + 8, y + 2, 0xFF4FC3F7);

        y += 20;
        String verdict;
        int vcol;
        // A verdict needs both profiles; the overall score decides it, and the kit wins are listed
        // with the leader first, such as "3-1 kit".
        if (pA == null || pB == null) {
            verdict = "Hər iki oyunçunu daxil et";
            vcol = 0xFF8AA0B8;
        } else if (scoreA > scoreB) {
            verdict = nameA + " öndədir (" + aWins + "-" + bWins + " kit)";
            vcol = 0xFF69F0AE;
        } else if (scoreB > scoreA) {
            verdict = nameB + " öndədir (" + bWins + "-" + aWins + " kit)";
            vcol = 0xFF69F0AE;
        } else {
            verdict = "Bərabərlik!";
            vcol = 0xFFFFD54F;
        }
        GuiUtil.center(ctx, this.field_22793, class_2561.method_43470(verdict).method_27692(class_124.field_1067),
                midCx, y, vcol);
    }

    /** A player column: a 24px head, the name and a rank tag, centred in [x0,x1]. */
    private void drawHeader(class_332 ctx, PlayerProfile p, String name, int x0, int x1, int y) {
        int cx = (x0 + x1) / 2;
        // The texture can be null while the head request is pending; a translucent square stands
        // in its place.
        HeadManager.Head head = name.isEmpty() ? null : HeadManager.get().texture(name);
        if (head != null) GuiUtil.head(ctx, head, cx - 12, y, 24);
        else GuiUtil.panel(ctx, cx - 12, y, 24, 24, 0x33000000);
        GuiUtil.center(ctx, this.field_22793, name.isEmpty() ? "—" : name, cx, y + 26, 0xFFFFFFFF);
        if (p != null) {
            // A rank of zero or below is shown as "?".
            String sub = "#" + (p.overallRank > 0 ? p.overallRank : "?") + " · " + p.achievement().name();
            GuiUtil.center(ctx, this.field_22793, sub, cx, y + 37, 0xFF8AA0B8);
        }
    }
}
