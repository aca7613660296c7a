// Stand-in for PlayerAnimator's IAnimation: something that poses a player.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
