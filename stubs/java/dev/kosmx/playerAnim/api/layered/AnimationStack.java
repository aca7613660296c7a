// Stand-in for PlayerAnimator's AnimationStack: a player's animation layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.TreeMap;

public class AnimationStack {
    public final TreeMap<Integer, IAnimation> layers = new TreeMap<>();
    public void addAnimLayer(int priority, IAnimation layer) { layers.put(priority, layer); }
    public boolean removeLayer(int priority) { return layers.remove(priority) != null; }
}
