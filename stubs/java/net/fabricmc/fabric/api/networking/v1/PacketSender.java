package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's PacketSender (net.fabricmc.fabric.api.networking.v1.PacketSender); plain, just enough for the mod to run. */
public interface PacketSender {
}
