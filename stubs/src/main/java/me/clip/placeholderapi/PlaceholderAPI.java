// Stand-in for PlaceholderAPI: resolves %player_name%; other placeholders stay as written,
// as they do where no expansion for them is installed.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
  public static String setPlaceholders(Player player, String text) {
    return text.replace("%player_name%", player.getName());
  }
}
