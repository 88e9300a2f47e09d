package com.allefen.settings;

/**
 * The cloud environments. An environment's URLs come from settings (CLOUD_URL, IMAGE_URL), so a
 * run can point the app at another server.
 */
public enum ServerConfig {
    PROD("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");

    private final String clientId;

    private final String clientSecret;

    ServerConfig(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getUrl() {
        return Settings2.get(AppSettings.CLOUD_URL);
    }

    public String getImageBaseUrl() {
        return Settings2.get(AppSettings.IMAGE_URL);
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
