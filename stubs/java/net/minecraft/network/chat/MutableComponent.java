// Stand-in for Minecraft's MutableComponent: text resolved through the lang files, with appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent append(Component part) { siblings.add(part); return this; }

    @Override public String getString() {
        // The translation is looked up again on every call and filled by String.format, not by the
        // game's own %s parsing.
        StringBuilder out = new StringBuilder(args == null ? text : Language.format(text, args));
        for (Component c : siblings) out.append(c.getString());
        return out.toString();
    }
    @Override public String toString() { return getString(); }
}
