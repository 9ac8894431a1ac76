/*
 * Drives the mimic morph from both ends at once: a Host runs a server and the client, Input and
 * Actions feed keys, mouse and clicks, and tick and renderFrame move time and produce what is
 * drawn. Most tests begin with mimic, which makes the client's player a mimic and lets the intro
 * run out, then pick a mode with mode. After each step they read persistent-data tags on the
 * server player, on local (the client's copy), or on both, so state must reach both sides. Between
 * steps the tests wait out the cooldowns and animation windows they measure, so changing a
 * duration moves several tick counts below.
 */
package net.mcreator.bbn;

import static net.mcreator.bbn.MimicMorphMaster.MimicKeybindSetup.MIMIC_ABILITY_KEY;
import static net.mcreator.bbn.MimicMorphMaster.MimicKeybindSetup.MIMIC_GRAB_KEY;
import static net.mcreator.bbn.MimicMorphMaster.MimicKeybindSetup.MIMIC_MENU_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModEntities;
import net.mcreator.bbn.init.BbnModItems;
import net.mcreator.bbn.init.BbnModMobEffects;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimationController;
import standin.Actions;
import standin.Host;
import standin.Input;
import standin.Render;

class MimicTest {
	static CompoundTag data(Player p) { return p.getPersistentData(); }

	/**
	 * Tests compare the result with 0 for a cleared or unset state, for example MimicGrabbedEntity
	 * after a throw or MimicAnimState when an ability is refused.
	 */
	static int tag(Player p, String key) { return data(p).m_128451_(key); }

	/**
	 * Client-side tags and sizes are read from this player, so asserting on it checks that the
	 * server's change was synced.
	 */
	static Player local(Host host) { return host.client().f_91074_; }

	/** a key mapping's key pressed and let go */
	static void key(Host host, KeyMapping mapping) { Input.press(host, mapping); Input.release(host, mapping); }

	/** a fresh world; Dev (the client's player, an operator) turned mimic by the command, intro over */
	static ServerPlayer mimic(Host host) {
		// Joins, raises Dev to operator level 2 and morphs Dev by command; MorphTest shows the
		// command does nothing without the operator step. The 30 ticks outlast the intro, so the
		// keys pressed afterwards are not blocked by it.
		ServerPlayer dev = host.join("Dev");
		host.op(dev, 2);
		host.command(dev, "/bbn morph mimic");
		host.tick(30);
		return dev;
	}

	/** R, then the mode's number key in the menu; the switch state runs out */
	static void mode(Host host, int mode) { key(host, MIMIC_MENU_KEY); Input.tap(host, 48 + mode); host.tick(5); }

