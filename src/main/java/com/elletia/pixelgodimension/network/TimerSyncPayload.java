package com.elletia.pixelgodimension.network;

import com.elletia.pixelgodimension.PixelGoDimension;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server-to-client snapshot of a player's dimension timer, sent on entering/leaving a
 * watched dimension and periodically while one is running. Between payloads the client
 * counts {@link #ticks()} down locally so the HUD stays smooth.
 */
public record TimerSyncPayload(
        int mode,
        int ticks,
        int totalTicks,
        int bonusTicks,
        String dimensionId) implements CustomPacketPayload {

    /**
     * The modes are plain ints because they travel as VAR_INT. Both sides must agree on these
     * values.
     */
    public static final class Mode {
        /** Not in a watched dimension and no cooldown: the HUD is hidden. */
        public static final int IDLE = 0;
        /** Counting down inside a watched dimension. */
        public static final int RUNNING = 1;
        /** Cooling down after having been kicked out: entry is refused. */
        public static final int COOLDOWN = 2;

        private Mode() {
        }
    }

    public static final CustomPacketPayload.Type<TimerSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(PixelGoDimension.id("timer_sync"));

    /**
     * The field order here is the wire order. Client and server must use the same order or the
     * payload decodes into the wrong fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TimerSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, TimerSyncPayload::mode,
                    ByteBufCodecs.VAR_INT, TimerSyncPayload::ticks,
                    ByteBufCodecs.VAR_INT, TimerSyncPayload::totalTicks,
                    ByteBufCodecs.VAR_INT, TimerSyncPayload::bonusTicks,
                    ByteBufCodecs.STRING_UTF8, TimerSyncPayload::dimensionId,
                    TimerSyncPayload::new);

    public static TimerSyncPayload idle(int bonusTicks) {
        // Idle still carries the permanent bonus, so the item tooltip can show it outside the
        // watched dimensions.
        return new TimerSyncPayload(Mode.IDLE, 0, 0, bonusTicks, "");
    }

    /** True when the other sync has the same mode, total, bonus and dimension; the remaining ticks are not compared. */
    public boolean sameStateAs(TimerSyncPayload other) {
        return other != null
                && other.mode == this.mode
                && other.totalTicks == this.totalTicks
                && other.bonusTicks == this.bonusTicks
                && other.dimensionId.equals(this.dimensionId);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
