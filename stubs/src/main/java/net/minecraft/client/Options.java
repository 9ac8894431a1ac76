// Stand-in for Minecraft: the client's options and vanilla key bindings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

/**
 * Options are neither loaded from nor saved to options.txt here, and effective render distance is
 * always 12 chunks, whereas Minecraft caps its setting by the server's.
 */
public class Options {
   /** hideGui */
   public boolean f_92062_;
   /** keyUp */
   public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
   /** keyLeft */
   public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
   /** keyDown */
   public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
   /** keyRight */
   public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
   /** keyJump */
   public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
   /** keyShift */
   public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
   /** keySprint */
   public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
   /** keyUse */
   public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
   /** keyAttack */
   public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
   private CameraType cameraType = CameraType.FIRST_PERSON;
   /** getEffectiveRenderDistance: 12 chunks */ public int m_193772_() { return 12; }

   /** every key binding: the vanilla ones, then those mods register */
   public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, f_92091_, f_92095_, f_92096_));

   /** getCameraType */ public CameraType m_92176_() { return cameraType; }

   /** setCameraType */ public void m_92157_(CameraType type) { this.cameraType = type; }
}
