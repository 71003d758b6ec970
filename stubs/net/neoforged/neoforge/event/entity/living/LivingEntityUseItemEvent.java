// Stand-in for NeoForge's LivingEntityUseItemEvent: an item finished being used, such as food eaten.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class LivingEntityUseItemEvent {

    private LivingEntityUseItemEvent() {
    }

    public static class Finish extends PlayerEvent {

        private final ItemStack item;

        public Finish(Player player, ItemStack item) {
            super(player);
            this.item = item;
        }

        public ItemStack getItem() {
            return item;
        }
    }
}
