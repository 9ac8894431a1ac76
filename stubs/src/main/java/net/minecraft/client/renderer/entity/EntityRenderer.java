// Stand-in for Minecraft: draws one kind of entity; only its name tag is kept (as text).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import standin.Render;

public abstract class EntityRenderer<T extends Entity> {
   protected EntityRenderer(EntityRendererProvider.Context context) {}

   /** render: the name tag, if shown */
   public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
      RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_5446_(), this, poseStack, buffers, packedLight, partialTick);
      MinecraftForge.EVENT_BUS.post(event);
      if (event.getResult() != Event.Result.DENY && (event.getResult() == Event.Result.ALLOW || m_6512_(entity))) {
         // Only the tag's text goes to the host; Minecraft's renderNameTag also skips entities
         // beyond the nameplate distance and draws the text.
         m_7649_(entity, event.getContent(), poseStack, buffers, packedLight);
      }
   }
   /** getTextureLocation */ public abstract ResourceLocation m_5478_(T entity);
   /** shouldShowName */ protected boolean m_6512_(T entity) { return false; }
   /** renderNameTag */ protected void m_7649_(T entity, Component name, PoseStack poseStack, MultiBufferSource buffers, int packedLight) { Render.nameTag(entity, name.getString()); }
}
