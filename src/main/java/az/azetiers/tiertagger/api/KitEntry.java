package az.azetiers.tiertagger.api;

/** A player's tier in one kit (tierlist and season tables). */
public record KitEntry(String name, String tier) {}
