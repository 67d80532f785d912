package xyz.mirator.ucclassement.Listeners;

import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;

import net.minecraft.class_3222;

import xyz.mirator.ucclassement.Database.RequestEvolveBDD;
import xyz.mirator.ucclassement.Utils.AsyncExecutor;

public class EvolveListeners {

    /**
     * The evolved Pokémon's owner gets an evolution; a Pokémon with no player owner counts for nobody.
     */
    public static void onPlayerEvolvePokemon(EvolutionCompleteEvent event) {
        class_3222 owner = event.getPokemon().getOwnerPlayer();
        if (owner == null) return;
        // The name is read before queuing, so the queued task holds only the string.
        String pseudo = owner.method_5477().getString();
        AsyncExecutor.SQL_EXECUTOR.execute(() -> RequestEvolveBDD.increment(pseudo, "pokemonNumber"));
    }
}
