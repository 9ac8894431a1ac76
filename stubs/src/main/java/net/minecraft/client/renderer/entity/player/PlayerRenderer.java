// Stand-in for Minecraft: draws a player, with Forge's RenderPlayerEvent around it.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
   public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) { super(context, new PlayerModel<>(slim), 0.5F); }

   @Override
   public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
      // Every part is made visible and both arms are set to EMPTY, unlike Minecraft, which sets
      // visibility, arm poses and crouching from the player.
      m_117818_(player);
      if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, buffers, packedLight))) {
         return;
      }
      super.m_7392_(player, entityYaw, partialTick, poseStack, buffers, packedLight);
      MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, poseStack, buffers, packedLight));
   }
   /** setModelProperties */ private void m_117818_(AbstractClientPlayer player) { f_115290_.m_8009_(true); f_115290_.f_102816_ = HumanoidModel.ArmPose.EMPTY; f_115290_.f_102815_ = HumanoidModel.ArmPose.EMPTY; }
   /** getTextureLocation: the player's skin */ @Override public ResourceLocation m_5478_(AbstractClientPlayer player) { return player.m_108560_(); }
}
