/*
 * Ties the evolutions table's single counter to its cached ranking and forwards a player's reads
 * and increments to DatabaseManager.
 */
package xyz.mirator.ucclassement.Database;

import java.sql.Connection;
import java.sql.SQLException;

import xyz.mirator.ucclassement.Common.DataCache.ClassementCache;

/**
 * Evolutions: pokemonNumber per player.
 */
public class RequestEvolveBDD {
    private static final String TABLE = "evolutions";

    public static void loadClassementEvolutions(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "pokemonNumber", ClassementCache.getClassementEvolutions());
    }

    public static int getQuantity(String pseudo, String column) {
        return DatabaseManager.getQuantity(TABLE, pseudo, column);
    }

    /**
     * Creates the player's row at 1 when it is absent, so it works before addPlayer has run.
     */
    public static void increment(String pseudo, String column) {
        DatabaseManager.increment(TABLE, pseudo, column);
    }
}
