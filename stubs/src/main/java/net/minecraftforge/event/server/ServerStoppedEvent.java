// Stand-in for Forge: posted once the server has stopped, after its world is saved.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
}
