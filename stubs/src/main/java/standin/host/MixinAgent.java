// Part of the stand-in host: the Mixin launch service/agent that plays the part of the game launcher.
// A java agent that boots the real Mixin library in a plain JVM and applies the mixin configs named in
// the agent arguments when their target classes load:
//   -javaagent:host-stubs.jar=first.mixins.json,second.mixins.json
package standin.host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Arrays;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        // Name the service up front: Mixin's ServiceLoader lookup crashes on newer JDKs.
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        if (args != null) {
            Arrays.stream(args.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                    .forEach(Mixins::addConfiguration);
        }
        // Staying in PREINIT silently applies nothing.
        MixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory().createTransformer();
        inst.addTransformer(new Transformer(transformer));
    }

    private static final class Transformer implements ClassFileTransformer {

        private final IMixinTransformer transformer;

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || isSkipped(className)) {
                return null;
            }
            try {
                String name = className.replace('/', '.');
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == bytes || result == null ? null : result;
            } catch (Throwable t) {
                // The JVM swallows exceptions thrown from here; make them visible.
                System.err.println("[standin.host.MixinAgent] failed to transform " + className);
                t.printStackTrace(System.err);
                return null;
            }
        }

        private static boolean isSkipped(String name) {
            return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/")
                    || name.startsWith("sun/") || name.startsWith("com/sun/")
                    || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/");
        }
    }
}
