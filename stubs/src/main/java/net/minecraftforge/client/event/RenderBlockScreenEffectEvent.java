// Stand-in for Forge: posted before the in-block screen overlay is drawn; cancel to hide it.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderBlockScreenEffectEvent extends Event {
   private final Player player;
   private final OverlayType overlayType;

   /**
    * The pose stack, block state and block position are ignored in this stub, unlike Forge, which
    * keeps and returns them.
    */
   public RenderBlockScreenEffectEvent(Player player, PoseStack poseStack, OverlayType type, BlockState block, BlockPos blockPos) {
      this.player = player;
      this.overlayType = type;
   }

   public Player getPlayer() { return player; }
   public OverlayType getOverlayType() { return overlayType; }

   public enum OverlayType { FIRE, BLOCK, WATER }
}
