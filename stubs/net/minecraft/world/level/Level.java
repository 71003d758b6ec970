// Stand-in for Minecraft's Level: its dimension; a sound played is printed as a [sound] line.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {

    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    public void playSound(Player except, BlockPos position, String sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound);
    }
}
