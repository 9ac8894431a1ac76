// Stand-in for Minecraft: the player model.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
   public PlayerModel(boolean slim) {}
}
