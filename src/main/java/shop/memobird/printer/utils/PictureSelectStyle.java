/*
 * Builds the look of PictureSelector's album, preview and crop screens from app colours and
 * drawables. getDefaultStyle fills a fresh PictureParameterStyle. getPictureCropParameterStyle
 * takes that result so the crop screen reuses its status-bar font setting, which means callers
 * build the default style first and pass it in. Both methods create a new object on each call, so
 * changing one returned style does not affect styles returned later.
 */
package shop.memobird.printer.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;

import shop.memobird.printer.R;

/**
 * Holds only static factory methods and keeps no state of its own.
 */
public class PictureSelectStyle {
    /**
     * Colours are resolved through ContextCompat at call time, so the given context's resources
     * decide the final values.
     */
    public static PictureParameterStyle getDefaultStyle(Context context) {
        // Any field not assigned below keeps the value the library class starts with.
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = true;
        // 是否开启类似微信选择原图数字风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = ContextCompat.getColor(context, R.color.bg_me_page2);
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = ContextCompat.getColor(context, R.color.bg_me_page2);
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(context, R.color.black);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.num_oval_orange;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.btn_top_back_selector;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        // 相册文件夹列表选中后图标样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 相册列表勾选图标样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_grey);
        // 相册列表勾选时右下角数字样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.ic_manage_select;
        // 相册列表底下预览文字颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(context, R.color.bg_me_page2);
        // 相册列表底下不可预览文字颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        // 相册列表已完成按钮字体颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(context, R.color.bg_me_page2);
        // 相册列表未完成按钮字体颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_grey);

        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;

        // 原图按钮样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;

        // 原图字体颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(context, R.color.white);

        // 外部预览删除图片功能
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;

        // The same #393a3e grey is passed again as the third colour of the crop style, so both
        // styles share it.
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");     // 图片列表/预览外部View背景色
        mPictureParameterStyle.folderTextColor = Color.parseColor("#4d4d4d");        // 文件夹列表选中文字颜色
        // Given as a bare number that the library reads as the folder list text size.
        mPictureParameterStyle.folderTextSize = 16;
        return mPictureParameterStyle;
    }

    /**
     * Builds the crop style from bg_me_page2 for its first two colours, then #393a3e and white. It
     * copies the status-bar font flag from the given style, so a null style throws on that read.
     */
    public static PictureCropParameterStyle getPictureCropParameterStyle(Context context, PictureParameterStyle mPictureParameterStyle) {
        //裁剪 样式
       return new PictureCropParameterStyle(
                ContextCompat.getColor(context, R.color.bg_me_page2),
                ContextCompat.getColor(context, R.color.bg_me_page2),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(context, R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }
}
