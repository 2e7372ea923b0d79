/*
 * Adds the first track of an audio file to the movie read from a video file and writes the result
 * as a new MP4. The audio samples are cut in proportion to the video's length. The movie is built
 * with DefaultMp4Builder and written through a channel that buffers in a 2,000,000-byte array
 * before reaching the file stream. Any exception, from parsing to writing, is printed and turns
 * into false.
 */
package cn.zalvelio.www.ezonrunning.utils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * 添加音乐到视频的工具类
 * video audio mux utils
 **/
public class VideoAudioMuxer {

    public static boolean muxVideoAndAudio(String videoFile, String audioFile, String outputFile) {
        try {
            EZLog.d("mux  videoFile :" + videoFile + ", audioFile :" + audioFile + ",  outputFile :" + outputFile);
            Movie video = MovieCreator.build(videoFile);
            Movie audio = MovieCreator.build(audioFile);

            // A file without tracks throws here, and the method returns false.
            Track audioTrack = audio.getTracks().get(0);
            Track videoTrack = video.getTracks().get(0);

            float audioSec = audioTrack.getDuration() / (float) audio.getTimescale();
            float videoSec = videoTrack.getDuration() / (float) video.getTimescale();

            int videoSize = videoTrack.getSamples().size();
            int audioSize = audioTrack.getSamples().size();
            // Assumes evenly spaced audio samples: 10 s of video against 30 s of audio with 1,290
            // samples keeps 10 × 1,290 / 30 = 430.
            int endAudioSize = (int) (videoSec * audioSize / audioSec);
            EZLog.d("mux audioSec :" + audioSec + ", videoSec " + videoSec+" , endAudioSamples:"+endAudioSize);
            EZLog.d("mux  video getSamples size:" + videoSize + ", getTimescale  : " + video.getTimescale() + " , duration :" + videoTrack.getDuration());
            EZLog.d("mux  audio getSamples size:" + audioSize + ", getTimescale  : " + audio.getTimescale() + " , duration :" + audioTrack.getDuration());
            // Math.min caps the crop when the video outlasts the audio: 40 s of video against the
            // same audio gives 1,720, cut to 1,290.
            video.addTrack(new CroppedTrack(audioTrack, 0, Math.min(endAudioSize, audioSize)));
            Container container = new DefaultMp4Builder().build(video);
            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                BufferedOutputChannel mffc = new BufferedOutputChannel(fos);
                container.writeContainer(mffc);
                // close flushes the buffered tail but leaves fos open; the finally closes fos even
                // when writing fails, and the outer catch then returns false.
                mffc.close();
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Collects writes in one fixed array and passes them to the stream only when a write would not
     * fit, and on close.
     */
    private static class BufferedOutputChannel implements WritableByteChannel {
        private final OutputStream out;
        private final byte[] buffer = new byte[2_000_000];
        private final ByteBuffer byteBuffer;
        private boolean open = true;

        private BufferedOutputChannel(OutputStream out) {
            this.out = out;
            byteBuffer = ByteBuffer.wrap(buffer);
        }

        private void flushBuffer() {
            try {
                // Writes bytes from 0 up to the current position; IOException becomes
                // RuntimeException because this method declares none.
                out.write(buffer, 0, byteBuffer.position());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void close() throws IOException {
            flushBuffer();
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public int write(ByteBuffer bb) throws IOException {
            int written = bb.remaining();
            // With 1,900,000 bytes held, a 200,000-byte write flushes, clears and then fits; a
            // single write over 2,000,000 bytes throws BufferOverflowException after the flush.
            if (written > byteBuffer.remaining()) {
                flushBuffer();
                ((Buffer) byteBuffer).clear();
                if (written > byteBuffer.remaining()) {
                    throw new BufferOverflowException();
                }
            }
            byteBuffer.put(bb);
            return written;
        }
    }
}
