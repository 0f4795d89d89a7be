package az.azetiers.tiertagger.config;

import az.azetiers.tiertagger.gui.ConfigScreen;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.minecraft.class_437;

/**
 * ModMenu bridge built <b>without any compile-time ModMenu dependency</b>.
 *
 * <p>The ModMenu API classes are looked up by name at runtime and implemented
 * with {@link Proxy}, so every call made on the returned object is dispatched
 * through an {@link InvocationHandler} and nothing here names a ModMenu
 * signature directly.</p>
 */
public final class ModMenuCompat {

    /** Builds a proxied {@code ModMenuApi} instance that hands out the config screen factory. */
    public static Object create() throws ReflectiveOperationException {
        ClassLoader cl = ModMenuCompat.class.getClassLoader();

        // With initialize set to true the ModMenu interfaces are loaded and initialised here. If
        // they are absent, ClassNotFoundException reaches the caller as a
        // ReflectiveOperationException.
        Class<?> apiClass = Class.forName("com.terraformersmc.modmenu.api.ModMenuApi", true, cl);
        Class<?> factoryClass = Class.forName("com.terraformersmc.modmenu.api.ConfigScreenFactory", true, cl);

        // The factory proxy is built once, and every getModConfigScreenFactory call returns this
        // same instance.
        Object screenFactory = Proxy.newProxyInstance(cl, new Class<?>[] {factoryClass}, factoryHandler());

        InvocationHandler apiHandler = (proxy, method, args) -> {
            // Methods are matched by name only. Any other interface method falls through to
            // defaultResult.
            if (method.getName().equals("getModConfigScreenFactory")) {
                return screenFactory;
            }
            return defaultResult(method);
        };

        return Proxy.newProxyInstance(cl, new Class<?>[] {apiClass}, apiHandler);
    }

    /** Handler for {@code ConfigScreenFactory.create(net.minecraft.class_437)}. */
    private static InvocationHandler factoryHandler() {
        return (proxy, method, args) -> {
            if (method.getName().equals("create")
                    && args != null
                    && args.length == 1) {
                return new ConfigScreen((class_437) args[0]);
            }
            return defaultResult(method);
        };
    }

    /** Default return for {@code Object}-inherited methods; {@code null} otherwise. */
    private static Object defaultResult(Method method) {
        // Null is the answer for every unlisted method. A proxy returning null for a primitive
        // return type throws NullPointerException at the call site.
        return switch (method.getName()) {
            case "toString" -> "ModMenuCompat";
            case "hashCode" -> 0;
            case "equals" -> false;
            default -> null;
        };
    }

    private ModMenuCompat() {}
}
