/*
 * Covers three fire features through a test host. The fire placer item marks zones and ignition
 * points in RoundManager's static lists. A round seeds virtual fire from those points into
 * VirtualFireSystem.virtualFires. The fire axe keeps its parry window, cooldown and charges as
 * integers in persistent data. The static lists outlive a single test, so world() clears them
 * after each host start; the killer helper sets MorphState 1, and blow delivers 3 damage as a
 * player attack.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Host;
import standin.Input;

class FireTest {
	/**
	 * Presses or releases the sneak mapping, then ticks once so the server sees the change before
	 * the next click.
	 */
	private static void sneak(Host host, boolean down) {
		if (down) Input.press(host, host.client().f_91066_.f_92090_); else Input.release(host, host.client().f_91066_.f_92090_);
		host.tick(1);
	}

	/** the player clicks the top of the block at (x, -1, z), i.e. marks (x, 0, z) */
	private static void click(ServerPlayer player, int x, int z) {
		Actions.useOn(player, new BlockPos(x, -1, z), Direction.UP);
	}

	private static ServerPlayer killer(Host host, String name, double x, double z) {
		ServerPlayer killer = host.join(name);
		killer.getPersistentData().m_128405_("MorphState", 1);
		killer.m_6021_(x, 0.0, z);
		return killer;
	}

	/** a blow from one player lands on another (as the killers' attacks deal it: a player attack) */
	private static void blow(Host host, ServerPlayer attacker, ServerPlayer victim) {
		// A fixed 3 damage from a player-attack source; the flush lets the client see the result.
		victim.m_6469_(attacker.m_269291_().m_269075_(attacker), 3.0F);
		host.flush();
	}

	private static Host world() {
		Host host = Host.start();
		RoundManager.fireZones.clear();
		RoundManager.ignitionPoints.clear();
		return host;
	}

	private static List<String> lineBoxes() {
		// Writes each drawn box as "minX minY minZ maxX maxY maxZ", the form the preview test
		// compares against.
		return LevelRenderer.drawn.stream().map(b -> b.f_82288_ + " " + b.f_82289_ + " " + b.f_82290_ + " " + b.f_82291_ + " " + b.f_82292_ + " " + b.f_82293_).toList();
	}

	// ---- fire placer ----

	@Test
	void theFirePlacerMarksTwoPointsSavesTheZoneAndTogglesAnIgnitionPointAllKeptInTheSave() {
		Host host = world();
		ServerPlayer player = host.join("Dev");
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.FIRE_PLACER.get()));
		click(player, 1, 1);
		assertEquals("§aТочка 1 установлена", host.actionBar());
		// Two plain clicks store points 1 and 2 on the item. A sneaking click anywhere then saves
		// them as a zone and removes the stored points from the item.
		click(player, 3, 2);
		assertEquals("§aТочка 2 установлена. Shift+ПКМ для сохранения.", host.actionBar());
		sneak(host, true);
		click(player, 6, 6);
		sneak(host, false);
		assertEquals("§aТерритория сохранена!", host.actionBar());
		assertEquals(List.of(new BlockPos(1, 0, 1), new BlockPos(3, 0, 2)), List.of(RoundManager.fireZones.get(0)));
		assertFalse(player.m_21205_().m_41783_().m_128441_("Pos1X"));
		// Plain clicks now toggle an ignition point: (2, 2) is added and then removed, while (3,
		// 1) stays.
		click(player, 2, 2);
		assertEquals("§a[BBN] Эпицентр установлен!", host.actionBar());
		click(player, 2, 2);
		assertEquals("§c[BBN] Эпицентр удален!", host.actionBar());
		click(player, 3, 1);
		assertEquals(List.of(new BlockPos(3, 0, 1)), List.copyOf(RoundManager.ignitionPoints));

		// Stopping the host returns the save; 10 is the NBT compound tag type of the list entries.
		CompoundTag saved = host.stop().get("bbn_round_data").m_128469_("data");
		assertEquals(1, saved.m_128437_("FireZones", 10).size());
		assertEquals(3, saved.m_128437_("IgnitionPoints", 10).m_128728_(0).m_128451_("x"));
	}

	@Test
	void sneakingDeletesTheZoneYouStandInAndResetsASelectionInTheAir() {
		Host host = world();
		ServerPlayer player = host.join("Dev");
		// The player stands inside the zone (0, 0, 0) to (4, 0, 4). A sneaking click removes the
		// zone and the ignition point inside it, but keeps (9, 9, 9).
		RoundManager.fireZones.add(new BlockPos[] {new BlockPos(0, 0, 0), new BlockPos(4, 0, 4)});
		RoundManager.ignitionPoints.add(new BlockPos(2, 0, 2));
		RoundManager.ignitionPoints.add(new BlockPos(9, 0, 9));
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.FIRE_PLACER.get()));
		sneak(host, true);
		click(player, 4, 0);
		assertEquals("§c[BBN] Территория и её эпицентры удалены!", host.actionBar());
		assertTrue(RoundManager.fireZones.isEmpty());
		assertEquals(List.of(new BlockPos(9, 0, 9)), List.copyOf(RoundManager.ignitionPoints));
		sneak(host, false);
		// With only point 1 set, a sneaking click saves nothing, and a sneaking use in the air
		// then resets the selection.
		click(player, 1, 1);
		sneak(host, true);
		click(player, 2, 2);
		assertTrue(RoundManager.fireZones.isEmpty());
		Actions.use(player);
		sneak(host, false);
		assertEquals("§e[BBN] Выделение точек сброшено.", host.actionBar());
		assertFalse(player.m_21205_().m_41783_().m_128441_("Pos1X"));
	}

	@Test
	void theFirePlacerPreviewOutlinesZonesPointsAndTheSelectionWhileHeld() {
		Host host = world();
		ServerPlayer player = host.join("Dev");
		RoundManager.fireZones.add(new BlockPos[] {new BlockPos(3, 0, 0), new BlockPos(1, 5, 2)});
		RoundManager.ignitionPoints.add(new BlockPos(2, 0, 1));
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.FIRE_PLACER.get()));
		host.renderFrame();
		// Corners (3, 0, 0) and (1, 5, 2) are outlined from x 1 to 4 and z 0 to 3, one past the
		// larger corner, as a flat box 0.1 high on y 0.
		assertTrue(lineBoxes().contains("1.0 0.0 0.0 4.0 0.1 3.0"));
		// The ignition point's block is drawn inset by 0.1 on x and z, with height 0.0625.
		assertTrue(lineBoxes().contains("2.1 0.0 1.1 2.9 0.0625 1.9"));
		// The pending selection of (6, 6) and (5, 8) shows as x 5 to 7 and z 6 to 9.
		click(player, 6, 6);
		click(player, 5, 8);
		host.tick(1);
		host.renderFrame();
		assertTrue(lineBoxes().contains("5.0 0.0 6.0 7.0 0.0625 9.0"));
		Actions.give(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		host.renderFrame();
		assertTrue(lineBoxes().isEmpty());
	}

	// ---- virtual fire ----

	@Test
	void virtualFireSeedsAtDawnBurnsSurvivorsNotKillersSpreadsInItsZoneAndEndsWithTheRound() {
		Host host = world();
		ServerPlayer player = host.join("Dev");
		// The killer stands at (4.5, 4.5), over the (4, 0, 4) ignition point.
		ServerPlayer killer = killer(host, "Killer", 4.5, 4.5);
		host.op(player, 2);
		RoundManager.fireZones.add(new BlockPos[] {new BlockPos(0, 0, 0), new BlockPos(4, 0, 4)});
		RoundManager.ignitionPoints.add(new BlockPos(0, 0, 0));
		RoundManager.ignitionPoints.add(new BlockPos(4, 0, 4));
		host.command(player, "/bbn round start");
		// One tick after the start, the seed at (0, 0, 0) holds the value 3.
		host.tick(1);
		assertEquals(3, VirtualFireSystem.virtualFires.get(new BlockPos(0, 0, 0)));
		host.tick(40);
		// Forty ticks later, the survivor has lost health and has a nonzero m_20094_ value, while
		// the killer's stays 0.
		assertTrue(player.m_21223_() < 20.0F && player.m_20094_() > 0);
		assertEquals(0, killer.m_20094_());
		// The survivor is moved out of the zone. After 600 ticks the fire covers more than the two
		// seeds, and every block is still on y 0 with x and z between 0 and 4.
		player.m_6021_(9.5, 0.0, 9.5);
		host.tick(600);
		assertTrue(VirtualFireSystem.virtualFires.size() > 2);
		VirtualFireSystem.virtualFires.keySet().forEach(pos -> assertTrue(pos.m_123342_() == 0 && pos.m_123341_() >= 0 && pos.m_123341_() <= 4 && pos.m_123343_() >= 0 && pos.m_123343_() <= 4));
		host.command(player, "/bbn round stop");
		host.tick(1);
		assertTrue(VirtualFireSystem.virtualFires.isEmpty());
	}

	@Test
	void aRoundStartedAfterDawnSeedsNoFire() {
		Host host = world();
		ServerPlayer player = host.join("Dev");
		host.op(player, 2);
		RoundManager.ignitionPoints.add(new BlockPos(0, 0, 0));
		// A round started after 101 ticks seeds nothing within the next 20 ticks.
		host.tick(101);
		host.command(player, "/bbn round start");
		host.tick(20);
		assertTrue(VirtualFireSystem.virtualFires.isEmpty());
		host.command(player, "/bbn round stop");
		host.tick(1);
	}

	// ---- fire axe ----

	private static ServerPlayer withAxe(Host host) {
		ServerPlayer player = host.join("Dev");
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.THE_FIRE_AXE.get()));
		return player;
	}

	private static int data(ServerPlayer player, String key) {
		return player.getPersistentData().m_128451_(key);
	}

	@Test
	void theFireAxeParryOpensAFortyTickWindowThenRefusesUntilItsCooldownEnds() {
		Host host = world();
		ServerPlayer player = withAxe(host);
		// Using the axe succeeds and opens a 40-tick window. When the window ends, the cooldown is
		// 360, and a use is refused with a message until 360 more ticks pass.
		assertEquals(InteractionResult.SUCCESS, Actions.use(player));
		assertTrue(player.m_6117_() && player.m_21023_(MobEffects.f_19619_));
		assertEquals(40, data(player, "FireAxeParryWindow"));
		host.tick(40);
		assertFalse(player.m_6117_() || player.m_21023_(MobEffects.f_19619_));
		assertEquals(360, data(player, "FireAxeParryCD"));
		Actions.use(player);
		assertFalse(player.m_6117_());
		assertEquals("§cСпособность парирования еще перезаряжается!", host.actionBar());
		host.tick(360);
		Actions.use(player);
		assertTrue(player.m_6117_());
	}

	@Test
	void aKillersBlowInTheParryWindowIsCancelledAndBanksACharge() {
		Host host = world();
		ServerPlayer player = withAxe(host);
		ServerPlayer killer = killer(host, "Killer", 0.5, 2.5);
		// Use then release: five ticks into the window, the killer's blow is cancelled, health
		// stays 20, one charge is banked and the window drops to 0.
		Actions.use(player);
		Actions.release(player);
		host.tick(5);
		blow(host, killer, player);
		assertEquals(20.0F, player.m_21223_());
		assertEquals(1, data(player, "FireAxeCharges"));
		assertEquals(0, data(player, "FireAxeParryWindow"));
	}

	@Test
	void aParryAtThreeChargesBanksNothingSurvivorsAreNotParriedAndOneBlowPerWindow() {
		Host host = world();
		ServerPlayer player = withAxe(host);
		ServerPlayer killer = killer(host, "Killer", 0.5, 2.5);
		ServerPlayer ally = host.join("Ally");
		player.getPersistentData().m_128405_("FireAxeCharges", 3);
		Actions.use(player);
		Actions.release(player);
		// The ally's blow is not parried (20 to 17). With blows 11 ticks apart, the first killer
		// blow is parried but leaves the charges at 3, and the second lands (17 to 14) because the
		// window has closed.
		blow(host, ally, player);
		assertEquals(17.0F, player.m_21223_());
		host.tick(11);
		blow(host, killer, player);
		assertEquals(3, data(player, "FireAxeCharges"));
		host.tick(11);
		blow(host, killer, player);
		assertEquals(14.0F, player.m_21223_());
	}

	@Test
	void aChargedAxeHitStunsTheKillerAndAnUnchargedOneIsRefused() {
		Host host = world();
		ServerPlayer player = withAxe(host);
		ServerPlayer killer = killer(host, "Killer", 0.5, 2.5);
		// Without a charge, the hit is refused with a message and no stun timer is set.
		host.attack(player, killer);
		assertEquals(0, killer.m_20094_());
		assertEquals("§cНет очков парирования! Дождитесь удара убийцы во время блока.", host.actionBar());
		Actions.use(player);
		Actions.release(player);
		blow(host, killer, player);
		host.tick(20);
		// With a banked charge, the hit sets a 40-tick stun with an amplifier-255 effect and a
		// second effect, and spends the charge. Both effects are gone 40 ticks later.
		host.attack(player, killer);
		assertEquals(40, data(killer, "BBN_StunTimer"));
		assertEquals(255, killer.m_21124_(MobEffects.f_19597_).m_19564_());
		assertTrue(killer.m_21023_(MobEffects.f_19610_));
		assertEquals(0, data(player, "FireAxeCharges"));
		host.tick(40);
		assertFalse(killer.m_21023_(MobEffects.f_19597_) || killer.m_21023_(MobEffects.f_19610_));
	}

	@Test
	void theFireAxeHudShowsChargesAndTheParryCooldown() {
		Host host = world();
		ServerPlayer player = withAxe(host);
		List<String> frame = host.renderFrame();
		assertTrue(frame.containsAll(List.of("Удар", "ЛКМ", "Блок", "Готов", "ПКМ")));
		Actions.use(player);
		// Twenty ticks after use, the 20 ticks left in the window plus the 360 cooldown give 380 /
		// 20 = 19.0s.
		host.tick(20);
		assertTrue(host.renderFrame().contains("19.0s"));
	}

	@Test
	void aBankedChargeReachesTheHudAndAStrikeOrAnotherItemClearsIt() {
		Host host = world();
		ServerPlayer player = withAxe(host);
		ServerPlayer killer = killer(host, "Killer", 0.5, 2.5);
		Actions.use(player);
		Actions.release(player);
		blow(host, killer, player);
		// The HUD shows the banked charge as "1", and the stun strike clears it. 400 ticks cover
		// the 40-tick window and the 360 cooldown for a new parry, and swapping to pizza and back
		// also clears the charge.
		assertTrue(host.renderFrame().contains("1"));
		host.attack(player, killer);
		assertEquals(40, data(killer, "BBN_StunTimer"));
		assertFalse(host.renderFrame().contains("1"));
		host.tick(400);
		Actions.use(player);
		Actions.release(player);
		blow(host, killer, player);
		assertTrue(host.renderFrame().contains("1"));
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.PIZZA.get()));
		host.tick(1);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.THE_FIRE_AXE.get()));
		assertFalse(host.renderFrame().contains("1"));
	}

	@Test
	void blockedHitsAddToBlockingCountAndAnAxeHitSpendsOneKnockingTheTargetAway() {
		Host host = world();
		ServerPlayer player = withAxe(host);
		ServerPlayer killer = killer(host, "Killer", 0.5, 2.5);
		ServerPlayer ally = host.join("Ally");
		ally.m_6021_(2.5, 0.0, 0.5);
		// Here the use is held, not released. Two killer blows 11 ticks apart are blocked: health
		// stays 20, BlockingCount reaches 2.0, the killer gets an amplifier-10 effect and no
		// charge is banked.
		Actions.use(player);
		blow(host, killer, player);
		host.tick(11);
		blow(host, killer, player);
		assertEquals(20.0F, player.m_21223_());
		assertEquals(2.0, player.getPersistentData().m_128459_("BlockingCount"));
		assertEquals("§a+1 Заряд (Удар готов!)", host.actionBar());
		assertEquals(10, killer.m_21124_(MobEffects.f_19597_).m_19564_());
		assertEquals(0, data(player, "FireAxeCharges"));

		// After a released parry, the axe hit on the ally spends one (2.0 to 1.0), adds an
		// amplifier-4 effect and another effect, and pushes the ally along positive x faster than
		// 0.5.
		host.tick(400);
		Actions.use(player);
		Actions.release(player);
		blow(host, killer, player);
		host.tick(1);
		host.attack(player, ally);
		assertEquals(1.0, player.getPersistentData().m_128459_("BlockingCount"));
		assertEquals("§eУдар нанесен! Осталось: 1", host.actionBar());
		assertEquals(4, ally.m_21124_(MobEffects.f_19597_).m_19564_());
		assertTrue(ally.m_21023_(MobEffects.f_19604_));
		assertTrue(ally.m_20184_().f_82479_ > 0.5);
	}
}
