package az.azetiers.tiertagger.mixin;

import az.azetiers.tiertagger.render.ChatDecorator;

import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Puts the tier tag of a player named in a chat line in front of it, through
 * {@link ChatDecorator}, at the three-argument addMessage that every chat line passes through.
 */
@Mixin(class_338.class)
public abstract class ChatHudMixin {

    @ModifyVariable(
        method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V",
        at = @At("HEAD"),
        argsOnly = true
    )
    private class_2561 azetiers$decorateLine(class_2561 message) {
        return ChatDecorator.decorate(message);
    }
}
