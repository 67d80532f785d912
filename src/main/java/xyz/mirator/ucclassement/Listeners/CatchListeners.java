package xyz.mirator.ucclassement.Listeners;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import xyz.mirator.ucclassement.Database.RequestCatchBDD;
import xyz.mirator.ucclassement.Utils.AsyncExecutor;

public class CatchListeners {

    /**
     * Every capture counts once in pokemonNumber, and once more in each special column it matches.
     */
    public static void captureEvent(PokemonCapturedEvent event) {
        String pseudo = event.getPlayer().method_5477().getString();
        Pokemon pokemon = event.getPokemon();

        // Mutable because the special columns are appended below. One capture can match several of
        // them: a shiny legendary counts in three columns.
        List<String> columns = new ArrayList<>(List.of("pokemonNumber"));
        if (pokemon.getShiny()) columns.add("shinyNumber");
        if (pokemon.isLegendary()) columns.add("legendaryNumber");
        // Hidden ("DW") abilities are the LOW priority entries of a species' ability pool.
        if (pokemon.getAbility().getPriority() == Priority.LOW) columns.add("dwNumber");
        if (pokemon.getSpecies().getName().equalsIgnoreCase("ditto")) columns.add("dittoNumber");

        // Only the writes run on the executor, one increment per column in list order. The name
        // and flags are read here beforehand.
        AsyncExecutor.SQL_EXECUTOR.execute(() -> columns.forEach(column -> RequestCatchBDD.increment(pseudo, column)));
    }
}
