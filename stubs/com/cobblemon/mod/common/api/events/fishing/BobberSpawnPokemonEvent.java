// Stand-in for Cobblemon's BobberSpawnPokemonEvent: Post, after a bobber spawned a Pokémon.
package com.cobblemon.mod.common.api.events.fishing;

import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;

public interface BobberSpawnPokemonEvent {
    class Post implements BobberSpawnPokemonEvent {
        private final PokeRodFishingBobberEntity bobber;

        public Post(PokeRodFishingBobberEntity bobber) {
            this.bobber = bobber;
        }

        public PokeRodFishingBobberEntity getBobber() {
            return bobber;
        }
    }
}
