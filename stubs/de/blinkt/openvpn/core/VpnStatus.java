// Stand-in for the OpenVPN for Android library's VpnStatus: it keeps the VPN log as a text file,
// a line an entry, in the folder that the app hands to initLogCache.
package de.blinkt.openvpn.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class VpnStatus {

    static final String LOG_FILE = "vpnstatus.log";

    private static File logDir;

    public static synchronized void initLogCache(File cacheDir) {
        logDir = cacheDir;
    }

    public static synchronized void logInfo(String message) {
        try (Writer writer = new FileWriter(new File(logDir, LOG_FILE), true)) {
            writer.write(message + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
