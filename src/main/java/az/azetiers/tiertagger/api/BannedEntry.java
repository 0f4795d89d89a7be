package az.azetiers.tiertagger.api;

import java.util.List;

/** A banned player; times are epoch millis, expiresAt 0 for a permanent ban. */
public record BannedEntry(String name, String reason, long bannedAt, long expiresAt, List<String> evidence) {}
