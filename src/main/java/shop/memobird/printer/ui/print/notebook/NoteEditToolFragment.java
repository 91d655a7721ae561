/*
 * Provides the text-tool panel of the notebook editor: alignment buttons, a font-size slider and a
 * horizontal font list. Each choice is reported to the hosting NotebookActivity through
 * getInfoByEditTool and saved through SpfUtil.saveEditToolOperate. onCreateView binds the views,
 * attaches listeners and then fills the font list, first from JSON cached in shared preferences
 * and then from a GetFontInfo network request when one is allowed. Fonts not yet on the device are
 * downloaded on a background thread whose Handler drives progress updates in the list.
 * reloadLastOperate restores a saved set of choices and needs the view to exist already.
 */
package shop.memobird.printer.ui.print.notebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.FontListAdapter;
import shop.memobird.printer.bean.data.Font;
import shop.memobird.printer.bean.data.FontData;
import shop.memobird.printer.bean.data.FontType;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.common.SpfUtil;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.print.notebook.entity.GetFontInfo;
import shop.memobird.printer.ui.print.task.DownloadFontFlieTask;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class NoteEditToolFragment extends BaseFragment {
    /**
     * Tool codes passed as the first argument to NotebookActivity.getInfoByEditTool: HINT_TOOL for
     * the complete button, the others for font, size and alignment changes.
     */
    static final int HINT_TOOL=0;
    static final int TEXT_FONT=1;
    static final int TEXT_SIZE=2;
    static final int TEXT_ALIGN=3;
    /**
     * Read only at the end of initData, where true hides the complete button; the no-argument
     * constructor leaves it false, so the button shows.
     */
    private boolean isHideCompleteButton = false;
    String TAG = NoteEditToolFragment.class.getSimpleName();
    /**
     * Cached font JSON loaded in initData; a network result equal to it is ignored, so the list is
     * rebuilt from the network only when the server data differs.
     */
    String strFontData = "";

    LinearLayout llTooEdit;
    ImageView ivBold;
    ImageView ivItalic;
    ImageView ivUnderLine;
    ImageView ivTabEdit;
    ImageView ivTabFont;
    ImageView ivAlignLeft;
    ImageView ivAlignCenter;
    ImageView ivAlignRight;
    SeekBar skFontSise;
    TextView tvFontSize;
    RecyclerView rcvFont;
    ImageView ivComplete;

    FontListAdapter fontListAdapter;
    /**
     * After each load, index 0 holds the default_font placeholder added by clearFonts, so server
     * font k sits at index k+1.
     */
    ArrayList<FontData> fontDatas;
    LinearLayoutManager linearLayoutManager;
    List<String> fontsName;
    /**
     * Last array given to reloadLastOperate, null until the first restore; its index 5 is the font
     * position reapplied whenever initData rebuilds the font list.
     */
    String[] textOperateLast = null;

    public NoteEditToolFragment() {
    }

    public NoteEditToolFragment(BaseApplication mApplication, Activity mActivity, Context mContext,boolean isHideCompleteButton) {
        super(mApplication, mActivity, mContext);
        this.isHideCompleteButton=isHideCompleteButton;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
    }


    /**
     * Shared click handler for the alignment buttons, the two tab icons and the complete button;
     * the tab cases swap which tab icon is shaded and show either the edit row or the font list,
     * never both.
     */
    View.OnClickListener editTool = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnAlignLeft: {
                    UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_GRAPHIC8);
                    setEditToolSelect(0);
                }
                break;

                case R.id.btnAlignCenter: {
                    UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_GRAPHIC8);
                    setEditToolSelect(1);
                }
                break;

                case R.id.btnAlignRight: {
                    UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_GRAPHIC8);
                    setEditToolSelect(2);
                }
                break;

                case R.id.iv_tab_edit_tool: {
                    ivTabEdit.setBackgroundResource(R.color.line_gray2);
                    ivTabFont.setBackgroundResource(R.color.white);
                    llTooEdit.setVisibility(View.VISIBLE);
                    rcvFont.setVisibility(View.GONE);
                }
                break;

                case R.id.iv_tab_font_tool: {
                    ivTabEdit.setBackgroundResource(R.color.white);
                    ivTabFont.setBackgroundResource(R.color.line_gray2);
                    llTooEdit.setVisibility(View.GONE);
                    rcvFont.setVisibility(View.VISIBLE);
                }
                break;

                case R.id.iv_select_tool:{
                    ((NotebookActivity)mActivity).getInfoByEditTool(HINT_TOOL,null,0);
                }
                break;
            }
        }
    };

    /**
     * Maps button index z (0 left, 1 center, 2 right) to a gravity value for the activity. All
     * icons are reset first so exactly one ends checked. The index is saved at slot 4 before the
     * switch, so any other z is still saved but leaves every icon unchecked and sends nothing.
     */
    private void setEditToolSelect(int z) {
        NotebookActivity.isViewsChange = true;
        ivAlignLeft.setImageResource(R.drawable.ico_tool_left_unchecked);
        ivAlignCenter.setImageResource(R.drawable.ico_tool_center_unchecked);
        ivAlignRight.setImageResource(R.drawable.ico_tool_right_unchecked);
        SpfUtil.saveEditToolOperate(mContext, 4, z + "");
        // the last argument is the gravity value: 3 left, 17 center, 5 right
        switch (z) {
            case 0:
                ivAlignLeft.setImageResource(R.drawable.ico_tool_left_checked);
                ((NotebookActivity) mActivity).getInfoByEditTool(TEXT_ALIGN, null, 3);
                break;

            case 1:
                ivAlignCenter.setImageResource(R.drawable.ico_tool_center_checked);
                ((NotebookActivity) mActivity).getInfoByEditTool(TEXT_ALIGN, null, 17);
                break;

            case 2:
                ivAlignRight.setImageResource(R.drawable.ico_tool_right_checked);
                ((NotebookActivity) mActivity).getInfoByEditTool(TEXT_ALIGN, null, 5);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        // initData uses rcvFont, ivComplete and the layout manager that findViewById assigns, so
        // it has to run after it.
        mView = inflater.inflate(R.layout.fragment_note_edit_tool, container, false);
        findViewById();
        setListener();
        initData();
        return mView;
    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected void initData() {
        fontDatas = new ArrayList<>();
        // The adapter is given this same list object, so later add, clear and set calls on
        // fontDatas need only a notify to appear on screen.
        fontListAdapter = new FontListAdapter(mActivity, mActivity, fontDatas);
        rcvFont.setAdapter(fontListAdapter);

        // With no network only a toast is shown, but the cached list below is still loaded; in
        // direct-connect mode the request is skipped without any message.
        if (!WifiAdmin.IsNetworkAvailable(mContext)) {
            showLongToast(R.string.error_network_exception);
        } else if (!WifiAdmin.getInstance(mActivity).isDerectConnecMode()){
            // The listener compares the result with strFontData, which the cache read further down
            // sets; a null or identical result leaves the list as it is.
            GetFontInfo task = new GetFontInfo(mActivity, null);
            task.execute();
            task.setOnTaskReturnListener(new GetFontInfo.OnTaskReturnListener() {
                @Override
                public void returnResult(String result) {
                    LogUtils.iFromhml("返回字体信息类型" + result);
                    if (result != null && !strFontData.equals(result)) {
                        FontType fontType = (FontType) FontType.jsonStrToObject(result, FontType.class);
                        if (fontType != null) {
                            clearFonts();
                            for (Font font : fontType.getFontType()) {
                                FontData data = new FontData(mActivity, font);
                                fontDatas.add(data);
                            }
                            // Keeps a restored font choice: with textOperateLast[5] = 3 and six
                            // entries, index 3 is selected and the default at 0 unselected; a
                            // value of 0, no restore yet or an index past the end selects the
                            // default instead.
                            if (textOperateLast != null && Integer.valueOf(textOperateLast[5]) != 0 && Integer.valueOf(textOperateLast[5]) < fontDatas.size()) {
                                fontDatas.get(0).setSelected(false);
                                fontDatas.get(Integer.valueOf(textOperateLast[5])).setSelected(true);
                            } else {
                                fontDatas.get(0).setSelected(true);
                            }
                            fontListAdapter.notifyDataSetChanged();
                            // Caching the raw JSON lets the next initData show these fonts before,
                            // or without, a network reply.
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).edit();
                            editor.putString("note_font_data", result);
                            editor.commit();
                        }
                    }
                }
            });
        }
        // This cache read runs whatever the network state; an empty stored value skips the block
        // and leaves the list empty.
        strFontData = mContext.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).getString("note_font_data", "");
        if (strFontData.length() > 0) {
            FontType fontType = (FontType) FontType.jsonStrToObject(strFontData, FontType.class);
            if (fontType != null) {
                ArrayList<Font> fonts = fontType.getFontType();
                // On this path an empty or missing font array leaves the list unchanged.
                if (fonts != null && fonts.size() > 0) {
                    clearFonts();
                    for (Font font : fonts) {
                        FontData data = new FontData(mActivity, font);
                        fontDatas.add(data);
                    }
                    // Same selection rule as in the network listener.
                    if (textOperateLast != null && Integer.valueOf(textOperateLast[5]) != 0 && Integer.valueOf(textOperateLast[5]) < fontDatas.size()) {
                        fontDatas.get(0).setSelected(false);
                        fontDatas.get(Integer.valueOf(textOperateLast[5])).setSelected(true);
                    } else {
                        fontDatas.get(0).setSelected(true);
                    }
                    fontListAdapter.notifyDataSetChanged();
                }
            }
        }
        fontListAdapter.setOnItemClickLitener(new FontListAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, final int position) {
                UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_GRAPHIC3);
                NotebookActivity.isViewsChange = true;
                // Three cases: the default_font placeholder is applied at once with a null name; a
                // font not yet downloaded is never applied but leads to a toast or the download
                // prompt; a downloaded font is selected and its nameEn sent to the activity.
                if ("default_font".equals(fontDatas.get(position).getFont().getNameEn())) {
                    ((NotebookActivity) mActivity).getInfoByEditTool(TEXT_FONT, null, 0);
                    // Deselect calls come before the select call, so the slot-5 value that
                    // setItemSelect saves ends as the chosen position.
                    for (int i = 0; i < fontDatas.size(); i++) {
                        if (fontDatas.get(i).isSelected() && i != position) {
                            setItemSelect(i, false);
                            fontDatas.get(i).setSelected(false);
                        }
                    }
                    fontDatas.get(position).setSelected(true);
                    setItemSelect(position, true);
                } else if (!fontDatas.get(position).isDownload()) {
                    // A download already under way only shows a toast, so a second tap starts no
                    // second thread.
                    if (fontDatas.get(position).isIntoDownload()) {
                        showShortToast(R.string.downloading);
                    } else if (!WifiAdmin.IsNetworkAvailable(mContext)) {
                        showLongToast(R.string.error_network_exception);
                    } else if (!WifiAdmin.getInstance(mActivity).isDerectConnecMode()) {
                        fontDownHint(fontDatas.get(position), position);
                    } else {
                        showShortToast(R.string.switch_to_network_print);
                    }
                } else {
                    for (int i = 0; i < fontDatas.size(); i++) {
                        if (fontDatas.get(i).isSelected() && i != position) {
                            setItemSelect(i, false);
                            fontDatas.get(i).setSelected(false);
                        }
                    }
                    fontDatas.get(position).setSelected(true);
                    setItemSelect(position, true);
                    ((NotebookActivity) mActivity).getInfoByEditTool(TEXT_FONT, fontDatas.get(position).getFont().getNameEn(), 0);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Returning true lets the animator keep the same holder for payload-only updates, so
        // progress and selection changes redraw in place instead of cross-fading to a new holder.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        rcvFont.setItemAnimator(itemAnimator);
        if (isHideCompleteButton){
            ivComplete.setVisibility(View.GONE);
        }else {
            ivComplete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the list and puts back only the default_font placeholder, unselected, so callers
     * must select an entry after refilling it.
     */
    private void clearFonts() {
        fontDatas.clear();
        Font font = new Font();
        font.setNameEn("default_font");
        FontData defaultFont = new FontData(mActivity, font);
        defaultFont.setSelected(false);
        fontDatas.add(defaultFont);
    }

    /**
     * Saves position at slot 5 even when deselecting, so the last call decides the stored value;
     * the payload list lets the adapter redraw only the selection mark.
     */
    private void setItemSelect(int position, boolean isSelected) {
        SpfUtil.saveEditToolOperate(mContext, 5, position + "");
        // payload 3 marks the item selected, 4 unselected
        List<Object> payloads = new ArrayList<>();
        if (isSelected) {
            payloads.add(0, 3);
            fontListAdapter.notifyItemChanged(position, payloads);
        } else {
            payloads.add(0, 4);
            fontListAdapter.notifyItemChanged(position, payloads);
        }
    }

    /**
     * Confirmation dialog for a font download: OK closes the dialog before calling
     * downloadFontFile, while the close icon and cancel only close it.
     */
    public void fontDownHint(final FontData data, final int position) {
        final Dialog myDialog;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_warn_prompt1, null);
        MyTextView Message = (MyTextView) view.findViewById(R.id.tv_message);
        StrokeTextView btnOK = (StrokeTextView) view.findViewById(R.id.dialog_ok);
        StrokeTextView btnCancel = (StrokeTextView) view.findViewById(R.id.dialog_cancel);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        Message.setText(getResources().getString(R.string.font_download));
        btnCancel.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOK.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOK.resetText(getString(R.string.ok));
        btnCancel.resetText(getString(R.string.cancel));
        myDialog = CustomDailogFactory.createDialog(mActivity, view, true);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                downloadFontFile(data, position);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();
    }

    /**
     * Marks the row as downloading, then hands the file transfer to DownloadFontFlieTask on a new
     * thread, which reports back through the Handler built here. That Handler is bound to the
     * calling thread's looper, so its list updates run there; the dialog's OK button calls this on
     * the main thread.
     */
    public void downloadFontFile(final FontData data, final int position) {
        if (fontListAdapter != null) {
            int firstPostion = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPostion = linearLayoutManager.findLastVisibleItemPosition();
            // The immediate [0, 1] payload and the intoDownload flag are set only when the row is
            // on screen and has a holder tracked by the adapter; otherwise the flag is first set
            // by a progress message.
            if (position >= firstPostion && position <= lastPostion) {
                if (position <= fontListAdapter.getHolders().size() - 1) {
                    data.setIntoDownload(true);
                    List<Object> payloads = new ArrayList<>();
                    payloads.add(0, 0);
                    payloads.add(1, 1);
                    fontListAdapter.notifyItemChanged(position, payloads);
                }
            }
        }
        // arg1: 1 finished, 2 failed, 3 in progress (what = progress)
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<Object> payloads = new ArrayList<>();
                super.handleMessage(msg);
                if (fontListAdapter != null) {
                    // Success and failure both clear intoDownload and write data back at position,
                    // then rebind the row fully without a payload; failure also shows a toast.
                    if (msg.arg1 == 1) {
                        LogUtils.iFromhml("字体下载成功--");
                        data.setDownload(true);
                        data.setIntoDownload(false);
                        if (fontDatas.get(position) != null) {
                            fontDatas.set(position, data);
                        }
                        fontListAdapter.notifyItemChanged(position);
                    } else if (msg.arg1 == 2) {
                        LogUtils.iFromhml("字体下载失败--");
                        showShortToast(R.string.access_service_abnormal);
                        data.setIntoDownload(false);
                        data.setDownload(false);
                        if (fontDatas.get(position) != null) {
                            fontDatas.set(position, data);
                        }
                        fontListAdapter.notifyItemChanged(position);
                    } else if (msg.arg1 == 3 && msg.what > 0) {
                        LogUtils.iFromhml("字体下载中--");
                        data.setIntoDownload(true);
                        data.setDownload(false);
                        int firstPostion = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastPostion = linearLayoutManager.findLastVisibleItemPosition();
                        if (position >= firstPostion && position <= lastPostion && position <= fontListAdapter.getHolders().size() - 1) {
                            payloads.clear();
                            payloads.add(0, 2);
                            payloads.add(1, msg.what);
                        }
                        fontListAdapter.notifyItemChanged(position, payloads);
                    }
                }
            }
        };
        DownloadFontFlieTask downloadFontFlieTask = new DownloadFontFlieTask(mActivity.getApplicationContext(), data, handler);
        new Thread(downloadFontFlieTask).start();
    }

    @Override
    protected void findViewById() {
        ivBold = (ImageView) findViewById(R.id.btnBold);
        ivUnderLine = (ImageView) findViewById(R.id.btnUnderLine);
        ivItalic = (ImageView) findViewById(R.id.btnItalic);
        ivAlignLeft = (ImageView) findViewById(R.id.btnAlignLeft);
        ivAlignCenter = (ImageView) findViewById(R.id.btnAlignCenter);
        ivAlignRight = (ImageView) findViewById(R.id.btnAlignRight);
        ivTabEdit = (ImageView) findViewById(R.id.iv_tab_edit_tool);
        ivTabFont = (ImageView) findViewById(R.id.iv_tab_font_tool);
        ivComplete = (ImageView) findViewById(R.id.iv_select_tool);
        llTooEdit = (LinearLayout) findViewById(R.id.ll_tool_edit);
        rcvFont = (RecyclerView) findViewById(R.id.rcv_font);
        skFontSise = (SeekBar) findViewById(R.id.sk_font_size);
        tvFontSize = (TextView) findViewById(R.id.tv_font_size);
        // Kept in a field because downloadFontFile reads its visible range to decide whether to
        // send payloads.
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        rcvFont.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListener() {
        ivAlignLeft.setOnClickListener(editTool);
        ivAlignCenter.setOnClickListener(editTool);
        ivAlignRight.setOnClickListener(editTool);
        ivTabEdit.setOnClickListener(editTool);
        ivTabFont.setOnClickListener(editTool);
        ivComplete.setOnClickListener(editTool);

        // onProgressChanged also fires when reloadLastOperate sets a different progress, so a
        // restore saves, counts and reports the size as well.
        skFontSise.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_GRAPHIC7);
                SpfUtil.saveEditToolOperate(mContext, 0, progress + "");
                NotebookActivity.isViewsChange = true;
                // The label is one above the slider value, e.g. progress 0 shows 1 and progress 2
                // shows 3, while the activity gets the raw progress.
                tvFontSize.setText("" + (progress + 1));
                ((NotebookActivity) mActivity).getInfoByEditTool(TEXT_SIZE, null, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reported once per drag, unlike the event counted on every progress step above.
                CommonAPI.reportEvenByMTA(mContext, "WrittingBoard3", "Size", "字号调整");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG, " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Page start and end are paired in onResume and onPause under the fragment's TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

    /**
     * Bold, underline and italic views get no listener in this class; they are only handed out
     * through these getters.
     */
    public ImageView getIvBold() {
        return ivBold;
    }
    public SeekBar getSkFontSise() {
        return skFontSise;
    }
    public ImageView getIvUnderLine() {
        return ivUnderLine;
    }
    public ImageView getIvItalic() {
        return ivItalic;
    }


    /**
     * Restores size, alignment and font from a six-entry array of decimal strings: index 0 is
     * slider progress, 4 the alignment index and 5 the font position, matching the slots this
     * class saves under; 1 to 3 are not read here. It needs the view created, since it uses
     * skFontSise and fontDatas, and a non-numeric entry makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void reloadLastOperate(String[] textOperate) {
        // A null or short array falls back to size progress 2 (label 3), left alignment and the
        // font at index 0.
        if (textOperate == null) {
            textOperate = new String[]{"2", "0", "0", "0", "0", "0"};
        } else if (textOperate.length < 6) {
            textOperate = new String[]{"2", "0", "0", "0", "0", "0"};
        }
        // Stored before any rebuild so initData's loaders can reselect this font later.
        textOperateLast = textOperate;
        skFontSise.setProgress(Integer.valueOf(textOperate[0]));
        setEditToolSelect(Integer.valueOf(textOperate[4]));
        // An index past the current list is skipped here, and a later rebuild in initData
        // reselects it through textOperateLast. For index 2 in a list of five, a downloaded font
        // becomes the only selected entry and its name is sent; otherwise only a toast appears and
        // the selection stays as it was.
        if (fontDatas.size() >= Integer.valueOf(textOperate[5]) + 1) {
            if (fontDatas.size()>=Integer.valueOf(textOperate[5]) + 1 && !fontDatas.get(Integer.valueOf(textOperate[5])).isDownload()){
                showShortToast(R.string.font_file_no_exist);
            }else {
                for (int i = 0; i < fontDatas.size(); i++) {
                    fontDatas.get(i).setSelected(false);
                }
                fontDatas.get(Integer.valueOf(textOperate[5])).setSelected(true);
                fontListAdapter.notifyDataSetChanged();
                ((NotebookActivity) mActivity).getInfoByEditTool(TEXT_FONT,
                        fontDatas.get(Integer.valueOf(textOperate[5])).getFont().getNameEn(), 0);
            }
        }
    }
}
