/*
 * Implements a healing kit whose stack tag stores an energy pool, the game time of the last use, a
 * target entity id and an exhaustion flag. m_7203_ chooses the target and starts use. The target
 * is the user, or when m_6144_ is true, the nearest other player hit by a 5-block look ray.
 * m_5929_ then stamps the use time, drains energy every use tick and heals the target every 20
 * ticks. m_6883_ refills energy once a delay since the last use has passed, and clears the
 * exhaustion flag at 800. A client overlay reads the same tags to draw an eased bar above the
 * hotbar, and two GeckoLib controllers animate the item from animationprocedure.
 */
package net.mcreator.bbn.item;

import java.util.Optional;
import java.util.function.Consumer;

import net.mcreator.bbn.item.renderer.MedkitItemRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MedkitItem extends Item implements GeoItem {
	/**
	 * Returned by getAnimatableInstanceCache; GeckoLib keeps this item's animation state in it.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * One-shot animation name for procedurePredicate; "empty" means none, which lets idlePredicate
	 * loop "1". It lives on the item object, not on any stack.
	 */
	public String animationprocedure = "empty";

	// Energy bar of the medkit (1000 = full, 0 = empty)
	private static final String TAG_ENERGY = "MedkitEnergy";
	/**
	 * Game time of the latest use tick; regeneration waits REGEN_DELAY_TICKS or
	 * EXHAUSTION_COOLDOWN_TICKS counted from it.
	 */
	private static final String TAG_LAST_USE_TIME = "LastUseTime";
	/**
	 * m_19879_ id of the player being healed, written when use starts and read on every use tick.
	 */
	private static final String TAG_TARGET_ID = "HealTarget";
	/**
	 * Set when energy hits 0; while set, new uses are refused and use ticks stop at once. It is
	 * cleared when regeneration reaches 800.
	 */
	private static final String TAG_COOLDOWN = "MedkitCooldown";

	/**
	 * Also the value written into stacks with no energy tag, and the value the overlay shows when
	 * the tag is absent.
	 */
	public static final int MAX_ENERGY = 1000;

	// Energy regained per tick
	public static final int REGEN_RATE = 2;

	// Delay after the last use before regeneration starts (6 seconds)
	private static final long REGEN_DELAY_TICKS = 120;

	// Longer delay when the energy ran out (8 seconds)
	private static final long EXHAUSTION_COOLDOWN_TICKS = 160;

	public MedkitItem() {
		super(new Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	// --- ENERGY REGENERATION LOGIC ---
	@Override
	public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		if (world.f_46443_)
			return;

		CompoundTag tag = itemstack.m_41784_();

		// Initialize default energy
		if (!tag.m_128441_(TAG_ENERGY)) {
			// A stack that never had the tag starts full.
			tag.m_128405_(TAG_ENERGY, MAX_ENERGY);
		}

		int energy = tag.m_128451_(TAG_ENERGY);
		long lastUseTime = tag.m_128454_(TAG_LAST_USE_TIME);
		boolean hasCooldown = tag.m_128471_(TAG_COOLDOWN);
		long gameTime = world.m_46467_();

		// REGENERATION
		if (energy < MAX_ENERGY) {

			// After running dry the wait is 160 ticks instead of 120; a kit emptied at game time
			// 5000 starts refilling at 5160.
			long neededDelay = hasCooldown ? EXHAUSTION_COOLDOWN_TICKS : REGEN_DELAY_TICKS;

			// Regenerate once the delay since the last use has passed
			if (gameTime - lastUseTime >= neededDelay) {
				// At 2 per tick an empty kit needs 500 ticks after the delay to reach 1000.
				energy += REGEN_RATE;

				if (energy >= MAX_ENERGY)
					energy = MAX_ENERGY;

				// From 0, reaching 800 takes 400 regen ticks, so an exhausted kit stays blocked
				// for 160 + 400 = 560 ticks.
				if (hasCooldown && energy >= 800) // Cooldown ends once 80% is regenerated
				{
					tag.m_128379_(TAG_COOLDOWN, false);
				}

				// Energy is written back only on ticks where a regeneration step ran.
				tag.m_128405_(TAG_ENERGY, energy);
			}
		}
	}

	@Override
	public int m_8105_(ItemStack stack) {
		// Long duration so use only ends on release, when energy runs out or the ally leaves range (>6 blocks).
		return 72000;
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.BOW;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		CompoundTag tag = stack.m_41784_();

		// Initialize energy if missing
		if (!tag.m_128441_(TAG_ENERGY)) {
			tag.m_128405_(TAG_ENERGY, MAX_ENERGY);
		}

		// Check Cooldown or if energy is depleted
		if (!tag.m_128471_(TAG_COOLDOWN) && tag.m_128451_(TAG_ENERGY) > 0) {
			// With m_6144_ true the kit aims at another player; otherwise the user heals themself.
			if (player.m_6144_()) {
				Player target = getTargetPlayer(player);
				if (target != null) {
					tag.m_128405_(TAG_TARGET_ID, target.m_19879_());
				} else {
					// No player on the look ray: use is not started and no sound plays, unlike the
					// refusal branch below.
					return InteractionResultHolder.m_19100_(stack);
				}
			} else {
				// The stored id is what every later use tick heals, so it is written before use
				// begins.
				tag.m_128405_(TAG_TARGET_ID, player.m_19879_());
			}

			// No warmup needed. Action starts immediately.
			player.m_6672_(hand);
			return InteractionResultHolder.m_19096_(stack);
		} else {
			// Refusal path for exhaustion or zero energy: plays a sound at the user and returns
			// without starting use.
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.8F,
					1.5F);
			return InteractionResultHolder.m_19100_(stack);
		}
	}

	@Override
	public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
		// Only players get the energy and healing logic; other living users do nothing.
		if (!(entity instanceof Player player))
			return;

		CompoundTag tag = stack.m_41784_();
		int energy = tag.m_128451_(TAG_ENERGY);
		int targetId = tag.m_128451_(TAG_TARGET_ID);

		// Track usage for regen delay
		tag.m_128356_(TAG_LAST_USE_TIME, level.m_46467_());

		// m_5810_ ends the use here, as it does when supplies run out below.
		if (energy <= 0 || tag.m_128471_(TAG_COOLDOWN)) {
			player.m_5810_();
			return;
		}

		// Self is decided by comparing the stored id with the user's own. Any other target pays
		// the higher drain for the lower heal.
		boolean isSelf = (targetId == player.m_19879_());

		// --- HEALING LOGIC ---

		// Calculate drain per tick: Self = 10, Ally = 15
		int drain = isSelf ? 10 : 15;

		// Heal per second: Self = 2, Ally = 1
		float healRate = isSelf ? 2.0F : 1.0F;

		// Apply drain to medkit energy
		energy -= drain;
		// A full 1000 lasts 100 ticks on self and 67 on an ally (1000 / 15 rounded up). Reaching 0
		// sets the flag, which switches regeneration to the longer delay.
		if (energy <= 0) {
			energy = 0;
			tag.m_128379_(TAG_COOLDOWN, true);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 0.8F);
			// Stop immediately when out of supplies
			player.m_5810_();
		}
		tag.m_128405_(TAG_ENERGY, energy);

		// Apply the healing effect every 20 ticks (1 second)
		int tickCount = m_8105_(stack) - remainingUseDuration;

		// tickCount > 0 excludes the starting value; heals land on 20, 40, 60 and so on.
		if (tickCount > 0 && tickCount % 20 == 0) {
			if (!level.m_5776_()) {
				// The target is looked up by id on each heal. If no Player comes back, the heal is
				// skipped but use and drain continue.
				Entity targetEntity = level.m_6815_(targetId);

				if (targetEntity instanceof Player targetPlayer) {
					boolean inRange = true;
					if (!isSelf) {
						// Range is checked only on heal ticks, so an ally who moves past 6 blocks
						// keeps draining energy until the next 20-tick mark.
						if (player.m_20270_(targetPlayer) > 6.0F) {
							inRange = false;
							player.m_5810_();
						}
					}

					if (inRange) {
						// Apply instant health
						if (targetPlayer.m_21223_() < targetPlayer.m_21233_()) {
							// Applied once per 20 ticks, so healRate is the amount healed per
							// second.
							targetPlayer.m_5634_(healRate);
						}

						level.m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_11678_,
								SoundSource.PLAYERS, 1.0F, 1.0F);
					}
				}
			}
		}
	}

	/**
	 * Returns the nearest other player passing m_6084_ whose box, grown by 0.3, is crossed by the
	 * segment from the user's eyes 5 blocks along the look; null if none.
	 */
	private Player getTargetPlayer(Player user) {
		Vec3 eyePos = user.m_146892_();
		Vec3 lookVec = user.m_20252_(1.0F);
		double reach = 5.0;
		Vec3 reachVec = eyePos.m_82549_(lookVec.m_82490_(reach));
		// A coarse candidate box around the user before the exact segment test below.
		AABB searchArea = user.m_20191_().m_82400_(reach);

		Player closestTarget = null;
		double minDistance = Double.MAX_VALUE;

		for (Player target : user.m_9236_().m_6443_(Player.class, searchArea,
				e -> e != user && e.m_6084_())) {
			AABB targetBox = target.m_20191_().m_82400_(0.3F);
			Optional<Vec3> hitVec = targetBox.m_82371_(eyePos, reachVec);

			if (hitVec.isPresent()) {
				double dist = eyePos.m_82557_(hitVec.get());
				// Keeps the hit closest to the eye, so a player behind another one on the ray is
				// not chosen.
				if (dist < minDistance) {
					minDistance = dist;
					closestTarget = target;
				}
			}
		}
		return closestTarget;
	}

	/**
	 * Client-side subscriber that draws the energy bar after the hotbar overlay renders. It checks
	 * the m_21205_ stack first, then m_21206_.
	 */
	@Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT)
	public static class MedkitGuiOverlay {
		/**
		 * Static, so the eased values are shared by every medkit and carry over when switching
		 * stacks; both start full.
		 */
		private static float displayEnergy = MAX_ENERGY;
		private static float trailingEnergy = MAX_ENERGY;

		@SubscribeEvent
		public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
			if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
				Minecraft mc = Minecraft.m_91087_();
				Player player = mc.f_91074_;
				if (player == null)
					return;

				ItemStack stack = player.m_21205_();
				if (!(stack.m_41720_() instanceof MedkitItem))
					stack = player.m_21206_();

				if (stack.m_41720_() instanceof MedkitItem) {
					CompoundTag tag = stack.m_41783_();
					// A missing tag shows as full, matching the default written on the first
					// inventory tick.
					int targetEnergy = (tag != null && tag.m_128441_(TAG_ENERGY)) ? tag.m_128451_(TAG_ENERGY) : MAX_ENERGY;
					boolean isCooling = tag != null && tag.m_128471_(TAG_COOLDOWN);

					// Each frame closes 40% of the gap; going from 1000 toward 500, the display
					// reads 800, 680, 608 and so on. The rate is per frame, not per game tick.
					displayEnergy += (targetEnergy - displayEnergy) * 0.4f;
					// The trail jumps up on gains but only closes 5% of the gap per frame on
					// losses, leaving a light segment that shows recent drain.
					if (trailingEnergy < displayEnergy) {
						trailingEnergy = displayEnergy;
					} else {
						trailingEnergy += (displayEnergy - trailingEnergy) * 0.05f;
					}

					float pct = Math.max(0.0f, Math.min(1.0f, displayEnergy / MAX_ENERGY));
					float trailPct = Math.max(0.0f, Math.min(1.0f, trailingEnergy / MAX_ENERGY));

					GuiGraphics gui = event.getGuiGraphics();
					int screenW = event.getWindow().m_85445_();
					int screenH = event.getWindow().m_85446_();

					int barW = 120;
					int barH = 6;
					int x = screenW / 2 - barW / 2;
					int y = screenH - 55;

					long time = System.currentTimeMillis();
					// The sine of milliseconds / 150 is mapped to 0..1, giving a cycle of about
					// 942 ms (2π × 150).
					float pulse = (float) (Math.sin(time / 150.0) + 1.0) / 2.0f;

					int darkShadowColor = 0xAA000000;
					int trackColor = 0xFF111111;

					// Stacked rectangles give a 2-pixel shadow, a 1-pixel border and the dark
					// track.
					gui.m_280509_(x - 2, y - 2, x + barW + 2, y + barH + 2, darkShadowColor);
					gui.m_280509_(x - 1, y - 1, x + barW + 1, y + barH + 1, 0xFF222222);
					gui.m_280509_(x, y, x + barW, y + barH, trackColor);

					int fillW = (int) (barW * pct);
					int trailW = (int) (barW * trailPct);

					if (trailW > 0) {
						// The trail is drawn before the fill, so the fill covers its left part and
						// only the lagging portion stays visible.
						gui.m_280509_(x, y, x + trailW, y + barH, 0xFFDDDDDD);
					}
					if (fillW > 0) {
						int color;
						if (isCooling) {
							// While exhausted, the fill's red channel pulses between 150 and 255.
							int r = 150 + (int) (pulse * 105);
							color = 0xFF000000 | (r << 16);
						} else {
							color = 0xFF00FF55;
						}
						gui.m_280509_(x, y, x + fillW, y + barH, color);
					}

					// --- 10% LINES ---
					int segments = 10;
					for (int i = 1; i < segments; i++) {
						// Integer math per tick mark; for i = 3 the mark sits 120 * 3 / 10 = 36
						// pixels in.
						int lineX = x + (barW * i / segments);
						gui.m_280509_(lineX, y, lineX + 1, y + barH, 0x88000000);
					}

					if (isCooling) {
						// The marker sits at 80% (x + 96), where regeneration clears the
						// exhaustion flag.
						int badgeX = x + (int) (barW * 0.8f);
						gui.m_280509_(badgeX - 1, y - 2, badgeX + 2, y + barH + 2, 0xFFFFFFFF);
					}

					String text = "[ MEDKIT ]";
					// Truncates, so 99.9% shows as 99%.
					String pctText = (int) (pct * 100) + "%";

					int textColor = isCooling ? (0xFF000000 | (150 + (int) (pulse * 105)) << 16) : 0xFFAAAAAA;
					mc.f_91062_.m_271703_(text, x, y - 10, textColor, true, gui.m_280168_().m_85850_().m_252922_(),
							mc.m_91269_().m_110104_(), Font.DisplayMode.NORMAL, 0, 0xF000F0);
					// Right-aligned by subtracting the text width from the bar's right edge.
					mc.f_91062_.m_271703_(pctText, x + barW - mc.f_91062_.m_92895_(pctText), y - 10, 0xFFFFFFFF, true,
							gui.m_280168_().m_85850_().m_252922_(), mc.m_91269_().m_110104_(), Font.DisplayMode.NORMAL, 0,
							0xF000F0);
				}
			}
		}
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// The stack tag changes on every use tick and regen tick, and returning false keeps the
		// hand from replaying the equip animation on each change.
		return false;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		consumer.accept(new IClientItemExtensions() {
			// Created once per extensions object and returned on every call.
			private final BlockEntityWithoutLevelRenderer renderer = new MedkitItemRenderer();

			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}

	/**
	 * The last name procedurePredicate saw, used to spot a changed animation request.
	 */
	String prevAnim = "empty";

	private <P extends Item & GeoItem> PlayState idlePredicate(AnimationState<P> event) {
		// The idle loop runs only while no one-shot is requested, and stops otherwise so the
		// procedure controller owns the model.
		if (animationprocedure.equals("empty")) {
			event.getController().setAnimation(RawAnimation.begin().thenLoop("1"));
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	private <P extends Item & GeoItem> PlayState procedurePredicate(AnimationState<P> event) {
		// Plays the requested animation if the controller has stopped, or if the name differs from
		// the previous one. A changed name forces a reset so the new clip starts from its
		// beginning.
		if (((animationprocedure.equals("empty") == false)
				&& event.getController().getAnimationState() == AnimationController.State.STOPPED)
				|| ((animationprocedure.equals(prevAnim) == false) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				// Once the one-shot finishes, the field goes back to "empty", handing control back
				// to idlePredicate.
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use 0 transition ticks, so switches are instant.
		AnimationController procedureController = new AnimationController(this, "procedureController", 0,
				this::procedurePredicate);
		data.add(procedureController);
		AnimationController idleController = new AnimationController(this, "idleController", 0, this::idlePredicate);
		data.add(idleController);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
