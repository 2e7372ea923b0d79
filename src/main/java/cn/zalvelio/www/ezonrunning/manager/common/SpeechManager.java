/*
 * Speaks workout announcements through the Baidu speech synthesizer. Each announcement is built
 * into pendingText, then focus is requested and speakNow is called. If the engine is not ready, a
 * message to the background handler thread runs initEngine. initEngine copies the model files,
 * authorizes, configures and starts the engine, then speaks any pending text. currentState stops
 * the same start, pause, resume or summary announcement from repeating, and reportedSecond allows
 * one distance report per new whole kilometre.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import android.os.Handler;
import android.os.HandlerThread;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.io.File;

/**
 * 语音播报
 */
public class SpeechManager implements SpeechSynthesizerListener, AudioFocusListener {

    /**
     * SpeechHandler sets this before initEngine and clears it afterwards.
     */
    boolean initializing = false;
    /**
     * The highest whole kilometre already announced. It is static, so it survives destroy and a
     * new instance, and only restart or setReportedSecond resets it.
     */
    private static int reportedSecond = 0;


    public static void setReportedSecond(int reportedSecond) {
        SpeechManager.reportedSecond = reportedSecond;
    }

    private SpeechSynthesizer synthesizer;
    /**
     * 语音合成类型
     */
    private int voiceIndex = 0;
    /**
     * 是否播报语音
     */
    private boolean enabled = true;
    private boolean ready = false;
    /**
     * Holds the latest sentence. Each new announcement overwrites it and onSpeechFinish empties
     * it.
     */
    private String pendingText = "";
    /**
     * When true, onSpeechFinish gives up audio focus. speakText and announceStart set it, and only
     * setSportType clears it.
     */
    private boolean focusNeeded = false;
    private int sportType = SportConstants.SPORT_TYPE_RUN;


    private final String speechModelName = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    private final String textModelName = "bd_etts_text.dat";

    // 保存到app cache目录
    private final String speechModelPath = ConstantValue.DIR_TTS_CACHES + speechModelName;
    /**
     * initTts needs both files at these paths. prepareAssets copies them from the tts asset folder
     * when either one is missing.
     */
    private final String textModelPath = ConstantValue.DIR_TTS_CACHES + textModelName;
    /**
     * 音频相关
     */
    private AudioFocusManager focusManager;

    /**
     * 实时语音播放状态
     */
    private final int stateIdle = 0;
    /**
     * Values for currentState. Only the start, pause, resume and lap values are checked to skip a
     * repeat; idle, countdown and finish are only recorded.
     */
    private final int stateStart = 1;
    private final int stateCountdown = 2;
    private final int stateResume = 3;
    private final int statePause = 4;
    private final int stateLap = 5;
    private final int stateFinish = 6;

    /**
     * 保存上一个实时语音播放状态
     */
    private int currentState = stateIdle;

    private HandlerThread handlerThread;
    private Handler handler;

    private static SpeechManager instance = null;

    /**
     * destroy sets the instance back to null, so the next call builds a new manager with a new
     * handler thread.
     */
    public static synchronized SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    private SpeechManager() {
        // The dedicated thread keeps engine setup, which includes file copying and authorization,
        // off the caller's thread.
        handlerThread = new HandlerThread("NonBlockSyntherizer-thread");
        handlerThread.start();
        handler = new SpeechHandler(this, handlerThread.getLooper());
        focusManager = AudioFocusManager.getInstance();
    }

