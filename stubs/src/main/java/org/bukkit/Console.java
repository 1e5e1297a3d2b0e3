// Stand-in for the server's console: loads the plug-in, puts the players named
// as arguments (Name or Name:permission:...) online and takes "Name: message"
// lines on standard input as their chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
  public static void main(String[] args) throws Exception {
    Server server = new Server();
    for (String arg : args) {
      String[] parts = arg.split(":");
      server.getOnlinePlayers().add(new Player(parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
    }
    JavaPlugin.load(server, new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      int colon = line.indexOf(": ");
      for (Player player : server.getOnlinePlayers()) {
        if (colon > 0 && player.getName().equals(line.substring(0, colon))) {
          server.getPluginManager().callEvent(new AsyncPlayerChatEvent(player, line.substring(colon + 2)));
        }
      }
      server.getScheduler().runPending();
    }
  }
}
