/*
 * Renders one of two scrollable lists from the current TierService dataset: banned entries
 * followed by cheater entries in BANNED mode, or the latest retired events in RETIRED mode.
 * initContent fixes the vertical list bounds, and renderContent clamps the scroll offset, draws
 * the rows that fall in view and rebuilds the names list in row order each frame. The wheel
 * handler only shifts the offset and the next render clamps it. A left click turns the pointer
 * position into a row index with the same row height, then opens an evidence screen for ban rows
 * or a profile screen for retired rows.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.BannedEntry;
import az.azetiers.tiertagger.api.CheaterEntry;
import az.azetiers.tiertagger.api.Dataset;
import az.azetiers.tiertagger.api.RetiredEvent;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Scrollable list of banned/cheater entries or the latest retired events. */
public class ListScreen extends AzeScreen {

    public enum Mode { BANNED, RETIRED }

    private final Mode mode;
    /**
     * scroll is the pixel offset of the first row above listTop; listTop and listBottom are set in
     * initContent and bound drawing, hover and clicks.
     */
    private int scroll, listTop, listBottom;
    /**
     * Player names in row order, cleared and refilled on every render; the RETIRED click handler
     * reads it, so before the first frame it is empty and clicks fall through.
     */
    private final List<String> names = new ArrayList<>();

    public ListScreen(Mode mode, class_437 parent) {
        super(class_2561.method_43470(titleFor(mode)), parent);
        this.mode = mode;
    }

    private static String titleFor(Mode m) {
        return switch (m) {
            case BANNED -> "Hilə Siyahısı";
            case RETIRED -> "Retired";
        };
    }

    @Override
    protected void initContent() {
        this.listTop = contentTop + 4;
        // The list stops 6 px above the footer.
        this.listBottom = this.field_22790 - FOOTER_H - 6;
    }

    /**
     * Total number of rows, used for content height and the empty-list message; in BANNED mode the
     * banned list comes first, then the cheaters.
     */
    private int count() {
        Dataset d = TierService.get().data();
        return switch (mode) {
            case BANNED -> d.banned.size() + d.cheaters.size();
            case RETIRED -> d.latestRetired.size();
        };
    }

    /**
     * Row height in pixels; the BANNED value must stay equal to the fixed height inside drawBan or
     * click indices drift from the drawn rows.
     */
    private int rowH() {
        return switch (mode) {
            case BANNED -> 34;
            case RETIRED -> 24;
        };
    }

    @Override
    protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {
        Dataset d = TierService.get().data();
        names.clear();

        int viewH = listBottom - listTop;
        int rh = rowH();
        // At least one row tall, so an empty list still gives a positive content height for
        // scrolling and the scrollbar.
        int contentH = Math.max(rh, count() * rh);
        scroll = GuiUtil.clampScroll(scroll, contentH, viewH);

        GuiUtil.panelBordered(ctx, contentLeft, listTop, contentWidth, viewH, 0xC00A0E16, 0x22FFFFFF);
        // Drawing is bounded to the list rectangle until the matching call after the rows, so rows
        // scrolled partly past listTop or listBottom are cut off.
        ctx.method_44379(contentLeft, listTop, contentRight, listBottom);

        // Rows start one row height apart from listTop minus the offset; with scroll 50 and rh 34
        // the first row begins 50 px above the top edge.
        int y = listTop - scroll;
        switch (mode) {
            case BANNED -> {
                for (BannedEntry b : d.banned) {
                    // Names are collected even for rows not drawn, so the index of each name
                    // matches its row position for clicks.
                    if (visible(y, rh)) drawBan(ctx, y, b.name(), b.reason(), b.expiresAt(),
                            b.evidence() == null ? 0 : b.evidence().size(), b.bannedAt(), mouseX, mouseY, 0xFFFF5252);
                    names.add(b.name());
                    y += rh;
                }
                for (CheaterEntry c : d.cheaters) {
                    if (visible(y, rh)) drawBan(ctx, y, c.name(), c.reason(), c.expiresAt(),
                            c.evidence() == null ? 0 : c.evidence().size(), c.addedAt(), mouseX, mouseY, 0xFFFF5252);
                    names.add(c.name());
                    y += rh;
                }
            }
            case RETIRED -> {
                for (RetiredEvent r : d.latestRetired) {
                    if (visible(y, rh)) {
                        boolean hov = rowHover(mouseX, mouseY, y, rh);
                        if (hov) GuiUtil.panel(ctx, contentLeft + 2, y + 1, contentWidth - 4, rh - 2, 0x22FFFFFF);
                        GuiUtil.icon(ctx, Kits.texture(r.kit()), contentLeft + 8, y + 4, 15);
                        GuiUtil.text(ctx, this.field_22793,
                                class_2561.method_43470(r.name()).method_27692(class_124.field_1068),
                                contentLeft + 30, y + 7, 0xFFDDE6F0);
                        // The kit label starts 8 px after the measured width of the name, so it
                        // follows names of any length on the same line.
                        GuiUtil.text(ctx, this.field_22793,
                                "Retired · " + Kits.label(r.kit()),
                                contentLeft + 30 + this.field_22793.method_1727(r.name()) + 8, y + 7, 0xFFB0BEC5);
                        GuiUtil.right(ctx, this.field_22793, TimeUtil.date(r.date()),
                                contentRight - 12, y + 7, 0xFF66788A);
                    }
                    names.add(r.name());
                    y += rh;
                }
            }
        }

        if (count() == 0) {
            GuiUtil.center(ctx, this.field_22793, "Siyahı boşdur", this.field_22789 / 2, listTop + viewH / 2, 0xFF8AA0B8);
        }
        ctx.method_44380();

        GuiUtil.scrollbar(ctx, contentRight - 4, listTop, viewH, contentH, viewH, scroll, cfg.accentColor);
    }

