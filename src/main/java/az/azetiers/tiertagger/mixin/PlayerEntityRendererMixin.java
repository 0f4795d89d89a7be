package az.azetiers.tiertagger.mixin;

import az.azetiers.tiertagger.render.NametagRenderer;

import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the tier tag as an extra label above a player, after the vanilla player render,
 * reusing the renderer's own label drawing shifted up by {@link NametagRenderer#yOffset()}.
 */
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {

    @Shadow
    protected abstract void method_4213(
        class_742 player,
        class_2561 text,
        class_4587 matrices,
        class_4597 vertexConsumers,
        int light,
        float tickDelta
    );

    @Inject(
        method = "render(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
        at = @At("TAIL")
    )
    private void azetiers$renderTierTag(
        class_742 player,
        float yaw,
        float tickDelta,
        class_4587 matrices,
        class_4597 vertexConsumers,
        int light,
        CallbackInfo ci
    ) {
        // Runs for every rendered player; a null tag leaves the vanilla render untouched. Another
        // player's tag follows the renderer's own label check (invisibility, team name tag rules);
        // the own tag, which that check always hides, follows the third-person setting alone.
        class_2561 tag = NametagRenderer.tagFor(player);
        if (tag == null || player != class_310.method_1551().field_1724
                && !((EntityRendererInvoker) this).azetiers$hasLabel(player)) {
            return;
        }

        // Keep method_22903 and method_22909 paired around the shift and the draw, so the yOffset
        // only applies to this tag.
        matrices.method_22903();
        matrices.method_22904(0.0D, NametagRenderer.yOffset(), 0.0D);
        // Reuses the shadowed label drawing, so the tag is drawn the same way as the player's own
        // label.
        this.method_4213(player, tag, matrices, vertexConsumers, light, tickDelta);
        matrices.method_22909();
    }
}
