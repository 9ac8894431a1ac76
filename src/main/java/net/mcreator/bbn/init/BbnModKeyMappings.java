/*
 * Defines one client key mapping, bound to R by default, that sends a BlockDoorKeyMessage to the
 * server and runs its press action locally when the key goes down. The mapping is registered on
 * the mod bus, and a nested listener on the game bus polls it every client tick.
 */
package net.mcreator.bbn.init;

import org.lwjgl.glfw.GLFW;

import net.mcreator.bbn.BbnMod;
import net.mcreator.bbn.network.BlockDoorKeyMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BbnModKeyMappings {
	public static final KeyMapping BLOCK_DOOR_KEY = new KeyMapping("key.bbn.block_door_key", GLFW.GLFW_KEY_R, "key.categories.misc") {
		// Holds the previous state so a held key fires only once.
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// True only on the change from up to down; repeats while held and releases send
			// nothing.
			if (this.isDownOld != isDown && isDown) {
				BbnMod.PACKET_HANDLER.sendToServer(new BlockDoorKeyMessage(0, 0));
				// The same action runs at once for the local player, with the same zero arguments
				// sent to the server.
				BlockDoorKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = isDown;
		}
	};

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(BLOCK_DOOR_KEY);
	}

	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// The mapping is polled every client tick, but only while no screen is open.
			if (Minecraft.m_91087_().f_91080_ == null) {
				BLOCK_DOOR_KEY.m_90859_();
			}
		}
	}
}
