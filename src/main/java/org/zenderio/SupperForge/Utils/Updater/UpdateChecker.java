package org.zenderio.SupperForge.Utils.Updater;

import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC for the newest version of a resource.
 */
public class UpdateChecker {
	private JavaPlugin plugin;
	private int resourceId;
	
	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}
	
	/**
	 * The request runs off the main thread, and so does the consumer. It gets the first line of the
	 * answer, or is not called at all when the request fails.
	 */
	public void getVersion(Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			try {
				URLConnection conn = URI.create("https://api.spigotmc.org/legacy/update.php?resource=" + this.resourceId).toURL().openConnection();
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(3000);
				try (Scanner scanner = new Scanner(conn.getInputStream())) {
					if (scanner.hasNextLine()) {
						consumer.accept(scanner.nextLine());
					}
				}
			} catch (IOException e) {
				this.plugin.getLogger().info("Could not check for updates: " + e.getMessage());
			}
		});
	}
}
