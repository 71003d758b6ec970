// Stand-in for Minecraft's MinecraftServer: its levels, tick count and command dispatcher.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {

    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    /**
     * Nothing in this stub advances the count, so it changes only when set directly; Minecraft's
     * server increments it each tick.
     */
    public int tickCount;
    private final Commands commands = new Commands();

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld")));
    }

    public Commands getCommands() {
        return commands;
    }
}
