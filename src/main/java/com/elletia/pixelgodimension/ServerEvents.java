/*
 * Forwards NeoForge player events to the timer service and timer data. It ticks every server
 * player after each player tick and grants a temporary bonus when a configured food finishes being
 * consumed. It resyncs timer state on login, respawn and dimension change, and drops it on logout.
 * Each handler except clone acts only on ServerPlayer instances, which keeps client-side player
 * copies out of the timer logic. Clone hands the old and new entities straight to TimerData.copy
 * so that timer state moves onto the replacement player entity.
 */
package com.elletia.pixelgodimension;

import com.elletia.pixelgodimension.timer.DimensionTimerService;
import com.elletia.pixelgodimension.timer.TimeFormat;
import com.elletia.pixelgodimension.timer.TimerData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "pixelgo_dimension")
public final class ServerEvents {

    private ServerEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(final PlayerTickEvent.Post event) {
        // Post fires on both logical sides, and only the server-side player instance is ticked.
        if (event.getEntity() instanceof ServerPlayer player) {
            DimensionTimerService.tick(player);
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(final LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The whole feature backs off, food bonus included, once the master switch is off.
        if (!Config.ENABLED.get()) {
            return;
        }
        // The registry key, as a string such as "minecraft:golden_apple", is what
        // Config.isBonusFood compares against.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(event.getItem().getItem());
        if (itemId == null || !Config.isBonusFood(itemId.toString())) {
            return;
        }
        // The configured seconds become ticks, so the default of 30 gives 600.
        int bonus = Config.FOOD_BONUS_SECONDS.getAsInt() * 20;
        // The service's boolean result decides whether any feedback appears. The message is shown
        // only when the bonus was actually granted and chat messages are enabled.
        if (!DimensionTimerService.grantTemporaryBonus(player, bonus) || !Config.CHAT_MESSAGES.get()) {
            return;
        }
        // Passing true to displayClientMessage shows the text in the action bar rather than in the
        // chat log.
        player.displayClientMessage(Component.translatable("message.pixelgo_dimension.food_bonus",
                        Component.literal("+" + TimeFormat.describe(bonus)).withStyle(ChatFormatting.GREEN))
                .withStyle(ChatFormatting.WHITE), true);
    }

    @SubscribeEvent
    public static void onLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            DimensionTimerService.sync(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            DimensionTimerService.forget(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(final PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            DimensionTimerService.sync(player);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(final PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            DimensionTimerService.sync(player);
        }
    }

    @SubscribeEvent
    public static void onClone(final PlayerEvent.Clone event) {
        // Clone is not filtered by ServerPlayer here, so TimerData.copy receives whatever original
        // and new entities the event carries.
        TimerData.copy(event.getOriginal(), event.getEntity());
    }
}
