/*
 * Keeps one HikariCP pool on the MariaDB named by Config and runs the SQL that the per-activity
 * classes forward to it. init must run first: it builds the pool, stores it as the shared instance
 * and creates the four tables when they are missing, and every static helper reaches the pool
 * through that instance. loadClassement uses its caller's connection and lets SQLException
 * through, while the other helpers borrow their own connection and log failures instead of
 * throwing.
 */
package xyz.mirator.ucclassement.Database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import xyz.mirator.ucclassement.Common.DataCache.ClassementCache;
import xyz.mirator.ucclassement.Config.Config;
import xyz.mirator.ucclassement.Main;

/**
 * Connection pool on the configured MariaDB, and the SQL shared by the four activity tables. Each
 * table has one row per player, keyed by pseudo, and one counter column per statistic.
 */
public class DatabaseManager {
    private static final List<String> TABLES = List.of("captures", "kills", "evolutions", "fishing");

    /**
     * Null until init runs; close does not clear it, so after close getInstance still returns the
     * manager whose pool is closed.
     */
    private static DatabaseManager instance;

    private final HikariDataSource dataSource;

    private DatabaseManager(HikariDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static void init() throws SQLException {
        HikariConfig config = new HikariConfig();
        config.setDriverClassName("org.mariadb.jdbc.Driver");
        config.setJdbcUrl(Config.INSTANCE.jdbcUrl);
        config.setUsername(Config.INSTANCE.username);
        config.setPassword(Config.INSTANCE.password);
        // The instance is set before the table creation below, because that step borrows its
        // connection from it.
        instance = new DatabaseManager(new HikariDataSource(config));

        try (Connection connection = instance.getConnection(); Statement statement = connection.createStatement()) {
            // Only captures has the four extra counters; every counter starts at 0, so a row
            // inserted with just a pseudo reads as zero everywhere.
            statement.execute("CREATE TABLE IF NOT EXISTS captures (pseudo VARCHAR(64) PRIMARY KEY,"
                    + " pokemonNumber INT NOT NULL DEFAULT 0, shinyNumber INT NOT NULL DEFAULT 0,"
                    + " legendaryNumber INT NOT NULL DEFAULT 0, dwNumber INT NOT NULL DEFAULT 0,"
                    + " dittoNumber INT NOT NULL DEFAULT 0)");
            for (String table : List.of("kills", "evolutions", "fishing")) {
                statement.execute("CREATE TABLE IF NOT EXISTS " + table
                        + " (pseudo VARCHAR(64) PRIMARY KEY, pokemonNumber INT NOT NULL DEFAULT 0)");
            }
        }
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /** A pooled connection; the caller closes it. */
    public Connection getConnection() throws SQLException {
        return dataSource.getConnection();
    }

    public static void close() {
        if (instance != null) {
            instance.dataSource.close();
        }
    }

    /** Refills the cached ranking in place with the top 50 players of the column, highest first. */
    static void loadClassement(Connection connection, String table, String column,
                               List<ClassementCache.ClassementEntry> classement) throws SQLException {
        // Rows go into a separate list first, so a failing query leaves the cached ranking
        // untouched.
        List<ClassementCache.ClassementEntry> loaded = new ArrayList<>();
        // Ties are broken by pseudo ascending, so equal counts still get a stable order and
        // distinct positions.
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT pseudo, " + column + " FROM " + table + " ORDER BY " + column + " DESC, pseudo LIMIT 50");
             ResultSet result = statement.executeQuery()) {
            while (result.next()) {
                // The position is the list size before the add: Zed 12, Alex 11, Steve 9 become
                // positions 1, 2 and 3.
                loaded.add(new ClassementCache.ClassementEntry(loaded.size() + 1, result.getString(1), result.getInt(2)));
            }
        }
        classement.clear();
        classement.addAll(loaded);
    }

    /** The player's value in the column, 0 when the player has no row or the query fails. */
    static int getQuantity(String table, String pseudo, String column) {
        try (Connection connection = instance.getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT " + column + " FROM " + table + " WHERE pseudo = ?")) {
            statement.setString(1, pseudo);
            try (ResultSet result = statement.executeQuery()) {
                // A player without a row and a failed query both read as 0, so callers cannot tell
                // them from a true zero.
                return result.next() ? result.getInt(1) : 0;
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[UC-Classement] - Lecture de " + table + "." + column + " impossible pour " + pseudo, e);
            return 0;
        }
    }

    /** Gives the player a row in each table when it has none. */
    public static void addPlayer(String pseudo) {
        for (String table : TABLES) {
            // INSERT IGNORE leaves an existing row and its counters as they were.
            update("INSERT IGNORE INTO " + table + " (pseudo) VALUES (?)", pseudo);
        }
    }

    static void increment(String table, String pseudo, String column) {
        // A first increment creates the row with this column at 1 and the rest at their default 0;
        // later ones add 1, so no prior addPlayer is needed.
        update("INSERT INTO " + table + " (pseudo, " + column + ") VALUES (?, 1)"
                + " ON DUPLICATE KEY UPDATE " + column + " = " + column + " + 1", pseudo);
    }

    /**
     * Failures are logged and dropped, so the caller never learns that a write was lost.
     */
    private static void update(String sql, String pseudo) {
        try (Connection connection = instance.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, pseudo);
            statement.executeUpdate();
        } catch (SQLException e) {
            Main.LOGGER.error("[UC-Classement] - Écriture impossible pour " + pseudo, e);
        }
    }
}
