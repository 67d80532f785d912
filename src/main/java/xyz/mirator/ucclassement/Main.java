/*
 * Server-side entry point that passes Cobblemon capture, faint, evolution and fishing events to
 * listener classes and serves cached leaderboards on request. Initialisation loads the config,
 * registers the five payload types and opens the database, then hooks the four Cobblemon events
 * and the player-connect listener. Once the server has started, it fills the leaderboard cache on
 * the shared SQL executor and refreshes it hourly on a scheduler of its own. The classement
 * command reads that cache plus per-player counts on the SQL executor and sends them to the
 * player. At shutdown both executors stop before the database is closed.
 */
package xyz.mirator.ucclassement;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xyz.mirator.ucclassement.Common.ClassementDataPayload;
import xyz.mirator.ucclassement.Common.ClassementUpdateTimePayload;
import xyz.mirator.ucclassement.Common.ClassementValuePlayerPayload;
import xyz.mirator.ucclassement.Common.DataCache.ClassementCache;
import xyz.mirator.ucclassement.Common.RequestToClientIntPayload;
import xyz.mirator.ucclassement.Common.RequestToServerPayload;
import xyz.mirator.ucclassement.Config.Config;
import xyz.mirator.ucclassement.Database.DatabaseManager;
import xyz.mirator.ucclassement.Database.RequestCatchBDD;
import xyz.mirator.ucclassement.Database.RequestEvolveBDD;
import xyz.mirator.ucclassement.Database.RequestFishingBDD;
import xyz.mirator.ucclassement.Database.RequestKillBDD;
import xyz.mirator.ucclassement.Listeners.CatchListeners;
import xyz.mirator.ucclassement.Listeners.EvolveListeners;
import xyz.mirator.ucclassement.Listeners.FishingListeners;
import xyz.mirator.ucclassement.Listeners.KillListeners;
import xyz.mirator.ucclassement.Listeners.OnPlayerConnectListeners;
import xyz.mirator.ucclassement.Utils.AsyncExecutor;

public class Main implements ModInitializer {
    public static final String MOD_ID = "uc-classement";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onServerStarted runs, which is why the stopping hook checks it before shutting it
     * down.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Wall-clock time of the last cache load in "HH:mm" form. It stays null until the first load
     * finishes, is written from both the SQL executor and the scheduler thread, and is read by
     * updateTime.
     */
    public static String lastClassementUpdate;

    @Override
    public void onInitialize() {
        // On a client install nothing below runs (no database, listeners or command); only
        // MainClient does its work there.
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            return;
        }

        Config.load();

        // MainClient makes the same five calls, so both sides set up the same payload types.
        RequestToServerPayload.registerCommon();
        RequestToClientIntPayload.registerCommon();
        ClassementDataPayload.registerCommon();
        ClassementUpdateTimePayload.registerCommon();
        ClassementValuePlayerPayload.registerCommon();

