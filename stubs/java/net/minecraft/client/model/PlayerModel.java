// Stand-in for Minecraft's PlayerModel: a humanoid with the skin's outer layers.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * In Minecraft, hat is a HumanoidModel part, not a player one.
     */
    public final ModelPart hat = new ModelPart(), jacket = new ModelPart(), leftSleeve = new ModelPart(), rightSleeve = new ModelPart(), leftPants = new ModelPart(), rightPants = new ModelPart();

    @Override public void setAllVisible(boolean visible) {
        super.setAllVisible(visible);
        for (ModelPart part : new ModelPart[]{hat, jacket, leftSleeve, rightSleeve, leftPants, rightPants}) part.visible = visible;
    }
}
