// Stand-in for Fabric Loader's FabricLoader: answers the environment type that the host set.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private volatile EnvType environmentType = EnvType.SERVER;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return environmentType;
    }

    /** Host only: the side that is being started. */
    public void setEnvironmentType(EnvType environmentType) {
        this.environmentType = environmentType;
    }
}
