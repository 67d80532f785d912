/*
 * Ties the five counters of the captures table to their cached rankings and forwards a player's
 * reads and increments to DatabaseManager with the table fixed.
 */
package xyz.mirator.ucclassement.Database;

import java.sql.Connection;
import java.sql.SQLException;

import xyz.mirator.ucclassement.Common.DataCache.ClassementCache;

/**
 * Captures: pokemonNumber, shinyNumber, legendaryNumber, dwNumber and dittoNumber per player.
 */
public class RequestCatchBDD {
    private static final String TABLE = "captures";

    /**
     * Each loader uses the caller's connection without closing it and lets SQLException through;
     * the cached list is refilled only when the query succeeds.
     */
    public static void loadClassementPokemonCatch(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "pokemonNumber", ClassementCache.getClassementCaptures());
    }

    public static void loadClassementPokemonDittoCatch(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "dittoNumber", ClassementCache.getClassementDitto());
    }

    public static void loadClassementPokemonDWCatch(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "dwNumber", ClassementCache.getClassementDW());
    }

    public static void loadClassementPokemonLegendaryCatch(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "legendaryNumber", ClassementCache.getClassementLegendary());
    }

    public static void loadClassementPokemonShinyCatch(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "shinyNumber", ClassementCache.getClassementShiny());
    }

    /**
     * column goes into the SQL text as given, so it must be one of the five captures columns; a
     * missing row or failed read gives 0.
     */
    public static int getQuantity(String pseudo, String column) {
        return DatabaseManager.getQuantity(TABLE, pseudo, column);
    }

    public static void increment(String pseudo, String column) {
        DatabaseManager.increment(TABLE, pseudo, column);
    }
}
