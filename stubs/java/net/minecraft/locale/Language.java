// Stand-in for Minecraft's Language: every assets/*/lang/en_us.json on the class path; a missing key shows the key.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Map<String, String> table;

    public static String format(String key, Object... args) {
        if (table == null) {
            table = new HashMap<>();
            ResourceManager.find("assets", "lang/en_us.json").forEach((path, text) ->
                    JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString())));
        }
        String pattern = table.get(key);
        if (pattern == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof net.minecraft.network.chat.Component c ? c.getString() : String.valueOf(args[i]);
        return String.format(pattern, shown);
    }
}
