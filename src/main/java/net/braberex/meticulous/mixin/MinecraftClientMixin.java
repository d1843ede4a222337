/*
 * Calls reset on the interaction manager when handleBlockBreaking is entered with breaking false,
 * so the next block counts as the first one again.
 */
package net.braberex.meticulous.mixin;

import net.minecraft.class_310;
import net.minecraft.class_636;
import net.braberex.meticulous.mixin_accessors.Resettable;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @Shadow @Nullable public class_636 field_1761;

    @Inject(method = "handleBlockBreaking", at = @At("HEAD"))
    private void preHandleBlockBreaking(boolean breaking, CallbackInfo callbackInfo) {
        // field_1761 may be null, and the cast works because ClientPlayerInteractionManagerMixin
        // adds Resettable to class_636.
        if (!breaking && this.field_1761 != null)
            ((Resettable) this.field_1761).reset();
    }
}
