/*
 * Answers player chat with bot replies read from the plugin configuration. The chat handler defers
 * its work to a main-thread task. That task walks the numbered entries under bot-messages in
 * ascending order and tests the uppercased, colour-stripped message against each entry's player
 * text, either as a substring or as a whole-message match. A matching entry can require a
 * permission, and then sends either one randomly picked line or every line of its bot list,
 * prefixed by bot-prefix, to the whole server or only to the sender. An exact match ends the scan,
 * while substring matches without a permission let later entries reply too.
 */
package zenbemex.tap.bot;

import java.util.List;
import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Keeps no fields; every setting is read again from Core.plugin's configuration for each chat
 * message.
 */
public class Bot implements Listener {
  @EventHandler
  public void onChat(AsyncPlayerChatEvent event) {
    // AsyncPlayerChatEvent can fire off the main thread, so the reply logic is scheduled as a
    // synchronous task two ticks later, and config reads, permission checks and broadcasts then
    // run on the server thread.
    Core.plugin.getServer().getScheduler().scheduleSyncDelayedTask(Core.plugin, new Runnable() {
          public void run() {
            // Uppercasing here and uppercasing each entry's player text below make matching
            // case-insensitive, and stripColor removes colour codes so a coloured message still
            // matches; for example "Hello" becomes "HELLO".
            String msg = ChatColor.stripColor(event.getMessage().toUpperCase());
            // Bot replies are configured as numbered entries under "bot-messages"
            for (int index = 0; index <= 10000; index++) {
              // Keys 0 to 10000 inclusive are probed, 10001 in all, and an index with no bot value
              // is skipped rather than ending the loop, so the numbering may have gaps.
              boolean server = Core.plugin.getConfig().getBoolean(new StringBuilder("bot-messages.").append(index).append(".to-server").toString());
              boolean random = Core.plugin.getConfig().getBoolean(new StringBuilder("bot-messages.").append(index).append(".random").toString());
              if (Core.plugin.getConfig().getString(new StringBuilder("bot-messages.").append(index).append(".bot").toString()) != null) {
                msg = PlaceholderAPI.setPlaceholders(event.getPlayer(), msg);
                // Prefix colour codes written with & are turned into section-sign codes, which the
                // client renders as colours.
                String pref = Core.plugin.getConfig().getString("bot-prefix").replace("&", "§");
                // contains-message picks the matching mode: true lets the entry's player text
                // appear anywhere in the message, otherwise the whole message must equal it.
                if (Core.plugin.getConfig().getBoolean(new StringBuilder("bot-messages.").append(index).append(".contains-message").toString())) {
                  // Both sides are uppercased, so for player text "hi" the message "oh HI there"
                  // becomes "OH HI THERE" and matches.
                  if (msg.contains(Core.plugin.getConfig().getString(new StringBuilder("bot-messages.").append(index).append(".player").toString()).toUpperCase())) {
                    List<String> replies = Core.plugin.getConfig().getStringList(new StringBuilder("bot-messages.").append(index).append(".bot").toString());
                    // With a permission set, a player lacking it gets nothing from this entry but
                    // the scan goes on to later entries, while a player holding it gets the reply
                    // and the scan stops.
                    if (Core.plugin.getConfig().getString(new StringBuilder("bot-messages.").append(index).append(".permission").toString()) != null) {
                      if (event.getPlayer().hasPermission(Core.plugin.getConfig().getString(new StringBuilder("bot-messages.").append(index).append(".permission").toString())))
                        if (random) {
                          Random r = new Random();
                          int size = replies.size();
                          // nextInt(size) yields an index from 0 to size minus 1, so with three
                          // lines the pick is 0, 1 or 2.
                          int randomNumber = r.nextInt(size);
                          // & codes are converted first, then %player% becomes the sender's name,
                          // then PlaceholderAPI expands the remaining placeholders for that
                          // player.
                          String str = replies.get(randomNumber).replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                          str = PlaceholderAPI.setPlaceholders(event.getPlayer(), str);
                          // to-server chooses a broadcast to everyone online; otherwise only the
                          // sender sees the reply.
                          if (server) {
                            Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                            return;
                          } 
                          event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                          return;
                        }else {
                          for (String text : replies) {
                            text = text.replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                            text = PlaceholderAPI.setPlaceholders(event.getPlayer(), text);
                            if (server) {
                              Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                              // continue skips the private send, so each line goes to exactly one
                              // destination.
                              continue;
                            } 
                            event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                          } 
                          return;
                        }  
                    } else if (random) {
                      Random r = new Random();
                      int size = replies.size();
                      int randomNumber = r.nextInt(size);
                      String str = replies.get(randomNumber).replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                      str = PlaceholderAPI.setPlaceholders(event.getPlayer(), str);
                      if (server) {
                        Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                      } else {
                        event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                      } 
                    }else {
                      for (String text : replies) {
                        text = text.replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                        text = PlaceholderAPI.setPlaceholders(event.getPlayer(), text);
                        if (server) {
                          Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                          continue;
                        } 
                        event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                      } 
                    } 
                  } 
                } else if (msg.equalsIgnoreCase(Core.plugin.getConfig().getString(new StringBuilder("bot-messages.").append(index).append(".player").toString()).toUpperCase())) {
                  List<String> replies = Core.plugin.getConfig().getStringList(new StringBuilder("bot-messages.").append(index).append(".bot").toString());
                  if (Core.plugin.getConfig().getString(new StringBuilder("bot-messages.").append(index).append(".permission").toString()) != null) {
                    // Here a missing permission returns at once, so unlike substring mode no later
                    // entry is checked for this message.
                    if (!event.getPlayer().hasPermission(Core.plugin.getConfig().getString(new StringBuilder("bot-messages.").append(index).append(".permission").toString())))return;
                    if (random) {
                      Random r = new Random();
                      int size = replies.size();
                      int randomNumber = r.nextInt(size);
                      String str = replies.get(randomNumber).replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                      str = PlaceholderAPI.setPlaceholders(event.getPlayer(), str);
                      if (server) {
                        Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                        return;
                      } 
                      event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                      return;
                    }
                    else {
                      for (String text : replies) {
                        text = text.replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                        text = PlaceholderAPI.setPlaceholders(event.getPlayer(), text);
                        if (server) {
                          Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                          continue;
                        }
                        event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                      } 
                      return;
                    }
                  }
                  // Entries without a permission reply to anyone, and after an exact match the
                  // scan ends, so the lowest-numbered exact match is the one that answers.
                  if (random) {
                    Random r = new Random();
                    int size = replies.size();
                    int randomNumber = r.nextInt(size);
                    String str = replies.get(randomNumber).replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                    str = PlaceholderAPI.setPlaceholders(event.getPlayer(), str);
                    if (server) {
                      Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                    } else {
                      event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(str).toString());
                    } 
                    return;
                  } else {
                    // Every line of the bot list is sent in order, each as its own prefixed
                    // message.
                    for (String text : replies) {
                      text = text.replaceAll("&", "§").replace("%player%", event.getPlayer().getName());
                      text = PlaceholderAPI.setPlaceholders(event.getPlayer(), text);
                      if (server) {
                        Bukkit.broadcastMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                        continue;
                      } 
                      event.getPlayer().sendMessage(new StringBuilder(String.valueOf(pref)).append(" ").append(text).toString());
                    } 
                    return;
                  } 
                } 
              } 
            } 
          }
        },  2L);
  }
}
