package az.azetiers.tiertagger.api;

/** A player retiring from a kit; date in epoch millis. */
public record RetiredEvent(String name, String kit, long date) {}
