/*
 * Exercises the Springtrap morph end to end on a simulated server and client. Players morph by
 * using the morph item, then press the Z and X key mappings, click and tick. The tests read
 * persistent-data tags on both the server player and the client's local player, and also check
 * entity lists, health, attributes, sounds, drawn strings and GeckoLib animations. Abilities
 * chain: with the axe thrown, Z screams instead of planting a trap, and after the scream Z dashes,
 * so several tests build on throwAndScream.
 */
package net.mcreator.bbn;

import static net.mcreator.bbn.MorphTest.onClient;
import static net.mcreator.bbn.MorphTest.tag;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.mcreator.bbn.entity.BearTrapEntity;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModItems;
import net.mcreator.bbn.init.BbnModMobEffects;
import net.mcreator.bbn.init.BbnModSounds;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import standin.Actions;
import standin.Host;
import standin.Input;
import standin.Render;

class SpringtrapTest {
	/**
	 * Z serves the trap, scream and dash in turn, and X aims, throws or stands in for the axe's
	 * return, depending on the axe state.
	 */
	static final KeyMapping Z = SpringtrapMorphMaster.SpringtrapKeybindSetup.TRAP_KEY, X = SpringtrapMorphMaster.SpringtrapKeybindSetup.AXE_KEY;

	/** a player joins and turns into Springtrap of that skin with the item, its hand then empty, and waits out the intro */
	static ServerPlayer springtrap(Host host, String name, int skin) { return morph(host, host.join(name), skin); }

	static ServerPlayer morph(Host host, ServerPlayer p, int skin) {
		KeyMapping.m_90847_();
		MorphTest.use(p, BbnModItems.MORPH_SPRINGTRAP_NEW.get(), skin);
		Actions.give(p, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		// 40 ticks covers the intro: m39 shows speed back to its base after 1 + 39 ticks.
		host.tick(40);
		return p;
	}

	/**
	 * Each key is pressed and released before the next, so key(host, X, X) is two separate
	 * presses.
	 */
	static void key(Host host, KeyMapping... keys) { for (KeyMapping k : keys) { Input.press(host, k); Input.release(host, k); } }

	static <T extends Entity> List<T> all(Host host, Class<T> type) { return host.level().getAllEntities().stream().filter(type::isInstance).map(type::cast).toList(); }

	static double speed(Player p) { return p.m_21133_(Attributes.f_22279_); }

	static LocalPlayer local(Host host) { return host.client().f_91074_; }

	/** the animation an entity's GeckoLib controller chose at the last render */
	static String anim(GeoAnimatable a, long id, String controller) { return a.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get(controller).getCurrentRawAnimation().toString(); }

	/**
	 * Reads the SkinIndex integer from the stack's tag.
	 */
	static int skin(ItemStack stack) { return stack.m_41784_().m_128451_("SkinIndex"); }

	@Test
	void m34_inCreativeTheWheelOverTheItemCyclesItsSkinOnBothSidesAndTheTooltipNamesIt() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		Actions.give(dev, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MORPH_SPRINGTRAP_NEW.get()));
		Input.open(host, new InventoryScreen(local(host)));
		var window = host.client().m_91268_();
		// Centres the 176 by 166 inventory panel in the window and adds (16, 150) within it, the
		// point the test hovers and scrolls over.
		double x = (window.m_85445_() - 176) / 2 + 16, y = (window.m_85446_() - 166) / 2 + 150;
		Input.moveMouse(host, x, y);
		List<String> frame = host.renderFrame();
		assertTrue(frame.contains("§7Скин костюма: §2Стандартный Спрингтрап"));
		assertFalse(frame.contains("§8[Наведите и крутите колёсико мыши для смены]"));
		// Outside creative the wheel does nothing: the skin stays 0, and the hint line is not
		// shown.
		Input.scroll(host, x, y, 1);
		assertEquals(0, skin(local(host).m_21205_()));

