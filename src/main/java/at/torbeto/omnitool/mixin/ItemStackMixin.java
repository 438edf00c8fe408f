/*
 * After a component is set on an item stack, runs ToggleManager's initial conflict resolution
 * whenever the component set is field_49633 and its value passes the checks below.
 */
package at.torbeto.omnitool.mixin;

import at.torbeto.omnitool.enchant.ToggleManager;
import at.torbeto.omnitool.util.ServerHolder;

import net.minecraft.class_1799;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    /**
     * Runs at TAIL, so the stack already holds the new value when conflicts are resolved.
     */
    @Inject(method = "method_57379", at = @At("TAIL"))
    private <T> void omnitool$onSet(
            class_9331<T> type,
            @Nullable T value,
            CallbackInfoReturnable<T> cir
    ) {

        if (!type.equals(class_9334.field_49633)) return;

        if (!(value instanceof class_9304 component)) return;

        // Skips the resolution when method_57543 reports true.
        if (component.method_57543()) return;

        MinecraftServer server = ServerHolder.get();
        // Without a server from ServerHolder there is no registry access, so the stack is left as
        // set.
        if (server == null) return;

        class_1799 self = (class_1799) (Object) this;
        ToggleManager.resolveInitialConflicts(self, server.method_30611());
    }
}
