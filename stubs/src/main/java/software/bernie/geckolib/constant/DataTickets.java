// Stand-in for GeckoLib 4: the render data keys GeckoLib fills.
package software.bernie.geckolib.constant;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.object.DataTicket;

public final class DataTickets {
   public static final DataTicket<Entity> ENTITY = new DataTicket<>("entity", Entity.class);
}
