package xyz.mirator.ucclassement.Listeners;

import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;

import net.minecraft.class_3222;

import xyz.mirator.ucclassement.Database.RequestKillBDD;
import xyz.mirator.ucclassement.Utils.AsyncExecutor;

public class KillListeners {

    /**
     * Each player of the battle who does not own the fainted Pokémon gets a kill; a player's own
     * Pokémon fainting does not count for that player.
     */
    public static void onPlayerKillPokemon(BattleFaintedEvent event) {
        // Null when the fainted Pokémon has no player owner. equals(null) is false, so then every
        // player of the battle gets a kill.
        class_3222 owner = event.getKilled().getOriginalPokemon().getOwnerPlayer();
        for (class_3222 player : event.getBattle().getPlayers()) {
            if (player.equals(owner)) continue;
            String pseudo = player.method_5477().getString();
            AsyncExecutor.SQL_EXECUTOR.execute(() -> RequestKillBDD.increment(pseudo, "pokemonNumber"));
        }
    }
}
