// Stand-in for NeoForge's RegisterKeyMappingsEvent: collects the mod's key mappings.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public static final Map<String, KeyMapping> KEYS = new LinkedHashMap<>();
    public void register(KeyMapping key) { KEYS.put(key.getName(), key); }
}
