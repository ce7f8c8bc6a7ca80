// Stand-in of Minecraft's compound NBT tag (stubs/): doubles, booleans and nested compounds by
// key, written to and read from bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds only doubles, booleans and compounds, while Minecraft's tag has every tag type and stores
 * a boolean as a byte tag.
 */
public class CompoundTag implements Tag {
    private static final byte END = 0, BYTE = 1, DOUBLE = 6, COMPOUND = 10;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public double m_128459_(String key) {
        return values.get(key) instanceof Double d ? d : 0;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public void put(String key, CompoundTag value) {
        values.put(key, value);
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            out.writeByte(value instanceof Boolean ? BYTE : value instanceof Double ? DOUBLE : COMPOUND);
            out.writeUTF(entry.getKey());
            if (value instanceof Boolean b)
                out.writeByte(b ? 1 : 0);
            else if (value instanceof Double d)
                out.writeDouble(d);
            else
                ((CompoundTag) value).write(out);
        }
        out.writeByte(END);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != END; type = in.readByte()) {
            String key = in.readUTF();
            switch (type) {
                case BYTE -> tag.values.put(key, in.readByte() != 0);
                case DOUBLE -> tag.values.put(key, in.readDouble());
                case COMPOUND -> tag.values.put(key, read(in));
                // Other tag types throw here, while Minecraft's NBT reads them all.
                default -> throw new IOException("Unknown tag type " + type);
            }
        }
        return tag;
    }
}
