/*
 * When the mod's open-menu key is pressed on a handled screen, sends the server the index of the
 * hovered slot and consumes the key press.
 */
package at.torbeto.omnitool.mixin;

import at.torbeto.omnitool.OmniTool;
import at.torbeto.omnitool.client.OmniToolClient;
import at.torbeto.omnitool.network.OmniPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11908;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_465;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public class HandledScreenMixin {

    @Shadow
    protected @Nullable class_1735 field_2787;

    /**
     * Injected at HEAD with cancellation, so a matching key never reaches the screen's own key
     * handling.
     */
    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void omnitool$keyPressed(class_11908 input, CallbackInfoReturnable<Boolean> cir) {

        if (OmniToolClient.openGuiKey.method_1417(input)) {
            class_310 client = class_310.method_1551();
            // Without a client player nothing is sent and the key press passes through unchanged.
            if (client.field_1724 == null) return;

            class_465<?> screen = (class_465<?>) (Object) this;
            // Stays NO_SLOT (-1) when nothing is hovered or the hovered slot is not in the
            // handler's slot list. Only the index is sent, never the item.
            int slotIndex = OmniPackets.OpenGuiPayload.NO_SLOT;
            if (this.field_2787 != null) {
                // The index is the slot's position in the screen handler's slot list, so the
                // receiving side must resolve it against the same handler's slot list.
                slotIndex = screen.method_17577().field_7761.indexOf(this.field_2787);
            }

            OmniTool.LOGGER.debug("hoveredSlot={}", slotIndex);
            ClientPlayNetworking.send(new OmniPackets.OpenGuiPayload(slotIndex));
            // Returning true marks the key as handled.
            cir.setReturnValue(true);
        }
    }
}
