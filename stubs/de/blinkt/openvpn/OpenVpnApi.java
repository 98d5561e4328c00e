// Stand-in for the OpenVPN for Android library's OpenVpnApi: it reads the profile that it is
// handed and logs the server that it names, but opens no tunnel, as that needs a phone's VPN
// service.
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.VpnStatus;

public class OpenVpnApi {

    private static final String DEFAULT_PORT = "1194";

    /**
     * Starts a connection to the first server that the profile names in a "remote" line.
     *
     * @throws RemoteException when the profile names no server
     */
    public static void startVpn(Context context, String profile, String userName, String password)
            throws RemoteException {
        for (String line : profile.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 1) {
                String port = words.length > 2 ? words[2] : DEFAULT_PORT;
                VpnStatus.logInfo("Connecting to " + words[1] + ":" + port);
                return;
            }
        }
        throw new RemoteException("The profile names no server");
    }
}
