package com.solnerix.mixin;

import com.solnerix.config.ConfigManager;
import com.solnerix.render.StatusBarRenderer;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla status bars with the custom renderer and suppresses the
 * vanilla air bubbles and mount health row when the custom versions are shown.
 */
@Mixin(class_329.class)
public abstract class InGameHudMixin {

        /**
         * The custom renderer decides the outcome. Vanilla status bars are cancelled only when
         * render returns true, and a false return leaves vanilla drawing untouched.
         */
        @Inject(method = "method_1760", at = @At("HEAD"), cancellable = true)
        private void solnerix$renderStatusBars(class_332 context, CallbackInfo ci) {
                if (StatusBarRenderer.render(context, class_310.method_1551())) {
                        ci.cancel();
                }
        }

        // air bubbles — optional target, the injection is skipped if it is absent.
        @Inject(method = "method_65022", at = @At("HEAD"), cancellable = true, require = 0)
        private void solnerix$renderAirBubbles(class_332 context, class_1657 player, int heartCount, int top,
                        int left, CallbackInfo ci) {
                // Gated on air.show alone, not on whether the custom air display is currently
                // visible, so vanilla bubbles stay hidden even after the custom one fades out.
                if (ConfigManager.get().enabled && ConfigManager.get().air.show) {
                        ci.cancel();
                }
        }

        // mount heart row — only when the custom mount health is enabled
        @Inject(method = "method_1741", at = @At("HEAD"), cancellable = true)
        private void solnerix$renderMountHealth(class_332 context, CallbackInfo ci) {
                // The mount health flag lives under the hunger section of the config, not a
                // section of its own.
                if (ConfigManager.get().enabled && ConfigManager.get().hunger.showMountHealth) {
                        ci.cancel();
                }
        }
}
