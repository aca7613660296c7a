// Stand-in for GeckoLib's GeoBone: a named bone with its hidden flag, rotation and position.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    public final String name;
    private boolean hidden;
    private float rotX, rotY, rotZ, posX, posY, posZ;
    public GeoBone(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public void updateRotation(float x, float y, float z) { rotX = x; rotY = y; rotZ = z; }
    public void updatePosition(float x, float y, float z) { posX = x; posY = y; posZ = z; }
    public float getPosY() { return posY; }
    public void setPosY(float y) { posY = y; }
}
