// Stand-in for the Wearable Asset: inline bytes when made, a digest once sent over the link.
package com.google.android.gms.wearable;

public final class Asset {
    private final byte[] data;
    private final String digest;

    private Asset(byte[] data, String digest) {
        this.data = data;
        this.digest = digest;
    }

    public static Asset createFromBytes(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("Asset data cannot be null");
        }
        return new Asset(data, null);
    }

    public static Asset createFromRef(String digest) {
        if (digest == null) {
            throw new IllegalArgumentException("Asset digest cannot be null");
        }
        return new Asset(null, digest);
    }

    public byte[] getData() {
        return data;
    }

    public String getDigest() {
        return digest;
    }
}
