package at.torbeto.omnitool.client.gui;

import at.torbeto.omnitool.network.OmniPackets;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6382;

import org.jspecify.annotations.Nullable;

/**
 * The toggle-manager GUI screen.
 *
 * <p>Layout:
 * <pre>
 * ┌──────────────────────────────────┐
 * │          OmniTool Menu           │  &lt;- header bar
 * │   🔍 [  search / filter box   ]  │  &lt;- search field + icon
 * ├──────────────────────────────────┤
 * │  ✅  Mending          [Toggle]   │  &lt;- scrollable, filterable list
 * │  ⛔  SilkTouch        [Toggle]   │
 * │  ...                             │
 * ├──────────────────────────────────┤
 * │              [Close]             │  &lt;- footer bar
 * └──────────────────────────────────┘
 * </pre>
 *
 * <p>The search field live-filters the list as you type — no need to press Enter.
 * Clearing the field restores the full list. Press ESC to clear or close.
 */
@Environment(EnvType.CLIENT)
public class OmniScreen extends class_437 {

	/**
	 * The slot index is sent back unchanged with every toggle and level request from this screen.
	 */
	private final int slotIndex;

	/**
	 * allEntries holds the last synced list and is never filtered.
	 */
	private List<OmniPackets.SyncPayload.Entry> allEntries;
	/**
	 * Rows are built from shown, the filtered view; toList() can make it unmodifiable, so it is
	 * only ever reassigned.
	 */
	private List<OmniPackets.SyncPayload.Entry> shown;

	/**
	 * The header ends at y = 56, below the search field, which spans y = 32 to 50 (32 + SEARCH_H).
	 */
	private static final int HEADER_H = 56;
	/**
	 * The close button sits 8 px into the footer and is 20 px tall, which leaves 8 px below it: 36
	 * - 8 - 20 = 8.
	 */
	private static final int FOOTER_H = 36;
	/**
	 * Rows are 26 px tall and hold 20 px buttons, giving a 3 px margin above and below.
	 */
	private static final int ROW_H   = 26;
	/**
	 * SEARCH_W also places the search icon in method_25394, so the field and the icon move
	 * together.
	 */
	private static final int SEARCH_W = 200;
	private static final int SEARCH_H = 18;

	EnchantList listWidget;
	private class_342 searchField;
	private final class_437 parent;

	// ── Construction ──────────────────────────────────────────────────────────

	public OmniScreen(List<OmniPackets.SyncPayload.Entry> entries, int slotIndex, class_437 parent) {
		super(class_2561.method_43471("gui.omnitool.title"));
		this.slotIndex  = slotIndex;
		// Both lists are copies, so later changes to the payload list do not reach the screen.
		this.allEntries = new ArrayList<>(entries);
		this.shown      = new ArrayList<>(entries);
		this.parent     = parent;
	}

	/**
	 * Replaces the full entry list (called when a new {@code SyncPayload} arrives
	 * while this screen is already open) and re-applies the current filter.
	 */
	public void updateEntries(List<OmniPackets.SyncPayload.Entry> newEntries) {
		// Only the source list is replaced; the search text stays and is applied again to the new
		// entries.
		this.allEntries = new ArrayList<>(newEntries);
		applyFilter();
	}

	// ── Init ──────────────────────────────────────────────────────────────────

