/*
 * Enforces per-player time limits in watched dimensions on the server; tick advances one player's
 * state by one tick. tick first counts down any cooldown, then calls tickInside for a watched
 * dimension or tickOutside otherwise. tickInside starts a run through beginRun, decrements it,
 * warns, and at zero calls expire, which sets a cooldown and sends the player home through
 * configured commands and an optional respawn teleport. The bonus grants change the same
 * TimerData. Each of these paths ends in sync, but a steady countdown is resent only every 20
 * ticks because the client counts down locally.
 */
package com.elletia.pixelgodimension.timer;

import com.elletia.pixelgodimension.Config;
import com.elletia.pixelgodimension.PixelGoDimension;
import com.elletia.pixelgodimension.network.TimerSyncPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-authoritative enforcement of the timer shared by the watched dimensions. Per-player timer state
 * lives in {@link TimerData}; this class reads configuration and updates that state
 * every tick.
 */
public final class DimensionTimerService {

    /** Last server tick at which each player was turned away, to throttle repeated kicks and messages. */
    private static final Map<UUID, Integer> LAST_BLOCKED_TICK = new HashMap<>();

    private DimensionTimerService() {
    }

    /**
     * Produces the resource-location string that is checked against Config and sent in payloads.
     */
    public static String dimensionId(Level level) {
        return level.dimension().location().toString();
    }

    public static int permanentBonusTicks(ServerPlayer player) {
        return TimerData.of(player).permanentBonusTicks();
    }

    /**
     * Drops the throttle entry for this player; within this class, only blockEntry adds entries to
     * the map.
     */
    public static void forget(ServerPlayer player) {
        LAST_BLOCKED_TICK.remove(player.getUUID());
    }

    public static void tick(ServerPlayer player) {
        TimerData data = TimerData.of(player);

        // While disabled, an active run is cleared without saving it or starting a cooldown, and
        // any cooldown stays frozen because tickCooldown is skipped.
        if (!Config.ENABLED.get()) {
            if (data.isInWatchedDimension()) {
                data.clearRun();
                sync(player, data);
            }
            return;
        }

        String dimension = dimensionId(player.level());
        tickCooldown(player, data, dimension);

        if (Config.isWatched(dimension)) {
            tickInside(player, data, dimension);
        } else {
            tickOutside(player, data);
        }
    }

