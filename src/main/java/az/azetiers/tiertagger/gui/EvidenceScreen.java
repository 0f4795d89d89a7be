/*
 * Shows a read-only card for a flagged player: head, name, a status line, the wrapped reason and
 * either a permanent marker or an expiry date, with a note under the card pointing to the Discord
 * server for evidence. initContent asks HeadManager for the player's head. renderContent polls for
 * the texture on each frame and draws a dark placeholder square while it is null.
 */
package az.azetiers.tiertagger.gui;

import az.azetiers.tiertagger.skin.HeadManager;
import az.azetiers.tiertagger.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

// ============================================================================
//  HİLƏ QEYDİ PANELİ
// ============================================================================
public class EvidenceScreen extends AzeScreen {
	private final String playerName, reason;
	private final long expiresAt;
	private final boolean cheater;

	public EvidenceScreen(String name, String reason, long expiresAt, boolean cheater,
														List<String> evidence, class_437 parent) {
		super(class_2561.method_43470("Hilə Qeydi — " + name), parent);
		// A null reason is stored as an empty string, so the isBlank check in renderContent can
		// skip the reason block.
		this.playerName=name; this.reason=reason==null?"":reason;
		this.expiresAt=expiresAt; this.cheater=cheater;
	}

	@Override protected void initContent() { HeadManager.get().request(playerName); }

	@Override
	protected void renderContent(class_332 ctx, int mouseX, int mouseY, float delta) {
		int accent = cheater ? 0xFFFFB74D : 0xFFFF5252;
		int cardW = Math.min(460, contentWidth);
		int cardX = contentLeft + (contentWidth - cardW) / 2;
		int cardY = contentTop + 20;
		// The card is at most 210 px tall and shrinks to stay above the footer plus a 16 px
		// gap.
		int cardH = Math.min(210, field_22790 - FOOTER_H - cardY - 16);
		GuiUtil.panelBordered(ctx, cardX, cardY, cardW, cardH, 0xF00E1420,
				GuiUtil.withAlpha(accent & 0xFFFFFF, 0x66));

		// y moves down the card; each block adds its own height, such as 38 px for the 32 px head
		// plus a gap.
		int cx = cardX + cardW / 2, y = cardY + 16;
		HeadManager.Head head = HeadManager.get().texture(playerName);
		if (head != null) GuiUtil.head(ctx, head, cx - 16, y, 32);
		else GuiUtil.panel(ctx, cx - 16, y, 32, 32, 0x33000000);
		y += 38;

		GuiUtil.scaledCenter(ctx, field_22793, class_2561.method_43470(playerName).method_27692(class_124.field_1067),
				cx, y, 0xFFFFFFFF, 1.3f);
		y += 16;

		String status = cheater ? "HİLƏ ŞÜBHƏSİ" : "QADAĞAN OLUNUB";
		GuiUtil.center(ctx, field_22793, class_2561.method_43470("● " + status).method_27692(class_124.field_1067), cx, y, accent);
		y += 18;

		if (!reason.isBlank()) {
			GuiUtil.center(ctx, field_22793, class_2561.method_43470("Səbəb").method_27692(class_124.field_1067), cx, y, 0xFFFF8A80);
			y += 12;
			for (String line : wrap(reason, cardW - 40)) {
				GuiUtil.center(ctx, field_22793, line, cx, y, 0xFFFFCDD2);
				y += 11;
			}
			y += 4;
		}

		// expiresAt of zero or below counts as permanent and is drawn in red; a positive value is
		// formatted through TimeUtil.date.
		String exp = expiresAt <= 0 ? "Qadağa növü:  DAİMİ"
				: "Bitmə tarixi:  " + TimeUtil.date(expiresAt);
		GuiUtil.center(ctx, field_22793, class_2561.method_43470(exp).method_27692(class_124.field_1067), cx, y,
				expiresAt <= 0 ? 0xFFFF5252 : 0xFFFFB74D);

		// Centred on half of field_22789, 10 px below the bottom edge of the card.
		GuiUtil.center(ctx, field_22793, class_2561.method_43470("Sübutlar üçün AzeTiers Discord serverinə baxın.")
				.method_27692(class_124.field_1056), field_22789/2, cardY + cardH + 10, 0xFF66788A);
	}

	/**
	 * Greedy wrap on single spaces: a word moves to a new line only when adding it would exceed
	 * maxWidth and the current line is not empty. A single word wider than maxWidth therefore
	 * stays on its own line.
	 */
	private List<String> wrap(String s, int maxWidth) {
		List<String> out = new ArrayList<>();
		StringBuilder cur = new StringBuilder();
		for (String word : s.split(" ")) {
			String test = cur.isEmpty() ? word : cur + " " + word;
			if (field_22793.method_1727(test) > maxWidth && cur.length() > 0) {
				out.add(cur.toString()); cur = new StringBuilder(word);
			} else cur = new StringBuilder(test);
			// Stops after four flushed lines; the pending one is added after the loop, so at most five
			// lines and any remaining words are dropped.
			if (out.size() >= 4) break;
		}
		if (cur.length() > 0 && out.size() < 5) out.add(cur.toString());
		return out;
	}
}
