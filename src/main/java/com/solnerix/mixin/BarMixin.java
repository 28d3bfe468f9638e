/*
 * A static injector at the head of method_70866 on class_11223 ends that call before any of its
 * body runs, but only while the mod is enabled and its experience display is switched on; in every
 * other case the original method runs unchanged.
 */
package com.solnerix.mixin;

import com.solnerix.config.ConfigManager;

import net.minecraft.class_11223;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the vanilla experience level text while the custom experience bar
 * is shown.
 */
@Mixin(class_11223.class)
public interface BarMixin {

        @Inject(method = "method_70866", at = @At("HEAD"), cancellable = true)
        private static void solnerix$drawExperienceLevel(class_332 context, class_327 textRenderer, int level,
                        CallbackInfo ci) {
                // Both flags must be true for the cancel. ConfigManager.get() is called for each
                // flag on every invocation rather than being cached in this mixin.
                if (ConfigManager.get().enabled && ConfigManager.get().experience.show) {
                        ci.cancel();
                }
        }
}
