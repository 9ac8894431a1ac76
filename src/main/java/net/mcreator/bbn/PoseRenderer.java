/*
 * Before each player is rendered on the client, sets both arm poses of the player model to BLOCK
 * while that player has the effect MobEffects.f_19590_, so they appear to hold a blocking stance.
 */
package net.mcreator.bbn;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   value = {Dist.CLIENT},
   bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class PoseRenderer {
   @SubscribeEvent
   public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
      if (event.getEntity().m_21023_(MobEffects.f_19590_)) {
         event.getRenderer().m_7200_().f_102816_ = HumanoidModel.ArmPose.BLOCK;
         event.getRenderer().m_7200_().f_102815_ = HumanoidModel.ArmPose.BLOCK;
      }
   }
}
