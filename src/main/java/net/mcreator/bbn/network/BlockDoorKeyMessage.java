/*
 * Carries a key event from client to server as two ints, type and pressedms, and runs the matching
 * server-side action. buffer and the buffer constructor write and read the fields in the same
 * order. The handler queues pressAction onto the server thread with the sending player; it reads
 * that player's world and position and calls BlockDoorKeyPriNazhatiiKlavishiProcedure for type 0.
 * The message is registered on common setup.
 */
package net.mcreator.bbn.network;

import java.util.function.Supplier;

import net.mcreator.bbn.BbnMod;
import net.mcreator.bbn.procedures.BlockDoorKeyPriNazhatiiKlavishiProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * The block-door key (R): sent by the client when the key goes down; the server runs the key's
 * procedure as the sender.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlockDoorKeyMessage {
	int type, pressedms;

	public BlockDoorKeyMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	public BlockDoorKeyMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(BlockDoorKeyMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(BlockDoorKeyMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			// getSender is the player whose client sent the message.
			pressAction(context.getSender(), message.type, message.pressedms);
		});
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		Level world = entity.m_9236_();
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// Only type 0 reaches the procedure; any other type value is accepted and does nothing.
		if (type == 0) {
			BlockDoorKeyPriNazhatiiKlavishiProcedure.execute(world, x, y, z, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BbnMod.addNetworkMessage(BlockDoorKeyMessage.class, BlockDoorKeyMessage::buffer, BlockDoorKeyMessage::new, BlockDoorKeyMessage::handler);
	}
}
