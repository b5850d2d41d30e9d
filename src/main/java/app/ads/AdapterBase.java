/*
 * Abstract base for ad network adapters, holding a network id and version fixed at construction.
 */
package app.ads;

import app.version.Version;

/**
 * 广告网络适配器基类, 保存网络编号与版本.
 */
public abstract class AdapterBase implements AdAdapter2 {

    public final int networkId;

    public final Version version;

    public AdapterBase(int networkId, Version version) {
        this.networkId = networkId;
        this.version = version;
    }
}
