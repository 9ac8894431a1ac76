package net.mcreator.bbn;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SpringtrapAxeRenderer extends GeoEntityRenderer<SpringtrapAxeEntity> {
	public SpringtrapAxeRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new SpringtrapAxeModel());
	}

	@Override
	public void m_7392_(SpringtrapAxeEntity entity, float entityYaw, float partialTick, 
						PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		
		// Provide the entity to the helper so it knows which model path to return
		((SpringtrapAxeModel)this.getGeoModel()).currentAxe = entity;

		
		poseStack.m_85836_();

		// Manual rotation math
		// Use partialTick-specific values for smooth interpolation between frames
		float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
		float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
		
		// Yaw is applied before pitch, so the pitch turns within the already yawed frame. Swapping
		// the two lines tilts the axe about the world axis instead.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90.0F));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));		
		// super runs after both rotations so the model is drawn in the turned frame. The pop after it
		// keeps those turns from reaching whatever renders next.
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}
	
	//this code dynamically switches the models
public static class SpringtrapAxeModel extends GeoModel<SpringtrapAxeEntity>
	{
		//the axe currently being rendered, used to pick the skin's resources
		public SpringtrapAxeEntity currentAxe;
		/**
		 * Skin 4 only changes the texture, so it keeps the springtrap model and animation. Skins
		 * 2, 3 and 5 must stay matched across all three methods, or a model gets an animation made
		 * for other bones.
		 */
		@Override
		public ResourceLocation getModelResource(SpringtrapAxeEntity object) {
			//SkinIndex 2 = bitspringbonnie axe which uses the knife model
			//SkinIndex 3 = corral axe
			//SkinIndex 5 = joey axe so joey's model
			if (currentAxe != null) {
				if (currentAxe.getSkinIndex() == 2)
				return new ResourceLocation("bbn", "geo/knife.geo.json");
				else if (currentAxe.getSkinIndex() == 3)
				return new ResourceLocation("bbn", "geo/corral_axe.geo.json");
				else if (currentAxe.getSkinIndex() == 5)
				return new ResourceLocation("bbn", "geo/joey_axe.geo.json");
			}
			// A null currentAxe and any index not listed fall back to the springtrap files.
			return new ResourceLocation("bbn", "geo/springtrap_axe.geo.json");
		}

		@Override
		public ResourceLocation getTextureResource(SpringtrapAxeEntity object) {
			//SkinIndex 2 = bitspringbonnie axe so bitspringbonnie texture
			//SkinIndex 3 = corral axe
			//SkinIndex 4 = toxic axe which is toxic springtrap's axe so texture
			//SkinIndex 5 = joey axe so joey's texture
			if (currentAxe != null) {
				if (currentAxe.getSkinIndex() == 2)
				return new ResourceLocation("bbn", "textures/entities/bitspringbonnie.png");
				else if (currentAxe.getSkinIndex() == 3)
				return new ResourceLocation("bbn", "textures/entities/corral_axe.png");
				else if (currentAxe.getSkinIndex() == 4)
				return new ResourceLocation("bbn", "textures/entities/springtrap_toxic_axe.png");
				else if (currentAxe.getSkinIndex() == 5)
				return new ResourceLocation("bbn", "textures/entities/joey.png");
			}
			return new ResourceLocation("bbn", "textures/entities/springtrap_axe.png");
		}

		@Override
		public ResourceLocation getAnimationResource(SpringtrapAxeEntity animatable) {
			//SkinIndex 2 = bitspringbonnie knife which uses the knife animation
			//SkinIndex 3 = corral axe
			//SkinIndex 5 = joey axe so joey's animation
			if (currentAxe != null) {
				if (currentAxe.getSkinIndex() == 2)
				return new ResourceLocation("bbn", "animations/knife.animation.json");
				else if (currentAxe.getSkinIndex() == 3)
				return new ResourceLocation("bbn", "animations/corral_axe.animation.json");
				else if (currentAxe.getSkinIndex() == 5)
				return new ResourceLocation("bbn", "animations/joey_axe.animation.json");
			}
			return new ResourceLocation("bbn", "animations/springtrap_axe.animation.json");
		}
	}
}
