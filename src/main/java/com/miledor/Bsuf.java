/*
 * Entry point of mod bsuf; the constructor registers a new SkinManager on the Forge event bus,
 * which also loads that class.
 */
package com.miledor;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("bsuf")
public class Bsuf {
    public static final String MODID = "bsuf";

    public Bsuf() {
        FMLJavaModLoadingContext.get().getModEventBus();
        MinecraftForge.EVENT_BUS.register(new SkinManager());
    }
}
