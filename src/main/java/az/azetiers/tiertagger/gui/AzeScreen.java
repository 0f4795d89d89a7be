package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;
import az.azetiers.tiertagger.util.Kits;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Common chrome for all AzeTiers screens: a dark themed background (instead of
 * the vanilla background), a translucent header panel with title and a
 * trophy mark, a footer bar with a link and the data status, and a consistent
 * Back button.
 */
public abstract class AzeScreen extends class_437 {
    protected final class_437 parent;
    /**
     * Read once when the screen is constructed. This reference is not refreshed while the screen
     * stays open.
     */
    protected final AzeTiersConfig cfg = ConfigManager.get();
    protected float animTime;

    /** Layout helpers for subclasses (recomputed in {@link #method_25426()}). */
    protected int contentLeft, contentTop, contentRight, contentWidth;

    protected static final int HEADER_H = 34;
    protected static final int FOOTER_H = 26;

    protected AzeScreen(class_2561 title, class_437 parent) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Content is at most 900 wide and centred, with at least 16px margins. Width 1000 gives
        // side 50 and content 900. Width 600 gives (600-900)/2 = -150, which is clamped to 16,
        // leaving content 568.
        int side = Math.max(16, (this.field_22789 - 900) / 2);
        contentLeft = side;
        contentRight = this.field_22789 - side;
        contentWidth = contentRight - contentLeft;
        contentTop = HEADER_H + 8;
        // The back button is added before initContent, so every subclass gets it at the same spot
        // inside the 34px header.
        method_37063(class_4185.method_46430(
                        class_2561.method_43470("‹ " + backLabel()), b -> method_25419())
                .method_46434(8, 7, 74, 20).method_46431());
        initContent();
    }

    /** Label for the top-left back button. */
    protected String backLabel() {
        return parent == null ? "Bağla" : "Geri";
    }

    /** Build screen-specific widgets. */
    protected void initContent() {}

    /** Frame entry point: draws chrome first, then delegates content. */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Advances by 0.05 per unit of delta and is never reset, so it grows for as long as the
        // screen is open; with the animated background off it stays still.
        if (cfg.animatedBackground) animTime += delta * 0.05F;
        // Drawing order matters. The fills and chrome go first, then subclass content, and super
        // is called last so whatever it draws lands on top.
        renderPanorama(ctx, delta);
        GuiUtil.background(ctx, this.field_22789, this.field_22790, cfg.accentColor, animTime);

        // header bar
        GuiUtil.panel(ctx, 0, 0, this.field_22789, HEADER_H, 0xF0121826);
        // The accent's own alpha is masked off so the one-pixel rule under the header always uses
        // alpha 0xAA.
        ctx.method_25294(0, HEADER_H, this.field_22789, HEADER_H + 1,
                GuiUtil.withAlpha(cfg.accentColor & 0x00FFFFFF, 0xAA));
        GuiUtil.icon(ctx, Kits.trophyTexture(), this.field_22789 / 2 - 78, 8, 18);
        GuiUtil.scaledCenter(ctx, this.field_22793, method_25440(), this.field_22789 / 2 + 6, 8, 0xFFFFFFFF, 1.25F);

        // footer
        GuiUtil.panel(ctx, 0, this.field_22790 - FOOTER_H, this.field_22789, FOOTER_H, 0xE00A0E16);
        ctx.method_25294(0, this.field_22790 - FOOTER_H, this.field_22789, this.field_22790 - FOOTER_H + 1, 0x33FFFFFF);
        GuiUtil.text(ctx, this.field_22793, class_2561.method_43470("ranking.example"),
                10, this.field_22790 - FOOTER_H + 9, 0xFF8AA0B8);
        // Text and colour are both re-read from lastFetchOk every frame.
        String status = TierService.get().lastFetchOk() ? "● Canlı" : "● Keş (oflayn)";
        int scol = TierService.get().lastFetchOk() ? 0xFF69F0AE : 0xFFFFB74D;
        GuiUtil.right(ctx, this.field_22793, class_2561.method_43470(status),
                this.field_22789 - 10, this.field_22790 - FOOTER_H + 9, scol);

        renderContent(ctx, mouseX, mouseY, delta);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Our own background is drawn in {@link #method_25394}, so the framework
     * background is suppressed to avoid painting two backgrounds every frame.
     */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

    /** Solid dark fill behind everything. Override to change. */
    protected void renderPanorama(class_332 ctx, float delta) {
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF05070C);
    }

    /** Subclass draws into the content area between header and footer. */
    protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25419() {
        // A null parent is passed through as-is; backLabel shows "Bağla" in that case.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    protected void playClick() {
        // The click is silent when sounds are disabled in the config or when there is no client.
        if (cfg.playSounds && this.field_22787 != null) {
            this.field_22787.method_1483()
                    .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        }
    }

    /** Open a peer screen without making the current one its parent. */
    protected void open(class_437 screen) {
        playClick();
        if (this.field_22787 != null) this.field_22787.method_1507(screen);
    }

    protected static class_2960 tex(String path) {
        return class_2960.method_60655("azetiers", path);
    }
}
