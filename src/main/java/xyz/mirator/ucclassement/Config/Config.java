package xyz.mirator.ucclassement.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import xyz.mirator.ucclassement.Main;

/**
 * JSON settings under config/UC-Classement, relative to the working directory.
 */
public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/UC-Classement");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "config.json");

    /**
     * Replaced as a whole by load(); code holding an older reference keeps the previous values.
     */
    public static Config INSTANCE = new Config();

    // Valeurs par défaut
    public String jdbcUrl = "jdbc:mariadb://127.0.0.1:3306/database";
    public String username = "username";
    public String password = "password";

    /**
     * Creates the folder and, when no file exists, writes the defaults and keeps them; an empty
     * file, IO errors and malformed content are only logged and leave the current instance.
     */
    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }

            if (!CONFIG_FILE.exists()) {
                save();
                return;
            }

            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // An empty file makes Gson return null; the current instance is then kept.
                Config loaded = GSON.fromJson(reader, Config.class);
                if (loaded != null) INSTANCE = loaded;
            }
        } catch (IOException | JsonParseException e) {
            Main.LOGGER.error("Erreur lors du chargement de la config: " + e.getMessage());
        }
    }

    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }

            // Overwrites the whole file; a failure while writing skips close and is only logged.
            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(INSTANCE, writer);
            writer.close();
        } catch (IOException e) {
            Main.LOGGER.error("Erreur lors de la sauvegarde de la config: " + e.getMessage());
        }
    }
}
