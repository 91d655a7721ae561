package shop.memobird.printer;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the phone's microphone, which can't be had here: a shadow of MediaRecorder (brought in
 * by robolectric.properties) that, when the app stops a recording, writes one to the recorder's output
 * file: the sound file that -Dmicrophone.sound=/path/to/sound.aac names (AAC in ADTS, as the app
 * records), or else silence in AAC-LC (ADTS, two channels, the recorder's sampling rate) for as long as
 * the phone's clock ran while recording. The recording's length, read from its ADTS frames, is what
 * Robolectric's MediaPlayer reports for the file.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    /** One AAC-LC frame (1024 samples) of silence on two channels. */
    private static final byte[] SILENCE = {0x21, 0x10, 0x04, 0x60, (byte) 0x8c, 0x1c};

    private long started;

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        String sound = System.getProperty("microphone.sound");
        try {
            File out = new File(getOutputPath());
            Files.write(out.toPath(), sound != null ? Files.readAllBytes(new File(sound).toPath())
                    : silence(SystemClock.uptimeMillis() - started));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.getPath()), new ShadowMediaPlayer.MediaInfo(length(out), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] silence(long millis) {
        int index = 4; // 44.1 kHz, the recorder's default
        for (int i = 0; i < RATES.length; i++) if (RATES[i] == getAudioSamplingRate()) index = i;
        int frame = 7 + SILENCE.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (long i = 0; i * 1024 * 1000 < millis * RATES[index]; i++) {
            // The ADTS header: AAC-LC, no CRC, the rate's index, two channels, the frame's length.
            out.write(new byte[]{(byte) 0xff, (byte) 0xf1, (byte) (0x40 | index << 2), (byte) (0x80 | frame >> 11),
                    (byte) (frame >> 3), (byte) ((frame & 7) << 5 | 0x1f), (byte) 0xfc}, 0, 7);
            out.write(SILENCE, 0, SILENCE.length);
        }
        return out.toByteArray();
    }

    /** The length in milliseconds of an ADTS stream: its frames of 1024 samples at its rate. */
    static int length(File file) throws IOException {
        byte[] b = Files.readAllBytes(file.toPath());
        long samples = 0;
        int rate = 0;
        for (int at = 0, size; at + 7 <= b.length && (b[at] & 0xff) == 0xff && (b[at + 1] & 0xf0) == 0xf0
                && (b[at + 2] >> 2 & 0xf) < RATES.length; at += size) {
            size = (b[at + 3] & 3) << 11 | (b[at + 4] & 0xff) << 3 | (b[at + 5] & 0xff) >> 5;
            if (size < 7) break;
            rate = RATES[b[at + 2] >> 2 & 0xf];
            samples += 1024L * ((b[at + 6] & 3) + 1);
        }
        return rate == 0 ? 0 : (int) (samples * 1000 / rate);
    }
}
