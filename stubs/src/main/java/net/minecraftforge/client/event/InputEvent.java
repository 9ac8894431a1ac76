// Stand-in for Forge: input events: a key (after the key bindings saw it), and the attack or use
// key about to act (cancel it to stop the action).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
   public static class Key extends InputEvent {
      public Key(int key, int scanCode, int action, int modifiers) { }
   }

   @Cancelable
   public static class InteractionKeyMappingTriggered extends InputEvent {
      private final int button;
      private boolean handSwing = true;

      public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.button = button; }

      public boolean isAttack() { return button == 0; }

      public void setSwingHand(boolean value) { handSwing = value; }

      public boolean shouldSwingHand() { return handSwing; }
   }
}
