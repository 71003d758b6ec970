// Stand-in for Minecraft's ServerPlayer: its server, respawn point and moves; a teleport is printed
// as a [teleport] line.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {

    private final MinecraftServer server;
    private ResourceKey<Level> respawnDimension;
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public float getRespawnAngle() {
        return 0.0F;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos position) {
        respawnDimension = dimension;
        respawnPosition = position;
    }

    public void setDeltaMovement(Vec3 motion) {
    }

    public void resetFallDistance() {
    }

    public void moveTo(ServerLevel level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        moveTo(level, new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
        System.out.println("[teleport] " + level.dimension().location() + " " + x + " " + y + " " + z);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack();
    }
}