    /**
     * Removes queued init messages first, so no queued request starts the engine again after it is
     * released.
     */
    private synchronized void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (synthesizer != null) {
            synthesizer.stop();
            synthesizer.release();
            synthesizer = null;
        }
        ready = false;
    }

    synchronized void initEngine() {
        // The model files are copied before the engine is given their paths.
        prepareAssets();
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(LibAppHelper.getApplicationNonNull());
        synthesizer.setSpeechSynthesizerListener(this);
        synthesizer.setAppId("YOUR_APP_ID");
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        // Authorizes in mixed mode. If that fails, ready stays false and the next speakNow queues
        // another attempt.
        AuthInfo authInfo = synthesizer.auth(TtsMode.MIX);
        if (authInfo.isSuccess()) {
            if (synthesizer != null) {
                // The speaker comes from the saved KEY_VOICE_INDEX preference and defaults to 0.
                voiceIndex = SPUtils.readSP("KEY_VOICE_INDEX", 0);
                synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "" + voiceIndex);

                synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
                synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置合成的语速

                synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的语调
                synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
                // 指定离线引擎使用的模型。
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);

                EZLog.d("BaiduSpeekManager", "验证通过，离线正式授权文件存在。");

                // A result of 0 counts as success. Any other code is logged and leaves ready as it
                // was.
                int result = synthesizer.initTts(TtsMode.MIX);
                if (result != 0) {
                    EZLog.d("BaiduSpeekManager", "【error】initTts 初始化失败 + errorCode：" + result);
                } else {
                    boolean wasReady = ready;
                    ready = true;
                    // Pending text is spoken only on the first change to ready, so the sentence
                    // that triggered initialization is not lost.
                    if (!wasReady && pendingText != null && !pendingText.isEmpty()) {
                        synthesizer.speak(pendingText);
                    }
                }
                // The focus listener is registered whether initTts succeeded or not.
                if (focusManager != null) {
                    focusManager.setListener(this);
                }
            }
        } else {
            EZLog.d("BaiduSpeekManager", "鉴权失败 =" + authInfo.getTtsError().getDetailMessage());
            ready = false;
        }
    }

    //开始
    private void speakNow() {
        // When not ready, the text stays in pendingText and an init request is queued. It is
        // spoken once the engine finishes initializing.
        if (ready) {
            EZLog.d("BaiduSpeekManager", "BaiduSpeekManager " + "speek....." + pendingText);
            synthesizer.speak(pendingText);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The common ending of the announce methods. It does nothing when disabled, asks for focus,
     * then speaks. The focus result is ignored, so speech goes ahead even if focus is refused.
     */
    private void startSpeaking() {
        if (!enabled) {
            return;
        }
        if (focusManager != null) {
            focusManager.requestFocus();
        }
        speakSafely();
    }

    /**
     * Engine exceptions are printed and swallowed, so an announcement never throws into the
     * caller.
     */
    private void speakSafely() {
        try {
            speakNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {

    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audio, int progress, int engineType) {

    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {

    }

    @Override
    public void onSpeechStart(String utteranceId) {

    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {

    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        // Emptying the text here stops a later initEngine from speaking a finished sentence again.
        pendingText = "";
        EZLog.d("BaiduSpeekManager", "onPlayEnd");
        // Focus is given up only while focusNeeded is set. That lasts from speakText or
        // announceStart until the next setSportType.
        if (focusNeeded) {
            if (focusManager != null) {
                focusManager.abandonFocus();
            }
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        EZLog.d("BaiduSpeekManager", "语音合成错误回调 s: " + utteranceId + ",error :" + speechError.description);
    }

    @Override
    public void onFocusGained() {
        // Speaks the current pendingText again. onSpeechFinish empties it once a sentence has
        // played.
        speakSafely();
    }

    @Override
    public void onFocusLost() {

    }


    /**
     * dtsDistance / 1000 is cut to a whole number. With reportedSecond at 1, a distance of 2500
     * gives 2, so kilometre 2 is spoken and stored. A later 2900 also gives 2 and is skipped. Pace
     * is added only when it is strictly between 0 and 3600, and heart rate only when it is not
     * zero.
     */
    public void announceProgress(float dtsDistance, float dtsAveragePace, int hb) {
        // Recording stateFinish lets the next start, pause, resume or summary announcement play,
        // even if it matches the previous one.
        currentState = stateFinish;
        // First split = every 1km
        int distance = (int) (dtsDistance / 1000);
        if (distance > reportedSecond) {//一公里播报一次
            reportedSecond = distance;
            StringBuilder videoText = new StringBuilder(LibAppHelper.getString(R.string.com_gen_text359, distance));
            if (dtsAveragePace < 3600 && dtsAveragePace > 0) {
                // For rides the pace goes through toSecondsPerKm and is read with one decimal.
                // Other sports format it as minutes and seconds, with the ' and " marks replaced
                // by localized unit words.
                if (sportType == SportConstants.SPORT_TYPE_RIDE) {
                    videoText.append(LibAppHelper.getString(R.string.com_gen_text360)).append(NumberUtils.formatKeepOneNumber(FormatUtils.toSecondsPerKm(dtsAveragePace))).append(LibAppHelper.getString(R.string.com_gen_text355));
                } else {
                    String paceStr = FormatUtils.formatPace(dtsAveragePace, true, true);
                    paceStr = paceStr.replace("'", LibAppHelper.getString(R.string.com_min)).replace("\"", LibAppHelper.getString(R.string.com_gen_text357));
                    videoText.append(LibAppHelper.getString(R.string.com_gen_text361)).append(paceStr);
                }
            }
            if (hb != 0) {
                videoText.append(LibAppHelper.getString(R.string.com_gen_text362)).append(hb);
            }
            pendingText = videoText.toString();
            startSpeaking();
        }
    }

    public void announceStatus(int status) {
        if (!enabled) {
            return;
        }
        currentState = stateCountdown;
        // Status 2 speaks a fixed string. Any other value is spoken as its number, so 3 becomes
        // "3".
        pendingText = status == 2 ? LibAppHelper.getString(R.string.com_gen_text353) : (status + "");
        startSpeaking();
    }

    /**
     * The same as speakText: it ignores the enabled flag and marks focus to be given up when
     * speech finishes.
     */
    public void speak(String text) {
        speakText(text);
    }

    public void announceSummary(String timeStr, int duration, int hb) {
        if (!enabled) {
            return;
        }
        // The summary plays once, until some other announcement changes currentState.
        if (currentState == stateLap) {
            return;
        }
        currentState = stateLap;
        StringBuilder videoText = new StringBuilder(LibAppHelper.getString(R.string.baidu_speek_tip, timeStr));
        // Uses the same 0 to 3600 range and the same ride and other-sport formatting as
        // announceProgress, applied to duration.
        if (duration < 3600 && duration > 0) {
            if (sportType == SportConstants.SPORT_TYPE_RIDE) {
                videoText.append(LibAppHelper.getString(R.string.com_gen_text354)).append(NumberUtils.formatKeepOneNumber(FormatUtils.toSecondsPerKm(duration))).append(LibAppHelper.getString(R.string.com_gen_text355));
            } else {
                String paceStr = FormatUtils.formatPace(duration, true, true);
                paceStr = paceStr.replace("'", LibAppHelper.getString(R.string.com_min)).replace("\"", LibAppHelper.getString(R.string.com_gen_text357));
                videoText.append(LibAppHelper.getString(R.string.com_gen_text356)).append(paceStr);
            }
        }
        if (hb != 0) {
            videoText.append(LibAppHelper.getString(R.string.com_gen_text358)).append(hb);
        }
        pendingText = videoText.toString();
        startSpeaking();
    }

    /**
     * Disabling does not stop speech that is already playing; stopSpeaking does that.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the sport type for later sentences. When enabled, it also clears focusNeeded and asks
     * for focus ahead of the announcements.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
        if (!enabled) {
            return;
        }
        focusNeeded = false;
        if (focusManager != null) {
            focusManager.requestFocus();
        }
    }

    /**
     * Ignores the enabled flag, so this text is spoken even when announcements are turned off.
     */
    public void speakText(String text) {
        pendingText = text;
        focusNeeded = true;
        if (focusManager != null) {
            focusManager.requestFocus();
        }
        speakSafely();
    }

    public void prepareAssets() {
        try {
            File speechModelFile = new File(speechModelPath);
            File textModelFile = new File(textModelPath);
            // Both files are copied if either one is missing. Copy errors are printed, and
            // initEngine carries on.
            if (!speechModelFile.exists() || !textModelFile.exists()) {
                EZLog.d("BaiduSpeekManager", "拷贝文件");
                FileUtil.copyAssetFileToSDCard(LibAppHelper.getApplicationNonNull(), "tts/" + speechModelName, speechModelPath);
                FileUtil.copyAssetFileToSDCard(LibAppHelper.getApplicationNonNull(), "tts/" + textModelName, textModelPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the engine, ends the handler thread and clears the singleton. Callers then need
     * getInstance to get a working manager.
     */
    public void destroy() {
        release();
        if (handlerThread != null) {
            handlerThread.quit();
        }
        instance = null;
    }

    /**
     * With a live engine the speaker changes at once. Otherwise the index is only stored in
     * voiceIndex.
     */
    public void setVoiceIndex(int index) {
        if (synthesizer != null) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "" + index);
        } else {
            voiceIndex = index;
        }
    }

    public void announcePause() {
        if (!enabled) {
            return;
        }
        if (currentState == statePause) {
            return;
        }
        currentState = statePause;
        pendingText = LibAppHelper.getString(R.string.sport_paused);
        startSpeaking();
    }

    public void restart() {
        if (!enabled) {
            return;
        }
        // Queues initialization ahead of a new workout if the engine is not ready, and resets the
        // kilometre counter so the first kilometre is announced again.
        if (!ready) {
            handler.sendEmptyMessage(0);
        }
        reportedSecond = 0;
    }

    public void announceResume() {
        if (!enabled) {
            return;
        }
        if (currentState == stateResume) {
            return;
        }
        currentState = stateResume;
        pendingText = LibAppHelper.getString(R.string.sport_resumed);
        startSpeaking();
    }

    public void announceStart() {
        if (!enabled) {
            return;
        }
        if (currentState == stateStart) {
            return;
        }
        currentState = stateStart;
        // Ride and run have their own start sentences, and any other sport type uses a general
        // one.
        pendingText = LibAppHelper.getString(sportType == SportConstants.SPORT_TYPE_RIDE ? R.string.start_ride : sportType == SportConstants.SPORT_TYPE_RUN ? R.string.start_run : R.string.com_gen_text352);
        focusNeeded = true;
        startSpeaking();
    }

    /**
     * Only stops the current playback. It leaves pendingText and focus as they are and works even
     * when announcements are disabled.
     */
    public void stopSpeaking() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

}
