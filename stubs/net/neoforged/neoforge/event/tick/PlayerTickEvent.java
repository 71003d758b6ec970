// Stand-in for NeoForge's PlayerTickEvent.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Not itself an event, unlike NeoForge's.
 */
public final class PlayerTickEvent {

    private PlayerTickEvent() {
    }

    public static class Post extends PlayerEvent {
        public Post(Player player) {
            super(player);
        }
    }
}
