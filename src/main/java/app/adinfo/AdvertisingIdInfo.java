/*
 * Mutable holder pairing an advertising ID string with a limit-ad-tracking flag, both set and read
 * through plain accessors with no checks.
 */
package app.adinfo;

public final class AdvertisingIdInfo {
    /**
     * Stays null until setAdvertisingId is called.
     */
    private String advertisingId;
    private boolean limitAdTracking;

    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final boolean getLimitAdTracking() {
        return this.limitAdTracking;
    }

    public final void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }
}
