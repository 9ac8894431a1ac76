// The host's part of the stand-in (not a Minecraft class): it loads the mod as Forge does, runs
// an integrated server and one client in this JVM, carries what crosses between them, and
// offers the player's actions.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
   /** the package the mod's classes live in */
   public static final String MOD_PACKAGE = "net.mcreator.bbn";
   private static final IEventBus MOD_BUS = new EventBus();
   /** the vanilla classes whose constants register themselves, loaded before the mod */
   private static final String[] BOOTSTRAP = {"net.minecraft.world.effect.MobEffects", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items"};
   private static Object modInstance;
   private static Host current;

   private final MinecraftServer server;
   private final Map<String, CompoundTag> save;
   private final Deque<Runnable> toClient = new ArrayDeque<>();
   private final Deque<Runnable> toServer = new ArrayDeque<>();
   private UUID localPlayer;
   private final EntitySync entities = new EntitySync(this);
   private final List<net.minecraft.resources.ResourceLocation> hudLayers = new ArrayList<>();

   private Host(Map<String, CompoundTag> save) {
      this.save = save;
      current = this;
      this.server = new MinecraftServer(save);
      ServerLifecycleHooks.setCurrentServer(server);
      Minecraft.m_91087_().setWorld(null, null, null);
   }

   /** the running host, or null */ public static Host get() { return current; }

   /** the mod event bus */ public static IEventBus modBus() { return MOD_BUS; }

   /** the mod's @Mod object, once loaded */ public static Object mod() { return modInstance; }

   // ---- boot ----

   /** Loads the mod once in this JVM, in Forge's order: construct the @Mod class, register each
    * @Mod.EventBusSubscriber class on its bus, fill the registries, then common setup. */
   public static synchronized void loadMod() {
      if (modInstance != null) {
         return;
      }
      try {
         for (String name : BOOTSTRAP) {
            Class.forName(name);
         }
         List<Class<?>> classes = scan(MOD_PACKAGE);
         FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(MOD_BUS));
         for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null) {
               modInstance = cls.getConstructor().newInstance();
            }
         }
         if (modInstance == null) {
            throw new IllegalStateException("No @Mod class in " + MOD_PACKAGE);
         }
         for (Class<?> cls : classes) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null) {
               (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(cls);
            }
         }
         for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            MOD_BUS.post(new RegisterEvent(registry));
         }
         MOD_BUS.post(new net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent());
         FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
         MOD_BUS.post(setup);
         setup.runEnqueuedWork();
         MOD_BUS.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
         GuiOverlayManager.init(MOD_BUS, modInstance.getClass().getAnnotation(Mod.class).value());
         MOD_BUS.post(new net.minecraftforge.event.entity.EntityAttributeCreationEvent());
         Render.setup(MOD_BUS);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException("Could not load the mod", e);
      }
   }

   /** every class of a package (nested ones included), from directories or jars on the class path */
   private static List<Class<?>> scan(String pkg) throws ClassNotFoundException {
      String path = pkg.replace('.', '/');
      List<String> names = new ArrayList<>();
      try {
         Enumeration<URL> roots = Host.class.getClassLoader().getResources(path);
         for (URL url : Collections.list(roots)) {
            if (url.getProtocol().equals("jar")) {
               try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                  for (JarEntry entry : Collections.list(jar.entries())) {
                     if (entry.getName().startsWith(path + "/") && entry.getName().endsWith(".class")) {
                        names.add(entry.getName());
                     }
                  }
               }
            } else {
               File root = new File(url.toURI());
               collect(root, path, names);
            }
         }
      } catch (IOException | URISyntaxException e) {
         throw new IllegalStateException(e);
      }
      Collections.sort(names);
      List<Class<?>> classes = new ArrayList<>();
      for (String name : names) {
         classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Host.class.getClassLoader()));
      }
      return classes;
   }

   private static void collect(File dir, String path, List<String> names) {
      File[] files = dir.listFiles();
      if (files == null) {
         return;
      }
      for (File f : files) {
         if (f.isDirectory()) {
            collect(f, path + "/" + f.getName(), names);
         } else if (f.getName().endsWith(".class")) {
            names.add(path + "/" + f.getName());
         }
      }
   }

   /** loads the mod, then starts a new world with its server and client */ public static Host start() { return start(new HashMap<>()); }

   /** loads the mod, then starts the world saved in save (a map of saved-data name to tag) */
   public static Host start(Map<String, CompoundTag> save) {
      loadMod();
      if (current != null) {
         current.stop();
      }
      return new Host(save);
   }

   /** disconnects every player, saves the world, then posts ServerStoppedEvent */
   public Map<String, CompoundTag> stop() {
      for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
         leave(player);
      }
      server.saveAll();
      flush();
      MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppedEvent());
      Minecraft.m_91087_().setWorld(null, null, null);
      if (current == this) {
         current = null;
         ServerLifecycleHooks.setCurrentServer(null);
      }
      return save;
   }

   // ---- the two sides and what crosses between them ----

   public MinecraftServer server() { return server; }

   public ServerLevel level() { return server.m_129783_(); }

   public Minecraft client() { return Minecraft.m_91087_(); }

   /** the entity tracking between the server level and the client */ public EntitySync entities() { return entities; }

   /** the server player the host's client plays, or null */ public ServerPlayer localPlayer() { return localPlayer == null ? null : server.m_6846_().m_11259_(localPlayer); }

   /** whether the host's client plays this server player */ public boolean isLocal(ServerPlayer player) { return player.m_20148_().equals(localPlayer); }

   public void toClient(Runnable work) { toClient.add(work); }

   public void toServer(Runnable work) { toServer.add(work); }

   /** delivers everything in flight, both ways, until nothing is left */
   public void flush() {
      while (!toClient.isEmpty() || !toServer.isEmpty()) {
         while (!toServer.isEmpty()) {
            toServer.poll().run();
         }
         while (!toClient.isEmpty()) {
            toClient.poll().run();
         }
      }
   }

   // ---- the player's actions ----

   /** a player joins (with the data saved when they last left); the first one is the player of the host's client */
   public ServerPlayer join(String name) {
      GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
      ServerPlayer player = new ServerPlayer(server, level(), profile);
      if (save.containsKey("playerdata/" + profile.getId())) player.getPersistentData().m_128391_(save.get("playerdata/" + profile.getId()));
      server.m_6846_().addPlayer(player);
      level().m_8834_(player);
      if (localPlayer == null) {
         localPlayer = player.m_20148_();
         ClientLevel clientLevel = new ClientLevel();
         ClientPacketListener connection = new ClientPacketListener(clientLevel, player.m_20148_());
         LocalPlayer local = new LocalPlayer(client(), clientLevel, connection, profile);
         local.m_20234_(player.m_19879_());
         local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
         clientLevel.addEntity(local);
         client().setWorld(clientLevel, connection, local);
         level().sendAllBlocks(clientLevel);
         entities.resetAndSendAll();
      }
      server.m_129896_().sendAll(player);
      for (ServerPlayer p : server.m_6846_().m_11314_()) tabList(p, true);
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
      flush();
      return player;
   }

   /** makes a player an operator at the given level (0 takes it away) */
   public void op(ServerPlayer player, int level) { server.m_6846_().setOpLevel(player.m_20148_(), level); }

   /** the client's tab list gains or loses a player */
   private void tabList(ServerPlayer player, boolean add) { toClient(() -> { if (client().m_91403_() != null) client().m_91403_().updatePlayerInfo(player.m_36316_(), add); }); }

   /** a player leaves; its persistent data is kept in the save and read back when it joins again */
   public void leave(ServerPlayer player) {
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
      flush();
      save.put("playerdata/" + player.m_20148_(), player.getPersistentData().m_6426_());
      server.m_6846_().m_11286_(player);
      tabList(player, false);
      player.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
      if (isLocal(player)) {
         localPlayer = null;
         toClient.clear();
         client().setWorld(null, null, null);
      }
   }

   /** a player respawns (PlayerList.respawn): a new player with the old id, game mode and Forge's
    * "PlayerPersisted" data, PlayerEvent.Clone, then on the client a new LocalPlayer; then the new
    * player joins the level at the spawn and PlayerRespawnEvent is posted */
   public ServerPlayer respawn(ServerPlayer old) {
      server.m_6846_().m_11286_(old);
      old.m_142687_(Entity.RemovalReason.DISCARDED);
      ServerPlayer player = new ServerPlayer(server, level(), old.m_36316_());
      player.f_8906_ = old.f_8906_;
      player.f_8906_.f_9743_ = player;
      player.m_20234_(old.m_19879_());
      player.setGameModeClient(old.getGameMode());
      if (old.getPersistentData().m_128441_("PlayerPersisted")) player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128423_("PlayerPersisted").m_6426_());
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
      if (isLocal(player)) {
         var mode = player.getGameMode();
         toClient(() -> {
            LocalPlayer last = client().f_91074_;
            LocalPlayer local = new LocalPlayer(client(), client().f_91073_, last.f_108617_, old.m_36316_());
            local.m_20234_(player.m_19879_());
            local.setGameModeClient(mode);
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            client().f_91073_.addEntity(local);
            client().f_91074_ = local;
         });
      }
      server.m_6846_().addPlayer(player);
      level().m_8834_(player);
      if (isLocal(player)) entities.resetAndSendAll();
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
      flush();
      return player;
   }

   /** an entity is spawned, as /summon does: made by its type, placed, a mob's finalizeSpawn, added to the level */
   public Entity spawn(EntityType<?> type, double x, double y, double z) {
      Entity entity = type.m_20615_(level());
      entity.m_7678_(x, y, z, 0.0F, 0.0F);
      if (entity instanceof Mob mob) mob.m_6518_(level(), level().m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
      level().m_7967_(entity);
      flush();
      return entity;
   }

   /** the player attacks an entity (left click on it): the client sends the attack, then attacks
    * its copy itself (Player.attack on both sides, as the game does) */
   public void attack(ServerPlayer player, Entity target) {
      int id = target.m_19879_();
      if (isLocal(player)) {
         LocalPlayer local = client().f_91074_;
         local.f_108617_.sendToServer(p -> { Entity t = p.m_9236_().m_6815_(id); if (t != null && t != p) p.m_5706_(t); });
         Entity copy = client().f_91073_.m_6815_(id);
         if (copy != null && !local.m_5833_()) local.m_5706_(copy);
      } else {
         player.m_5706_(target);
      }
      flush();
   }

   /** the player types a command (with or without the slash): the client sends it, the server runs it */
   public void command(ServerPlayer player, String command) {
      String input = command.startsWith("/") ? command.substring(1) : command;
      if (isLocal(player)) {
         client().m_91403_().m_246623_(input);
      } else {
         server.m_129892_().m_230957_(player.m_20203_(), input);
      }
      flush();
   }

   /** the server console runs a command */
   public int consoleCommand(String command) {
      int result = server.m_129892_().m_230957_(server.m_129893_(), command);
      flush();
      return result;
   }

   /** n game ticks: the server's, then the client's */
   public void tick(int n) {
      for (int i = 0; i < n; i++) {
         server.m_5705_(() -> true);
         entities.sendChanges();
         long gameTime = level().m_46467_();
         long dayTime = level().m_46468_();
         toClient(() -> {
            if (client().f_91073_ != null) {
               client().f_91073_.setTime(gameTime, dayTime);
            }
         });
         flush();
         client().m_91398_();
         flush();
      }
   }

   /** renders one frame of the client: the level (Render), the HUD layers with their events, then the open screen;
    * returns the strings drawn, in order */
   public List<String> renderFrame() {
      Minecraft mc = client();
      GuiGraphics graphics = new GuiGraphics(mc);
      mc.f_91062_.drawn.clear();
      hudLayers.clear();
      GuiGraphics.filled.clear();
      float partialTick = mc.m_91296_();
      if (mc.f_91073_ != null && mc.f_91074_ != null) {
         Render.renderLevel(mc, partialTick);
         var window = mc.m_91268_();
         if (!MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics, partialTick))) {
            for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
               if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, partialTick, overlay))) {
                  overlay.overlay().render(null, graphics, partialTick, window.m_85445_(), window.m_85446_());
                  hudLayers.add(overlay.id());
                  MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, overlay));
               }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
         }
      }
      if (mc.f_91080_ != null) {
         var window = mc.m_91268_();
         double scale = (double) window.m_85445_() / window.m_85443_();
         mc.f_91080_.m_88315_(graphics, (int) (mc.f_91067_.m_91589_() * scale), (int) (mc.f_91067_.m_91594_() * scale), partialTick);
      }
      return List.copyOf(mc.f_91062_.drawn);
   }

   /** the HUD layers the last frame drew (not cancelled), by id */ public List<net.minecraft.resources.ResourceLocation> hudLayers() { return List.copyOf(hudLayers); }

   /** every chat line the client has shown */
   public List<String> chat() {
      Minecraft mc = client();
      return mc.f_91073_ == null ? List.of() : mc.f_91065_.m_93076_().getLines();
   }

   /** the action-bar line the client shows, or null */
   public String actionBar() {
      var message = client().f_91065_.getOverlayMessage();
      return message == null ? null : message.getString();
   }
}
