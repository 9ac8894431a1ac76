// Stand-in for Minecraft: builds an entity renderer from the client's render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
   /** create */ EntityRenderer<T> m_174009_(Context context);

   class Context {
   }
}
