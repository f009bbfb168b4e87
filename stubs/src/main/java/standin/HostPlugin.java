// Stand-in host for SupperForge: part of the plain stand-in server in stubs/, not a Minecraft server.
package standin;

import java.io.InputStream;

import org.bukkit.plugin.Plugin;

/** A plug-in that is only present by name, as Vault and PlaceholderAPI are here. */
public class HostPlugin implements Plugin {
	private final String name;

	public HostPlugin(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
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
