// Stand-in for FML's ModContainer: a loaded mod's id, configs and extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    public final String modId;
    public final Map<ModConfig.Type, ModConfigSpec> configs = new HashMap<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId) { this.modId = modId; }
    /** The file is config/MODID-TYPE.toml under the game directory, the system property game.dir or else run/. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
        spec.load(Path.of(System.getProperty("game.dir", "run"), "config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
    public <T> void registerExtensionPoint(Class<T> point, T extension) { extensions.put(point, extension); }
    public <T> T getExtensionPoint(Class<T> point) { return point.cast(extensions.get(point)); }
}
