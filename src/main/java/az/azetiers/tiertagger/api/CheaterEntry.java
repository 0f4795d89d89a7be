package az.azetiers.tiertagger.api;

import java.util.List;

/** A cheater-listed player; times are epoch millis, expiresAt 0 when it does not expire. */
public record CheaterEntry(String name, String reason, long addedAt, long expiresAt, List<String> evidence) {}
