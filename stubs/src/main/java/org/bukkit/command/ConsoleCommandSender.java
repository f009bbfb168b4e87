// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** The server console: has every permission, prints what it is sent without colour codes. */
public class ConsoleCommandSender implements CommandSender {
	private final PrintStream out;
	private final List<String> messages = new ArrayList<>();

	public ConsoleCommandSender(PrintStream out) {
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		show(message);
	}

	/** Prints a line without colour codes. */
	public synchronized void show(String line) {
		if (out != null) {
			out.println(line == null ? "null" : line.replaceAll("\u00a7[0-9a-fk-orxA-FK-ORX]", ""));
		}
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
