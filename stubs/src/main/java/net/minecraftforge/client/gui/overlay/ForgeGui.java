// Stand-in for Forge: the HUD that draws the overlays.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui {
   public ForgeGui(Minecraft minecraft) { super(minecraft); }
}
