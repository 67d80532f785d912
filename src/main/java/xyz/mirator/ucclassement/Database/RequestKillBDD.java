/*
 * Ties the kills table's single counter to its cached ranking and forwards a player's reads and
 * increments to DatabaseManager.
 */
package xyz.mirator.ucclassement.Database;

import java.sql.Connection;
import java.sql.SQLException;

import xyz.mirator.ucclassement.Common.DataCache.ClassementCache;

/**
 * Pokémon knocked out in battle: pokemonNumber per player.
 */
public class RequestKillBDD {
    private static final String TABLE = "kills";

    /**
     * Uses the caller's connection without closing it; on SQLException the cached ranking keeps
     * its previous entries.
     */
    public static void loadClassementPokemonKill(Connection connection) throws SQLException {
        DatabaseManager.loadClassement(connection, TABLE, "pokemonNumber", ClassementCache.getClassementTues());
    }

    public static int getQuantity(String pseudo, String column) {
        return DatabaseManager.getQuantity(TABLE, pseudo, column);
    }

    public static void increment(String pseudo, String column) {
        DatabaseManager.increment(TABLE, pseudo, column);
    }
}
