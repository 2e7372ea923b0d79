// Stand-in for the app server's paths of the web-facing parts: the log files the app uploads
// ("/commonCtl/UploadExceptionZipLog", kept under logs/<user>/) and the mini-app packages it asks for
// ("/miniApp/info", a form post answered in JSON, from the packages held under miniApp/<appType>/).
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Common;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class WebParts {
    private final Path files;

    WebParts(Path files) {
        this.files = files;
    }

    /** The answer to a path this class keeps, or null. */
    Message answer(String action, long userId, byte[] body) throws Exception {
        if (action.equals("/commonCtl/UploadExceptionZipLog")) {
            Common.UploadExceptionZipLogRequest request = Common.UploadExceptionZipLogRequest.parseFrom(body);
            Path log = files.resolve("logs/" + userId + "/" + new File(request.getFileName()).getName());
            Files.createDirectories(log.getParent());
            Files.write(log, request.getContent().toByteArray());
            return Common.UploadExceptionZipLogResponse.getDefaultInstance();
        }
        return null;
    }

    /** The JSON answer to a form post, or null when there is none (404). */
    byte[] form(String action, Map<String, String> fields, String baseUrl) throws IOException {
        if (!action.equals("/miniApp/info") || fields.get("appType") == null) {
            return null;
        }
        String folder = "miniApp/" + new File(fields.get("appType")).getName();
        File[] packages = files.resolve(folder).toFile().listFiles((dir, name) -> name.endsWith(".wgt"));
        if (packages == null || packages.length == 0) {
            return null;
        }
        File newest = packages[0];
        for (File p : packages) {
            newest = p.lastModified() > newest.lastModified() ? p : newest;
        }
        // A package replaced on the server gets a new version: its time of change in seconds.
        String url = baseUrl + "/commonCtl/downFile?path=" + URLEncoder.encode(folder + "/" + newest.getName(), "UTF-8");
        return ("{\"packageName\":\"" + newest.getName() + "\",\"version\":" + newest.lastModified() / 1000
                + ",\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8);
    }
}
