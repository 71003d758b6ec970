/*
 * Defines a consumable item: on the server, using it asks DimensionTimerService to add the
 * configured seconds, as ticks, to the player's permanent timer bonus, and the result is reported
 * on the action bar. A client-side call, a disabled mod or a player that is not a ServerPlayer
 * passes with no effect. A grant of zero or less keeps the stack and fails with a red message.
 * Otherwise one item is removed and the message shows both the amount added and the new total.
 */
package com.elletia.pixelgodimension.item;

import com.elletia.pixelgodimension.Config;
import com.elletia.pixelgodimension.timer.DimensionTimerService;
import com.elletia.pixelgodimension.timer.TimeFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Permanently adds {@link Config#TIME_CAPSULE_SECONDS} to the dimension timer, up to the configured cap. */
public class TimeCapsuleItem extends Item {

    public TimeCapsuleItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide() || !Config.ENABLED.get() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }
        // Seconds are converted at 20 ticks per second, so 300 seconds becomes 6000 ticks. The
        // returned count is what the messages below treat as the ticks actually added.
        int granted = DimensionTimerService.grantPermanentBonus(serverPlayer,
                Config.TIME_CAPSULE_SECONDS.getAsInt() * 20);
        // The total is read after the grant, so it already includes the new bonus.
        Component total = Component.literal(TimeFormat.describe(DimensionTimerService.permanentBonusTicks(serverPlayer)))
                .withStyle(ChatFormatting.AQUA);
        if (granted <= 0) {
            player.displayClientMessage(Component.translatable("message.pixelgo_dimension.time_capsule_maxed", total)
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }
        stack.shrink(1);
        player.displayClientMessage(Component.translatable("message.pixelgo_dimension.time_capsule_used",
                        Component.literal("+" + TimeFormat.describe(granted)).withStyle(ChatFormatting.GREEN), total)
                .withStyle(ChatFormatting.WHITE), true);
        return InteractionResultHolder.consume(stack);
    }
}
