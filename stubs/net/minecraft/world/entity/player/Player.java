// Stand-in for Minecraft's Player: where it stands, its persistent data, its main hand, and the
// messages it is shown, printed as [chat] or [actionbar] lines.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {

    public int tickCount;
    protected Level level;
    protected BlockPos position = new BlockPos(0, 64, 0);
    private final GameProfile profile;
    private final CompoundTag persistentData = new CompoundTag();
    private ItemStack mainHand = ItemStack.EMPTY;

    public Player(Level level, GameProfile profile) {
        this.level = level;
        this.profile = profile;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public UUID getUUID() {
        return profile.getId();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * The hand is ignored, so both hands give the main-hand stack here, whereas Minecraft returns
     * the offhand item for the off hand.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
