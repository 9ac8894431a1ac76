// Stand-in for Forge: the client's entity and block-entity renderer registration events (MOD bus).
package net.minecraftforge.client.event;

import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;
import standin.Render;

public abstract class EntityRenderersEvent extends Event {
   public static class RegisterLayerDefinitions extends EntityRenderersEvent {
      public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) { Render.LAYERS.put(layerLocation, supplier); }
   }

   public static class RegisterRenderers extends EntityRenderersEvent {
      public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) { Render.ENTITY_PROVIDERS.put(entityType, provider); }
      public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) { Render.BLOCK_ENTITY_PROVIDERS.put(type, provider); }
   }

   /**
    * Carries only the context in this stub, whereas Forge's AddLayers also hands out the entity
    * and player-skin renderers through getRenderer and getSkin.
    */
   public static class AddLayers extends EntityRenderersEvent {
      private final EntityRendererProvider.Context context;

      public AddLayers(EntityRendererProvider.Context context) { this.context = context; }
      public EntityRendererProvider.Context getContext() { return context; }
   }
}
