// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class IEventBus {
    private final ArrayList<Object> listeners = new ArrayList<>();

    public void register(Object listener) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class)) { listeners.add(listener); return; }
        throw new IllegalArgumentException(listener + " has no @SubscribeEvent methods");
    }

    /**
     * Calls each matching method in registration order, without the priorities or cancellation of
     * Forge's bus.
     */
    public void post(Object event) throws ReflectiveOperationException {
        for (Object listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }
}
