/*
 * Records a voice note from the microphone, lets the user play it back, and submits it with an
 * optional title so that the calling screen receives the upload's returned data. The screen has
 * two modes held in optionMode. In recording mode (1) the main button starts and stops capture. In
 * listening mode (2) the same button plays, pauses and resumes the file. Stopping a recording
 * moves to listening, and re-recording deletes the file and returns to recording. Submitting first
 * uploads the audio file through a presenter, then posts the note details with the two user ids
 * from the launching intent, and routes outcome codes to a Handler that shows toasts. Leaving by
 * the back key, the back icon or a successful submit stops any capture or playback and empties the
 * voice directory before finishing.
 */
package shop.memobird.printer.ui.print.notebook.voice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.InputUtil;
import shop.memobird.printer.ui.print.notebook.voice.presenter.VoicePresenter;
import shop.memobird.printer.ui.print.notebook.voice.presenter.VoicePresenterImpl;
import shop.memobird.printer.ui.print.notebook.voice.view.GifView;
import shop.memobird.printer.ui.print.notebook.voice.view.UploadVoiceFileView;
import shop.memobird.printer.ui.print.notebook.voice.view.VoiceDialogUtil;
import shop.memobird.printer.ui.print.notebook.voice.view.VoiceLineStatusUtil;
import shop.memobird.printer.utils.FileUtils;
import shop.memobird.printer.utils.ImmersionBarUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;

