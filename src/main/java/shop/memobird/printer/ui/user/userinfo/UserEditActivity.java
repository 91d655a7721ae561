/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, city, age, occupation and
 * hobbies. initData prepares a temporary crop file, fetches the occupation and hobby lists from
 * the server when the phone is online and not in direct-connect mode, and fills the views from the
 * globally held user through updateUI. Tapping a row opens a separate editor activity, and when
 * one returns result code USER_EDIT the user is reread and the screen redrawn. The avatar runs
 * camera capture or gallery pick, then the system crop action writing into cropUri, then a Base64
 * upload followed by a user-info refetch on success.
 */
package shop.memobird.printer.ui.user.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Hobby;
import shop.memobird.printer.bean.data.Hobbys;
import shop.memobird.printer.bean.data.Occupation;
import shop.memobird.printer.bean.data.Occupations;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.databinding.ActivityUserEditBinding;
import shop.memobird.printer.gugucircle.PictureUtils;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.print.imge.imageStudio.GetImagePath;
import shop.memobird.printer.ui.user.task.GetUserInfoAsyncTask;
import shop.memobird.printer.ui.user.task.LoadOccupationAndHobby;
import shop.memobird.printer.ui.user.task.UploadUserPictureAsyncTask;
import shop.memobird.printer.utils.FileUtils;
import shop.memobird.printer.utils.ImageUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * 用户信息编辑
 */

public class UserEditActivity extends BaseActivity<ActivityUserEditBinding>{
    /**
     * Request code for the crop step; the camera uses 1 and the gallery pick uses 5, and
     * onActivityResult dispatches on all three.
     */
    private static final int RESIZE_REQUEST_CODE = 2; //  裁剪
    /**
     * Result code that onActivityResult treats as "profile changed": it rereads the user from
     * GlobalInfo and redraws, independent of the RESULT_OK branch.
     */
    public static final int USER_EDIT = 200;
    /**
     * User shown on screen, read from GlobalInfo in initData and reread whenever USER_EDIT comes
     * back.
     */
    private GuGuUser currentUser;
    /**
     * Output Uri for crop_temp.jpg, set in loadOccupationHobby; cropImageUri grants write access
     * on it and passes it as the crop output, and showResizeImage reads it back on versions below
     * N.
     */
    private Uri cropUri;
    /**
     * Absolute path of the same crop file, used on N and above to decode the cropped image and
     * store it as the user's pic.
     */
    private String cropImagePath = "";

    /**
     * Where the camera is told to write its photo; set in reqReadPhoneStateSuccess and checked for
     * existence when request 1 returns.
     */
    private String camamerPath;

    /**
     * Keeps a second picture dialog from opening: cleared when a dialog is shown, set again when
     * that dialog is dismissed.
     */
    private boolean iconDialogState = true;

    /**
     * Starts the editor with a plain intent and no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, UserEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected <T extends androidx.viewbinding.ViewBinding> T activityBinding() {
        // Unchecked cast; the caller's T is expected to be ActivityUserEditBinding.
        return (T) ActivityUserEditBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initOnClick() {
        binding.rlPic.setOnClickListener(OnClickListener);
        binding.rlNickname.setOnClickListener(OnClickListener);
        binding.rlSex.setOnClickListener(OnClickListener);
        binding.rlCityname.setOnClickListener(OnClickListener);
        binding.rlUserage.setOnClickListener(OnClickListener);
        binding.rlOccupation.setOnClickListener(OnClickListener);
        binding.rlHobby.setOnClickListener(OnClickListener);
    }

    @Override
    protected void initData() {
        // updateUI draws what the global user holds now; occupation and hobby names are resolved
        // later, when the server lists arrive and loadOccupation calls updateUI again.
        loadOccupationHobby();
        currentUser = GlobalInfo.getInstance().getCurrentUser();
        updateUI();
    }

    /**
     * 获取客户端的用户职业和爱好
     */
    private void loadOccupationHobby(){
        // Temporary folder on external storage, created on demand, that holds the cropped avatar.
        File tempDir = new File(Environment.getExternalStorageDirectory(), "memobird_imag/temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // cropUri and cropImagePath are set before the network checks below, so they are set
        // whatever the network state.
        File cropTemp = new File(tempDir, "crop_temp.jpg");
        // The crop file Uri and path are built before the network checks, so avatar cropping has
        // an output target even offline.
        cropUri = ImageUtil.getUriForFile(this, cropTemp);
        cropImagePath = cropTemp.getAbsolutePath();

        // Direct-connect mode or no network ends with a toast and no lists fetched; the screen
        // still shows the stored user.
        if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
            ToastUtils.showCenter(context, getString(R.string.switch_to_network_print));
            return;
        }
        if (!WifiAdmin.IsNetworkAvailable(context)) {
            ToastUtils.showCenter(context, getString(R.string.error_network_exception));
            return;
        }
        // The task's callback receives a string array: index 0 holds the occupation JSON and index
        // 1 the hobby JSON, as loadOccupation reads them.
        LoadOccupationAndHobby task = new LoadOccupationAndHobby(UserEditActivity.this);
        task.execute();
        task.setCallback(infoStr -> {
            loadOccupation(infoStr);// 有网络,获取服务器信息
        });
    }

