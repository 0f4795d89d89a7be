package az.azetiers.tiertagger.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Opens the renderer's own label check (hasLabel) to the player renderer mixin. */
@Mixin(class_897.class)
public interface EntityRendererInvoker {

    @Invoker("method_3921")
    boolean azetiers$hasLabel(class_1297 entity);
}
