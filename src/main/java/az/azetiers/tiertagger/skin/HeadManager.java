package az.azetiers.tiertagger.skin;

import net.minecraft.class_2960;

/** Player faces for the lists, downloaded from the skin service's /face folder. */
public final class HeadManager extends SkinLoader<HeadManager.Head> {
    private static final HeadManager INSTANCE = new HeadManager();

    /** A registered face texture with its real size. */
    public record Head(class_2960 id, int width, int height) {}

    private HeadManager() {
        super("face");
    }

    public static HeadManager get() {
        return INSTANCE;
    }

    @Override
    protected Head make(class_2960 id, int width, int height) {
        return new Head(id, width, height);
    }
}