    private static void tickCooldown(ServerPlayer player, TimerData data, String dimension) {
        int cooldown = data.cooldownTicks();
        // The cooldown only counts down while the player is outside every watched dimension.
        if (cooldown <= 0 || Config.isWatched(dimension)) {
            return;
        }

        cooldown--;
        data.setCooldownTicks(cooldown);
        if (cooldown <= 0) {
            message(player, Component.translatable("message.pixelgo_dimension.cooldown_over")
                    .withStyle(ChatFormatting.GREEN), false);
            player.level().playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_CHIME.value(),
                    SoundSource.PLAYERS, 0.5F, 1.8F);
            sync(player, data);
        } else if (cooldown % 20 == 0 && !data.isInWatchedDimension()) {
            sync(player, data);
        }
    }

    private static void tickOutside(ServerPlayer player, TimerData data) {
        if (!data.isInWatchedDimension()) {
            return;
        }

        int remaining = data.remainingTicks();
        // With KEEP_TIME_ON_LEAVE, leaving stores the remaining and total ticks for beginRun to
        // resume; a run with no time left is not saved.
        if (Config.KEEP_TIME_ON_LEAVE.get() && remaining > 0) {
            data.saveRun(remaining, data.totalTicks());
        }
        data.clearRun();
        sync(player, data);
    }

    private static void tickInside(ServerPlayer player, TimerData data, String dimension) {
        // A cooldown takes priority, so entry is refused before any run starts or counts down.
        if (data.cooldownTicks() > 0) {
            blockEntry(player, data, dimension);
            return;
        }

        if (!data.isInWatchedDimension()) {
            beginRun(player, data, dimension);
        } else if (!data.currentDimension().equals(dimension)) {
            data.setCurrentDimension(dimension);
            message(player, Component.translatable("message.pixelgo_dimension.switched",
                            dimensionName(dimension),
                            Component.literal(TimeFormat.describe(data.remainingTicks())).withStyle(ChatFormatting.YELLOW))
                    .withStyle(ChatFormatting.WHITE), false);
            sync(player, data);
        }

        // The decrement also happens on the entry tick, so a fresh 6000-tick run holds 5999 after
        // its first tick.
        int remaining = data.remainingTicks() - 1;
        data.setRemainingTicks(remaining);

        // On reaching zero, expiry replaces this tick's warning and sync.
        if (remaining <= 0) {
            expire(player, data, dimension);
            return;
        }

        // The warning sound's pitch rises to 1.6 in the final 100 ticks.
        if (Config.isWarningTick(remaining)) {
            message(player, Component.translatable("message.pixelgo_dimension.warning",
                            dimensionName(dimension),
                            Component.literal(TimeFormat.describe(remaining)).withStyle(warningColour(remaining)))
                    .withStyle(ChatFormatting.WHITE), false);
            player.level().playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(),
                    SoundSource.PLAYERS, 0.4F, remaining <= 100 ? 1.6F : 1.0F);
        }

        if (remaining % 20 == 0) {
            sync(player, data);
        }
    }

    private static void beginRun(ServerPlayer player, TimerData data, String dimension) {
        // e.g. a configured 6000 ticks plus a permanent bonus of 1200 gives a base of 7200.
        int base = Config.baseDurationTicks(dimension) + data.permanentBonusTicks();
        int total = base;
        boolean resumed = false;

        // Resuming makes the saved remaining time the new total and raises base to the saved
        // total. For example, 2000 saved of 7200 starts at 2000 against 7200. The saved run is
        // consumed.
        if (Config.KEEP_TIME_ON_LEAVE.get() && data.savedTicks() > 0) {
            total = data.savedTicks();
            base = Math.max(base, data.savedTotalTicks());
            resumed = true;
            data.clearSavedRun();
        }

        // Pending bonus earned outside is added once and then zeroed, e.g. 2000 plus 600 pending
        // starts at 2600.
        int pending = data.pendingBonusTicks();
        if (pending > 0) {
            total += pending;
            data.setPendingBonusTicks(0);
        }

        // The second count is the larger of total and base, so it is never below the starting
        // time.
        data.startRun(dimension, total, Math.max(total, base));

        message(player, Component.translatable(
                        resumed ? "message.pixelgo_dimension.entered_resumed" : "message.pixelgo_dimension.entered",
                        dimensionName(dimension),
                        Component.literal(TimeFormat.describe(total)).withStyle(ChatFormatting.YELLOW))
                .withStyle(ChatFormatting.WHITE), false);
        sync(player, data);
    }

    /**
     * Both the current and the saved run are cleared so nothing resumes. The cooldown is seconds
     * times 20, e.g. 300 s becomes 6000 ticks, and sync comes last so the client sees COOLDOWN.
     */
    private static void expire(ServerPlayer player, TimerData data, String dimension) {
        data.clearRun();
        data.clearSavedRun();
        data.setCooldownTicks(Config.COOLDOWN_SECONDS.getAsInt() * 20);

        message(player, Component.translatable("message.pixelgo_dimension.expired", dimensionName(dimension))
                .withStyle(ChatFormatting.RED), false);
        sendHome(player);
        sync(player, data);
    }

    private static void blockEntry(ServerPlayer player, TimerData data, String dimension) {
        if (data.isInWatchedDimension()) {
            // Defensive: a player should never be inside the dimension while it cools them off.
            data.clearRun();
        }

        MinecraftServer server = player.getServer();
        // Falls back to the player's own tick count when no server is reachable.
        int now = server == null ? player.tickCount : server.getTickCount();
        Integer last = LAST_BLOCKED_TICK.get(player.getUUID());
        // Sends the player home, messages them and syncs at most once per 20 ticks. Without this,
        // a player left standing in the dimension, for example with teleport disabled, would be
        // handled every tick.
        if (last == null || now - last >= 20) {
            LAST_BLOCKED_TICK.put(player.getUUID(), now);
            sendHome(player);
            message(player, Component.translatable("message.pixelgo_dimension.on_cooldown",
                            dimensionName(dimension),
                            Component.literal(TimeFormat.describe(data.cooldownTicks())).withStyle(ChatFormatting.RED))
                    .withStyle(ChatFormatting.WHITE), false);
            sync(player, data);
        }
    }

    public static int grantPermanentBonus(ServerPlayer player, int ticks) {
        TimerData data = TimerData.of(player);
        int current = data.permanentBonusTicks();
        int cap = Config.MAX_PERMANENT_BONUS_SECONDS.getAsInt() * 20;
        // A cap of zero or less means unlimited. With a cap of 3600, a current bonus of 3000 and a
        // request of 1200, 600 is granted; at the cap, or for a non-positive request, 0 is
        // returned.
        int granted = cap > 0 ? Math.min(ticks, cap - current) : ticks;
        if (granted <= 0) {
            return 0;
        }
        data.setPermanentBonusTicks(current + granted);
        // A run already in progress gets the granted time at once, because beginRun adds the
        // permanent bonus only when a run starts.
        if (data.isInWatchedDimension()) {
            data.setRemainingTicks(data.remainingTicks() + granted);
        }
        sync(player, data);
        return granted;
    }

    /**
     * Inside a watched dimension the time applies at once. Outside, it is stored as pending only
     * when FOOD_BONUS_OUTSIDE is set, and false reports a refusal. Pending time is not synced
     * because the payload carries only the permanent bonus.
     */
    public static boolean grantTemporaryBonus(ServerPlayer player, int ticks) {
        TimerData data = TimerData.of(player);
        if (data.isInWatchedDimension()) {
            data.setRemainingTicks(data.remainingTicks() + ticks);
            sync(player, data);
            return true;
        }
        if (!Config.FOOD_BONUS_OUTSIDE.get()) {
            return false;
        }
        data.setPendingBonusTicks(data.pendingBonusTicks() + ticks);
        return true;
    }

    /**
     * The configured commands run even when the teleport is turned off.
     */
    private static void sendHome(ServerPlayer player) {
        runCommands(player, Config.commandsBeforeTeleport());
        if (Config.TELEPORT_TO_RESPAWN.get()) {
            teleportToRespawn(player);
        }
        runCommands(player, Config.commandsAfterTeleport());
    }

    private static void teleportToRespawn(ServerPlayer player) {
        if (player.getServer() == null) {
            return;
        }

        // The respawn lookup supplies the target level, position and rotation. Velocity and fall
        // distance are cleared so the player arrives without carried momentum, and the 0.1 lift
        // sets them just above the surface.
        DimensionTransition home = player.findRespawnPositionAndUseSpawnBlock(true, DimensionTransition.DO_NOTHING);

        player.setDeltaMovement(Vec3.ZERO);
        player.resetFallDistance();
        player.teleportTo(home.newLevel(), home.pos().x(), home.pos().y() + 0.1, home.pos().z(),
                home.yRot(), home.xRot());
    }

    private static void runCommands(ServerPlayer player, List<String> commands) {
        if (commands.isEmpty()) {
            return;
        }
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        // Commands run as the player at permission level 4 with output suppressed, and {player} is
        // replaced by the profile name. A failing command is logged without stopping the rest.
        CommandSourceStack source = player.createCommandSourceStack().withPermission(4).withSuppressedOutput();
        for (String command : commands) {
            String resolved = command.replace("{player}", player.getGameProfile().getName());
            try {
                server.getCommands().performPrefixedCommand(source, resolved);
            } catch (Exception exception) {
                PixelGoDimension.LOGGER.error("Failed to run configured command '{}'", resolved, exception);
            }
        }
    }

    public static void sync(ServerPlayer player) {
        sync(player, TimerData.of(player));
    }

    private static void sync(ServerPlayer player, TimerData data) {
        PacketDistributor.sendToPlayer(player, payloadFor(data));
    }

    /**
     * RUNNING takes precedence over COOLDOWN, which takes precedence over IDLE. The cooldown total
     * is the larger of the remaining and configured ticks; e.g. 6000 left under a 120 s setting
     * reports 6000. The bonus is included in every mode.
     */
    private static TimerSyncPayload payloadFor(TimerData data) {
        int bonus = data.permanentBonusTicks();
        if (data.isInWatchedDimension()) {
            return new TimerSyncPayload(TimerSyncPayload.Mode.RUNNING, data.remainingTicks(),
                    data.totalTicks(), bonus, data.currentDimension());
        }
        if (data.cooldownTicks() > 0) {
            return new TimerSyncPayload(TimerSyncPayload.Mode.COOLDOWN, data.cooldownTicks(),
                    Math.max(data.cooldownTicks(), Config.COOLDOWN_SECONDS.getAsInt() * 20), bonus, "");
        }
        return TimerSyncPayload.idle(bonus);
    }

    /**
     * Every caller here passes false, so messages go to chat. Turning CHAT_MESSAGES off silences
     * them, while sounds and syncs still happen.
     */
    private static void message(ServerPlayer player, Component component, boolean actionBar) {
        if (Config.CHAT_MESSAGES.get()) {
            player.displayClientMessage(prefixed(component), actionBar);
        }
    }

    private static Component prefixed(Component component) {
        return Component.empty()
                .append(Component.literal("[").withStyle(ChatFormatting.GOLD))
                .append(Component.translatable("prefix.pixelgo_dimension").withStyle(ChatFormatting.YELLOW))
                .append(Component.literal("] ").withStyle(ChatFormatting.GOLD))
                .append(component);
    }

    private static Component dimensionName(String dimensionId) {
        return Component.literal(TimeFormat.prettyDimension(dimensionId)).withStyle(ChatFormatting.AQUA);
    }

    /**
     * Uses the same 100- and 600-tick thresholds as the HUD's colourFor, which are 5 s and 30 s at
     * 20 ticks per second.
     */
    private static ChatFormatting warningColour(int remainingTicks) {
        if (remainingTicks <= 100) {
            return ChatFormatting.RED;
        }
        if (remainingTicks <= 600) {
            return ChatFormatting.GOLD;
        }
        return ChatFormatting.YELLOW;
    }
}
