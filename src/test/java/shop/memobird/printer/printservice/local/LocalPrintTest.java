/*
 * Two tests of printing straight to a Wi-Fi printer. The first types a note into TextPrintActivity
 * with the hotspot property set and a local printer running, then waits for the success toast. The
 * second drives LocalPrint by hand: init splits a job, makePrintData gives the next package, and
 * setPrintedPackageNo takes the acknowledged number from each reply until it reaches
 * getPackageCount. It then checks the numbering, the size limit, and that the image rebuilds
 * exactly from the packages.
 */
package shop.memobird.printer.printservice.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.AppStart;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.PrintContent;
import shop.memobird.printer.bean.data.PrintResult;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.SubContent;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.ui.print.text.TextPrintActivity;
import wifiprinter.WifiPrinter;

/** On the printer's own hotspot a scrip goes straight to the printer, in packages of at most 25 KB. */
@RunWith(RobolectricTestRunner.class)
public class LocalPrintTest {

    @Test
    public void onThePrintersHotspotANoteIsPrintedByThePrinter() throws Exception {
        // Only userId is set; the intent passes the same id, 42.
        GuGuUser me = new GuGuUser();
        me.userId = 42;
        GlobalInfo.getInstance().setCurrentUser(me);
        // Cleared in the finally block so later tests do not run in hotspot mode.
        System.setProperty("printer.hotspot", "true");
        // try-with-resources stops the printer whatever the outcome.
        try (WifiPrinter printer = WifiPrinter.start()) {
            TextPrintActivity note = (TextPrintActivity) AppStart.start(new Intent(ApplicationProvider.getApplicationContext(),
                    TextPrintActivity.class).putExtra("userId", 42));
            ((EditText) note.findViewById(R.id.et_text)).setText("Buy milk");
            // tv_right sends the note.
            note.findViewById(R.id.tv_right).performClick();
            // Sending is asynchronous, so the test polls for the send_success toast before it
            // reads what was printed.
            AppStart.until(() -> note.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(printer.printed.get(0), printer.printed.get(0).contains("Buy milk"));
        } finally {
            System.clearProperty("printer.hotspot");
        }
    }

    @Test
    public void aLargeImageGoesOutInNumberedPackagesOfAtMost25kThatRebuildIt() throws Exception {
        // Packages are recorded in the order they arrive; the loop below sends them one at a time.
        List<CommandData> received = new ArrayList<>();
        HttpServer printer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        printer.createContext("/sys/printer", exchange -> {
            CommandData pkg = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), CommandData.class);
            received.add(pkg);
            // The reply echoes pkgNo as packageNo, the value the loop hands to
            // setPrintedPackageNo.
            byte[] reply = ("{\"result\":1,\"packageNo\":" + pkg.pkgNo + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        printer.start();
        try {
            StringBuilder image = new StringBuilder();
            // 60000 characters of a repeating alphabet, so a lost, repeated or misplaced piece
            // shows in the exact comparison at the end.
            for (int i = 0; i < 60000; i++) {
                image.append((char) ('A' + i % 26));
            }
            SubContent text = new SubContent();
            text.setPrintType(1);
            // A short text item that must arrive first and unchanged.
            text.setBasetext("aGk=");
            SubContent picture = new SubContent();
            picture.setPrintType(5);
            picture.setBasetext(image.toString());
            PrintContent content = new PrintContent();
            content.addSubContent(text);
            content.addSubContent(picture);
            CommandData job = new CommandData();
            job.setPrintContent(content);

            LocalPrint localPrint = LocalPrint.getInstance();
            // Three 15000-character items take three packages, though 45000 characters would fit in two.
            PrintContent three = new PrintContent();
            // Three equal 15000-character image items.
            for (int i = 0; i < 3; i++) {
                SubContent part = new SubContent();
                part.setPrintType(5);
                part.setBasetext(image.substring(0, 15000));
                three.addSubContent(part);
            }
            CommandData threeParts = new CommandData();
            threeParts.setPrintContent(three);
            localPrint.init(threeParts);
            assertEquals(3, localPrint.getPackageCount());

            // The same instance is reused; init with the new job replaces the count: about 60004
            // characters give 3 packages.
            localPrint.init(job);
            assertEquals(3, localPrint.getPackageCount());

            String url = "http://127.0.0.1:" + printer.getAddress().getPort() + "/sys/printer";
            // Each pass sends the next package and records the acknowledged number; the loop stops
            // when that number equals the count, 3 here.
            while (localPrint.getPrintedPackageNo() != localPrint.getPackageCount()) {
                String reply = HttpSendService.sendData(url, localPrint.makePrintData().toJson());
                localPrint.setPrintedPackageNo(BaseData.jsonStrToObject(reply, PrintResult.class).packageNo);
            }

            assertEquals(3, received.size());
            StringBuilder rebuilt = new StringBuilder();
            for (int i = 0; i < received.size(); i++) {
                CommandData pkg = received.get(i);
                // Packages are numbered from 1 in sending order, and each one carries the total.
                assertEquals(i + 1, pkg.pkgNo);
                assertEquals(3, pkg.pkgCount);
                int size = 0;
                // size adds up the text lengths of every item in the package, the short text
                // included.
                for (SubContent item : pkg.getPrintContent().textList) {
                    size += item.getBasetext().length();
                    // Only image items are joined, so the text item stays out of the rebuilt
                    // image.
                    if (item.getPrintType() == 5) {
                        rebuilt.append(item.getBasetext());
                    }
                }
                // No package may exceed MAX_DATA_SIZE characters.
                assertTrue("package " + (i + 1) + " holds " + size, size <= LocalPrint.MAX_DATA_SIZE);
            }
            // The text item is the first item of package 1.
            assertEquals("aGk=", received.get(0).getPrintContent().textList.get(0).getBasetext());
            // The image pieces, joined in package order, equal the original, so the split lost and
            // repeated nothing.
            assertEquals(image.toString(), rebuilt.toString());
        } finally {
            printer.stop(0);
        }
    }
}
