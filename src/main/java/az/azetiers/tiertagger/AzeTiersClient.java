package az.azetiers.tiertagger;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.api.UpdateEntry;
import az.azetiers.tiertagger.command.AzeCommands;
import az.azetiers.tiertagger.command.KeyBindings;
import az.azetiers.tiertagger.config.ConfigManager;
import az.azetiers.tiertagger.gui.WelcomeScreen;
import az.azetiers.tiertagger.util.Champions;
import az.azetiers.tiertagger.util.Kits;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_640;

/**
 * AzeTiers client-side entry point.
 *
 * <p>Responsibilities:</p>
 * <ul>
 *   <li>Load the config and start {@link TierService}.</li>
 *   <li>Register all client commands and key bindings via the {@link AzeCommands} and
 *       {@link KeyBindings} bootstrappers.</li>
 *   <li>Run the per-tick "cheater joined" watcher and post tier updates to chat.</li>
 *   <li>Provide a static "open this screen on the next tick" handoff so callers can schedule a
 *       screen that is then opened from the client tick.</li>
 * </ul>
 */
public class AzeTiersClient implements ClientModInitializer {

    /** Main mod id. */
    public static final String MOD_ID = "azetiers";

    /**
     * Cross-thread handoff slot for "open this screen on the next tick". Set by
     * {@link #openScreen(class_437)} from any thread; consumed by the tick END callback.
     */
    private static final AtomicReference<class_437> pendingScreen = new AtomicReference<>();

    /** Schedules a screen to be opened on the next client tick. Thread-safe. */
    public static void openScreen(class_437 screen) {
        // The slot holds one screen, so a second call before the next tick replaces the first and
        // only the latest opens.
        pendingScreen.set(screen);
    }

    /** Players seen in the last server tab list tick — used to diff for "X joined" alerts. */
    private final Set<UUID> seenPlayers = new HashSet<>();
    /** First-tick guard: the first snapshot is the population at world-join and shouldn't fire alerts. */
    private boolean playerListInitialized;
    /** Cooldown for the "new updates" chat ping. */
    private long lastUpdateCheck = 0;

    private void watchCheaterJoins(class_310 client) {
        // With no connection or no player, the next snapshot counts as the first again, so
        // entering a world never alerts for players already present.
        if (client.method_1562() == null || client.field_1724 == null) { playerListInitialized = false; return; }
        // While alerts are off, the method returns before the snapshot is refreshed.
        if (!ConfigManager.get().cheaterJoinAlerts) return;

        Set<UUID> current = new HashSet<>();
        // Entries without a profile are skipped, so they are never counted as seen or alerted on.
        for (class_640 e : client.method_1562().method_2880()) {
            if (e.method_2966() != null) current.add(e.method_2966().getId());
        }

        // The first snapshot only seeds the seen set; alerts start from the following tick.
        if (!playerListInitialized) {
            seenPlayers.clear(); seenPlayers.addAll(current);
            playerListInitialized = true;
            return;
        }

        for (class_640 e : client.method_1562().method_2880()) {
            if (e.method_2966() == null) continue;
            UUID id = e.method_2966().getId();
            // Only IDs missing from the previous tick's snapshot go on to the lookups below.
            if (seenPlayers.contains(id)) continue;
            String name = e.method_2966().getName();

            // The profile is looked up by name, so a null result just means no alert of either
            // kind.
            PlayerProfile p = TierService.get().profile(name);
            // Banned and cheater-listed players both trigger the alert.
            if (p != null && (p.isBanned() || p.isCheater())) {
                // A banned entry's reason takes precedence over a cheater entry's reason when both
                // are set.
                String reason = p.isBanned() ? p.banned.reason() : p.cheater.reason();
                class_2561 msg = class_2561.method_43470("[AzeTiers] ").method_27692(class_124.field_1075)
                        .method_10852(class_2561.method_43470("⚠ Hilə siyahısından biri qoşuldu: ").method_27692(class_124.field_1061))
                        .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1061, class_124.field_1067));
                // A null or blank reason leaves the parenthesised suffix off entirely.
                if (reason != null && !reason.isBlank()) {
                    msg = msg.method_27661().method_10852(class_2561.method_43470(" (" + reason + ")").method_27692(class_124.field_1063));
                }
                client.field_1705.method_1743().method_1812(msg);
                if (ConfigManager.get().playSounds) {
                    client.method_1483().method_4873(class_1109.method_47978(class_3417.field_14622, 1.4f));
                }
            }

