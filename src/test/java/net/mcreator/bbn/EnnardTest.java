/*
 * Drives the Ennard morph end to end. Helpers make a player Ennard by operator command, press its
 * key mappings, send its action packet as any player's client and read persistent tags through
 * MorphTest's tag and onClient. The tests then check MorphState, cooldown and animation tags,
 * attributes, hitboxes, HUD text and render output on the server player and on the host client's
 * copy. MorphState as traced here runs 1 in Ennard form, 2 while a shell is taken, 3 in disguise
 * and 4 while leaving it, then returns to 1. Timings are checked one tick either side of each
 * change.
 */
package net.mcreator.bbn;

import static net.mcreator.bbn.MorphTest.onClient;
import static net.mcreator.bbn.MorphTest.tag;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.mcreator.bbn.entity.WireEyesEntity;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModMobEffects;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.mcreator.bbn.init.BbnModEntities;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import standin.Render;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Actions;
import standin.Host;
import standin.Input;

class EnnardTest {
	/** an operator makes the player Ennard by command and waits out the 40-tick intro */
	static void ennard(Host host, ServerPlayer p) {
		host.op(p, 2);
		host.command(p, "/bbn morph ennard");
		host.tick(40);
	}

	/**
	 * A full press and release, so the mapping registers one click.
	 */
	static void press(Host host, KeyMapping key) { Input.press(host, key); Input.release(host, key); }

	/**
	 * The disguise target is kept as the MimicTarget string in persistent data.
	 */
	static String target(Player p) { return p.getPersistentData().m_128461_("MimicTarget"); }

