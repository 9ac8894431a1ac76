// Stand-in for Forge: posted before an entity's name tag is drawn; its result and content decide it.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class RenderNameTagEvent extends EntityEvent {
   private Component nameplateContent;

   /**
    * The renderer, pose stack, buffers, light and partial tick are dropped in this stub, while
    * Forge keeps them behind getters.
    */
   public RenderNameTagEvent(Entity entity, Component content, EntityRenderer<?> entityRenderer, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, float partialTick) {
      super(entity);
      this.nameplateContent = content;
   }

   public void setContent(Component contents) { this.nameplateContent = contents; }
   public Component getContent() { return nameplateContent; }
}
