// Stand-in for Cobblemon's Priority: event handler order, and an ability's place in its species' pool
// (hidden abilities have LOW).
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
