package shop.memobird.printer.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import shop.memobird.printer.bean.data.WifiData;

@RunWith(RobolectricTestRunner.class)
public class WifiAdminTest {

    @Test
    public void savedWifiListComesBackForThePasswordAutofill() {
        Context context = ApplicationProvider.getApplicationContext();
        assertNull(WifiAdmin.getVerificatedWifi(context));

        ArrayList<WifiData> list = new ArrayList<>();
        WifiData home = new WifiData("home");
        home.passwd = "secret1";
        list.add(home);
        WifiLocalList saved = new WifiLocalList();
        saved.setWifiList(list);
        WifiAdmin.savaVerificatedWifi(context, saved.toJson());

        WifiLocalList read = WifiLocalList.jsonStrToObject(WifiAdmin.getVerificatedWifi(context), WifiLocalList.class);
        assertEquals("home", read.getWifiList().get(0).getSsid());
        assertEquals("secret1", read.getWifiList().get(0).getPasswd());
    }
}
