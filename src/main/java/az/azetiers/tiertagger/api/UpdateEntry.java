package az.azetiers.tiertagger.api;

/** One live tier update from the tier service's stream. */
public record UpdateEntry(String name, String kit, String tier, String direction) {}
