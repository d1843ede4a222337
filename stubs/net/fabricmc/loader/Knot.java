package net.fabricmc.loader;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

// Stand-in for Fabric Loader: Mixin's service and a class loader applying the mod's mixins.
public class Knot extends MixinServiceAbstract implements IGlobalPropertyService {
    static final ClassLoader PARENT = Knot.class.getClassLoader();
    static final Map<Object, Object> PROPERTIES = new HashMap<>();
    static IMixinTransformer transformer;
    static final ClassLoader LOADER = new ClassLoader(null) {
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            byte[] bytes = transformer.transformClassBytes(name, name, read(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    };
    static final Object PROVIDER = Proxy.newProxyInstance(PARENT, new Class<?>[] {IClassProvider.class, IClassBytecodeProvider.class},
        (proxy, method, args) -> {
            if (!method.getName().equals("getClassNode"))
                return LOADER.loadClass((String) args[0]);
            ClassNode node = new ClassNode();
            new ClassReader(read((String) args[0])).accept(node, args.length > 2 ? (int) args[2] : 0);
            return node;
        });

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("meticulous.mixins.json");
        transformer = ((Knot) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        // Unlike Fabric Loader, which finds entrypoints through mod metadata, this names the
        // entrypoint class directly and calls its onInitializeClient before the game's main.
        Class<?> entrypoint = LOADER.loadClass("net.braberex.meticulous.FeatureControl");
        entrypoint.getMethod("onInitializeClient").invoke(entrypoint.getConstructor().newInstance());
        LOADER.loadClass("net.minecraft.class_310").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static byte[] read(String name) throws ClassNotFoundException {
        try {
            return PARENT.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
        } catch (Exception e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    public String getName() { return "Knot"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return (IClassProvider) PROVIDER; }
    public IClassBytecodeProvider getBytecodeProvider() { return (IClassBytecodeProvider) PROVIDER; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
    public IPropertyKey resolveKey(String name) { return (IPropertyKey) PROPERTIES.computeIfAbsent(name, key -> new IPropertyKey() {}); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return getProperty(key, fallback); }
}
