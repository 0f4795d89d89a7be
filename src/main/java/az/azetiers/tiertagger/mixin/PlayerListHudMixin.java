package az.azetiers.tiertagger.mixin;

import az.azetiers.tiertagger.render.TabDecorator;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends the tier tag to a player's name in the tab list, through {@link TabDecorator}.
 */
@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    @Inject(
        method = "method_1918(Lnet/minecraft/class_640;)Lnet/minecraft/class_2561;",
        at = @At("RETURN"),
        cancellable = true
    )
    private void azetiers$decorateName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        // TabDecorator hands the name back unchanged when there is no tag to add.
        cir.setReturnValue(TabDecorator.decorate(entry, cir.getReturnValue()));
    }
}
