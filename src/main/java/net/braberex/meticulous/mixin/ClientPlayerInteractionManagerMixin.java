/*
 * Slows breaking of the first and second blocks in a run, or of every block while
 * ALWAYS_SLOW_MODIFIER_KEY is held, by passing each breaking delta through
 * FeatureControl.getAdjustedBlockBreakDelta. In attackBlock, deferPacket picks the slow mode
 * through getSlowBreaking and may hold back the START_DESTROY_BLOCK packet.
 * updateBlockBreakingProgress then sends that packet itself, or sendInstaMinePacket swaps it in,
 * depending on whether the unmodified delta reaches 1. slowBreaking, shouldAffectBlock and the
 * deferral flags are set in attackBlock and read by the later progress hooks. numBlocksBroken
 * grows in breakBlock and is cleared by reset.
 */
package net.braberex.meticulous.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.WrapWithCondition;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2846;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.braberex.meticulous.FeatureControl;
import net.braberex.meticulous.Util;
import net.braberex.meticulous.mixin_accessors.Resettable;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin implements Resettable {
    @Shadow @Final private class_310 field_3712;
    @Shadow private float field_3715;
    @Shadow protected abstract void method_21706(class_2846.class_2847 action, class_2338 pos, class_2350 direction);

    /**
     * Counts successful breaks of affected blocks since the last reset; 0 selects FIRST, 1 selects
     * SECOND, and higher counts select no slowing unless the always-slow key is held.
     */
    private int numBlocksBroken;
    /**
     * Chosen once in deferPacket and reused by both delta hooks for the same block.
     */
    private Util.SlowBreaking slowBreaking;
    /**
     * shouldAffectBlock is set only as a side effect of getSlowBreaking; wouldInstaMine records
     * whether the unmodified delta reached 1.
     */
    private boolean shouldAffectBlock, deferSTART_DESTROY_BLOCKPacket, wouldInstaMine;

    @Override
    public void reset() {
        this.numBlocksBroken = 0;
    }

    @Inject(method = "breakBlock", at = @At("RETURN"))
    private void postBreakBlock(class_2338 pos, CallbackInfoReturnable<Boolean> callbackInfo) {
        // Only counts breaks that succeeded on a block that passed the affect check, so an
        // excluded hardness-0 block does not move FIRST on to SECOND.
        if (callbackInfo.getReturnValue() && this.shouldAffectBlock)
            this.numBlocksBroken++;
    }

    // holds back the START_DESTROY_BLOCK packet while slow breaking applies;
    // it is sent later from updateBlockBreakingProgress instead
    @WrapWithCondition(
        method = "attackBlock",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/network/ClientPlayerInteractionManager;sendPlayerAction(Lnet/minecraft/network/packet/c2s/play/PlayerActionC2SPacket$Action;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/util/math/Direction;)V"
        ),
        slice = @Slice(
            from = @At(value = "CONSTANT", args = "floatValue=0.0f", ordinal = 0),
            to = @At(value = "INVOKE", target = "Lnet/minecraft/block/BlockState;isAir()Z")
        )
    )
    private boolean deferPacket(class_636 instance, class_2846.class_2847 action, class_2338 pos, class_2350 direction) {
        // Without a world no mode can be judged, so the packet goes out as usual.
        if (field_3712.field_1687 == null)
            deferSTART_DESTROY_BLOCKPacket = false;
        else {
            slowBreaking = this.getSlowBreaking(pos);
            // Defers only when a slow mode applies and method_26215 is false for the block state
            // at pos.
            deferSTART_DESTROY_BLOCKPacket = slowBreaking != Util.SlowBreaking.NONE && !field_3712.field_1687.method_8320(pos).method_26215();
        }
        // Returning false skips the wrapped sendPlayerAction call.
        return !deferSTART_DESTROY_BLOCKPacket;
    }

    @ModifyExpressionValue(
        method = "attackBlock",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/block/BlockState;calcBlockBreakingDelta(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/world/BlockView;Lnet/minecraft/util/math/BlockPos;)F"
        )
    )
    private float attackBlockModifyDelta(float delta) {
        // Applies the same slowdown to the delta used in attackBlock as
        // updateBlockBreakingProgress applies to later ticks.
        return FeatureControl.getAdjustedBlockBreakDelta(delta, slowBreaking);
    }

    @ModifyExpressionValue(method = "updateBlockBreakingProgress", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/block/BlockState;calcBlockBreakingDelta(Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/world/BlockView;Lnet/minecraft/util/math/BlockPos;)F")
    )
    private float updateBlockBreakingProgressModifyDelta(float delta, class_2338 pos, class_2350 direction) {
        if (deferSTART_DESTROY_BLOCKPacket) {
            // Decided on the unmodified delta: 0.3 sends the held-back packet now, while 1.5 sets
            // wouldInstaMine and leaves the send to sendInstaMinePacket.
            if (delta < 1f) {
                wouldInstaMine = false;
                // Sends only while field_3715 is still 0, so the packet goes out once rather than
                // on every tick.
                if (field_3715 == 0f)
                    method_21706(class_2846.class_2847.field_12968, pos, direction);
            } else wouldInstaMine = true;
        }

        return FeatureControl.getAdjustedBlockBreakDelta(delta, slowBreaking);
    }

    @ModifyArg(
        method = "updateBlockBreakingProgress",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/network/ClientPlayerInteractionManager;sendPlayerAction(Lnet/minecraft/network/packet/c2s/play/PlayerActionC2SPacket$Action;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/util/math/Direction;)V",
            ordinal = 0
        ),
        slice = @Slice(
            from = @At(
                value = "FIELD",
                target = "Lnet/minecraft/network/packet/c2s/play/PlayerActionC2SPacket$Action;STOP_DESTROY_BLOCK:Lnet/minecraft/network/packet/c2s/play/PlayerActionC2SPacket$Action;"
            )
        )
    )
    private class_2846.class_2847 sendInstaMinePacket(class_2846.class_2847 action) {
        // When deferred and instant, swaps field_12968 into the first sendPlayerAction after the
        // STOP_DESTROY_BLOCK reference, so the held-back packet still reaches the server.
        return deferSTART_DESTROY_BLOCKPacket && wouldInstaMine ? class_2846.class_2847.field_12968 : action;
    }

    private Util.SlowBreaking getSlowBreaking(class_2338 pos) {
        // The always-slow key ignores the held item and the break count, but needs a positive
        // second-block limit.
        if (FeatureControl.ALWAYS_SLOW_MODIFIER_KEY.method_1434()) {
            // Because && short-circuits, shouldAffectBlock is assigned only when the limit is
            // above 0 and otherwise keeps its old value.
            if (FeatureControl.getMaxSecondBlockBreakDelta() > 0f && (shouldAffectBlock = this.shouldAffectBlockAtPos(pos)))
                return Util.SlowBreaking.ALL;
        } else if (FeatureControl.isEnabled() != FeatureControl.MODIFIER_KEY.method_1434()
            && this.field_3712.field_1724 != null && FeatureControl.itemIsAllowed(this.field_3712.field_1724.method_6047().method_7909())) {
            if (numBlocksBroken == 0) {
                if (FeatureControl.getMaxFirstBlockBreakDelta() > 0f && (shouldAffectBlock = shouldAffectBlockAtPos(pos)))
                    return Util.SlowBreaking.FIRST;
            } else if (numBlocksBroken == 1) {
                if (FeatureControl.getMaxSecondBlockBreakDelta() > 0f && (shouldAffectBlock = shouldAffectBlockAtPos(pos)))
                    return Util.SlowBreaking.SECOND;
            }
        } else shouldAffectBlock = false;

        return Util.SlowBreaking.NONE;
    }

    protected boolean shouldAffectBlockAtPos(final class_2338 pos) {
        // With the hardness-0 exclusion on, only blocks whose method_26214 value is above 0 are
        // affected, and a missing world gives false.
        return !FeatureControl.shouldExcludeHardness0()
                || this.field_3712.field_1687 != null && this.field_3712.field_1687.method_8320(pos).method_26214(this.field_3712.field_1687, pos) > 0f;
    }
}
