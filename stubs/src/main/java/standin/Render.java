// The host's part of the stand-in (not a Minecraft class): the client's renderers as Forge builds
// them at boot (model layers, entity and block-entity renderers), and the level part of a frame:
// the camera and view events, the entities and block entities drawn (their GeckoLib controllers
// run), the level stages, the in-block overlay, the first-person arm and held items.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import org.joml.Matrix4f;

public final class Render {
   /** model layers registered, by location */
   public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();
   /** entity renderer providers registered, by type */
   public static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_PROVIDERS = new HashMap<>();
   /** block-entity renderer providers registered, by type */
   public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_PROVIDERS = new HashMap<>();
   private static final Map<EntityType<?>, EntityRenderer<?>> ENTITY_RENDERERS = new HashMap<>();
   private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
   private static final LevelRenderer LEVEL_RENDERER = new LevelRenderer();
   private static final List<String> NAME_TAGS = new ArrayList<>();
   private static final List<String> GEO = new ArrayList<>();
   private static final List<String> RENDER_TYPES = new ArrayList<>();
   private static PlayerRenderer playerRenderer;
   private static int renderTick;
   private static double fov;

   private Render() {}

   /** the client's renderer setup, in Forge's order: layer definitions, renderers, then each
    * renderer built by its provider and AddLayers */
   static void setup(IEventBus modBus) {
      modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
      modBus.post(new EntityRenderersEvent.RegisterRenderers());
      EntityRendererProvider.Context context = new EntityRendererProvider.Context();
      ENTITY_PROVIDERS.forEach((type, provider) -> ENTITY_RENDERERS.put(type, provider.m_174009_(context)));
      BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context();
      BLOCK_ENTITY_PROVIDERS.forEach((type, provider) -> BLOCK_ENTITY_RENDERERS.put(type, provider.m_173570_(blockContext)));
      playerRenderer = new PlayerRenderer(context, false);
      modBus.post(new EntityRenderersEvent.AddLayers(context));
   }

   /** the renderer built for an entity type, or null */ public static EntityRenderer<?> renderer(EntityType<?> type) { return ENTITY_RENDERERS.get(type); }

   /** the renderer built for a block-entity type, or null */ public static BlockEntityRenderer<?> renderer(BlockEntityType<?> type) { return BLOCK_ENTITY_RENDERERS.get(type); }

   /** the field of view of the last frame, after ComputeFov */ public static double fov() { return fov; }

   /** the renderer of players */ public static PlayerRenderer playerRenderer() { return playerRenderer; }

   /** a name tag drawn this frame */ public static void nameTag(Entity entity, String text) { NAME_TAGS.add(text); }

   /** the name tags drawn in the last frame */ public static List<String> nameTags() { return List.copyOf(NAME_TAGS); }

   /** a GeckoLib render this frame, with its model and texture */ public static void geo(Object model, Object texture) { GEO.add(model + " " + texture); }

   /** the GeckoLib renders of the last frame ("model texture") */ public static List<String> geo() { return List.copyOf(GEO); }

   /** GeckoLib's rule: a geo or animation file that is not on the class path (assets/<namespace>/<path>)
    * is not in its cache, and drawing or playing from it throws */
   public static void requireFile(ResourceLocation location, String message) {
      if (Render.class.getClassLoader().getResource("assets/" + location.m_135827_() + "/" + location.m_135815_()) == null) {
         throw new IllegalStateException(location + ": " + message);
      }
   }

   /** a buffer asked for this frame */ public static void buffer(RenderType type) { RENDER_TYPES.add(type.toString()); }

   /** the render types the last frame's level drew with (name[texture]), in order */ public static List<String> renderTypes() { return List.copyOf(RENDER_TYPES); }

   /** the level part of a frame, as the game draws it before the HUD */
   @SuppressWarnings({"unchecked", "rawtypes"})
   static void renderLevel(Minecraft mc, float partialTick) {
      NAME_TAGS.clear();
      GEO.clear();
      RENDER_TYPES.clear();
      LevelRenderer.drawn.clear();
      com.mojang.blaze3d.vertex.Tesselator.drawn.clear();
      LocalPlayer player = mc.f_91074_;
      GameRenderer gameRenderer = mc.f_91063_;
      gameRenderer.m_109087_(partialTick);
      Camera camera = gameRenderer.m_109153_();
      boolean firstPerson = mc.f_91066_.m_92176_().m_90612_();
      camera.m_90575_(player, !firstPerson, false, partialTick);
      ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(gameRenderer, camera, partialTick, camera.m_90590_(), camera.m_90589_(), 0.0F);
      MinecraftForge.EVENT_BUS.post(angles);
      camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
      PoseStack poseStack = new PoseStack();
      poseStack.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
      poseStack.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
      poseStack.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0F));
      ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(gameRenderer, camera, partialTick, 70.0, true);
      MinecraftForge.EVENT_BUS.post(fov);
      Render.fov = fov.getFOV();
      Matrix4f projection = gameRenderer.m_253088_(fov.getFOV());
      mc.m_91290_().m_114408_(mc.f_91073_, camera, null);
      MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
      for (Entity entity : mc.f_91073_.getAllEntities()) {
         if (entity == player && firstPerson || entity.m_213877_()) {
            continue;
         }
         EntityRenderer renderer = entity instanceof AbstractClientPlayer ? playerRenderer : ENTITY_RENDERERS.get(entity.m_6095_());
         if (renderer != null) {
            poseStack.m_85836_();
            renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, 15728880);
            poseStack.m_85849_();
         }
      }
      renderTick++;
      MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, LEVEL_RENDERER, poseStack, projection, renderTick, partialTick, camera));
      for (BlockEntity blockEntity : mc.f_91073_.getAllBlockEntities()) {
         BlockEntityRenderer renderer = BLOCK_ENTITY_RENDERERS.get(blockEntity.m_58903_());
         if (renderer != null) {
            renderer.m_6922_(blockEntity, partialTick, poseStack, buffers, 15728880, 655360);
         }
      }
      MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, LEVEL_RENDERER, poseStack, projection, renderTick, partialTick, camera));
      MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, LEVEL_RENDERER, poseStack, projection, renderTick, partialTick, camera));
      if (firstPerson) {
         BlockPos eye = BlockPos.m_274446_(camera.m_90583_());
         BlockState inside = mc.f_91073_.m_8055_(eye);
         if (!inside.m_60795_()) {
            MinecraftForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(player, new PoseStack(), RenderBlockScreenEffectEvent.OverlayType.BLOCK, inside, eye));
         }
         ItemStack main = player.m_21205_();
         if (main.m_41619_() && !MinecraftForge.EVENT_BUS.post(new RenderArmEvent(new PoseStack(), buffers, 15728880, player, player.m_5737_()))) {
            buffers.m_6299_(RenderType.m_110446_(player.m_108560_()));
         }
         renderItem(main, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, buffers);
         renderItem(player.m_21206_(), ItemDisplayContext.FIRST_PERSON_LEFT_HAND, buffers);
      }
   }

   /** an item drawn by its own renderer, if it has one (IClientItemExtensions) */
   private static void renderItem(ItemStack stack, ItemDisplayContext context, MultiBufferSource buffers) {
      BlockEntityWithoutLevelRenderer renderer = stack.m_41619_() ? null : IClientItemExtensions.of(stack.m_41720_()).getCustomRenderer();
      if (renderer != null) {
         renderer.m_108829_(stack, context, new PoseStack(), buffers, 15728880, 655360);
      }
   }
}
