/*
 * Lets the local player toggle, with a client key, a preview of their own attack area, drawn as a
 * tinted box in the world. The key is registered on the mod bus. Each client tick at END drains
 * its presses into the static showHitboxes flag. The level-render handler reads that flag,
 * together with integer and boolean entries from the player's persistent data, to pick the box
 * size and colour. The box is centred ahead of the eyes along the gaze and drawn twice: first
 * translucent faces, then opaque edges.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT)
public class HitboxRenderSystem {
	/**
	 * The default key is H; the first string is the label and the third the category shown on the
	 * controls screen.
	 */
	public static final KeyMapping TOGGLE_HITBOX_KEY = new KeyMapping("Показать хитбокс атак (Только для себя)", GLFW.GLFW_KEY_H, "Управление модом BBN");
	/**
	 * Flipped by the tick handler and read by the render handler; it is not saved, so it starts
	 * off on every launch.
	 */
	public static boolean showHitboxes = false;

	/**
	 * Key mappings are registered on the mod event bus, separate from the game-bus handlers of the
	 * outer class, so this needs its own subscriber.
	 */
	@Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class KeybindSetup {
		@SubscribeEvent
		public static void registerKey(RegisterKeyMappingsEvent event) {
			event.register(HitboxRenderSystem.TOGGLE_HITBOX_KEY);
		}
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// ClientTickEvent fires in both phases, so handling only END processes each tick's presses
		// once.
		if (event.phase == TickEvent.Phase.END) {
			// Loops until all queued presses are consumed, so two presses in one tick flip the
			// flag twice and leave it unchanged.
			while (TOGGLE_HITBOX_KEY.m_90859_()) {
				showHitboxes = !showHitboxes;
				// Without a player the flag still flips, but no status message is shown.
				if (Minecraft.m_91087_().f_91074_ != null) {
					// Passing true shows the on/off notice above the hotbar instead of in chat.
					Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_(showHitboxes ? "§aОтображение хитбоксов ВКЛЮЧЕНО" : "§cОтображение хитбоксов ВЫКЛЮЧЕНО"), true);
				}
			}
		}
	}

	@SubscribeEvent
	public static void onRenderWorld(RenderLevelStageEvent event) {
		// Draws once per frame at the after-particles stage, and only while the toggle is on.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || !showHitboxes)
			return;

		Minecraft mc = Minecraft.m_91087_();
		Player p = mc.f_91074_;
		// Spectators get no preview.
		if (p == null || p.m_5833_())
			return;

		// Missing keys read as 0, so a player without these entries draws nothing.
		int springtrapState = p.getPersistentData().m_128451_("SpringtrapState");
		int mimicState = p.getPersistentData().m_128451_("IsMimic");
		int ennardState = p.getPersistentData().m_128451_("MorphState");

		// The three character blocks below run in order, and each matching branch overwrites the
		// dimensions, so the last match wins. Colour channels are only changed, never reset, so a
		// tint set by an earlier block stays.
		boolean isDrawing = false;
		float width = 0, depth = 0, heightTop = 0, heightBot = 0, offsetZ = 0;
		// The defaults give red at alpha 180; faces use half of that (90) and edges are fully
		// opaque.
		int r = 255, g = 0, b = 0, a = 180;

		// ===================== СПРИНГТРАП =====================
		if (springtrapState == 1) {
			int animAttack = p.getPersistentData().m_128451_("SpringAnimAttack");
			boolean isDashing = p.getPersistentData().m_128471_("SpringIsDashing");

			if (animAttack > 0) { // Обычная атака
				isDrawing = true;
				// The heights are measured down and up from the centre point, so this box spans
				// from 1.75 below to 0.75 above a point 1.2 blocks ahead of the eyes, 2.5 tall in
				// all.
				width = 1.5f; depth = 1.5f; heightTop = 0.75f; heightBot = 1.75f; offsetZ = 1.2f;
			} else if (isDashing) { // Проверка дэша
				isDrawing = true;
				width = 1.6f; depth = 1.6f; heightTop = 0.8f; heightBot = 0.8f; offsetZ = 1.2f;
				g = 100; b = 100; // Более светлый оттенок для дэша
			}
		}

		// ===================== МИМИК =====================
		if (mimicState == 1) {
			int animAttack = p.getPersistentData().m_128451_("MimicAnimAttack");
			int animState = p.getPersistentData().m_128451_("MimicAnimState");

			if (animAttack > 0) { // Обычная атака
				isDrawing = true;
				width = 1.5f; depth = 1.5f; heightTop = 0.75f; heightBot = 1.75f; offsetZ = 1.2f;
			} else if (animState == 5) { // Анимация 5
				isDrawing = true;
				width = 1.5f; depth = 1.5f; heightTop = 0.75f; heightBot = 1.75f; offsetZ = 1.2f;
				g = 150;
			}
		}

		// ===================== ЭННАРД =====================
		if (ennardState > 0) {
			int animAttack = p.getPersistentData().m_128451_("EnnardAnimAttack");
			int grabAnim = p.getPersistentData().m_128451_("EnnardGrabAnim");

			if (animAttack > 0) { // Обычная атака
				isDrawing = true;
				width = 1.5f; depth = 1.5f; heightTop = 0.75f; heightBot = 1.75f; offsetZ = 1.2f;
			} else if (grabAnim > 0) { // Захват
				isDrawing = true;
				// Here the half-depth equals the offset (8 / 2 = 4), so along the gaze the box
				// runs from the eyes (4 − 4 = 0) to 8 blocks ahead.
				width = 1.5f; depth = 8.0f; heightTop = 0.75f; heightBot = 0.75f; offsetZ = 4.0f; // Длинная полоса спереди
				b = 255; r = 100; // Подсвечиваем захват синим
			}
		}

		// ===================== ОТРИСОВКА КУБА =====================
		if (isDrawing) {
			PoseStack pose = event.getPoseStack();
			Camera cam = event.getCamera();

			Vec3 eyePos = p.m_20299_(event.getPartialTick());
			Vec3 lookVec = p.m_20252_(event.getPartialTick());

			// The centre lies offsetZ blocks from the eye position along the look vector, both
			// taken at the partial tick, so the box follows movement smoothly between ticks.
			Vec3 center = eyePos.m_82549_(lookVec.m_82490_(offsetZ));

			// The pose stack at this stage is relative to the camera, so world coordinates are
			// shifted by the camera position.
			double renderX = center.f_82479_ - cam.m_90583_().f_82479_;
			double renderY = center.f_82480_ - cam.m_90583_().f_82480_;
			double renderZ = center.f_82481_ - cam.m_90583_().f_82481_;

			// Pushed here and popped after drawing, so the translation and rotations do not leak
			// into later rendering.
			pose.m_85836_();
			pose.m_85837_(renderX, renderY, renderZ);
			// Yaw about Y (negated), then pitch about X, turn local +Z onto the look direction, so
			// depth runs along the gaze and width runs across it.
			pose.m_252781_(Axis.f_252436_.m_252977_(-p.m_146908_()));
			pose.m_252781_(Axis.f_252529_.m_252977_(p.m_146909_()));

			// Blending allows the translucent faces. Culling is off so the faces stay visible from
			// inside the box. Depth writes are off so the faces do not hide each other or the
			// edges. All three are restored at the end.
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableCull();
			RenderSystem.setShader(GameRenderer::m_172811_);
			RenderSystem.depthMask(false);

			Tesselator tesselator = Tesselator.m_85913_();
			BufferBuilder buffer = tesselator.m_85915_();
			// Taken after the rotations, so every vertex is transformed by them.
			Matrix4f matrix = pose.m_85850_().m_252922_();

			// Width and depth are halved to centre on the point; the two heights are not, because
			// they already measure from it.
			float hw = width / 2f;
			float hTop = heightTop;
			float hBot = heightBot;
			float hd = depth / 2f;

			// --- Полупрозрачные стенки ---
			buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
			// Six faces of four corners each (24 vertices): front (+z), back (−z), top, bottom,
			// left (−x), right (+x).
			buffer.m_252986_(matrix, -hw, -hBot, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, -hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, hd).m_6122_(r, g, b, a / 2).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, hd).m_6122_(r, g, b, a / 2).m_5752_();
			// Ending the batch draws it, so the same builder can be begun again for the lines.
			tesselator.m_85914_();

			// --- Яркие линии куба ---
			RenderSystem.lineWidth(3.0f);
			// Twelve edges as vertex pairs: four on the bottom, four on the top, then the four
			// uprights joining them.
			buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
			buffer.m_252986_(matrix, -hw, -hBot, -hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, hw, -hBot, -hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, -hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, hw, -hBot, hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, -hw, -hBot, hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, -hw, -hBot, -hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, -hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, hw, hTop, -hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, -hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, hw, hTop, hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, hw, hTop, hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, -hw, hTop, hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, -hw, hTop, hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, -hw, hTop, -hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, -hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, -hw, hTop, -hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, -hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, hw, hTop, -hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, hw, -hBot, hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, hw, hTop, hd).m_6122_(r, g, b, 255).m_5752_();
			buffer.m_252986_(matrix, -hw, -hBot, hd).m_6122_(r, g, b, 255).m_5752_(); buffer.m_252986_(matrix, -hw, hTop, hd).m_6122_(r, g, b, 255).m_5752_();
			tesselator.m_85914_();

			// Returns line width and render state to their defaults for the renderers that follow.
			RenderSystem.lineWidth(1.0f);
			RenderSystem.depthMask(true);
			RenderSystem.enableCull();
			RenderSystem.disableBlend();

			pose.m_85849_();
		}
	}
}
