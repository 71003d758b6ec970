// Stand-in for Minecraft's client: the local player, the font and the options the HUD reads.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.player.Player;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Font font = new Font();
    public Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Always false in this stub, whereas Minecraft reports whether the game is paused.
     */
    public boolean isPaused() {
        return false;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return new DebugScreenOverlay();
    }

    public static class Options {
        public boolean hideGui;
    }

    public static class DebugScreenOverlay {
        public boolean showDebugScreen() {
            return false;
        }
    }
}
