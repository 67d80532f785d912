/*
 * Drives the client side through a Host logged in as Steve against a seeded database, checking the
 * ranking screen, its scrolling and dropdown, the payload codecs and DropdownWidget clicks. Tests
 * 1 to 3 share the host and run in that order, each starting from the screen the previous one
 * left; the tests without @Order run after them under JUnit's default ordering and need no host
 * state.
 */
package xyz.mirator.ucclassement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import xyz.mirator.ucclassement.Common.ClassementDataPayload;
import xyz.mirator.ucclassement.Common.ClassementUpdateTimePayload;
import xyz.mirator.ucclassement.Common.ClassementValuePlayerPayload;
import xyz.mirator.ucclassement.Common.RequestToClientIntPayload;
import xyz.mirator.ucclassement.Common.RequestToServerPayload;
import xyz.mirator.ucclassement.Database.DatabaseManager;
import xyz.mirator.ucclassement.GUI.DropdownWidget;

/** The client's jobs, through MainClient and the host; the screen is 854x480, its panel at (232, 125). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientTest {
    private static Host host;

    @BeforeAll
    static void start() throws Exception {
        // The database is emptied and seeded through a pool of its own, which is closed before the
        // host starts, as TestDatabase requires.
        TestDatabase.reset();
        // Ten kill rows with Steve third on 9, so the list is longer than the rows the screen
        // shows.
        TestDatabase.seed("kills", "pokemonNumber", "Zed", 12, "Alex", 11, "Steve", 9,
                "P1", 1, "P2", 2, "P3", 3, "P4", 4, "P5", 5, "P6", 6, "P7", 7);
        TestDatabase.seed("evolutions", "pokemonNumber", "Alex", 4, "Steve", 2);
        DatabaseManager.close();
        host = new Host("Steve");
    }

    @Test
    @Order(1)
    void classementOpensTheScreenWithTheRankingTheUpdateTimeAndTheOwnScore() throws Exception {
        List<String> frame = host.line("classement");
        assertTrue(frame.containsAll(List.of("text Classements du serveur", "text Pokémon Tué ▼",
                "texture uc-classement:emoji/premier.png", "text Steve (Vous)", "text Steve - 9")), frame.toString());
        assertTrue(frame.indexOf("text Zed") < frame.indexOf("text Alex") && frame.indexOf("text Alex") < frame.indexOf("text Steve (Vous)"));
        // Only the first eight positions are drawn: with ten entries, 9 and 10 stay off-screen
        // until scrolling.
        assertTrue(frame.contains("text 8.") && !frame.contains("text 9."));
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("text Dernière mise à jour à ")));
        assertTrue(frame.stream().noneMatch(line -> line.endsWith("(missing)")));
        assertFalse(host.client.method_1483().played.isEmpty());
    }

    @Test
    @Order(2)
    void scrollingStaysWithinTheList() throws Exception {
        List<String> frame = host.line("scroll -100");
        // Scrolling far down stops at the end: positions 3 to 10, the last eight of ten.
        assertTrue(frame.contains("text 3.") && frame.contains("text 10.") && !frame.contains("text 2."), frame.toString());
        frame = host.line("scroll 100");
        // Scrolling far up stops at the top, back to positions 1 to 8.
        assertTrue(frame.contains("text 1.") && !frame.contains("text 9."), frame.toString());
    }

    @Test
    @Order(3)
    void aDropdownChoiceShowsTheOtherRankingFromItsTopAndIsKeptOnReopening() throws Exception {
        // Scrolled to the bottom first, so seeing position 1 below shows that a new choice resets
        // the scroll.
        host.line("scroll -100");
        assertTrue(host.line("click 300 160").contains("text Ditto Capturé"));
        List<String> frame = host.line("click 300 195");
        // Evolutions hold Alex 4 and Steve 2, so Alex is first and Steve's own score is 2.
        assertTrue(frame.containsAll(List.of("text Pokémon Evolué ▼", "text Steve - 2", "text 1.", "text Alex")), frame.toString());
        assertTrue(frame.indexOf("text Alex") < frame.indexOf("text Steve (Vous)"));
        assertTrue(host.line("classement").contains("text Pokémon Evolué ▼"));
    }

    @Test
    void eachPayloadDecodesWhatItEncoded() {
        assertRoundTrip(ClassementDataPayload.CODEC, new ClassementDataPayload("Pokémon Tué", new ArrayList<>(List.of(
                new ClassementDataPayload.ClassementEntry(1, "Zed", 300), new ClassementDataPayload.ClassementEntry(2, "Alex", 7)))));
        assertRoundTrip(ClassementValuePlayerPayload.CODEC, new ClassementValuePlayerPayload("Ditto Capturé", 1000));
        assertRoundTrip(ClassementUpdateTimePayload.CODEC, new ClassementUpdateTimePayload("Dernière mise à jour à 13:00"));
        assertRoundTrip(RequestToClientIntPayload.CODEC, new RequestToClientIntPayload(-5));
        assertRoundTrip(RequestToServerPayload.CODEC, new RequestToServerPayload());
    }

    private static <T> void assertRoundTrip(class_9139<? super class_9129, T> codec, T payload) {
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(buf));
        // No bytes left means decode read exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void theDropdownPicksTheRowUnderAClickAndAClickOutsideClosesIt() {
        DropdownWidget dropdown = new DropdownWidget(10, 10, 150, 20, List.of("A", "B", "C"));
        // A click below the closed header is not taken and the first option stays selected.
        assertFalse(dropdown.method_25402(15, 50, 0));
        assertEquals("A", dropdown.getSelectedOption());

        assertTrue(dropdown.method_25402(15, 15, 0));
        // Once expanded, the same point at y 50 lands on the second option, B, and choosing closes
        // the list.
        assertTrue(dropdown.method_25402(15, 50, 0));
        assertEquals("B", dropdown.getSelectedOption());
        assertFalse(dropdown.isExpanded());

        dropdown.method_25402(15, 15, 0);
        // A click far outside an open list is not taken but still closes it, keeping B.
        assertFalse(dropdown.method_25402(500, 500, 0));
        assertFalse(dropdown.isExpanded());
        assertEquals("B", dropdown.getSelectedOption());
    }
}
