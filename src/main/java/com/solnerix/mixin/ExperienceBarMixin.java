package com.solnerix.mixin;

import com.solnerix.config.ConfigManager;

import net.minecraft.class_11224;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the vanilla experience bar while the custom experience bar is shown,
 * so the two don't paint over each other.
 */
@Mixin(class_11224.class)
public abstract class ExperienceBarMixin {

        /**
         * Keep these flags in step with BarMixin and the add-ons hook below. If they diverge, the
         * vanilla and custom bars can draw together, or neither appears.
         */
        @Inject(method = "method_70865", at = @At("HEAD"), cancellable = true)
        private void solnerix$renderBar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
                if (ConfigManager.get().enabled && ConfigManager.get().experience.show) {
                        ci.cancel();
                }
        }

        // Vanilla bar add-ons; cancelled together with the bar itself.
        @Inject(method = "method_70868", at = @At("HEAD"), cancellable = true)
        private void solnerix$renderAddons(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
                // Same condition as the bar, so the add-ons never outlive the bar they belong to.
                if (ConfigManager.get().enabled && ConfigManager.get().experience.show) {
                        ci.cancel();
                }
        }
}
