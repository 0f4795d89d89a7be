package az.azetiers.tiertagger.skin;

import net.minecraft.class_2960;

/** Profile busts, downloaded from the skin service's /bust folder. */
public final class BustManager extends SkinLoader<BustManager.Bust> {
    private static final BustManager INSTANCE = new BustManager();

    /** A registered bust texture with its real size. */
    public record Bust(class_2960 id, int width, int height) {}

    private BustManager() {
        super("bust");
    }

    public static BustManager get() {
        return INSTANCE;
    }

    @Override
    protected Bust make(class_2960 id, int width, int height) {
        return new Bust(id, width, height);
    }
}
