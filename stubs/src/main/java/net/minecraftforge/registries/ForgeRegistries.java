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

public class ForgeRegistries {
   public static final List<IForgeRegistry<?>> ALL = new ArrayList<>();
   public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create(Registries.f_256840_);
   public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create(Registries.f_256929_);
   public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.f_256939_);

   private static <T> IForgeRegistry<T> create(ResourceKey<Registry<T>> key) {
      ForgeRegistry<T> registry = new ForgeRegistry<>(key);
      ALL.add(registry);
      return registry;
   }
}
