// Stand-in for the game client that Forge's loader starts, serving Mixin too. Arguments: the mod's class and its
// mixin config.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.net.URL;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/**
 * Unlike the game's Main, which parses launch options and opens the client window, this class is
 * also its own Mixin service and runs the client as a console loop.
 */
public class Main extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    static final ClassLoader PARENT = Main.class.getClassLoader();
    final Map<IPropertyKey, Object> properties = new HashMap<>();

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration(args[1]);
        IMixinTransformer mixins = ((Main) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        String modPackage = args[0].substring(0, args[0].lastIndexOf('.') + 1);
        ClassLoader game = new ClassLoader(PARENT) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("net.minecraft") && !name.startsWith("com.mojang.") && !name.startsWith(modPackage)
                        || findLoadedClass(name) != null) return super.loadClass(name, resolve);
                byte[] bytes = mixins.transformClassBytes(name, name, read(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        // In the game, Forge's loader transforms its classes. Here run is called on a second copy
        // of Main defined by the loader above, so every net.minecraft, com.mojang. or mod-package
        // class it reaches goes through the Mixin transformer first.
        game.loadClass(Main.class.getName()).getMethod("run", String[].class).invoke(null, (Object) args);
    }

    public static void run(String[] args) throws Exception {
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes());
        new Minecraft(new File("").getAbsoluteFile()).f_91074_ = new LocalPlayer(uuid);
        PlayerInfo player = new PlayerInfo(new GameProfile(uuid));
        Class<?> mod = Class.forName(args[0]);
        Component.loadLanguage(mod.getAnnotation(Mod.class).value());
        mod.getConstructor().newInstance();
        CommandDispatcher dispatcher = new CommandDispatcher();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null; line = input.readLine()) {
            if (!line.isBlank()) dispatcher.execute(line.replaceFirst("^/", ""));
            // Where the game would render, this prints the skin location and model once before any
            // input and after every line, blank ones included.
            System.out.println("render: " + player.getSkinLocation() + " " + player.getModelName());
        }
    }

    static byte[] read(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public String getName() { return "Stand-in"; }
    public boolean isValid() { return true; }
    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, PARENT); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

    public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(read(name)).accept(node, flags);
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; } // Mixin resolves each name once
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return getProperty(key, fallback); }
}
