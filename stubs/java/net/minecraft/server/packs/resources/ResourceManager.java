// Stand-in for Minecraft's ResourceManager: assets and data read from the class path's folders.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public InputStream open(ResourceLocation id) throws IOException {
        InputStream in = ResourceManager.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath());
        if (in == null) throw new java.io.FileNotFoundException(id.toString());
        return in;
    }

    /** Every ROOT/NAMESPACE/... file whose path ends with suffix, by its path below ROOT, with its text. */
    public static Map<String, String> find(String root, String suffix) {
        Map<String, String> found = new TreeMap<>();
        try {
            for (URL url : java.util.Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
                // Class-path entries inside jars are skipped, so resources packed in a jar are
                // never found.
                if (!url.getProtocol().equals("file")) continue;
                Path base = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String rel = base.relativize(f).toString().replace('\\', '/');
                        if (rel.endsWith(suffix) && Files.isRegularFile(f)) found.put(rel, Files.readString(f, StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
