// Stand-in for Bukkit, not the real API.
package org.bukkit.command;

public class CommandSender {
	public String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Only op counts here; Bukkit checks the named permission.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}
}
