/*
 * Supplies GeckoLib with the camera block's geometry, animation and texture paths under the bbn
 * namespace. On each animation pass it turns the bone named "bone" to follow the tile entity's
 * cameraYaw and cameraPitch. Yaw is taken relative to the block's FACING, so the head aims the
 * same way however the block was placed.
 */
package net.mcreator.bbn.block.model;

import net.mcreator.bbn.block.CameraBBNBlock;
import net.mcreator.bbn.block.entity.CameraBBNTileEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class CameraBBNBlockModel extends GeoModel<CameraBBNTileEntity> {
   @Override
   public ResourceLocation getAnimationResource(CameraBBNTileEntity animatable) {
      return new ResourceLocation("bbn", "animations/camera.animation.json");
   }

   @Override
   public ResourceLocation getModelResource(CameraBBNTileEntity animatable) {
      return new ResourceLocation("bbn", "geo/camera.geo.json");
   }

   @Override
	public ResourceLocation getTextureResource(CameraBBNTileEntity animatable) {
      return new ResourceLocation("bbn", "textures/block/cam.png");
   }

   @Override
	public void setCustomAnimations(CameraBBNTileEntity animatable, long instanceId, AnimationState<CameraBBNTileEntity> animationState) {
      super.setCustomAnimations(animatable, instanceId, animationState);
      CoreGeoBone bone = this.getAnimationProcessor().getBone("bone");
      // A model with no bone named "bone" is left unturned instead of failing.
      if (bone != null) {
         BlockState state = animatable.m_58900_();
         float facingYaw = 0;
         if (state.m_61138_(CameraBBNBlock.FACING)) {
            facingYaw = state.m_61143_(CameraBBNBlock.FACING).m_122435_();
         }

         // Example: cameraYaw 135 with facingYaw 90 gives relativeYaw 45, so setRotY gets −45 ×
         // π/180 ≈ −0.785 rad; if the FACING check fails, facingYaw stays 0 and the full yaw is
         // used.
         float relativeYaw = animatable.cameraYaw - facingYaw;
         bone.setRotX(-animatable.cameraPitch * (float)(Math.PI / 180.0));
         bone.setRotY(-relativeYaw * (float)(Math.PI / 180.0));
      }
   }
}
