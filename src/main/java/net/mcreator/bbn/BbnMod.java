/*
 * Builds the mod's registries and network plumbing once at load time: the constructor hooks each
 * registry holder into the mod event bus, and addNetworkMessage hands out consecutive message ids
 * on one shared channel.
 */
package net.mcreator.bbn;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.mcreator.bbn.init.BbnModBlockEntities;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModEntities;
import net.mcreator.bbn.init.BbnModItems;
import net.mcreator.bbn.init.BbnModMobEffects;
import net.mcreator.bbn.init.BbnModSounds;
import net.mcreator.bbn.init.BbnModTabs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's entry point: registers every DeferredRegister of init/ on the mod event bus and owns
 * the mod's general network channel.
 */
@Mod("bbn")
public class BbnMod {
	public static final String MODID = "bbn";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Client and server accept each other's channel only when both report the version string "1",
	 * so changing PROTOCOL_VERSION makes peers with the old value refuse the connection.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Shared by all calls, and ids identify message types, so messages must be added in the same
	 * order on client and server.
	 */
	private static int messageID = 0;

	public BbnMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		BbnModSounds.REGISTRY.register(bus);
		BbnModBlocks.REGISTRY.register(bus);
		BbnModBlockEntities.REGISTRY.register(bus);
		BbnModItems.REGISTRY.register(bus);
		BbnModTabs.REGISTRY.register(bus);
		BbnModEntities.REGISTRY.register(bus);
		BbnModMobEffects.REGISTRY.register(bus);
	}

	/**
	 * Each message of PACKET_HANDLER takes the next free index.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		// Incremented after the call, so the first message added gets id 0, the second gets 1, and
		// so on.
		messageID++;
	}
}
