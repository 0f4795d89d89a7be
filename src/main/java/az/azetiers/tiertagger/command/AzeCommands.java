package az.azetiers.tiertagger.command;

import az.azetiers.tiertagger.AzeTiersClient;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.gui.CompareScreen;
import az.azetiers.tiertagger.gui.HubScreen;
import az.azetiers.tiertagger.gui.LeaderboardScreen;
import az.azetiers.tiertagger.gui.ListScreen;
import az.azetiers.tiertagger.gui.ProfileScreen;
import az.azetiers.tiertagger.gui.SeasonScreen;
import az.azetiers.tiertagger.gui.TierlistScreen;
import az.azetiers.tiertagger.gui.WelcomeScreen;
import az.azetiers.tiertagger.util.Kits;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Client-side command bootstrap for AzeTiers.
 * <p>
 * Data refreshes ({@code /azetiers refresh}) are delegated to {@link TierService}; screens are
 * scheduled via {@link AzeTiersClient#openScreen(class_437)}.
 * <p>
 * Commands registered (each with Azerbaijani alias):
 * <ul>
 *   <li>{@code /azetiers} (panel).</li>
 *   <li>{@code /tier}, {@code /tiers}, {@code /tierler}, {@code /tir} (panel; with {@code <name>} → profile).</li>
 *   <li>{@code /azetiers hub|panel|menyu} → main hub.</li>
 *   <li>{@code /azetiers tierlist|siyahi|tirlist <kit>} → rankings.</li>
 *   <li>{@code /azetiers player|oyuncu <name>} → profile.</li>
 *   <li>{@code /azetiers compare|muqayise <a> <b>} → diff view.</li>
 *   <li>{@code /azetiers leaderboard|siralama|reytinq} → leaderboard.</li>
 *   <li>{@code /azetiers season|sezon} → season view.</li>
 *   <li>{@code /azetiers hile|hilesiyahisi|banned|qadagan|banlar|cheaters} → cheaters list.</li>
 *   <li>{@code /azetiers retired} → retired players list.</li>
 *   <li>{@code /azetiers yenile|refresh} → force refresh data.</li>
 *   <li>{@code /azetiers tur|welcome|salam} → first-run welcome wizard.</li>
 * </ul>
 */
public final class AzeCommands {

    /**
     * Holds only static registration helpers.
     */
    private AzeCommands() { }

    /** Tab-completes player names known to {@link TierService#data()}. */
    private static final SuggestionProvider<FabricClientCommandSource> PLAYER_SUGGESTIONS =
            AzeCommands::suggestPlayers;

    public static void register() {
        // Everything is built inside the callback, so the full tree is rebuilt each time the event
        // fires.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
            // Root `/azetiers` command; the bare form opens the hub.
            var root = ClientCommandManager.literal("azetiers")
                    .executes(ctx -> openScreen(ctx, "Panel", HubScreen::new));

            // `/azetiers hub|panel|menyu` opens the hub.
            addScreen(root, new String[]{"hub", "panel", "menyu"}, "Panel", HubScreen::new);

            // Leaderboard, season, and the cheaters/retired lists.
            addScreen(root, new String[]{"leaderboard", "siralama", "reytinq"}, "Sıralama",
                    () -> new LeaderboardScreen(false, null));
            // Each factory runs only when its command executes, so every run builds a fresh
            // screen.
            addScreen(root, new String[]{"season", "sezon"}, "Sezon", () -> new SeasonScreen(null));
            addScreen(root, new String[]{"hile", "hilesiyahisi", "banned", "qadagan", "banlar", "cheaters"}, "Hilə Siyahısı",
                    () -> new ListScreen(ListScreen.Mode.BANNED, null));
            addScreen(root, new String[]{"retired"}, "Retired",
                    () -> new ListScreen(ListScreen.Mode.RETIRED, null));

            // Refresh has no screen, so it is wired directly rather than through addScreen.
            for (String name : new String[]{"refresh", "yenile", "yenilə"}) {
                root.then(ClientCommandManager.literal(name).executes(AzeCommands::refresh));
            }

            // `/azetiers tierlist <kit>` — kit dropdown via suggestKits; bare form opens the first main kit.
            for (String name : new String[]{"tierlist", "siyahi", "tirlist"}) {
                // The bare form needs Kits.MAIN to be non-empty; get(0) runs on each execution,
                // not at registration.
                root.then(ClientCommandManager.literal(name)
                        .executes(ctx -> openScreen(ctx, "Tierlist", () -> new TierlistScreen(Kits.MAIN.get(0), null)))
                        .then(ClientCommandManager.argument("kit", StringArgumentType.word())
                                .suggests(AzeCommands::suggestKits)
                                .executes(ctx -> {
                                    // The kit is passed through as typed; suggestions come from
                                    // Kits.all() but nothing restricts the value to them.
                                    String kit = StringArgumentType.getString(ctx, "kit");
                                    return openScreen(ctx, "Tierlist", () -> new TierlistScreen(kit, null));
                                })));
            }

            // `/azetiers oyuncu <name>` opens the player's profile.
            for (String name : new String[]{"player", "oyuncu", "oyunçu", "profil", "profile"}) {
                // These literals take a required name and have no bare form.
                root.then(ClientCommandManager.literal(name)
                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(ctx -> playerAction(ctx, true))));
            }

            // `/azetiers muqayise <a> <b>` — bare form opens an empty comparison.
            for (String name : new String[]{"compare", "muqayise", "vs"}) {
                // The bare and one-name forms fill missing players with empty strings.
                root.then(ClientCommandManager.literal(name)
                        .executes(ctx -> openScreen(ctx, "Müqayisə", () -> new CompareScreen("", "", null)))
                        .then(ClientCommandManager.argument("a", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(ctx -> {
                                    String a = StringArgumentType.getString(ctx, "a");
                                    return openScreen(ctx, "Müqayisə", () -> new CompareScreen(a, "", null));
                                })
                                .then(ClientCommandManager.argument("b", StringArgumentType.word())
                                        .suggests(PLAYER_SUGGESTIONS)
                                        .executes(ctx -> {
                                            String a = StringArgumentType.getString(ctx, "a");
                                            String b = StringArgumentType.getString(ctx, "b");
                                            return openScreen(ctx, "Müqayisə", () -> new CompareScreen(a, b, null));
                                        }))));
            }

            for (String name : new String[]{"welcome", "tur", "salam"}) {
                root.then(ClientCommandManager.literal(name)
                        .executes(ctx -> openScreen(ctx, "Tanıtım", () -> new WelcomeScreen(false))));
            }

            // Registered only after every child literal has been attached to root.
            dispatcher.register(root);

            // Short aliases `/tier`, `/tiers`, `/tierler`, `/tir`: bare form opens the hub, with a name opens that profile.
            for (String alias : new String[]{"tier", "tiers", "tierler", "tir"}) {
                // Each alias is its own root with just the hub and profile forms; none of the
                // /azetiers subcommands work under it.
                dispatcher.register(ClientCommandManager.literal(alias)
                        .executes(ctx -> openScreen(ctx, "Panel", HubScreen::new))
                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                .suggests(PLAYER_SUGGESTIONS)
                                .executes(ctx -> playerAction(ctx, true))));
            }
        });
    }

    private static void addScreen(LiteralArgumentBuilder<FabricClientCommandSource> root,
                                  String[] names, String label, Supplier<class_437> factory) {
        for (String name : names) {
            // Every name in the group gets the same label and factory.
            root.then(ClientCommandManager.literal(name).executes(ctx -> openScreen(ctx, label, factory)));
        }
    }

    /**
     * Feedback is sent immediately; the screen itself opens on the next client tick. Returning 1
     * reports success to Brigadier.
     */
    private static int openScreen(CommandContext<FabricClientCommandSource> ctx, String label,
                                  Supplier<class_437> factory) {
        ctx.getSource().sendFeedback(prefixed(class_2561.method_43470(label + " açılır…").method_27692(class_124.field_1080)));
        AzeTiersClient.openScreen(factory.get());
        return 1;
    }

    /**
     * Forces a fresh tierlist load asynchronously and posts feedback to chat. The actual screen
     * is not re-opened.
     */
    private static int refresh(CommandContext<FabricClientCommandSource> ctx) {
        ctx.getSource().sendFeedback(prefixed(class_2561.method_43470("Yenilənir…").method_27692(class_124.field_1080)));
        // The future may complete on another thread; chat feedback is posted through the client's
        // execute().
        TierService.get().refreshAsync().thenAccept(ok -> class_310.method_1551().execute(() -> {
            if (ok) {
                ctx.getSource().sendFeedback(prefixed(class_2561.method_43470("Tierlist yeniləndi ✓").method_27692(class_124.field_1060)));
            } else {
                // lastError is read only after a failed refresh, to append the cause when one is
                // present.
                String why = TierService.get().lastError();
                String msg = "Yenilənmə alınmadı" + (why != null && !why.isBlank() ? " — " + why : "") + " (keşdən istifadə olunur)";
                ctx.getSource().sendFeedback(prefixed(class_2561.method_43470(msg).method_27692(class_124.field_1054)));
            }
        }));
        // Returns before the refresh finishes; the outcome arrives later as a second chat line.
        return 1;
    }

    /**
     * Opens a {@link ProfileScreen} for the given name. The {@code alsoChat} flag is unused; the
     * GUI is always opened.
     */
    private static int playerAction(CommandContext<FabricClientCommandSource> ctx, boolean alsoChat) {
        String name = StringArgumentType.getString(ctx, "name");
        // Scheduled through the shared pending slot like every other screen here.
        AzeTiersClient.openScreen(new ProfileScreen(name, null));
        return 1;
    }

    /** Prepends the shared {@code [AzeTiers]} chat tag in aqua. */
    private static class_2561 prefixed(class_2561 body) {
        return class_2561.method_43470("[AzeTiers] ").method_27692(class_124.field_1075).method_10852(body);
    }

    /**
     * Suggestion provider over the names listed in {@link TierService#data()}. Prefix-filtered,
     * case-insensitive, sorted, capped at 30 results.
     */
    private static CompletableFuture<Suggestions> suggestPlayers(CommandContext<FabricClientCommandSource> ctx,
                                                                 SuggestionsBuilder builder) {
        // Locale.ROOT keeps case folding independent of the user's locale, e.g. where "I" would
        // not lower-case to "i".
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        // Filtering happens before sorting and limiting, so the 30 kept are the first matches in
        // case-sensitive natural order.
        TierService.get().data().profiles.values().stream()
                .map(pp -> pp.name)
                .filter(n -> n.toLowerCase(Locale.ROOT).startsWith(remaining))
                .sorted()
                .limit(30)
                .forEach(builder::suggest);
        return builder.buildFuture();
    }

    /** Suggests kit names from {@link Kits#all()} that start with the typed prefix. */
    private static CompletableFuture<Suggestions> suggestKits(CommandContext<FabricClientCommandSource> ctx,
                                                              SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        // Unlike player suggestions, kits are neither sorted nor capped; they appear in Kits.all()
        // order.
        for (String kit : Kits.all()) {
            if (kit.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(kit);
        }
        return builder.buildFuture();
    }
}
