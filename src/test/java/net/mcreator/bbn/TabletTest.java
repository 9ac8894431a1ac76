package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.bbn.TabletSystem.ActiveCameraScreen;
import net.mcreator.bbn.TabletSystem.TabletClient;
import net.mcreator.bbn.block.entity.CameraBBNTileEntity;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Host;
import standin.Input;

class TabletTest {
	static final BlockPos CAM1 = new BlockPos(0, 0, 6), CAM2 = new BlockPos(4, 0, 6);

	/** a camera placed from its item by the player (it faces the player: north here) */
	static void place(ServerPlayer p, BlockPos pos) {
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA_BBN.get()));
		Actions.useOn(p, pos.m_7495_(), Direction.UP);
	}

	/** the player's tablet on the server */
	static CompoundTag tablet(ServerPlayer p) { return p.m_21205_().m_41784_(); }

	static ListTag cameras(ServerPlayer p) { return tablet(p).m_128437_("Cameras", 10); }

	/** a world with two cameras linked to the player's tablet */
	static Host linked() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		place(p, CAM1);
		place(p, CAM2);
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA.get()));
		Actions.useOn(p, CAM1, Direction.NORTH);
		Actions.useOn(p, CAM2, Direction.NORTH);
		host.tick(1);
		return host;
	}

	@Test
	void t1_aCameraIsLinkedOnceWithItsNumber() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		assertEquals("§aКамера [CAM 02] подключена!", host.actionBar());
		CompoundTag first = cameras(p).m_128728_(0);
		assertEquals("0 0 6 CAM 01", first.m_128451_("X") + " " + first.m_128451_("Y") + " " + first.m_128451_("Z") + " " + first.m_128461_("Name"));
		Actions.useOn(p, CAM1, Direction.NORTH);
		assertEquals("§cЭта камера уже добавлена!", host.actionBar());
		assertEquals(2, cameras(p).size());
		assertTrue(host.level().m_8055_(CAM1.m_121945_(Direction.NORTH)).m_60795_());
	}

	@Test
	void t2t3_theTabletOpensTheFirstCameraOrSaysItIsEmpty() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA.get()));
		Actions.use(p);
		assertEquals("§cПланшет пуст! Подключите камеры.", host.actionBar());
		assertNull(host.client().f_91080_);

		host = linked();
		p = host.localPlayer();
		Actions.use(p);
		assertTrue(p.getPersistentData().m_128471_("ViewingCamera"));
		assertEquals(6, p.getPersistentData().m_128451_("CamZ"));
		assertEquals(255, p.m_21124_(MobEffects.f_19597_).m_19564_());
		assertEquals(250, p.m_21124_(MobEffects.f_19603_).m_19564_());
		CameraBBNTileEntity cam = (CameraBBNTileEntity) host.level().m_7702_(CAM1);
		assertEquals(p.m_20148_(), cam.controllingPlayer);
		assertEquals("30.0 180.0", cam.cameraPitch + " " + cam.cameraYaw);
		ActiveCameraScreen screen = assertInstanceOf(ActiveCameraScreen.class, host.client().f_91080_);
		assertSame(CameraType.THIRD_PERSON_BACK, host.client().f_91066_.m_92176_());
		assertEquals("CAM 01 180.0", TabletClient.currentCamName + " " + TabletClient.baseTabletCamYaw);
		assertTrue(host.client().f_91074_.getPersistentData().m_128471_("ViewingCamera"));
	}

	@Test
	void t4_aCameraButtonSwitchesTheViewAndACameraNotOnTheTabletIsRefused() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		Actions.use(p);
		ActiveCameraScreen screen = (ActiveCameraScreen) host.client().f_91080_;
		Input.click(host, 150, 500, 0);
		assertEquals(4, p.getPersistentData().m_128451_("CamX"));
		assertEquals("CAM 02", TabletClient.currentCamName);
		assertSame(screen, host.client().f_91080_);
		TabletSystem.NETWORK.sendToServer(new TabletSystem.TabletPacket(1, 9, 0, 9));
		host.flush();
		assertEquals(4, p.getPersistentData().m_128451_("CamX"));
	}

	@Test
	void t5_escSneakingAndAnEmptyBatteryLeaveTheView() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		Actions.use(p);
		Input.click(host, 930, 510, 0);
		Input.tap(host, 256);
		assertTrue(p.getPersistentData().m_128471_("ViewingCamera"));
		Input.tap(host, 256);
		assertFalse(p.getPersistentData().m_128471_("ViewingCamera"));
		assertFalse(p.m_21023_(MobEffects.f_19597_));
		assertNull(host.client().f_91080_);
		assertSame(CameraType.FIRST_PERSON, host.client().f_91066_.m_92176_());

		Input.press(host, host.client().f_91066_.f_92090_);
		host.tick(1);
		Actions.use(p);
		host.tick(1);
		assertFalse(p.getPersistentData().m_128471_("ViewingCamera"));
		assertNull(host.client().f_91080_);
		Input.release(host, host.client().f_91066_.f_92090_);
		host.tick(1);

		Actions.use(p);
		tablet(p).m_128405_("Energy", 1);
		host.tick(1);
		assertFalse(p.getPersistentData().m_128471_("ViewingCamera"));
		assertEquals("§cСИГНАЛ ПОТЕРЯН!", host.actionBar());
	}

	@Test
	void t6_energyDrainsWhileViewingAndRechargesUpToTheMaximum() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		Actions.use(p);
		host.tick(10);
		assertEquals(1190, tablet(p).m_128451_("Energy"));
		Input.tap(host, 256);
		host.tick(1);
		assertEquals(1195, tablet(p).m_128451_("Energy"));
		host.tick(1);
		assertEquals(1200, tablet(p).m_128451_("Energy"));
		p.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
		Actions.use(p);
		host.tick(5);
		assertEquals(1200, tablet(p).m_128451_("Energy"));
	}
}
