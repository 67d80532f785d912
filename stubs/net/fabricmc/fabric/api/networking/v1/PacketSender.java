// Stand-in for Fabric API's PacketSender: only its type is used here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