    /**
     * 根据信息更新界面
     */
    public void updateUI() {
        // With no user every view keeps its layout default.
        if (currentUser != null) {
            GlideUtil.loadHeader(context, currentUser.getPic(), R.drawable.icon_default_head, R.drawable.icon_default_head, binding.imgPic);
            binding.tvNickname.setText(currentUser.getUserName());
            if (!TextUtils.isEmpty(currentUser.sex)) {
                // Sex codes "0", "1" and "2" map to female, male and secret; any other value
                // leaves the text as it was.
                switch (currentUser.sex) {
                    case "0":
                        binding.tvSex.setText(getString(R.string.female));
                        break;
                    case "1":
                        binding.tvSex.setText(getString(R.string.male));
                        break;
                    case "2":
                        binding.tvSex.setText(getString(R.string.secrecy));
                        break;
                }
            }
            if (!TextUtils.isEmpty(currentUser.getCityName())) {
                binding.tvCityname.setText(currentUser.getCityName());
            }
            if (!TextUtils.isEmpty(currentUser.getUserAge())) {
                // Longer values are cut to their first 10 characters, so "1990-05-12T00:00:00"
                // shows as "1990-05-12".
                if (currentUser.getUserAge().length() >= 10) {//时间
                    binding.tvUserage.setText(currentUser.getUserAge().substring(0, 10));
                } else {
                    binding.tvUserage.setText(currentUser.getUserAge());
                }
            }


            // Occupation ID 0 or an empty resolved name shows the select prompt instead of a name.
            if (currentUser.getOccupationID() == 0 || TextUtils.isEmpty(currentUser.getOccupationName(context))) {
                binding.tvOccupation.setText(R.string.selecte_occupation);
            } else {
                binding.tvOccupation.setText(currentUser.getOccupationName(context));
            }

            // The hobby prompt shows when there are no IDs or the joined hobby text is empty.
            if (currentUser.getHobbyIDs() == null || currentUser.getHobbyIDs().size() <= 0
                    || TextUtils.isEmpty(currentUser.getCurrentHobby())) {
                binding.tvHobby.setText(R.string.selecte_hobbies);
            } else {
                binding.tvHobby.setText(currentUser.getCurrentHobby());
            }
        }
    }

    /**
     * Parses both server lists, stores them on the user, turns the user's occupation ID and hobby
     * IDs into display names, then redraws; a list that fails to parse is skipped and the other is
     * still handled.
     */
    private void loadOccupation(String infoStr[]) {
        Occupations occupations = Occupations.jsonStrToOccupations(infoStr[0]);
        if (occupations != null) {
            ArrayList<Occupation> occus = occupations.occupations;
            // The list is stored on the user held by GlobalInfo, while the matched name is set on
            // currentUser.
            GlobalInfo.getInstance().getCurrentUser().mOccupations = occupations;
            // Linear scan that stops at the first matching ID; with no match the occupation name
            // is left unchanged.
            for (int i = 0; i < occus.size(); i++) {
                Occupation occu = occus.get(i);
                if (currentUser.getOccupationID() == occu.getOccupationID()) {
                    currentUser.setOccupationName(occu.getOccupationName(context));
                    break;
                }
            }
        }
        Hobbys mHobbys = Hobbys.jsonStrToHobbys(infoStr[1]);
        if (mHobbys != null) {
            ArrayList<Hobby> hobby = mHobbys.hobby;
            currentUser.mHobbys = mHobbys;
            List<Integer> userHobbyIds = currentUser.getHobbyIDs();
            String currentHobby = "";
            // Names are joined with single spaces in server-list order, not the user's order: list
            // [3 Music, 7 Travel] with user IDs [7, 3] gives "Music Travel", and an ID repeated in
            // the user's list adds its name twice.
            if (hobby != null && userHobbyIds != null) {
                for (int i = 0; i < hobby.size(); i++) {
                    for (int j = 0; j < userHobbyIds.size(); j++) {
                        if (hobby.get(i).getHobbyID() == userHobbyIds.get(j)) {
                            if (currentHobby.equals("")) {
                                currentHobby += hobby.get(i).getHobbyName(context);
                            } else {
                                currentHobby += " " + hobby.get(i).getHobbyName(context);
                            }
                        }
                    }
                }
            }
            // The joined text is saved only when the user has IDs and the first one is not 1;
            // otherwise the user's existing hobby text is kept.
            if (currentUser.getHobbyIDs() != null && currentUser.getHobbyIDs().size() > 0) {
                if (currentUser.getHobbyIDs().get(0) != 1) {
                    currentUser.setCurrentHobby(currentHobby);
                }
            }
        }
        // Redraws even when both lists failed to parse, so the screen still reflects the current
        // user.
        updateUI();
    }

