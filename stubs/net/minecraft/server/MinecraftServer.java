// Stand-in for Minecraft's MinecraftServer: only handed to server events here.
package net.minecraft.server;

public class MinecraftServer {
}
