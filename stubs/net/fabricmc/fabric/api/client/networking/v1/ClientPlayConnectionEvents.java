/*
 * Small working replacement for Fabric API's client connection events.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {

    /** Fired by the host when the client leaves a world. */
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    private ClientPlayConnectionEvents() {
    }

    public interface Disconnect {
        /** The handler is the connection's, which the stand-in does not model. */
        void disconnected(Object handler, class_310 client);
    }
}
