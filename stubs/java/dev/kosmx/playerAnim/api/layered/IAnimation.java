// Stand-in for PlayerAnimator's IAnimation: something that poses a player while active.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    boolean isActive();
    default void tick() { }
}
