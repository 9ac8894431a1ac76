/*
 * Exercises the mod end to end through a Host that runs a server, a client and their ticks in one
 * process. The tests cover the hitbox overlay key, wire-eyes affliction and its shake-to-clear
 * cure, knockdown, player-variable sync on logout, and hatching entities from spawn eggs. Each
 * test starts a fresh Host, joins players, drives input or edits persistent data directly,
 * advances ticks, and checks server state, client state, rendered text or the vertices drawn in a
 * frame. The expected values depend on tick counts, so changing timings in the mod changes the
 * numbers here.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.Tesselator;
import java.util.List;
import net.mcreator.bbn.init.BbnModEntities;
import net.mcreator.bbn.init.BbnModItems;
import net.mcreator.bbn.init.BbnModMobEffects;
import net.mcreator.bbn.init.BbnModSounds;
import net.mcreator.bbn.network.BbnModVariables;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Host;
import standin.Input;

class CoreTest {
	/**
	 * Key code tapped through Input.tap to toggle the hitbox display.
	 */
	private static final int H = 72;

	/** how far from the eye the vertices drawn in a frame reach (0 when none is drawn) */
	private static double reach(Host host) {
		// Rendering fills Tesselator.drawn with that frame's vertex lists; the largest vertex
		// length is how far the farthest drawn corner lies from the eye.
		host.renderFrame();
		return Tesselator.drawn.stream().flatMap(List::stream).mapToDouble(Vector3f::length).max().orElse(0);
	}

	private static CompoundTag local(Host host) { return host.client().f_91074_.getPersistentData(); }

	private static boolean afflicted(Player p) { return p.getPersistentData().m_128471_("WireEyesActive"); }

	@Test
	void s16_s17_theHitboxKeyShowsTheAttackBoxOfTheRoleAndHidesItAgain() {
		// The flag is static and outlives each test, so it is reset first to make the first tap
		// turn the display on.
		HitboxRenderSystem.showHitboxes = false;
		Host host = Host.start();
		host.join("Dev");
		Input.tap(host, H);
		host.tick(1);
		assertEquals("§aОтображение хитбоксов ВКЛЮЧЕНО", host.actionBar());
		// The display is on but no role state is set yet, so nothing is drawn and the reach is 0.
		assertEquals(0, reach(host));

		local(host).m_128405_("SpringtrapState", 1);
		local(host).m_128405_("SpringAnimAttack", 5);
		assertEquals(2.725, reach(host), 0.001); // 1.5 wide, 2.5 tall, 1.2 ahead
		local(host).m_128405_("SpringAnimAttack", 0);
		local(host).m_128379_("SpringIsDashing", true);
		assertEquals(2.298, reach(host), 0.001); // the dash: 1.6 wide, 1.6 tall
		local(host).m_128405_("MorphState", 1);
		local(host).m_128405_("EnnardGrabAnim", 3);
		assertEquals(8.070, reach(host), 0.001); // Ennard's grab: 8 long, the last role wins

		Input.tap(host, H);
		host.tick(1);
		assertEquals("§cОтображение хитбоксов ВЫКЛЮЧЕНО", host.actionBar());
		assertEquals(0, reach(host));
	}

	@Test
	void s18_wireEyesTouchingASurvivorAfflictItAndGoButNotAKiller() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev"), killer = host.join("Killer");
		killer.getPersistentData().m_128405_("MorphState", 1);
		// The second wire eyes are placed on the killer, six blocks from the first, so whether
		// they vanish depends only on whom they touch.
		killer.m_6021_(6.5, 0, 0.5);
		Entity eyes = host.spawn(BbnModEntities.WIRE_EYES.get(), 0.5, 0, 0.5), other = host.spawn(BbnModEntities.WIRE_EYES.get(), 6.5, 0, 0.5);
		host.tick(2);
		assertTrue(eyes.m_213877_());
		assertTrue(afflicted(p));
		assertFalse(other.m_213877_());
		assertFalse(afflicted(killer));
	}

	@Test
	void s19_s20_wireEyesSlowThePlayerStopJumpsAndShakingTheHeadClearsThem() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		LocalPlayer me = host.client().f_91074_;
		p.getPersistentData().m_128379_("WireEyesActive", true);
		local(host).m_128379_("WireEyesActive", true);
		// Holding this key for five ticks must leave the client player at height 0, which shows
		// that jumps are blocked.
		Input.press(host, host.client().f_91066_.f_92089_);
		host.tick(5);
		Input.release(host, host.client().f_91066_.f_92089_);
		assertEquals(0, me.m_20186_(), 1.0E-9);
		assertEquals(10, p.m_21124_(MobEffects.f_19597_).m_19564_());
		assertTrue(host.renderFrame().containsAll(List.of("§c§lТРЯСИ ЭКРАНОМ!", "0%")));

		// Twenty ticks of yaw alternating between +10 and -10 count as shaking and must push the
		// shown progress to 30%.
		for (int i = 0; i < 20; i++) {
			me.m_146922_(i % 2 == 0 ? 10 : -10); // the player shakes the view
			host.tick(1);
		}
		assertTrue(host.renderFrame().contains("30%"));
		// Keeps shaking until both the server and client flags clear, capped at 60 ticks so a cure
		// that never comes fails the asserts rather than hanging.
		for (int i = 0; i < 60 && (afflicted(p) || afflicted(me)); i++) {
			me.m_146922_(i % 2 == 0 ? 10 : -10);
			host.tick(1);
		}
		assertFalse(afflicted(p));
		assertFalse(afflicted(me));
		assertFalse(p.m_21023_(MobEffects.f_19597_));
		assertFalse(p.m_21023_(MobEffects.f_19603_));
		assertFalse(host.renderFrame().contains("§c§lТРЯСИ ЭКРАНОМ!"));
	}

	@Test
	void aPlayerWhoBecomesAKillerIsRidOfTheWireEyes() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		p.getPersistentData().m_128379_("WireEyesActive", true);
		host.tick(1);
		// With IsMimic set to 1 the player counts as a killer, and one tick later both the flag
		// and its effect must be gone.
		p.getPersistentData().m_128405_("IsMimic", 1);
		host.tick(1);
		assertFalse(afflicted(p));
		assertFalse(p.m_21023_(MobEffects.f_19597_));
	}

	@Test
	void s21_knockdownPinsThePlayerToTheBlockCentreCrawling() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		// 100 ticks of knockdown, longer than the ten ticks of walking tested, so the effect is
		// still active when the checks run.
		p.m_7292_(new MobEffectInstance(BbnModMobEffects.KNOCKDOWN.get(), 100));
		Input.press(host, host.client().f_91066_.f_92085_);
		host.tick(10);
		Input.release(host, host.client().f_91066_.f_92085_);
		for (Player each : List.of(p, host.client().f_91074_)) {
			assertEquals(0.5, each.m_20189_(), 0.05); // pinned each tick before the step forward
			assertEquals(Pose.SWIMMING, each.m_20089_());
			// A box height of 0.6 is the size of the swimming pose, so both the server and client
			// players crawl.
			assertEquals(0.6, each.m_20191_().m_82376_(), 1.0E-6);
		}
	}

	@Test
	void s22_loggingOutClearsThePlayerVariablesAndSyncsThem() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		LocalPlayer me = host.client().f_91074_;
		var vars = p.getCapability(BbnModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		var mine = me.getCapability(BbnModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// The chained assignment sets both flags to true.
		vars.PlayerCooldown = vars.Blocking = true;
		vars.syncPlayerVariables(p);
		// Delivers the queued sync packet to the client before the client capability is checked.
		host.flush();
		assertTrue(mine.PlayerCooldown && mine.Blocking);
		// Leaving must reset both flags on the server object and sync that reset to the client
		// capability fetched before logout.
		host.leave(p);
		assertFalse(vars.PlayerCooldown || vars.Blocking);
		assertFalse(mine.PlayerCooldown || mine.Blocking);
	}

	/** the player uses a spawn egg on the ground two blocks ahead: the entity standing there */
	private static Entity hatch(Host host, ServerPlayer p, Item egg, EntityType<?> type) {
		// Uses the egg on the top face of the ground block two ahead. The lookup returns the first
		// live entity of the type, so a test must remove an earlier one before hatching another of
		// the same kind.
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(egg));
		Actions.useOn(p, new BlockPos(0, -1, 2), Direction.UP);
		return host.level().getAllEntities().stream().filter(e -> e.m_6095_() == type && !e.m_213877_()).findFirst().orElseThrow();
	}

	@Test
	void s24_wireEyesBatteryAndBearTrapHatchFromTheirEggsAndTick() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		Entity trap = hatch(host, p, BbnModItems.BEAR_TRAP_SPAWN_EGG.get(), BbnModEntities.BEAR_TRAP.get());
		// Hatching the trap must trigger its place sound, which the host's level records.
		assertTrue(host.level().sounds.contains(BbnModSounds.BEAR_TRAP_PLACE.get()));
		trap.m_146870_();
		for (var kind : List.of(BbnModEntities.BATTERY_ENTITY, BbnModEntities.WIRE_EYES)) {
			Entity e = hatch(host, p, kind == BbnModEntities.WIRE_EYES ? BbnModItems.WIRE_EYES_SPAWN_EGG.get() : BbnModItems.BATTERY_ENTITY_SPAWN_EGG.get(), kind.get());
			host.tick(3);
			// A tick counter of 3 after three host ticks shows the entity ticked on each of them.
			assertEquals(3, e.f_19797_);
			// The client must hold an entity with the same network id and class, so the spawn
			// reached the client.
			assertInstanceOf(e.getClass(), host.client().f_91073_.m_6815_(e.m_19879_()));
			e.m_146870_();
		}
	}
}