public class VoicePaperEditActivity extends BaseActivity {
    private TextView countDownView;
    private TextView recordAlertView;
    private Button recordBtn;
    private EditText inputTitleView;
    private TextView textCountView;
    private RelativeLayout reRecordingBtn;
    private RelativeLayout voiceEditBtnShow;
    private ImageView backBtn2;
    private MyTextView backBtn, titleView, rightBtn;
    private Dialog loading;
    /**
     * fromUserId and toUserId come from the launching intent, default to 0 when absent, and are
     * passed unchanged to the voice-info upload.
     */
    private int fromUserId;
    private int toUserId;
    /**
     * isRecording is true only between a successful recorder start and stopVoiceRecord or
     * backFinishWork; it decides what the main button, submit and back do.
     */
    private boolean isRecording = false;
    private boolean isPlaying = false;
    private int optionMode = 0;    // 1录音 2试听
    private LinearLayout statusBarShow;
    /**
     * Holds the path and name of the current recording; it is created when recording starts and
     * set to null by reRecording or backFinishWork, so null means there is nothing to play or
     * submit.
     */
    private VoiceFileInfo voiceFileInfo;
    private GifView voiceGifView;
    private RelativeLayout editShow;
    private RelativeLayout voiceRl;
    /**
     * Captured at submit time, so editing the title while the upload runs does not change what is
     * sent or put into the result.
     */
    private String voiceTitle;
    /**
     * isPause only has meaning while isPlaying is true; together they give three display states:
     * stopped, playing and paused.
     */
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_pager);

        ImmersionBarUtil.initCustomColor(this, true, R.color.bg_common_head_layout2);
        fromUserId = getIntent().getIntExtra(StaticCode.fromUserId, 0);
        toUserId = getIntent().getIntExtra(StaticCode.toUserId, 0);
        // findViewById must run before setListener, because the listeners are attached to the
        // views it looks up.
        findViewById();
        setListener();
        VoiceUtil.setVoiceNewFlag(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findViewById() {
        // The loading dialog is shown by the upload view's requestLoading and dismissed by
        // resultHandler for any message it receives.
        loading = CustomDailogFactory.showLoadingDialog(this);

        statusBarShow = (LinearLayout) findViewById(R.id.mine_status_bar);

        backBtn = (MyTextView) findViewById(R.id.tv_left);
        backBtn.setVisibility(View.GONE);
        backBtn2 = (ImageView) findViewById(R.id.iv_back);
        backBtn2.setVisibility(View.VISIBLE);
        titleView = (MyTextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.voice_paper));
        rightBtn = (MyTextView) findViewById(R.id.tv_right);
        rightBtn.setText(getString(R.string.submit));

        countDownView = (TextView) findViewById(R.id.voice_edit_time_count);
        textCountView = (TextView) findViewById(R.id.voice_paper_content_count);
        voiceEditBtnShow = (RelativeLayout) findViewById(R.id.voice_papert_edit_btn_show);
        recordBtn = (Button) findViewById(R.id.voice_edit_record_btn);
        reRecordingBtn = (RelativeLayout) findViewById(R.id.voice_edit_remake_btn);
        reRecordingBtn.setVisibility(View.GONE);
        recordAlertView = (TextView) findViewById(R.id.voice_edit_start_tv);
        inputTitleView = (EditText) findViewById(R.id.voice_paper_edit_text);
        voiceGifView = (GifView) findViewById(R.id.voice_wave_gifview);
        voiceGifView.setVisibility(View.GONE);
        voiceGifView.setMovieResource(R.raw.pic_wave);
        // The screen always starts in recording mode with nothing recorded, so the counter reads
        // 0s and the re-record button stays hidden.
        optionMode = 1;
        isRecording = false;
        setOptionShow();
        setRecordStatusShow();

        voiceRl = (RelativeLayout) findViewById(R.id.voice_root);
        editShow = (RelativeLayout) findViewById(R.id.voice_paper_edit_show);
        // 监听键盘
        InputUtil.controlKeyboardLayout(voiceRl, voiceRl);
    }

    @Override
    protected void setListener() {
        // The back icon follows the same three-way rule as the hardware back key in onKeyDown:
        // confirm while recording, confirm when a recording exists in listening mode, otherwise
        // leave at once.
        backBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    showAlertDialog(10003);
                } else if (voiceFileInfo != null && optionMode == 2) {
                    showAlertDialog(10004);
                } else {
                    backFinishWork();
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In recording mode submit only warns; a recording must be stopped first, which
                // moves the screen to listening mode.
                if (optionMode == 1) { // 录音状态
                    if (isRecording) {
                        showAlertDialog(10002);
                    } else if (voiceFileInfo == null) {
                        showAlertDialog(10001);
                    }
                } else if (optionMode == 2) { // 停止录音，试听状态
                    if (voiceFileInfo != null) { // 是否已录音的判断
                        if (inputTitleView.getText().toString() != null && !inputTitleView.getText().toString().equals("")) {
                            voiceTitle = inputTitleView.getText().toString();
                        } else {
                            voiceTitle = "";
                        }

                        // The recording must still exist and last more than one second, matching
                        // the check in stopVoiceRecord; otherwise the click does nothing. For
                        // example, a clip for which getVoiceSeconds returns 1 fails the > 1 test
                        // and is not uploaded.
                        if (FileUtils.isFileExist(voiceFileInfo.getFilePath()) && VoiceUtil.getVoiceSeconds(voiceFileInfo.getFilePath()) > 1) {
                            // 开始上传语音文件
                            VoicePresenter presenter = new VoicePresenterImpl(uploadVoiceFileView);
                            // A new presenter is created for each submit and reports back through
                            // uploadVoiceFileView.
                            presenter.uploadVoiceFile(VoicePaperEditActivity.this, voiceFileInfo.getFilePath(), voiceFileInfo.getFileName());
                        }
                    } else {
                        showAlertDialog(10001);
                    }
                }
            }
        });
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionMode == 1) { // 录音状态
                    if (isRecording) { // 录音中，点击停止录音
                        stopVoiceRecord();
                    } else { // 未录音，点击开始录音
                        // The record permission is requested at click time; only a granted result
                        // reaches startVoiceRecord, and a refusal just shows a toast.
                        PermissionUtil.requestPermission(VoicePaperEditActivity.this, new PermissionUtil.PermissionResult() {
                            @Override
                            public void result(boolean result) {
                                if (result) {
                                    startVoiceRecord();
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.record_permission_alert), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, android.Manifest.permission.RECORD_AUDIO);
                    }
                } else if (optionMode == 2) {  // 试听状态
                    if (isPlaying) {  // 播放状态，点击此按钮
                        voicePlay();  // 暂停或继续播放
                    } else { // 非播放状态  变成播放状态
                        // isPlaying is set and the pause icon shown before playback starts, so a
                        // second tap during playback goes to voicePlay and pauses instead of
                        // starting another play.
                        isPlaying = true;
                        setPlayStatusShow();
                        if (voiceFileInfo != null) {
                            VoiceUtil.getInstance().playVoice(voiceFileInfo.getFilePath(), new VoiceUtil.PlayListener() {
                                @Override
                                public void playEnd() {
                                    // When playback ends by itself both flags are cleared, so the
                                    // next tap calls playVoice again instead of resuming.
                                    isPlaying = false;
                                    isPause = false;
                                    setPlayStatusShow();
                                }
                            });
                        }
                    }
                }
            }
        });

        reRecordingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-recording asks for confirmation first, since reRecording deletes the current
                // file.
                VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.rerecording_alert), true, new VoiceDialogUtil.DialogListener() {
                    @Override
                    public void btnOk() {
                        reRecording();
                    }
                }, false);
            }
        });
        // 限制标题文字字数
        InputUtil.setCountWords(voiceRl, inputTitleView, textCountView, 100);
    }

    /**
     * Receives upload progress from the presenter; resultCode 1001 is treated as a successful file
     * upload and starts the second, voice-info upload.
     */
    public UploadVoiceFileView uploadVoiceFileView = new UploadVoiceFileView() {
        @Override
        public void requestLoading() {
            loading.show();
        }

        @Override
        public void uploadResult(int resultCode, String fileName) {
            // msg is built before the switch and keeps what equal to resultCode unless the info
            // upload fails, where it becomes 10005; every toast goes through resultHandler rather
            // than being shown here.
            Message msg = new Message();
            msg.what = resultCode;

            switch (resultCode) {
                case 1001:
                    // The second step sends the file name returned by the first step, the title
                    // and the duration; the duration is recomputed from the local file, which
                    // still exists here because it is deleted only after this upload succeeds.
                    if (voiceFileInfo != null) {
                        // 开始上传语音文件信息
                        new UploadvoiceInfoTask(fromUserId, toUserId, fileName, voiceTitle, VoiceUtil.getVoiceSeconds(voiceFileInfo.getFilePath()), new UploadvoiceInfoTask.UploadVoiceInfoListener() {
                            @Override
                            public void uploadResult(UploadVoiceInfoResult uploadVoiceInfoResult) {
                                // A non-null result counts as success: the local file is deleted,
                                // the success toast is queued, the returned data and title go into
                                // the activity result with RESULT_OK, and backFinishWork closes
                                // the screen; setResult has to come before the finish inside
                                // backFinishWork for the caller to receive it.
                                if (uploadVoiceInfoResult != null) {
                                    FileUtils.deleteFile(voiceFileInfo.getFilePath());
                                    resultHandler.sendMessage(msg);
                                    Intent intent = new Intent();
                                    intent.putExtra(StaticCode.voiceCodeUrl, uploadVoiceInfoResult.getReturnData());
                                    intent.putExtra(StaticCode.voiceTitle, voiceTitle);
                                    setResult(RESULT_OK, intent);
                                    backFinishWork();
                                } else {
                                    msg.what = 10005;
                                    resultHandler.sendMessage(msg);
                                }
                            }
                        }).execute();
                    }
                    break;
                // Codes 10002, 1003 and 1004 are passed through unchanged, and resultHandler picks
                // a failure reason for each; any other code sends no message.
                case 10002:
                    resultHandler.sendMessage(msg);
                    break;
                case 1003:
                    resultHandler.sendMessage(msg);
                    break;
                case 1004:
                    resultHandler.sendMessage(msg);
                    break;
            }
        }
    };

    // 上传结果提示
    private final Handler resultHandler = new Handler() {
        // resultHandler uses the no-argument Handler constructor while the activity is built, so
        // messages sent from upload callbacks run on that thread's looper, where the dialog and
        // toasts can be touched. uploadVoiceFileView, declared above, can use it because it is
        // read only when a callback runs, after both fields are set.
        @Override
        public void handleMessage(Message msg) {
            // Every message dismisses the loading dialog first, including the success case, whose
            // toast then shows while the screen finishes.
            loading.dismiss();
            switch (msg.what) {
                case 1001:
                    Toast.makeText(VoicePaperEditActivity.this, getString(R.string.voice_upload_success), Toast.LENGTH_SHORT).show();
                    break;
                case 10002:
                    Toast.makeText(getApplicationContext(), getString(R.string.voice_upload_failure) + getString(R.string.voice_upload_failure_file_server), Toast.LENGTH_SHORT).show();
                    break;
                case 10005:
                    Toast.makeText(getApplicationContext(), getString(R.string.voice_upload_failure) + getString(R.string.voice_upload_failure_server), Toast.LENGTH_SHORT).show();
                    break;
                case 1003:
                    Toast.makeText(getApplicationContext(), getString(R.string.voice_upload_failure) + getString(R.string.voice_upload_failure_net), Toast.LENGTH_SHORT).show();
                    break;
                case 1004:
                    Toast.makeText(getApplicationContext(), getString(R.string.voice_upload_failure) + getString(R.string.voice_upload_failure_file), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * Recording-mode look: an animated wave and stop icon while recording, otherwise no wave and
     * the record icon.
     */
    public void setRecordStatusShow() {
        if (isRecording) {
            VoiceLineStatusUtil.showGifView(voiceGifView);
            recordAlertView.setText(getString(R.string.voice_end_alert));
            recordBtn.setBackgroundResource(R.drawable.voice_stop_btn);
        } else {
            VoiceLineStatusUtil.dismissGifView();
            recordAlertView.setText(getString(R.string.voice_start_record_alert));
            recordBtn.setBackgroundResource(R.drawable.voice_record_btn);
        }
    }

    /**
     * Playing shows the wave and a pause icon; paused and stopped both hide the wave and show the
     * play icon, differing only in isPlaying, which decides whether the next tap resumes through
     * voicePlay or starts a new playVoice.
     */
    public void setPlayStatusShow() {
        if (isPlaying) {
            if (isPause) {
                VoiceLineStatusUtil.dismissGifView();
                recordBtn.setBackgroundResource(R.drawable.voice_play_btn);
                recordAlertView.setText(getString(R.string.voice_play));
            } else {
                VoiceLineStatusUtil.showGifView(voiceGifView);
                recordBtn.setBackgroundResource(R.drawable.voice_play_stop_btn);
                recordAlertView.setText(getString(R.string.voice_play_pause));
            }
        } else {
            VoiceLineStatusUtil.dismissGifView();
            recordBtn.setBackgroundResource(R.drawable.voice_play_btn);
            recordAlertView.setText(getString(R.string.voice_play));
        }
    }

    /**
     * Refreshes the counter and re-record button for the current optionMode, then hands the main
     * button's look to the matching status method; in listening mode the counter shows the file's
     * duration text, or 00s with no file. Any mode other than 1 or 2 changes nothing.
     */
    public void setOptionShow() {
        switch (optionMode) {
            case 1: // 录音
                countDownView.setText("0s");
                reRecordingBtn.setVisibility(View.GONE);
                setRecordStatusShow();
                break;
            case 2: // 试听
                if (voiceFileInfo != null) {
                    countDownView.setText(VoiceUtil.voiceSecondInfo(voiceFileInfo.getFilePath()));
                } else {
                    countDownView.setText("00s");
                }
                reRecordingBtn.setVisibility(View.VISIBLE);
                setPlayStatusShow();
                break;
        }
    }

    public void startVoiceRecord() {
        boolean micPermission = true;
        // 录音权限判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // From M onward the runtime permission was already granted on the click path, so
            // micPermission stays true; below M, VoiceUtil checks the microphone directly.
            micPermission = VoiceUtil.checkAudioPermission(VoicePaperEditActivity.this);
        }
        if (micPermission) {
            // A new file entry is made for every attempt, before the recorder reports whether it
            // started.
            voiceFileInfo = VoiceUtil.returnNewVoiceInfo();
            VoiceUtil.getInstance().StartRecorderVoice(VoicePaperEditActivity.this, voiceFileInfo.getFilePath(), new VoiceUtil.voiceRecordErrorListener() {
                @Override
                public void returnError(boolean isError) {
                    // On a recorder error isRecording stays false, and the dialog's OK runs
                    // reRecording, which deletes the new file and clears voiceFileInfo; on success
                    // the timer is started with countDownHandler, which receives the counter text
                    // and the stop signal.
                    if (isError) {
                        VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.mic_init_error), false, new VoiceDialogUtil.DialogListener() {
                            @Override
                            public void btnOk() {
                                reRecording();
                            }
                        }, false);
                    } else { // 录音中...
                        isRecording = true;
                        VoiceUtil.startVoiceTimer(countDownHandler);
                        setRecordStatusShow();
                    }
                }
            });
        } else {
            VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.check_voice_permission), false, new VoiceDialogUtil.DialogListener() {
                @Override
                public void btnOk() {
                    reRecording();
                }
            }, false);
        }
    }

    /**
     * Receives VoiceUtil's timer messages: what 1 carries the counter text in obj, what 2 ends the
     * recording through stopVoiceRecord; other values are ignored.
     */
    private final Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String countString = (String) msg.obj;
                    countDownView.setText(countString);
                    break;
                case 2:
                    stopVoiceRecord();
                    break;
            }
        }
    };


    public void stopVoiceRecord() {
        // Because of this guard a second call does nothing, so a button tap and a timer stop
        // arriving together stop the recorder only once.
        if (isRecording) { // 防止抖动
            // The recording look is reset before switching to mode 2, so setOptionShow then shows
            // the play icon, the duration and the re-record button.
            isRecording = false;
            setRecordStatusShow();
            VoiceUtil.getInstance().StopRecorderVoice();
            VoiceUtil.stopVoiceTimer();
            optionMode = 2;
            setOptionShow();
            if (voiceFileInfo != null) {
                // Clips of one second or less are rejected at once: a clip for which
                // getVoiceSeconds returns 1 shows the alert, and its OK runs reRecording, deleting
                // the file.
                if (VoiceUtil.getVoiceSeconds(voiceFileInfo.getFilePath()) <= 1) {
                    VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.voice_short_alert), false, new VoiceDialogUtil.DialogListener() {
                        @Override
                        public void btnOk() {
                            reRecording();
                        }
                    }, false);
                }
            } else {
                VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.voice_short_alert), false, new VoiceDialogUtil.DialogListener() {
                    @Override
                    public void btnOk() {
                        reRecording();
                    }
                }, false);
            }
        }
    }

    /**
     * Returns to recording mode from any state: playback is stopped first, then the counter and
     * buttons are reset, then the file is deleted and forgotten, so submit and back see nothing
     * recorded.
     */
    public void reRecording() {
        stopVoicePlay(); // 停止播放语音
        optionMode = 1;
        setOptionShow();
        if (voiceFileInfo != null) {
            FileUtils.deleteFile(voiceFileInfo.getFilePath());
            voiceFileInfo = null;
        }
    }

    /**
     * Called by reRecording before it deletes the file being played.
     */
    public void stopVoicePlay() {
        // This acts while playback is active or paused, and clears both flags.
        if (isPlaying) {
            isPlaying = false;
            isPause = false;
            setPlayStatusShow();
            VoiceUtil.getInstance().stopPlayVoice();
        }
    }

    /**
     * Called only while isPlaying is true; it toggles between paused and playing, updating the
     * icon before telling VoiceUtil to pause or resume.
     */
    public void voicePlay() {
        if (isPause) {
            isPause = false;
            setPlayStatusShow();
            VoiceUtil.getInstance().reStartPlayVoice();
        } else {
            isPause = true;
            setPlayStatusShow();
            VoiceUtil.getInstance().pausePlayVoice();
        }
    }


    @Override
    protected void reLayout() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true on ACTION_DOWN in all three branches, so the
        // default finish never runs and the user leaves only through backFinishWork; other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isRecording) {
                // 录音中，点击返回提示
                showAlertDialog(10003);
            } else if (voiceFileInfo != null && optionMode == 2) {
                // 已录音但是没有提交，点击后退提示
                showAlertDialog(10004);
            } else {
                backFinishWork();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recording happens only in mode 1 and playback only in mode 2, so at most one of the two is
     * active and the else-if stops whichever is running.
     */
    public void backFinishWork() {
        if (isRecording) {
            isRecording = false;
            setRecordStatusShow();
            VoiceUtil.getInstance().StopRecorderVoice();
            VoiceUtil.stopVoiceTimer();
        } else if (isPlaying) {
            isPlaying = false;
            isPause = false;
            setPlayStatusShow();
            VoiceUtil.getInstance().stopPlayVoice();
        }

        voiceFileInfo = null;
        // Deletes every file in the shared voice directory, not only the current recording, before
        // the activity finishes.
        FileUtils.delAllFile(GlobalInfo.voicePath);

        finish();
    }

    /**
     * 10001 and 10002 are notices with an empty OK action; 10003 and 10004 ask for confirmation
     * and leave through backFinishWork on OK; any other code shows nothing.
     */
    public void showAlertDialog(int showMode) {
        switch (showMode) {
            case 10001: // 未录音点击完成按钮的情况
                VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.no_record_commit_alert), false, new VoiceDialogUtil.DialogListener() {
                    @Override
                    public void btnOk() {
                    }
                }, true);
                break;
            case 10002: // 录音中点击完成按钮的情况
                VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.recording_commit_alert), false, new VoiceDialogUtil.DialogListener() {
                    @Override
                    public void btnOk() {
                    }
                }, true);
                break;
            case 10003: // 录音中点击返回按钮的情况
                VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.recording_return_alert), true, new VoiceDialogUtil.DialogListener() {
                    @Override
                    public void btnOk() {
                        backFinishWork();
                    }
                }, true);
                break;
            case 10004: // 已录音但是没有提交，点击后退按钮提示的情况
                VoiceDialogUtil.showVoiceAlertDialog(VoicePaperEditActivity.this, getString(R.string.recorded_return_alert), true, new VoiceDialogUtil.DialogListener() {
                    @Override
                    public void btnOk() {
                        backFinishWork();
                    }
                }, true);
                break;
        }
    }
}
