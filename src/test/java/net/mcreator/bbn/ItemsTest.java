/*
 * Tests the medkit, taser, pizza and GeckoLib item models in play on a Host running a server and a
 * client. Medkit state is read from the held stack's tag (MedkitEnergy, MedkitCooldown,
 * HealTarget). Taser effects are read from the killer's effects and persistent data
 * (TaserStunTime, TaserShooterID), and wires are read from TaserWireSystem's static ACTIVE_WIRES
 * map. Helpers place a killer, land a blow and start charging, and each test starts its own Host.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Host;
import standin.Input;
import standin.Render;

class ItemsTest {
	private static CompoundTag held(ServerPlayer player) {
		// The tag of the stack in the player's main hand, read on the server.
		return player.m_21205_().m_41783_();
	}

	private static void sneak(Host host, boolean down) {
		if (down) Input.press(host, host.client().f_91066_.f_92090_); else Input.release(host, host.client().f_91066_.f_92090_);
		// One tick lets the key state reach the server before the next action.
		host.tick(1);
	}

	// ---- medkit ----

	@Test
	void holdingTheMedkitHealsTwoEverySecondUntilItRunsDryThenRefuses() {
		// Use drains 10 energy a tick from 1000: 800 after 20 ticks, with the first +2 heal on
		// tick 21, then 14, 16 and 18 on ticks 41, 61 and 81; on tick 100 energy hits 0, setting
		// the cooldown, ending use and refusing a new one.
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		player.m_21153_(10.0F);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MEDKIT.get()));
		assertEquals(InteractionResult.CONSUME, Actions.use(player));
		host.tick(20);
		assertEquals(10.0F, player.m_21223_());
		assertEquals(800, held(player).m_128451_("MedkitEnergy"));
		host.tick(1);
		assertEquals(12.0F, player.m_21223_());
		host.tick(79);
		assertEquals(18.0F, player.m_21223_());
		assertEquals(0, held(player).m_128451_("MedkitEnergy"));
		assertTrue(held(player).m_128471_("MedkitCooldown"));
		assertFalse(player.m_6117_());
		Actions.use(player);
		assertFalse(player.m_6117_());
	}

	@Test
	void sneakingTheMedkitHealsTheAllyInViewAndRefusesWithNoOne() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		ServerPlayer ally = host.join("Ally");
		// The ally stands 3 blocks along z, within the medkit's reach.
		ally.m_6021_(0.5, 0.0, 3.5);
		ally.m_21153_(10.0F);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MEDKIT.get()));
		sneak(host, true);
		assertEquals(InteractionResult.CONSUME, Actions.use(player));
		assertEquals(ally.m_19879_(), held(player).m_128451_("HealTarget"));
		// Healing an ally gives +1 on tick 21 and drains 15 a tick, so 1000 - 315 = 685 remains.
		host.tick(21);
		assertEquals(11.0F, ally.m_21223_());
		assertEquals(1000 - 21 * 15, held(player).m_128451_("MedkitEnergy"));
		// At 8 blocks the heal breaks off: use ends and no further health is given.
		ally.m_6021_(0.5, 0.0, 8.5);
		host.tick(20);
		assertFalse(player.m_6117_());
		assertEquals(11.0F, ally.m_21223_());

		// Moved aside to x 5.5, the ally is out of view, so a sneaking use finds no target and is
		// refused.
		ally.m_6021_(5.5, 0.0, 0.5);
		host.tick(1);
		Actions.use(player);
		sneak(host, false);
		assertFalse(player.m_6117_());
	}

	@Test
	void medkitEnergyRegeneratesInTheInventoryAfterItsDelay() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MEDKIT.get()));
		Actions.use(player);
		// Ten ticks of use cost 100, leaving 900.
		host.tick(10);
		Actions.release(player);
		assertEquals(900, held(player).m_128451_("MedkitEnergy"));
		// Regeneration starts only on the 120th tick after release, at 2 a tick, and stops at
		// 1000.
		host.tick(119);
		assertEquals(900, held(player).m_128451_("MedkitEnergy"));
		host.tick(1);
		assertEquals(902, held(player).m_128451_("MedkitEnergy"));
		host.tick(100);
		assertEquals(1000, held(player).m_128451_("MedkitEnergy"));
	}

	@Test
	void anEmptyMedkitWaitsLongerAndStaysLockedUntilEightyPercent() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MEDKIT.get()));
		Actions.use(player);
		// 100 ticks of use drain all 1000 and set the cooldown.
		host.tick(100);
		assertTrue(held(player).m_128471_("MedkitCooldown"));
		// An empty medkit waits 159 ticks at 0 and then gains 2 a tick: 399 ticks give 798.
		host.tick(159);
		assertEquals(0, held(player).m_128451_("MedkitEnergy"));
		host.tick(399);
		assertEquals(798, held(player).m_128451_("MedkitEnergy"));
		// At 798 use is still refused; one more tick reaches 800, 80% of 1000, which clears the
		// cooldown and allows use.
		Actions.use(player);
		assertFalse(player.m_6117_());
		host.tick(1);
		assertFalse(held(player).m_128471_("MedkitCooldown"));
		assertEquals(InteractionResult.CONSUME, Actions.use(player));
	}

	@Test
	void theMedkitBarShowsItsEnergyOnTheHud() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		ItemStack medkit = new ItemStack(BbnModItems.MEDKIT.get());
		medkit.m_41784_().m_128405_("MedkitEnergy", 500);
		Actions.give(player, InteractionHand.MAIN_HAND, medkit);
		List<String> frame = List.of();
		// Only the last of 40 rendered frames is checked; the text after the "[ MEDKIT ]" label
		// shows 500 of 1000 as 50%.
		for (int i = 0; i < 40; i++) frame = host.renderFrame();
		int at = frame.indexOf("[ MEDKIT ]");
		assertEquals("50%", frame.get(at + 1));
	}

	// ---- taser ----

	/** a player morphed into a killer (MorphState 1), standing at (x, 0, z) */
	private static ServerPlayer killer(Host host, String name, double x, double z) {
		ServerPlayer killer = host.join(name);
		// MorphState 1 marks the player as a killer, the only kind of target the taser tests stun.
		killer.getPersistentData().m_128405_("MorphState", 1);
		killer.m_6021_(x, 0.0, z);
		return killer;
	}

	/** the killer's blow lands on the victim (as its attacks deal it: a player attack) */
	private static void blow(Host host, ServerPlayer killer, ServerPlayer victim) {
		// The damage comes from the killer's own player-attack source, the kind of blow that tears
		// the wire.
		victim.m_6469_(killer.m_269291_().m_269075_(killer), 3.0F);
		host.flush();
	}

	private static void chargeTaser(Host host, ServerPlayer player, int ticks) {
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.TASER.get()));
		// Starts using the taser, so the given ticks count as charge time; later tests give 160
		// for full charge.
		Actions.use(player);
		host.tick(ticks);
	}

	@Test
	void aTaserReleasedAtHalfChargeStunsAKillerInRangeAndCoolsDown() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		ServerPlayer killer = killer(host, "Killer", 0.5, 12.5);
		// 80 of 160 ticks is half charge; the killer, 12 blocks away, is still hit.
		chargeTaser(host, player, 80);
		Actions.release(player);
		assertEquals(2, killer.m_21124_(MobEffects.f_19597_).m_19564_());
		assertEquals(0, killer.m_21124_(MobEffects.f_19613_).m_19564_());
		assertFalse(killer.m_21023_(MobEffects.f_19610_));
		// Half charge gives a 60-tick stun and records the shooter's id; the taser then refuses
		// use until a 400-tick cooldown has passed.
		assertEquals(60, killer.getPersistentData().m_128451_("TaserStunTime"));
		assertEquals(player.m_19879_(), killer.getPersistentData().m_128451_("TaserShooterID"));
		Actions.use(player);
		assertFalse(player.m_6117_());
		host.tick(400);
		Actions.use(player);
		assertTrue(player.m_6117_());
	}

	@Test
	void aFullChargeFiresByItselfWithTheStrongestStunAndPullsTheKiller() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		ServerPlayer killer = killer(host, "Killer", 0.5, 6.5);
		// At 160 ticks the taser fires on the next tick without a release, giving amplifier 5,
		// three further effects and a stun of at least 159 ticks.
		chargeTaser(host, player, 160);
		assertFalse(killer.m_21023_(MobEffects.f_19597_));
		host.tick(1);
		assertFalse(player.m_6117_());
		assertEquals(5, killer.m_21124_(MobEffects.f_19597_).m_19564_());
		assertTrue(killer.m_21023_(MobEffects.f_19610_) && killer.m_21023_(MobEffects.f_19604_) && killer.m_21023_(MobEffects.f_19619_));
		assertTrue(killer.getPersistentData().m_128451_("TaserStunTime") >= 159);
		host.tick(3);
		// Within 3 ticks the killer is pulled from z 6.5 toward the shooter, below 6.0.
		assertTrue(killer.m_20189_() < 6.0);
	}

	@Test
	void theWireHoldsWhileTheShooterKeepsTheTaserAndTearsWhenTheKillerStrikesHim() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		ServerPlayer killer = killer(host, "Killer", 0.5, 4.5);
		chargeTaser(host, player, 40);
		Actions.release(player);
		// Ten ticks after release the stun reads 30, and the shooter carries f_19597_ at amplifier
		// 3 while the wire holds.
		host.tick(10);
		assertEquals(30, killer.getPersistentData().m_128451_("TaserStunTime"));
		assertEquals(3, player.m_21124_(MobEffects.f_19597_).m_19564_());
		// The killer striking the shooter ends the stun at once, clears both effects and reports
		// the torn wire on the action bar.
		blow(host, killer, player);
		assertEquals(0, killer.getPersistentData().m_128451_("TaserStunTime"));
		assertFalse(killer.m_21023_(MobEffects.f_19597_) || killer.m_21023_(MobEffects.f_19613_));
		assertEquals("§cПровод шокера оборван маньяком!", host.actionBar());
	}

	@Test
	void theStunEndsWhenTheShooterPutsTheTaserAway() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		ServerPlayer killer = killer(host, "Killer", 0.5, 4.5);
		chargeTaser(host, player, 100);
		Actions.release(player);
		// With the taser out of hand, one tick is enough to end the stun and remove all three
		// effects.
		Actions.give(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		host.tick(1);
		assertEquals(0, killer.getPersistentData().m_128451_("TaserStunTime"));
		assertFalse(killer.m_21023_(MobEffects.f_19597_) || killer.m_21023_(MobEffects.f_19613_) || killer.m_21023_(MobEffects.f_19599_));
	}

	@Test
	void theWireReachesTheClientAndExpiresThereAndAMissLeavesNoStun() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		ServerPlayer killer = killer(host, "Killer", 0.5, 4.5);
		// ACTIVE_WIRES is static, so it is cleared first to keep wires from earlier tests out.
		TaserWireSystem.ACTIVE_WIRES.clear();
		chargeTaser(host, player, 10);
		Actions.release(player);
		TaserWireSystem.WireData wire = TaserWireSystem.ACTIVE_WIRES.get(player.m_19879_());
		assertEquals(killer.m_19879_(), wire.targetId);
		// A wire is stored under the shooter's id with the target's id and 40 ticks to live; it
		// counts down one a tick and is removed when it reaches 0.
		assertEquals(40, wire.ticksRemaining);
		host.tick(39);
		assertEquals(1, wire.ticksRemaining);
		host.tick(1);
		assertTrue(TaserWireSystem.ACTIVE_WIRES.isEmpty());
		// A WirePacket sent from the client to the server adds nothing to the map.
		TaserWireSystem.NETWORK.sendToServer(new TaserWireSystem.WirePacket(player.m_19879_(), killer.m_19879_(), new Vec3(0, 0, 0), 40));
		host.flush();
		assertTrue(TaserWireSystem.ACTIVE_WIRES.isEmpty());

		// With MorphState 0 the player is no longer a killer, so after the cooldown a release
		// records a wire with target -1 and leaves him unstunned.
		killer.getPersistentData().m_128405_("MorphState", 0);
		host.tick(400);
		Actions.use(player);
		host.tick(120);
		Actions.release(player);
		wire = TaserWireSystem.ACTIVE_WIRES.get(player.m_19879_());
		assertEquals(-1, wire.targetId);
		assertEquals(40, wire.ticksRemaining);
		assertEquals(0, killer.getPersistentData().m_128451_("TaserStunTime"));
		assertFalse(killer.m_21023_(MobEffects.f_19597_));
	}

	@Test
	void theTaserMeterShowsTheChargeWhileDrawing() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		chargeTaser(host, player, 80);
		// 80 of 160 ticks shows 50%; after 161 ticks the taser has fired by itself, so no 100%
		// meter is drawn.
		assertTrue(host.renderFrame().contains("50%"));
		host.tick(81);
		assertFalse(host.renderFrame().contains("100%"));
	}

	// ---- food ----

	@Test
	void eatingPizzaHealsAFifthOfTheMissingHealth() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		player.m_21153_(10.0F);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.PIZZA.get(), 2));
		// The pizza takes 48 ticks to eat, then heals a fifth of the missing health, 10 missing
		// giving 2, and uses one of the two.
		Actions.use(player);
		host.tick(47);
		assertEquals(10.0F, player.m_21223_());
		host.tick(1);
		assertEquals(12.0F, player.m_21223_());
		assertEquals(1, player.m_21205_().m_41613_());
	}

	// ---- item models ----

	@Test
	void eachGeckoLibItemHeldInTheMainHandIsDrawnWithItsModel() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		Map<Item, String> drawn = Map.of(
				BbnModItems.BATTERY.get(), "bbn:geo/battery.geo.json bbn:textures/item/battery.png",
				BbnModItems.BLOXY_COKE.get(), "bbn:geo/bloxy_cola.geo.json bbn:textures/item/bloxy_cola.png",
				BbnModItems.CAMERA.get(), "bbn:geo/tablet.geo.json bbn:textures/item/tablet.png",
				BbnModItems.THE_FIRE_AXE.get(), "bbn:geo/springtrap_axe.geo.json bbn:textures/item/springtrap_axe.png",
				BbnModItems.WRENCH.get(), "bbn:geo/wrench.geo.json bbn:textures/item/wrencha.png",
				BbnModItems.GENERATOR.get(), "bbn:geo/generator.geo.json bbn:textures/block/genchick.png");
		// Map.of has no set order, so each item is checked on its own: held in the main hand, one
		// frame must draw exactly its single geo model and texture pair.
		drawn.forEach((item, geo) -> {
			Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(item));
			host.renderFrame();
			assertEquals(List.of(geo), Render.geo(), item.toString());
		});
	}
}
