// Stand-in for the Bukkit server and API: not part of the plug-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	boolean hasPermission(String permission);
}
