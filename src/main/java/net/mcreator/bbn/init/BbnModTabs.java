/*
 * Registers one creative mode tab, "bite_by_night", through a deferred register for the creative
 * tab registry. The tab shows the BBN icon item and a fixed list of the mod's items and blocks. It
 * reads BbnModItems and BbnModBlocks only inside suppliers, so those registers must be resolved
 * before the tab's icon or contents are built.
 */
package net.mcreator.bbn.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class BbnModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "bbn");
	/**
	 * The title comes from a translation key, and items appear in the tab in the order they are
	 * accepted below.
	 */
	public static final RegistryObject<CreativeModeTab> BITE_BY_NIGHT = REGISTRY.register("bite_by_night",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.bbn.bite_by_night"))
					.m_257737_(() -> new ItemStack(BbnModItems.BBN_ICON.get())).m_257501_((parameters, tabData) -> {
						tabData.m_246326_(BbnModItems.MORPH_SPRINGTRAP_NEW.get());
						tabData.m_246326_(BbnModItems.MORPH_MIMIC.get());
						tabData.m_246326_(BbnModItems.MORPH_ENNARD.get());
						tabData.m_246326_(BbnModItems.PIZZA.get());
						tabData.m_246326_(BbnModItems.WIRE_EYES_SPAWN_EGG.get());
						// Blocks are added through their item form.
						tabData.m_246326_(BbnModBlocks.BATTERY_BLOCK.get().m_5456_());
						tabData.m_246326_(BbnModItems.BEAR_TRAP_SPAWN_EGG.get());
						tabData.m_246326_(BbnModItems.BATTERY.get());
						tabData.m_246326_(BbnModBlocks.ELECTRICAL_PANEL.get().m_5456_());
						tabData.m_246326_(BbnModItems.FIRE_PLACER.get());
						tabData.m_246326_(BbnModBlocks.CAMERA_BBN.get().m_5456_());
						tabData.m_246326_(BbnModBlocks.GENERATOR.get().m_5456_());
						tabData.m_246326_(BbnModItems.BLOXY_COKE.get());
						tabData.m_246326_(BbnModItems.MEDKIT.get());
						tabData.m_246326_(BbnModItems.CAMERA.get());
						tabData.m_246326_(BbnModItems.WRENCH.get());
						tabData.m_246326_(BbnModItems.TASER.get());
						tabData.m_246326_(BbnModBlocks.STAFF_ONLY_DOORS.get().m_5456_());
						tabData.m_246326_(BbnModItems.THE_FIRE_AXE.get());
					}).m_257652_());
}
