/*
 * Holds, as static final constants, the app type and the server configuration this build uses.
 */
package com.allefen.ui;

import com.allefen.settings.AppType;
import com.allefen.settings.ServerConfig;

/* app environment */
public final class AppEnvironment {
    public static final AppType environment = AppType.PSR;
    public static final ServerConfig buildType = ServerConfig.PROD;

}
