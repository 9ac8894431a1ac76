package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.mcreator.bbn.entity.BearTrapEntity;
import net.mcreator.bbn.init.BbnModEntities;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Input;

class EntityRulesTest {
	private static <T extends Event> List<T> record(Class<T> type) {
		List<T> seen = new ArrayList<>();
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, type, seen::add);
		return seen;
	}

	@Test
	void aSpawnedMobFallsToTheGroundAndItsClientCopyFollowsUntilItIsRemoved() {
		Host host = Host.start();
		host.join("Dev");
		Entity trap = host.spawn(BbnModEntities.BEAR_TRAP.get(), 3.5, 2.0, 0.5);
		Entity copy = assertInstanceOf(BearTrapEntity.class, host.client().f_91073_.m_6815_(trap.m_19879_()));
		assertEquals(trap.m_20148_(), copy.m_20148_());
		host.tick(15);
		assertEquals(0.0, trap.m_20186_(), 1.0E-9);
		assertTrue(trap.m_20096_());
		assertEquals(0.0, copy.m_20186_(), 1.0E-9);
		trap.m_146870_();
		host.tick(1);
		assertNull(host.client().f_91073_.m_6815_(trap.m_19879_()));
	}

	@Test
	void theLocalPlayerWalksOnItsClientIntoWireEyesAndTheServerFollows() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		Entity eyes = host.spawn(BbnModEntities.WIRE_EYES.get(), 0.5, 0.0, 2.5);
		KeyMapping forward = host.client().f_91066_.f_92085_, sneak = host.client().f_91066_.f_92090_;
		Input.press(host, forward);
		Input.press(host, sneak);
		host.tick(12);
		Input.release(host, forward);
		Input.release(host, sneak);
		LocalPlayer local = host.client().f_91074_;
		assertTrue(local.m_20189_() > 0.9);
		assertEquals(local.m_20189_(), player.m_20189_(), 1.0E-9);
		assertTrue(player.m_6144_());
		assertTrue(eyes.m_213877_());
		assertTrue(local.getPersistentData().m_128471_("WireEyesActive"));
		assertTrue(player.getPersistentData().m_128471_("WireEyesActive"));
	}

	@Test
	void anAttackOnBothSidesKnocksThePlayerHitAwayFromTheAttacker() {
		Host host = Host.start();
		ServerPlayer attacker = host.join("Dev");
		ServerPlayer target = host.join("Ally");
		target.m_6021_(2.0, 0.0, 0.5);
		host.tick(20);
		List<AttackEntityEvent> attacks = record(AttackEntityEvent.class);
		host.attack(attacker, target);
		assertEquals(2, attacks.size());
		assertInstanceOf(RemotePlayer.class, attacks.get(0).getTarget());
		assertSame(target, attacks.get(1).getTarget());
		assertEquals(19.0F, target.m_21223_());
		host.tick(3);
		assertTrue(target.m_20185_() > 2.5);
		assertEquals(target.m_20185_(), host.client().f_91073_.m_6815_(target.m_19879_()).m_20185_(), 1.0E-9);
	}

	@Test
	void aRespawnedPlayerIsClonedUnderItsIdAndItsClientGetsANewPlayer() {
		Host host = Host.start();
		ServerPlayer old = host.join("Dev");
		CompoundTag kept = new CompoundTag();
		kept.m_128405_("Kept", 1);
		old.getPersistentData().m_128365_("PlayerPersisted", kept);
		old.getPersistentData().m_128405_("Lost", 1);
		LocalPlayer oldLocal = host.client().f_91074_;
		List<PlayerEvent.Clone> clones = record(PlayerEvent.Clone.class);
		List<PlayerEvent.PlayerRespawnEvent> respawns = record(PlayerEvent.PlayerRespawnEvent.class);
		ServerPlayer player = host.respawn(old);
		assertSame(old, clones.get(0).getOriginal());
		assertSame(player, respawns.get(0).getEntity());
		assertEquals(old.m_19879_(), player.m_19879_());
		assertEquals(1, player.getPersistentData().m_128469_("PlayerPersisted").m_128451_("Kept"));
		assertEquals(0, player.getPersistentData().m_128451_("Lost"));
		assertNotSame(oldLocal, host.client().f_91074_);
		assertSame(host.client().f_91074_, host.client().f_91073_.m_6815_(player.m_19879_()));
	}
}
