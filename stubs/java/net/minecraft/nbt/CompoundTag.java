// Stand-in for Minecraft's CompoundTag: a real string-keyed map of tags; missing keys read as empty, false or 0.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private record Value(Object v) implements Tag {
        public Tag copy() { return this; }
        @Override public String toString() { return String.valueOf(v); }
    }
    /**
     * Keeps insertion order, where Minecraft's HashMap does not.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /**
     * Returns nothing, where Minecraft's put gives back the replaced tag.
     */
    public void put(String key, Tag tag) { tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public void putString(String key, String v) { tags.put(key, new Value(v)); }
    public void putFloat(String key, float v) { tags.put(key, new Value(v)); }
    public void putInt(String key, int v) { tags.put(key, new Value(v)); }
    public void putBoolean(String key, boolean v) { tags.put(key, new Value((byte) (v ? 1 : 0))); }
    private Object raw(String key) { return tags.get(key) instanceof Value v ? v.v : null; }
    public String getString(String key) { return raw(key) instanceof String s ? s : ""; }
    public float getFloat(String key) { return raw(key) instanceof Number n ? n.floatValue() : 0; }
    public int getInt(String key) { return raw(key) instanceof Number n ? n.intValue() : 0; }
    public boolean getBoolean(String key) { return raw(key) instanceof Number n && n.byteValue() != 0; }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }
    /**
     * Prints as a Java map, not as Minecraft's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
