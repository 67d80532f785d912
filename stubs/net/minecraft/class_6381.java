// Stand-in for Minecraft's NarrationPart (class_6381): TITLE.
package net.minecraft;

public enum class_6381 {
    field_33788
}
