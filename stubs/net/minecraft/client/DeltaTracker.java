// Stand-in for Minecraft's DeltaTracker, handed to GUI layers.
package net.minecraft.client;

public interface DeltaTracker {
}
