// Stand-in for Minecraft's ServerPlayer: its server, respawn point and moves; a teleport is printed
// as a [teleport] line. A bed or anchor at the respawn point is stood up beside, one block east.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {

    private final MinecraftServer server;
    private ResourceKey<Level> respawnDimension;
    private BlockPos respawnPosition;
    private boolean respawnForced;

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

    /**
     * Fixed at 0 here, while Minecraft returns the angle saved with the respawn point.
     */
    public float getRespawnAngle() {
        return 0.0F;
    }

    public boolean isRespawnForced() {
        return respawnForced;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos position, boolean forced) {
        respawnDimension = dimension;
        respawnPosition = position;
        respawnForced = forced;
    }

    /**
     * Ignores both arguments and never checks the block: an unforced point counts as a bed or
     * anchor, and the player is stood one block east.
     */
    public DimensionTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory,
            DimensionTransition.PostDimensionTransition post) {
        ServerLevel level = respawnPosition == null ? null : server.getLevel(respawnDimension);
        if (level == null) {
            return new DimensionTransition(server.overworld(), bottomCenter(server.overworld().getSharedSpawnPos(), 0), 0.0F, 0.0F);
        }
        return new DimensionTransition(level, bottomCenter(respawnPosition, respawnForced ? 0 : 1), getRespawnAngle(), 0.0F);
    }

    private static Vec3 bottomCenter(BlockPos position, int east) {
        return new Vec3(position.getX() + east + 0.5, position.getY(), position.getZ() + 0.5);
    }

    /**
     * Empty here, unlike Minecraft, which sets the motion.
     */
    public void setDeltaMovement(Vec3 motion) {
    }

    public void resetFallDistance() {
    }

    public void moveTo(ServerLevel level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public void moveTo(ServerLevel level, Vec3 spot) {
        moveTo(level, new BlockPos((int) Math.floor(spot.x()), (int) Math.floor(spot.y()), (int) Math.floor(spot.z())));
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        moveTo(level, new Vec3(x, y, z));
        System.out.println("[teleport] " + level.dimension().location() + " " + x + " " + y + " " + z);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack();
    }
}
