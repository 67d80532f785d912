/*
 * Holds eight static leaderboard lists, one per category, with no client-only marking. Each getter
 * returns the live list itself, so every caller fills, clears and reads the same shared contents.
 * Nothing here copies the lists or synchronizes access to them. Its ClassementEntry is a separate
 * type from the client and payload entries, so moving rows between them means copying position,
 * pseudo and valeur one by one.
 */
package xyz.mirator.ucclassement.Common.DataCache;

import java.util.ArrayList;
import java.util.List;

public class ClassementCache {
    /**
     * Names differ from the client-side lists, for example classementEvolutions against
     * classementEvolue and Tues against Tue, so categories must be matched by meaning, not by
     * spelling.
     */
    private static final List<ClassementEntry> classementEvolutions = new ArrayList<>();
    private static final List<ClassementEntry> classementCaptures = new ArrayList<>();
    private static final List<ClassementEntry> classementTues = new ArrayList<>();
    private static final List<ClassementEntry> classementShiny = new ArrayList<>();
    private static final List<ClassementEntry> classementLegendary = new ArrayList<>();
    private static final List<ClassementEntry> classementDW = new ArrayList<>();
    private static final List<ClassementEntry> classementPeche = new ArrayList<>();
    private static final List<ClassementEntry> classementDitto = new ArrayList<>();

    // Getters publics pour accéder aux données
    public static List<ClassementEntry> getClassementEvolutions() { return classementEvolutions; }
    public static List<ClassementEntry> getClassementCaptures() { return classementCaptures; }
    public static List<ClassementEntry> getClassementTues() { return classementTues; }
    public static List<ClassementEntry> getClassementShiny() { return classementShiny; }
    public static List<ClassementEntry> getClassementLegendary() { return classementLegendary; }
    public static List<ClassementEntry> getClassementDW() { return classementDW; }
    public static List<ClassementEntry> getClassementPeche() { return classementPeche; }
    public static List<ClassementEntry> getClassementDitto() { return classementDitto; }

    /**
     * Rows are immutable once built; to change a ranking, replace entries in the list.
     */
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
        public String pseudo() { return pseudo; }
        public int valeur() { return valeur; }
    }
}
