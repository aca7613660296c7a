// Stand-in for Minecraft's HumanoidModel: the six posed parts of a humanoid and its crouch.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart(), body = new ModelPart(), rightArm = new ModelPart(), leftArm = new ModelPart(), rightLeg = new ModelPart(), leftLeg = new ModelPart();
    public boolean crouching;

    public void setAllVisible(boolean visible) {
        for (ModelPart part : new ModelPart[]{head, body, rightArm, leftArm, rightLeg, leftLeg}) part.visible = visible;
    }
}
