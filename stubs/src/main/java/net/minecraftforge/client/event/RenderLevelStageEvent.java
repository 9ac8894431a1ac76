// Stand-in for Forge: posted at each stage of drawing the level, with the view's matrices.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraftforge.eventbus.api.Event;
import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event {
   private final Stage stage;
   private final PoseStack poseStack;
   private final Matrix4f projectionMatrix;
   private final float partialTick;
   private final Camera camera;

   /**
    * The level renderer and render tick are ignored in this stub, unlike Forge, which returns them
    * from getters.
    */
   public RenderLevelStageEvent(Stage stage, LevelRenderer levelRenderer, PoseStack poseStack, Matrix4f projectionMatrix, int renderTick, float partialTick, Camera camera) {
      this.stage = stage;
      this.poseStack = poseStack;
      this.projectionMatrix = projectionMatrix;
      this.partialTick = partialTick;
      this.camera = camera;
   }

   public Stage getStage() { return stage; }
   public PoseStack getPoseStack() { return poseStack; }
   public Matrix4f getProjectionMatrix() { return projectionMatrix; }
   public float getPartialTick() { return partialTick; }
   public Camera getCamera() { return camera; }

   /** the stages the host posts, in drawing order */
   public enum Stage { AFTER_ENTITIES, AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES }
}
