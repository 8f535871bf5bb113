// Stand-in for the server API: only the members that this project calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** A player, online while in a world; keeps the messages it is sent. */
public class Player extends Entity implements CommandSender {

    private final String name;
    private final List<String> messages = new ArrayList<>();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() { return name; }
    public boolean isOnline() { return getLocation().getWorld().getEntitiesByClass(Player.class).contains(this); }

    @Override
    public void sendMessage(String message) { messages.add(message); }

    /** Host part: what the player was told, oldest first. */
    public List<String> getMessages() { return messages; }
}