            // Champions alert: a player with champion badges has joined.
            List<Champions> champs = p != null ? p.championBadges() : List.of();
            if (!champs.isEmpty()) {
                String titles = champs.stream().map(Champions::shortLabel).collect(Collectors.joining(", "));
                class_2561 msg = class_2561.method_43470("🏆 [AzeTiers] ").method_27695(class_124.field_1065, class_124.field_1067)
                        .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1068, class_124.field_1067))
                        .method_10852(class_2561.method_43470(" — " + titles).method_27695(class_124.field_1054, class_124.field_1067))
                        .method_10852(class_2561.method_43470(" serverə daxil oldu!").method_27692(class_124.field_1054));
                client.field_1705.method_1743().method_1812(msg);
                if (ConfigManager.get().playSounds) {
                    client.method_1483().method_4873(class_1109.method_4758(class_3417.field_15195, 1.0f));
                }
            }
        }
        // The seen set becomes exactly the current list, so someone who leaves and rejoins is
        // alerted again.
        seenPlayers.clear(); seenPlayers.addAll(current);
    }


    /**
     * Prints a chat message for each tier update that has arrived since the last check, as
     * returned by {@link TierService#drainNewUpdates()}. Called from the tick END callback.
     */
    private void checkAndPostUpdates(class_310 client) {
        // With no player there is nowhere to post, and the queue is not drained, so updates wait
        // for a later check.
        if (client.field_1724 == null) return;

        List<UpdateEntry> newUpdates = TierService.get().drainNewUpdates();
        // Nothing to post; this is the usual case on most checks.
        if (newUpdates.isEmpty()) return;

        for (UpdateEntry u : newUpdates) {
            class_2561 message = buildUpdateMessage(u);
            if (message != null) {
                client.field_1705.method_1743().method_1812(message);
                playUpdateSound(client, u);
            }
        }
    }

    /** Plays a direction-specific sound for an update when sounds are enabled in the config. */
    private void playUpdateSound(class_310 client, UpdateEntry u) {
        if (!ConfigManager.get().playSounds) return;
        // Lower-casing matches the lower-case names tested below; a null direction becomes "" and
        // plays no sound.
        String direction = u.direction() == null ? "" : u.direction().toLowerCase();
        if (isCheaterListDirection(direction)) {
            client.method_1483().method_4873(class_1109.method_4758(class_3417.field_15203, 1.0f));
        } else if (direction.equals("retired")) {
            client.method_1483().method_4873(class_1109.method_4758(class_3417.field_15195, 1.0f));
        }
        // Other directions play no sound.
    }

    /**
     * Detects whether the update adds the player to the cheater/ban list — matches Azerbaijani
     * and English direction names.
     */
    private boolean isCheaterListDirection(String direction) {
        // "banned" is an exact match, so a direction such as "unbanned" does not count; the others
        // match anywhere in the string.
        return direction.contains("cheat")
                || direction.contains("hile") || direction.contains("hilə")
                || direction.equals("banned")
                || direction.contains("ban_add") || direction.contains("added_ban");
    }

    /** Renders a single {@link UpdateEntry} as a colored chat message. */
    private class_2561 buildUpdateMessage(UpdateEntry u) {
        // A missing name still yields a message, using the fallback text as the name.
        String name = u.name() != null ? u.name() : "Bilinməyən";
        // A null or blank kit becomes null, and each message then drops its kit phrase.
        String kit = (u.kit() != null && !u.kit().isBlank()) ? Kits.label(u.kit()) : null;
        // A null tier renders as an empty string in the promoted and demoted messages.
        String tier = u.tier() != null ? u.tier() : "";
        String direction = u.direction() == null ? "" : u.direction().toLowerCase();

        // Cheater-list directions are checked before the switch, so they never reach the cases
        // below.
        if (isCheaterListDirection(direction)) {
            return class_2561.method_43470("⚠ ").method_27695(class_124.field_1065, class_124.field_1067)
                    .method_10852(class_2561.method_43470("[AzeTiers] ").method_27695(class_124.field_1079, class_124.field_1067))
                    .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1061, class_124.field_1067))
                    .method_10852(class_2561.method_43470(" hilə siyahısına ALINDI!").method_27695(class_124.field_1061, class_124.field_1067))
                    .method_10852(class_2561.method_43470(" ⚠").method_27695(class_124.field_1065, class_124.field_1067));
        }

        // Cases compare against the lower-cased direction, so "Promoted" and "UP" match too;
        // several spellings share one message.
        return switch (direction) {
            case "new" -> class_2561.method_43470("[AzeTiers] ")
                    .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1068, class_124.field_1067))
                    .method_27693(" ").method_10852(class_2561.method_43470(kit != null ? kit + " kitinə yeni qoşuldu" : "yeni qoşuldu")
                            .method_27692(class_124.field_1060));
            case "promoted", "promote", "up" -> class_2561.method_43470("[AzeTiers] ")
                    .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1068, class_124.field_1067)).method_27693(" ")
                    .method_10852(class_2561.method_43470((kit != null ? kit + " kitində " : "")).method_27692(class_124.field_1080))
                    .method_10852(class_2561.method_43470(tier + " səviyyəsinə yüksəldi").method_27692(class_124.field_1075));
            case "demoted", "demote", "down" -> class_2561.method_43470("[AzeTiers] ")
                    .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1068, class_124.field_1067)).method_27693(" ")
                    .method_10852(class_2561.method_43470((kit != null ? kit + " kitində " : "")).method_27692(class_124.field_1080))
                    .method_10852(class_2561.method_43470(tier + " səviyyəsinə endi").method_27692(class_124.field_1061));
            case "renamed", "rename" -> class_2561.method_43470("[AzeTiers] ")
                    .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1068, class_124.field_1067))
                    .method_27693(" adını dəyişdi").method_27692(class_124.field_1054);
            case "retired" -> {
                String kitPart = kit != null ? kit + " kitindən təqaüdə çıxdı" : "təqaüdə çıxdı";
                yield class_2561.method_43470("★ [AzeTiers] ").method_27695(class_124.field_1065, class_124.field_1067).method_10852(class_2561.method_43470(name).method_27695(class_124.field_1068, class_124.field_1067)).method_27693(" ").method_10852(class_2561.method_43470(kitPart).method_27692(class_124.field_1054)).method_10852(class_2561.method_43470(" ★").method_27695(class_124.field_1065, class_124.field_1067));
            }
            // Unrecognised directions still produce a generic message, so no update is dropped
            // silently.
            default -> class_2561.method_43470("[AzeTiers] ")
                    .method_10852(class_2561.method_43470(name).method_27695(class_124.field_1068, class_124.field_1067))
                    .method_27693(" dəyişiklik etdi").method_27692(class_124.field_1080);
        };
    }

    @Override
    public void onInitializeClient() {
        // Config first, then services, then hooks.
        ConfigManager.load();
        TierService.get().start();
        AzeCommands.register();
        KeyBindings.register();

        // Forget seen players on (re)connect and show the welcome screen until it has been seen.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            seenPlayers.clear();
            // The welcome screen goes through the pending slot, so it opens from the tick
            // callback, not inside the connection event.
            if (!ConfigManager.get().seenWelcome) openScreen(new WelcomeScreen(true));
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> seenPlayers.clear());

        // Single end-of-tick corridor for everything time-based.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The join watcher runs every tick; only the update check below is throttled.
            watchCheaterJoins(client);

            long now = System.currentTimeMillis();
            // The test is strictly greater than 2000 ms, so drains are at least 2001 ms apart.
            // lastUpdateCheck starts at 0, so the very first tick always checks.
            if (now - lastUpdateCheck > 2000) {
                lastUpdateCheck = now;
                checkAndPostUpdates(client);
            }

            // Taking the screen out of the slot in one step means a screen scheduled meanwhile
            // stays for the next tick.
            class_437 s = pendingScreen.getAndSet(null);
            if (s != null) {
                client.method_1507(s);
            }
        });
    }
}
