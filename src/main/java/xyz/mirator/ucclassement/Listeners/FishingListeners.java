/*
 * Credits one fished Pokémon to the bobber's player in a Post spawn event and hands the database
 * increment to AsyncExecutor.SQL_EXECUTOR instead of running it in the handler.
 */
package xyz.mirator.ucclassement.Listeners;

import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;

import net.minecraft.class_1657;

import xyz.mirator.ucclassement.Database.RequestFishingBDD;
import xyz.mirator.ucclassement.Utils.AsyncExecutor;

public class FishingListeners {

    /**
     * The bobber's player owner gets a fished Pokémon.
     */
    public static void onPlayerSpawnPokemonFishing(BobberSpawnPokemonEvent.Post event) {
        class_1657 player = event.getBobber().method_6947();
        // A null player means no one is credited.
        if (player == null) return;
        String pseudo = player.method_5477().getString();
        AsyncExecutor.SQL_EXECUTOR.execute(() -> RequestFishingBDD.increment(pseudo, "pokemonNumber"));
    }
}
