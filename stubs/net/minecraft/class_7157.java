// Stand-in for Minecraft's CommandRegistryAccess (class_7157): only its type is used here.
package net.minecraft;

public interface class_7157 {
}
