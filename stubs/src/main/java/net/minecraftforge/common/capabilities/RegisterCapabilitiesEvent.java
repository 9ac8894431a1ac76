// Stand-in for Forge: the mod bus event where a mod names the types of its capabilities.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
   /** a capability type; the stand-in's capabilities exist once asked for, so there is nothing to do */ public <T> void register(Class<T> type) { }
}
