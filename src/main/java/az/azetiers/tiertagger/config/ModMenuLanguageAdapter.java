package az.azetiers.tiertagger.config;

import net.fabricmc.loader.api.LanguageAdapter;
import net.fabricmc.loader.api.LanguageAdapterException;
import net.fabricmc.loader.api.ModContainer;

/**
 * Creates the "modmenu" entrypoint through {@link ModMenuCompat#create()}, so Mod Menu finds the
 * settings screen with no compile-time Mod Menu dependency. Fabric only asks for it when Mod Menu
 * is installed.
 */
public final class ModMenuLanguageAdapter implements LanguageAdapter {
    @Override
    public <T> T create(ModContainer mod, String value, Class<T> type) throws LanguageAdapterException {
        try {
            return type.cast(ModMenuCompat.create());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new LanguageAdapterException(e);
        }
    }
}
