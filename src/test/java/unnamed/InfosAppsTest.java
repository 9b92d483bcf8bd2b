/*
 * Tests the InfosApps pipeline against the test InfosAppsServer. Covered: the fields the request
 * sends, the file cache and its refresh period, visible-app filtering (list size, Android version,
 * the two flags, installs, uninstalls), error handling with retries, and the SRMI client's token
 * and basic-auth logins. Also the serializers, the collection-wrapping Gson adapter, and uninstall
 * records shared through content providers. Each test resets the device and starts a server in
 * @Before, which @After stops. Refreshes after the first load run off the test thread, so tests
 * poll the server or the infos map with short sleeps, then idle the main looper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dorlavia.android.util.export.ContentProvider;
import com.dorlavia.android.util.export.PackageReceiver;
import com.dorlavia.android.util.infosapps.InfosDef;
import com.dorlavia.android.util.moreapps.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.InfosAppsServer;

/**
 * The InfosApps data as InfosAppsManager downloads, caches and filters it from the stand-in
 * server, and the uninstall tracking it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class InfosAppsTest {
    private InfosAppsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // device(true) also clears the InfosApps statics, so each test starts without data in
        // memory.
        AppTestSupport.device(true);
        app = RuntimeEnvironment.getApplication();
        server = new InfosAppsServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Package names in list order, so assertions check order as well as content.
     */
    private static List<String> names(List<App> apps) {
        List<String> names = new java.util.ArrayList<String>();
        for (App app : apps) {
            names.add(app.getPackageName());
        }
        return names;
    }

    @Test
    public void theDownloadIsDescribedCachedAndRefreshed() throws Exception {
        // Server app 1 has no icon; the embedded data is expected to supply it.
        server.apps.get(1).setIcon(null);
        AppTestSupport.loadInfosApps(server);
        assertNotNull("an icon the server leaves out comes from the embedded data", InfosAppsManager.getVisibleApps(app, true, true).get(1).getIcon());
        // The first request carries the current package, the SDK level, the market, version code
        // 1, a locale and update time 1 taken from the embedded data.
        Map<String, Object> request = server.requests.get(0);
        assertEquals("com.dorlavia.flash.free", request.get(InfosDef.CURRENT_APP.toString()));
        assertEquals(AndroidVersion.sdkInt, request.get(InfosDef.ANDROID_VERSION.toString()));
        assertEquals("GOOGLE", request.get(InfosDef.MARKET.toString()));
        assertEquals(1, request.get(InfosDef.VERSION_CODE.toString()));
        assertNotNull(request.get(InfosDef.LOCALE.toString()));
        assertEquals("the embedded data's", 1L, request.get(InfosDef.UPDATE_TIME.toString()));
        // A successful download writes the infoapps file and records last.download.
        assertTrue(app.getFileStreamPath("infoapps").exists());
        assertNotNull(InfosAppsManager.getInfos().get("last.download"));
        assertEquals(4, InfosAppsManager.getVisibleApps(app, true, true).size());

        // A second getApps within the refresh period is served from the cache, so the server still
        // counts one request.
        InfosAppsManager.getApps(app, true, true);
        assertEquals("within the refresh period the cache serves", 1, server.requests.size());

        server.apps.get(0).setIcon(null);
        // last.download set 86400001 ms back, just over 24 hours, makes the data stale, so the
        // next getApps downloads again.
        InfosAppsManager.getInfos().put("last.download", System.currentTimeMillis() - 86400001L);
        InfosAppsManager.getApps(app, true, true);
        // Polls up to 50 times at 20 ms, about one second, for the second request, then idles the
        // looper so the result is applied.
        for (int i = 0; i < 50 && server.requests.size() < 2; i++) {
            Thread.sleep(20);
        }
        AppTestSupport.idle(0);
        assertEquals(2, server.requests.size());
        // App 0 came back without an icon and keeps the one from the earlier download.
        App compass = InfosAppsManager.getVisibleApps(app, true, true).get(0);
        assertNotNull("its icon comes from the earlier data", compass.getIcon());
    }

    @Test
    public void theVisibleAppsFollowSizeVersionFlagsAndInstalls() throws Exception {
        server.apps.get(2).setIcon(null);
        AppTestSupport.loadInfosApps(server);
        // The first flag alone keeps mirror and drops magnifier, the second does the reverse;
        // mirror shows even though its server icon was cleared.
        assertEquals("[com.dorlavia.sample.compass, com.dorlavia.sample.level, com.dorlavia.sample.mirror]", names(InfosAppsManager.getVisibleApps(app, true, false)).toString());
        assertEquals("[com.dorlavia.sample.compass, com.dorlavia.sample.level, com.dorlavia.sample.magnifier]", names(InfosAppsManager.getVisibleApps(app, false, true)).toString());

        // Installing compass and recording level's removal hide both, leaving mirror and
        // magnifier.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.dorlavia.sample.compass";
        shadowOf(app.getPackageManager()).installPackage(installed);
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.dorlavia.sample.level")));
        assertEquals("[com.dorlavia.sample.mirror, com.dorlavia.sample.magnifier]", names(InfosAppsManager.getVisibleApps(app, true, true)).toString());

        // The server then caps the list at one app and sets UNINSTALL_TIME to 1, and reflection
        // forces mirror's minimumAndroidVersion to 99, above any SDK level. After reloading and a
        // 5 ms sleep, level's older uninstall no longer hides it, and it is the one app shown.
        server.data.put("LIST_APPS_MAX_SIZE", 1);
        server.data.put("UNINSTALL_TIME", 1L);
        App mirror = server.apps.get(2);
        java.lang.reflect.Field version = App.class.getDeclaredField("minimumAndroidVersion");
        version.setAccessible(true);
        version.set(mirror, 99);
        AppTestSupport.loadInfosApps(server);
        Thread.sleep(5);
        assertEquals("an old uninstall shows again; one app at most", "[com.dorlavia.sample.level]", names(InfosAppsManager.getVisibleApps(app, true, true)).toString());
    }

    @Test
    public void errorsLeaveThePreviousDataAndIoErrorsAreTriedThreeTimes() throws Exception {
        // Two I/O failures are absorbed by retries, so the first load still yields four apps.
        server.ioFailures = 2;
        AppTestSupport.loadInfosApps(server);
        assertEquals(4, InfosAppsManager.getVisibleApps(app, true, true).size());

        // last.download 0 makes the data stale; the refresh then hits HTTP 500, and the four apps
        // already loaded stay.
        server.failWith = 500;
        InfosAppsManager.getInfos().put("last.download", 0L);
        InfosAppsManager.getApps(app, true, true);
        Thread.sleep(300);
        AppTestSupport.idle(0);
        assertEquals("the data stays", 4, InfosAppsManager.getVisibleApps(app, true, true).size());

        server.failWith = 0;
        // Three I/O failures use up the three attempts. With no cache file and nothing in memory
        // the call throws an IOException, directly or as the cause, yet the embedded apps still
        // show.
        server.ioFailures = 3;
        AppTestSupport.forgetInfosApps();
        app.deleteFile("infoapps");
        Config.getUtilConfig().properties.setProperty("infosapps.url", server.url());
        try {
            InfosAppsManager.getApps(app, true, true);
            fail();
        } catch (Exception expected) {
            assertTrue(expected.getCause() instanceof IOException || expected instanceof IOException);
        }
        assertEquals("with no download the embedded apps show", 4, InfosAppsManager.getVisibleApps(app, true, true).size());

        // An empty infos map has no last.download, so getApps downloads again in the background;
        // the poll waits for that key to appear.
        java.lang.reflect.Field infos = InfosAppsManager.class.getDeclaredField("infos");
        infos.setAccessible(true);
        infos.set(null, new java.util.HashMap<String, Object>());
        server.apps.get(0).setIcon(null);
        InfosAppsManager.getApps(app, true, true);
        for (int i = 0; i < 50 && InfosAppsManager.getInfos().get("last.download") == null; i++) {
            Thread.sleep(20);
        }
        AppTestSupport.idle(0);
        assertNotNull("after an empty answer, a later download is stored", InfosAppsManager.getInfos().get("last.download"));
    }

    /**
     * Registers a gzip-wrapped Gson serializer as gson-gzip and uses it as both codec and
     * strategy; the service URI ends with the calling package name.
     */
    private HttpSrmiClient client() throws Exception {
        SerializerRegistry.registerSerializer("gson-gzip", new GzipSerializer(new GsonSerializer()));
        HttpSrmiClient client = new HttpSrmiClient(new java.net.URI(server.url() + "com.dorlavia.flash.free"));
        client.setCodecName("gson-gzip");
        client.setStrategyName("gson-gzip");
        return client;
    }

    /**
     * Invokes getInfosAppsAsString with a request naming some other package and returns the reply
     * map.
     */
    private static Map<String, Object> call(HttpSrmiClient client) {
        Map<String, Object> request = new java.util.HashMap<String, Object>();
        request.put(InfosDef.CURRENT_APP.toString(), "other");
        return client.invoke("com.dorlavia.android.util.infosapps.InfosAppsService", "getInfosAppsAsString(java.util.Map)", request);
    }

    @Test
    public void theClientLogsInAgainWhenItsTokenIsRefused() throws Exception {
        // With a login and password required, a call made before login is refused with
        // InvalidTokenException.
        server.login = "user";
        server.password = "secret";
        HttpSrmiClient client = client();
        try {
            call(client);
            fail();
        } catch (com.dorlavia.srmi.auth.InvalidTokenException expected) {
        }
        KeyValue credentials = new KeyValue();
        credentials.key = "user";
        credentials.value = "secret";
        // Key-value login gets a token. After the server expires tokens, the next call still
        // returns five apps and the client holds a different token, so a refused token leads to a
        // new login with the kept credentials.
        client.login(credentials);
        assertNotNull(client.token);
        String first = client.token;
        server.expireTokens();
        assertEquals(5, ((List<?>) call(client).get("LIST_APPS")).size());
        assertFalse("a new token", first.equals(client.token));

        // Basic-auth login keeps no token, yet calls succeed; login(null) throws
        // SecurityException, and later calls are refused, so the credentials were dropped.
        BasicAuthCredentials basic = new BasicAuthCredentials();
        basic.key = "user";
        basic.value = "secret";
        HttpSrmiClient basicClient = client();
        basicClient.login(basic);
        assertNull(basicClient.token);
        assertEquals(5, ((List<?>) call(basicClient).get("LIST_APPS")).size());
        try {
            basicClient.login(null);
            fail();
        } catch (SecurityException expected) {
        }
        try {
            call(basicClient);
            fail("logged out, the old credentials are no longer sent");
        } catch (com.dorlavia.srmi.auth.InvalidTokenException expected) {
        }
        // The call-auth object's string form must leave out the password.
        assertFalse(new com.dorlavia.srmi.SrmiCallAuth("user", "secret").toString().contains("secret"));
    }

    @Test
    public void theCodecsRoundTripWhatTheProtocolCarries() throws Exception {
        // One map with each value kind the protocol carries, including quotes and a backslash in a
        // string, a byte array and a mixed list, goes through three codecs: plain Java
        // serialization, gzipped Java, and gzipped Gson. Every value must come back with its exact
        // type, so 3 stays Integer and 4.5 stays Float.
        Map<String, Object> map = new java.util.HashMap<String, Object>();
        map.put("I", 3);
        map.put("J", -1L);
        map.put("F", 4.5f);
        map.put("Z", true);
        map.put("s", "a@b");
        map.put("q", "say \"hi\" \\ ok");
        map.put("bytes", new byte[] {1, 2, 3});
        map.put("list", new java.util.ArrayList<Object>(java.util.Arrays.asList("x", 2)));
        for (StreamSerializer codec : new StreamSerializer[] {new JavaSerializer(), new GzipSerializer(new JavaSerializer()), new GzipSerializer(new GsonSerializer())}) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            codec.write(map, out);
            Map<String, Object> back = codec.read(new java.io.ByteArrayInputStream(out.toByteArray()));
            assertEquals(codec.toString(), 3, back.get("I"));
            assertEquals(-1L, back.get("J"));
            assertEquals(4.5f, back.get("F"));
            assertEquals(true, back.get("Z"));
            assertEquals("a@b", back.get("s"));
            assertEquals("say \"hi\" \\ ok", back.get("q"));
            assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) back.get("bytes"));
            assertEquals(java.util.Arrays.asList("x", 2), back.get("list"));
        }
        // In the raw Gson text, values carry their type beside an @ sign and the map class sits
        // under the @ key; the test checks for those markers.
        java.io.ByteArrayOutputStream json = new java.io.ByteArrayOutputStream();
        new GsonSerializer().write(map, json);
        String text = json.toString("UTF-8");
        assertTrue(text, text.contains("\"I@3\"") && text.contains("\"[b@\\\"AQID\\\"\"") && text.contains("\"@\":\"java.util.HashMap\"") && text.contains("\"@java.util.ArrayList\""));
        // DateTypeAdapter reads a JSON null as null.
        assertNull("a null date reads back as null", new DateTypeAdapter().fromJson("null"));
        // The stream gives one complete JSON string line, then throws on the next read; reading
        // must pass the IOException on rather than return the partial value.
        java.io.InputStream broken = new java.io.SequenceInputStream(new java.io.ByteArrayInputStream("\"abc\"\n".getBytes("UTF-8")), new java.io.InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection lost");
            }
        });
        try {
            ((StreamSerializer) new GsonSerializer()).read(broken);
            fail("a stream that fails partway is no complete reply");
        } catch (IOException expected) {
        }
    }

    /** A collection with a field of its own, as a caller of the wrapper factory has. */
    public static final class NamedList extends java.util.ArrayList<String> {
        /**
         * A field beside the elements, which Gson's plain collection handling writes as a bare
         * array and so leaves out.
         */
        String name;
    }

    @Test
    public void wrappedCollectionsKeepTheirElementsAndFields() {
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                .registerTypeAdapterFactory(new com.dorlavia.srmi.strategy.CollectionWrapperAdapterFactory<NamedList>(NamedList.class)).create();
        NamedList list = new NamedList();
        list.add("a");
        list.add("b");
        list.name = "letters";
        // The wrapper factory writes the fields under attributes next to the elements and reads
        // both back.
        String json = gson.toJson(list, NamedList.class);
        assertTrue(json, json.contains("\"attributes\":{\"name\":\"letters\"}"));
        NamedList back = gson.fromJson(json, NamedList.class);
        assertEquals(java.util.Arrays.asList("a", "b"), back);
        assertEquals("letters", back.name);
    }

    /** A sibling app's provider, serving its own uninstall file. */
    public static final class SiblingProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * registering.
         */
        static File file;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                return null;
            }
        }
    }

    @Test
    public void uninstallsAreRecordedServedAndMergedFromSiblings() throws Exception {
        // Only the first removed package is recorded; the second has no entry, and getLongProperty
        // reads the missing key as 0.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.dorlavia.sample.level")));
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.other.app")));
        Properties ours = UninstallStorage.getProperties(app);
        assertTrue(ours.containsKey("com.dorlavia.sample.level"));
        assertFalse(ours.containsKey("org.other.app"));
        assertEquals("a missing time reads as none", 0L, UninstallStorage.getLongProperty(ours, "org.other.app"));

        ProviderInfo info = new ProviderInfo();
        info.authority = "com.dorlavia.flash.free.provider";
        // This app's provider serves the uninstall path and returns null for any other path;
        // fetchFromProvider reads the same value back through it.
        ContentProvider.flash provider = Robolectric.buildContentProvider(ContentProvider.flash.class).create(info).get();
        ParcelFileDescriptor served = provider.openFile(Uri.parse("content://com.dorlavia.flash.free.provider/uninstall"), "r");
        assertNotNull(served);
        served.close();
        assertNull(provider.openFile(Uri.parse("content://com.dorlavia.flash.free.provider/other"), "r"));
        assertEquals(String.valueOf(ours.get("com.dorlavia.sample.level")),
                UninstallStorage.fetchFromProvider(app, "com.dorlavia.flash.free").getProperty("com.dorlavia.sample.level"));

        // The sibling's file holds a level time a minute after now and a mirror entry at 5; after
        // a load, the merged records carry the later level time and the new mirror entry.
        SiblingProvider.file = new File(app.getCacheDir(), "sibling");
        Properties theirs = new Properties();
        long later = System.currentTimeMillis() + 60000L;
        theirs.put("com.dorlavia.sample.level", String.valueOf(later));
        theirs.put("com.dorlavia.sample.mirror", "5");
        try (FileOutputStream out = new FileOutputStream(SiblingProvider.file)) {
            theirs.store(out, "");
        }
        ProviderInfo sibling = new ProviderInfo();
        sibling.authority = "com.dorlavia.sample.compass.provider";
        // Registering under the sibling's authority makes it reachable for the merge that
        // loadInfosApps runs.
        Robolectric.buildContentProvider(SiblingProvider.class).create(sibling);
        AppTestSupport.loadInfosApps(server);
        Properties merged = UninstallStorage.getProperties(app);
        assertEquals(later, UninstallStorage.getLongProperty(merged, "com.dorlavia.sample.level"));
        assertEquals(5L, UninstallStorage.getLongProperty(merged, "com.dorlavia.sample.mirror"));
    }
}
