// Stand-in for the app server's live-run share ("/fromRuning/saveRunning"): each upload of a run in progress
// is kept by its person and the run's start (the later uploads' totals replace the earlier ones, their
// slices of track, pace and heart rate are added on), and the answer is the link of the run's page, which
// the server itself serves by GET (/share/run?id=...): the run's distance and time so far.
package stubserver;

import com.zalvelio.protocbuf.entity.FromRunning;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class ShareRuns {
    private final Map<String, FromRunning.MetaShareRun> runs = new HashMap<>(); // user-start -> the run so far

    synchronized FromRunning.FromRunningResponse save(long userId, byte[] body, String baseUrl) throws Exception {
        FromRunning.MetaShareRun upload = FromRunning.FromRunningRequest.parseFrom(body).getData();
        String id = userId + "-" + upload.getStartTimestamp();
        runs.merge(id, upload, (kept, later) -> kept.toBuilder().mergeFrom(later).build());
        return FromRunning.FromRunningResponse.newBuilder().setUrl(baseUrl + "/share/run?id=" + id).build();
    }

    /** The run's page, or null for no such run. */
    synchronized byte[] page(String id) {
        FromRunning.MetaShareRun run = runs.get(id);
        if (run == null) {
            return null;
        }
        int s = run.getDuration();
        return String.format(Locale.ROOT, "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Run</title></head>"
                + "<body><h1>Run</h1><p>Distance: %.2f km</p><p>Time: %02d:%02d:%02d</p></body></html>",
                run.getDistance() / 10 / 100.0, s / 3600, s / 60 % 60, s % 60).getBytes(StandardCharsets.UTF_8);
    }
}
