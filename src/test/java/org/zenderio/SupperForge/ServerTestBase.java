package org.zenderio.SupperForge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.zenderio.SupperForge.GUI.BluePrintShop_gui;
import org.zenderio.SupperForge.GUI.ListItem_gui;
import org.zenderio.SupperForge.GUI.ListMaterial_gui;
import org.zenderio.SupperForge.GUI.Recipe_gui;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.Gems.ListGem_gui;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRecipe_Utils;

import standin.ConsoleServer;

/**
 * Starts the plug-in on the stand-in console server, in a fresh data folder, for each test; the
 * tests then type the console server's lines.
 */
public abstract class ServerTestBase {
	@TempDir
	protected File dataRoot;
	protected ConsoleServer server;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private int read;

	/** The creators' drafts and the screens' search filters are static, so each test starts them empty. */
	@BeforeEach
	void startServer() throws Exception {
		SMaterial_Utils.current = null;
		SRecipe_Utils.current = null;
		Gems_Utils.current = null;
		ListItem_gui.sort.clear();
		ListMaterial_gui.sort.clear();
		Recipe_gui.sort.clear();
		BluePrintShop_gui.sort.clear();
		ListGem_gui.sort.clear();
		server = new ConsoleServer(new PrintStream(output, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader(), dataRoot);
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	/** Runs the lines and returns what the server printed meanwhile, colour codes removed. */
	protected String run(String... lines) {
		for (String line : lines) {
			server.execute(line);
		}
		String all = output.toString(StandardCharsets.UTF_8);
		String out = all.substring(read);
		read = all.length();
		return out;
	}

	/** Joins an op player. */
	protected Player op(String name) {
		run("join " + name, "op " + name);
		return server.player(name);
	}

	protected File dataFile(String path) {
		return new File(dataRoot, "SupperForge/" + path);
	}

	protected List<String> lore(org.bukkit.inventory.ItemStack item) {
		return item.getItemMeta().getLore();
	}
}
