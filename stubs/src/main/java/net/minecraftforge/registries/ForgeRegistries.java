// Stand-in for Forge: the game's registries. ALL lists them in the order they are filled.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Forge has many more registries than these seven. Any other registry key has no registry here.
 */
public class ForgeRegistries {
   public static final List<IForgeRegistry<?>> ALL = new ArrayList<>();
   public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create(Registries.f_256840_);
   public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create(Registries.f_256929_);
   public static final IForgeRegistry<Block> BLOCKS = create(Registries.f_256747_);
   public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.f_256939_);
   public static final IForgeRegistry<Item> ITEMS = create(Registries.f_256913_);
   public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create(Registries.f_256922_);
   /** vanilla's only (no Forge field): filled through DeferredRegister.create(Registries.f_279569_, ...) */
   private static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

   private static <T> IForgeRegistry<T> create(ResourceKey<Registry<T>> key) {
      ForgeRegistry<T> registry = new ForgeRegistry<>(key);
      ALL.add(registry);
      return registry;
   }
}
