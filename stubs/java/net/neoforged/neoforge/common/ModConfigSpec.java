// Stand-in for NeoForge's ModConfigSpec: config values kept in memory, by their dotted path.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModConfigSpec {
    public final Map<String, ConfigValue<?>> values;
    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    public static class ConfigValue<T> {
        private T value;
        ConfigValue(T value) { this.value = value; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T value) { super(value); }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        public Builder comment(String comment) { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            EnumValue<V> value = new EnumValue<>(defaultValue);
            List<String> full = new ArrayList<>(path);
            full.add(name);
            values.put(String.join(".", full), value);
            return value;
        }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}