	@Override
	protected void method_25426() {
		// ── Search field ──────────────────────────────────────────────────────
		int searchX = (this.field_22789 - SEARCH_W) / 2;
		// On a 400 px wide screen the field starts at x = (400 - 200) / 2 = 100.
		searchField = new class_342(
			this.field_22793,
			searchX, 32,
			SEARCH_W, SEARCH_H,
			class_2561.method_43471("gui.omnitool.search.placeholder")
		);
		// The search text is capped at 64 characters.
		searchField.method_1880(64);
		searchField.method_47404(class_2561.method_43471("gui.omnitool.search.enchantments"));
		// The responder fires on every change — live filtering, no Enter needed
		searchField.method_1863(text -> applyFilter());
		method_37063(searchField);
		// The field gets focus at once, and the ESC handling in method_25404 only acts while it is
		// focused.
		method_25395(searchField);

		// ── Scrollable list ───────────────────────────────────────────────────
		listWidget = new EnchantList(field_22787, field_22789, field_22790, HEADER_H, FOOTER_H, ROW_H);
		listWidget.method_25314(buildListEntries());
		method_37063(listWidget);

		// ── Close button ──────────────────────────────────────────────────────
		method_37063(
			class_4185.method_46430(
				class_2561.method_43471("gui.omnitool.close"),
				b -> method_25419()
			)
			.method_46434((this.field_22789 - 80) / 2, this.field_22790 - FOOTER_H + 8, 80, 20)
			.method_46431()
		);
	}

	// ── Filter ────────────────────────────────────────────────────────────────

	/**
	 * Filters {@link #allEntries} by the current search text and refreshes the list widget.
	 * Called by the search field responder on every change, and by updateEntries.
	 */
	private void applyFilter() {
		// Before init searchField is null, so the query is empty and every entry is shown.
		// Example: "  Silk " becomes "silk", which matches "Silk Touch".
		String query = searchField == null ? "" : searchField.method_1882().toLowerCase().trim();
		// Matching runs on the display name rather than the raw id, so namespace text never
		// matches.
		shown = query.isEmpty()
			? new ArrayList<>(allEntries)
			: allEntries.stream()
				.filter(e -> prettyName(e.id()).toLowerCase().contains(query))
				.toList();

		// Only rebuild children if the list widget is already initialised;
		// updateEntries() can be called before init().
		if (listWidget != null) {
			listWidget.method_25314(buildListEntries());
		}
	}

	// ── Entry builder ─────────────────────────────────────────────────────────

	private List<EnchantList.EnchantEntry> buildListEntries() {
		// Every rebuild creates new entries and new buttons for each shown item.
		List<EnchantList.EnchantEntry> result = new ArrayList<>();
		for (OmniPackets.SyncPayload.Entry e : shown) {
			result.add(new EnchantList.EnchantEntry(e, this));
		}
		return result;
	}

	// ── Rendering ─────────────────────────────────────────────────────────────

	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		// ── Header ────────────────────────────────────────────────────────────
		ctx.method_25294(0, 0, this.field_22789, HEADER_H, 0xCC1A1A2E);
		// This draws a 1 px accent line on the header's last row, y = 55.
		ctx.method_25294(0, HEADER_H - 1, this.field_22789, HEADER_H, 0xFF7B68EE);

		ctx.method_27534(this.field_22793,
			class_2561.method_43471("gui.omnitool.header.title"),
			this.field_22789 / 2, 10, 0xFFFFFF);

		// 🔍 icon drawn left of the search box
		ctx.method_27535(this.field_22793, class_2561.method_43471("gui.omnitool.search.icon"),
			(this.field_22789 - SEARCH_W) / 2 - 14, 32 + (SEARCH_H - 9) / 2,
			0xAAAAAA);

		// ── Footer ────────────────────────────────────────────────────────────
		ctx.method_25294(0, this.field_22790 - FOOTER_H, this.field_22789, this.field_22790, 0xCC1A1A2E);
		// This draws a 1 px accent line on the footer's top row.
		ctx.method_25294(0, this.field_22790 - FOOTER_H, this.field_22789, this.field_22790 - FOOTER_H + 1, 0xFF7B68EE);

		// ── Result count hint (only while filtering) ──────────────────────────
		if (searchField != null && !searchField.method_1882().isEmpty()) {
			// y = 32 - 9 - 2 = 21 places the count above the search field, which starts at y = 32.
			ctx.method_27534(this.field_22793,
				class_2561.method_43469("gui.omnitool.search.results", shown.size()),
				this.field_22789 / 2, 32 - 9 - 2, 0xAAAAAA);
		}

