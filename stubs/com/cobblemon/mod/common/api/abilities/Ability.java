// Stand-in for Cobblemon's Ability: its priority in the species' ability pool.
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public class Ability {
    private final Priority priority;

    public Ability(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
