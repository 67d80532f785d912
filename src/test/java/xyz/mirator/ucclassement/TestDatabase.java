package xyz.mirator.ucclassement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import xyz.mirator.ucclassement.Config.Config;
import xyz.mirator.ucclassement.Database.DatabaseManager;

/** Puts the four tables of the default config's database in a known state. */
final class TestDatabase {
    /** Opens the pool on the default config and empties the tables; close it before a host starts. */
    static void reset() throws SQLException {
        // Loads the default config so init gets a URL and credentials. init then creates any
        // missing table.
        Config.load();
        DatabaseManager.init();
        try (Connection connection = DatabaseManager.getInstance().getConnection(); Statement statement = connection.createStatement()) {
            for (String table : List.of("captures", "kills", "evolutions", "fishing")) {
                // Rows are deleted but the tables kept, so the schema from init stays.
                statement.execute("DELETE FROM " + table);
            }
        }
    }

    /** Sets the column for each pseudo and value pair: "Steve", 3, "Alex", 5, ... */
    static void seed(String table, String column, Object... pairs) throws SQLException {
        // An existing row gets the new value in this column only, and its other columns keep
        // theirs.
        try (Connection connection = DatabaseManager.getInstance().getConnection();
             PreparedStatement statement = connection.prepareStatement("INSERT INTO " + table + " (pseudo, " + column
                     + ") VALUES (?, ?) ON DUPLICATE KEY UPDATE " + column + " = VALUES(" + column + ")")) {
            // pairs alternates a String pseudo and an Integer value. An odd count or a wrong type
            // throws.
            for (int i = 0; i < pairs.length; i += 2) {
                statement.setString(1, (String) pairs[i]);
                statement.setInt(2, (Integer) pairs[i + 1]);
                statement.executeUpdate();
            }
        }
    }
}
