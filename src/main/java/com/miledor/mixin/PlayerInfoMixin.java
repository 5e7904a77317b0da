/*
 * Hooks the start of PlayerInfo's getSkinLocation and getModelName, asking SkinManager about this
 * entry's UUID. A non-null answer cancels the original method and becomes its return value; null
 * lets the original run unchanged.
 */
package com.miledor.mixin;

import com.miledor.SkinManager;

import java.util.UUID;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public abstract class PlayerInfoMixin {
    @Inject(method = "getSkinLocation()Lnet/minecraft/resources/ResourceLocation;", at = @At("HEAD"), cancellable = true)
    private void injectCustomSkin(CallbackInfoReturnable<ResourceLocation> cir) {
        // The UUID comes from getId on what m_105312_ returns; the first lookup per UUID may read
        // a PNG from disk through getSkin.
        UUID uuid = ((PlayerInfo)(Object)this).m_105312_().getId();
        ResourceLocation skin = SkinManager.getSkin(uuid);
        if (skin != null) {
            cir.setReturnValue(skin);
        }
    }
    @Inject(method = "getModelName()Ljava/lang/String;", at = @At("HEAD"), cancellable = true)
    private void injectSkinModel(CallbackInfoReturnable<String> cir) {
        UUID uuid = ((PlayerInfo)(Object)this).m_105312_().getId();
        String model = SkinManager.getModel(uuid);
        if (model != null) {
            cir.setReturnValue(model);
        }
    }
}
