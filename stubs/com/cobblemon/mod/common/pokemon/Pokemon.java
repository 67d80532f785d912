// Stand-in for Cobblemon's Pokemon: what this mod reads of a Pokémon.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;

import net.minecraft.class_3222;

public class Pokemon {
    private final Species species;
    private final boolean shiny;
    private final boolean legendary;
    private final Ability ability;
    private final class_3222 ownerPlayer;

    public Pokemon(Species species, boolean shiny, boolean legendary, Ability ability, class_3222 ownerPlayer) {
        this.species = species;
        this.shiny = shiny;
        this.legendary = legendary;
        this.ability = ability;
        this.ownerPlayer = ownerPlayer;
    }

    public Species getSpecies() {
        return species;
    }

    public boolean getShiny() {
        return shiny;
    }

    public boolean isLegendary() {
        return legendary;
    }

    public Ability getAbility() {
        return ability;
    }

    /** The owner when a player owns it, null for a wild Pokémon. */
    public class_3222 getOwnerPlayer() {
        return ownerPlayer;
    }
}