    /**
     * Every row, the avatar included, is blocked in direct-connect mode or without network, with
     * the same toasts as loadOccupationHobby.
     */
    private final View.OnClickListener OnClickListener = v -> {
        if (WifiAdmin.getInstance(context).isDerectConnecMode()) {
            ToastUtils.showCenter(context, getString(R.string.switch_to_network_print));
            return;
        }
        if (!WifiAdmin.IsNetworkAvailable(context)) {
            ToastUtils.showCenter(context, getString(R.string.error_network_exception));
            return;
        }
        // Each row starts its own editor; the screen refreshes only when an editor returns
        // USER_EDIT to onActivityResult.
        switch (v.getId()) {
            case R.id.rl_pic:// 个人头像
                createShareDialog();
                break;
            case R.id.rl_nickname://昵称
                UmengUtil.statisticalEventCount(getApplicationContext(), UmengUtil.EVENT_PERSONAL3);
                RenameNickNameActivity.startAction(activity);
                break;
            case R.id.rl_userage:
                SelectUserAgeActivity.startAction(activity);
                break;
            case R.id.rl_sex://性别
                SelectSexActivity.startAction(activity);
                break;
            case R.id.rl_occupation://职业
                SelectOccupationActivity.startAction(activity);
                break;
            case R.id.rl_hobby:
                SelectHobbyActivity.startAction(activity);
                break;
            default:
                break;
        }
    };

