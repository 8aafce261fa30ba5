// Stand-in for NeoForge's @EventBusSubscriber: a class whose static @SubscribeEvent methods the loader joins to the game bus.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /** The owning mod's id. */
    String modid() default "";
}
