// Stand-in host for SupperForge: part of the plain stand-in server in stubs/, not a Minecraft server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A console server that loads one plug-in and lets a user act as the console, the players and
 * the world, one line at a time. Usage: java -jar stubs-server.jar plugin.jar
 */
public class ConsoleServer {
	public static final String VERSION = "1.16.5-R0.1-SNAPSHOT";
	private static final String HELP = String.join("\n",
			"Lines:",
			"  <command> [args]              a console command, e.g. forge reload (a leading / is allowed)",
			"  <player> /<command> [args]    a player's command",
			"  tab <player|console> <line>   tab completion of the line's last word (end with _ for a new word)",
			"  join <player> | quit <player> | op <player> | deop <player> | perm <player> <node>",
			"  item <player> <MATERIAL> [amount]   give a vanilla item",
			"  money <player> <amount> | level <player> <n> | hold <player> <0-8> | swap <player>",
			"  use <player>                  right-click the air with the held item (armour goes on)",
			"  click <player> <rawSlot> [left|right|shift]   click a slot of the open view (-999: outside)",
			"  close <player> | chat <player> <text...>",
			"  spawn <TYPE> <name> | hit <attacker> <victim> [damage] | shoot <shooter> <victim> [damage]",
			"  break <player> | move <player> <dx> <dy> <dz> | regen <player> <amount> | respawn <player>",
			"  tick <n>                      let n ticks pass (20 a second)",
			"  view <player> | inv <player> | status <entity> | balance <player> | help | stop");

	private final PrintStream out;
	private final Server server;
	private final ConsoleCommandSender console;
	private final SimpleEconomy economy = new SimpleEconomy();
	private final Map<String, LivingEntity> entities = new LinkedHashMap<>();
	private final Map<String, Player> known = new HashMap<>();
	private JavaPlugin plugin;

	public ConsoleServer(PrintStream out) {
		this.out = out;
		console = new ConsoleCommandSender(out);
		server = new Server(VERSION, console);
		Bukkit.setServer(server);
		server.getPluginManager().addPlugin(new HostPlugin("Vault"));
		server.getPluginManager().addPlugin(new HostPlugin("PlaceholderAPI"));
		server.getServicesManager().register(Economy.class, economy);
		server.getServicesManager().register(Permission.class, new SimplePermission());
	}