	/** a player's client sends an Ennard action (the host's client plays only the first player) */
	static void send(ServerPlayer p, int action, String name) { new EnnardMorphMaster.ActionPacket(action, name).handle(() -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, p)); host().flush(); }

	/**
	 * The most recently started host, reached statically so that send can flush after handling the
	 * packet.
	 */
	static Host host() { return Host.get(); }

	@Test
	void m19_theShellMenuListsKillsOnlineAndAPickDisguisesUntilTheTimeRunsOutOrRIsPressed() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		Player local = host.client().f_91074_;
		// Ghost is listed as a kill but is not online, so the menu shows only Dev's own name and
		// Sam.
		dev.getPersistentData().m_128359_("EnnardKills", "Ghost, Sam");
		ennard(host, dev);
		press(host, EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY);
		List<String> frame = host.renderFrame();
		assertTrue(frame.containsAll(List.of("§5Выберите оболочку:", "Dev", "Sam")));
		assertFalse(frame.contains("Ghost"));
		// The click at (480, 240) picks the second button, Sam; the first button at (370, 240) is
		// the player's own name.
		Input.click(host, 480, 240, 0);
		assertNull(host.client().f_91080_);
		assertEquals(2, tag(local, "MorphState"));
		assertEquals("Sam", target(dev));
		// Taking a shell lasts 125 ticks. After 124 the server still holds 2 with movement speed
		// 0, and one tick later the client sees 3.
		host.tick(124);
		assertEquals(2, tag(dev, "MorphState"));
		assertEquals(0.0, dev.m_21133_(Attributes.f_22279_));
		host.tick(1);
		assertEquals(3, tag(local, "MorphState"));
		assertEquals("Sam", target(local));

		// Pressing R in disguise starts state 4, which hurts Sam from 20 to 18 and knocks Sam
		// down. State 4 holds for 40 ticks: after 39 it is still 4, and one tick later the client
		// sees 1.
		press(host, EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY);
		assertEquals(4, tag(local, "MorphState"));
		assertEquals(18.0F, sam.m_21223_());
		assertTrue(sam.m_21023_(BbnModMobEffects.KNOCKDOWN.get()));
		host.tick(39);
		assertEquals(4, tag(dev, "MorphState"));
		host.tick(1);
		assertEquals(1, tag(local, "MorphState"));

		press(host, EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY);
		Input.click(host, 370, 240, 0);
		assertEquals("Dev", target(dev));
		// The disguise times out: after 125 + 1200 ticks the server is still in 3, and on the next
		// tick the client sees 4.
		host.tick(125 + 1200);
		assertEquals(3, tag(dev, "MorphState"));
		host.tick(1);
		assertEquals(4, tag(local, "MorphState"));
	}

	@Test
	void m20_m1LungesAndHitsOneTargetWithTheAttackDamageThenWaitsItsCooldown() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		ennard(host, dev);
		sam.f_8906_.m_9774_(0.5, 0, 4.5, 0, 0);
		host.tick(1);
		Actions.leftClickAir(dev);
		// The M1 cooldown starts at 500 and reads 485 fifteen ticks later, so it falls by one per
		// tick.
		assertEquals(500, tag(dev, "EnnardM1Cooldown"));
		host.tick(15);
		assertTrue(dev.m_20189_() > 3.0);
		// Sam drops from 20 to 8.5, which is the 11.5 attack damage checked in m23.
		assertEquals(8.5F, sam.m_21223_());
		// A second click while the cooldown runs neither restarts it nor starts the attack
		// animation.
		Actions.leftClickAir(dev);
		assertEquals(485, tag(dev, "EnnardM1Cooldown"));
		assertEquals(0, tag(dev, "EnnardAnimAttack"));
		BlockPos door = new BlockPos(3, 0, 0);
		host.level().m_46597_(door, BbnModBlocks.STAFF_ONLY_DOORS.get().m_49966_());
		// leftClick reports false on the floor block and true on a staff door placed at (3, 0, 0).
		assertFalse(Actions.leftClick(dev, new BlockPos(0, -1, 0), Direction.UP));
		assertTrue(Actions.leftClick(dev, door, Direction.WEST));
	}

	/**
	 * Collects every WireEyesEntity in the level, freshly on each call.
	 */
	static List<WireEyesEntity> eyes(Host host) { List<WireEyesEntity> l = new ArrayList<>(); host.level().getAllEntities().forEach(e -> { if (e instanceof WireEyesEntity w) l.add(w); }); return l; }

	@Test
	void m21_eSendsTwoWireEyesAfter25TicksAndInDisguiseThrowsOne() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		Player local = host.client().f_91074_;
		ennard(host, dev);
		// E starts a 40-tick animation and a cooldown of 300. No eyes exist after 24 ticks, and
		// two appear on the 25th.
		press(host, EnnardMorphMaster.EnnardKeybindSetup.ABILITY_KEY);
		assertEquals(40, tag(local, "EnnardWireEyesAnim"));
		assertEquals(300, tag(dev, "EnnardAbilityCooldown"));
		host.tick(24);
		assertEquals(0, eyes(host).size());
		host.tick(1);
		assertEquals(2, eyes(host).size());
		// The first eyes are removed so that the disguise's single throw can be counted on its
		// own.
		eyes(host).forEach(e -> e.m_146870_());
		press(host, EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY);
		Input.click(host, 370, 240, 0);
		host.tick(300);
		assertEquals(3, tag(dev, "MorphState"));
		// In disguise, E throws one eye instead, with a cooldown of 800, a 15-tick animation and a
		// z speed of 0.8.
		press(host, EnnardMorphMaster.EnnardKeybindSetup.ABILITY_KEY);
		assertEquals(800, tag(dev, "EnnardAbilityCooldown"));
		assertEquals(15, tag(local, "EnnardThrowEyeAnim"));
		assertEquals(1, eyes(host).size());
		assertEquals(0.8, eyes(host).get(0).m_20184_().f_82481_, 1e-6);
	}

	@Test
	void m22_cPullsThePlayerOnTheLookRayToTheEnnard() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		ennard(host, dev);
		// Dev stands at z 0.5 and Sam at z 6.5. Two ticks after C, Sam is at z 2.0 on both the
		// server and the client.
		dev.f_8906_.m_9774_(0.5, 0, 0.5, 0, 11.3F);
		sam.f_8906_.m_9774_(0.5, 0, 6.5, 0, 0);
		host.tick(1);
		press(host, EnnardMorphMaster.EnnardKeybindSetup.GRAB_KEY);
		assertEquals(20, tag(host.client().f_91074_, "EnnardGrabAnim"));
		assertEquals(200, tag(dev, "EnnardGrabCooldown"));
		host.tick(2);
		assertEquals(2.0, sam.m_20189_(), 1e-6);
		assertEquals(2.0, onClient(host, sam).m_20189_(), 1e-6);
	}

	@Test
	void m23_ennardStatsFollowTheStateAndOfflineKillsArePruned() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		host.join("Sam");
		// Sam is online and Ghost is not, so after 100 ticks only Sam remains in the kill list.
		dev.getPersistentData().m_128359_("EnnardKills", "Sam,Ghost");
		ennard(host, dev);
		// Ennard form sets maximum and current health to 1024, attack damage to 11.5 and speed to
		// 0.075.
		assertEquals(1024.0F, dev.m_21233_());
		assertEquals(1024.0F, dev.m_21223_());
		assertEquals(11.5, dev.m_21133_(Attributes.f_22281_));
		assertEquals(0.075, dev.m_21133_(Attributes.f_22279_), 1e-9);
		// A block at (0, 0, 2) stands in the path. Holding W for 30 ticks must still carry Dev
		// past z 3.0 and play a step sound matching the pattern.
		host.level().m_46597_(new BlockPos(0, 0, 2), Blocks.f_50069_.m_49966_());
		Input.keyDown(host, GLFW.GLFW_KEY_W);
		host.tick(30);
		Input.keyUp(host, GLFW.GLFW_KEY_W);
		assertTrue(dev.m_20189_() > 3.0);
		assertTrue(host.level().sounds.stream().anyMatch(e -> e.m_11660_().m_135815_().matches("step[123]_ennard")));
		host.tick(100);
		assertEquals("Sam", dev.getPersistentData().m_128461_("EnnardKills"));
	}

	/** the player picks a shell in the menu (their own name: the first button) and waits out state 2 */
	static void disguise(Host host) {
		press(host, EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY);
		Input.click(host, 370, 240, 0);
		host.tick(125);
	}

	@Test
	void m24_theHudHidesVanillaBarsAndShowsSkillSlotsThenTheDisguiseBar() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		// The two vanilla HUD layers that Ennard form hides.
		List<ResourceLocation> bars = List.of(VanillaGuiOverlay.ARMOR_LEVEL.id(), VanillaGuiOverlay.EXPERIENCE_BAR.id());
		host.renderFrame();
		assertTrue(host.hudLayers().containsAll(bars));
		ennard(host, dev);
		press(host, EnnardMorphMaster.EnnardKeybindSetup.ABILITY_KEY);
		// Twenty ticks into the 300-tick E cooldown, the slot shows 280 / 20 = 14.0s.
		host.tick(20);
		List<String> frame = host.renderFrame();
		assertTrue(bars.stream().noneMatch(host.hudLayers()::contains));
		assertTrue(frame.containsAll(List.of("Атака", "M1", "Глаза", "E", String.format("%.1fs", 14.0F), "Захват", "C", "Меню", "R")));
		disguise(host);
		// 600 ticks into the disguise, the bar's white fill must sit at x 492 to 495 and y 270 to
		// 282.
		host.tick(600);
		frame = host.renderFrame();
		assertTrue(frame.containsAll(List.of("Глаза", "Атака", "Выйти")));
		assertTrue(GuiGraphics.filled.stream().anyMatch(f -> Arrays.equals(f, new int[] {492, 270, 495, 282, 0xFFFFFFFF})));
	}

	@Test
	void m25_theDisguiseWearsTheTargetsSkinAndNameWhileEnnardHidesNameAndArm() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		// Default skins are chosen by UUID, so each player's texture name is known before
		// rendering.
		String devSkin = DefaultPlayerSkin.m_118627_(dev.m_20148_()).toString(), samSkin = DefaultPlayerSkin.m_118627_(sam.m_20148_()).toString();
		host.renderFrame();
		// Before any morph, the host's client shows Sam's name tag, draws Sam translucent and
		// draws its own skin solid.
		assertEquals(List.of("Sam"), Render.nameTags());
		assertTrue(Render.renderTypes().containsAll(List.of("entity_translucent[" + samSkin + "]", "entity_solid[" + devSkin + "]")));
		// Sam needs Dev in the kill list to be allowed to take Dev's shell.
		sam.getPersistentData().m_128359_("EnnardKills", "Dev");
		host.op(dev, 2);
		host.command(dev, "/bbn morph ennard Sam");
		host.renderFrame();
		// Sam in Ennard form shows no name tag and uses the Ennard texture.
		assertEquals(List.of(), Render.nameTags());
		assertTrue(Render.renderTypes().contains("entity_cutout_no_cull[bbn:textures/entities/ennard.png]"));
		// Sam's client picks Dev, and after the 125-tick change Sam wears Dev's name and skin
		// instead of Sam's.
		send(sam, 1, "Dev");
		host.tick(125);
		host.renderFrame();
		assertEquals(List.of("Dev"), Render.nameTags());
		assertTrue(Render.renderTypes().contains("entity_translucent[" + devSkin + "]"));
		assertFalse(Render.renderTypes().contains("entity_translucent[" + samSkin + "]"));
		// Once Dev is Ennard too, Dev's own skin is no longer drawn solid.
		host.command(dev, "/bbn morph ennard");
		host.renderFrame();
		assertFalse(Render.renderTypes().contains("entity_solid[" + devSkin + "]"));
	}

	@Test
	void m26_theGeneratorMinigameIsRefusedInEnnardForm() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		BlockPos gen = new BlockPos(2, 0, 2);
		host.level().m_46597_(gen, BbnModBlocks.GENERATOR.get().m_49966_());
		// Flushed so that the client knows about the generator before it is used.
		host.flush();
		ennard(host, dev);
		// In Ennard form, using the generator is refused with an action-bar message; in disguise,
		// the minigame screen opens.
		Actions.useOn(dev, gen, Direction.UP);
		assertNull(host.client().f_91080_);
		assertEquals("§cВы не можете чинить генераторы в форме Эннарда!", host.actionBar());
		disguise(host);
		Actions.useOn(dev, gen, Direction.UP);
		assertInstanceOf(GeneratorMinigameScreen.class, host.client().f_91080_);
	}

	@Test
	void m27_inCreativeTheWheelOverAnEnnardSuitPicksItsSkin() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		dev.m_143403_(GameType.CREATIVE);
		Actions.give(dev, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MORPH_ENNARD.get()));
		Input.open(host, new InventoryScreen(host.client().f_91074_));
		// The mouse rests where the tooltip for the held suit appears, and scrolling is applied at
		// the same point.
		Input.moveMouse(host, 408, 337);
		assertTrue(host.renderFrame().containsAll(List.of("§7Скин костюма: §7Стандартный Эннард", "§8[Скроллите колесиком мыши для выбора скина]")));
		// Scrolling up raises SkinIndex from 0 to 1; scrolling down twice goes from 1 to 0 and
		// then wraps to 3.
		Input.scroll(host, 408, 337, 1);
		assertEquals(1, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
		assertTrue(host.renderFrame().contains("§7Скин костюма: §4Мясной Эннард"));
		Input.scroll(host, 408, 337, -1);
		Input.scroll(host, 408, 337, -1);
		assertEquals(3, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
	}

	@Test
	void m28_enteringTheDisguiseMakesOtherPlayersGlowFor80Ticks() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		ennard(host, dev);
		assertFalse(onClient(host, sam).m_142038_());
		disguise(host);
		// The glow appears on the tick after state 3 is reached and lasts 80 ticks: it is on after
		// 1 tick and off after 79 more.
		host.tick(1);
		assertTrue(onClient(host, sam).m_142038_());
		host.tick(79);
		assertFalse(onClient(host, sam).m_142038_());
	}

	@Test
	void m29_killingAPlayerInEnnardFormAddsTheirShell() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		ennard(host, dev);
		sam.f_8906_.m_9774_(0.5, 0, 4.5, 0, 0);
		// At 5 health, Sam dies to the 11.5 damage of one M1 hit within 14 ticks.
		sam.m_21153_(5.0F);
		host.tick(1);
		Actions.leftClickAir(dev);
		host.tick(14);
		assertFalse(sam.m_6084_());
		// The kill list is read from the host client's copy, so it must be synced there as well.
		assertEquals("Sam", host.client().f_91074_.getPersistentData().m_128461_("EnnardKills"));
		assertTrue(host.chat().contains("§5[Ennard] Доступна новая оболочка: Sam"));
	}

	@Test
	void m30_silverfishAndWireEyesLeaveMorphedPlayersAlone() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		ennard(host, dev);
		Silverfish fish = (Silverfish) host.spawn(EntityType.f_20523_, 3, 0, 3);
		// Targeting the morphed player is refused and the target stays null, while targeting Sam
		// is accepted.
		fish.m_6710_(dev);
		assertNull(fish.m_5448_());
		fish.m_6710_(sam);
		assertEquals(sam, fish.m_5448_());
		WireEyesEntity eye = (WireEyesEntity) host.spawn(BbnModEntities.WIRE_EYES.get(), 3, 0, 3);
		eye.m_6710_(dev);
		assertNull(eye.m_5448_());
		// Damage from the wire eye is refused for Dev and taken by Sam.
		assertFalse(dev.m_6469_(eye.m_269291_().m_269333_(eye), 3.0F));
		assertTrue(sam.m_6469_(eye.m_269291_().m_269333_(eye), 3.0F));
	}

	@Test
	void m31_theEnnardHitboxIsTallerExceptInTheDisguise() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		Player local = host.client().f_91074_;
		ennard(host, dev);
		// In Ennard form the eye height is 2.1 and the width 0.6. Height is 2.4 while a shell is
		// taken and again after leaving; in disguise it is 1.8 with eye height 1.62.
		assertEquals(2.1F, local.m_20192_());
		assertEquals(0.6F, dev.m_20205_());
		press(host, EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY);
		Input.click(host, 370, 240, 0);
		assertEquals(2.4F, local.m_20206_());
		host.tick(125);
		assertEquals(1.8F, dev.m_20206_());
		assertEquals(1.62F, local.m_20192_());
		press(host, EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY);
		assertEquals(2.4F, local.m_20206_());
		assertEquals(2.1F, dev.m_20192_());
	}

	@Test
	void m32_theStateReachesTrackersNewClientsAndTheRespawnedPlayer() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		host.op(dev, 2);
		host.command(dev, "/bbn morph ennard Sam");
		// Dev morphs Sam. The state must reach Dev's client through tracking, reach it again after
		// Dev rejoins, restore Dev's own state after a rejoin, and survive Sam's respawn with 20
		// health and height 2.4.
		assertEquals(1, tag(onClient(host, sam), "MorphState"));
		host.leave(dev);
		dev = host.join("Dev");
		assertEquals(1, tag(onClient(host, sam), "MorphState"));
		host.command(dev, "/bbn morph ennard");
		host.leave(dev);
		dev = host.join("Dev");
		assertEquals(1, tag(host.client().f_91074_, "MorphState"));
		assertEquals(2.4F, dev.m_20206_());
		sam = host.respawn(sam);
		assertEquals(1, tag(sam, "MorphState"));
		assertEquals(1, tag(onClient(host, sam), "MorphState"));
		assertEquals(20.0F, sam.m_21223_());
		assertEquals(2.4F, sam.m_20206_());
		dev = host.respawn(dev);
		assertEquals(1, tag(host.client().f_91074_, "MorphState"));
	}

	@Test
	void anObserversCopyOfAnotherEnnardCountsItsAnimationTimersDownOnceATick() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		host.op(dev, 2);
		host.command(dev, "/bbn morph ennard Sam");
		// The observer's copy starts at 40 and must fall by exactly one per tick, reaching 30
		// after 10 ticks in step with the server.
		assertEquals(40, tag(onClient(host, sam), "EnnardAnimIntro"));
		host.tick(10);
		assertEquals(30, tag(sam, "EnnardAnimIntro"));
		assertEquals(30, tag(onClient(host, sam), "EnnardAnimIntro"));
	}

	@Test
	void aShellIsTakenOnlyInEnnardFormAndOnlyTheOwnNameOrAKillListedOne() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		// Outside Ennard form, even the player's own name is refused.
		send(dev, 1, "Dev");
		assertEquals(0, tag(dev, "MorphState"));
		dev.getPersistentData().m_128359_("EnnardKills", "Ann, Sam");
		ennard(host, dev);
		// In state 1, action 3, an unlisted name and an empty name all change nothing. The list
		// "Ann, Sam", with a space, still lets Sam through.
		send(dev, 3, "");
		send(dev, 1, "Bob");
		send(dev, 1, "");
		assertEquals(1, tag(dev, "MorphState"));
		send(dev, 1, "Sam");
		assertEquals(2, tag(dev, "MorphState"));
		assertEquals("Sam", target(dev));
	}

	@Test
	void inDisguiseAHitLandsWithTheBonusDamageAndInEnnardFormItNeverLandsByItself() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		ennard(host, dev);
		sam.f_8906_.m_9774_(0.5, 0, 2.0, 0, 0);
		disguise(host);
		// A plain attack in disguise deals 11.5 (20 to 8.5) and sets the M1 cooldown to 300.
		host.attack(dev, sam);
		assertEquals(8.5F, sam.m_21223_());
		assertEquals(300, tag(dev, "EnnardM1Cooldown"));
		// Action 3 leaves the disguise. After 60 ticks, which cover the 40 of state 4, Dev is back
		// in state 1, where a plain attack deals nothing.
		send(dev, 3, "");
		host.tick(60);
		assertEquals(1, tag(dev, "MorphState"));
		float health = sam.m_21223_();
		host.attack(dev, sam);
		assertEquals(health, sam.m_21223_());
	}

	@Test
	void leavingTheDisguiseHurtsAndKnocksDownOnlyLivingThingsWithinFourBlocks() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), ann = host.join("Ann"), bob = host.join("Bob");
		ennard(host, dev);
		// Ann at z 4.4 and Bob at z 4.6 straddle the four-block radius, so only Ann loses 2 health
		// and is knocked down.
		ann.f_8906_.m_9774_(0.5, 0, 4.4, 0, 0);
		bob.f_8906_.m_9774_(0.5, 0, 4.6, 0, 0);
		disguise(host);
		send(dev, 3, "");
		assertEquals(18.0F, ann.m_21223_());
		assertTrue(ann.m_21023_(BbnModMobEffects.KNOCKDOWN.get()));
		assertEquals(20.0F, bob.m_21223_());
		assertFalse(bob.m_21023_(BbnModMobEffects.KNOCKDOWN.get()));
	}

	@Test
	void theGrabSkipsMorphedPlayersAndPlayersBehindAWallButItsCooldownIsSpent() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		ennard(host, dev);
		dev.f_8906_.m_9774_(0.5, 0, 0.5, 0, 11.3F);
		sam.f_8906_.m_9774_(0.5, 0, 6.5, 0, 0);
		// Sam is morphed, so the first grab pulls nobody. After the clear, a block at (0, 1, 3)
		// stands between them; the second grab still sets the cooldown to 200 but leaves Sam at
		// 6.5.
		host.command(dev, "/bbn morph mimic Sam");
		press(host, EnnardMorphMaster.EnnardKeybindSetup.GRAB_KEY);
		host.tick(2);
		assertEquals(6.5, sam.m_20189_(), 1e-6);
		host.command(dev, "/bbn morph clear Sam");
		host.level().m_46597_(new BlockPos(0, 1, 3), Blocks.f_50069_.m_49966_());
		host.tick(193);
		press(host, EnnardMorphMaster.EnnardKeybindSetup.GRAB_KEY);
		assertEquals(200, tag(dev, "EnnardGrabCooldown"));
		host.tick(2);
		assertEquals(6.5, sam.m_20189_(), 1e-6);
	}

	@Test
	void aShellIsAddedOnceAndOnlyForAPlayerKilledByAMorphedPlayer() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		// A kill by an unmorphed Dev adds nothing. In Ennard form, a silverfish kill adds nothing,
		// and two kills of Sam list Sam once with a single chat line.
		sam.m_6469_(dev.m_269291_().m_269075_(dev), 100.0F);
		assertEquals("", dev.getPersistentData().m_128461_("EnnardKills"));
		sam = host.respawn(sam);
		ennard(host, dev);
		Silverfish fish = (Silverfish) host.spawn(EntityType.f_20523_, 3, 0, 3);
		fish.m_6469_(dev.m_269291_().m_269075_(dev), 100.0F);
		for (int i = 0; i < 2; i++) {
			sam.m_6469_(dev.m_269291_().m_269075_(dev), 100.0F);
			sam = host.respawn(sam);
		}
		assertEquals("Sam", dev.getPersistentData().m_128461_("EnnardKills"));
		assertEquals(1, host.chat().stream().filter(l -> l.startsWith("§5[Ennard]")).count());
	}

	@Test
	void theServerSetsASkinOnlyForACreativePlayerOnAnEnnardItemInASlotOfTheMenu() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		Actions.give(dev, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MORPH_ENNARD.get()));
		Actions.give(dev, InteractionHand.OFF_HAND, new ItemStack(BbnModItems.MORPH_MIMIC.get()));
		// Slot 36 is refused before creative mode. In creative, slots 45 and 46 leave both hands
		// at 0, and only slot 36 sets the main-hand suit to 2.
		skin(dev, 36, 2);
		dev.m_143403_(GameType.CREATIVE);
		skin(dev, 45, 2);
		skin(dev, 46, 2);
		assertEquals(0, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
		assertEquals(0, dev.m_21206_().m_41784_().m_128451_("SkinIndex"));
		skin(dev, 36, 2);
		assertEquals(2, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
	}

	/**
	 * Handles the skin packet directly, as the player's client would send it, without a flush.
	 */
	static void skin(ServerPlayer p, int slot, int skin) { new EnnardMorphMaster.EnnardSkinChangePacket(slot, skin).handle(() -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, p)); }
}
