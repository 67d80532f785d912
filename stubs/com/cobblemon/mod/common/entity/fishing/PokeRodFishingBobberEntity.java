// Stand-in for Cobblemon's PokeRodFishingBobberEntity: a fishing bobber with its player owner.
package com.cobblemon.mod.common.entity.fishing;

import net.minecraft.class_1536;
import net.minecraft.class_1657;

public class PokeRodFishingBobberEntity extends class_1536 {
    public PokeRodFishingBobberEntity(class_1657 thrower) {
        super(thrower);
    }
}
