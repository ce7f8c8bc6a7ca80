// Stand-in of Forge's event bus (stubs/): listeners are the @SubscribeEvent methods of registered
// classes (static) or objects (instance), or consumers added for an event class.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(EventPriority priority, Class<?> eventType, Type genericType, Consumer<Event> action) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass)
                continue;
            method.setAccessible(true);
            // Takes the first parameter unchecked; Forge rejects at registration a listener
            // without exactly one Event parameter.
            Type parameter = method.getGenericParameterTypes()[0];
            Type generic = parameter instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            Object receiver = isClass ? null : target;
            add(subscribe.priority(), method.getParameterTypes()[0], generic, event -> invoke(method, receiver, event));
        }
    }

    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        add(EventPriority.NORMAL, eventType, null, event -> consumer.accept(eventType.cast(event)));
    }

    private void add(EventPriority priority, Class<?> eventType, Type generic, Consumer<Event> action) {
        listeners.add(new Listener(priority, eventType, generic, action));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /**
     * Returns nothing and knows no cancellation; Forge's post returns whether the event was
     * canceled.
     */
    public void post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (!listener.eventType().isInstance(event))
                continue;
            if (listener.genericType() != null && !(event instanceof GenericEvent<?> generic && generic.getGenericType() == listener.genericType()))
                continue;
            listener.action().accept(event);
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime)
                throw runtime;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
