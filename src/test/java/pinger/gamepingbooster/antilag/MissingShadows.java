package pinger.gamepingbooster.antilag;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

/**
 * What the tunnel needs from Android and Robolectric leaves out: there these calls reach Android-only
 * libcore methods or the system's VPN service.
 */
public final class MissingShadows {
    /** A datagram socket is protected as Robolectric protects a stream socket. */
    @Implements(VpnService.class)
    public static class Vpn extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            return true;
        }
    }

    /**
     * Numeric addresses are parsed; Android hands out a tunnel descriptor once VPN consent is given
     * (prepare gives no intent), else none, as establish() documents.
     */
    @Implements(VpnService.Builder.class)
    public static class Builder {
        /** The DNS servers of the tunnels built, in order. */
        public static final List<String> dnsServers = new ArrayList<>();
        @RealObject VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) throws IOException {
            return real.addAddress(InetAddress.getByName(address), prefixLength);
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) throws IOException {
            dnsServers.add(address);
            return real.addDnsServer(InetAddress.getByName(address));
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            if (VpnService.prepare(null) != null) return null;
            return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }
}
