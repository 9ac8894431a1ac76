/*
 * Syncs and draws a taser wire from a shooting player to either a hit entity or a fixed point. A
 * WirePacket carries shooter id, target id, hit position and duration over the channel registered
 * at common setup, and on the client it puts or removes an entry in ACTIVE_WIRES keyed by shooter
 * id, so each shooter has at most one wire. The client tick counts every wire down and drops it
 * once expired, or once the shooter is not found or m_6084_ is false. Each frame after translucent
 * blocks, every wire whose shooter is a Player is drawn camera-relative as 24 sagging, jittering
 * quads with a lighter pulse running along them.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "bbn")
public class TaserWireSystem {
	/**
	 * Both sides must report this same string, since the client and server acceptance checks each
	 * compare against it.
	 */
	private static final String PROTOCOL = "1";
	public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(new ResourceLocation("bbn", "taser_wire"), 
			() -> PROTOCOL, s -> PROTOCOL.equals(s), s -> PROTOCOL.equals(s));

	/**
	 * Keyed by shooter entity id, so a second packet for the same shooter replaces its wire rather
	 * than adding another.
	 */
	public static final Map<Integer, WireData> ACTIVE_WIRES = new ConcurrentHashMap<>();

	@Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class Setup {
		@SubscribeEvent
		public static void init(FMLCommonSetupEvent event) {
			// Message id 0; encode and the buffer constructor must write and read the fields in
			// the same order or every field after a mismatch is garbled.
			NETWORK.registerMessage(0, WirePacket.class, WirePacket::encode, WirePacket::new, WirePacket::handle);
		}
	}

	public static class WireData {
		/**
		 * -1 means no entity was hit; the renderer then ends the wire at staticHitPos, as it also
		 * does when the target id is not found.
		 */
		public int targetId;
		public Vec3 staticHitPos;
		/**
		 * Lowered once per client tick; the entry is removed when it reaches 0 or below.
		 */
		public int ticksRemaining;

		public WireData(int targetId, Vec3 hitPos, int ticks) {
			this.targetId = targetId;
			this.staticHitPos = hitPos;
			this.ticksRemaining = ticks;
		}
	}

	public static class WirePacket {
		public final int shooterId, targetId;
		public final Vec3 hitPos;
		public final int duration;

		public WirePacket(int shooterId, int targetId, Vec3 hitPos, int duration) {
			this.shooterId = shooterId;
			this.targetId = targetId;
			this.hitPos = hitPos;
			this.duration = duration;
		}

		/**
		 * Reads in the order encode writes: two ints, three doubles for x, y, z, then the duration
		 * int.
		 */
		public WirePacket(FriendlyByteBuf buf) {
			this.shooterId = buf.readInt();
			this.targetId = buf.readInt();
			this.hitPos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
			this.duration = buf.readInt();
		}

		public void encode(FriendlyByteBuf buf) {
			buf.writeInt(shooterId);
			buf.writeInt(targetId);
			buf.writeDouble(hitPos.f_82479_);
			buf.writeDouble(hitPos.f_82480_);
			buf.writeDouble(hitPos.f_82481_);
			buf.writeInt(duration);
		}

		public void handle(Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				// Only the client keeps wires: its tick prunes them. A duration of 0 or less
				// removes the shooter's wire instead of adding one.
				if (!ctx.get().getDirection().getReceptionSide().isClient()) return;
				if (duration > 0) {
					ACTIVE_WIRES.put(shooterId, new WireData(targetId, hitPos, duration));
				} else {
					ACTIVE_WIRES.remove(shooterId);
				}
			});
			// Marked handled at once; the map change itself runs later in the queued work.
			ctx.get().setPacketHandled(true);
		}
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// The decrement comes before the check, so a wire sent with duration 1 is removed on its
		// first tick and a duration of 40 lasts 39 ticks.
		if (event.phase == TickEvent.Phase.END && Minecraft.m_91087_().f_91073_ != null) {
			Iterator<Map.Entry<Integer, WireData>> iterator = ACTIVE_WIRES.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, WireData> entry = iterator.next();
				entry.getValue().ticksRemaining--;
				
				Entity shooter = Minecraft.m_91087_().f_91073_.m_6815_(entry.getKey());
				// A shooter id missing from the client level removes the wire, so it disappears as
				// soon as the shooter is no longer found.
				if (shooter == null || !shooter.m_6084_() || entry.getValue().ticksRemaining <= 0) {
					iterator.remove();
				}
			}
		}
	}

	@Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT)
	public static class RenderEvents {

		@SubscribeEvent
		public static void onRenderWorld(RenderLevelStageEvent event) {
			// The event fires for several stages; drawing only here keeps each wire to one draw
			// per frame.
			if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc.f_91073_ == null || mc.f_91074_ == null) return;

				PoseStack poseStack = event.getPoseStack();
				float partialTick = event.getPartialTick();
				Vec3 camPos = event.getCamera().m_90583_();

				MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
				// One lines buffer for every wire, flushed once after the loop for the same render
				// type.
				VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110502_());

				// Uses player's tick count for smooth continuous moving electricity animation
				float time = mc.f_91074_.f_19797_ + partialTick;

				for (Map.Entry<Integer, WireData> entry : ACTIVE_WIRES.entrySet()) {
					Entity shooter = mc.f_91073_.m_6815_(entry.getKey());
					if (shooter instanceof Player pShooter) {
						WireData data = entry.getValue();

						// Shooter position and rotations are interpolated by partialTick between
						// last and current tick, so the wire's start follows the model smoothly
						// between ticks.
						double sX = Mth.m_14139_(partialTick, pShooter.f_19854_, pShooter.m_20185_());
						double sY = Mth.m_14139_(partialTick, pShooter.f_19855_, pShooter.m_20186_());
						double sZ = Mth.m_14139_(partialTick, pShooter.f_19856_, pShooter.m_20189_());

						float yBodyRot = Mth.m_14179_(partialTick, pShooter.f_20884_, pShooter.f_20883_) * ((float) Math.PI / 180F);
						float xRot = Mth.m_14179_(partialTick, pShooter.f_19860_, pShooter.m_146909_()) * ((float) Math.PI / 180F);

						// Offset from the shooter's feet, turned by xRot and then yBodyRot so the
						// start point stays at the hand as the shooter looks and turns.
						Vec3 handOffset = new Vec3(-0.4, 1.2, 0.5);
						handOffset = handOffset.m_82496_(-xRot).m_82524_(-yBodyRot);
						
						Vec3 startPos = new Vec3(sX, sY, sZ).m_82549_(handOffset);
						
						// Default to the static hit position when no entity target is available
						Vec3 endPos = data.staticHitPos;

						// If we hit an entity, we smoothly update the Vector every frame based on their movement
						if (data.targetId != -1) {
							Entity target = mc.f_91073_.m_6815_(data.targetId);
							if (target != null) {
								double tX = Mth.m_14139_(partialTick, target.f_19854_, target.m_20185_());
								double tY = Mth.m_14139_(partialTick, target.f_19855_, target.m_20186_());
								double tZ = Mth.m_14139_(partialTick, target.f_19856_, target.m_20189_());
								// Target their torso height for nicer hitbox attachments
								endPos = new Vec3(tX, tY + (target.m_20206_() * 0.5), tZ);
							}
						}

						// Both ends become camera-relative because vertices go straight through
						// the event's pose stack; drawThickLine also depends on this.
						startPos = startPos.m_82546_(camPos);
						endPos = endPos.m_82546_(camPos);

						poseStack.m_85836_();
						// Culling is off so each quad is visible from both sides whatever its
						// winding, and it is turned back on after this wire.
						RenderSystem.disableCull();

						int segments = 24;
						double distance = startPos.m_82554_(endPos);
						// Sag grows 0.15 per block of length and is capped at 3, so a 10-block
						// wire droops 1.5 at its midpoint.
						double sagAmount = Math.min(distance * 0.15, 3.0);
						double thickness = 0.015;

						Vec3 prevPos = startPos;
						
						// Draw the connecting wire as sagging, jittering segments
						for (int i = 1; i <= segments; i++) {
							float t = (float) i / segments;
							Vec3 currentPos = startPos.m_165921_(endPos, t);

							// t(1-t)*4 is 0 at both ends and 1 at t = 0.5, giving a parabola with
							// the full sagAmount at the middle.
							double sag = t * (1.0 - t) * sagAmount * 4.0;
							currentPos = currentPos.m_82520_(0.0, -sag, 0.0);
							
							double jitterX = Math.sin(t * 30.0 + time * 0.8) * 0.03;
							double jitterY = Math.cos(t * 25.0 + time * 0.9) * 0.03; 
							double jitterZ = Math.sin(t * 35.0 + time * 0.7) * 0.03;
							// sin(t*pi) is 0 at both ends, so jitter, at most 0.03 per axis, never
							// moves the hand or hit point.
							double jitterFactor = Math.sin(t * Math.PI);

							currentPos = currentPos.m_82520_(jitterX * jitterFactor, jitterY * jitterFactor, jitterZ * jitterFactor);

							// Each segment starts dark grey and 0.015 wide; thickness is set again
							// in both branches so a pulse segment's width does not carry over.
							float r = 0.1f, g = 0.1f, b = 0.1f, a = 1.0f;

							// An electrical pulse travels down the wire towards the target
							if (Math.sin((t * 10.0) - (time * 1.5)) > 0.8) {
								r = 0.4f; g = 0.8f; b = 1.0f;
								thickness = 0.025;
							} else {
								thickness = 0.015;
							}

							drawThickLine(poseStack, buffer, prevPos, currentPos, thickness, r, g, b, a);
							prevPos = currentPos;
						}

						RenderSystem.enableCull();
						poseStack.m_85849_();
					}
				}
				
				// Flushes the lines render type so every wire drawn this frame reaches the screen
				// together.
				bufferSource.m_109912_(RenderType.m_110502_());
			}
		}

		/**
		 * Emits one quad per segment: each end is pushed plus and minus a width vector, in the
		 * order p1+n, p1-n, p2-n, p2+n so the vertices go round the edge instead of crossing.
		 */
		private static void drawThickLine(PoseStack poseStack, VertexConsumer buffer, Vec3 p1, Vec3 p2, double thickness, float r, float g, float b, float a) {
			Vec3 dir = p2.m_82546_(p1);
			// This needs camera-relative points (see onRenderWorld): p1 normalised is then the view ray,
			// and the cross product gives a width that faces the camera.
			Vec3 cameraDir = p1.m_82541_();
			Vec3 normal = dir.m_82537_(cameraDir).m_82541_().m_82490_(thickness);

			Vec3 v1 = p1.m_82549_(normal);
			Vec3 v2 = p1.m_82546_(normal);
			Vec3 v3 = p2.m_82546_(normal);
			Vec3 v4 = p2.m_82549_(normal);

			// Every vertex goes through the current pose matrix and gets the same colour, so one
			// segment is one flat colour.
			Matrix4f matrix = poseStack.m_85850_().m_252922_();
			buffer.m_252986_(matrix, (float) v1.f_82479_, (float) v1.f_82480_, (float) v1.f_82481_).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, (float) v2.f_82479_, (float) v2.f_82480_, (float) v2.f_82481_).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, (float) v3.f_82479_, (float) v3.f_82480_, (float) v3.f_82481_).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, (float) v4.f_82479_, (float) v4.f_82480_, (float) v4.f_82481_).m_85950_(r, g, b, a).m_5752_();
		}
	}
}
