// Stand-in for Minecraft's DimensionTransition: where a player is sent, and what follows the move.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, float yRot, float xRot) {

    public static final PostDimensionTransition DO_NOTHING = () -> { };

    public interface PostDimensionTransition {
        void onTransition();
    }
}
