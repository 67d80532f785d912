/*
 * Starts the dedicated server through a Host as Brock on a seeded database and checks startup,
 * counting by the four listeners and the join hook, the ranking limit, config reloading and
 * shutdown. Test 1 runs first and test 3 last; the @Order(2) tests have no set order among
 * themselves, so each works on its own players or on values the others cannot reach.
 */
package xyz.mirator.ucclassement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import xyz.mirator.ucclassement.Common.DataCache.ClassementCache;
import xyz.mirator.ucclassement.Common.DataCache.ClassementCache.ClassementEntry;
import xyz.mirator.ucclassement.Config.Config;
import xyz.mirator.ucclassement.Database.DatabaseManager;
import xyz.mirator.ucclassement.Database.RequestCatchBDD;
import xyz.mirator.ucclassement.Database.RequestEvolveBDD;
import xyz.mirator.ucclassement.Database.RequestFishingBDD;
import xyz.mirator.ucclassement.Database.RequestKillBDD;

/** The dedicated server's jobs, through Main as the host starts it, on the MariaDB of .ci/run. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerTest {
    private static final Path CONFIG_FILE = Path.of("config/UC-Classement/config.json");
    private static Host host;

    @BeforeAll
    static void start() throws Exception {
        TestDatabase.reset();
        // Every counter is seeded in captures for Misty, with Brock only in pokemonNumber, so each
        // of the eight rankings has a known leader.
        TestDatabase.seed("captures", "pokemonNumber", "Misty", 5, "Brock", 1);
        TestDatabase.seed("captures", "shinyNumber", "Misty", 4);
        TestDatabase.seed("captures", "legendaryNumber", "Misty", 3);
        TestDatabase.seed("captures", "dwNumber", "Misty", 2);
        TestDatabase.seed("captures", "dittoNumber", "Misty", 1);
        TestDatabase.seed("kills", "pokemonNumber", "Brock", 7);
        TestDatabase.seed("evolutions", "pokemonNumber", "Misty", 6);
        TestDatabase.seed("fishing", "pokemonNumber", "Brock", 9);
        // The test pool is closed and the config file removed, so the host's startup opens its own
        // pool and must write a fresh config.
        DatabaseManager.close();
        Files.deleteIfExists(CONFIG_FILE);
        host = new Host("Brock");
    }

    @Test
    @Order(1)
    void startWritesTheConfigFillsTheEightRankingsAndRegistersTheCommand() throws Exception {
        assertTrue(Files.exists(CONFIG_FILE));
        assertTop(ClassementCache.getClassementCaptures(), "Misty", 5);
        assertTop(ClassementCache.getClassementShiny(), "Misty", 4);
        assertTop(ClassementCache.getClassementLegendary(), "Misty", 3);
        assertTop(ClassementCache.getClassementDW(), "Misty", 2);
        assertTop(ClassementCache.getClassementDitto(), "Misty", 1);
        assertTop(ClassementCache.getClassementTues(), "Brock", 7);
        assertTop(ClassementCache.getClassementEvolutions(), "Misty", 6);
        assertTop(ClassementCache.getClassementPeche(), "Brock", 9);
        // Captures hold only Misty and Brock; the other seeds updated Misty's existing row.
        assertEquals(2, ClassementCache.getClassementCaptures().size());
        // The command answers with Brock's own kill count of 7.
        assertTrue(host.line("classement").contains("text Brock - 7"));
    }

    private static void assertTop(List<ClassementEntry> classement, String pseudo, int valeur) {
        assertEquals(List.of(1, pseudo, valeur), List.of(classement.get(0).position(), classement.get(0).pseudo(), classement.get(0).valeur()));
    }

    @Test
    @Order(2)
    void joinAndTheFourActivitiesAreCounted() throws Exception {
        // Before joining, Ash has no row and reads as 0.
        assertEquals(0, RequestKillBDD.getQuantity("Ash", "pokemonNumber"));
        host.line("join Ash");
        // The cache only changes when a ranking is loaded, so it is reloaded here to see the row
        // the join created, with 0 fished.
        try (Connection connection = DatabaseManager.getInstance().getConnection()) {
            RequestFishingBDD.loadClassementPeche(connection);
        }
        assertTrue(ClassementCache.getClassementPeche().stream().anyMatch(e -> e.pseudo().equals("Ash") && e.valeur() == 0));

        for (String line : List.of("capture Ash Pidgey", "kill Ash", "kill Ash", "evolve Ash", "fish Ash")) {
            host.line(line);
        }
        assertEquals(1, RequestCatchBDD.getQuantity("Ash", "pokemonNumber"));
        // Two kill lines give 2, so each event adds one rather than setting the count.
        assertEquals(2, RequestKillBDD.getQuantity("Ash", "pokemonNumber"));
        assertEquals(1, RequestEvolveBDD.getQuantity("Ash", "pokemonNumber"));
        assertEquals(1, RequestFishingBDD.getQuantity("Ash", "pokemonNumber"));
    }

    @Test
    @Order(2)
    void eachCaptureBranchCountsInItsColumn() throws Exception {
        // Four captures give pokemonNumber 4, while each special column gets exactly one: ditto,
        // Mewtwo as legendary, and Eevee as both shiny and hidden.
        for (String line : List.of("capture Gary Pidgey", "capture Gary ditto", "capture Gary Mewtwo legendary", "capture Gary Eevee shiny hidden")) {
            host.line(line);
        }
        assertEquals(4, RequestCatchBDD.getQuantity("Gary", "pokemonNumber"));
        assertEquals(1, RequestCatchBDD.getQuantity("Gary", "dittoNumber"));
        assertEquals(1, RequestCatchBDD.getQuantity("Gary", "legendaryNumber"));
        assertEquals(1, RequestCatchBDD.getQuantity("Gary", "shinyNumber"));
        assertEquals(1, RequestCatchBDD.getQuantity("Gary", "dwNumber"));
    }

    @Test
    @Order(2)
    void aKillCountsOnlyForThePlayersWhoDoNotOwnTheFaintedPokemon() throws Exception {
        class_3222 red = host.player("Red");
        Pokemon redsPokemon = new Pokemon(new Species("Pikachu"), false, false, new Ability(Priority.LOWEST), red);
        // Red owns the fainted Pokémon, so only Blue is credited; the event is emitted directly
        // rather than through a host line.
        CobblemonEvents.BATTLE_FAINTED.emit(new BattleFaintedEvent(new PokemonBattle(List.of(red, host.player("Blue"))), new BattlePokemon(redsPokemon)));
        // The listener queues the write on the SQL executor, so the reads come after host.settle.
        host.settle();
        assertEquals(0, RequestKillBDD.getQuantity("Red", "pokemonNumber"));
        assertEquals(1, RequestKillBDD.getQuantity("Blue", "pokemonNumber"));
    }

    @Test
    @Order(2)
    void aRankingKeepsTheTopFiftyHighestFirst() throws Exception {
        // Fifty-five rows from P01 at 101 to P55 at 155 outrank every other evolutions row seeded
        // or counted in this class.
        for (int i = 1; i <= 55; i++) {
            TestDatabase.seed("evolutions", "pokemonNumber", String.format("P%02d", i), 100 + i);
        }
        try (Connection connection = DatabaseManager.getInstance().getConnection()) {
            RequestEvolveBDD.loadClassementEvolutions(connection);
        }
        List<ClassementEntry> classement = ClassementCache.getClassementEvolutions();
        assertEquals(50, classement.size());
        for (int i = 0; i < 50; i++) {
            // Row i holds P(55 - i) with 155 - i: position 1 is P55 at 155 and position 50 is P06
            // at 106, so P01 to P05 are cut.
            assertEquals(List.of(i + 1, String.format("P%02d", 55 - i), 155 - i),
                    List.of(classement.get(i).position(), classement.get(i).pseudo(), classement.get(i).valeur()));
        }
    }

    @Test
    @Order(2)
    void anEditedConfigFileIsReadAndAnEmptyOneKeepsTheValues() throws Exception {
        String url = "jdbc:mariadb://127.0.0.1:3306/database?connectTimeout=5000";
        Files.writeString(CONFIG_FILE, "{\"jdbcUrl\": \"" + url + "\", \"username\": \"u2\", \"password\": \"p2\"}");
        Config.load();
        assertEquals(List.of(url, "u2", "p2"), List.of(Config.INSTANCE.jdbcUrl, Config.INSTANCE.username, Config.INSTANCE.password));
        Files.writeString(CONFIG_FILE, "");
        // An empty file leaves the values loaded before it in place rather than resetting them.
        Config.load();
        assertEquals(List.of(url, "u2", "p2"), List.of(Config.INSTANCE.jdbcUrl, Config.INSTANCE.username, Config.INSTANCE.password));
        // The file is removed again, so it does not leak into later runs.
        Files.delete(CONFIG_FILE);
    }

    @Test
    @Order(3)
    void stoppingEndsTheBackgroundThreadsAndClosesThePool() throws Exception {
        host.stop();
        // Stopping closes the pool while the instance stays set, so borrowing from it throws
        // SQLException.
        assertThrows(SQLException.class, () -> DatabaseManager.getInstance().getConnection());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isDaemon() || thread == Thread.currentThread()) continue;
            // Each remaining non-daemon thread gets up to 5 seconds to end; one still running
            // fails the test with its name.
            thread.join(5000);
            assertFalse(thread.isAlive(), thread.getName());
        }
    }
}
