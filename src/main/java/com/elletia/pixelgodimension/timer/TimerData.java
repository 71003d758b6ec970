/*
 * Reads and writes one player's timer state as keys in a compound nested two levels inside the
 * player's persistent NBT, creating both levels on first access. Every instance wraps that live
 * compound, so setters change the player's data directly and nothing needs flushing. A run is held
 * as a watched flag, dimension id, remaining and total ticks, beside a cooldown, a saved
 * remaining/total pair and two bonus counters. Getters on keys never written return 0, false or an
 * empty string.
 */
package com.elletia.pixelgodimension.timer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/**
 * Small accessor for the per-player timer data stored inside Forge's persistent
 * player NBT.
 */
public final class TimerData {
    private static final String PERSISTED_TAG = "PlayerPersisted";
    private static final String ROOT_TAG = "pixelgo_dimension";

    private static final String IN_WATCHED = "InWatched";
    private static final String CURRENT_DIM = "CurrentDimension";
    private static final String REMAINING = "RemainingTicks";
    private static final String TOTAL = "TotalTicks";
    private static final String COOLDOWN = "CooldownTicks";
    private static final String SAVED_REMAINING = "SavedTicks";
    private static final String SAVED_TOTAL = "SavedTotalTicks";
    private static final String PERMANENT_BONUS = "PermanentBonusTicks";
    private static final String PENDING_BONUS = "PendingBonusTicks";

    private final CompoundTag tag;

    private TimerData(CompoundTag tag) {
        this.tag = tag;
    }

    /**
     * Each missing or non-compound level is replaced with an empty compound before descending, so
     * the returned wrapper always points at a compound stored in the player's data.
     */
    public static TimerData of(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.contains(PERSISTED_TAG, Tag.TAG_COMPOUND)) {
            persistentData.put(PERSISTED_TAG, new CompoundTag());
        }

        CompoundTag persisted = persistentData.getCompound(PERSISTED_TAG);
        if (!persisted.contains(ROOT_TAG, Tag.TAG_COMPOUND)) {
            persisted.put(ROOT_TAG, new CompoundTag());
        }

        return new TimerData(persisted.getCompound(ROOT_TAG));
    }

    /**
     * Keys present in the source overwrite the target's, while keys only the target has are kept,
     * so a source without a cooldown leaves the target's cooldown in place.
     */
    public static void copy(Player from, Player to) {
        of(to).tag.merge(of(from).tag);
    }

    public boolean isInWatchedDimension() {
        return tag.getBoolean(IN_WATCHED);
    }

    public String currentDimension() {
        return tag.getString(CURRENT_DIM);
    }

    public int remainingTicks() {
        return tag.getInt(REMAINING);
    }

    public int totalTicks() {
        return tag.getInt(TOTAL);
    }

    /**
     * Unlike the setters below, these values are stored without clamping at zero.
     */
    public void startRun(String dimensionId, int remainingTicks, int totalTicks) {
        tag.putBoolean(IN_WATCHED, true);
        tag.putString(CURRENT_DIM, dimensionId);
        tag.putInt(REMAINING, remainingTicks);
        tag.putInt(TOTAL, totalTicks);
    }

    public void setCurrentDimension(String dimensionId) {
        tag.putString(CURRENT_DIM, dimensionId);
    }

    /**
     * Total only ever grows here: with total 100, passing 150 stores 150 in both, while passing -5
     * stores remaining 0 and leaves total 100.
     */
    public void setRemainingTicks(int ticks) {
        tag.putInt(REMAINING, Math.max(0, ticks));
        if (ticks > tag.getInt(TOTAL)) {
            tag.putInt(TOTAL, ticks);
        }
    }

    /**
     * Only the four run keys are reset; cooldown, saved run and bonus values survive.
     */
    public void clearRun() {
        tag.putBoolean(IN_WATCHED, false);
        tag.putString(CURRENT_DIM, "");
        tag.putInt(REMAINING, 0);
        tag.putInt(TOTAL, 0);
    }

    public int cooldownTicks() {
        return tag.getInt(COOLDOWN);
    }

    public void setCooldownTicks(int ticks) {
        tag.putInt(COOLDOWN, Math.max(0, ticks));
    }

    public int savedTicks() {
        return tag.getInt(SAVED_REMAINING);
    }

    public int savedTotalTicks() {
        return tag.getInt(SAVED_TOTAL);
    }

    /**
     * Both values are clamped at zero independently, so the saved pair may hold remaining greater
     * than total.
     */
    public void saveRun(int remainingTicks, int totalTicks) {
        tag.putInt(SAVED_REMAINING, Math.max(0, remainingTicks));
        tag.putInt(SAVED_TOTAL, Math.max(0, totalTicks));
    }

    public void clearSavedRun() {
        tag.putInt(SAVED_REMAINING, 0);
        tag.putInt(SAVED_TOTAL, 0);
    }

    public int permanentBonusTicks() {
        return tag.getInt(PERMANENT_BONUS);
    }

    public void setPermanentBonusTicks(int ticks) {
        tag.putInt(PERMANENT_BONUS, Math.max(0, ticks));
    }

    public int pendingBonusTicks() {
        return tag.getInt(PENDING_BONUS);
    }

    public void setPendingBonusTicks(int ticks) {
        tag.putInt(PENDING_BONUS, Math.max(0, ticks));
    }
}
