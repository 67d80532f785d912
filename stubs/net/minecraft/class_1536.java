// Stand-in for Minecraft's FishingBobberEntity (class_1536): a bobber with its player owner.
package net.minecraft;

public class class_1536 {
    private final class_1657 owner;

    public class_1536(class_1657 thrower) {
        this.owner = thrower;
    }

    public class_1657 method_6947() {
        return owner;
    }
}
