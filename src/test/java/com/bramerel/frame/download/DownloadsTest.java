/*
 * Exercises the download helpers against a local MockWebServer and a temporary folder: the JSON
 * fetch, RestClient download and cancel, zip unpacking, decoding of a shifted byte array, and the
 * resource URL builders. Every callback appends a string to the shared events list. Each test
 * polls the list's size to wait for the asynchronous work, then compares the whole list in order.
 */
package com.bramerel.frame.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bramerel.frame.TestSupport;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cz.msebera.android.httpclient.Header;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so this starts empty each time; the assertions compare
     * its exact order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private UpdateDataHelper.ICallbackShiftByteListener shiftByteListener() {
        return new UpdateDataHelper.ICallbackShiftByteListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                events.add("success " + jsonObject.optString("name"));
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }
        };
    }

    @Test
    public void fetchUrlShiftByteTakesOnlyAJsonObject() {
        server.enqueue(new MockResponse().setBody("{\"name\":\"frame\"}"));
        server.enqueue(new MockResponse().setBody("[1,2]"));
        server.enqueue(new MockResponse().setResponseCode(404));

        // Requests go one at a time, each waiting for the i-th event, so the events line up with
        // the queued responses. The object gives "success frame", while the array and the 404 both
        // give "failure", even though the array arrives with status 200.
        for (int i = 1; i <= 3; i++) {
            UpdateDataHelper.fetchUrlShiftByte(server.url("/item.json").toString(), shiftByteListener());
            // Copied because the lambda can only capture an effectively final local.
            int expected = i;
            TestSupport.await(() -> events.size() == expected);
        }

        assertEquals(List.of("success frame", "failure", "failure"), events);
    }

    private AsyncHttpResponseHandler handler() {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                events.add(statusCode + " " + new String(body, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                events.add("failure " + statusCode);
            }

            @Override
            public void onCancel() {
                events.add("cancelled");
            }
        };
    }

    @Test
    public void restClientDownloadsAndCancels() throws Exception {
        server.enqueue(new MockResponse().setBody("zip bytes"));
        RestClient.downloadFile(context, server.url("/pack.io").toString(), null, handler());
        TestSupport.await(() -> events.size() == 1);
        assertEquals("200 zip bytes", events.get(0));

        // The headers are held back 2 seconds, so the request is still open when it is cancelled.
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(2, TimeUnit.SECONDS));
        RestClient.downloadFile(context, server.url("/slow.io").toString(), null, handler());
        // The first take returns the /pack.io request already recorded. The second waits up to 5
        // seconds for /slow.io to reach the server, so the cancel below hits a request in flight
        // and the second event is "cancelled", not "200 late".
        server.takeRequest();
        server.takeRequest(5, TimeUnit.SECONDS);
        RestClient.cancelDownload(context);
        TestSupport.await(() -> events.size() == 2);
        assertEquals("cancelled", events.get(1));
    }

    private void unpack(File zip, File dir) {
        UnpackZipAsync task = new UnpackZipAsync();
        task.setCallbackListener(new UnpackZipAsync.UnpackZipCallback() {
            @Override
            public void onUnpackSuccess(List<String> unzippedFile) {
                events.addAll(unzippedFile);
            }

            @Override
            public void onUnpackFailure() {
                events.add("failure");
            }
        });
        // Counting from the size before this call lets two unpacks in one test each wait for their
        // own event.
        int before = events.size();
        // The output folder is passed with a trailing slash, and the files land in a subfolder
        // named by the third argument.
        task.execute(zip.getPath(), dir.getPath() + "/", "pack");
        TestSupport.await(() -> events.size() > before);
    }

    @Test
    public void unpackZipExtractsEveryFile() throws Exception {
        File zip = folder.newFile("pack.io");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("cover.png"));
            out.write("png".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("thumb/1.png"));
            out.write("one".getBytes(StandardCharsets.UTF_8));
        }
        File dir = folder.getRoot();

        unpack(zip, dir);

        // Each entry is written under dir/pack with ".io" added to its name, keeping nested
        // folders such as thumb. The callback lists the paths in entry order, and the zip itself
        // is deleted afterwards.
        File cover = new File(dir, "pack/cover.png.io");
        assertEquals(List.of(cover.getPath(), new File(dir, "pack/thumb/1.png.io").getPath()), events);
        assertEquals("png", new String(Files.readAllBytes(cover.toPath()), StandardCharsets.UTF_8));
        assertFalse(zip.exists());
    }

    @Test
    public void unpackBrokenOrMissingZipFails() throws Exception {
        File zip = folder.newFile("broken.io");
        Files.write(zip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        // A file that is not a zip and a missing file each end in exactly one failure callback.
        unpack(zip, folder.getRoot());
        unpack(new File(folder.getRoot(), "missing.io"), folder.getRoot());

        assertEquals(List.of("failure", "failure"), events);
    }

    @Test
    public void getByteArrayDecodesShiftedBytes() throws Exception {
        JSONArray shifted = new JSONArray();
        for (byte b : "[\"am\"]".getBytes(StandardCharsets.UTF_8)) {
            // Each byte b is stored as 2203 - b, so '[' (91) becomes 2112; getByteArray reverses
            // this and parses the result as a JSON array.
            shifted.put(2203 - b);
        }

        assertEquals("am", DownloadAdsId.getByteArray(shifted).getString(0));
        // An element that is not a number, or a null array, gives null rather than an exception.
        assertNull(DownloadAdsId.getByteArray(new JSONArray("[\"x\"]")));
        assertNull(DownloadAdsId.getByteArray(null));
    }

    @Test
    public void downloadConfigsBuildItsLinks() {
        // Here the flag true gives a /resource/f/ path and false a /resource/s/ path, and spaces
        // become %20. Thumb index 4 maps to 5.png, so thumb file names count from one.
        String base = DownloadConfigs.getAPIUrl(context) + "/resource/f/Summer%20Set";
        assertEquals(base, DownloadConfigs.buildResourceUrl(context, "Summer Set", true));
        assertEquals(base + "/thumb/5.png", DownloadConfigs.getUrlThumb(context, "Summer Set", true, 4));
        assertEquals(DownloadConfigs.getAPIUrl(context) + "/resource/s/a/cover.png",
                DownloadConfigs.getCoverImageLink(context, "a", false));
        // A cover's disk name is the key with ".dat" appended, and the zip link adds ".io" under
        // /libs/codef/.
        assertEquals("abc.dat", DownloadConfigs.getCoverImageInDisk("abc"));
        assertEquals(DownloadConfigs.getAPIUrl(context) + "/libs/codef/My%20Pack.io",
                DownloadConfigs.getZipFileLink(context, "My Pack"));
    }
}