	/** Loads the plug-in whose plugin.yml the class loader holds, with its data folder, and enables it. */
	public JavaPlugin load(ClassLoader loader, File dataRoot) throws Exception {
		PluginDescriptionFile desc;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			desc = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(desc.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, desc, new File(dataRoot, desc.getName()));
		server.getPluginManager().addPlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	public Server getServer() {
		return server;
	}

	public SimpleEconomy getEconomy() {
		return economy;
	}

	public Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException("no online player " + name);
		}
		return p;
	}

	public LivingEntity entity(String name) {
		Player p = server.getPlayer(name);
		if (p != null) {
			return p;
		}
		if (!entities.containsKey(name)) {
			throw new IllegalArgumentException("no entity " + name);
		}
		return entities.get(name);
	}

	public void stop() {
		if (plugin != null) {
			server.getPluginManager().disablePlugin(plugin);
			plugin = null;
		}
	}

	/** Runs one line; prints any view that the line opened, changed or closed. */
	public void execute(String line) {
		line = line.trim();
		if (line.isEmpty()) {
			return;
		}
		Map<Player, InventoryView> before = new HashMap<>();
		for (Player p : server.getOnlinePlayers()) {
			before.put(p, p.getOpenInventory());
		}
		try {
			run(line);
		} catch (RuntimeException e) {
			out.println("! " + e);
			Throwable c = e.getCause() != null ? e.getCause() : e;
			for (StackTraceElement s : Arrays.copyOf(c.getStackTrace(), Math.min(8, c.getStackTrace().length))) {
				out.println("!   at " + s);
			}
		}
		for (Player p : server.getOnlinePlayers()) {
			InventoryView v = p.getOpenInventory();
			if (before.containsKey(p) && before.get(p) != v) {
				if (v.isDefault()) {
					out.println("[" + p.getName() + "] no screen open");
				} else {
					printView(p);
				}
			}
		}
	}

	private void run(String line) {
		String[] a = line.split(" +");
		if (a.length >= 2 && a[1].startsWith("/") && server.getPlayer(a[0]) != null) {
			server.dispatchCommand(player(a[0]), line.substring(line.indexOf('/') + 1));
			return;
		}
		switch (a[0]) {
		case "help":
			out.println(HELP);
			return;
		case "stop":
			stop();
			return;
		case "join": {
			// The UUID is name-based on "Player:" plus the name, so it differs from the
			// offline-mode UUID a Bukkit server builds from "OfflinePlayer:" plus the name.
			Player p = known.computeIfAbsent(a[1].toLowerCase(), k -> new Player(a[1],
					UUID.nameUUIDFromBytes(("Player:" + a[1]).getBytes(StandardCharsets.UTF_8)),
					new Location(server.getWorlds().get(0), 0, 64, 0)));
			server.addPlayer(p);
			server.getPluginManager().callEvent(new PlayerJoinEvent(p));
			out.println(a[1] + " joined the game");
			return;
		}
		case "quit": {
			Player p = player(a[1]);
			p.closeInventory();
			server.getPluginManager().callEvent(new PlayerQuitEvent(p));
			server.removePlayer(p);
			out.println(a[1] + " left the game");
			return;
		}
		case "op":
		case "deop":
			player(a[1]).setOp(a[0].equals("op"));
			out.println((a[0].equals("op") ? "Made " : "Made not op: ") + a[1]);
			return;
		case "perm":
			player(a[1]).addPermission(a[2]);
			out.println("Granted " + a[2] + " to " + a[1]);
			return;
		case "item": {
			Material m = Material.getMaterial(a[2].toUpperCase());
			if (m == null) {
				out.println("Unknown material " + a[2]);
				return;
			}
			Map<Integer, ItemStack> left = player(a[1]).getInventory().addItem(new ItemStack(m, a.length > 3 ? Integer.parseInt(a[3]) : 1));
			out.println("Gave " + a[2] + (left.isEmpty() ? "" : " (inventory full)") + " to " + a[1]);
			return;
		}
		case "money":
			economy.setBalance(player(a[1]), Double.parseDouble(a[2]));
			out.println(a[1] + " balance: " + economy.getBalance(player(a[1])));
			return;
		case "level":
			player(a[1]).setLevel(Integer.parseInt(a[2]));
			out.println(a[1] + " level: " + player(a[1]).getLevel());
			return;
		case "hold": {
			Player p = player(a[1]);
			int slot = Integer.parseInt(a[2]);
			if (!server.getPluginManager().callEvent(new PlayerItemHeldEvent(p, slot)).isCancelled()) {
				p.getInventory().setHeldItemSlot(slot);
			}
			out.println(a[1] + " holds slot " + p.getInventory().getHeldItemSlot() + ": " + describe(p.getInventory().getItemInMainHand()));
			return;
		}
		case "swap": {
			Player p = player(a[1]);
			ItemStack main = p.getInventory().getItemInMainHand();
			ItemStack off = p.getInventory().getItemInOffHand();
			// The event carries no items here, and the swap always uses the two items read before
			// it, while Bukkit's event holds both hand items and lets a handler replace them.
			if (!server.getPluginManager().callEvent(new PlayerSwapHandItemsEvent(p)).isCancelled()) {
				p.getInventory().setItemInMainHand(off);
				p.getInventory().setItemInOffHand(main);
				out.println(a[1] + " swapped hands");
			} else {
				out.println(a[1] + " could not swap hands");
			}
			return;
		}
		case "use": {
			Player p = player(a[1]);
			ItemStack held = p.getInventory().getItemInMainHand();
			if (held.getType() == Material.AIR) {
				out.println(a[1] + " has nothing to use");
				return;
			}
			if (server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, held)).isCancelled()) {
				out.println(a[1] + " could not use " + describe(held));
				return;
			}
			String type = held.getType().name();
			int slot = type.endsWith("_BOOTS") ? 36 : type.endsWith("_LEGGINGS") ? 37 : type.endsWith("_CHESTPLATE") ? 38 : type.endsWith("_HELMET") ? 39 : -1;
			if (slot >= 0 && p.getInventory().getItem(slot) == null) {
				p.getInventory().setItem(slot, held);
				p.getInventory().setItemInMainHand(null);
				out.println(a[1] + " put on " + describe(held));
			} else {
				out.println(a[1] + " used " + describe(held));
			}
			return;
		}
		case "click":
			click(player(a[1]), Integer.parseInt(a[2]), a.length > 3 ? a[3] : "left");
			return;
		case "close":
			player(a[1]).closeInventory();
			return;
		case "chat": {
			Player p = player(a[1]);
			String text = line.substring(line.indexOf(a[1]) + a[1].length()).trim();
			// The line printed is the text as typed, so a handler's change to the message or
			// format never shows, while a server sends the event's own message and format.
			if (!server.getPluginManager().callEvent(new PlayerChatEvent(p, text)).isCancelled()) {
				out.println("<" + a[1] + "> " + text);
			}
			return;
		}
		case "spawn": {
			EntityType t = EntityType.valueOf(a[1].toUpperCase());
			entities.put(a[2], new LivingEntity(t, a[2], UUID.randomUUID(), new Location(server.getWorlds().get(0), 2, 64, 0), 20, 3));
			out.println("Spawned " + t + " " + a[2]);
			return;
		}
		case "hit":
		case "shoot":
			hit(entity(a[1]), entity(a[2]), a[0].equals("shoot"), a.length > 3 ? Double.parseDouble(a[3]) : -1);
			return;
		case "break": {
			Player p = player(a[1]);
			if (!server.getPluginManager().callEvent(new BlockBreakEvent(p)).isCancelled()) {
				out.println(a[1] + " broke a block");
			} else {
				out.println(a[1] + " could not break the block");
			}
			return;
		}
		case "move": {
			Player p = player(a[1]);
			Location to = p.getLocation().add(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
			// The player moves to the location computed here, not to the event's destination, so a
			// handler that sets a new destination on a Bukkit move event has no effect.
			if (!server.getPluginManager().callEvent(new PlayerMoveEvent(p, p.getLocation(), to)).isCancelled()) {
				p.teleport(to);
			}
			out.println(a[1] + " is at " + p.getLocation());
			return;
		}
		case "regen": {
			Player p = player(a[1]);
			EntityRegainHealthEvent e = server.getPluginManager().callEvent(
					new EntityRegainHealthEvent(p, Double.parseDouble(a[2])));
			if (!e.isCancelled()) {
				p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + e.getAmount()));
			}
			out.println(a[1] + " regained " + e.getAmount() + ", health " + p.getHealth());
			return;
		}
		case "respawn": {
			Player p = player(a[1]);
			p.setHealth(p.getMaxHealth());
			server.getPluginManager().callEvent(new PlayerRespawnEvent(p));
			out.println(a[1] + " respawned");
			return;
		}
		case "tick": {
			int n = Integer.parseInt(a[1]);
			for (int i = 0; i < n; i++) {
				server.getScheduler().tick(1);
				for (Player p : server.getOnlinePlayers()) {
					p.tickEffects(1);
				}
				for (LivingEntity e : entities.values()) {
					e.tickEffects(1);
				}
			}
			out.println(n + " ticks passed");
			return;
		}
		case "view":
			printView(player(a[1]));
			return;
		case "inv":
			printInventory(player(a[1]));
			return;
		case "status":
			printStatus(entity(a[1]));
			return;
		case "balance":
			out.println(a[1] + " balance: " + economy.getBalance(player(a[1])));
			return;
		case "tab": {
			org.bukkit.command.CommandSender s = a[1].equalsIgnoreCase("console") ? console : player(a[1]);
			String cmd = line.substring(line.indexOf(a[1]) + a[1].length()).trim().replaceFirst("^/", "");
			out.println("completions: " + server.tabComplete(s, cmd.endsWith("_") ? cmd.substring(0, cmd.length() - 1) + " " : cmd));
			return;
		}
		default:
			server.dispatchCommand(console, line.replaceFirst("^/", ""));
		}
	}

	/** A click as the server makes it: the event first, then, if not cancelled, the usual result. */
	public void click(Player p, int raw, String how) {
		InventoryView v = p.getOpenInventory();
		ItemStack slot = raw == -999 ? null : v.getItem(raw);
		ItemStack cursor = v.getCursor().getType() == Material.AIR ? null : v.getCursor();
		boolean right = how.startsWith("right");
		InventoryAction action;
		if (how.startsWith("shift")) {
			action = slot == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
		} else if (raw == -999 || (slot == null && cursor == null)) {
			action = InventoryAction.NOTHING;
		} else if (cursor == null) {
			action = right ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
		} else if (slot == null || slot.isSimilar(cursor)) {
			action = right ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
		} else {
			action = InventoryAction.SWAP_WITH_CURSOR;
		}
		InventoryClickEvent e = server.getPluginManager().callEvent(new InventoryClickEvent(v, raw, action));
		if (e.isCancelled() || p.getOpenInventory() != v) {
			return;
		}
		// The event's handlers may have changed the slot or the cursor: act on what lies there now.
		slot = raw == -999 ? null : v.getItem(raw);
		cursor = v.getCursor().getType() == Material.AIR ? null : v.getCursor();
		switch (action) {
		case PICKUP_ALL:
		case PICKUP_HALF:
			if (slot != null) {
				ItemStack taken = slot.clone();
				int n = action == InventoryAction.PICKUP_ALL ? slot.getAmount() : (slot.getAmount() + 1) / 2;
				taken.setAmount(n);
				slot.setAmount(slot.getAmount() - n);
				v.setItem(raw, slot.getAmount() > 0 ? slot : null);
				v.setCursor(taken);
			}
			break;
		case PLACE_ALL:
		case PLACE_ONE:
			if (cursor != null) {
				int room = slot == null ? cursor.getMaxStackSize() : slot.isSimilar(cursor) ? cursor.getMaxStackSize() - slot.getAmount() : 0;
				int n = Math.min(room, action == InventoryAction.PLACE_ONE ? 1 : cursor.getAmount());
				ItemStack placed = cursor.clone();
				placed.setAmount((slot == null ? 0 : slot.getAmount()) + n);
				v.setItem(raw, placed);
				cursor.setAmount(cursor.getAmount() - n);
				v.setCursor(cursor.getAmount() > 0 ? cursor : null);
			}
			break;
		case SWAP_WITH_CURSOR:
			v.setItem(raw, cursor);
			v.setCursor(slot);
			break;
		case MOVE_TO_OTHER_INVENTORY: {
			Inventory target = v.getInventory(raw) == v.getTopInventory() ? v.getBottomInventory() : v.getTopInventory();
			Map<Integer, ItemStack> left = target.addItem(slot);
			v.setItem(raw, left.isEmpty() ? null : left.get(0));
			break;
		}
		default:
		}
	}

	/** A melee or arrow hit: the damage event, then the damage, then a death if it comes to that. */
	public void hit(LivingEntity attacker, LivingEntity victim, boolean arrow, double damage) {
		if (damage < 0) {
			// An arrow's default is a fixed 6 here, while vanilla arrow damage grows with the
			// arrow's speed.
			damage = arrow ? 6 : attacker.getAttribute(org.bukkit.attribute.Attribute.GENERIC_ATTACK_DAMAGE).getValue();
		}
		Entity damager = arrow ? new Arrow(attacker) : attacker;
		EntityDamageByEntityEvent e = server.getPluginManager().callEvent(
				new EntityDamageByEntityEvent(damager, victim, arrow ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, damage));
		if (e.isCancelled()) {
			out.println("The hit on " + victim.getName() + " was cancelled");
			return;
		}
		victim.damage(e.getFinalDamage());
		if (attacker instanceof Player) {
			victim.setKiller((Player) attacker);
		}
		out.println(victim.getName() + " took " + String.format("%.2f", e.getFinalDamage()) + " damage, health "
				+ String.format("%.2f", victim.getHealth()) + "/" + victim.getMaxHealth());
		if (victim.isDead()) {
			// A player's death always drops 0 exp here, while vanilla drops seven times the level,
			// at most 100.
			EntityDeathEvent d = victim instanceof Player ? new PlayerDeathEvent((Player) victim, 0)
					: new EntityDeathEvent(victim, 5);
			server.getPluginManager().callEvent(d);
			entities.remove(victim.getName());
			out.println(victim.getName() + " died and dropped " + d.getDroppedExp() + " exp");
		}
	}

	private static String strip(String s) {
		return s == null ? "null" : s.replaceAll("\u00a7[0-9a-fk-orxA-FK-ORX]", "");
	}

	public static String describe(ItemStack item) {
		if (item == null || item.getType() == Material.AIR) {
			return "nothing";
		}
		StringBuilder b = new StringBuilder(item.getType() + " x" + item.getAmount());
		ItemMeta m = item.getItemMeta();
		if (m.hasDisplayName()) {
			b.append(" \"").append(strip(m.getDisplayName())).append('"');
		}
		if (m.getLore() != null) {
			for (String l : m.getLore()) {
				b.append("\n        | ").append(strip(l));
			}
		}
		if (m.hasEnchants()) {
			b.append("\n        enchants ");
			m.getEnchants().forEach((k, v) -> b.append(k.getName()).append(':').append(v).append(' '));
		}
		if (!m.getItemFlags().isEmpty()) {
			b.append("\n        flags ").append(m.getItemFlags());
		}
		if (m.isUnbreakable()) {
			b.append("\n        unbreakable");
		}
		return b.toString();
	}

	public void printView(Player p) {
		InventoryView v = p.getOpenInventory();
		out.println("[" + p.getName() + "] view \"" + strip(v.getTitle()) + "\" (" + v.getTopInventory().getSize() + " slots)");
		for (int i = 0; i < v.getTopInventory().getSize(); i++) {
			if (v.getItem(i) != null) {
				out.println("  " + i + ": " + describe(v.getItem(i)));
			}
		}
	}

	public void printInventory(Player p) {
		String[] names = {"boots", "leggings", "chestplate", "helmet", "off hand"};
		out.println("[" + p.getName() + "] inventory, holding slot " + p.getInventory().getHeldItemSlot());
		for (int i = 0; i < 41; i++) {
			if (p.getInventory().getItem(i) != null) {
				out.println("  " + (i < 36 ? String.valueOf(i) : names[i - 36]) + ": " + describe(p.getInventory().getItem(i)));
			}
		}
		out.println("  cursor: " + describe(p.getItemOnCursor()));
	}

	public void printStatus(LivingEntity e) {
		StringBuilder b = new StringBuilder(e.getName() + ": health " + String.format("%.2f", e.getHealth()) + "/" + e.getMaxHealth());
		if (e instanceof Player) {
			Player p = (Player) e;
			b.append(", walk speed ").append(p.getWalkSpeed()).append(", level ").append(p.getLevel())
					.append(", exp ").append(p.getExp()).append(", balance ").append(economy.getBalance(p));
		}
		b.append(", fire ").append(e.getFireTicks()).append(", effects ").append(e.getActivePotionEffects());
		out.println(b);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("Usage: java -jar supperforge-stubs-1.0-server.jar <plug-in jar>");
			return;
		}
		ConsoleServer cs = new ConsoleServer(System.out);
		ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ConsoleServer.class.getClassLoader());
		cs.load(loader, new File("plugins"));
		System.out.println("Done. Type help for the lines.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.isBlank()) {
				System.out.println("> " + line);
			}
			cs.execute(line);
			if (line.trim().equals("stop")) {
				break;
			}
		}
		cs.stop();
	}
}
