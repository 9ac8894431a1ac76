/*
 * Holds the mod's synced state in two scopes, together with the messages that copy it to clients.
 * Common setup registers both sync messages on the mod's packet channel, and the capability event
 * registers the player capability; each Player entity then gets a provider owning one
 * PlayerVariables. Server code changes fields and then calls syncPlayerVariables or syncData,
 * which send a message; on the client the handler runs on the main thread and either overwrites
 * the local player's capability or replaces the static client copy of the map data. Each message
 * writes and reads its fields in a fixed order, so both sides must change together.
 */
package net.mcreator.bbn.network;

import java.util.function.Supplier;
import net.mcreator.bbn.BbnMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The mod's variables. Map variables are saved with the world (in the overworld's data) and are
 * copied to every client when synced; player variables live on each player (a capability) and are
 * copied to that player's client when synced.
 */
public class BbnModVariables {
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class NetworkSetup {
		@SubscribeEvent
		public static void init(FMLCommonSetupEvent event) {
			BbnMod.addNetworkMessage(MapVariablesSyncMessage.class, MapVariablesSyncMessage::buffer, MapVariablesSyncMessage::new, MapVariablesSyncMessage::handler);
			BbnMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
		}

		@SubscribeEvent
		public static void init(RegisterCapabilitiesEvent event) {
			// Registers the type so that PLAYER_VARIABLES_CAPABILITY resolves to a working
			// capability.
			event.register(PlayerVariables.class);
		}
	}

	/**
	 * The anonymous token subclass carries the generic type, and Forge fills the capability in
	 * once the type is registered.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilityProvider {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Only Player entities get a provider; other entities carry no PlayerVariables at all.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("bbn", "player_variables"), new PlayerVariablesProvider());
		}

		/**
		 * Each attached provider owns a fresh PlayerVariables with both flags false.
		 */
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Answers only for this mod's capability, for every side; any other capability gets an
			// empty result.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}
	}

	public static class PlayerVariables {
		public boolean PlayerCooldown = false;
		public boolean Blocking = false;

		/**
		 * Sends this player's variables to that player's client (nothing for a client-side player).
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				BbnMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		/**
		 * Reads in the same order buffer writes them: PlayerCooldown first, then Blocking.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			this.data.PlayerCooldown = buffer.readBoolean();
			this.data.Blocking = buffer.readBoolean();
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.data.PlayerCooldown);
			buffer.writeBoolean(message.data.Blocking);
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Queued onto the client main thread. It writes into the local player's existing
			// capability object, so code that holds that object sees the new values; if the
			// capability is absent, the values go into a throwaway object and are lost.
			context.enqueueWork(() -> {
				PlayerVariables variables = Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				variables.PlayerCooldown = message.data.PlayerCooldown;
				variables.Blocking = message.data.Blocking;
			});
			// Marked handled at once; the queued work runs later.
			context.setPacketHandled(true);
		}
	}

	/**
	 * Saved data stored under DATA_NAME; on the server get always reads it from the overworld's
	 * storage.
	 */
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "bbn_mapvars";
		/**
		 * The client's copy, replaced by each sync from the server.
		 */
		static MapVariables clientSide = new MapVariables();
		public boolean BatteryReset = false;

		public static MapVariables load(CompoundTag tag) {
			MapVariables data = new MapVariables();
			data.read(tag);
			return data;
		}

		public void read(CompoundTag nbt) {
			// A key that is absent reads as false, so a world without saved data starts with
			// BatteryReset false.
			BatteryReset = nbt.m_128471_("BatteryReset");
		}

		@Override
		public CompoundTag m_7176_(CompoundTag nbt) {
			// This key name must match the one used in read and in MapVariablesSyncMessage.
			nbt.m_128379_("BatteryReset", BatteryReset);
			return nbt;
		}

		/**
		 * Marks the data to be saved and, on the server, sends it to every client.
		 */
		public void syncData(LevelAccessor world) {
			this.m_77762_();
			// The message goes to every connected player, whatever dimension they are in.
			if (world instanceof ServerLevel)
				BbnMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new MapVariablesSyncMessage(this));
		}

		/**
		 * On the server the data of the overworld, on the client its synced copy.
		 */
		public static MapVariables get(LevelAccessor world) {
			// Every server level resolves to the overworld's data storage, so all dimensions share
			// one MapVariables; load runs when saved data exists, otherwise the no-argument
			// constructor supplies defaults.
			if (world instanceof ServerLevel level)
				return level.m_7654_().m_129783_().m_8895_().m_164861_(MapVariables::load, MapVariables::new, DATA_NAME);
			// Any level that is not a ServerLevel gets the copy from the last sync, or the
			// defaults before the first one arrives.
			return clientSide;
		}
	}

	public static class MapVariablesSyncMessage {
		private final CompoundTag data;

		public MapVariablesSyncMessage(MapVariables vars) {
			// Copies the fields into a new tag when the message is built, so later changes to vars
			// are not carried by this message.
			this.data = vars.m_7176_(new CompoundTag());
		}

		/**
		 * Only BatteryReset travels on the wire, so the tag is rebuilt with that single key.
		 */
		public MapVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new CompoundTag();
			this.data.m_128379_("BatteryReset", buffer.readBoolean());
		}

		public static void buffer(MapVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.data.m_128471_("BatteryReset"));
		}

		public static void handler(MapVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Replaces clientSide with a new object instead of editing it, so anyone still holding
			// the old object keeps the old values.
			context.enqueueWork(() -> MapVariables.clientSide = MapVariables.load(message.data));
			context.setPacketHandled(true);
		}
	}
}
