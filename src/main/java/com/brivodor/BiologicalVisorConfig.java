/*
 * Defines one enum setting, biologicalVisor in the visuals section, defaulting to ANIMATED; the
 * overlay reads MODE, while the screen reads it, writes it and saves SPEC.
 */
package com.brivodor;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class BiologicalVisorConfig {
    public enum Mode { OFF, STATIC, ANIMATED }
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.EnumValue<Mode> MODE;
    static {
        ModConfigSpec.Builder b=new ModConfigSpec.Builder();
        b.comment("Biological visor shown in first person while transformed.").push("visuals");
        MODE=b.comment("OFF, STATIC or ANIMATED").defineEnum("biologicalVisor", Mode.ANIMATED);
        b.pop(); SPEC=b.build();
    }
    private BiologicalVisorConfig() {}
}