        try {
            // A failed init is rethrown unchecked, which aborts mod initialisation rather than
            // letting the server run without a database.
            DatabaseManager.init();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        // Each handler returns Unit.INSTANCE because Cobblemon's subscribe takes a Kotlin function
        // returning Unit; the real work happens in the listener class.
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, event -> {
            CatchListeners.captureEvent(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, event -> {
            KillListeners.onPlayerKillPokemon(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.EVOLUTION_COMPLETE.subscribe(Priority.NORMAL, event -> {
            EvolveListeners.onPlayerEvolvePokemon(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.BOBBER_SPAWN_POKEMON_POST.subscribe(Priority.NORMAL, event -> {
            FishingListeners.onPlayerSpawnPokemonFishing(event);
            return Unit.INSTANCE;
        });

        OnPlayerConnectListeners.onPlayerConnection();

        // The cache load and the hourly scheduler start only once the server is up, not during mod
        // initialisation.
        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
        // The refresh scheduler is stopped, then the tasks already queued on the SQL executor are
        // let finish against the open store, and only then is the database closed.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            if (scheduler != null) scheduler.shutdown();
            AsyncExecutor.SQL_EXECUTOR.shutdown();
            try {
                // The wait is capped at 30 seconds and its result is ignored, so close runs even
                // if queued tasks are still working.
                AsyncExecutor.SQL_EXECUTOR.awaitTermination(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller, and the database is still closed
                // afterwards.
                Thread.currentThread().interrupt();
            }
            DatabaseManager.close();
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("classement")
                    .requires(source -> source.method_9259(0))
                    .executes(context -> {
                                // Run from the console or a command block, it fails with the
                                // command's player-required error.
                                class_3222 player = context.getSource().method_9207();
                                // The name is read on the server thread before the hand-off, and
                                // the async task queries the database by it.
                                String playerName = player.method_5477().getString();

                                // All cache reads, queries and sends run on the SQL executor, so
                                // the server thread never waits on the database. Send order is
                                // eight leaderboard payloads, then the update time, then eight
                                // per-player counts. Every title string must match a case in
                                // MainClient's switch exactly, or the client stores nothing for
                                // it.
                                AsyncExecutor.SQL_EXECUTOR.execute(() -> {
                                    // Envoi des données de classement
                                    var evolutions = ClassementCache.getClassementEvolutions().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    // Cache entries are copied field by field into the payload's
                                    // entry record. Each category travels in its own payload, and
                                    // the client opens its screen on every one of them.
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Pokémon Evolué", evolutions));

                                    var captures = ClassementCache.getClassementCaptures().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Pokémon Capturé", captures));

                                    var kills = ClassementCache.getClassementTues().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Pokémon Tué", kills));

                                    var dwCaptures = ClassementCache.getClassementDW().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Pokémon DW Capturé", dwCaptures));

                                    var dittoCaptures = ClassementCache.getClassementDitto().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Ditto Capturé", dittoCaptures));

                                    var legendaryCaptures = ClassementCache.getClassementLegendary().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Pokémon Légendaire Capturé", legendaryCaptures));

                                    var fished = ClassementCache.getClassementPeche().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Pokémon Pêché", fished));

                                    var shinyCaptures = ClassementCache.getClassementShiny().stream()
                                            .map(e -> new ClassementDataPayload.ClassementEntry(e.position(), e.pseudo(), e.valeur()))
                                            .toList();
                                    ServerPlayNetworking.send(player, new ClassementDataPayload("Pokémon Shiny Capturé", shinyCaptures));

                                    // Envoi de la dernière mise à jour
                                    updateTime(player);

                                    // Envoi des données du joueur
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Pokémon Evolué", RequestEvolveBDD.getQuantity(playerName, "pokemonNumber")));
                                    // Per-player counts are queried straight from the database on
                                    // every command rather than taken from the cache, so they can
                                    // be newer than the hourly leaderboard. The second argument
                                    // picks which counter is read.
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Pokémon Capturé", RequestCatchBDD.getQuantity(playerName, "pokemonNumber")));
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Pokémon Tué", RequestKillBDD.getQuantity(playerName, "pokemonNumber")));
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Pokémon DW Capturé", RequestCatchBDD.getQuantity(playerName, "dwNumber")));
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Ditto Capturé", RequestCatchBDD.getQuantity(playerName, "dittoNumber")));
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Pokémon Légendaire Capturé", RequestCatchBDD.getQuantity(playerName, "legendaryNumber")));
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Pokémon Pêché", RequestFishingBDD.getQuantity(playerName, "pokemonNumber")));
                                    ServerPlayNetworking.send(player, new ClassementValuePlayerPayload("Pokémon Shiny Capturé", RequestCatchBDD.getQuantity(playerName, "shinyNumber")));
                                });
                                // This returns success before the async task runs, so later query
                                // or send failures are not reflected in the command result.
                                return 1;
                            }
                    ));
        });
    }

    /**
     * The initial load is queued so server start does not wait for it. The timestamp is set once
     * the load returns, even if it only logged an SQLException.
     */
    private void onServerStarted(MinecraftServer server) {
        Main.LOGGER.info("[UC-Classement] - Mise en cache des données");
        AsyncExecutor.SQL_EXECUTOR.execute(() -> {
            listDatabaseUpdated();
            lastClassementUpdate = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        });

        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first scheduled refresh comes 5 hours after start, then one every hour; a start at
        // 10:00 gives loads at 10:00, 15:00, 16:00 and so on. These refreshes run on the scheduler
        // thread, not the SQL executor, so they can overlap command tasks.
        this.scheduler.scheduleAtFixedRate(updateClassementOneHour(), 5, 1, TimeUnit.HOURS);
    }

    /**
     * Same steps as the initial load, plus a log line; it is built once and reused for every
     * scheduled run.
     */
    private static Runnable updateClassementOneHour() {
        return () -> {
            listDatabaseUpdated();
            lastClassementUpdate = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
            LOGGER.info("[UC-Classement] - Mise à jour des classements en cache");
        };
    }

    /**
     * All eight loads share one connection, which try-with-resources closes. An SQLException in
     * any load skips every load after it, so those categories are not reloaded this round; the
     * error is only printed.
     */
    private static void listDatabaseUpdated() {
        try (Connection connection = DatabaseManager.getInstance().getConnection()) {
            RequestCatchBDD.loadClassementPokemonCatch(connection);
            RequestCatchBDD.loadClassementPokemonDittoCatch(connection);
            RequestCatchBDD.loadClassementPokemonDWCatch(connection);
            RequestCatchBDD.loadClassementPokemonLegendaryCatch(connection);
            RequestCatchBDD.loadClassementPokemonShinyCatch(connection);
            RequestEvolveBDD.loadClassementEvolutions(connection);
            RequestFishingBDD.loadClassementPeche(connection);
            RequestKillBDD.loadClassementPokemonKill(connection);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the first load finishes, lastClassementUpdate is null and string concatenation yields
     * "Dernière mise à jour à null"; after a load at 14:05 the message reads "Dernière mise à jour
     * à 14:05".
     */
    private static void updateTime(class_3222 player) {
        String message = "Dernière mise à jour à " + lastClassementUpdate;
        ServerPlayNetworking.send(player, new ClassementUpdateTimePayload(message));
    }
}
