/*
 * Holds the client's copy of eight leaderboards, one list per category, each keyed by a display
 * label that getClassementTypes returns. The per-category setters replace a list's contents in
 * place, and getClassementData finds a list by label for reading. The static lists are never
 * reassigned, so a reference taken from getClassementData keeps seeing later updates.
 */
package xyz.mirator.ucclassement.Classement;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Marked client-only for Fabric, so server-side code should not refer to this class.
 */
@Environment(EnvType.CLIENT)
public class ClassementManagerClient {
    /**
     * Each list below is final and shared for the whole client session; only its contents change.
     */
    private static final List<ClassementEntry> classementTue = new ArrayList<>();

    private static final List<ClassementEntry> classementEvolue = new ArrayList<>();

    private static final List<ClassementEntry> classementCapture = new ArrayList<>();

    private static final List<ClassementEntry> classementShiny = new ArrayList<>();

    private static final List<ClassementEntry> classementLegendary = new ArrayList<>();

    private static final List<ClassementEntry> classementDW = new ArrayList<>();

    private static final List<ClassementEntry> classementPeche = new ArrayList<>();

    private static final List<ClassementEntry> classementDitto = new ArrayList<>();

    /**
     * These labels must match the switch cases in getClassementData character for character,
     * accents included, or a label resolves to an empty list. List.of makes the returned list
     * unmodifiable.
     */
    public static List<String> getClassementTypes() {
        return List.of(
                "Pokémon Tué",
                "Pokémon Evolué",
                "Pokémon Capturé",
                "Pokémon Shiny Capturé",
                "Pokémon Légendaire Capturé",
                "Pokémon DW Capturé",
                "Pokémon Pêché",
                "Ditto Capturé");
    }

    public static List<ClassementEntry> getClassementData(String type) {
        return switch (type) {
            case "Pokémon Tué" -> classementTue;
            case "Pokémon Evolué" -> classementEvolue;
            case "Pokémon Capturé" -> classementCapture;
            case "Pokémon Shiny Capturé" -> classementShiny;
            case "Pokémon Légendaire Capturé" -> classementLegendary;
            case "Pokémon DW Capturé" -> classementDW;
            case "Pokémon Pêché" -> classementPeche;
            case "Ditto Capturé" -> classementDitto;
            // An unknown label, such as "Pokemon Tue" without accents, gets a new empty list that
            // is not stored, so anything added to it is lost. A null label throws
            // NullPointerException from the switch itself.
            default -> new ArrayList<>();
        };
    }

    /**
     * Each setter clears and then copies, keeping the same list object; a null data throws from
     * addAll after the list has already been emptied.
     */
    public static void setClassementEvolue(List<ClassementEntry> data) {
        classementEvolue.clear();
        classementEvolue.addAll(data);
    }

    public static void setClassementTue(List<ClassementEntry> data) {
        classementTue.clear();
        classementTue.addAll(data);
    }

    public static void setClassementCapture(List<ClassementEntry> data) {
        classementCapture.clear();
        classementCapture.addAll(data);
    }

    public static void setClassementShiny(List<ClassementEntry> data) {
        classementShiny.clear();
        classementShiny.addAll(data);
    }

    public static void setClassementLegendary(List<ClassementEntry> data) {
        classementLegendary.clear();
        classementLegendary.addAll(data);
    }

    public static void setClassementDW(List<ClassementEntry> data) {
        classementDW.clear();
        classementDW.addAll(data);
    }

    public static void setClassementPeche(List<ClassementEntry> data) {
        classementPeche.clear();
        classementPeche.addAll(data);
    }

    public static void setClassementDitto(List<ClassementEntry> data) {
        classementDitto.clear();
        classementDitto.addAll(data);
    }

    @Environment(EnvType.CLIENT)
    public static class ClassementEntry {
        public final int position;
        public final String pseudo;
        public final int valeur;

        public ClassementEntry(int position, String pseudo, int valeur) {
            this.position = position;
            this.pseudo = pseudo;
            this.valeur = valeur;
        }

        public int position() { return position; }
        public int valeur() { return valeur; }
        public String pseudo() { return pseudo; }
    }
}
