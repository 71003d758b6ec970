// Stand-in for Minecraft's RegistryFriendlyByteBuf: bytes written, then read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class RegistryFriendlyByteBuf {

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public void writeByte(int value) {
        written.write(value);
    }

    public byte readByte() {
        return written.toByteArray()[readIndex++];
    }
}
