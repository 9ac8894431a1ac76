// Stand-in for Minecraft: draws a living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
   /** model */ protected M f_115290_;

   public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { super(context); this.f_115290_ = model; }
   /** render: the model with its texture (a player model's render type is entityTranslucent), then the name tag */
   @Override public void m_7392_(T entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffers, int packedLight) { buffers.m_6299_(net.minecraft.client.renderer.RenderType.m_110473_(m_5478_(entity))); super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight); }
   /** getModel */ public M m_7200_() { return f_115290_; }
   /** shouldShowName: other players' names */ @Override protected boolean m_6512_(T entity) { return entity instanceof Player && entity != Minecraft.m_91087_().f_91074_ && !entity.m_20145_(); }
}