		dev.m_143403_(GameType.CREATIVE);
		host.tick(1);
		assertTrue(host.renderFrame().contains("§8[Наведите и крутите колёсико мыши для смены]"));
		Input.scroll(host, x, y, 1);
		assertEquals(1, skin(dev.m_21205_()));
		assertEquals(1, skin(local(host).m_21205_()));
		// From skin 1 the first step back gives 0 and the second wraps to 8.
		Input.scroll(host, x, y, -1);
		Input.scroll(host, x, y, -1);
		assertEquals(8, skin(dev.m_21205_()));
		assertTrue(host.renderFrame().contains("§7Скин костюма: §8Байктрап"));
		Input.open(host, null);
	}

	/**
	 * The flush delivers the client packet to the server before the next assertion.
	 */
	static void skinPacket(Host host, int slot, int skin) { SpringtrapMorphMaster.NETWORK.sendToServer(new SpringtrapMorphMaster.SpringSkinChangePacket(slot, skin)); host.flush(); }

	@Test
	void theServerChangesASkinOnlyForACreativeSenderAndTheMorphItemInASlotOfItsMenu() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		Actions.give(dev, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MORPH_SPRINGTRAP_NEW.get()));
		Actions.give(dev, InteractionHand.OFF_HAND, new ItemStack(BbnModItems.MORPH_MIMIC.get()));
		// Slot 36 is the menu's first hotbar slot, which holds the main-hand morph item; the
		// sender is not yet in creative, so nothing changes.
		skinPacket(host, 36, 4);
		assertEquals(0, skin(dev.m_21205_()));
		dev.m_143403_(GameType.CREATIVE);
		// 46 lies past the inventory menu's last slot, and 45 (offhand) holds another morph item,
		// so the offhand skin stays 0.
		skinPacket(host, 46, 4);
		skinPacket(host, 45, 4);
		assertEquals(0, skin(dev.m_21206_()));
		skinPacket(host, 36, 4);
		assertEquals(4, skin(dev.m_21205_()));
	}

	@Test
	void m35_zWithTheAxeInHandPlantsAnOwnedBearTrap20TicksLaterEvery100TicksAtMostThree() throws Exception {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		// Cleared so the placement sound check sees only sounds made from here on.
		host.level().sounds.clear();
		key(host, Z);
		// The press starts the 100-tick cooldown and the 40-tick plant animation at once, but the
		// trap only appears 20 ticks later.
		assertEquals(100, tag(dev, "SpringTrapCD"));
		assertEquals(40, tag(local(host), "SpringAnimPlant"));
		host.tick(19);
		assertTrue(all(host, BearTrapEntity.class).isEmpty());
		// A second Z during the delay is covered by the cooldown and adds no trap.
		key(host, Z);
		host.tick(1);
		// At tick 20 the trap stands at Dev's z, owned by Dev, the client counts 1 trap, and the
		// animation has run from 40 down to 20.
		BearTrapEntity trap = all(host, BearTrapEntity.class).get(0);
		var owner = BearTrapEntity.class.getDeclaredField("ownerUUID");
		owner.setAccessible(true);
		assertEquals(dev.m_20148_(), owner.get(trap));
		assertEquals(dev.m_20189_(), trap.m_20189_(), 1e-9);
		assertTrue(host.level().sounds.contains(BbnModSounds.BEAR_TRAP_PLACE.get()));
		assertEquals(1, tag(local(host), "SpringTraps"));
		assertEquals(20, tag(dev, "SpringAnimPlant"));

		// Each round waits 80 ticks, which with the previous 20 completes the 100-tick cooldown,
		// presses Z and waits 20 ticks for the plant. The fourth press leaves three traps, and the
		// cooldown reading 0 twenty ticks later shows that the refused press did not start a new
		// cooldown.
		for (int i = 2; i <= 4; i++) {
			host.tick(80);
			key(host, Z);
			host.tick(20);
			assertEquals(Math.min(i, 3), all(host, BearTrapEntity.class).size());
		}
		assertEquals(0, tag(dev, "SpringTrapCD"));
	}

	@Test
	void m35_zWithTheAxeThrownScreamsBlindingOtherPlayersWithin15AndGivesEspFor160Ticks() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		ServerPlayer near = host.join("Sam"), far = host.join("Bob");
		// On x, Sam is placed inside the 15-block reach and Bob outside it.
		near.m_6021_(12.5, 0.0, 0.5);
		far.m_6021_(18.5, 0.0, 0.5);
		// Both effects land on Sam only; Bob is out of range and the screamer is spared.
		throwAndScream(host);
		assertTrue(near.m_21023_(MobEffects.f_19610_));
		assertTrue(near.m_21023_(MobEffects.f_216964_));
		assertFalse(far.m_21023_(MobEffects.f_19610_));
		assertFalse(dev.m_21023_(MobEffects.f_19610_));
		// Client ESP 160 ticks, server scream cooldown 400, and a 45-tick scream animation.
		assertEquals(160, tag(local(host), "SpringESP"));
		assertEquals(400, tag(dev, "SpringScreamCD"));
		assertEquals(45, tag(local(host), "SpringAnimScream"));
	}

	/** throws the axe (aim, throw), lets it land, then screams */
	static void throwAndScream(Host host) { key(host, X, X); host.tick(20); key(host, Z); }

	@Test
	void m35_zAfterTheScreamDashesGrabsTheFirstPlayerReachedHoldsIt40TicksAndThrowsIt() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		ServerPlayer sam = host.join("Sam");
		sam.m_6021_(5.5, 0.0, 0.5);
		throwAndScream(host);
		// Moves Sam onto the dash path along +z, the direction the dash carries Dev in the stamina
		// test.
		sam.m_6021_(0.5, 0.0, 7.5);
		host.tick(1);
		key(host, Z);
		assertEquals(600, tag(local(host), "SpringRunCD"));
		assertTrue(dev.getPersistentData().m_128471_("SpringIsDashing"));
		// Ticks until the grab timer starts, up to 20 ticks, then checks Sam is the victim and
		// that the grab ended the dash.
		for (int i = 0; i < 20 && tag(dev, "SpringGrabVictimTimer") == 0; i++) host.tick(1);
		assertEquals(sam.m_20148_().toString(), dev.getPersistentData().m_128461_("SpringVictimUUID"));
		assertFalse(dev.getPersistentData().m_128471_("SpringIsDashing"));
		// For the 40 held ticks Sam stays 1.5 ahead on z at full health; the throw then deals 20 -
		// 13.5 = 6.5, knocks down and lifts Sam above y 1.
		host.tick(20);
		assertEquals(dev.m_20189_() + 1.5, sam.m_20189_(), 1e-6);
		assertEquals(20.0F, sam.m_21223_());
		host.tick(20);
		assertEquals(13.5F, sam.m_21223_());
		assertTrue(sam.m_21023_(BbnModMobEffects.KNOCKDOWN.get()));
		assertTrue(sam.m_20186_() > 1.0);
	}

	@Test
	void unmorphingMidDashEndsTheDashSoTheNextMorphStartsStill() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		throwAndScream(host);
		host.tick(1);
		key(host, Z);
		assertTrue(dev.getPersistentData().m_128471_("SpringIsDashing"));
		// Using the item again unmorphs mid-dash. After 40 ticks the next use morphs again and
		// must start with the dash flag off.
		MorphTest.use(dev, BbnModItems.MORPH_SPRINGTRAP_NEW.get(), 0);
		host.tick(40);
		MorphTest.use(dev, BbnModItems.MORPH_SPRINGTRAP_NEW.get(), 0);
		host.tick(1);
		assertEquals(1, tag(dev, "SpringtrapState"));
		assertFalse(dev.getPersistentData().m_128471_("SpringIsDashing"));
	}

	@Test
	void aDashNeedsMoreThan5StaminaAndEndsInExhaustionWhenStaminaRunsOut() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		throwAndScream(host);
		// Exactly 5 stamina is refused with the action-bar message, since a dash needs more than
		// 5.
		dev.getPersistentData().m_128347_("StaminaValue", 5.0);
		key(host, Z);
		assertEquals("§cНедостаточно выносливости для рывка!", host.actionBar());
		assertFalse(dev.getPersistentData().m_128471_("SpringIsDashing"));
		host.tick(1);
		key(host, Z);
		double z = dev.m_20189_();
		// The dash runs until stamina is spent, for 30 ticks at most, and carries Dev over 2
		// blocks along z.
		for (int i = 0; i < 30 && dev.getPersistentData().m_128471_("SpringIsDashing"); i++) host.tick(1);
		assertFalse(dev.getPersistentData().m_128471_("SpringIsDashing"));
		assertTrue(dev.m_20189_() > z + 2.0);
		assertTrue(dev.getPersistentData().m_128451_("SpringExhaustion") > 45);
		host.tick(1);
		// One tick after exhaustion an effect with amplifier 3 applies; speed is 0 after 30 more
		// ticks and back to base 0.1 after 21 more.
		assertEquals(3, dev.m_21124_(MobEffects.f_19597_).m_19564_());
		host.tick(30);
		assertEquals(0.0, speed(dev));
		host.tick(21);
		assertEquals(0.1, speed(dev), 1e-9);
	}

	@Test
	void m36_theFirstXPressAimsAtHalfSpeedAndTheSecondThrowsTheAxeOfTheSkin() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 3);
		// The first X aims and halves speed from 0.1 to 0.05.
		key(host, X);
		host.tick(1);
		assertEquals(1, tag(local(host), "SpringAxeState"));
		assertEquals(0.05, speed(dev), 1e-9);
		// The second X throws: state 2, a 1400-tick return timer, and an axe owned by Dev that
		// carries skin 3, which flies past z 6 in 3 ticks while speed returns to 0.1.
		key(host, X);
		assertEquals(2, tag(local(host), "SpringAxeState"));
		assertEquals(1400, tag(dev, "SpringAxeTimer"));
		SpringtrapAxeEntity axe = all(host, SpringtrapAxeEntity.class).get(0);
		assertEquals(dev, axe.m_19749_());
		assertEquals(3, axe.getSkinIndex());
		host.tick(3);
		assertTrue(axe.m_20189_() > 6.0);
		assertEquals(0.1, speed(dev), 1e-9);
		// X while the axe is out spawns no second axe.
		key(host, X);
		assertEquals(1, all(host, SpringtrapAxeEntity.class).size());
	}

	@Test
	void m37_theAxeReturnsOnItsOwnersRightOrLeftClickOrBy1400TicksWithA10TickFreeze() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		ServerPlayer sam = host.join("Sam");
		sam.m_6021_(5.5, 0.0, 0.5);
		key(host, X, X);
		host.tick(20);
		SpringtrapAxeEntity axe = all(host, SpringtrapAxeEntity.class).get(0);
		// Sam's interaction and attack are ignored; only the owner can recall the axe.
		Actions.interact(sam, axe);
		host.attack(sam, axe);
		assertEquals(2, tag(dev, "SpringAxeState"));
		Actions.interact(dev, axe);
		assertEquals(0, tag(local(host), "SpringAxeState"));
		assertTrue(axe.m_213877_());
		// The recall freezes the owner for 10 ticks: speed 0 after 1 tick, back to 0.1 after 9
		// more.
		host.tick(1);
		assertEquals(0.0, speed(dev));
		host.tick(9);
		assertEquals(0.1, speed(dev), 1e-9);

		key(host, X, X);
		host.tick(20);
		// The owner's attack recalls the axe just as the owner's interaction does.
		host.attack(dev, all(host, SpringtrapAxeEntity.class).get(0));
		assertEquals(0, tag(local(host), "SpringAxeState"));
		assertTrue(all(host, SpringtrapAxeEntity.class).isEmpty());

		key(host, X, X);
		// At 1399 ticks the axe is still out; at 1400 it returns on its own and sets the 10-tick
		// grab animation that freezes.
		host.tick(1399);
		assertEquals(2, tag(local(host), "SpringAxeState"));
		host.tick(1);
		assertEquals(0, tag(local(host), "SpringAxeState"));
		assertEquals(10, tag(dev, "SpringAnimGrab"));
		assertTrue(all(host, SpringtrapAxeEntity.class).isEmpty());
	}

	@Test
	void m38_anM1SwingInAirLungesAndHitsOneTargetOnceThenWaitsItsCooldown() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		ServerPlayer sam = host.join("Sam"), bob = host.join("Bob");
		// Sam and Bob stand 2.2 ahead and 0.4 apart, so both are in the swing.
		sam.m_6021_(0.3, 0.0, 2.2);
		bob.m_6021_(0.7, 0.0, 2.2);
		Actions.leftClickAir(dev);
		assertEquals(30, tag(local(host), "SpringM1CD"));
		assertEquals(15, tag(dev, "SpringAnimAttack"));
		host.tick(2);
		// 40 - 31.5 = 8.5, one hit at Springtrap's 8.5 attack, so only one of the two was struck.
		assertEquals(31.5F, sam.m_21223_() + bob.m_21223_());
		double z = dev.m_20189_();
		host.tick(12);
		assertEquals(31.5F, sam.m_21223_() + bob.m_21223_());
		assertTrue(dev.m_20189_() > z + 0.5);
		Actions.leftClickAir(dev);
		// 14 ticks after the first swing its 15-tick animation is at 1; the second click inside
		// the 30-tick cooldown did not restart it.
		assertEquals(1, tag(dev, "SpringAnimAttack"));
		host.tick(16);
		assertEquals(0, tag(local(host), "SpringM1CD"));
	}

	@Test
	void anM1StartsFromABlockWithoutBreakingItButStaffDoorsOrFromAnEntityInsteadOfTheVanillaHitAndNeverThroughWalls() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		ServerPlayer sam = host.join("Sam");
		// False for an ordinary block, which stays; true below for the staff-only door. Either
		// click starts the M1.
		assertFalse(Actions.leftClick(dev, new BlockPos(0, -1, 0), Direction.UP));
		assertEquals(15, tag(dev, "SpringAnimAttack"));
		host.tick(30);
		BlockPos door = new BlockPos(3, 0, 0);
		host.level().m_46597_(door, BbnModBlocks.STAFF_ONLY_DOORS.get().m_49966_());
		host.flush();
		assertTrue(Actions.leftClick(dev, door, Direction.WEST));
		host.tick(30);

		sam.m_6021_(0.5, 0.0, dev.m_20189_() + 1.7);
		// The vanilla hit is replaced: no damage now, then 20 - 8.5 = 11.5 two ticks later from
		// the M1.
		host.attack(dev, sam);
		assertEquals(20.0F, sam.m_21223_());
		host.tick(2);
		assertEquals(11.5F, sam.m_21223_());
		host.tick(30);
		sam.m_6021_(0.5, 0.0, dev.m_20189_() + 1.7);
		// A block placed between Dev and Sam stops the next M1, so Sam's health stays 11.5.
		host.level().m_46597_(BlockPos.m_274561_(0.5, 1, dev.m_20189_() + 0.7), Blocks.f_50069_.m_49966_());
		host.attack(dev, sam);
		host.tick(15);
		assertEquals(11.5F, sam.m_21223_());
	}

	@Test
	void m39_theMorphedBodyIs07By23FrozenInItsIntroStrongerThenStepsAndTurnsBackToAHuman() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		MorphTest.use(dev, BbnModItems.MORPH_SPRINGTRAP_NEW.get(), 3);
		// The size values must match on the server player and on the client's local player.
		for (Player p : List.of(dev, local(host))) {
			assertEquals(2.3F, p.m_20206_());
			assertEquals(0.7F, p.m_20205_());
			assertEquals(2.0F, p.m_20192_());
		}
		// One tick into the intro the player is frozen, with attack 8.5 and 1024 maximum and
		// current health; the client's intro counter is at 39.
		host.tick(1);
		assertEquals(0.0, speed(dev));
		assertEquals(8.5, dev.m_21133_(Attributes.f_22281_), 1e-9);
		assertEquals(1024.0F, dev.m_21233_());
		assertEquals(1024.0F, dev.m_21223_());
		assertEquals(39, tag(local(host), "SpringAnimIntro"));
		host.tick(39);
		assertEquals(0.1, speed(dev), 1e-9);

		host.level().sounds.clear();
		KeyMapping forward = host.client().f_91066_.f_92085_;
		// Walking for 30 ticks must give exactly three Springtrap step sounds.
		Input.press(host, forward);
		host.tick(30);
		Input.release(host, forward);
		assertEquals(3, host.level().sounds.stream().filter(s -> s == BbnModSounds.STEP_SPRINGTRAP.get()).count());

		// Using with an empty hand turns back to human: height 1.8, health 20, attack 1.0.
		Actions.use(dev);
		host.tick(1);
		assertEquals(1.8F, dev.m_20206_());
		assertEquals(1.8F, local(host).m_20206_());
		assertEquals(20.0F, dev.m_21223_());
		assertEquals(1.0, dev.m_21133_(Attributes.f_22281_), 1e-9);
	}

	@Test
	void m40_theStateReachesTheClientOnChangeLoginAndStartOfTrackingAndResizesThePlayer() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		MorphTest.use(sam, BbnModItems.MORPH_SPRINGTRAP_NEW.get(), 7);
		assertEquals(7, tag(onClient(host, sam), "SpringSkin"));
		assertEquals(2.3F, onClient(host, sam).m_20206_());
		MorphTest.use(dev, BbnModItems.MORPH_SPRINGTRAP_NEW.get(), 1);
		// Rejoining makes the server resend Dev's own state on login and Sam's state when tracking
		// starts again.
		host.leave(dev);
		host.join("Dev");
		assertEquals(1, tag(local(host), "SpringSkin"));
		assertEquals(2.3F, local(host).m_20206_());
		assertEquals(7, tag(onClient(host, sam), "SpringSkin"));
		assertEquals(2.3F, onClient(host, sam).m_20206_());
	}

	@Test
	void m41_theSkillHudShowsAttackTrapOrScreamOrDashAndAxeWithTheirKeysAndCooldowns() {
		Host host = Host.start();
		ServerPlayer dev = springtrap(host, "Dev", 0);
		List<String> frame = host.renderFrame();
		assertTrue(frame.containsAll(List.of("Атака", "M1", "Капкан", "Z", "Топор", "X")));
		Actions.leftClickAir(dev);
		key(host, Z);
		// Cooldowns are drawn in seconds at 20 ticks a second: M1 30 ticks is 1.5s and the trap's
		// 100 is 5.0s.
		assertTrue(host.renderFrame().containsAll(List.of("1.5s", "5.0s")));
		// 120 ticks outlasts both cooldowns before the axe keys are checked.
		host.tick(120);
		key(host, X);
		assertTrue(host.renderFrame().contains("Бросок"));
		key(host, X);
		// After the throw, Z reads as scream, X as return, and the 1400-tick timer shows as 70.0
		// seconds.
		assertTrue(host.renderFrame().containsAll(List.of("Крик", "Возврат", "70.0с")));
		key(host, Z);
		assertTrue(host.renderFrame().contains("Рывок"));
	}

	@Test
	void m42_afterTheScreamEveryOtherLivingPlayerCarriesARedLabelFor160Ticks() {
		Host host = Host.start();
		springtrap(host, "Dev", 0);
		// At 30 blocks Sam is far outside the 15-block scream, yet still gets the label; the
		// screamer never does.
		host.join("Sam").m_6021_(30.5, 0.0, 0.5);
		assertFalse(host.renderFrame().contains("⚠ Sam ⚠"));
		throwAndScream(host);
		List<String> frame = host.renderFrame();
		assertTrue(frame.contains("⚠ Sam ⚠"));
		assertFalse(frame.contains("⚠ Dev ⚠"));
		host.tick(160);
		assertFalse(host.renderFrame().contains("⚠ Sam ⚠"));
	}

	@Test
	void m43_aMorphedPlayerIsDrawnAsItsSkinsModelAndItsOwnArmTooWithoutTheAxeOnceThrown() {
		Host host = Host.start();
		// First person, yet other players' morph models and Dev's own arm are still drawn from the
		// skin's geo model.
		host.client().f_91066_.m_92157_(CameraType.FIRST_PERSON);
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		sam.m_6021_(0.5, 0.0, 4.5);
		MorphTest.use(sam, BbnModItems.MORPH_SPRINGTRAP_NEW.get(), 5);
		host.renderFrame();
		assertTrue(Render.geo().contains("bbn:geo/joey.geo.json bbn:textures/entities/joey.png"));
		var renderer = SpringtrapMorphMaster.SpringtrapClientHooks.RENDERERS.get(sam.m_20148_());
		// The renderer is kept per player UUID, and the just-morphed player plays the intro once.
		assertEquals("[intro/PLAY_ONCE]", anim(renderer.getAnimatable(), sam.m_19879_(), "action"));

		morph(host, dev, 2);
		host.renderFrame();
		assertTrue(Render.geo().contains("bbn:geo/bittrap.geo.json bbn:textures/entities/bitspringbonnie.png"));
		key(host, X, X);
		host.renderFrame();
		// Once the axe is thrown, skin 2's arm switches to the texture without the axe.
		assertTrue(Render.geo().contains("bbn:geo/bittrap.geo.json bbn:textures/entities/bitspringbonnie_no.png"));
	}

	@Test
	void m44_theThrownAxeSpinsSticksInAWallAndIsDrawnAsTheAxeOfItsSkin() {
		Host host = Host.start();
		springtrap(host, "Dev", 5);
		// A wall 5 wide and 4 high across z 8, in the path of an axe thrown along +z.
		for (int y = 0; y < 4; y++) for (int x = -2; x <= 2; x++) host.level().m_46597_(new BlockPos(x, y, 8), Blocks.f_50069_.m_49966_());
		key(host, X, X);
		SpringtrapAxeEntity axe = all(host, SpringtrapAxeEntity.class).get(0);
		// The client's copy of the axe, looked up by entity id, carries the synced stuck face and
		// the client animations.
		SpringtrapAxeEntity copy = (SpringtrapAxeEntity) host.client().f_91073_.m_6815_(axe.m_19879_());
		host.renderFrame();
		assertEquals("[spin/LOOP]", anim(copy, copy.m_19879_(), "controller"));
		assertTrue(Render.geo().contains("bbn:geo/joey_axe.geo.json bbn:textures/entities/joey.png"));
		host.tick(10);
		assertTrue(axe.isStuck());
		// 2 is the face index Direction gives north, the side of the wall turned toward the
		// thrower.
		assertEquals(2, copy.getStuckFace());
		host.renderFrame();
		assertEquals("[idle_wall/LOOP]", anim(copy, copy.m_19879_(), "controller"));
	}

	@Test
	void theAxeBleedsTheLivingEntityItSticksInEvery60TicksAndLetsGoAt300() {
		Host host = Host.start();
		springtrap(host, "Dev", 0);
		ServerPlayer sam = host.join("Sam");
		sam.m_6021_(0.5, 0.0, 4.5);
		key(host, X, X);
		host.tick(2);
		SpringtrapAxeEntity axe = all(host, SpringtrapAxeEntity.class).get(0);
		// The hit takes Sam from 20 to 18 and the axe stays in Sam.
		assertEquals(18.0F, sam.m_21223_());
		assertFalse(axe.m_6087_());
		host.tick(59);
		// Bleeding removes 0.5 every 60 ticks: 17.5 at tick 61, and four more after 240 ticks give
		// 15.5, when the axe lets go.
		assertEquals(17.5F, sam.m_21223_());
		assertEquals(sam.m_20189_(), axe.m_20189_(), 1.0);
		host.tick(240);
		assertEquals(15.5F, sam.m_21223_());
		assertTrue(axe.m_6087_());
	}

	@Test
	void m45_aPlayerHoldingADoorIsDrawnWithBothArmsInTheBlockPose() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		host.level().m_46597_(new BlockPos(2, 0, 2), BbnModBlocks.STAFF_ONLY_DOORS.get().m_49966_());
		// Third-person view so that the local player's model is posed and its arm poses can be
		// read.
		host.client().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
		var model = Render.playerRenderer().m_7200_();
		host.renderFrame();
		assertEquals(ArmPose.EMPTY, model.f_102816_);
		host.command(dev, "/doormech_start 2 0 2");
		host.renderFrame();
		// While the door is held, both arms take the block pose.
		assertEquals(ArmPose.BLOCK, model.f_102816_);
		assertEquals(ArmPose.BLOCK, model.f_102815_);
		host.command(dev, "/doormech_stop");
		host.renderFrame();
		host.client().f_91066_.m_92157_(CameraType.FIRST_PERSON);
		// After the stop the arm is back to the empty pose.
		assertEquals(ArmPose.EMPTY, model.f_102815_);
	}
}
