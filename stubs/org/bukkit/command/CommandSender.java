// Stand-in for the Bukkit server and API: not part of the plug-in.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
