// Stand-in for Bukkit's Player: a name, the permissions given, and the messages received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

public class Player {
  private final String name;
  private final List<String> permissions;
  public final List<String> received = new ArrayList<>();

  public Player(String name, String... permissions) {
    this.name = name;
    this.permissions = List.of(permissions);
  }

  public String getName() {
    return name;
  }

  public boolean hasPermission(String permission) {
    // Only listed names count here, whereas Bukkit also grants ops and default permissions.
    return permissions.contains(permission);
  }

  public void sendMessage(String message) {
    received.add(message);
    System.out.println("[to " + name + "] " + message);
  }
}
