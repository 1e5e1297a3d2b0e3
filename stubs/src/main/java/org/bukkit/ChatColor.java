// Stand-in for Bukkit's ChatColor: only the removal of colour and format codes.
package org.bukkit;

public final class ChatColor {
  /**
   * Null input throws here, while Bukkit returns null.
   */
  public static String stripColor(String text) {
    return text.replaceAll("(?i)§[0-9a-fk-orx]", "");
  }
}
