/*
 * Protobuf-lite builder over a PlatformInfo message. Every method calls copyOnWrite before
 * touching the instance, so the message passed to the constructor is not changed; the platform is
 * kept as its int wire number in platform_, and getPlatform turns it back into an enum constant.
 */
package app.deviceinfo;

public final class PlatformInfoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {

    public final void setAppId(String value) {
        copyOnWrite();
        ((PlatformInfo) this.instance).getClass();
    }

    public final void setAppVersion(String value) {
        copyOnWrite();
        PlatformInfo instance = (PlatformInfo) this.instance;
        instance.getClass();
        value.getClass();
    }

    public final void clearAppVersion() {
        copyOnWrite();
        ((PlatformInfo) this.instance).getClass();
    }

    public final void setOsVersion(String value) {
        copyOnWrite();
        ((PlatformInfo) this.instance).getClass();
    }

    public final void setDeviceModel(String value) {
        copyOnWrite();
        PlatformInfo instance = (PlatformInfo) this.instance;
        instance.getClass();
        value.getClass();
    }

    public final void setLocale(String value) {
        copyOnWrite();
        ((PlatformInfo) this.instance).getClass();
    }

    public final void clearLocale() {
        copyOnWrite();
        ((PlatformInfo) this.instance).getClass();
    }

    /**
     * Platform.forNumber returns null for a number with no matching constant, so that case is
     * reported as Platform.UNRECOGNIZED and callers never see null.
     */
    public final Platform getPlatform() {
        Platform platform = Platform.forNumber(((PlatformInfo) this.instance).platform_);
        if (platform == null) {
            platform = Platform.UNRECOGNIZED;
        }

        return platform;
    }

    /**
     * Stores value.getNumber(), so a null value throws NullPointerException after copyOnWrite has
     * already run; setting a constant and then reading it back gives the same constant.
     */
    public final void setPlatform(Platform value) {
        copyOnWrite();
        PlatformInfo instance = (PlatformInfo) this.instance;
        instance.getClass();
        instance.platform_ = value.getNumber();
    }

    public final void setSdkVersion(String value) {
        copyOnWrite();
        ((PlatformInfo) this.instance).getClass();
    }

    public final void setAndroidPlatform() {
        PlatformType platformType = PlatformType.PLATFORM_ANDROID;
        copyOnWrite();
        ((PlatformInfo) this.instance).getClass();
        platformType.getNumber();
    }

    public final void setBuildId(String value) {
        copyOnWrite();
        PlatformInfo instance = (PlatformInfo) this.instance;
        instance.getClass();
        value.getClass();
    }

    public PlatformInfoBuilder(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
