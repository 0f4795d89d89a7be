package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's LanguageAdapterException (net.fabricmc.loader.api.LanguageAdapterException); plain, just enough for the mod to run. */
public class LanguageAdapterException extends Exception {
    public LanguageAdapterException(String message) {
        super(message);
    }

    public LanguageAdapterException(Throwable cause) {
        super(cause);
    }

    public LanguageAdapterException(String message, Throwable cause) {
        super(message, cause);
    }
}
