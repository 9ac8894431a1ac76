// Stand-in for Minecraft: the client: its level, player, screen, options, window and HUD. The
// host ticks it and renders its frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
   private static final Minecraft INSTANCE = new Minecraft();
   /** player */
   public LocalPlayer f_91074_;
   /** level */
   public ClientLevel f_91073_;
   /** font */
   public final Font f_91062_ = new Font();
   /** options */
   public final Options f_91066_ = new Options();
   /** screen */
   public Screen f_91080_;
   /** gui */
   public Gui f_91065_ = new Gui(this);
   /** hitResult: what the crosshair is on */
   public HitResult f_91077_;
   /** gameRenderer */
   public final GameRenderer f_91063_ = new GameRenderer();
   private final Window window = new Window();
   private final RenderBuffers renderBuffers = new RenderBuffers();
   private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
   /** mouseHandler */
   public final MouseHandler f_91067_ = new MouseHandler(this);
   /** keyboardHandler */
   public final KeyboardHandler f_91068_ = new KeyboardHandler(this);
   private ClientPacketListener connection;

   /** getInstance */ public static Minecraft m_91087_() { return INSTANCE; }

   /** getWindow */ public Window m_91268_() { return window; }

   /** renderBuffers */ public RenderBuffers m_91269_() { return renderBuffers; }

   /** getEntityRenderDispatcher */ public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

   /** getConnection */ public ClientPacketListener m_91403_() { return connection; }

   /** getFrameTime: the partial tick of the frame */ public float m_91296_() { return 0.0F; }

   /** getFps: the stand-in counts 60 frames a second */ public int m_260875_() { return 60; }

   /** the host joins this client to a world, or leaves it (nulls); keys are let go, as the game's loading screens do */
   public void setWorld(ClientLevel level, ClientPacketListener connection, LocalPlayer player) {
      m_91152_(null);
      KeyMapping.m_90847_();
      this.f_91073_ = level;
      this.connection = connection;
      this.f_91074_ = player;
      this.f_91065_ = new Gui(this);
   }

   /** setScreen: ScreenEvent.Opening may refuse it; the old screen is removed, keys let go */
   public void m_91152_(Screen screen) {
      Screen old = f_91080_;
      if (screen != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(old, screen))) return;
      if (old != null && screen != old) old.m_7861_();
      f_91080_ = screen;
      if (screen != null) {
         KeyMapping.m_90847_();
         screen.m_6575_(this, window.m_85445_(), window.m_85446_());
      }
   }

   /** tick */
   public void m_91398_() {
      MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
      f_91063_.m_109087_(1.0F);
      if (f_91080_ != null) {
         f_91080_.m_86600_();
      } else if (f_91074_ != null) {
         handleKeybinds();
      }
      if (f_91073_ != null) {
         f_91073_.m_104804_();
      }
      MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
   }

   private void handleKeybinds() {
      while (f_91066_.f_92096_.m_90859_()) m_91276_();
      while (f_91066_.f_92095_.m_90859_()) m_91277_();
   }

   /** startAttack: InputEvent.InteractionKeyMappingTriggered may cancel it */
   private boolean m_91276_() {
      return !MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, f_91066_.f_92096_, InteractionHand.MAIN_HAND));
   }

   /** startUseItem: each hand, until InputEvent.InteractionKeyMappingTriggered cancels */
   private void m_91277_() {
      for (InteractionHand hand : InteractionHand.values()) {
         if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, f_91066_.f_92095_, hand))) return;
      }
   }
}
