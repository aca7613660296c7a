// Stand-in for PlayerAnimator's IPlayable: loaded keyframes that can start playing.
package dev.kosmx.playerAnim.api;

import dev.kosmx.playerAnim.api.layered.IAnimation;

public interface IPlayable {
    IAnimation playAnimation();
}