	@Test
	void m3_aCreativePlayerScrollsTheSuitSkinUnderTheMouseAndTheTooltipNamesIt() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		Actions.give(dev, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MORPH_MIMIC.get()));
		Input.open(host, new InventoryScreen(local(host)));
		Input.moveMouse(host, 408, 337);
		List<String> frame = host.renderFrame();
		// In survival mode the tooltip shows the skin but not the scroll hint, and a scroll leaves
		// SkinIndex at 0.
		assertTrue(frame.contains("§7Скин костюма: §6Стандартный Мимик"));
		assertFalse(frame.contains("§8[Скролльте колесиком мыши для выбора скина]"));
		Input.scroll(host, 408, 337, 1);
		assertEquals(0, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));

		dev.m_143403_(GameType.CREATIVE);
		// In creative mode the index wraps around: one step down from 0 gives 5, and two steps up
		// go 5 to 0 to 1, so the indices run from 0 to 5.
		Input.scroll(host, 408, 337, -1);
		assertEquals(5, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
		Input.scroll(host, 408, 337, 1);
		Input.scroll(host, 408, 337, 1);
		assertEquals(1, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
		// One tick passes before rendering, then the tooltip names skin 1 and the hint appears now
		// that the player is in creative mode.
		host.tick(1);
		frame = host.renderFrame();
		assertTrue(frame.contains("§7Скин костюма: §5Сломанный Мимик"));
		assertTrue(frame.contains("§8[Скролльте колесиком мыши для выбора скина]"));
	}

	@Test
	void inTheCreativeItemTabTheWheelOverTheHotbarSuitSetsTheServersStack() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		dev.m_143403_(GameType.CREATIVE);
		Actions.give(dev, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MORPH_MIMIC.get()));
		Input.open(host, new CreativeModeInventoryScreen(local(host)));
		Input.moveMouse(host, 400, 320);
		// A frame is rendered before the wheel turns, and the scroll on the creative screen then
		// sets the server's stack to 1.
		host.renderFrame();
		Input.scroll(host, 400, 320, 1);
		assertEquals(1, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
	}

	@Test
	void theServerSetsASkinOnlyForACreativeSenderOnAMimicItemInAnExistingSlot() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		Actions.give(dev, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.MORPH_MIMIC.get()));
		Actions.give(dev, InteractionHand.OFF_HAND, new ItemStack(BbnModItems.MORPH_ENNARD.get()));
		// The packet from a survival sender is ignored, so SkinIndex stays 0.
		MimicMorphMaster.MIMIC_NETWORK.sendToServer(new MimicMorphMaster.MimicSkinChangePacket(36, 3));
		// flush delivers the queued packets to the server before the assertion reads the result.
		host.flush();
		assertEquals(0, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
		dev.m_143403_(GameType.CREATIVE);
		// In creative mode none of these three packets may put SkinIndex on the Ennard item, which
		// is not a mimic item; slots 46 and -1 are the out-of-range cases the test name refers to.
		MimicMorphMaster.MIMIC_NETWORK.sendToServer(new MimicMorphMaster.MimicSkinChangePacket(45, 3));
		MimicMorphMaster.MIMIC_NETWORK.sendToServer(new MimicMorphMaster.MimicSkinChangePacket(46, 3));
		MimicMorphMaster.MIMIC_NETWORK.sendToServer(new MimicMorphMaster.MimicSkinChangePacket(-1, 3));
		host.flush();
		assertFalse(dev.m_21206_().m_41784_().m_128441_("SkinIndex"));
		// Only the valid request from a creative sender for the suit's slot takes effect, so the
		// index becomes 3.
		MimicMorphMaster.MIMIC_NETWORK.sendToServer(new MimicMorphMaster.MimicSkinChangePacket(36, 3));
		host.flush();
		assertEquals(3, dev.m_21205_().m_41784_().m_128451_("SkinIndex"));
	}

	@Test
	void m4_theMenuKeyOpensTheModeMenuWhoseKeysAndBoxesPickAModeAfterTheCooldown() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		key(host, MIMIC_MENU_KEY);
		assertInstanceOf(MimicMorphMaster.MimicMenuScreen.class, host.client().f_91080_);
		assertTrue(host.renderFrame().containsAll(List.of("STRENGTH", "SPEED", "STEALTH")));
		// Tapping code 50 picks mode 2. It closes the menu and sets animation state 7 and a switch
		// cooldown of 100 ticks on the client.
		Input.tap(host, 50);
		assertNull(host.client().f_91080_);
		assertEquals(2, tag(dev, "MimicMode"));
		assertEquals(7, tag(local(host), "MimicAnimState"));
		assertEquals(100, tag(local(host), "MimicSwitchCD"));

		// After 50 of the 100 cooldown ticks the menu refuses to open and shows the cooldown
		// message. After another 50 it opens again.
		host.tick(50);
		key(host, MIMIC_MENU_KEY);
		assertNull(host.client().f_91080_);
		assertEquals("§cСмена режима еще перезаряжается!", host.actionBar());
		host.tick(50);
		key(host, MIMIC_MENU_KEY);
		// This click position falls on the box that picks mode 3, and both sides record mode 3.
		Input.click(host, 574, 270, 0);
		assertNull(host.client().f_91080_);
		assertEquals(3, tag(dev, "MimicMode"));
		assertEquals(3, tag(local(host), "MimicMode"));
	}

	@Test
	void m5_eachModeSetsItsStatsOnTheServerAndTurningBackRemovesThem() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		// These are the default-mode values set when the morph is applied. They include 1024
		// health and a height of 2.4 on both sides, compared with 1.8 after clearing.
		assertEquals(1024.0F, dev.m_21233_());
		assertEquals(1024.0F, dev.m_21223_());
		assertEquals(11.5, dev.m_21133_(Attributes.f_22281_), 1e-9);
		assertEquals(0.085, dev.m_21133_(Attributes.f_22279_), 1e-9);
		assertEquals(1.0, dev.m_21133_(Attributes.f_22283_), 1e-9);
		assertEquals(1.0F, dev.m_274421_());
		assertEquals(2.4F, dev.m_20206_());
		assertEquals(2.15F, dev.m_20192_());
		assertEquals(2.4F, local(host).m_20206_());

		// Mode 2 changes the three attributes to 8.5, 0.14 and 6.0, and the flag stays false.
		mode(host, 2);
		assertEquals(8.5, dev.m_21133_(Attributes.f_22281_), 1e-9);
		assertEquals(0.14, dev.m_21133_(Attributes.f_22279_), 1e-9);
		assertEquals(6.0, dev.m_21133_(Attributes.f_22283_), 1e-9);
		assertFalse(dev.m_20067_());
		// The 100 ticks match the switch cooldown from m4, so the switch to mode 3 is accepted;
		// mode 3 sets the flag to true.
		host.tick(100);
		mode(host, 3);
		assertEquals(11.5, dev.m_21133_(Attributes.f_22281_), 1e-9);
		assertEquals(0.1, dev.m_21133_(Attributes.f_22279_), 1e-9);
		assertEquals(2.4, dev.m_21133_(Attributes.f_22283_), 1e-9);
		assertTrue(dev.m_20067_());

		// Clearing restores the plain-player values one tick later: 20 health, the attribute
		// defaults, 0.6 and a height of 1.8.
		host.command(dev, "/bbn morph clear");
		host.tick(1);
		assertEquals(20.0F, dev.m_21233_());
		assertEquals(20.0F, dev.m_21223_());
		assertEquals(1.0, dev.m_21133_(Attributes.f_22281_), 1e-9);
		assertEquals(0.1, dev.m_21133_(Attributes.f_22279_), 1e-9);
		assertEquals(4.0, dev.m_21133_(Attributes.f_22283_), 1e-9);
		assertEquals(0.6F, dev.m_274421_());
		assertEquals(0.6F, local(host).m_274421_());
		assertFalse(dev.m_20067_());
		assertEquals(1.8F, dev.m_20206_());
	}

	@Test
	void m6_anAttackOrAClickOnAirOrABlockSwingsOnceLungesAndHitsTheFirstOneInFront() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam");
		sam.m_6021_(0.5, 0.0, 2.0);
		host.tick(1);
		// Sam stands 1.5 blocks in front. The attack sets a 35-tick cooldown on the client and a
		// 15-tick attack animation.
		host.attack(dev, sam);
		assertEquals(35, tag(local(host), "MimicM1CD"));
		assertEquals(15, tag(dev, "MimicAnimAttack"));
		host.tick(1);
		// The hit lands one tick later, so 20 health minus the default mode's 11.5 attack leaves
		// 8.5.
		assertEquals(8.5F, sam.m_21223_());
		host.tick(4);
		assertTrue(dev.m_20189_() > 1.0);
		// Five ticks after the first swing, the cooldown reads 30, which is 35 minus 5; the second
		// attack does not reset it.
		host.attack(dev, sam);
		assertEquals(30, tag(dev, "MimicM1CD"));

		// A click on air during the cooldown leaves it at 30. Once it has run out, the same click
		// starts a new 35-tick swing.
		Actions.leftClickAir(dev);
		assertEquals(30, tag(dev, "MimicM1CD"));
		host.tick(30);
		Actions.leftClickAir(dev);
		assertEquals(35, tag(dev, "MimicM1CD"));
		host.tick(35);
		// In mode 2 a swing costs 15 ticks. Clicking the block below returns false, so the swing
		// takes the click.
		mode(host, 2);
		BlockPos below = new BlockPos(0, -1, 0).m_121945_(Direction.SOUTH);
		assertFalse(Actions.leftClick(dev, below, Direction.UP));
		assertEquals(15, tag(dev, "MimicM1CD"));
		BlockPos door = dev.m_20183_().m_121945_(Direction.SOUTH);
		host.level().m_46597_(door, BbnModBlocks.STAFF_ONLY_DOORS.get().m_49966_());
		host.tick(15);
		// A click on the staff-only door is still reported as handled, and it sets the 15-tick
		// cooldown again.
		assertTrue(Actions.leftClick(dev, door, Direction.NORTH));
		assertEquals(15, tag(dev, "MimicM1CD"));
	}

	@Test
	void m7_theDashWindsUpLeapsAndItsLandingHurtsAndKnocksDownThoseNearby() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam"), ann = host.join("Ann");
		sam.m_6021_(0.5, 0.0, 9.0);
		ann.m_6021_(0.5, 0.0, 14.0);
		// In the default mode the ability key does nothing, so the animation state stays 0.
		key(host, MIMIC_ABILITY_KEY);
		assertEquals(0, tag(dev, "MimicAnimState"));
		mode(host, 2);
		key(host, MIMIC_ABILITY_KEY);
		assertEquals(2, tag(local(host), "MimicAnimState"));
		assertEquals(300, tag(dev, "MimicDashCD"));
		// The wind-up lasts 24 ticks with no movement, z staying at 0.5. On the 25th tick comes
		// the leap (state 3), with client velocity above 0.7 along z.
		host.tick(24);
		assertEquals(0.5, dev.m_20189_(), 1e-9);
		host.tick(1);
		assertEquals(3, tag(dev, "MimicAnimState"));
		assertTrue(local(host).m_20184_().f_82481_ > 0.7);
		// 11 ticks into the leap the landing state 4 begins past z 7. Sam at z 9 drops from 20 to
		// 16 and is knocked down, while Ann at z 14 is out of reach.
		host.tick(11);
		assertEquals(4, tag(dev, "MimicAnimState"));
		assertTrue(dev.m_20189_() > 7.0);
		assertEquals(16.0F, sam.m_21223_());
		assertTrue(sam.m_21023_(BbnModMobEffects.KNOCKDOWN.get()));
		assertEquals(20.0F, ann.m_21223_());
		// After 30 more ticks the state is back to 0. Only 66 of the 300 dash-cooldown ticks have
		// passed, so the key is refused.
		host.tick(30);
		assertEquals(0, tag(local(host), "MimicAnimState"));
		key(host, MIMIC_ABILITY_KEY);
		assertEquals("§cРывок еще перезаряжается!", host.actionBar());
		assertEquals(0, tag(dev, "MimicAnimState"));
	}

	@Test
	void m8m9_theBurrowDigsInHidesTheMimicAndDiggingOutHurtsThoseAround() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam");
		sam.m_6021_(3.5, 0.0, 0.5);
		mode(host, 3);
		key(host, MIMIC_ABILITY_KEY);
		assertEquals(1, tag(local(host), "MimicAnimState"));
		// Digging in takes exactly 60 ticks. It sets MimicBurrowed on both sides with 300 ticks of
		// burrow time and shrinks the height to 0.2.
		host.tick(59);
		assertFalse(data(dev).m_128471_("MimicBurrowed"));
		host.tick(1);
		assertTrue(data(dev).m_128471_("MimicBurrowed"));
		assertTrue(data(local(host)).m_128471_("MimicBurrowed"));
		assertEquals(300, tag(dev, "MimicBurrowTimeLeft"));
		assertEquals(0.2F, dev.m_20206_());
		assertEquals(0.2F, local(host).m_20206_());
		// The effects and the 2.5 value appear one tick after burrowing. Mode changes are refused
		// while burrowed.
		host.tick(1);
		assertTrue(dev.m_21023_(MobEffects.f_19609_));
		assertEquals(2, dev.m_21124_(MobEffects.f_19596_).m_19564_());
		assertTrue(local(host).m_21023_(MobEffects.f_19611_));
		assertEquals(2.5F, dev.m_274421_());
		key(host, MIMIC_MENU_KEY);
		assertNull(host.client().f_91080_);
		assertEquals("§cНельзя менять режим под землей!", host.actionBar());

		// Pressing the ability key again starts digging out (state 9). After 20 ticks the mimic is
		// back to height 2.4, the burrow cooldown is 1200 and Sam at 3 blocks has lost 7 health.
		key(host, MIMIC_ABILITY_KEY);
		assertEquals(9, tag(dev, "MimicAnimState"));
		host.tick(20);
		assertFalse(data(dev).m_128471_("MimicBurrowed"));
		assertEquals(2.4F, local(host).m_20206_());
		assertEquals(1200, tag(local(host), "MimicBurrowCD"));
		assertEquals(13.0F, sam.m_21223_());
		assertTrue(sam.m_21023_(BbnModMobEffects.KNOCKDOWN.get()));
		// 80 more ticks end the animation, and the 1200-tick cooldown is still running.
		host.tick(80);
		assertEquals(0, tag(dev, "MimicAnimState"));
		key(host, MIMIC_ABILITY_KEY);
		assertEquals("§cЗакапывание еще перезаряжается!", host.actionBar());
	}

	@Test
	void whenTheBurrowTimeRunsOutTheMimicClimbsToOpenAir() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		mode(host, 3);
		key(host, MIMIC_ABILITY_KEY);
		host.tick(60);
		// Two blocks stacked at y 0 and 1 cover the spot.
		host.level().m_46597_(BlockPos.f_121853_, Blocks.f_50493_.m_49966_());
		host.level().m_46597_(BlockPos.f_121853_.m_7494_(), Blocks.f_50493_.m_49966_());
		// The mimic is still burrowed 299 ticks into the 300-tick burrow time. 21 ticks later it
		// has come out with state 8 at y 2.0, the first open space above the two blocks.
		host.tick(299);
		assertTrue(data(dev).m_128471_("MimicBurrowed"));
		host.tick(21);
		assertFalse(data(dev).m_128471_("MimicBurrowed"));
		assertEquals(8, tag(dev, "MimicAnimState"));
		assertEquals(2.0, dev.m_20186_(), 1e-9);
		assertEquals(2.0, local(host).m_20186_(), 1e-9);
	}

	@Test
	void m10_theGrabCatchesAPlayerInFrontCarriesThemWithoutSuffocatingAndThrowsThem() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam");
		sam.m_6021_(0.5, 0.0, 2.0);
		mode(host, 3);
		// Mode 3 has the grab. The key sets state 5, and within 2 ticks Sam's entity id is stored
		// as the grabbed entity.
		key(host, MIMIC_GRAB_KEY);
		assertEquals(5, tag(dev, "MimicAnimState"));
		host.tick(2);
		assertEquals(sam.m_19879_(), tag(local(host), "MimicGrabbedEntity"));
		host.tick(20);
		// While carried, Sam is kept at an offset of -0.3, +1.1 and +1.0 from the mimic and takes
		// no damage.
		assertEquals(dev.m_20185_() - 0.3, sam.m_20185_(), 1e-6);
		assertEquals(dev.m_20186_() + 1.1, sam.m_20186_(), 1e-6);
		assertEquals(dev.m_20189_() + 1.0, sam.m_20189_(), 1e-6);
		assertEquals(20.0F, sam.m_21223_());
		key(host, MIMIC_MENU_KEY);
		assertEquals("§cСначала отпустите игрока!", host.actionBar());
		key(host, MIMIC_ABILITY_KEY);
		assertEquals("§cВы не можете использовать способности, пока держите игрока!", host.actionBar());

		// Pressing grab again throws Sam. This clears the id, starts a 200-tick cooldown and state
		// 6, and sets Sam's z velocity to 2.0 with knockdown; one tick later Sam is above y 1.5.
		key(host, MIMIC_GRAB_KEY);
		assertEquals(0, tag(local(host), "MimicGrabbedEntity"));
		assertEquals(200, tag(dev, "MimicGrabCD"));
		assertEquals(6, tag(dev, "MimicAnimState"));
		assertEquals(2.0, sam.m_20184_().f_82481_, 1e-6);
		assertTrue(sam.m_21023_(BbnModMobEffects.KNOCKDOWN.get()));
		host.tick(1);
		assertTrue(sam.m_20186_() > 1.5);
	}

	@Test
	void aGrabHoldsAtMost200TicksCatchesNoMorphAndAMissCostsItsCooldown() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam");
		sam.m_6021_(0.5, 0.0, 2.0);
		mode(host, 3);
		// Sam is morphed into Springtrap first, so the grab catches nothing. 15 ticks after the
		// key the cooldown reads 160.
		host.command(dev, "/bbn morph springtrap Sam");
		key(host, MIMIC_GRAB_KEY);
		host.tick(15);
		assertEquals(0, tag(dev, "MimicGrabbedEntity"));
		assertEquals(160, tag(dev, "MimicGrabCD"));
		key(host, MIMIC_GRAB_KEY);
		assertEquals("§cЗахват еще перезаряжается!", host.actionBar());

		host.command(dev, "/bbn morph clear Sam");
		// Sam, cleared, is placed 1.5 ahead. The 160 ticks outlast the cooldown.
		sam.m_6021_(dev.m_20185_(), 0.0, dev.m_20189_() + 1.5);
		host.tick(160);
		key(host, MIMIC_GRAB_KEY);
		host.tick(2);
		assertEquals(sam.m_19879_(), tag(dev, "MimicGrabbedEntity"));
		// The hold lasts from the grab 2 ticks after the key until 201 ticks after it. One tick
		// later Sam is released on the mimic's own timer and the 200-tick cooldown starts.
		host.tick(199);
		assertEquals(sam.m_19879_(), tag(dev, "MimicGrabbedEntity"));
		host.tick(1);
		assertEquals(0, tag(dev, "MimicGrabbedEntity"));
		assertEquals(200, tag(dev, "MimicGrabCD"));
	}

	/** the mimic step sounds the server level played, by name */
	static List<String> steps(Host host) { return host.level().sounds.stream().map(e -> e.m_11660_().m_135815_()).filter(n -> n.startsWith("step")).toList(); }

	@Test
	void m11_aWalkingMimicStepsAloudExceptInStealthMode() {
		Host host = Host.start();
		mimic(host);
		KeyMapping forward = host.client().f_91066_.f_92085_;
		Input.press(host, forward);
		// 30 ticks of walking give exactly three mimic steps, in order. The 20 extra ticks after
		// release add none.
		host.tick(30);
		Input.release(host, forward);
		host.tick(20);
		assertEquals(List.of("step1_mimic", "step2_mimic", "step3_mimic"), steps(host));
		// In stealth mode (mode 3) walking adds no step, so the count stays 3.
		mode(host, 3);
		Input.press(host, forward);
		host.tick(30);
		Input.release(host, forward);
		assertEquals(3, steps(host).size());
	}

	@Test
	void m13_theStateReachesClientsOnChangeLoginStartOfTrackingAndRespawn() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam");
		// Sam is morphed by Dev's command and tracked by Dev's client, so Sam's copy there must
		// show IsMimic.
		host.command(dev, "/bbn morph mimic Sam");
		assertEquals(1, tag(MorphTest.onClient(host, sam), "IsMimic"));
		// After leaving and rejoining, the morph and the 2.4 height are sent again at login, both
		// for Dev and for Sam as Dev's client sees Sam.
		host.leave(dev);
		dev = host.join("Dev");
		assertEquals(1, tag(local(host), "IsMimic"));
		assertEquals(2.4F, dev.m_20206_());
		assertEquals(1, tag(MorphTest.onClient(host, sam), "IsMimic"));
		assertEquals(2.4F, MorphTest.onClient(host, sam).m_20206_());

		mode(host, 2);
		// Respawning keeps the morph, the mode and the height on both sides.
		dev = host.respawn(dev);
		assertEquals(1, tag(local(host), "IsMimic"));
		assertEquals(2, tag(local(host), "MimicMode"));
		assertEquals(2.4F, dev.m_20206_());
		assertEquals(2.4F, local(host).m_20206_());
	}

	@Test
	void m14_theClientRunsOtherMimicsCountersOnceATickAndMakesPlayersGlowEarlyInABurrow() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam");
		host.command(dev, "/bbn morph mimic Sam");
		// 10 ticks after the morph, both sides read an intro counter of 20, so the client counts
		// Sam down at the server's pace.
		host.tick(10);
		Player samSeen = MorphTest.onClient(host, sam);
		assertEquals(20, tag(sam, "MimicAnimIntro"));
		assertEquals(20, tag(samSeen, "MimicAnimIntro"));

		mode(host, 3);
		key(host, MIMIC_ABILITY_KEY);
		// One tick after Dev burrows (60 ticks of digging), Sam seen on Dev's client glows and is
		// marked MimicForcedGlow. 139 ticks later both are gone.
		host.tick(61);
		assertTrue(samSeen.m_21023_(MobEffects.f_19619_));
		assertTrue(data(samSeen).m_128471_("MimicForcedGlow"));
		host.tick(139);
		assertFalse(samSeen.m_21023_(MobEffects.f_19619_));
		assertFalse(data(samSeen).m_128471_("MimicForcedGlow"));
	}

	@Test
	void m16_burrowedTheMimicSeesNoBlockOverlayButRedLabelsWhoseTimeRunsOut() {
		List<Boolean> overlays = new ArrayList<>();
		// Registered before the host starts, at the lowest priority, with canceled events still
		// delivered. It records whether each block overlay event reached it canceled.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, RenderBlockScreenEffectEvent.class, e -> overlays.add(e.isCanceled()));
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		host.join("Sam").m_6021_(3.5, 0.0, 0.5);
		mode(host, 3);
		key(host, MIMIC_ABILITY_KEY);
		host.tick(60);
		host.level().m_46597_(BlockPos.f_121853_, Blocks.f_50493_.m_49966_());
		host.tick(1);
		// The list is cleared so that it holds only the events of the next frame: exactly one,
		// canceled.
		overlays.clear();
		assertTrue(host.renderFrame().contains("♦ Sam ♦"));
		assertEquals(List.of(true), overlays);
		// 140 ticks later the red label for Sam is no longer drawn.
		host.tick(140);
		assertFalse(host.renderFrame().contains("♦ Sam ♦"));
	}

	@Test
	void m16_aBurrowedMimicNearbyShakesTheCameraMoreTheCloserItIs() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		ServerPlayer sam = host.join("Sam");
		host.op(dev, 2);
		host.command(dev, "/bbn morph mimic Sam");
		sam.m_6021_(3.5, 0.0, 0.5);
		// Sam is made a mimic, put in mode 3 and burrowed by calling the server methods directly,
		// because the keys act only for the client's player.
		MimicMorphMaster.MimicGameplayEvents.setMimicMode(sam, 3);
		host.tick(30);
		MimicMorphMaster.MimicGameplayEvents.useMimicAbility(sam);
		host.tick(60);
		Camera camera = host.client().f_91063_.m_109153_();
		host.renderFrame();
		// Within 3 blocks the camera offsets are nonzero and no larger than 0.375. With Sam moved
		// to x 7.5 they are 0.
		assertTrue(camera.m_90589_() != 0.0F && Math.abs(camera.m_90589_()) <= 0.375F);
		assertTrue(camera.m_90590_() != 0.0F && Math.abs(camera.m_90590_()) <= 0.375F);
		sam.m_6021_(7.5, 0.0, 0.5);
		host.tick(1);
		host.renderFrame();
		assertEquals(0.0F, camera.m_90589_());
	}

	@Test
	void m17_theModelTextureAndAnimationsFollowSkinAndModeAndTheArmAloneShowsInFirstPerson() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		// Dev becomes a mimic through the item with skin 4, not the command, and third-person view
		// shows the whole model.
		MorphTest.use(dev, BbnModItems.MORPH_MIMIC.get(), 4);
		host.client().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
		host.renderFrame();
		// Skin 4 with the default mode renders the endo geometry with its strength texture. The
		// running controllers play the intro with the strength switch and the speed switch off.
		assertEquals(List.of("bbn:geo/mimic_endo.geo.json bbn:textures/entities/mimic_endo_strength.png"), Render.geo());
		assertEquals(List.of("intro", "switch_strength", "switch_speed_off"), animations(dev));
		host.tick(30);
		key(host, MIMIC_MENU_KEY);
		// After the switch to mode 2 (tap 50), the texture and animations follow the speed mode.
		Input.tap(host, 50);
		host.renderFrame();
		assertEquals(List.of("bbn:geo/mimic_endo.geo.json bbn:textures/entities/mimic_endo_speed.png"), Render.geo());
		assertEquals(List.of("idle", "switch", "switch_strength_off", "switch_speed"), animations(dev));

		host.client().f_91066_.m_92157_(CameraType.FIRST_PERSON);
		// In first person with an empty hand, one model is still drawn, and the renderer found by
		// Dev's UUID hides the Head bone.
		Actions.give(dev, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		host.renderFrame();
		assertEquals(1, Render.geo().size());
		MimicMorphMaster.MimicRenderer renderer = MimicMorphMaster.MimicRenderHooks.RENDERERS.get(dev.m_20148_());
		assertTrue(renderer.getGeoModel().getAnimationProcessor().getBone("Head").isHidden());
	}

	/** the animations the running controllers of a player's mimic model play */
	static List<String> animations(Player p) {
		// Reads the controllers of the model instance cached under the player's entity id. Stopped
		// ones are skipped, and each running one contributes the name of its first animation
		// stage.
		var controllers = MimicMorphMaster.ANIMATABLE_INSTANCE.getAnimatableInstanceCache().getManagerForId(p.m_19879_()).getAnimationControllers().values();
		return controllers.stream().filter(c -> c.getAnimationState() != AnimationController.State.STOPPED).map(c -> c.getCurrentRawAnimation().getAnimationStages().get(0).animationName()).toList();
	}

	@Test
	void m12_silverfishAndWireEyesNeitherTargetNorHurtAMimic() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		ServerPlayer sam = host.join("Sam"), ann = host.join("Ann");
		// Setting this tag on Ann makes the wire eyes ignore Ann just as they ignore the mimic.
		data(ann).m_128379_("WireEyesActive", true);
		Silverfish fish = (Silverfish) host.spawn(EntityType.f_20523_, 3, 0, 3);
		fish.m_6710_(dev);
		// The silverfish refuses the mimic as a target, and the wire eyes refuse Ann but accept
		// Sam.
		assertNull(fish.m_5448_());
		Mob eyes = (Mob) host.spawn(BbnModEntities.WIRE_EYES.get(), 3, 0, 3);
		eyes.m_6710_(ann);
		assertNull(eyes.m_5448_());
		eyes.m_6710_(sam);
		assertEquals(sam, eyes.m_5448_());
		// Wire-eyes damage is refused for the mimic and for Ann but lands on Sam. Silverfish
		// damage still hurts the mimic; only its targeting is blocked.
		assertFalse(dev.m_6469_(eyes.m_269291_().m_269333_(eyes), 3.0F));
		assertFalse(ann.m_6469_(eyes.m_269291_().m_269333_(eyes), 3.0F));
		assertTrue(sam.m_6469_(eyes.m_269291_().m_269333_(eyes), 3.0F));
		assertTrue(dev.m_6469_(fish.m_269291_().m_269333_(fish), 3.0F));
	}

	/** the tops of the white fills of the burrow bar (4 wide, 15 right of the centre, its bottom 20 below) drawn in the last frame */
	static List<Integer> barTops() { return GuiGraphics.filled.stream().filter(f -> f[4] == 0xFFFFFFFF && f[0] == 495 && f[2] == 499 && f[3] == 290).map(f -> f[1]).toList(); }

	@Test
	void m15_theSkillBarShowsEachModesSkillsKeysAndCooldownsTheBurrowBarAndNoArmour() {
		Host host = Host.start();
		ServerPlayer dev = mimic(host);
		// The default mode shows its attack and menu skills with their keys, and the armour layer
		// is left out of the HUD.
		assertTrue(host.renderFrame().containsAll(List.of("Атака", "M1", "Меню", "R")));
		assertFalse(host.hudLayers().contains(VanillaGuiOverlay.ARMOR_LEVEL.id()));
		Actions.leftClickAir(dev);
		// A 35-tick swing cooldown shows as 35 / 20 = 1.75 seconds, rounded to 1.8s.
		assertTrue(host.renderFrame().contains("1.8s"));
		mode(host, 2);
		key(host, MIMIC_ABILITY_KEY);
		// The 300-tick dash cooldown shows as 15.0s.
		assertTrue(host.renderFrame().containsAll(List.of("Рывок", "C", "15.0s")));
		host.tick(100);
		mode(host, 3);
		assertTrue(host.renderFrame().containsAll(List.of("В землю", "Захват", "X")));
		key(host, MIMIC_ABILITY_KEY);
		host.tick(60);
		// Burrowed, the bar shows the dig-out action and the grab as unavailable. The burrow bar
		// fill drops from 39 to 19 high as 150 of its 300 ticks pass.
		List<String> frame = host.renderFrame();
		assertTrue(frame.containsAll(List.of("Вылезти", "Недоступно")));
		assertEquals(List.of(251), barTops());
		host.tick(150);
		host.renderFrame();
		assertEquals(List.of(271), barTops());

		// Clearing the morph removes the skill bar and brings back the armour layer.
		host.command(dev, "/bbn morph clear");
		assertFalse(host.renderFrame().contains("Меню"));
		assertTrue(host.hudLayers().contains(VanillaGuiOverlay.ARMOR_LEVEL.id()));
	}
}
