/*
 * Checks how players move between the three morphs, Mimic, Springtrap and Ennard, through the
 * operator command and by using the morph items. Each form clears the others, and every change
 * must show on both the server player and the client's copy, read through onClient or the local
 * player. Items carry their skin as SkinIndex, are put on a cooldown after use, and turn the
 * player back when used again. A last test loads the three morph classes in a loader that refuses
 * client classes.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Host;

class MorphTest {
	/** the host's client's copy of a player */
	static Player onClient(Host host, ServerPlayer p) { return (Player) host.client().f_91073_.m_6815_(p.m_19879_()); }

	static int tag(Player p, String key) { return p.getPersistentData().m_128451_(key); }

	/** the player right-clicks with a morph item of that skin */
	static void use(ServerPlayer p, Item item, int skin) {
		ItemStack stack = new ItemStack(item);
		// The skin is written into the stack before it is handed over and used, so the morph picks
		// up that skin.
		stack.m_41784_().m_128405_("SkinIndex", skin);
		Actions.give(p, InteractionHand.MAIN_HAND, stack);
		Actions.use(p);
	}

	@Test
	void m1_theMorphCommandGivesEachFormAfterClearingTheOthers() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev"), sam = host.join("Sam");
		host.op(dev, 2);
		host.command(dev, "/bbn morph mimic Sam");
		assertEquals(1, tag(sam, "IsMimic"));
		assertEquals(1, tag(onClient(host, sam), "IsMimic"));
		assertTrue(host.chat().contains("Игрок Sam успешно превращен в MIMIC."));
		assertTrue(sam.f_8906_.received.contains("[action bar] §6[MIMIC] Вы превратились в §6Стандартного Мимика§6!"));

		// Morphing Sam into Springtrap clears IsMimic, on both sides.
		host.command(dev, "/bbn morph springtrap Sam");
		assertEquals(0, tag(sam, "IsMimic"));
		assertEquals(1, tag(sam, "SpringtrapState"));
		assertEquals(1, tag(onClient(host, sam), "SpringtrapState"));

		// Without a name the command acts on its sender.
		host.command(dev, "/bbn morph ennard");
		assertEquals(1, tag(dev, "MorphState"));
		assertEquals(1, tag(host.client().f_91074_, "MorphState"));
		assertEquals("§5[ENNARD] Вы превратились в §7Стандартного Эннарда§5! У вас 2500 HP.", host.actionBar());

		host.command(dev, "/bbn morph clear Sam");
		assertEquals(0, tag(sam, "SpringtrapState"));
		assertEquals(0, tag(onClient(host, sam), "SpringtrapState"));
		assertTrue(host.chat().contains("Облик игрока Sam сброшен."));

		// skin_reset empties the EnnardKills list.
		dev.getPersistentData().m_128359_("EnnardKills", "Sam");
		host.command(dev, "/bbn morph ennard skin_reset");
		assertEquals("", dev.getPersistentData().m_128461_("EnnardKills"));
		assertTrue(host.chat().contains("§a[BBN] Ваш список доступных оболочек Эннарда был очищен!"));

		host.command(dev, "/bbn round stop");
		assertTrue(host.chat().contains("§c[BBN] Раунд завершен. Огонь потушен."));
	}

	@Test
	void theMorphCommandNeedsAnOperatorAndAPlayerOnline() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		// Without operator rights the command has no effect. An unknown name gives the "No player
		// was found" error.
		host.command(dev, "/bbn morph mimic");
		assertEquals(0, tag(dev, "IsMimic"));

		host.op(dev, 2);
		host.command(dev, "/bbn morph mimic Nobody");
		assertEquals(0, tag(dev, "IsMimic"));
		assertTrue(host.chat().contains("No player was found"));
		// From the console, with no player named, the command returns 0.
		assertEquals(0, host.consoleCommand("bbn morph mimic"));
	}

	@Test
	void m2_theMimicItemSwitchesSpringtrapOffTurnsThePlayerIntoAMimicAndBack() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		host.op(dev, 2);
		host.command(dev, "/bbn morph springtrap");
		Item suit = BbnModItems.MORPH_MIMIC.get();
		// The suit with skin 3 turns Springtrap off and sets MimicSkin 3, an effect at amplifier
		// 255 and a height of 2.4 on both sides.
		use(dev, suit, 3);
		Player local = host.client().f_91074_;
		assertEquals(0, tag(dev, "SpringtrapState"));
		assertEquals(0, tag(local, "SpringtrapState"));
		assertEquals(3, tag(dev, "MimicSkin"));
		assertEquals(1, tag(local, "IsMimic"));
		assertEquals("§6[MIMIC] Вы превратились в §eБог Мимика!", host.actionBar());
		assertEquals(255, dev.m_21124_(MobEffects.f_19597_).m_19564_());
		assertEquals(2.4F, local.m_20206_());
		assertEquals(2.4F, dev.m_20206_());

		// An immediate second use does nothing and shows the suit on cooldown. After 20 ticks the
		// next use turns Dev back into a human at height 1.8.
		Actions.use(dev);
		assertEquals(1, tag(dev, "IsMimic"));
		assertTrue(local.m_36335_().m_41519_(suit));
		host.tick(20);
		Actions.use(dev);
		assertEquals(0, tag(dev, "IsMimic"));
		assertEquals(0, tag(local, "IsMimic"));
		assertEquals(1.8F, local.m_20206_());
		assertEquals("§aВы снова стали человеком!", host.actionBar());
	}

	@Test
	void m18_theEnnardItemTurnsATrackedPlayerIntoEnnardAndBack() {
		Host host = Host.start();
		host.join("Dev");
		ServerPlayer sam = host.join("Sam");
		// Sam, no operator, morphs through the item alone. Dev's client tracks Sam, so the state,
		// skin and 2.4 height show in Sam's copy there.
		use(sam, BbnModItems.MORPH_ENNARD.get(), 1);
		assertEquals(1, tag(sam, "MorphState"));
		assertEquals(1, tag(onClient(host, sam), "MorphState"));
		assertEquals(1, tag(onClient(host, sam), "EnnardSkin"));
		assertEquals(2.4F, onClient(host, sam).m_20206_());
		assertTrue(sam.f_8906_.received.contains("[action bar] §5[ENNARD] Вы превратились в §4Мясного Эннарда!"));
		assertTrue(sam.m_21023_(MobEffects.f_19603_));

		host.tick(20);
		use(sam, BbnModItems.MORPH_ENNARD.get(), 1);
		assertEquals(0, tag(onClient(host, sam), "MorphState"));
		assertTrue(sam.f_8906_.received.contains("[action bar] §aВы снова стали человеком!"));
	}

	@Test
	void m33_theSpringtrapItemSwitchesMimicOffAndTogglesAfterItsCooldown() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		host.op(dev, 2);
		host.command(dev, "/bbn morph mimic");
		Item suit = BbnModItems.MORPH_SPRINGTRAP_NEW.get();
		// Using the Springtrap item turns the mimic off, with skin 5 and a 25-tick intro.
		use(dev, suit, 5);
		Player local = host.client().f_91074_;
		assertEquals(0, tag(local, "IsMimic"));
		assertEquals(1, tag(local, "SpringtrapState"));
		assertEquals(5, tag(local, "SpringSkin"));
		assertEquals("§e[МОРФ] Вы превратились в §fJoey!", host.actionBar());
		assertEquals(25, tag(local, "SpringAnimIntro"));

		// A use after 20 ticks still keeps Springtrap; a use after another 20 ticks turns it off.
		// The Mimic item was never put on cooldown.
		host.tick(20);
		Actions.use(dev);
		assertEquals(1, tag(dev, "SpringtrapState"));
		host.tick(20);
		Actions.use(dev);
		assertEquals(0, tag(dev, "SpringtrapState"));
		assertEquals(0, tag(local, "SpringtrapState"));
		assertEquals("§aВы снова человек!", host.actionBar());
		assertFalse(local.m_36335_().m_41519_(BbnModItems.MORPH_MIMIC.get()));
	}

	@Test
	void aDedicatedServerWithoutClientClassesLoadsTheThreeMorphClasses() throws Exception {
		// Resolving three levels up from net/mcreator/bbn/BbnMod.class gives the root of the
		// compiled classes.
		URL classes = MorphTest.class.getClassLoader().getResource("net/mcreator/bbn/BbnMod.class").toURI().resolve("../../../").toURL();
		// the mod and the stand-in read afresh, the client's classes refused, the rest from the parent
		ClassLoader server = new URLClassLoader(new URL[] {classes}, MorphTest.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Refusing every name under net.minecraft.client makes loading fail if the morph
				// classes need a client class.
				if (name.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(name);
				// The lock and findLoadedClass stop this loader from defining the same class
				// twice, which the JVM would reject.
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) return loaded;
					// Classes found under the root are defined here first; anything else, such as
					// JUnit or the JDK, comes from the parent.
					try { return findClass(name); } catch (ClassNotFoundException e) { return super.loadClass(name, resolve); }
				}
			}
		};
		// Passing true runs each class's static initialisers, so client references reached there
		// also have to load.
		for (String name : new String[] {"EnnardMorphMaster", "MimicMorphMaster", "SpringtrapMorphMaster"}) Class.forName("net.mcreator.bbn." + name, true, server);
	}
}
