// Example host, standing in for Fabric Loader, a dedicated Minecraft server and one client in one
// process. It creates the entrypoints that fabric.mod.json names, starts the server side and then the
// client of the player named on its command line, and does the host's part for each line typed on
// standard input; after a line it lets queued work settle and prints the open screen's frame.
package host;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import xyz.mirator.ucclassement.Utils.AsyncExecutor;

public final class Host {
    static final String USAGE = "usage: join NAME | capture NAME SPECIES [shiny] [legendary] [hidden] | kill NAME"
            + " | evolve NAME | fish NAME | classement | click X Y | scroll AMOUNT | stop";

    public final MinecraftServer server = new MinecraftServer();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_310 client;
    private final Map<String, class_3222> players = new ConcurrentHashMap<>();

    public Host(String playerName) throws Exception {
        JsonObject entrypoints;
        try (InputStreamReader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }

        FabricLoader.getInstance().setEnvironmentType(EnvType.SERVER);
        ((ModInitializer) create(entrypoints, "main")).onInitialize();
        // The registry access and environment are null here, whereas Fabric hands these listeners
        // real values.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        // Unlike a dedicated server, this process then starts a client as well, so the side
        // FabricLoader reports changes partway through.
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        client = new class_310(playerName);
        // Cobblemon registers its sounds at start, before the mods' client entrypoints are created.
        class_2960 sound = class_2960.method_60655("cobblemon", "item.pokedex.scan_register_aspect");
        class_2378.method_10230(class_7923.field_41172, sound, class_3414.method_47908(sound));
        ((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();
        settle();
    }

    private static Object create(JsonObject entrypoints, String name) throws ReflectiveOperationException {
        // Only the first class of each entrypoint list is created, and only plain class-name
        // strings are read, whereas Fabric Loader creates every listed entrypoint and also accepts
        // objects with an adapter.
        String className = entrypoints.getAsJsonArray(name).get(0).getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public class_3222 player(String name) {
        return players.computeIfAbsent(name, class_3222::new);
    }

    /** Does the host's part for one typed line and returns the frame that follows it. */
    public List<String> line(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            // The packet sender is null here, unlike Fabric's JOIN, which passes one.
            case "join" -> ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player(words[1])), null, server);
            case "capture" -> {
                List<String> flags = Arrays.asList(words).subList(3, words.length);
                class_3222 player = player(words[1]);
                Pokemon pokemon = new Pokemon(new Species(words[2]), flags.contains("shiny"), flags.contains("legendary"),
                        new Ability(flags.contains("hidden") ? Priority.LOW : Priority.LOWEST), player);
                CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(pokemon, player));
            }
            case "kill" -> {
                Pokemon wild = new Pokemon(new Species("Rattata"), false, false, new Ability(Priority.LOWEST), null);
                CobblemonEvents.BATTLE_FAINTED.emit(new BattleFaintedEvent(new PokemonBattle(List.of(player(words[1]))), new BattlePokemon(wild)));
            }
            case "evolve" -> CobblemonEvents.EVOLUTION_COMPLETE.emit(new EvolutionCompleteEvent(
                    new Pokemon(new Species("Raticate"), false, false, new Ability(Priority.LOWEST), player(words[1]))));
            case "fish" -> CobblemonEvents.BOBBER_SPAWN_POKEMON_POST.emit(
                    new BobberSpawnPokemonEvent.Post(new PokeRodFishingBobberEntity(player(words[1]))));
            case "classement" -> dispatcher.execute("classement", new class_2168(player(client.method_1548().method_1676()), 0));
            case "click" -> {
                double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]);
                if (client.field_1755 != null) client.field_1755.method_25402(x, y, 0);
            }
            case "scroll" -> {
                double amount = Double.parseDouble(words[1]);
                if (client.field_1755 != null) client.field_1755.method_25401(0, 0, 0, amount);
            }
            default -> throw new IllegalArgumentException(line);
        }
        settle();
        return frame();
    }

    /** Waits until the SQL executor is idle, runs the client's tasks, and again until none are left. */
    public void settle() throws InterruptedException {
        ThreadPoolExecutor sql = (ThreadPoolExecutor) AsyncExecutor.SQL_EXECUTOR;
        do {
            // Minecraft's client drains its task queue every frame; here tasks run only in this
            // loop, after the SQL executor was seen idle on two checks 20 ms apart.
            for (int idle = 0; idle < 2; idle = sql.getActiveCount() == 0 && sql.getQueue().isEmpty() ? idle + 1 : 0) {
                Thread.sleep(20);
            }
        } while (client.runTasks());
    }

    public List<String> frame() {
        if (client.field_1755 == null) return List.of();
        class_332 context = new class_332(client);
        client.field_1755.method_25394(context, 0, 0, 0);
        return context.lines;
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        if (args.length != 1) {
            out.println("usage: Host PLAYER_NAME, then one line per action: " + USAGE);
            System.exit(2);
        }
        Host host = new Host(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            out.println("> " + line.trim());
            try {
                host.line(line).forEach(out::println);
            } catch (CommandSyntaxException e) {
                out.println(e.getMessage());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                out.println(USAGE);
            }
        }
        host.stop();
    }
}
