// Stand-in for the app's own server (the /v3 API reached through cn.zalvelio.www.http): a small working
// replacement on 127.0.0.1, state kept in memory, files served from a folder it holds.
package stubserver;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Bfs;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Comment;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.Ezonhr;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.SleepOuterClass;
import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.TrackStepHr;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.protocbuf.entity.WechatShare;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /v3/&lt;group&gt;/&lt;action&gt; with a protobuf body and the signed query (ts, lang, token, ..., sig) that
 * cn.zalvelio.www.encrypt.EncryptUtils builds; answers Base.BaseResponse{errCode, errInfo, data}.
 * A client gets a code (/auth/code), then a token (/auth/token); signing in ties the client's machine code to
 * a user, so a new token for the same machine keeps the user. Unknown tokens answer err_access_token_invalid.
 * GETs serve files from the folder given at start (ota/&lt;dTypeId&gt;.bin, typePic/&lt;dTypeId&gt;.png, path=...).
 */
public class AppServer {
    /** errCode value for a call that needs a signed-in user on a token that has none. */
    public static final int NOT_SIGNED_IN = 6;
    /** A new account's targets (sign-up and a platform's first sign-in): 5000 steps, 5 km, 2000 kcal. */
    private static final User.SettingsModel NEW_ACCOUNT_TARGETS =
            User.SettingsModel.newBuilder().setTargetSteps(5000).setTargetDistance(5000).setTargetKcals(2000).build();

    private final HttpServer http;
    private final Path files;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();          // code -> machine code
    private final Map<String, String> tokens = new HashMap<>();         // token -> machine code
    private final Map<String, Long> signedIn = new HashMap<>();         // machine code -> user id
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // account name -> account
    private final Map<Long, User.GetUserInfoResponse> users = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();       // account name -> captcha
    private final Map<String, Long> platformUsers = new HashMap<>();    // platform:openId -> user id
    private final Map<Long, List<Device.DeviceInfo>> devices = new HashMap<>();
    private final Map<Long, Map<Long, Stored>> movements = new HashMap<>(); // user -> movement id -> upload
    private final Map<String, Map<String, Kept>> tracks = new HashMap<>(); // user/kind -> day key -> record
    private final Map<Long, List<Comment.UserQuestionInfo>> questions = new HashMap<>();
    private final TrainingPlans trainingPlans;
    private final Races.Runs runs = userId -> {
        Map<Long, Movement.MetaAppRun> runs = new LinkedHashMap<>();
        movements.getOrDefault(userId, Collections.emptyMap()).forEach((id, stored) -> runs.put(id, stored.meta));
        return runs;
    };
    private final Groups groups = new Groups(users, runs);
    private List<byte[]> uploads = Collections.emptyList(); // the "file" parts of the request being answered
    private final Races races;
    public final LegacyServer legacy; // the data migration's legacy server, under /huaAppServer/
    private final DeviceSettings deviceSettings = new DeviceSettings(devices);
    private final WebParts webParts;
    private final ShareRuns shareRuns = new ShareRuns(); // the runs in progress shared, with their pages

    private static final class Account {
        final String password;
        final long userId;

        Account(String password, long userId) {
            this.password = password;
            this.userId = userId;
        }
    }

    private static final class Stored {
        final Movement.MetaAppRun meta;
        final long updateTime;

        Stored(Movement.MetaAppRun meta, long updateTime) {
            this.meta = meta;
            this.updateTime = updateTime;
        }
    }

    /** A daily record as uploaded, with the id and time the server gave it. */
    private static final class Kept {
        final Message record;
        final long id;
        final long updateTime;

        Kept(Message record, long id, long updateTime) {
            this.record = record;
            this.id = id;
            this.updateTime = updateTime;
        }
    }

    /** An answer other than err_none. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private AppServer(int port, Path files) throws IOException {
        this.files = files;
        legacy = new LegacyServer(files);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String fileUrl = baseUrl() + "/commonCtl/downFile?path="; // the server's file GET, before a kept file's path
        trainingPlans = new TrainingPlans(files, fileUrl);
        groups.camps.plans = trainingPlans;
        races = new Races(users, groups, runs, files);
        webParts = new WebParts(files);
        races.fileUrl = fileUrl;
        deviceSettings.fileUrl = fileUrl;
        deviceSettings.files = files;
        groups.races = races;
        http.createContext("/", this::handle);
        http.createContext("/huaAppServer/", legacy);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts on 127.0.0.1:port (0 = a free port), serving files from the given folder. */
    public static AppServer start(int port, Path files) throws IOException {
        AppServer server = new AppServer(port, files);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for ApiEndpoints.baseUrlOverride. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v3";
    }

