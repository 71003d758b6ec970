// Stand-in for Minecraft's ServerLevel: a dimension with its spawn position.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    private final BlockPos spawn;

    public ServerLevel(ResourceKey<Level> dimension, BlockPos spawn) {
        super(dimension);
        this.spawn = spawn;
    }

    public BlockPos getSharedSpawnPos() {
        return spawn;
    }
}
