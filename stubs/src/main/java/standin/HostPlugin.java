// Stand-in host for SupperForge: part of the plain stand-in server in stubs/, not a Minecraft server.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in that is only present by name, as Vault and PlaceholderAPI are here. */
public class HostPlugin implements Plugin {
	private final String name;
	private final Server server;

	public HostPlugin(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public File getDataFolder() {
		return new File("plugins", name);
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return null;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public InputStream getResource(String path) {
		return null;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
