// Stand-in for the mixin service NeoForge runs: as a target class loads, weaves in the @Inject handlers of the mixin configs that META-INF/neoforge.mods.toml names.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MixinAgent implements ClassFileTransformer {
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private final Map<String, List<ClassNode>> mixins = new HashMap<>();

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinAgent agent = new MixinAgent();
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Matcher m = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(read(loader, "META-INF/neoforge.mods.toml"));
        while (m.find()) {
            JsonObject config = JsonParser.parseString(read(loader, m.group(1))).getAsJsonObject();
            // Reads only the common mixins list, while Mixin configs can also list client and
            // server mixins, which are skipped here.
            for (JsonElement name : config.getAsJsonArray("mixins")) {
                ClassNode mixin = new ClassNode();
                new ClassReader(loader.getResourceAsStream((config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/') + ".class")).accept(mixin, 0);
                for (Object target : (List<?>) value(annotation(mixin.invisibleAnnotations, mixin.visibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value"))
                    agent.mixins.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>()).add(mixin);
            }
        }
        inst.addTransformer(agent);
    }

    private static String read(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name)) {
            if (in == null) throw new IOException("Missing " + name);
            return new String(in.readAllBytes());
        }
    }
    private static AnnotationNode annotation(List<AnnotationNode> a, List<AnnotationNode> b, String desc) {
        List<AnnotationNode> all = new ArrayList<>();
        if (a != null) all.addAll(a);
        if (b != null) all.addAll(b);
        return all.stream().filter(n -> n.desc.equals(desc)).findFirst().orElse(null);
    }
    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a != null && a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<ClassNode> list = mixins.get(name);
        if (list == null) return null;
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            for (ClassNode mixin : list) for (MethodNode handler : mixin.methods) {
                AnnotationNode inject = annotation(handler.invisibleAnnotations, handler.visibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
                if (inject == null) continue;
                MethodNode copy = new MethodNode(handler.access, handler.name, handler.desc, handler.signature, null);
                handler.accept(copy);
                copy.localVariables = null;
                for (Object method : (List<?>) value(inject, "method"))
                    for (MethodNode m : target.methods) if (m.name.equals(((String) method).split("\\(")[0])) m.instructions.insert(callAtHead(target.name, m, copy));
                // The handler is added under its own name, where Mixin renames merged handlers so
                // they stay apart.
                target.methods.add(copy);
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override protected String getCommonSuperClass(String a, String b) { return "java/lang/Object"; }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** new CallbackInfoReturnable; handler(args, cir); if cancelled return its value. */
    private static InsnList callAtHead(String owner, MethodNode m, MethodNode handler) {
        InsnList in = new InsnList();
        Type ret = Type.getReturnType(m.desc);
        int cir = m.maxLocals, slot = (m.access & Opcodes.ACC_STATIC) == 0 ? 1 : 0;
        in.add(new TypeInsnNode(Opcodes.NEW, CIR));
        in.add(new InsnNode(Opcodes.DUP));
        in.add(new LdcInsnNode(m.name));
        in.add(new InsnNode(Opcodes.ICONST_1));
        in.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;Z)V"));
        in.add(new VarInsnNode(Opcodes.ASTORE, cir));
        in.add(new VarInsnNode(Opcodes.ALOAD, 0));
        for (Type arg : Type.getArgumentTypes(m.desc)) { in.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), slot)); slot += arg.getSize(); }
        in.add(new VarInsnNode(Opcodes.ALOAD, cir));
        in.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, handler.name, handler.desc));
        LabelNode go = new LabelNode(new Label());
        in.add(new VarInsnNode(Opcodes.ALOAD, cir));
        in.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CIR, "isCancelled", "()Z"));
        in.add(new JumpInsnNode(Opcodes.IFEQ, go));
        in.add(new VarInsnNode(Opcodes.ALOAD, cir));
        boolean primitive = ret.getSort() < Type.ARRAY;
        in.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CIR, "getReturnValue" + (primitive ? ret.getDescriptor() : ""), "()" + (primitive ? ret.getDescriptor() : "Ljava/lang/Object;")));
        if (!primitive) in.add(new TypeInsnNode(Opcodes.CHECKCAST, ret.getInternalName()));
        in.add(new InsnNode(ret.getOpcode(Opcodes.IRETURN)));
        in.add(go);
        m.maxLocals = cir + 1;
        return in;
    }
}
