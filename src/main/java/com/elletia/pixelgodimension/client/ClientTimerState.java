package com.elletia.pixelgodimension.client;

import com.elletia.pixelgodimension.network.TimerSyncPayload;

/**
 * Client-side mirror of the server's dimension timer, kept in sync by
 * {@link TimerSyncPayload}. Read by the HUD every frame; ticked locally on each
 * client tick so the clock keeps counting down between sync packets.
 */
public final class ClientTimerState {

    private static int mode = TimerSyncPayload.Mode.IDLE;
    private static int ticks;
    private static int totalTicks;
    private static int bonusTicks;
    private static String dimensionId = "";

    private ClientTimerState() {
    }

    public static void accept(TimerSyncPayload payload) {
        mode = payload.mode();
        ticks = payload.ticks();
        // Total is raised to at least the remaining ticks, so the HUD ratio never goes above 1.
        // For example, ticks 7000 with total 6000 stores a total of 7000.
        totalTicks = Math.max(payload.totalTicks(), payload.ticks());
        bonusTicks = payload.bonusTicks();
        dimensionId = payload.dimensionId();
    }

    public static void clientTick() {
        // The count only drops while a timer is shown and stops at zero. The next sync replaces
        // the value.
        if (mode != TimerSyncPayload.Mode.IDLE && ticks > 0) {
            ticks--;
        }
    }

    public static void reset() {
        mode = TimerSyncPayload.Mode.IDLE;
        ticks = 0;
        totalTicks = 0;
        bonusTicks = 0;
        dimensionId = "";
    }

    public static int mode() {
        return mode;
    }

    public static int ticks() {
        return ticks;
    }

    public static int totalTicks() {
        return totalTicks;
    }

    public static int bonusTicks() {
        return bonusTicks;
    }

    public static String dimensionId() {
        return dimensionId;
    }
}
