package az.azetiers.tiertagger.config;

import az.azetiers.tiertagger.util.Tiers;

import java.util.LinkedHashMap;
import java.util.Map;

/** The settings, saved as config/azetiers.json. */
public class AzeTiersConfig {
    /** The tag styles TierText knows, in the order the settings screen cycles them. */
    public static final String[] TAG_STYLES = {"BADGE", "BRACKET", "PLAIN"};

    public boolean enabled = true;
    public boolean showAboveHead = true;
    public boolean showOwnTagThirdPerson = true;
    public boolean showInTab = true;
    public boolean showInChat = true;
    public boolean showKitIcon = true;
    public boolean useIconFont = true;
    public boolean showBadges = true;
    public boolean dimRetiredKits = true;
    public boolean showCheaterTag = true;
    public boolean cheaterJoinAlerts = true;

    public String tagStyle = "BADGE";
    public String primaryKit = "Overall";
    public boolean cycleKits = true;
    public int tagCycleSeconds = 3;
    public double nametagYOffset = 0.3D;

    public boolean animatedBackground = true;
    public boolean playSounds = true;
    public boolean showRankDeltas = true;
    public boolean openHubOnKey = true;
    public int accentColor = 0xFF4FC3F7;
    public int panelColor = 0xC00A0E16;
    /** ARGB overrides by tier; a tier missing here uses its default colour. */
    public Map<String, Integer> tierColors = new LinkedHashMap<>();

    public int refreshSeconds = 300;
    public boolean liveUpdates = true;
    /** The tier service (data at /data, update stream at /updates) and the skin service (/face, /bust). */
    public String apiUrl = "https://ranking.example/api";
    public String skinUrl = "https://ranking.example/skins";

    public boolean seenWelcome = false;

    /** ARGB colour of a tier: the override, else the default with full alpha. */
    public int tierColor(String tier) {
        String t = Tiers.normalize(tier);
        Integer c = tierColors.get(t);
        return c != null ? c : 0xFF000000 | Tiers.defaultColor(t);
    }
}
