// Part of the stand-in host: the start. Starts the integrated game with the mods on the class path,
// puts the player beside an empty Altar of Fire, right-clicks it, ticks, and prints which screen
// the client shows and for which target.
package standin.host;

import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.init.ModBlocks;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        IntegratedGame.start().setPos(0.5, 64, 0.5);
        BlockPos altarPos = new BlockPos(0, 64, 2);
        BlockState altar = ModBlocks.ALTAR_OF_FIRE.get().defaultBlockState();
        IntegratedGame.level().setBlock(altarPos, altar, 3);
        IntegratedGame.level().setBlockEntity(new AltarOfFire_Block_Entity(altarPos, altar));

        System.out.println("Right-click on the Altar of Fire at " + altarPos + ": " + IntegratedGame.useBlock(altarPos));
        IntegratedGame.tick();

        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            System.out.println("No screen is open on the client");
            return;
        }
        Object data = field(screen, "bossData");
        Object target = field(screen, "target");
        System.out.println("Open screen: " + screen.getClass().getSimpleName()
                + ", boss " + data.getClass().getMethod("getBossRegistryKey").invoke(data)
                + ", target " + target.getClass().getMethod("getKind").invoke(target)
                + " at " + target.getClass().getMethod("getPos").invoke(target));
    }

    /** The screen's own fields, read as a debugger would. */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
