// Stand-in for Cobblemon's CobblemonEvents: the four events this mod listens to.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

/**
 * Only these four observables are declared, unlike Cobblemon's CobblemonEvents, which has many
 * more events.
 */
public final class CobblemonEvents {
    public static final EventObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new EventObservable<>();
    public static final EventObservable<BattleFaintedEvent> BATTLE_FAINTED = new EventObservable<>();
    public static final EventObservable<EvolutionCompleteEvent> EVOLUTION_COMPLETE = new EventObservable<>();
    public static final EventObservable<BobberSpawnPokemonEvent.Post> BOBBER_SPAWN_POKEMON_POST = new EventObservable<>();
}
