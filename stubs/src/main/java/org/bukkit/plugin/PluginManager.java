// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Plug-ins by name, and the event handlers they register. */
public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(Plugin plugin) {
		// onEnable runs on every call, with no check that the plug-in is already enabled, while
		// Bukkit enables a plug-in only once until it is disabled.
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
		unregisterAll(plugin);
		server.getScheduler().cancelTasks(plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		java.util.Set<Method> methods = new java.util.LinkedHashSet<>(List.of(listener.getClass().getMethods()));
		methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			EventHandler a = m.getAnnotation(EventHandler.class);
			if (a != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Handler(plugin, listener, m, a));
			}
		}
		handlers.sort(Comparator.comparingInt(h -> h.annotation.priority().ordinal()));
	}

	public void unregisterAll(Plugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}

	/** How many handler methods each listener class has registered. */
	public Map<Class<?>, Integer> countListeners() {
		Map<Class<?>, Integer> out = new LinkedHashMap<>();
		for (Handler h : handlers) {
			out.merge(h.listener.getClass(), 1, Integer::sum);
		}
		return out;
	}

	/** Calls each handler of the event's type in priority order; a handler's throw is rethrown. */
	public <E extends Event> E callEvent(E event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			if (h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			// Bukkit logs a handler's throw and goes on to the next handler; here the throw ends
			// the call and reaches the caller.
			try {
				h.method.invoke(Modifier.isStatic(h.method.getModifiers()) ? null : h.listener, event);
			} catch (InvocationTargetException e) {
				throw new EventException(h.listener.getClass().getSimpleName() + "." + h.method.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new EventException(h.method.getName(), e);
			}
		}
		return event;
	}
}
