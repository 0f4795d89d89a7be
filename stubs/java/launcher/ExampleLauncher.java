package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.LanguageAdapter;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;

import az.azetiers.tiertagger.render.ChatDecorator;
import az.azetiers.tiertagger.render.NametagRenderer;
import az.azetiers.tiertagger.render.TabDecorator;

/**
 * Example launcher: does the game's part, and no more, so that the mod runs from the console. It
 * stands in for Minecraft and Fabric Loader starting the mod: it creates the entrypoints that
 * fabric.mod.json names, fires the command registration, runs the game loop at 20 ticks a second,
 * acts out each input line on the game thread and prints what the player would see. Where the
 * game would run the mod's mixins, it calls what they inject (ChatDecorator.decorate,
 * TabDecorator.decorate, NametagRenderer.tagFor). Type {@code help} for the input lines.
 */
public final class ExampleLauncher {
    public static final int WIDTH = 960, HEIGHT = 540;
    private static final String HELP = String.join("\n",
            "/<command>               run a chat command, e.g. /azetiers or /tier Steve_AZ",
            "complete <partial>       show tab completions, e.g. complete /azetiers ti",
            "join [NAME ...]          join a server with these players on it",
            "player+ NAME | player- NAME   a player joins or leaves the server",
            "leave                    disconnect",
            "chat TEXT                an incoming chat line",
            "tablist                  the tab list",
            "labels                   the label above each player's head",
            "view first|third         the camera perspective",
            "key LETTER               press a key, e.g. key G (the hub key)",
            "click [right] [shift] X Y | click [right] [shift] TEXT   click the open screen",
            "scroll X Y AMOUNT | type TEXT | enter | backspace | escape",
            "modmenu                  Mod Menu's settings button for this mod",
            "screen | wait SECONDS | quit");

    private final class_310 client;
    private final PrintStream out;
    private final StringBuffer transcript = new StringBuffer();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final List<ModMenuApi> modMenu = new ArrayList<>();
    private final class_355 playerListHud = new class_355();
    private final Thread gameThread;
    private int chatShown, soundsShown, urlsShown;
    private volatile long ticks;
    private double mouseX, mouseY;

    private ExampleLauncher(String playerName, PrintStream out) throws Exception {
        this.out = out;
        client = new class_310(WIDTH, HEIGHT);
        client.setSession(new class_320(playerName));
        loadMod();
        gameThread = new Thread(this::gameLoop, "Render thread");
        gameThread.setDaemon(true);
        gameThread.start();
    }

    /** Starts the game with the mod; the game dir is the system property fabric.gameDir (default run). */
    public static ExampleLauncher start(String playerName, PrintStream out) throws Exception {
        return new ExampleLauncher(playerName, out);
    }

    public static void main(String[] args) throws Exception {
        ExampleLauncher game = start(args.length > 0 ? args[0] : "Oyuncu", System.out);
        game.print("AzeTiers example launcher: type help for the input lines.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) game.send(line.trim());
        }
        System.exit(0);
    }

