/*
 * Drives the profile-edit screen against a local test server; each test starts the server with a
 * freshly registered account and stops it afterwards. A test opens the profile and waits until the
 * occupation list has turned the stored id into a name. It then taps a row to reach its field
 * screen and saves through the title bar's right option. The server's recorded calls are the main
 * evidence: helpers await or pop the ModifyUserInfo call and compare its property and value, then
 * check both the profile text and the server's account record. Other tests cover a server that no
 * longer knows the account, a device with no network, and the avatar pick, crop and upload path.
 */
package shop.memobird.printer.ui.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import appserver.AppServer;
import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.StartTest;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.widget.view.KeywordsFlow;
import shop.memobird.printer.widget.view.TitleBarView;

/** Edit profile fields, change avatar: UserEditActivity and the field screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserEditActivityTest {

    /**
     * Started fresh in signIn; it records the app's calls so tests can wait for them and read
     * their arguments.
     */
    private AppServer server;
    /**
     * The account registered in signIn, parsed from the server's reply and then made the app's
     * current user.
     */
    private GuGuUser user;
    /**
     * The profile screen, set by openProfile and read by every helper that taps or reads its rows.
     */
    private UserEditActivity edit;

    @Before
    public void signIn() throws Exception {
        // A new server per test keeps registered accounts and recorded calls from carrying over
        // between tests.
        server = AppServer.start();
        // Registration goes through the server so the account exists there; its JSON reply becomes
        // the app's user bean.
        user = BaseData.jsonStrToObject(server.accounts.register("2025550101", "secret1", "Ann").toString(), GuGuUser.class);
        // Occupation 2 is expected to show as Teacher once the list loads, which is the condition
        // openProfile waits for.
        user.occupationID = 2;
        // The screens under test read the signed-in user from this singleton.
        GlobalInfo.getInstance().setCurrentUser(user);
        // FileProvider keeps the roots it resolved once per process; each Robolectric test has another storage folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void stop() {
        // Closes whichever server the field holds at the end; the refused-change test replaces the
        // one started in signIn.
        server.close();
    }

    /** Opens the profile screen; it loads the occupation and hobby lists (data.json's: Student, Teacher, ...; Music, ..., Drawing). */
    private void openProfile() {
        // setup runs create, start and resume in order before the screen is returned.
        edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // The occupation text only reads Teacher after the server's list has been applied, so this
        // wait means the asynchronous loads have landed.
        AppStart.until(() -> text(edit, R.id.tv_occupation).equals("Teacher"));
    }

    /** Taps a profile row and shows the field screen it opens. */
    private <T extends Activity> T openRow(int row, Class<T> screen) throws Exception {
        // The tap should start the field screen; reach is given the expected class and its result
        // is cast to it, so a different screen fails at the cast.
        edit.findViewById(row).performClick();
        return screen.cast(StartTest.reach(edit, screen));
    }

    /**
     * Each field screen saves through the right-hand text option of its title bar, not through a
     * button of its own.
     */
    private static void save(Activity screen) {
        ((TitleBarView) screen.findViewById(R.id.titleBar)).getRightOptionTv().performClick();
    }

    /**
     * Reads the shown text of a TextView; a wrong id fails with an exception rather than passing
     * quietly.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void renamingSendsTheNewNameAndTheProfileShowsIt() throws Exception {
        openProfile();
        // The loaded occupation is confirmed before editing, so a later failure cannot be blamed
        // on the initial load.
        assertEquals("Teacher", text(edit, R.id.tv_occupation));

        RenameNickNameActivity rename = openRow(R.id.rl_nickname, RenameNickNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_nick_name)).setText("Bob");
        save(rename);

        // await returns the named call once the server has received it, giving access to its
        // arguments.
        AppServer.Call call = AppStart.await(server, "ModifyUserInfo");
        assertEquals(user.userId, call.args().getInt("intUserID"));
        assertEquals("userName", call.args().getString("property"));
        assertEquals("Bob", call.args().getString("propertyValue"));
        // Waiting for the rename screen to finish ties the next checks to the screen's handling of
        // the reply, not just to the request going out.
        AppStart.until(rename::isFinishing);
        AppStart.follow(rename);
        // The new name must appear both on the profile screen and in the server's stored account.
        assertEquals("Bob", text(edit, R.id.tv_nickname));
        assertEquals("Bob", server.accounts.user(user.userId).getString("userName"));
    }

    @Test
    public void eachFieldScreenSendsItsOwnProperty() throws Exception {
        openProfile();

        // Choosing female is expected to go out as sex=0.
        SelectSexActivity sex = openRow(R.id.rl_sex, SelectSexActivity.class);
        sex.findViewById(R.id.rl_female).performClick();
        save(sex);
        assertEquals("sex=0", sent(sex));

        SelectUserAgeActivity age = openRow(R.id.rl_userage, SelectUserAgeActivity.class);
        ((DatePicker) age.findViewById(R.id.datePicker)).updateDate(1990, 0, 25);
        save(age);
        assertEquals("userAge=1990-01-25", sent(age));

        SelectOccupationActivity occupation = openRow(R.id.rl_occupation, SelectOccupationActivity.class);
        ListView list = occupation.findViewById(R.id.list_occupation);
        // A ListView creates its row views only during layout, so it is measured and laid out by
        // hand before a row can be fetched by index.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The fifth row, index 4, is expected to carry occupation id 5, which the profile later
        // shows as Doctor.
        list.getChildAt(4).findViewById(R.id.rl_occupation).performClick();
        save(occupation);
        assertEquals("occupationID=5", sent(occupation));

        // A user with no hobbies yet: a tap on a keyword adds it.
        SelectHobbyActivity hobby = openRow(R.id.rl_hobby, SelectHobbyActivity.class);
        KeywordsFlow keywords = hobby.findViewById(R.id.keywordsflow);
        // The keyword is found by its text rather than by its position in the flow view.
        for (int i = 0; i < keywords.getChildCount(); i++) {
            if (((TextView) keywords.getChildAt(i)).getText().toString().equals("Drawing")) keywords.getChildAt(i).performClick();
        }
        save(hobby);
        // Hobby ids go out as a list string; Drawing is expected to be id 6.
        assertEquals("hobbyIDs=[6]", sent(hobby));

        // Taken from GlobalInfo so the hobby check covers the app's own current user, not the
        // object registered in signIn.
        GuGuUser user = GlobalInfo.getInstance().getCurrentUser();
        AppStart.follow(hobby);
        // The sex row shows the localized female string, not the raw value 0 that was sent.
        assertEquals(edit.getString(R.string.female), text(edit, R.id.tv_sex));
        assertEquals("1990-01-25", text(edit, R.id.tv_userage));
        assertEquals("Doctor", text(edit, R.id.tv_occupation));
        assertEquals(Arrays.asList(6), user.getHobbyIDs());
        // The server stores the occupation name for id 5, not only the id.
        assertEquals("Doctor", server.accounts.user(user.userId).getString("occupationName"));
    }

    /** Waits for the screen's ModifyUserInfo and its closing; returns "property=value". */
    private String sent(Activity screen) throws Exception {
        // The screen finishing is the signal that its request has gone out.
        AppStart.until(screen::isFinishing);
        AppServer.Call call = server.last("ModifyUserInfo");
        // The read call is removed so that the next field screen's ModifyUserInfo becomes the last
        // one.
        server.calls.remove(call);
        return call.args().getString("property") + "=" + call.args().getString("propertyValue");
    }

    @Test
    public void aRefusedChangeShowsTheFailureAndKeepsTheName() throws Exception {
        openProfile();
        // A fresh server knows no account: Ann's is gone.
        server.close();
        // Reassigning the field lets stop close this second server as well.
        server = AppServer.start();

        RenameNickNameActivity rename = openRow(R.id.rl_nickname, RenameNickNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_nick_name)).setText("Bob");
        save(rename);
        // The dialog can be showing before its message view is present, so the wait also checks
        // for that view.
        AppStart.await(server, "ModifyUserInfo");
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);

        assertEquals(rename.getString(R.string.modify_fail),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // On failure the rename screen stays open and the locally held name is unchanged.
        assertFalse(rename.isFinishing());
        assertEquals("Ann", GlobalInfo.getInstance().getCurrentUser().getUserName());
    }

    @Test
    public void offlineTheProfileLoadsNothingAndTheRowsStayShut() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built without openProfile, because its wait for Teacher could never succeed offline.
        edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        edit.findViewById(R.id.rl_nickname).performClick();

        // No field screen is started; the tap is answered with the network error toast instead.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(edit.getString(R.string.error_network_exception), ShadowToast.getTextOfLatestToast());
        // last returns null here, so no occupation request reached the server.
        assertNull(server.last("GetOccupation"));
    }

    // From the picked image on: the crop request, then the cropped file is uploaded and the user re-read.
    @Test
    public void aPickedImageIsCroppedUploadedAndTheUserReloaded() throws Exception {
        openProfile();

        // The avatar row opens a choice dialog; its second option is expected to pick from the
        // gallery.
        edit.findViewById(R.id.rl_pic).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.dialog_two).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked image is a real small JPEG on external storage, handed back as a file URI in
        // the pick result.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        writeJpeg(picked);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Returning the pick result makes the screen request a crop next.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The cropper writes its output where the app asked.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "memobird_imag/temp/crop_temp.jpg"));
        // The crop result carries no data; the upload is expected to use the file just written at
        // the requested path.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());

        AppServer.Call upload = AppStart.await(server, "SaveUserinfoPicture");
        assertEquals(user.userId, upload.args().getInt("userId"));
        // The photo is sent as non-empty text inside the call.
        assertTrue(upload.args().getString("strphoto").length() > 0);
        // After the upload the app re-reads the user with GetUserInfo.
        assertEquals(user.userId, AppStart.await(server, "GetUserInfo").args().getInt("userid"));
        String pic = server.accounts.user(user.userId).getString("pic");
        // The stored picture address is the app's URL head and server address plus a userImg path;
        // pic doubles as the assertion message.
        assertTrue(pic, pic.startsWith(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/userImg/"));
        // The app's current user takes up that address asynchronously, so the test polls for it.
        AppStart.until(() -> pic.equals(GlobalInfo.getInstance().getCurrentUser().getPic()));
        assertEquals(edit.getString(R.string.user_pic_update_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates missing parent folders and writes an 8 x 8 ARGB bitmap compressed as JPEG at quality
     * 90, a small but decodable image file.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