    /**
     * 发送选图或拍照提示框弹出选择列表
     */
    public void createShareDialog() {
        // Bottom dialog with three choices: cancel, camera (one) and gallery (two).
        LayoutInflater factory = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View view = factory.inflate(R.layout.dialog_three_button, null);
        LinearLayout cancel = view
                .findViewById(R.id.dialog_cancel);
        LinearLayout one = view.findViewById(R.id.dialog_one);
        LinearLayout two = view.findViewById(R.id.dialog_two);
        // A new dialog and its listeners are built on every call, even when iconDialogState stops
        // it from being shown.
        final Dialog mDailog = CustomDailogFactory.CreateDialogBottom(this, view,
                true);
        // Dismissal restores the flag so the next tap on the avatar row can open the dialog again.
        mDailog.setOnDismissListener(dialog -> iconDialogState = true);
        if (iconDialogState) {
            mDailog.show();
            iconDialogState = false;
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.cancel();
            }
        });
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is requested first; capture starts only once it is granted.
                reqPermission();
                mDailog.cancel();
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks an image from the internal media store, handled as request code 5.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 5);
                mDailog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled here: request 1 is a camera photo, 2 a finished crop, 5 a
        // gallery pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The camera photo goes to cropping only when storage is mounted and the file
                    // exists; otherwise the result is dropped silently.
                    if (PictureUtils.isSdcardExisting()) {
                        if (FileUtils.isFileExist(camamerPath)) {//判断文件是否存在
                            File imageFile = new File(camamerPath);
                            Uri uri = Uri.fromFile(imageFile);
                            cropImageUri(uri, RESIZE_REQUEST_CODE);
                        }
                    }
                    break;
                case RESIZE_REQUEST_CODE:// 裁剪
                    if (data != null) {
                        showResizeImage(data);
                    }
                    break;
                case 5:
                    // Only content and file scheme Uris are passed on to cropping.
                    if ((data.getData().getScheme().compareTo("content") == 0) || (data.getData().getScheme().compareTo("file") == 0)) {
                        cropImageUri(data.getData(), RESIZE_REQUEST_CODE);
                    }
                    break;
                default:
                    break;
            }
        }
        // USER_EDIT (200) differs from RESULT_OK, so this check runs after the switch and reacts
        // to editor screens.
        if (resultCode == UserEditActivity.USER_EDIT) {
            currentUser = GlobalInfo.getInstance(activity).getCurrentUser();
            updateUI();
        }

    }

    /**
     * 裁剪图片
     *
     * @param uri       图片地址
     * @param requestCd 请求码
     */
    private void cropImageUri(Uri uri, int requestCd) {
        // Asks the system cropper for a 1:1 square scaled to 150x150 JPEG; return-data false means
        // the image comes back through the output file, not in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // On N and above the source is resolved to a file path and wrapped through getUriForFile,
        // and each activity able to handle the crop is granted read and write on cropUri, since
        // passing file Uris to another app throws on these versions.
        if (CommonAPI.isAndroidVersionMinN()) {
            intent.setDataAndType(ImageUtil.getUriForFile(this, new File(GetImagePath.getPath(this, uri))), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置Uri为读取类型
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//设置Uri为写类型
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//允许剪裁之后的Url进行写
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        } else {
            // Older versions pass the original Uri and name the output with the plain "output"
            // extra.
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("output", cropUri);
        }

        startActivityForResult(intent, requestCd);
    }

    /**
     * 设置裁剪图片
     *
     * @param data 调用系统裁剪程序的返回值
     */
    private void showResizeImage(Intent data) {
        Bitmap photo;

        // Both branches decode the same crop file; versions below N resolve it through cropUri, N
        // and above use cropImagePath.
        if (!CommonAPI.isAndroidVersionMinN()) {
            photo = BitmapFactory.decodeFile(ImageUtil.getImgFileByUri(this, cropUri).getAbsolutePath());
            GuGuUser.getCurrentUser(activity).setPic(ImageUtil.getImgFileByUri(this, cropUri).getAbsolutePath());
        } else {
            if (cropImagePath == null) return;
            photo = BitmapFactory.decodeFile(cropImagePath);
            GuGuUser.getCurrentUser(activity).setPic(cropImagePath);
        }
        // The new avatar shows at once, before the upload has finished.
        binding.imgPic.setImageBitmap(photo);
        //开始上传头像
        final Dialog loadingDialog = CustomDailogFactory.showLoadingDialog(activity);
        UploadUserPictureAsyncTask uploadUserPictureAsyncTask = new UploadUserPictureAsyncTask(activity,
                GlobalInfo.getInstance(activity).getCurrentUser(),
                CommonAPI.bitmapToBase64(photo),
                loadingDialog);
        uploadUserPictureAsyncTask.execute();
        uploadUserPictureAsyncTask.setOnTaskReturnListener(result -> {
            // The upload result is read as a code: the network-error constant shows the network
            // toast, any positive value means success, anything else shows the failure toast.
            if (result == WebService.ERROR_NET_EXCEPTION) {//网络错误
                ToastUtils.showCenter(activity, getString(R.string.error_network_exception));
            } else if (result > 0) {
                ToastUtils.showCenter(activity, getString(R.string.user_pic_update_success));
                // 头像修改成功,重新获取用户信息
                GetUserInfoAsyncTask getUserInfoAsyncTask = new GetUserInfoAsyncTask(activity,
                        GlobalInfo.getInstance(activity).getCurrentUser());
                getUserInfoAsyncTask.execute();
            } else {
                ToastUtils.showCenter(activity, R.string.user_pic_update_fail);
            }
        });
    }

    private void reqPermission() {
        PermissionUtil.requestPermission(this, result -> {
            if (result) {
                reqReadPhoneStateSuccess();
            } else {
                ToastUtils.showCenter(activity, R.string.no_permission_camera);
            }

        }, Manifest.permission.CAMERA);
    }

    /**
     * Despite the name, this runs after the camera permission is granted and starts the capture.
     */
    public void reqReadPhoneStateSuccess() {
        if (isSdcardExisting()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Versions below N take the target Uri from ImageUtil; N and above delete any old
            // UserHead.jpg first, so the existence check on request 1 refers to this capture, and
            // hand the camera a Uri from getUriForFile.
            if (!CommonAPI.isAndroidVersionMinN()) {
                Uri imageUri = ImageUtil.getImageUri(this, "/memobird_imag", "UserHead.jpg");
                camamerPath = ImageUtil.getImgFileByUri(this, imageUri).getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                File file = new File(Environment.getExternalStorageDirectory() +
                        "/memobird_imag", "UserHead.jpg");
                file.delete();
                camamerPath = file.getAbsolutePath();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtil.getUriForFile(this, file));
            }

            intent.putExtra("android.intent.extra.videoQuality", 0); // 0最小，1最高
            // Handled as request code 1 in onActivityResult.
            startActivityForResult(intent, 1);

        }
    }

    /**
     * 判断SD卡是否存在
     */
    private boolean isSdcardExisting() {
        final String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only or any other state returns false and no capture is
        // started.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
