// Stand-in for FML's mod loading: reads the mods.toml, builds the buses, registers the @EventBusSubscriber classes, constructs the @Mod class and fires registration.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Reads modId and version from the first matching line anywhere in the toml and ignores its
 * tables, where FML parses the file as TOML.
 */
public final class ModLoader {
    public static final String TOML = "META-INF/neoforge.mods.toml";
    public static IEventBus modBus;
    public static ModContainer container;
    public static final List<Class<?>> subscribers = new ArrayList<>();

    public static void load() throws Exception {
        URL tomlUrl = ModLoader.class.getClassLoader().getResource(TOML);
        String toml = new String(tomlUrl.openStream().readAllBytes());
        container = new ModContainer(value(toml, "modId"));
        modBus = BusBuilder.builder().build();
        Class<?> modClass = null;
        for (Class<?> c : annotated(Path.of(tomlUrl.toURI()).getParent().getParent())) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            // Single player runs client and integrated server in one process, so client-side subscribers load too.
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                subscribers.add(c);
            }
            if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(container.modId)) modClass = c;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + container.modId);
        // Only a public constructor that takes exactly an event bus and a container works here,
        // while FML accepts several parameter combinations.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        // RegisterEvent fires only for these five registries, where NeoForge fires it once for
        // every registry.
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.SOUND_EVENT, Registries.CREATIVE_MODE_TAB, NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS))
            modBus.post(new RegisterEvent(key));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        Main.print("[loader] " + container.modId + " " + value(toml, "version") + " loaded, " + subscribers.size() + " event subscribers");
    }

    static String value(String toml, String key) {
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!m.find()) throw new IllegalStateException(TOML + " has no " + key);
        return m.group(1);
    }

    /** The classes under the mod's root carrying @Mod or @EventBusSubscriber, read without loading the others. */
    private static List<Class<?>> annotated(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> found = new ArrayList<>();
        List<String> wanted = List.of("Lnet/neoforged/fml/common/Mod;", "Lnet/neoforged/fml/common/EventBusSubscriber;");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                boolean[] hit = {false};
                try (InputStream in = Files.newInputStream(f)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            hit[0] |= wanted.contains(descriptor);
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
                if (hit[0]) found.add(Class.forName(root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", ""), false, ModLoader.class.getClassLoader()));
            }
        }
        return found;
    }
}
