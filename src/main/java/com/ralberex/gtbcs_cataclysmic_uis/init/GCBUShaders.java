/*
 * Loads three client shaders when NeoForge fires RegisterShadersEvent on the mod bus and keeps
 * each one in a static field exposed through a getter. load builds every ShaderInstance from this
 * mod's namespace with the POSITION_TEX vertex format, and the callback passed to registerShader
 * stores the result in its field.
 */
package com.ralberex.gtbcs_cataclysmic_uis.init;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

/**
 * Custom shaders for the Cataclysmic Uis visual overhaul.
 * Shaders are held as static fields and registered via RegisterShadersEvent.
 */
@EventBusSubscriber(modid = "gtbcs_cataclysmic_uis", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class GCBUShaders {

    /**
     * Each is assigned inside onRegisterShaders.
     */
    private static ShaderInstance curseShader;
    private static ShaderInstance blazing;
    private static ShaderInstance rift;


    /**
     * An IOException from any load call escapes this handler. Loads run in order, so if curse
     * fails, blazing and rift are never attempted in that pass.
     */
    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(load(event, "curse"), shader -> curseShader = shader);
        event.registerShader(load(event, "blazing"), shader -> blazing = shader);
        event.registerShader(load(event, "rift"), shader -> rift = shader);
    }

    private static ShaderInstance load(RegisterShadersEvent event, String name) throws IOException {
        return new ShaderInstance(
                event.getResourceProvider(),
                ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", name),
                DefaultVertexFormat.POSITION_TEX
        );
    }

    /**
     * Returns null until the event has delivered the shader, so render code must not call it
     * before shaders are registered.
     */
    public static ShaderInstance getCurseShader() {
        return curseShader;
    }

    public static ShaderInstance getBlazing() {
        return blazing;
    }

    public static ShaderInstance getRift() {
        return rift;
    }
}
