// Stand-in for the Qiniu Android SDK's Configuration (com.qiniu:qiniu-android-sdk); uploads go to the server stand-in.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

/** Stand-in for the Qiniu SDK's Configuration: only the zone the app sets. */
public class Configuration {
    public final Zone zone;

    private Configuration(Builder b) {
        zone = b.zone;
    }

    public static class Builder {
        private Zone zone = Zone.httpAutoZone;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
