package com.allefen.version.model;

/**
 * The version service's verdict on the installed app version.
 */
public class AppVersion {

    public enum UpgradeStatus {
        NONE, REQUIRED, RECOMMENDED
    }

    private UpgradeStatus upgradeStatus;

    public UpgradeStatus getUpgradeStatus() {
        return upgradeStatus;
    }
}
