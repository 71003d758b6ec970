/*
 * Client-only game event handlers that keep the local timer mirror in step with play. Each
 * unpaused client tick counts ClientTimerState down, and logging out clears that state. The
 * time-capsule tooltip reads its bonus field to show the player's current permanent bonus.
 */
package com.elletia.pixelgodimension.client;

import com.elletia.pixelgodimension.item.ModItems;
import com.elletia.pixelgodimension.timer.TimeFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "pixelgo_dimension", value = Dist.CLIENT)
public final class ClientGameEvents {

    private ClientGameEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Skipping paused ticks keeps the local clock from running ahead of the server's value
        // while the game is paused.
        if (!Minecraft.getInstance().isPaused()) {
            ClientTimerState.clientTick();
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Resetting to IDLE hides the HUD and zeroes the bonus, so the next server starts from a
        // clean state until its first sync arrives.
        ClientTimerState.reset();
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (!event.getItemStack().is(ModItems.TIME_CAPSULE.get())) {
            return;
        }
        // Only a positive bonus adds a line: "+" followed by TimeFormat's description of the
        // duration, in aqua inside a gray translated line.
        int bonus = ClientTimerState.bonusTicks();
        if (bonus <= 0) {
            return;
        }
        event.getToolTip().add(Component.translatable(
                        "item.pixelgo_dimension.time_capsule.tooltip.current_bonus",
                        Component.literal("+" + TimeFormat.describe(bonus)).withStyle(ChatFormatting.AQUA))
                .withStyle(ChatFormatting.GRAY));
    }
}
