package at.torbeto.omnitool.mixin;

import at.torbeto.omnitool.enchant.ToggleManager;
import at.torbeto.omnitool.gui.PolymerGui;
import at.torbeto.omnitool.network.ClientRegistry;
import at.torbeto.omnitool.util.ServerHolder;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2846;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class SwapItemMixin {

    @Shadow public class_3222 field_14140;

    /**
     * Runs on the server thread, once class_2600 has moved the packet there, before the rest of
     * the default handling. The menu opens only for the field_12969 action, with method_5715 true,
     * from a player without the client mod.
     */
    @Inject(method = "method_12066", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_2600;method_11073", shift = At.Shift.AFTER), cancellable = true)
    private void onItemSwapKeyPress(class_2846 packet, CallbackInfo ci) {

        if (!packet.method_12363().equals(class_2846.class_2847.field_12969))
            return;
        if (!field_14140.method_5715()) return;

        // Players who have the client mod get no menu here, and their packet proceeds normally.
        if (ClientRegistry.hasMod(field_14140)) return;

        class_1799 held = field_14140.method_6047();
        // A tool with no enchantments gets a message, and the default handling still runs.
        if (ToggleManager.getAllEnchantments(held).isEmpty()) {
            field_14140.method_7353(
                    class_2561.method_43471("gui.omnitool.no_enchantments"), true);
            return;
        }

        // Conflicts are resolved before the first view so the menu starts from a consistent state.
        // The packet is cancelled only after the menu has opened.
        var reg = ServerHolder.get().method_30611();
        ToggleManager.resolveInitialConflicts(held, reg);
        field_14140.method_31548().method_5431();
        PolymerGui.open(field_14140, held);
        ci.cancel();
    }
}
