// Stand-in for Minecraft's class_2540 (PacketByteBuf): bytes written in order and read back in the same order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private ByteBuffer bytes = ByteBuffer.allocate(64);
    private int readIndex;

    public void writeByte(int b) {
        if (!bytes.hasRemaining()) bytes = ByteBuffer.allocate(bytes.capacity() * 2).put(bytes.flip());
        bytes.put((byte) b);
    }

    public int readByte() {
        if (readIndex >= bytes.position()) throw new IndexOutOfBoundsException("Read past the end of the packet");
        return bytes.get(readIndex++);
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    /**
     * No length limits in this stub, unlike the game's buffer, which rejects a VarInt longer than
     * five bytes and a string over its maximum length.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >> shift);
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | (readByte() & 0xFF);
        return value;
    }

    public void writeString(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        for (byte b : utf8) writeByte(b);
    }

    public String readString() {
        byte[] utf8 = new byte[readVarInt()];
        for (int i = 0; i < utf8.length; i++) utf8[i] = (byte) readByte();
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
