package xyz.mirator.ucclassement.Listeners;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import xyz.mirator.ucclassement.Database.DatabaseManager;
import xyz.mirator.ucclassement.Utils.AsyncExecutor;

public class OnPlayerConnectListeners {

    /**
     * A joining player gets a row in each table when it has none, so the rankings list it from its
     * first connection.
     */
    public static void onPlayerConnection() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            String pseudo = handler.field_14140.method_5477().getString();
            // Queued rather than run, so the row may only exist after the join has finished.
            AsyncExecutor.SQL_EXECUTOR.execute(() -> DatabaseManager.addPlayer(pseudo));
        });
    }
}
