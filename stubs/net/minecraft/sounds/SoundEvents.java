// Stand-in for Minecraft's SoundEvents: the sounds that the mod plays, each a holder of its id.
package net.minecraft.sounds;

public final class SoundEvents {

    public static final Holder NOTE_BLOCK_BASS = new Holder("minecraft:block.note_block.bass");
    public static final Holder NOTE_BLOCK_CHIME = new Holder("minecraft:block.note_block.chime");

    private SoundEvents() {
    }

    public record Holder(String value) {
    }
}
