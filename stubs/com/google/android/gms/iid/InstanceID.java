// Stand-in for Google Play services' InstanceID and GCM's registration server: each call makes a
// new token from the sender id and a random UUID, and an empty sender id is refused.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        // This never blocks; in Play services, getToken does network I/O.
        return authorizedEntity + ":" + UUID.randomUUID();
    }
}
