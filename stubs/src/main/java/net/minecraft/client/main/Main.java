// Stand-in of the game's launcher (stubs/), the example: starts the stand-in game with the mod on the
// classpath and plays a short session as a player would, printing the player's stamina after each
// step and writing a PNG of the HUD and one of the config screen.
package net.minecraft.client.main;

import java.nio.file.Path;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.forgesimpledash.config.VisualConfig;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class Main {
    /**
     * The game's launcher parses launch options and opens a window. This one takes only an
     * optional game folder as its first argument and plays a fixed script of input, writing frames
     * to PNG files.
     */
    public static void main(String[] args) throws Exception {
        Minecraft game = new Minecraft(Path.of(args.length > 0 ? args[0] : "target/example-game"));
        game.joinWorld("Player");
        ticks(game, 5);
        report(game, "joined the world, 5 ticks");

        press(game, GLFW.GLFW_KEY_R);
        ticks(game, 1);
        report(game, "R (dash)");
        ticks(game, 10);
        report(game, "landed, 10 ticks");

        game.keyPress(GLFW.GLFW_KEY_SPACE);
        ticks(game, 1);
        game.keyRelease(GLFW.GLFW_KEY_SPACE);
        ticks(game, 2);
        report(game, "Space held on the ground (jump)");
        press(game, GLFW.GLFW_KEY_SPACE);
        ticks(game, 1);
        report(game, "Space in the air (double jump)");
        ticks(game, 60);
        report(game, "landed, 60 ticks");

        game.equip(EquipmentSlot.HEAD, enchanted("diamond_helmet", "stamina_boost", 2));
        game.equip(EquipmentSlot.CHEST, enchanted("diamond_chestplate", "stamina_regeneration", 2));
        game.equip(EquipmentSlot.FEET, enchanted("diamond_boots", "acrobatics", 3));
        ticks(game, 2);
        report(game, "armour on (Stamina Boost 2, Stamina Regeneration 2, Acrobatics 3)");
        ticks(game, 20);
        report(game, "20 ticks of regeneration (0.5 + 0.5 a tick)");
        System.out.println("HUD frame: " + game.saveFrame("hud").toAbsolutePath());

        press(game, GLFW.GLFW_KEY_ESCAPE);
        click(game, "SimpleDash");
        System.out.println("Opened screen: " + game.f_91080_.getTitle().getString());
        click(game, "Style");
        AbstractWidget barStyle = widget(game, "Bar Style");
        game.mouseClick(barStyle.m_252754_() + barStyle.getWidth() - 10, barStyle.m_252907_() + 5, 0);
        game.mouseRelease(barStyle.m_252754_() + barStyle.getWidth() - 10, barStyle.m_252907_() + 5, 0);
        System.out.println("Bar style after one click: " + VisualConfig.BAR_STYLE.get());
        System.out.println("Config screen frame: " + game.saveFrame("config-screen").toAbsolutePath());
        game.leaveWorld();
    }

    private static void ticks(Minecraft game, int count) {
        for (int i = 0; i < count; i++)
            game.tick();
    }

    private static void press(Minecraft game, int key) {
        game.keyPress(key);
        game.keyRelease(key);
    }

    private static ItemStack enchanted(String item, String enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        Enchantment found = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("forgesimpledash", enchantment));
        stack.enchant(found, level);
        return stack;
    }

    private static AbstractWidget widget(Minecraft game, String label) {
        for (GuiEventListener child : game.f_91080_.children())
            if (child instanceof AbstractWidget widget && widget.m_6035_().getString().contains(label))
                return widget;
        throw new IllegalStateException("No widget " + label + " on " + game.f_91080_.getTitle().getString());
    }

    private static void click(Minecraft game, String label) {
        AbstractWidget widget = widget(game, label);
        game.mouseClick(widget.m_252754_() + 2, widget.m_252907_() + 2, 0);
        game.mouseRelease(widget.m_252754_() + 2, widget.m_252907_() + 2, 0);
    }

    private static void report(Minecraft game, String step) {
        game.f_91074_.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(v -> System.out.printf(
                "%-70s stamina %5.1f / %5.1f (%3.0f%%)  dash cooldown %2.0f  jumps %.0f / %.0f%n",
                step + ":", v.stamina, v.total_max_stamina, v.stamina_percent, v.dash_cooldown, v.jump_count, v.max_jumps));
    }
}
