/*
 * Makes the two-enchantment check in method_60033 return true for every pair, whatever the
 * original result was.
 */
package at.torbeto.omnitool.mixin;

import net.minecraft.class_1887;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1887.class)
public class EnchantCombineMixin {

    @Inject(
            method = "method_60033",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void omnitool$allowAll(
            class_6880<class_1887> first,
            class_6880<class_1887> second,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Runs at RETURN, so the original logic still executes and only its result is replaced.
        cir.setReturnValue(true);
    }
}
