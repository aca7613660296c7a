// Stand-in for Minecraft's RegistryFriendlyByteBuf: a real byte buffer with the game's encodings.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The real RegistryFriendlyByteBuf is a Netty buffer that reads and writes at once through
 * separate indices. Here reads see only the bytes written before the last flip, and reading past
 * the end throws UncheckedIOException, not IndexOutOfBoundsException.
 */
public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    /** Switches from writing to reading what was written. */
    public RegistryFriendlyByteBuf flip() { in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())); return this; }

    private interface Io<T> { T run() throws IOException; }
    private <T> T io(Io<T> op) {
        try { return op.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public RegistryFriendlyByteBuf writeBoolean(boolean v) { return io(() -> { out.writeBoolean(v); return this; }); }
    public boolean readBoolean() { return io(in::readBoolean); }
    public RegistryFriendlyByteBuf writeFloat(float v) { return io(() -> { out.writeFloat(v); return this; }); }
    public float readFloat() { return io(in::readFloat); }
    public RegistryFriendlyByteBuf writeVarInt(int v) {
        return io(() -> {
            int value = v;
            for (; (value & ~0x7F) != 0; value >>>= 7) out.writeByte((value & 0x7F) | 0x80);
            out.writeByte(value);
            return this;
        });
    }
    public int readVarInt() {
        return io(() -> {
            int value = 0, shift = 0, b;
            do {
                b = in.readUnsignedByte();
                value |= (b & 0x7F) << shift;
                shift += 7;
                if (shift > 35) throw new IOException("VarInt too big");
            } while ((b & 0x80) != 0);
            return value;
        });
    }
    public RegistryFriendlyByteBuf writeUtf(String s, int max) {
        // Throws IllegalArgumentException where the game throws EncoderException, and there is no
        // check on the encoded byte length.
        if (s.length() > max) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + max + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        return io(() -> { out.write(b); return this; });
    }
    public String readUtf(int max) {
        int n = readVarInt();
        String s = io(() -> new String(in.readNBytes(n), StandardCharsets.UTF_8));
        // The length is checked only after the bytes are read. The game checks first and throws
        // DecoderException.
        if (s.length() > max) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }
    public RegistryFriendlyByteBuf writeEnum(Enum<?> v) { return writeVarInt(v.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
}
