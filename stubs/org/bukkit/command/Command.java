// Stand-in for the Bukkit server and API: not part of the plug-in. A command declared in plugin.yml.
package org.bukkit.command;

public class Command {

	public final String usage;
	public CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
