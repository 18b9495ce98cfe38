package gk.marathigk;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import contentserver.ContentServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the content server stand-in once on a free port and points content.server.url at it.
 * Also gives the app the signing certificate that an installed app has (SupportUtil.getSecurityCode).
 */
public final class TestServer {

    private static ContentServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = new ContentServer();
            server.start(0);
        }
        System.setProperty("content.server.url", server.getBaseUrl());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("30820122")};
        return server.getBaseUrl();
    }
}
