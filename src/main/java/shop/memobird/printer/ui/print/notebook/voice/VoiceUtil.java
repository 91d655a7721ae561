/*
 * Records voice notes to AAC files, plays them back, reads their length and bytes, and drives a
 * once-a-second recording counter. Recording and playback go through one shared instance whose
 * mRecorder and mPlayer fields hold the live MediaRecorder and MediaPlayer, or null when idle. A
 * start call reuses or resets the existing object, and each stop or failure releases it and sets
 * the field back to null. The counter lives in the static timerTask and voiceTimer fields, so
 * startVoiceTimer and stopVoiceTimer act on a single counter per process.
 */
package shop.memobird.printer.ui.print.notebook.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.FileUtils;

public class VoiceUtil {

    /**
     * Set on the first getInstance call and returned from then on, so all callers share one
     * recorder and one player.
     */
    public static VoiceUtil mVoiceUtil;
    /**
     * Divisor applied to the recorder's peak amplitude in getDecibel before the logarithm is
     * taken.
     */
    private static final int BASE = 600;

    public static VoiceUtil getInstance() {
        if (mVoiceUtil == null) {
            mVoiceUtil = new VoiceUtil();
        }
        return mVoiceUtil;
    }

    /**
     * 当前用于录音请求所需权限
     */
    public static boolean checkAudioPermission(Context context){
        boolean isHasPermission = true;
        AudioRecord audioRecord = null;
        try {
            //根据开始录音判断是否有录音权限
            audioRecord= new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
            // Opens the microphone at 22050 Hz, mono, 16-bit PCM with the minimum buffer. If the
            // recorder stays stopped after startRecording, the probe reports no permission, and
            // any exception while creating or starting it gives false as well.
            audioRecord.startRecording();
            if(audioRecord.getRecordingState()== AudioRecord.RECORDSTATE_STOPPED){
                isHasPermission = false;
            } else {
                // After a successful first start, that recorder is released and a second one is
                // opened and started. The finally block releases whichever recorder is held last.
                audioRecord.release();
                audioRecord= new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT,AudioRecord.getMinBufferSize(22050,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT));
                audioRecord.startRecording();
                audioRecord.getRecordingState();
            }
        }catch (Exception e){
            isHasPermission = false;
        }finally {
            if (audioRecord!=null)
                audioRecord.release();
        }
        return isHasPermission;
    }

    public interface voiceRecordErrorListener{
        void returnError(boolean isError);
    }

    public MediaRecorder mRecorder;
    public MediaPlayer mPlayer;
    /**
     * 开始录音
     * @param mContext
     * @param filename
     */
    public void StartRecorderVoice(Context mContext,String filename,voiceRecordErrorListener listener) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
        }
        // Creates the target's parent folders before MediaRecorder is given the output path.
        File dirFile = new File(filename).getParentFile();
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // A recorder left from an earlier run is reset to its initial state, so the setters below
        // can be called on it again.
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }else {
            mRecorder.reset();
        }

        // MediaRecorder needs the audio source before the output format, and the output format
        // before the encoder, or the setters throw.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);




        // 设置录音的采样率(单位：Hz)，录音的声音文件文件大小有质量的关系，44.1KHZ是标准，
        // 8Khz不失真
        mRecorder.setAudioSamplingRate(8000);
        // 设置录音的编码格式和比特率，比特率越高，音质越好，但文件越大。这里选择32Kbps的音质。
        mRecorder.setAudioEncodingBitRate(32000);
        // 设置录音的通道，单声道或者双声道
        mRecorder.setAudioChannels(2);



        mRecorder.setOutputFile(filename);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {

            mRecorder.prepare();

            mRecorder.start();

            // 此处进行录音权限测试
            LogUtils.PrintVoice("voice recorder start--permission--"+mContext.checkCallingPermission("android.permission.RECORD_AUDIO"));

            // The result reaches the listener on the calling thread. It gets false after start
            // succeeds, and true if prepare or start throws, in which case StopRecorderVoice has
            // already released the recorder.
            listener.returnError(false);
        } catch (Exception e) {

            LogUtils.PrintVoice("voice recorder  failed--");
            listener.returnError(true);
            StopRecorderVoice();

        }
    }

    /**
     * 停止录音
     */
    public void StopRecorderVoice() {
        if (mRecorder!=null) {
            mRecorder.setOnErrorListener(null);
            try {
                // stop throws when no valid audio was captured, for example right after start.
                // That failure is only logged, and finally still releases the recorder and clears
                // the field so the next recording builds a new one.
                mRecorder.stop();
            } catch (Exception e) {
                LogUtils.PrintVoice("voice recorder stop failed--");
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * 获取声音文件数据
     * @param filePath
     * @return
     * @throws IOException
     */
    public static byte[] getContent(String filePath) throws IOException {
        File file = new File(filePath);
        long fileSize = file.length();
        if (fileSize > Integer.MAX_VALUE) {
            return null;
        }
        FileInputStream fi = new FileInputStream(file);
        byte[] buffer = new byte[(int) fileSize];
        int offset = 0;
        int numRead = 0;
        // read can return fewer bytes than asked, so the loop keeps filling the rest of the buffer
        // until it is full or read returns -1 at end of file.
        while (offset < buffer.length
                && (numRead = fi.read(buffer, offset, buffer.length - offset)) >= 0) {
            offset += numRead;
        }

        if (offset != buffer.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        fi.close();
        return buffer;
    }

    // 获得声音的level
    public int getDecibel() {
        if (mRecorder != null) {
            // Integer division by BASE gives a ratio. For example, a peak of 6000 gives 10, and 20
            // * log10(10) = 20. Any peak below 1200 gives a ratio of 0 or 1, and the method
            // returns 0.
            int ratio = mRecorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            return db;
        }
        return 0;
    }


    public static VoiceFileInfo returnNewVoiceInfo()
    {
        String fileName = getUUID() + ".aac";
        // The name is appended directly to GlobalInfo.voicePath, so that path has to end with a
        // separator already.
        String voicePath = GlobalInfo.voicePath + fileName;//语音文件将要存在地址
        return new VoiceFileInfo(voicePath,fileName);
    }

    public static String getUUID()
    {
        String uuid = UUID.randomUUID().toString();
        // Drops the hyphens at indexes 8, 13, 18 and 23 of the 36-character UUID string, leaving
        // 32 hex characters.
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    }

    public static int getVoiceTimes(String filePath)
    {
        // Returns the length in milliseconds from a temporary MediaPlayer. A null, empty or
        // missing path, or a file the player cannot prepare, gives 0, and the player is released
        // in every case.
        if(null==filePath||filePath.equals("")||!FileUtils.isFileExist(filePath)) return 0;
        MediaPlayer player = new MediaPlayer();
        try
        {
            player.setDataSource(filePath);
            player.prepare();
            return player.getDuration();
        } catch (Exception e)
        {

        } finally
        {
            player.release();
        }
        return 0;
    }

    public static String voiceSecondInfo(String filePath)
    {
        if(FileUtils.isFileExist(filePath))
        {
            long duration = getVoiceTimes(filePath);
            // Rounds down to whole seconds, so 12500 ms becomes "12s". A missing file gives null
            // rather than "0s".
            return (int) (duration / 1000) + "s";
        }
        return null;
    }

    public static int getVoiceSeconds(String filePath)
    {
        if(FileUtils.isFileExist(filePath))
        {
            long duration = getVoiceTimes(filePath);
            return (int) (duration / 1000);
        }
        return 0;
    }

    private static final int voiceLimitTime = 60;

    /**
     * 计算时间间隔 秒
     * @param times
     * @return
     */
    public static int getTimerCounter(long times)
    {
        int counter=(int)(times/1000);
        return counter;
    }

    public static TimerTask timerTask;
    private static Timer voiceTimer;

    public static void startVoiceTimer(final Handler countDownHandler)
    {
        // This start time only reaches a newly built task. While timerTask is still set from an
        // earlier call, the old start time stays in use.
        final long time=System.currentTimeMillis();
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    long nowTimes=System.currentTimeMillis()-time;
                    // Ticks send what 1 with text such as "5s". From 61 elapsed seconds on, every
                    // tick sends what 2 with no text, until stopVoiceTimer is called.
                    if(getTimerCounter(nowTimes)>voiceLimitTime)
                    {
                        msg.what =2;
                    }else {
                        String voiceInfo=getTimerCounter(nowTimes)+"s";
                        msg.what=1;
                        msg.obj=voiceInfo;
                    }
                    countDownHandler.sendMessage(msg);
                }
            };
        }

        int delayTime=1000;

       // The first run is after 1 ms, then every 1000 ms. Each call starts a new Timer thread and
       // cancels the previous one.
       if (voiceTimer != null) {
           voiceTimer.cancel();
       }
       voiceTimer = new Timer();
       voiceTimer.schedule(timerTask, 1, delayTime);
    }

    public static void stopVoiceTimer()
    {
        // Clearing both fields lets the next startVoiceTimer build a fresh task with a new start
        // time.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
            voiceTimer = null;
        }
    }

    /**
     * 播放录音
     * @param voiceURL
     */
    public void playVoice(final String voiceURL,final PlayListener playListener) {
        // A null, empty or missing path does nothing, and playEnd is not called.
        if (null == voiceURL || voiceURL.equals("")) return;
        File file = new File(voiceURL);
        if (file.exists()) {
            if (mPlayer != null) {
                mPlayer.reset();
            }else {
                mPlayer = new MediaPlayer();
            }

            try {
                // Any failure in setDataSource or prepare prints the trace, frees the player
                // through stopPlayVoice and returns without calling playEnd.
                mPlayer.setDataSource(voiceURL);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopPlayVoice();
                return;
            } catch (SecurityException e) {
                e.printStackTrace();
                stopPlayVoice();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopPlayVoice();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                stopPlayVoice();
                return;
            }
            try {
                mPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopPlayVoice();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                stopPlayVoice();
                return;
            }
            mPlayer.start();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // The player is released and the field cleared before playEnd runs, so pause
                    // and restart calls made after that do nothing.
                    mPlayer.release();
                    mPlayer = null;

                    playListener.playEnd();

                }
            });
        }
    }

    public void stopPlayVoice()
    {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void pausePlayVoice()
    {
        if (mPlayer != null) {
            // pause keeps the player and its position, so reStartPlayVoice resumes from the same
            // point.
            mPlayer.pause();
        }
    }

    public void reStartPlayVoice()
    {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public interface PlayListener{
        void playEnd();
    }

    public static boolean canShowVoiceNewFlag(Context mContext)
    {
        // Defaults to true, so the marker shows until setVoiceNewFlag has stored false.
        boolean canShow = mContext.getSharedPreferences("newflag", Context.MODE_PRIVATE).getBoolean("newvoiceflag", true);
        return canShow;
    }

    public static void setVoiceNewFlag(Context mContext)
    {
        if (canShowVoiceNewFlag(mContext)) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences("newflag", Context.MODE_PRIVATE).edit();
            editor.putBoolean("newvoiceflag", false);
            // commit writes synchronously, and the write is skipped when the flag is already
            // false.
            editor.commit();
        }
    }
}
