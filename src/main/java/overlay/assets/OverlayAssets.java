/*
 * Holds fixed lookup tables as public static string arrays: one list of names per overlay
 * category, plus a palette of color strings. Each name is its category prefix followed by a
 * 1-based number, so index i holds the prefix plus i + 1; for example eyeNames[0] is "eye1" and
 * eyeNames[16] is "eye17". The arrays differ in length (26 blood, 17 brow, 17 eye, 20 knife, 27
 * scar, 96 all, 26 colors), so each must be bounded by its own length. They are neither final nor
 * copied, so any caller can change them for every other user.
 */
package overlay.assets;

import android.annotation.SuppressLint;

/**
 * Turns off Android lint's check on wrapper-constructor calls such as new Integer(...) for this
 * class.
 */
@SuppressLint("UseValueOf")

public class OverlayAssets {

    public static String[] bloodNames = {"blood1", "blood2", "blood3", "blood4", "blood5", "blood6", "blood7", "blood8", "blood9",
            "blood10", "blood11", "blood12", "blood13", "blood14", "blood15", "blood16", "blood17", "blood18", "blood19",
            "blood20", "blood21", "blood22", "blood23", "blood24", "blood25", "blood26"};

    public static String[] browNames = {"brow1", "brow2", "brow3", "brow4", "brow5", "brow6", "brow7", "brow8",
            "brow9", "brow10", "brow11", "brow12", "brow13", "brow14", "brow15", "brow16", "brow17"};

    public static String[] eyeNames = {"eye1", "eye2", "eye3", "eye4", "eye5", "eye6", "eye7", "eye8", "eye9",
            "eye10", "eye11", "eye12", "eye13", "eye14", "eye15", "eye16", "eye17"};

    public static String[] knifeNames = {"knife1", "knife2", "knife3", "knife4", "knife5", "knife6", "knife7",
            "knife8", "knife9", "knife10", "knife11", "knife12", "knife13", "knife14", "knife15", "knife16", "knife17",
            "knife18", "knife19", "knife20"};

    public static String[] scarNames = {"scar1", "scar2", "scar3", "scar4", "scar5", "scar6", "scar7", "scar8",
            "scar9", "scar10", "scar11", "scar12", "scar13", "scar14", "scar15", "scar16", "scar17", "scar18",
            "scar19", "scar20", "scar21", "scar22", "scar23", "scar24", "scar25", "scar26", "scar27"};

    /**
     * With 96 entries this is the longest table, running from "all1" to "all96".
     */
    public static String[] allNames = {"all1", "all2", "all3", "all4", "all5", "all6", "all7", "all8", "all9", "all10",
            "all11", "all12", "all13", "all14", "all15", "all16", "all17", "all18", "all19", "all20", "all21",
            "all22", "all23", "all24", "all25", "all26", "all27", "all28", "all29", "all30", "all31", "all32",
            "all33", "all34", "all35", "all36", "all37", "all38", "all39", "all40", "all41", "all42", "all43", "all44", "all45",
            "all46", "all47", "all48", "all49", "all50", "all51", "all52", "all53", "all54", "all55", "all56", "all57",
            "all58", "all59", "all60", "all61", "all62", "all63", "all64", "all65", "all66", "all67", "all68", "all69", "all70", "all71",
            "all72", "all73", "all74", "all75", "all76", "all77", "all78", "all79", "all80", "all81", "all82", "all83", "all84",
            "all85", "all86", "all87", "all88", "all89", "all90", "all91", "all92", "all93", "all94", "all95", "all96"};

    /**
     * Each entry is a '#' followed by six hex digits for red, green and blue, with no alpha
     * channel, and the list starts with white, "#ffffff".
     */
    public static String[] colorCodes = {"#ffffff", "#2e282a", "#000000", "#093238", "#ffe500", "#ff7200", "#e30540",
            "#a30746", "#5b164d", "#ff000b", "#7bf701", "#09c501", "#00f8db", "#00c4a1", "#883eff", "#5b01ea", "#028ecf", "#1c105a",
            "#b901cd", "#62036c", "#ad6783", "#bae90c", "#043927", "#b26644", "#fee3c5", "#846faa"};
}