    /** The folder the server keeps its files in. */
    public Path files() {
        return files;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The captcha last "sent" to an account name (there is no SMS or mail here; it is also logged). */
    public synchronized String captchaFor(String account) {
        return captchas.get(account);
    }

    /** Enters a marathon in the race calendar (see Races.addCalender); returns its id. */
    public long addRaceCalender(String date, String title, String city, String regUrl, String[] items, int[] metres) {
        return races.addCalender(date, title, city, regUrl, items, metres);
    }

    /** The training plans this server offers and keeps. */
    public TrainingPlans trainingPlans() {
        return trainingPlans;
    }

    /** Makes every issued token invalid, as when tokens expire on the server. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8445);
        Path files = Paths.get(args.length > 1 ? args[1] : System.getProperty("files", "stubs/server/files"));
        AppServer server = start(port, files);
        System.out.println("App server on " + server.baseUrl() + " (files from " + files.toAbsolutePath() + ")");
        System.out.println("Point the app at it: -Dapp.server.url=" + server.baseUrl());
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Map<String, String> query = parseQuery(rawQuery);
            if (!path.startsWith("/v3/")) {
                send(exchange, 404, new byte[0]);
                return;
            }
            String action = path.substring(3);
            byte[] body = readAll(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod()) && isFile(action)) {
                byte[] file = readFile(action, query);
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && action.equals("/share/run")) { // a shared run's page
                byte[] page = shareRuns.page(query.get("id"));
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, page == null ? 404 : 200, page == null ? new byte[0] : page);
                return;
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            List<byte[]> parts = Collections.emptyList();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                byte[] json = webParts.form(action, parseQuery(new String(body, StandardCharsets.UTF_8)), baseUrl());
                send(exchange, json == null ? 404 : 200, json == null ? new byte[0] : json);
                return;
            }
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parts = multipartParts(body, contentType, "file");
                body = multipartPart(body, contentType, "data");
            } else if (query.containsKey("ezonnew_data")) {
                body = URLDecoder.decode(query.get("ezonnew_data"), "UTF-8").getBytes(StandardCharsets.UTF_8);
            }
            Base.BaseResponse.Builder answer = Base.BaseResponse.newBuilder();
            try {
                checkSig(rawQuery);
                Message data;
                synchronized (this) {
                    uploads = parts;
                    data = dispatch(action, query.get("token"), body);
                }
                answer.setErrCode(Base.ErrorCode.err_none).setData(data.toByteString());
            } catch (Failure f) {
                answer.setErrCodeValue(f.code).setErrInfo(f.getMessage());
            }
            send(exchange, 200, answer.build().toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }

    /** The sig parameter is the MD5 hex of the query before it; a request without one is not checked. */
    private static void checkSig(String rawQuery) throws Failure {
        int at = rawQuery == null ? -1 : rawQuery.lastIndexOf("sig=");
        if (at < 0) {
            return;
        }
        String signed = rawQuery.substring(0, Math.max(0, at - 1));
        if (!md5(signed).equals(rawQuery.substring(at + 4))) {
            throw new Failure(Base.ErrorCode.err_sig_invalid_VALUE, "bad signature");
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The contents of every part of that name. */
    private static List<byte[]> multipartParts(byte[] body, String contentType, String name) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        List<byte[]> found = new ArrayList<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                found.add(part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return found;
    }

    /** The content of one named part of a multipart/form-data body. */
    private static byte[] multipartPart(byte[] body, String contentType, String name) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    // ---------------------------------------------------------------- files

    private static boolean isFile(String action) {
        return action.equals("/device/ota") || action.equals("/device/typePic") || action.endsWith("/downloadIcon")
                || action.equals("/user/medalsIcon") || action.equals("/commonCtl/downFile");
    }

    private byte[] readFile(String action, Map<String, String> query) throws IOException {
        String name;
        if (action.equals("/device/ota")) {
            name = "ota/" + query.get("dTypeId") + ".bin";
        } else if (action.equals("/device/typePic")) {
            name = "typePic/" + query.get("dTypeId") + ".png";
        } else {
            name = query.get("path") == null ? "" : URLDecoder.decode(query.get("path"), "UTF-8");
        }
        Path file = files.resolve(name).normalize();
        if (!file.startsWith(files.normalize()) || !Files.isRegularFile(file)) {
            return null;
        }
        return Files.readAllBytes(file);
    }

    // ---------------------------------------------------------------- API

    private Message dispatch(String action, String token, byte[] body) throws Exception {
        switch (action) {
            case "/auth/code": {
                Auth.GetCodeRequest request = Auth.GetCodeRequest.parseFrom(body);
                String code = UUID.randomUUID().toString();
                codes.put(code, request.getMachineCode());
                return Auth.GetCodeResponse.newBuilder().setCode(code).build();
            }
            case "/auth/token": {
                Auth.GetTokenRequest request = Auth.GetTokenRequest.parseFrom(body);
                String machine = codes.get(request.getCode()); // the client keeps its code and reuses it for each new token
                if (machine == null) {
                    throw new Failure(Base.ErrorCode.err_auth_code_invalid_VALUE, "auth code invalid");
                }
                if (request.getClientSecret().isEmpty()) {
                    throw new Failure(Base.ErrorCode.err_client_secret_invalid_VALUE, "client secret invalid");
                }
                String newToken = UUID.randomUUID().toString().replace("-", "");
                tokens.put(newToken, machine);
                return Auth.GetTokenResponse.newBuilder().setAccessToken(newToken).build();
            }
            default:
                break;
        }
        String machine = token == null ? null : tokens.get(token);
        if (machine == null) {
            throw new Failure(Base.ErrorCode.err_access_token_invalid_VALUE, "access token invalid");
        }
        switch (action) {
            case "/bind/sendMobileCaptcha": {
                Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.parseFrom(body);
                String captcha = String.format("%06d", random.nextInt(1000000));
                captchas.put(request.getMobile(), captcha);
                System.out.println("captcha for " + request.getMobile() + ": " + captcha);
                return Bind.SendMobileCaptchaResponse.getDefaultInstance();
            }
            case "/bind/verifyMobileCaptcha": {
                Bind.VerifyMobileCaptchaRequest request = Bind.VerifyMobileCaptchaRequest.parseFrom(body);
                checkCaptcha(request.getMobile(), request.getCaptcha());
                return Bind.VerifyMobileCaptchaResponse.getDefaultInstance();
            }
            case "/bind/existMobile": {
                Bind.ExistMobileRequest request = Bind.ExistMobileRequest.parseFrom(body);
                return Bind.ExistMobileResponse.newBuilder().setIsExist(accounts.containsKey(request.getMobile())).build();
            }
            case "/bind/mobile": { // a phone number or e-mail address (area code 0), checked by captcha, becomes an account name
                Bind.BindMobileRequest request = Bind.BindMobileRequest.parseFrom(body);
                checkCaptcha(request.getMobile(), request.getCaptcha());
                if (accounts.containsKey(request.getMobile())) {
                    throw new Failure(7, "account exists");
                }
                User.MobileModel name = User.MobileModel.newBuilder().setMobile(request.getMobile())
                        .setAreaCode(String.valueOf(request.getAreaCode())).build();
                Long current = signedIn.get(machine);
                if (current != null && users.containsKey(current) && users.get(current).getMobile().getMobile().isEmpty()) {
                    // the signed-in user has no account name yet (the app binds only then): it is bound to that user
                    accounts.put(request.getMobile(), new Account(request.getPassword(), current));
                    users.put(current, users.get(current).toBuilder().setMobile(name).build());
                    return users.get(current);
                }
                long userId = ids.incrementAndGet();
                accounts.put(request.getMobile(), new Account(request.getPassword(), userId));
                users.put(userId, User.GetUserInfoResponse.newBuilder().setId(userId).setMobile(name)
                        .setNickName(request.getMobile()) // a new account's targets, as the watch sync fills an unset one
                        .setSettings(NEW_ACCOUNT_TARGETS).build());
                signedIn.put(machine, userId);
                return users.get(userId);
            }
            case "/bind/changePwd": {
                Bind.ChangePwdRequest request = Bind.ChangePwdRequest.parseFrom(body);
                checkCaptcha(request.getMobile(), request.getCaptcha());
                Account account = accounts.get(request.getMobile());
                if (account == null) {
                    throw new Failure(8, "no such account");
                }
                accounts.put(request.getMobile(), new Account(request.getPassword(), account.userId));
                return Bind.ChangePwdResponse.getDefaultInstance();
            }
            case "/sign/inMobile": {
                Sign.SignInMobileRequest request = Sign.SignInMobileRequest.parseFrom(body);
                Account account = accounts.get(request.getMobile());
                if (account == null || !account.password.equals(request.getPassword())) {
                    throw new Failure(8, "wrong account or password");
                }
                signedIn.put(machine, account.userId);
                return users.get(account.userId);
            }
            case "/sign/inPlatform": { // a platform account's first sign-in makes a user with no phone and no e-mail
                Sign.SignInPlatformRequest request = Sign.SignInPlatformRequest.parseFrom(body);
                Long userId = platformUsers.get(request.getPlatform() + ":" + request.getOpenId());
                if (userId == null) {
                    userId = ids.incrementAndGet();
                    users.put(userId, User.GetUserInfoResponse.newBuilder().setId(userId).setNickName(request.getNickName())
                            .setGender(request.getGender()) // a new account's targets, as on sign-up
                            .setSettings(NEW_ACCOUNT_TARGETS).build());
                    bindPlatform(userId, request.getPlatform(), request.getOpenId(), request.getNickName());
                }
                signedIn.put(machine, userId);
                return users.get(userId);
            }
            case "/bind/platform": {
                Bind.BindPlatformRequest request = Bind.BindPlatformRequest.parseFrom(body);
                Long userId = signedIn.get(machine);
                if (userId == null) {
                    throw new Failure(NOT_SIGNED_IN, "not signed in");
                }
                Long owner = platformUsers.get(request.getPlatform() + ":" + request.getOpenId());
                if (owner != null && !owner.equals(userId)) {
                    throw new Failure(7, "platform account bound to another user");
                }
                bindPlatform(userId, request.getPlatform(), request.getOpenId(), request.getNickName());
                return users.get(userId);
            }
            case "/sign/out":
                signedIn.remove(machine);
                return Sign.SignOutResponse.getDefaultInstance();
            case "/device/typeList":
                return deviceTypes();
            default:
                break;
        }
        if (action.startsWith("/pay/")) {
            return payment(action);
        }
        Long userId = signedIn.get(machine);
        if (userId == null) {
            if (answersForUser(action)) {
                throw new Failure(NOT_SIGNED_IN, "not signed in");
            }
            return com.google.protobuf.Empty.getDefaultInstance();
        }
        return forUser(action, userId, body);
    }

    /** Keeps a platform account (its id and name) on a user, who then signs in by it. */
    private void bindPlatform(long userId, Bind.ThirdPlatform platform, String openId, String name) {
        platformUsers.put(platform + ":" + openId, userId);
        User.PlatformsModel.Builder platforms = users.get(userId).getPlatforms().toBuilder();
        switch (platform) {
            case FaceBook: platforms.setFacebookId(openId).setFacebookName(name); break;
            case GMail: platforms.setGmailId(openId).setGmailName(name); break;
            case Wechat: platforms.setWechatId(openId).setWechatName(name); break;
            case Weibo: platforms.setWeiboId(openId).setWeiboName(name); break;
            case QQ: platforms.setQqId(openId).setQqName(name); break;
            default: break;
        }
        users.put(userId, users.get(userId).toBuilder().setPlatforms(platforms).build());
    }

    private void checkCaptcha(String account, String captcha) throws Failure {
        if (captcha.isEmpty() || !captcha.equals(captchas.get(account))) {
            throw new Failure(9, "captcha invalid");
        }
    }

    private static boolean answersForUser(String action) {
        return action.startsWith("/user/") || action.startsWith("/device/") || action.startsWith("/movement/")
                || action.startsWith("/track/") || action.startsWith("/stepsHrs/") || action.startsWith("/bfs/")
                || action.startsWith("/qa/") || action.startsWith("/training/") || action.startsWith("/ezonGroup/")
                || action.startsWith("/race/") || action.startsWith("/trainingCamp/") || action.startsWith("/fromRuning/")
                || action.equals("/bind/closeUser");
    }

    /** Payment stand-in: nothing is for sale and nothing is paid. */
    private static Message payment(String action) throws Failure {
        throw new Failure(10, "unpaid");
    }

    private static Device.GetDeviceTypeListResponse deviceTypes() {
        String[][] types = {{"1", "S1", "watch"}, {"2", "S2", "hr watch"}, {"3", "B1", "band"}, {"100", "EBFS", "scale"}, {"5", "E2", "gps hr watch"}};
        Device.GetDeviceTypeListResponse.Builder list = Device.GetDeviceTypeListResponse.newBuilder();
        for (String[] type : types) {
            boolean watch = !type[2].equals("scale");
            list.addList(Device.EZONDeviceType.newBuilder().setId(Integer.parseInt(type[0])).setName(type[1])
                    .setByname(type[2]).setHasSync(watch).setHasStep(watch).setHasOta(watch)
                    .setHasHeartrate(type[2].contains("hr") || type[2].equals("band"))
                    .setHasNewproto(type[2].startsWith("gps")).setHasAgps(type[2].startsWith("gps"))
                    .setHasWeather(type[2].startsWith("gps")));
        }
        return list.build();
    }

    private Message forUser(String action, long userId, byte[] body) throws Exception {
        long now = System.currentTimeMillis();
        switch (action) {
            case "/user/get":
                return users.get(userId);
            case "/user/update": {
                User.UpdateUserInfoRequest request = User.UpdateUserInfoRequest.parseFrom(body);
                User.GetUserInfoResponse.Builder user = users.get(userId).toBuilder();
                copyFields(request, user);
                users.put(userId, user.build());
                return User.UpdateUserInfoResponse.getDefaultInstance();
            }
            case "/user/updateSettings": {
                User.SettingsModel.Builder settings = User.SettingsModel.newBuilder();
                copyFields(User.UpdateUserSettingsRequest.parseFrom(body), settings);
                users.put(userId, users.get(userId).toBuilder().setSettings(settings).build());
                return User.UpdateUserSettingsResponse.getDefaultInstance();
            }
            case "/user/uploadIcon": {
                User.UploadUserIconRequest request = User.UploadUserIconRequest.parseFrom(body);
                Path icon = files.resolve("user/" + userId + ".png");
                Files.createDirectories(icon.getParent());
                Files.write(icon, request.getData().toByteArray());
                users.put(userId, users.get(userId).toBuilder().setIcon(User.UserIcon.newBuilder().setHighPath("user/" + userId + ".png")
                        .setSmallPath(baseUrl() + "/movement/downloadIcon?path=user/" + userId + ".png")).build());
                return User.UploadUserIconResponse.getDefaultInstance();
            }
            case "/user/ezonhrquery": // the E7 heart-rate page's address: a page of the files folder
                return Ezonhr.EzonHrResponse.newBuilder().setEzhrData(baseUrl() + "/commonCtl/downFile?path=e7/heartrate.html").build();
            case "/bind/closeUser":
            case "/user/closeUser":
                accounts.values().removeIf(a -> a.userId == userId);
                platformUsers.values().removeIf(id -> id == userId);
                users.remove(userId);
                signedIn.values().removeIf(id -> id == userId);
                return User.CloseUserResponse.newBuilder().setIsSuccess(true).build();
            case "/device/bind": {
                Device.DeviceBindRequest request = Device.DeviceBindRequest.parseFrom(body);
                List<Device.DeviceInfo> list = devices.computeIfAbsent(userId, k -> new ArrayList<>());
                list.removeIf(d -> d.getUuid().equals(request.getUuid()));
                String typeName = "";
                for (Device.EZONDeviceType type : deviceTypes().getListList()) {
                    if (type.getId() == request.getTypeId()) {
                        typeName = type.getName();
                    }
                }
                list.add(Device.DeviceInfo.newBuilder().setId(ids.incrementAndGet()).setTypeId(request.getTypeId())
                        .setUuid(request.getUuid()).setName(typeName).build());
                return Device.DeviceBindResponse.getDefaultInstance();
            }
            case "/device/bindOldRunnerKitDeviceByUuid": { // the migration's old watches ("type_uuid"); deleted ones stay off the list
                List<Device.DeviceInfo> list = devices.computeIfAbsent(userId, k -> new ArrayList<>());
                for (Device.EzRunDeviceInfo old : Device.BindOldRunnerKitDeviceByUuidRequest.parseFrom(body).getListList()) {
                    String[] typeAndUuid = old.getWatchId().split("_", 2);
                    for (Device.EZONDeviceType type : deviceTypes().getListList()) {
                        if (!old.getIsDelete() && typeAndUuid.length == 2 && type.getName().equals(typeAndUuid[0])) {
                            list.removeIf(d -> d.getUuid().equals(typeAndUuid[1]));
                            list.add(Device.DeviceInfo.newBuilder().setId(ids.incrementAndGet()).setTypeId(type.getId())
                                    .setUuid(typeAndUuid[1]).setName(type.getName()).build());
                        }
                    }
                }
                return Device.BindOldRunnerKitDeviceByUuidResponse.newBuilder().setIsSuccess(true).build();
            }
            case "/device/unbind": {
                Device.DeviceUnBindRequest request = Device.DeviceUnBindRequest.parseFrom(body);
                devices.computeIfAbsent(userId, k -> new ArrayList<>()).removeIf(d -> d.getId() == request.getId());
                return Device.DeviceUnBindResponse.getDefaultInstance();
            }
            case "/device/updateDeviceName": { // the person's device keeps the name sent, which the list gives
                Device.UpdateEzonDeviceNameRequest request = Device.UpdateEzonDeviceNameRequest.parseFrom(body);
                devices.computeIfAbsent(userId, k -> new ArrayList<>()).replaceAll(d -> d.getId() != request.getDeviceId() ? d
                        : d.toBuilder().setName(request.getDeviceName()).build());
                return Device.UpdateEzonDeviceNameResponse.getDefaultInstance();
            }
            case "/device/list":
                return Device.GetDeviceListResponse.newBuilder()
                        .addAllList(devices.getOrDefault(userId, Collections.emptyList())).build();
            case "/movement/uploadMeta": {
                Movement.UploadMetaAppRunRequest request = Movement.UploadMetaAppRunRequest.parseFrom(body);
                Movement.UploadMetaAppRunResponse.Builder answer = Movement.UploadMetaAppRunResponse.newBuilder();
                Map<Long, Stored> mine = movements.computeIfAbsent(userId, k -> new LinkedHashMap<>());
                for (Movement.MetaAppRun meta : request.getListList()) {
                    long id = ids.incrementAndGet();
                    mine.put(id, new Stored(meta, now));
                    answer.addIdList((int) id);
                    synced(userId, d -> d.getUuid().equals(meta.getUuid()), now);
                }
                return answer.build();
            }
            case "/movement/list": {
                Movement.MovementListRequest request = Movement.MovementListRequest.parseFrom(body);
                Movement.MovementListResponse.Builder answer = Movement.MovementListResponse.newBuilder();
                for (Map.Entry<Long, Stored> entry : movements.getOrDefault(userId, Collections.emptyMap()).entrySet()) {
                    if (entry.getValue().updateTime > request.getUpdateTime()
                            && (request.getCount() <= 0 || answer.getListCount() < request.getCount())) {
                        Movement.MovementInfo.Builder info = Movement.MovementInfo.newBuilder();
                        copyFields(entry.getValue().meta, info);
                        setIfPresent(info, "id", entry.getKey());
                        setIfPresent(info, "metaId", entry.getKey());
                        setIfPresent(info, "updateTime", entry.getValue().updateTime);
                        setIfPresent(info, "flowId", String.valueOf(entry.getKey()));
                        setIfPresent(info, "sportType", entry.getValue().meta.getTypeValue());
                        answer.addList(info);
                    }
                }
                return answer.setIsEnd(true).build();
            }
            case "/movement/data": {
                Movement.MovementDataRequest request = Movement.MovementDataRequest.parseFrom(body);
                Movement.MovementDataResponse.Builder answer = Movement.MovementDataResponse.newBuilder();
                Map<Long, Stored> mine = movements.getOrDefault(userId, Collections.emptyMap());
                for (long id : request.getIdListList()) {
                    Stored stored = mine.get(id);
                    if (stored != null) {
                        Movement.MovementData.Builder data = Movement.MovementData.newBuilder();
                        copyFields(stored.meta, data);
                        RunData.fill(stored.meta, data);
                        for (Movement.MetaAppHeartRate hr : stored.meta.getHeartRateListList()) {
                            addIfPresent(data, "hrList", firstNumber(hr));
                        }
                        answer.addList(data);
                    }
                }
                return answer.build();
            }
            case "/fromRuning/saveRunning": // the run so far, kept for the link the live run's share carries
                return shareRuns.save(userId, body, baseUrl());
            case "/wechatshare/dataShareLink": { // the page a shared workout opens
                long id = WechatShare.WechatShareRequest.parseFrom(body).getMovementId();
                Stored shared = movements.getOrDefault(userId, Collections.emptyMap()).get(id);
                if (shared == null) {
                    throw new Failure(11, "no such movement");
                }
                return WechatShare.WechatShareResponse.newBuilder().setUrl(baseUrl() + "/share/movement?id=" + id)
                        .setMtitle(users.get(userId).getNickName()).setStitle(shared.meta.getDistance() + " m").build();
            }
            case "/movement/volume":
                return volume(userId, now);
            case "/movement/getRunningFitDistance": { // the distance that suits the user: their longest and shortest outdoor run (types 0 and 12)
                java.util.DoubleSummaryStatistics runs = movements.getOrDefault(userId, Collections.emptyMap()).values().stream()
                        .filter(s -> (s.meta.getTypeValue() == 0 || s.meta.getTypeValue() == 12) && s.meta.getDistance() > 0)
                        .mapToDouble(s -> s.meta.getDistance()).summaryStatistics();
                if (runs.getCount() == 0) {
                    throw new Failure(12, ""); // none: the app keeps no answer (and shows no words), so its own default stays
                }
                return Movement.FitDistanceResponse.newBuilder().setFitDistanceUp(runs.getMax()).setFitDistanceDown(runs.getMin()).build();
            }
            case "/movement/delete": {
                Movement.MovementDeleteRequest request = Movement.MovementDeleteRequest.parseFrom(body);
                Map<Long, Stored> mine = movements.getOrDefault(userId, Collections.emptyMap());
                for (long id : request.getIdListList()) {
                    mine.remove(id);
                }
                return Movement.MovementDeleteResponse.getDefaultInstance();
            }
            case "/stepsHrs/trackStepsLocalSync":
                for (TrackStepHr.TrackStepsData day : TrackStepHr.TrackStepsRequest.parseFrom(body).getListList()) {
                    synced(userId, d -> d.getId() == day.getDeviceId(), now);
                }
                store(userId, "step", TrackStepHr.TrackStepsRequest.parseFrom(body), now);
                return TrackStepHr.TrackStepsResponse.getDefaultInstance();
            case "/track/stepList":
                return list(userId, "step", StepHr.StepDayListResponse.newBuilder(), StepHr.StepDayListRequest.parseFrom(body).getUpdateTime());
            case "/stepsHrs/trackHrsLocalSync":
                store(userId, "hr", TrackStepHr.TrackHrRequest.parseFrom(body), now);
                return TrackStepHr.TrackHrsResponse.getDefaultInstance();
            case "/track/hrList":
                return list(userId, "hr", StepHr.HRDayListResponse.newBuilder(), StepHr.HRDayListRequest.parseFrom(body).getUpdateTime());
            case "/stepsHrs/phoneStep":
                store(userId, "phoneStep", TrackStepHr.TrackUploadStepRequest.parseFrom(body), now);
                return TrackStepHr.TrackUploadStepResponse.newBuilder().setIsSuc(true).build();
            case "/track/phoneStepList": { // each day's uploaded step is the list's steps
                StepHr.PhoneStepDayListResponse.Builder days = StepHr.PhoneStepDayListResponse.newBuilder();
                for (Kept kept : tracks.getOrDefault(userId + "/phoneStep", Collections.<String, Kept>emptyMap()).values()) {
                    TrackStepHr.TrackUploadStepData day = (TrackStepHr.TrackUploadStepData) kept.record;
                    days.addList(StepHr.PhoneStepDayInfoData.newBuilder().setDay(day.getDay()).setSteps(day.getStep()));
                }
                return days.build();
            }
            case "/stepsHrs/uploadOxygenBloodPressureDataList":
                store(userId, "oxygenBp", TrackStepHr.UploadOxygenBloodPressureDataListRequest.parseFrom(body), now);
                return TrackStepHr.UploadOxygenBloodPressureDataListResponse.getDefaultInstance();
            case "/track/getOxygenBloodPressureDayList":
                return list(userId, "oxygenBp", StepHr.GetOxygenBloodPressureDayListResponse.newBuilder(),
                        StepHr.GetOxygenBloodPressureDayListRequest.parseFrom(body).getUpdateTime());
            case "/track/syncSleep":
                store(userId, "sleep", SleepOuterClass.SleepUploadRequest.parseFrom(body), now);
                return SleepOuterClass.SleepUploadResponse.newBuilder().setIsSuccess(true).build();
            case "/track/sleepList":
                return list(userId, "sleep", SleepOuterClass.SleepListResponse.newBuilder(), SleepOuterClass.SleepListRequest.parseFrom(body).getUpdateTime());
            case "/bfs/uploadBfsInfo":
                store(userId, "weight", Bfs.BfsUploadRequest.parseFrom(body), now);
                return Bfs.BfsUploadResponse.getDefaultInstance();
            case "/bfs/periodBfsInfo":
                return list(userId, "weight", Bfs.BfsInfoPeriodResponse.newBuilder(), 0);
            case "/bfs/deleteWeightDatas":
                tracks.remove(userId + "/weight");
                return Bfs.BfsUploadResponse.getDefaultInstance();
            case "/bfs/updateTargetWeight":
                return Bfs.BfsUpdateTargetWeightResponse.newBuilder().setIsSuccess(true).build();
            case "/qa/userQuestion": {
                Comment.UserQuestionRequest request = Comment.UserQuestionRequest.parseFrom(body);
                Comment.UserQuestionInfo.Builder info = Comment.UserQuestionInfo.newBuilder();
                copyFields(request, info);
                setIfPresent(info, "question", request.getContent());
                setIfPresent(info, "updateTime", now);
                questions.computeIfAbsent(userId, k -> new ArrayList<>()).add(info.build());
                Comment.UserQuestionResponse.Builder kept = Comment.UserQuestionResponse.newBuilder();
                copyFields(info.build(), kept); // the app keeps the question as the server answers it
                return kept.build();
            }
            case "/qa/userQuestionList":
                return Comment.UserQuestionListResponse.newBuilder()
                        .addAllList(questions.getOrDefault(userId, Collections.emptyList())).setIsEnd(true).build();
            case "/qa/userReaded": {
                List<Comment.UserQuestionInfo> list = questions.getOrDefault(userId, Collections.emptyList());
                for (int i = 0; i < list.size(); i++) {
                    Comment.UserQuestionInfo.Builder info = list.get(i).toBuilder();
                    setIfPresent(info, "isReaded", true);
                    list.set(i, info.build());
                }
                return Comment.UserReadedResponse.newBuilder().setIsSuc(true).build();
            }
            default:
                Message web = webParts.answer(action, userId, body);
                if (web != null) {
                    return web;
                }
                Message group = groups.answer(action, userId, body, now);
                group = group != null ? group : deviceSettings.answer(action, userId, body);
                group = group != null ? group : new Medals(runs).answer(action, userId, body);
                group = group != null ? group : new Outdoors(files).answer(action);
                if (group != null) {
                    return group;
                }
                Message race = races.answer(action, userId, body, uploads, now);
                if (race != null) {
                    return race;
                }
                Message training = trainingPlans.answer(action, userId, body, now);
                return training != null ? training : com.google.protobuf.Empty.getDefaultInstance();
        }
    }

    // ---------------------------------------------------------------- daily tracks

    /** Keeps each item of an upload's repeated field, by its day (a later upload of a day replaces it). */
    /**
     * The sport page's totals from the user's uploaded runs, this week (from its first day), month,
     * year and in all: metres of runs (type 0) and rides (type 2), seconds indoors (type 1, with the indoor
     * types 9, 11 and 18 that the app's records count with it).
     */
    private Movement.MovementVolumeResponse volume(long userId, long now) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long[] from = new long[4];
        int[] fields = {java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.DAY_OF_YEAR};
        for (int i = 0; i < 3; i++) {
            java.util.Calendar start = (java.util.Calendar) day.clone();
            start.set(fields[i], i == 0 ? start.getFirstDayOfWeek() : 1);
            from[i] = start.getTimeInMillis();
        }
        long[][] sums = new long[3][4];
        for (Stored stored : movements.getOrDefault(userId, Collections.emptyMap()).values()) {
            int type = stored.meta.getTypeValue() == 12 ? 0 : stored.meta.getTypeValue(); // 12: a watch's outdoor run, counted with the runs (as the app's records count them)
            type = type == 9 || type == 11 || type == 18 ? 1 : type;
            for (int i = 0; i < 4 && type <= 2; i++) {
                if (stored.meta.getStartTimestamp() >= from[i]) {
                    sums[type][i] += type == 1 ? stored.meta.getDuration() : stored.meta.getDistance();
                }
            }
        }
        return Movement.MovementVolumeResponse.newBuilder()
                .setOutdoorWeekly((int) sums[0][0]).setOutdoorMonthlyMetres((int) sums[0][1]).setOutdoorYearlyMetres((int) sums[0][2]).setOutdoorTotal(sums[0][3])
                .setIndoorWeekly((int) sums[1][0]).setIndoorMonthlyDuration((int) sums[1][1]).setIndoorYearlyDuration((int) sums[1][2]).setIndoorTotal((int) sums[1][3])
                .setOutdoorRideWeeklyMetres((int) sums[2][0]).setOutdoorRideMonthlyMetres((int) sums[2][1]).setOutdoorRideYearlyMetres((int) sums[2][2]).setOutdoorRide(sums[2][3])
                .build();
    }

    /** A watch's records came up: the device list gives it this sync time (seconds). */
    private void synced(long userId, java.util.function.Predicate<Device.DeviceInfo> which, long now) {
        List<Device.DeviceInfo> list = devices.getOrDefault(userId, Collections.emptyList());
        for (int i = 0; i < list.size(); i++) {
            if (which.test(list.get(i))) {
                list.set(i, list.get(i).toBuilder().setLastSyncTimestamp(now / 1000).build());
            }
        }
    }

    private void store(long userId, String kind, Message upload, long now) {
        Map<String, Kept> kept = tracks.computeIfAbsent(userId + "/" + kind, k -> new LinkedHashMap<>());
        for (FieldDescriptor field : upload.getDescriptorForType().getFields()) {
            if (!field.isRepeated()) {
                continue;
            }
            for (int i = 0; i < upload.getRepeatedFieldCount(field); i++) {
                Object item = upload.getRepeatedField(field, i);
                if (item instanceof Message) {
                    Message message = (Message) item;
                    Object day = fieldValue(message, "day");
                    if (day == null) {
                        day = fieldValue(message, "startTime");
                    }
                    String key = day == null ? String.valueOf(kept.size()) : day + "/" + fieldValue(message, "deviceId");
                    kept.remove(key);
                    kept.put(key, new Kept(message, ids.incrementAndGet(), now));
                }
            }
        }
    }

    /** Fills the list answer's first repeated message field with the records kept since updateTime. */
    private Message list(long userId, String kind, Message.Builder answer, long updateTime) {
        for (Kept kept : tracks.getOrDefault(userId + "/" + kind, Collections.<String, Kept>emptyMap()).values()) {
            if (kept.updateTime <= updateTime) {
                continue;
            }
            Message record = kept.record;
            for (FieldDescriptor field : answer.getDescriptorForType().getFields()) {
                if (field.isRepeated() && field.getJavaType() == FieldDescriptor.JavaType.MESSAGE) {
                    Message.Builder item = answer.newBuilderForField(field);
                    copyFields(record, item);
                    fillDaySums(record, item);
                    setIfPresent(item, "id", kept.id);
                    setIfPresent(item, "updateTime", kept.updateTime);
                    answer.addRepeatedField(field, item.build());
                    break;
                }
            }
        }
        setIfPresent(answer, "isEnd", true);
        return answer.build();
    }

    /** A day's per-hour or per-minute values uploaded as a list of messages: their sum and their values. */
    private static void fillDaySums(Message record, Message.Builder item) {
        FieldDescriptor list = record.getDescriptorForType().findFieldByName("list");
        if (list == null || !list.isRepeated() || list.getJavaType() != FieldDescriptor.JavaType.MESSAGE) {
            return;
        }
        long sum = 0;
        int count = record.getRepeatedFieldCount(list);
        // A day of heart rates comes as a value each 20 s (three to a minute), 0 where none was read:
        // the day's rate and each minute's are the average of the values read.
        int perMinute = Math.max(1, count / 1440);
        int[] minuteSum = new int[count / perMinute + 1];
        int[] minuteRead = new int[minuteSum.length];
        int read = 0;
        for (int i = 0; i < count; i++) {
            Message value = (Message) record.getRepeatedField(list, i);
            int number = firstNumber(value);
            sum += number;
            addIfPresent(item, "hourStepList", number);
            if (number > 0) {
                read++;
                minuteSum[i / perMinute] += number;
                minuteRead[i / perMinute]++;
            }
        }
        FieldDescriptor minutes = item.getDescriptorForType().findFieldByName("minuteHrList");
        for (int i = 0; minutes != null && minutes.getJavaType() == FieldDescriptor.JavaType.MESSAGE && i < minuteSum.length; i++) {
            if (minuteRead[i] > 0) {
                Message.Builder minute = item.newBuilderForField(minutes);
                setIfPresent(minute, "index", i);
                setIfPresent(minute, "value", minuteSum[i] / minuteRead[i]);
                item.addRepeatedField(minutes, minute.build());
            }
        }
        setIfPresent(item, "steps", sum);
        if (read > 0) {
            setIfPresent(item, "hr", sum / read);
        }
    }

    // ---------------------------------------------------------------- field copying by name

    /** Copies each set field of from into the field of the same name and kind in to. */
    private static void copyFields(Message from, Message.Builder to) {
        for (Map.Entry<FieldDescriptor, Object> entry : from.getAllFields().entrySet()) {
            FieldDescriptor source = entry.getKey();
            FieldDescriptor target = to.getDescriptorForType().findFieldByName(source.getName());
            if (target == null || target.isRepeated() != source.isRepeated() || target.getJavaType() != source.getJavaType()) {
                continue;
            }
            if (target.getJavaType() == FieldDescriptor.JavaType.MESSAGE
                    && !target.getMessageType().getFullName().equals(source.getMessageType().getFullName())) {
                continue;
            }
            if (target.getJavaType() == FieldDescriptor.JavaType.ENUM) {
                if (target.isRepeated()) {
                    continue;
                }
                to.setField(target, target.getEnumType().findValueByNumberCreatingIfUnknown(
                        ((com.google.protobuf.Descriptors.EnumValueDescriptor) entry.getValue()).getNumber()));
                continue;
            }
            to.setField(target, entry.getValue());
        }
    }

    private static Object fieldValue(Message message, String name) {
        FieldDescriptor field = message.getDescriptorForType().findFieldByName(name);
        return field == null || field.isRepeated() ? null : message.getField(field);
    }

    private static int firstNumber(Message message) {
        for (FieldDescriptor field : message.getDescriptorForType().getFields()) {
            if (!field.isRepeated() && message.getField(field) instanceof Number) {
                return ((Number) message.getField(field)).intValue();
            }
        }
        return 0;
    }

    private static void setIfPresent(Message.Builder builder, String name, Object value) {
        FieldDescriptor field = builder.getDescriptorForType().findFieldByName(name);
        if (field != null && !field.isRepeated()) {
            Object converted = convert(field, value);
            if (converted != null) {
                builder.setField(field, converted);
            }
        }
    }

    private static void addIfPresent(Message.Builder builder, String name, Object value) {
        FieldDescriptor field = builder.getDescriptorForType().findFieldByName(name);
        if (field != null && field.isRepeated()) {
            Object converted = convert(field, value);
            if (converted != null) {
                builder.addRepeatedField(field, converted);
            }
        }
    }

    private static Object convert(FieldDescriptor field, Object value) {
        switch (field.getJavaType()) {
            case INT:
                return value instanceof Number ? ((Number) value).intValue() : null;
            case LONG:
                return value instanceof Number ? ((Number) value).longValue() : null;
            case FLOAT:
                return value instanceof Number ? ((Number) value).floatValue() : null;
            case DOUBLE:
                return value instanceof Number ? ((Number) value).doubleValue() : null;
            case STRING:
                return String.valueOf(value);
            case BOOLEAN:
                return value instanceof Boolean ? value : null;
            case BYTE_STRING:
                return value instanceof ByteString ? value : null;
            default:
                return null;
        }
    }
}
