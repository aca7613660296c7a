// Stand-in for Minecraft's KeyMapping: a named key that is held down and counts its presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this.name = name; }
    public String getName() { return name; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) {
        if (down && !this.down) clicks++;
        this.down = down;
    }
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
