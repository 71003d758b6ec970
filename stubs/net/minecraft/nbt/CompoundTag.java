// Stand-in for Minecraft's CompoundTag: a map of named values, nested tags merged deeply.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key, int type) {
        // Only the compound type is checked here: for any other type, whatever value sits under
        // the key counts, whereas Minecraft matches the tag type.
        return type == TAG_COMPOUND ? values.get(key) instanceof CompoundTag : values.containsKey(key);
    }

    public void put(String key, CompoundTag tag) {
        values.put(key, tag);
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public CompoundTag merge(CompoundTag other) {
        other.values.forEach((key, value) ->
                values.put(key, value instanceof CompoundTag tag ? getCompound(key).merge(tag) : value));
        return this;
    }
}