		// Search box + list + buttons are rendered by the widget system
		super.method_25394(ctx, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	// ── Key handling ──────────────────────────────────────────────────────────

	/**
	 * ESC clears the search field first; if it is already empty, closes the screen.
	 */
	@Override
	public boolean method_25404(class_11908 input) {
		// The key is intercepted only when the field is focused and holds text; otherwise default
		// handling applies.
		if (input.method_74231() && searchField != null
				&& searchField.method_25370() && !searchField.method_1882().isEmpty()) {
			searchField.method_1852("");
			return true;
		}
		return super.method_25404(input);
	}

	// ── Close ─────────────────────────────────────────────────────────────────

	@Override
	public void method_25419() {
		if (parent == null) super.method_25419();
		this.field_22787.method_1507(parent);
	}

	// ── Network helpers ───────────────────────────────────────────────────────

	void sendToggle(String enchId, int slot) {
		// No local state changes here; row labels only change when new entries arrive through
		// updateEntries.
		ClientPlayNetworking.send(new OmniPackets.TogglePayload(enchId, slot));
	}

	void sendCycleLevel(String enchId, int slot) {
		// The request carries only the id and slot, never a target level.
		ClientPlayNetworking.send(new OmniPackets.SetLevelPayload(enchId, slot));
	}

	// ── Inner class: EnchantList ───────────────────────────────────────────────

	@Environment(EnvType.CLIENT)
	static class EnchantList extends class_350<EnchantList.EnchantEntry> {

		EnchantList(class_310 client, int screenWidth, int screenHeight, int headerH, int footerH, int rowH) {
			// The list height excludes the header and footer; e.g. a 240 px screen gives 240 - 56
			// - 36 = 148 px of rows, starting at y = 56.
			super(client, screenWidth, screenHeight - footerH - headerH, headerH, rowH);
		}

		@Override
		public void method_47399(class_6382 builder) {}

		/** Fixed row width in pixels. */
		@Override
		public int method_25322() {
			// Entries derive their button widths from this 320 px row width.
			return 320;
		}

		/**
		 * Places the scrollbar 4 px to the right of the centered rows.
		 */
		@Override
		protected int method_65507() {
			// Example: at x = 0 with width 400, the scrollbar sits at 0 + 200 + 160 + 4 = 364.
			return this.method_46426() + this.method_25368() / 2 + this.method_25322() / 2 + 4;
		}

		@Override
		public @Nullable class_364 method_25399() {
			return super.method_25336();
		}

		// ── Inner entry ───────────────────────────────────────────────────────

		@Environment(EnvType.CLIENT)
		static class EnchantEntry extends class_350.class_351<EnchantEntry> {

			private final OmniPackets.SyncPayload.Entry data;
			private final OmniScreen screen;

			private final class_4185 toggleButton;
			/** Non-null only for multi-level enchantments. */
			private final class_4185 levelButton;

			EnchantEntry(OmniPackets.SyncPayload.Entry data, OmniScreen screen) {
				this.data   = data;
				this.screen = screen;

				// §a and §c are the green and red formatting codes; e.g. an active level-1 entry
				// reads "§a✅  Silk Touch I".
				String label = (data.active() ? "§a✅  " : "§c⛔  ")
					+ prettyName(data.id())
					+ " " + toRoman(data.level());

				// Position and width here are placeholders: method_25343 sets x and width every
				// frame, and method_46419 sets y.
				this.toggleButton = class_4185.method_46430(
					class_2561.method_43469("gui.omnitool.enchantment.toggle", label),
					b -> screen.sendToggle(data.id(), screen.slotIndex)
				).method_46434(0, 0, 220, 20).method_46431();

				// Single-level enchantments get no level button, and their tooltip omits the
				// right-click line.
				if (data.maxLevel() > 1) {
					// The 54 px width is overwritten by the 58 px set in method_25343.
					this.levelButton = class_4185.method_46430(
						class_2561.method_43469("gui.omnitool.enchantment.level",
							toRoman(data.level()), toRoman(data.maxLevel())),
						b -> screen.sendCycleLevel(data.id(), screen.slotIndex)
					).method_46434(0, 0, 54, 20).method_46431();
				} else {
					this.levelButton = null;
				}
			}

			@Override
			public void method_25343(class_332 ctx, int mouseX, int mouseY, boolean hovered, float delta) {
				EnchantList list = screen.listWidget;

				// Left edge of the centered row
				int listX = list.method_46426() + list.method_25368() / 2 - list.method_25322() / 2;

				// Example with a level button: 320 - 8 - 58 - 4 = 250 px for the toggle; without
				// one: 320 - 8 = 312 px.
				int levelBtnW  = levelButton != null ? 58 : 0;
				int levelGap   = levelButton != null ? 4  : 0;
				int toggleW    = list.method_25322() - 8 - levelBtnW - levelGap;

				toggleButton.method_46421(listX);
				toggleButton.method_25358(toggleW);
				toggleButton.method_25394(ctx, mouseX, mouseY, delta);

				if (levelButton != null) {
					// The level button starts at listX + 254 and ends at listX + 312, the same
					// right edge as a toggle button alone.
					levelButton.method_46421(listX + toggleW + levelGap);
					levelButton.method_25358(levelBtnW);
					levelButton.method_25394(ctx, mouseX, mouseY, delta);
				}

				if (hovered) {
					List<class_2561> tooltip = new ArrayList<>();
					tooltip.add(class_2561.method_43469("gui.omnitool.enchantment.name",
						prettyName(data.id())));
					tooltip.add(class_2561.method_43469("gui.omnitool.enchantment.level_info",
						toRoman(data.level()), toRoman(data.maxLevel())));
					tooltip.add(class_2561.method_43471(
						data.active() ? "gui.omnitool.enchantment.active" : "gui.omnitool.enchantment.disabled"));
					tooltip.add(class_2561.method_43471("gui.omnitool.enchantment.left_click"));
					if (levelButton != null) {
						tooltip.add(class_2561.method_43471("gui.omnitool.enchantment.right_click"));
					}
					ctx.method_51434(screen.field_22793, tooltip, mouseX, mouseY);
				}
			}

			/** Centers the buttons within the entry's y row. */
			@Override
			public void method_46419(int y) {
				super.method_46419(y);
				// A 3 px offset centers 20 px buttons in 26 px rows: (26 - 20) / 2 = 3.
				toggleButton.method_46419(y + 3);
				if (levelButton != null) levelButton.method_46419(y + 3);
			}

			@Override
			public boolean method_25402(class_11909 click, boolean doubled) {
				// The level button gets the click first; a click on neither button returns the
				// toggle button's result.
				if (levelButton != null && levelButton.method_25402(click, doubled)) return true;
				return toggleButton.method_25402(click, doubled);
			}
		}
	}

	// ── Static helpers ────────────────────────────────────────────────────────

	static String prettyName(String id) {
		// The namespace is dropped and each word capitalized: "minecraft:fire_aspect" becomes
		// "fire_aspect", then "Fire Aspect". Empty segments from doubled underscores are skipped.
		String path = id.contains(":") ? id.split(":")[1] : id;
		StringBuilder sb = new StringBuilder();
		for (String w : path.split("_")) {
			if (!w.isEmpty()) sb.append(Character.toUpperCase(w.charAt(0)))
				.append(w.substring(1)).append(" ");
		}
		return sb.toString().trim();
	}

	static String toRoman(int n) {
		// Only 1 to 10 become numerals; 0, negatives and values above 10 print as digits, e.g. 11
		// prints "11".
		return switch (n) {
			default -> String.valueOf(n);
			case 1  -> "I";
			case 2  -> "II";
			case 3  -> "III";
			case 4  -> "IV";
			case 5  -> "V";
			case 6  -> "VI";
			case 7  -> "VII";
			case 8  -> "VIII";
			case 9  -> "IX";
			case 10 -> "X";
		};
	}
}
