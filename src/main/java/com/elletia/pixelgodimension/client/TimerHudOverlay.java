/*
 * Renders the timer HUD from ClientTimerState on every frame, anchored to the bottom-right corner
 * with configurable offsets. render returns early when the HUD is disabled, no player exists, the
 * GUI is hidden, the debug screen is open or the mode is IDLE. Otherwise it measures the label and
 * the scaled clock, builds a box leftward and upward from the anchor, and draws the optional
 * background, the right-aligned label, the enlarged clock and a progress bar. colourFor picks one
 * colour that the clock text and the filled part of the bar share.
 */
package com.elletia.pixelgodimension.client;

import com.elletia.pixelgodimension.Config;
import com.elletia.pixelgodimension.network.TimerSyncPayload;
import com.elletia.pixelgodimension.timer.TimeFormat;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws the dimension timer in the bottom-right corner of the screen: a label row,
 * a larger clock below it and a progress bar along the bottom edge.
 */
public final class TimerHudOverlay {

    /**
     * The clock is drawn at 1.5x, so its width and height are multiplied by this factor before
     * layout.
     */
    private static final float TIME_SCALE = 1.5F;
    private static final int PADDING = 4;
    private static final int BACKGROUND_COLOUR = 0xA0000000;
    private static final int BAR_BACKGROUND_COLOUR = 0x50FFFFFF;
    private static final int LABEL_COLOUR = 0xFFD0D0D0;

    private TimerHudOverlay() {
    }

    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (!Config.SHOW_HUD.get()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui || minecraft.getDebugOverlay().showDebugScreen()) {
            return;
        }

        int mode = ClientTimerState.mode();
        if (mode == TimerSyncPayload.Mode.IDLE) {
            return;
        }

        int ticks = ClientTimerState.ticks();
        boolean cooldown = mode == TimerSyncPayload.Mode.COOLDOWN;

        Component label = cooldown
                ? Component.translatable("hud.pixelgo_dimension.locked")
                : Component.translatable(
                        "hud.pixelgo_dimension.time_left",
                        TimeFormat.prettyDimension(ClientTimerState.dimensionId()));
        String time = TimeFormat.clock(ticks);
        int colour = colourFor(ticks, ClientTimerState.totalTicks(), cooldown);

        Font font = minecraft.font;
        int labelWidth = font.width(label);
        int timeWidth = Math.round(font.width(time) * TIME_SCALE);
        int contentWidth = Math.max(labelWidth, timeWidth);
        // Stacks the label line, a 2px gap, the scaled clock line, a 3px gap and the 2px bar; with
        // lineHeight 9 this gives 9+2+14+3+2 = 30, since Math.round(13.5) is 14.
        int contentHeight = font.lineHeight + 2 + Math.round(font.lineHeight * TIME_SCALE) + 3 + 2;

        int rightMargin = Config.HUD_OFFSET_X.getAsInt();
        int bottomMargin = Config.HUD_OFFSET_Y.getAsInt();
        int right = graphics.guiWidth() - rightMargin;
        int bottom = graphics.guiHeight() - bottomMargin;

        // The box grows from the right and bottom anchor, so wider text extends it to the left
        // instead of past the screen edge.
        int left = right - contentWidth - PADDING * 2;
        int top = bottom - contentHeight - PADDING * 2;
        int contentLeft = left + PADDING;
        int contentTop = top + PADDING;

        if (Config.HUD_SHOW_BACKGROUND.get()) {
            graphics.fill(left, top, right, bottom, BACKGROUND_COLOUR);
        }

        // The label's x is shifted by the leftover width, so the label and the clock share a right
        // edge.
        graphics.drawString(font, label,
                contentLeft + contentWidth - labelWidth, contentTop, LABEL_COLOUR, false);

        // Translating before scaling places the clock's origin in unscaled screen units; popping
        // the pose afterwards keeps the scale from affecting the bar drawn next.
        graphics.pose().pushPose();
        graphics.pose().translate(
                contentLeft + contentWidth - timeWidth,
                contentTop + font.lineHeight + 2.0F,
                0.0F);
        graphics.pose().scale(TIME_SCALE, TIME_SCALE, 1.0F);
        graphics.drawString(font, time, 0, 0, colour, true);
        graphics.pose().popPose();

        int barTop = bottom - PADDING - 2;
        // Clamping the total to at least 1 avoids division by zero, and min(1) keeps the fill
        // inside the content width; e.g. 300 of 1200 ticks at width 80 fills 20px.
        int total = Math.max(1, ClientTimerState.totalTicks());
        int filled = Math.round(contentWidth * Math.min(1.0F, ticks / (float) total));
        graphics.fill(contentLeft, barTop, contentLeft + contentWidth, barTop + 2, BAR_BACKGROUND_COLOUR);
        if (filled > 0) {
            graphics.fill(contentLeft, barTop, contentLeft + filled, barTop + 2, colour);
        }
    }

    /**
     * Cooldown is always red. At 100 ticks or fewer the colour alternates every 10 ticks: 100
     * gives 10, which is even, so red; 91 to 99 give 9, so white. Up to 600 ticks it is orange.
     * Beyond that it is yellow at or below half of the total and green above, and a non-positive
     * total counts as full.
     */
    private static int colourFor(int ticks, int totalTicks, boolean cooldown) {
        if (cooldown) {
            return 0xFFFF5555;
        }
        if (ticks <= 100) {
            return ticks / 10 % 2 == 0 ? 0xFFFF5555 : 0xFFFFFFFF;
        }
        if (ticks <= 600) {
            return 0xFFFFAA00;
        }
        float ratio = totalTicks <= 0 ? 1.0F : ticks / (float) totalTicks;
        return ratio <= 0.5F ? 0xFFFFFF55 : 0xFF55FF55;
    }
}
