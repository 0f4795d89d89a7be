/*
 * Walks the player through a fixed series of onboarding pages, one at a time. The page index
 * drives both the buttons, which rebuildButtons recreates on each page change, and the content
 * that the render method draws from the matching PAGES entry. Finishing, by Start on the last page
 * or by Skip, sets seenWelcome, saves the config and switches to the hub screen. Closing the
 * screen finishes in the same way only when it was opened as a first run.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.config.ConfigManager;
import az.azetiers.tiertagger.util.Kits;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Onboarding pages; finishing marks the welcome as seen and opens the hub. */
public class WelcomeScreen extends class_437 {

    private record Page(class_2960 icon, int accent, String title, String[] body) {}

    /**
     * Page order here is the order shown. The dot count and the last-page check both come from the
     * array's length.
     */
    private static final Page[] PAGES = {
        new Page(Kits.trophyTexture(), 0xFF4FC3F7, "AzeTiers-ə Xoş Gəldin!",
                new String[] { "tierhub.example rəsmi oyun içi köməkçisi.", "Oyunçu tierlərini, sıralamaları və hilə",
                "siyahısını birbaşa oyunda göstərir." }),
        new Page(Kits.texture("Sword"), 0xFF69F0AE, "Oyun Daxili Tierlər",
                new String[] { "Tab, baş üstü və chat-də tier etiketləri.", "Overall rejimində etiket hər 3 saniyədə bir",
                "oyunçunun digər kitlərinə keçir.", "Hiləgərlər qırmızı [HİLƏ] ilə işarələnir." }),
        new Page(Kits.texture("Crystal"), 0xFFB388FF, "Zəngin GUI",
                new String[] { "G düyməsi ilə paneli aç.", "Profillər 3D büst, bütün tierlər və nişanlarla.",
                "Tierlist, sıralama, sezon, müqayisə və", "hilə siyahısı — hamısı oflayn işləyir." }),
        new Page(Kits.medalTexture(1), 0xFFFFD700, "Əmrlər",
                new String[] { "/azetiers  — paneli açır", "/tier <ad>  — oyunçunun tierini göstərir",
                "/azetiers player <ad>  — tam profil", "G  — sürətli panel düyməsi" }),
        new Page(Kits.trophyTexture(), 0xFF4FC3F7, "Hazırsan!",
                new String[] { "İstədiyin vaxt Ayarlardan hər şeyi", "fərdiləşdirə bilərsən.", "", "İyi oyunlar!" }), };

    private int page;
    /**
     * t gathers frame deltas and only drives the background pulse.
     */
    private float t;
    private final boolean firstRun;

    public WelcomeScreen(boolean firstRun) {
        super(class_2561.method_43470("AzeTiers"));
        this.firstRun = firstRun;
    }

    @Override
    protected void method_25426() {
        rebuildButtons();
    }

    private void rebuildButtons() {
        // Existing widgets are cleared first, so each page change replaces the buttons instead of
        // piling new ones on top.
        method_37067();
        int cx = field_22789 / 2;
        int by = field_22790 / 2 + 84;
        if (page > 0) {
            method_37063(class_4185.method_46430(class_2561.method_43470("‹ Geri"), b -> {
                page--;
                rebuildButtons();
            }).method_46434(cx - 168, by, 80, 22).method_46431());
        }
        // last is captured when the buttons are built, so on the final page the forward button
        // becomes Start and calls finish.
        boolean last = page == PAGES.length - 1;
        method_37063(class_4185.method_46430(class_2561.method_43470(last ? "Başla ▶" : "İrəli ›"), b -> {
            if (last)
                finish();
            else {
                page++;
                rebuildButtons();
            }
        }).method_46434(cx + 88, by, 80, 22).method_46431());
        // Skip is left out on the last page, where Start already finishes.
        if (!last) {
            method_37063(class_4185.method_46430(class_2561.method_43470("Keç"), b -> finish()).method_46434(cx - 30, by, 60, 22)
                    .method_46431());
        }
    }

    private void finish() {
        // The flag is saved before the screen switches, so the welcome is recorded as seen even if
        // the hub fails to open.
        ConfigManager.get().seenWelcome = true;
        ConfigManager.save();
        if (field_22787 != null)
            field_22787.method_1507(new HubScreen());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // drawn in method_25394 instead
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        t += delta;
        Page p = PAGES[page];
        ctx.method_25296(0, 0, field_22789, field_22790, 0xF0070B12, 0xF0040609);

        // pulse swings between 0 and 1 as t grows, so the band's alpha moves between 20 and 40.
        float pulse = (float) (0.5 + 0.5 * Math.sin(t * 0.06));
        ctx.method_25296(0, field_22790 / 2 - 140, field_22789, field_22790 / 2 + 140,
                GuiUtil.withAlpha(p.accent() & 0xFFFFFF, (int) (20 + 20 * pulse)), 0x000000);

        // The panel is at most 460 wide and leaves 20 pixels of margin on each side of narrow
        // screens: a 300 wide screen gives a 260 wide panel.
        int panelW = Math.min(460, field_22789 - 40), panelH = 250;
        int px = (field_22789 - panelW) / 2, py = (field_22790 - panelH) / 2;
        GuiUtil.panelBordered(ctx, px, py, panelW, panelH, 0xF00E1420, GuiUtil.withAlpha(p.accent() & 0xFFFFFF, 85));

        int cx = field_22789 / 2;
        int y = py + 22;
        GuiUtil.icon(ctx, p.icon(), cx - 16, y, 32);
        y += 40;
        GuiUtil.scaledCenter(ctx, field_22793, class_2561.method_43470(p.title()).method_27692(class_124.field_1067), cx, y, p.accent(),
                1.5f);
        y += 24;
        for (String line : p.body()) {
            GuiUtil.center(ctx, field_22793, line, cx, y, 0xFFC7D3E0);
            y += 12;
        }

        // page dots
        int dots = PAGES.length;
        int dotY = py + panelH - 40;
        // The dots sit on a 10 pixel pitch and are 6 wide. For 5 pages startX is cx - 25, and the
        // last dot ends at cx + 21.
        int startX = cx - dots * 10 / 2;
        for (int i = 0; i < dots; i++) {
            // The current page's dot is drawn in the fully opaque accent color, and the others are
            // dim.
            int col = i == page ? (0xFF000000 | (p.accent() & 0xFFFFFF)) : 0x55FFFFFF;
            ctx.method_25294(startX + i * 10, dotY, startX + i * 10 + 6, dotY + 3, col);
        }

        // The super call comes after the panel and text, so the buttons are drawn on top of them.
        super.method_25394(ctx, mouseX, mouseY, delta);
        GuiUtil.center(ctx, field_22793, "AzeTiers · tiersite.example", cx, field_22790 - 16, 0xFF66788A);
    }

    @Override
    public void method_25419() {
        // On a first run, closing counts as finishing, so the welcome is marked seen. Otherwise
        // the screen only switches to the hub and leaves the config alone.
        if (firstRun)
            finish();
        else if (field_22787 != null)
            field_22787.method_1507(new HubScreen());
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
