/*
 * Ties the fishing table's single counter to its cached ranking and forwards a player's reads and
 * increments to DatabaseManager.
 */
package xyz.mirator.ucclassement.Database;

import java.sql.Connection;
import java.sql.SQLException;

import xyz.mirator.ucclassement.Common.DataCache.ClassementCache;

/**
 * Pokémon fished: pokemonNumber per player.
 */
public class RequestFishingBDD {
    private static final String TABLE = "fishing";

    public static void loadClassementPeche(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "pokemonNumber", ClassementCache.getClassementPeche());
    }

    /**
     * Gives 0 both for a player without a row and for a failed read.
     */
    public static int getQuantity(String pseudo, String column) {
        return DatabaseManager.getQuantity(TABLE, pseudo, column);
    }

    public static void increment(String pseudo, String column) {
        DatabaseManager.increment(TABLE, pseudo, column);
    }
}