    /** Reads fabric.mod.json and creates its entrypoints as Fabric does, then registers commands. */
    private void loadMod() throws Exception {
        JsonObject mod;
        try (var in = getClass().getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        class_1074.loadLanguage(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // On a client, Fabric Loader also runs the main entrypoints, before the client ones; only
        // client and modmenu entries are read here.
        for (JsonElement e : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(mod, e, ClientModInitializer.class)).onInitializeClient();
        }
        if (entrypoints.has("modmenu")) {
            for (JsonElement e : entrypoints.getAsJsonArray("modmenu")) modMenu.add(create(mod, e, ModMenuApi.class));
        }
        // Fabric API passes a command registry access as the second argument; here it is null.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    /** One entrypoint: a class name, or {adapter, value} created through the mod's language adapter. */
    private static <T> T create(JsonObject mod, JsonElement entry, Class<T> type) throws Exception {
        if (entry.isJsonPrimitive()) {
            return type.cast(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance());
        }
        String adapterName = entry.getAsJsonObject().get("adapter").getAsString();
        String adapterClass = mod.getAsJsonObject("languageAdapters").get(adapterName).getAsString();
        LanguageAdapter adapter = (LanguageAdapter) Class.forName(adapterClass).getDeclaredConstructor().newInstance();
        // Fabric Loader hands the adapter the mod's own container; this passes an empty anonymous
        // one.
        return adapter.create(new ModContainer() {}, entry.getAsJsonObject().get("value").getAsString(), type);
    }

    private void gameLoop() {
        while (true) {
            long start = System.nanoTime();
            client.runTasks();
            // Only END_CLIENT_TICK fires; Fabric API also fires START_CLIENT_TICK at the start of
            // each tick.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            ticks++;
            showNews();
            long left = 50 - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Acts one input line out on the game thread, then prints the open screen after the next tick. */
    public String send(String line) {
        int mark = transcript.length();
        print("> " + line);
        onGameThread(() -> act(line));
        // What the line scheduled (a screen opens on the next tick) shows after that tick.
        long after = ticks + 1;
        while (ticks < after) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        onGameThread(this::showScreen);
        return transcript.substring(mark);
    }

    /** Everything printed so far. */
    public String transcript() {
        return transcript.toString();
    }

    private void onGameThread(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        client.execute(() -> {
            try {
                task.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.join();
    }

    private void act(String line) {
        String[] w = line.split(" +");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        class_437 screen = client.field_1755;
        switch (w[0]) {
            case "help" -> print(HELP);
            case "complete" -> complete(rest);
            case "join" -> join(List.of(w).subList(1, w.length));
            case "player+" -> client.method_1562().addEntry(entry(w[1]));
            case "player-" -> client.method_1562().removeEntry(uuid(w[1]));
            case "leave" -> {
                class_634 handler = client.method_1562();
                client.setNetworkHandler(null);
                client.field_1724 = null;
                if (handler != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
            }
            case "chat" -> client.field_1705.method_1743().method_1812(class_2561.method_43470(rest));
            case "tablist" -> showTabList();
            case "labels" -> showLabels();
            case "view" -> client.field_1690.method_31043(w[1].startsWith("f")
                    ? class_5498.field_26664 : class_5498.field_26665);
            case "key" -> KeyBindingHelper.registered().stream()
                    .filter(k -> k.code() == Character.toUpperCase(w[1].charAt(0))).forEach(class_304::press);
            case "click" -> click(w, screen);
            case "scroll" -> { if (screen != null) screen.method_25401(num(w[1]), num(w[2]), 0, num(w[3])); }
            case "type" -> { if (screen != null) for (char c : rest.toCharArray()) screen.method_25400(c, 0); }
            case "enter" -> key(screen, 257);
            case "backspace" -> key(screen, 259);
            case "escape" -> key(screen, 256);
            case "modmenu" -> {
                for (ModMenuApi api : modMenu) client.method_1507(api.getModConfigScreenFactory().create(screen));
            }
            case "screen" -> { }
            case "wait" -> {
                try {
                    Thread.sleep((long) (num(w[1]) * 1000));
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
            default -> {
                if (line.startsWith("/")) command(line.substring(1));
                else print("Unknown input; type help");
            }
        }
    }

    private void command(String command) {
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override public void sendFeedback(class_2561 message) { client.field_1705.method_1743().method_1812(message); }
            @Override public void sendError(class_2561 message) {
                client.field_1705.method_1743().method_1812(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
            }
            @Override public class_310 getClient() { return client; }
        };
        try {
            // With Fabric API, a slash command that the client dispatcher does not know goes on to
            // the server; here every slash line goes to the client dispatcher only, and any
            // failure is shown as a chat line.
            dispatcher.execute(command, source);
        } catch (Exception e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
    }

    private void complete(String partial) {
        String input = partial.startsWith("/") ? partial.substring(1) : partial;
        List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(input, null)).join().getList();
        print("[complete] " + (list.isEmpty() ? "(none)"
                : list.stream().map(Suggestion::getText).collect(Collectors.joining(" "))));
    }

    /** Joins a server whose tab list holds this player and the named ones. */
    private void join(List<String> others) {
        class_634 handler = new class_634();
        String self = client.method_1548().method_1676();
        class_640 own = entry(self);
        handler.addEntry(own);
        for (String name : others) handler.addEntry(entry(name));
        client.setNetworkHandler(handler);
        client.field_1724 = new class_746(own.method_2966());
        // Fabric API passes a packet sender as the second argument; here it is null.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, client);
    }

    private static class_640 entry(String name) {
        return new class_640(new GameProfile(uuid(name), name), false);
    }

    /** An offline-mode player's UUID. */
    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The tab list as drawn, through the tab-list mixin's call. */
    private void showTabList() {
        if (client.method_1562() == null) { print("[tab] (not connected)"); return; }
        for (class_640 e : client.method_1562().method_2880()) {
            print("[tab] " + TabDecorator.decorate(e, playerListHud.method_1918(e)).getString());
        }
    }

    /** The labels above each player's head, through the renderer mixin's call. */
    private void showLabels() {
        if (client.method_1562() == null) { print("[label] (not connected)"); return; }
        for (class_640 e : client.method_1562().method_2880()) {
            boolean self = e.method_2966().getId().equals(client.field_1724.method_5667());
            class_742 player = self ? client.field_1724 : new class_742(e.method_2966());
            class_2561 tag = NametagRenderer.tagFor(player);
            print("[label] " + e.method_2966().getName() + (tag == null ? "" : "  above: " + tag.getString()));
        }
    }

    private void click(String[] w, class_437 screen) {
        int i = 1;
        int button = 0;
        class_437.shiftDown = false;
        for (; i < w.length && (w[i].equals("right") || w[i].equals("shift")); i++) {
            if (w[i].equals("right")) button = 1;
            else class_437.shiftDown = true;
        }
        if (screen == null) return;
        String target = String.join(" ", List.of(w).subList(i, w.length));
        if (target.matches("-?\\d+(\\.\\d+)? -?\\d+(\\.\\d+)?")) {
            mouseX = num(w[i]);
            mouseY = num(w[i + 1]);
        } else {
            // The text itself, else the first text that holds it, top to bottom.
            List<class_332.Drawn> texts = render(screen);
            class_332.Drawn hit = texts.stream().filter(d -> d.text().strip().equals(target)).findFirst()
                    .or(() -> texts.stream().filter(d -> d.text().contains(target)).findFirst()).orElse(null);
            if (hit == null) { print("Nothing on the screen says " + target); return; }
            mouseX = hit.x() + client.field_1772.method_1727(hit.text()) / 2.0;
            mouseY = hit.y() + 4;
        }
        screen.method_25402(mouseX, mouseY, button);
        class_437.shiftDown = false;
    }

    private static void key(class_437 screen, int code) {
        if (screen != null) screen.method_25404(code, 0, 0);
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    /** What the screen draws, top to bottom and left to right. */
    private List<class_332.Drawn> render(class_437 screen) {
        class_332 ctx = new class_332(client);
        screen.method_25394(ctx, (int) mouseX, (int) mouseY, 1.0F);
        List<class_332.Drawn> texts = new ArrayList<>(ctx.texts());
        texts.sort(Comparator.comparingInt(class_332.Drawn::y).thenComparingInt(class_332.Drawn::x));
        return texts;
    }

    private void showScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) { print("[screen] (none)"); return; }
        StringBuilder sb = new StringBuilder("[screen] " + screen.method_25440().getString());
        for (class_332.Drawn d : render(screen)) {
            if (!d.text().isBlank()) sb.append("\n  ").append(d.x()).append(',').append(d.y()).append("  ").append(d.text());
        }
        print(sb.toString());
    }

    /** Prints new chat lines (as the chat mixin shows them), sounds and opened addresses. */
    private void showNews() {
        List<class_2561> lines = client.field_1705.method_1743().lines();
        for (; chatShown < lines.size(); chatShown++) print("[chat] " + ChatDecorator.decorate(lines.get(chatShown)).getString());
        var sounds = client.method_1483().played();
        for (; soundsShown < sounds.size(); soundsShown++) {
            print("[sound] " + sounds.get(soundsShown).method_4775() + " pitch " + ((class_1109) sounds.get(soundsShown)).pitch());
        }
        List<String> urls = class_156.method_668().opened();
        for (; urlsShown < urls.size(); urlsShown++) print("[open] " + urls.get(urlsShown));
    }

    private void print(String s) {
        transcript.append(s).append('\n');
        out.println(s);
    }
}
