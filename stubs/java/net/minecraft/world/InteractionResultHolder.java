// Stand-in for Minecraft's InteractionResultHolder: whether a use worked, and the stack left.
package net.minecraft.world;

public record InteractionResultHolder<T>(String getResult, T getObject) {
    public static <T> InteractionResultHolder<T> pass(T t) { return new InteractionResultHolder<>("pass", t); }
    public static <T> InteractionResultHolder<T> fail(T t) { return new InteractionResultHolder<>("fail", t); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T t, boolean client) { return new InteractionResultHolder<>(client ? "success" : "consume", t); }
}
