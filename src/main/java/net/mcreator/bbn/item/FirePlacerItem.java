/*
 * Lets a player mark flat rectangular fire zones and ignition points kept in RoundManager's shared
 * fireZones and ignitionPoints collections. A plain click inside a saved zone toggles a point;
 * outside any zone it stores corner 1, then corner 2, in the stack's tag. Sneak-clicking saves
 * those corners as a zone or deletes the zone under the cursor, and sneak-using in the air clears
 * pending corners. Edits run on the server only, and each one is followed by marking the
 * overworld's BBNWorldData dirty.
 */
package net.mcreator.bbn.item;

import net.mcreator.bbn.RoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class FirePlacerItem extends Item {

    public FirePlacerItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /**
     * Sneak-use in the air returns success only when pending corners were dropped; otherwise it
     * passes.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!world.f_46443_ && player.m_6144_()) {
            CompoundTag tag = stack.m_41784_();
            // Only Pos1X is tested, but all six keys are removed, so a lone corner 1 and a full
            // pair are cleared alike.
            if (tag.m_128441_("Pos1X")) {
                tag.m_128473_("Pos1X"); tag.m_128473_("Pos1Y"); tag.m_128473_("Pos1Z");
                tag.m_128473_("Pos2X"); tag.m_128473_("Pos2Y"); tag.m_128473_("Pos2Z");
                player.m_5661_(Component.m_237113_("§e[BBN] Выделение точек сброшено."), true);
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Player player = ctx.m_43723_();
        Level world = ctx.m_43725_();

        if (player == null) return InteractionResult.SUCCESS;
        ItemStack stack = ctx.m_43722_();
        CompoundTag tag = stack.m_41784_();
        // Positions are taken one block above the clicked block, so a zone's Y is the layer on top
        // of the clicked floor.
        BlockPos clickedPos = ctx.m_8083_().m_7494_();

        if (!world.f_46443_) {
            // Zone lookup comes first, so clicking inside an existing zone never records a corner.
            BlockPos[] clickedZone = getZoneAt(clickedPos);

            if (player.m_6144_()) {

                if (clickedZone != null) {
                    // getZoneAt returns the array stored in the list itself, so remove finds it by
                    // identity even though arrays don't compare by content.
                    RoundManager.fireZones.remove(clickedZone);
                    RoundManager.ignitionPoints.removeIf(p -> isInsideZone(p, clickedZone));
                    player.m_5661_(Component.m_237113_("§c[BBN] Территория и её эпицентры удалены!"), true);
                } else if (tag.m_128441_("Pos1X") && tag.m_128441_("Pos2X")) {
                    BlockPos p1 = new BlockPos(tag.m_128451_("Pos1X"), tag.m_128451_("Pos1Y"), tag.m_128451_("Pos1Z"));
                    BlockPos p2 = new BlockPos(tag.m_128451_("Pos2X"), tag.m_128451_("Pos2Y"), tag.m_128451_("Pos2Z"));
                    RoundManager.fireZones.add(new BlockPos[]{p1, p2});
                    player.m_5661_(Component.m_237113_("§aТерритория сохранена!"), true);
                    tag.m_128473_("Pos1X"); tag.m_128473_("Pos1Y"); tag.m_128473_("Pos1Z");
                    tag.m_128473_("Pos2X"); tag.m_128473_("Pos2Y"); tag.m_128473_("Pos2Z");
                }
                // Runs on every sneak-click, even when neither branch changed anything.
                RoundManager.BBNWorldData.get(world.m_7654_().m_129783_()).m_77762_();

            } else {

                if (clickedZone != null) {
                    if (RoundManager.ignitionPoints.contains(clickedPos)) {
                        RoundManager.ignitionPoints.remove(clickedPos);
                        player.m_5661_(Component.m_237113_("§c[BBN] Эпицентр удален!"), true);
                    } else {
                        RoundManager.ignitionPoints.add(clickedPos);
                        player.m_5661_(Component.m_237113_("§a[BBN] Эпицентр установлен!"), true);
                    }
                    RoundManager.BBNWorldData.get(world.m_7654_().m_129783_()).m_77762_();
                } else {
                    // Corner 1 is set once; each later click outside zones overwrites corner 2
                    // until the zone is saved or cleared.
                    if (!tag.m_128441_("Pos1X")) {
                        tag.m_128405_("Pos1X", clickedPos.m_123341_());
                        tag.m_128405_("Pos1Y", clickedPos.m_123342_());
                        tag.m_128405_("Pos1Z", clickedPos.m_123343_());
                        player.m_5661_(Component.m_237113_("§aТочка 1 установлена"), true);
                    } else {
                        tag.m_128405_("Pos2X", clickedPos.m_123341_());
                        tag.m_128405_("Pos2Y", clickedPos.m_123342_());
                        tag.m_128405_("Pos2Z", clickedPos.m_123343_());
                        player.m_5661_(Component.m_237113_("§aТочка 2 установлена. Shift+ПКМ для сохранения."), true);
                    }
                }
            }
        }
        // The client gets SUCCESS and the server CONSUME, even when nothing changed.
        return InteractionResult.m_19078_(world.f_46443_);
    }

    /**
     * With overlapping zones, list order decides which zone is returned.
     */
    private BlockPos[] getZoneAt(BlockPos pos) {
        for (BlockPos[] zone : RoundManager.fireZones) {
            if (isInsideZone(pos, zone)) return zone;
        }
        return null;
    }

    // Zones are flat: X/Z must lie within the corners and Y must match the first corner
    private boolean isInsideZone(BlockPos pos, BlockPos[] zone) {
        // Example: corners (0,64,0) and (10,70,5) give X 0..10 and Z 0..5 at Y 64 only, so
        // (5,64,3) is inside and (5,70,3) is not.
        int minX = Math.min(zone[0].m_123341_(), zone[1].m_123341_());
        int maxX = Math.max(zone[0].m_123341_(), zone[1].m_123341_());
        int minZ = Math.min(zone[0].m_123343_(), zone[1].m_123343_());
        int maxZ = Math.max(zone[0].m_123343_(), zone[1].m_123343_());

        return pos.m_123341_() >= minX && pos.m_123341_() <= maxX
                && pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ
                && pos.m_123342_() == zone[0].m_123342_();
    }
}
