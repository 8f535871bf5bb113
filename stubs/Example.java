// Stand-in for the server: does the server's part with the stand-in server API, so the plug-in runs here.
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Powerable;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;

/**
 * Loads the plug-in through plugin.yml, connects a plate with a fishing hook, freezes and releases
 * a pearl with /stasis, then disables the plug-in.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        World world = server.createWorld("world");
        Block plate = world.getBlockAt(0, 64, 0);
        plate.setType(Material.OAK_PRESSURE_PLATE);
        server.loadPlugin();

        Player player = new Player("Alex", new Location(world, 3, 64, 0));
        new FishHook(new Location(world, 0.5, 64.2, 1.5), player);
        server.tick(5);
        System.out.println("Plate powered while the plug-in runs: " + ((Powerable) plate.getBlockData()).isPowered());

        EnderPearl pearl = new EnderPearl(new Location(world, 3, 70, 8), player);
        server.dispatchCommand(player, "/stasis");
        server.tick(1);
        System.out.println("/stasis -> " + player.getMessages().get(0) + " Pearl has gravity: " + pearl.hasGravity());
        server.dispatchCommand(player, "/stasis");
        System.out.println("/stasis -> " + player.getMessages().get(1) + " Pearl has gravity: " + pearl.hasGravity());

        server.disablePlugin();
        System.out.println("Plate powered after the plug-in is disabled: " + ((Powerable) plate.getBlockData()).isPowered());
    }
}
