// Stand-in for NeoForge's ModConfigSpec: config values by their dotted path, read from and saved to a TOML file with night-config.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    public final Map<String, ConfigValue<?>> values;
    private FileConfig file;
    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    /** Takes the values the file holds, the others keep their defaults; a missing file is created empty. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file = FileConfig.builder(path, TomlFormat.instance()).sync().build();
        file.load();
        values.forEach((key, value) -> { if (file.get(key) != null) value.read(file.get(key)); });
    }
    public void save() {
        values.forEach((key, value) -> file.set(key, value.get() instanceof Enum<?> e ? e.name() : value.get()));
        file.save();
    }

    public static class ConfigValue<T> {
        private T value;
        ConfigValue(T value) { this.value = value; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
        @SuppressWarnings("unchecked") void read(Object raw) { value = (T) raw; }
    }
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T value) { super(value); }
        /**
         * An unknown name throws IllegalArgumentException here; NeoForge instead corrects an
         * invalid stored value to the default.
         */
        @Override void read(Object raw) { set(Enum.valueOf(get().getDeclaringClass(), raw.toString())); }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        /**
         * The comment text is ignored, so saved files hold no comments, unlike NeoForge, which
         * writes them into the TOML.
         */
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