    /**
     * Draws one two-line ban row: name and expiry on the first line, trimmed reason and either the
     * evidence count or the time since the ban on the second.
     */
    private void drawBan(class_332 ctx, int y, String name, String reason, long expires, int evidence,
                         long when, int mouseX, int mouseY, int accent) {
        int rh = 34;
        boolean hov = rowHover(mouseX, mouseY, y, rh);
        if (hov) GuiUtil.panel(ctx, contentLeft + 2, y + 1, contentWidth - 4, rh - 2, 0x22FFFFFF);
        GuiUtil.panel(ctx, contentLeft + 6, y + 4, 3, rh - 8, accent);
        GuiUtil.text(ctx, this.field_22793, class_2561.method_43470(name).method_27692(class_124.field_1067),
                contentLeft + 16, y + 5, 0xFFFFFFFF);
        // Zero or negative expiry means a permanent ban, shown with a red label instead of a date.
        String exp = expires <= 0 ? "Daimi qadağa" : "Bitmə: " + TimeUtil.date(expires);
        GuiUtil.right(ctx, this.field_22793, class_2561.method_43470(exp), contentRight - 12, y + 5,
                expires <= 0 ? 0xFFFF5252 : 0xFFFFAB91);
        GuiUtil.text(ctx, this.field_22793, GuiUtil.trim(this.field_22793, reason == null ? "" : reason,
                contentWidth - 120), contentLeft + 16, y + 18, 0xFFCFD8DC);
        // The evidence count takes precedence; the relative time is shown only when there is no
        // evidence and the timestamp is positive.
        if (evidence > 0) {
            GuiUtil.right(ctx, this.field_22793, class_2561.method_43470(evidence + " sübut"),
                    contentRight - 12, y + 18, 0xFFFF8A80);
        } else if (when > 0) {
            GuiUtil.right(ctx, this.field_22793, TimeUtil.ago(when), contentRight - 12, y + 18, 0xFF66788A);
        }
    }

    /**
     * A row counts as visible if any part of it overlaps the list bounds; clipping trims the
     * overlap.
     */
    private boolean visible(int y, int rh) {
        return y + rh >= listTop && y <= listBottom;
    }

    /**
     * Hover also requires the pointer inside the list, so a partly hidden row does not highlight
     * when the pointer is above or below the list.
     */
    private boolean rowHover(int mouseX, int mouseY, int y, int rh) {
        return GuiUtil.hovered(mouseX, mouseY, contentLeft, y, contentWidth, rh)
                && mouseY >= listTop && mouseY < listBottom;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (mouseY >= listTop && mouseY <= listBottom) {
            // Each wheel step moves 24 px; up is positive, so the offset shrinks. Clamping happens
            // on the next render.
            scroll -= (int) (vertical * 24);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && mouseY >= listTop && mouseY <= listBottom) {
            // Maps the pointer to a row: with listTop 40, scroll 50, mouseY 100 and rh 34, (100 -
            // 40 + 50) / 34 gives index 3.
            int idx = (int) ((mouseY - listTop + scroll) / rowH());
            if (mode == Mode.BANNED) {
                Dataset d = TierService.get().data();
                if (idx >= 0 && idx < d.banned.size()) {
                    BannedEntry b = d.banned.get(idx);
                    open(new EvidenceScreen(b.name(), b.reason(), b.expiresAt(), false, b.evidence(), this));
                    return true;
                }
                // Indices past the banned entries fall into the cheater list, offset by the banned
                // count, matching the draw order.
                int ci = idx - d.banned.size();
                if (ci >= 0 && ci < d.cheaters.size()) {
                    CheaterEntry c = d.cheaters.get(ci);
                    open(new EvidenceScreen(c.name(), c.reason(), c.expiresAt(), true, c.evidence(), this));
                    return true;
                }
            } else {
                if (idx >= 0 && idx < names.size()) {
                    String n = names.get(idx);
                    if (n != null && !n.isBlank()) open(new ProfileScreen(n, this));
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
