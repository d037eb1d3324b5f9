// Stand-in for the Bukkit server and API: not part of the plug-in.
package org.bukkit.event;

public interface Listener {
}
