// Stand-in for the app server's satellite and weather paths: "/agps/agpsLocalSync" tells of the newest
// AGPS file the server holds under agps/ (its time of change as the download time, the path to fetch it,
// its MD5), and "/user/updateLoc" answers the newest forecast it holds under weather/ (an UpdateUserLocResponse).
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.AgpsLocalSync;
import com.zalvelio.protocbuf.entity.User;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;

final class Outdoors {
    private final Path files;

    Outdoors(Path files) {
        this.files = files;
    }

    /** The answer to a path this class keeps, or null. */
    Message answer(String action) throws Exception {
        if (action.equals("/agps/agpsLocalSync")) {
            File file = newest("agps");
            if (file == null) {
                return AgpsLocalSync.AgpsLocalSyncResponse.getDefaultInstance();
            }
            String url = "/commonCtl/downFile?path=agps/" + file.getName();
            long time = file.lastModified() / 1000;
            String md5 = String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
            return AgpsLocalSync.AgpsLocalSyncResponse.newBuilder().setAgpsUrl(url).setFileDownloadTime(time)
                    .setMtkAgpsUrl(url).setMtkFileDownloadTime(time).setMtkAgpsMd5(md5).build();
        }
        if (action.equals("/user/updateLoc")) {
            File file = newest("weather");
            return file == null ? User.UpdateUserLocResponse.getDefaultInstance()
                    : User.UpdateUserLocResponse.parseFrom(Files.readAllBytes(file.toPath()));
        }
        return null;
    }

    private File newest(String folder) {
        File[] held = files.resolve(folder).toFile().listFiles(File::isFile);
        File newest = null;
        for (File f : held == null ? new File[0] : held) {
            newest = newest == null || f.lastModified() > newest.lastModified() ? f : newest;
        }
        return newest;
    }
}
