package com.obdelia.desktopcontroller;

/**
 * An application entry reported by the phone.
 */
public final class AppEntry {

    /** Identifier of the app; known messenger ids get a fixed name */
    public String appId;

    public int appType;

    public String subtitle;

    public String title;

    public byte[] iconData;

    /** Name shown for entries whose id contains an underscore */
    public String displayName;

    /** Returns the name to show for this entry */
    @Override
    public final String toString() {
        // The messenger ids are checked before the generic underscore rule because they contain
        // underscores themselves. appId must not be null.
        String itemName = "";
        if (appId.contains("net_rim_bb_qm_peer")) {
            itemName = "BlackBerry Messenger";
        } else if (appId.contains("net_rim_bb_qm_google")) {
            itemName = "Google Talk";
        } else if (appId.contains("_")) {
            // This returns null if displayName was never set.
            itemName = displayName;
        }else {
           itemName = appId;
        }
        return itemName;
    }
}
