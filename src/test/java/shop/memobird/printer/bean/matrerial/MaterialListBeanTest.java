/*
 * Parses one page of the material list with FastJsonUtils and passes the first post's images
 * through an Intent extra. It reads them back after a real Parcel round trip and checks that every
 * ImgItem field matches. Writing the Intent to a Parcel and rebuilding it makes ImgItem's
 * Parcelable code run, which putting and getting the extra on one Intent would not.
 */
package shop.memobird.printer.bean.matrerial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import shop.memobird.printer.utils.FastJsonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaterialListBeanTest {

    // The print button casts a post's images to an ArrayList and sends them to PrintMaterialActivity
    // in the intent; they must arrive whole.
    @Test
    public void aPostsImagesReachThePrintScreenThroughTheIntent() {
        MaterialListBean page = FastJsonUtils.getBean("{\"TotalPages\":2,\"Items\":[{\"materialRecordId\":9,"
                + "\"userId\":4,\"lableName\":\"Food\",\"likeId\":0,\"likeCount\":3,\"imgItem\":["
                + "{\"materialRecordId\":9,\"materialImgId\":11,\"materialImg\":\"https://img/a.png\",\"width\":600,"
                + "\"height\":900,\"collectId\":5,\"collectCount\":2,\"flag\":true}]}]}", MaterialListBean.class);
        assertEquals(2, page.getTotalPages());
        MaterialListBean.Item post = page.getItems().get(0);

        Intent intent = new Intent();
        // The cast holds only if getImgItem returns an ArrayList; any other List type fails here
        // with a ClassCastException.
        intent.putParcelableArrayListExtra("images", (ArrayList<MaterialListBean.ImgItem>) post.getImgItem());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the parcel position at its end, so it is rewound to 0 before
        // createFromParcel reads it.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Bundle extras are unparcelled lazily, and ImgItem's class loader is needed to find the
        // class when the list is read.
        received.setExtrasClassLoader(MaterialListBean.ImgItem.class.getClassLoader());
        ArrayList<MaterialListBean.ImgItem> images = received.getParcelableArrayListExtra("images");

        assertEquals(1, images.size());
        MaterialListBean.ImgItem image = images.get(0);
        assertEquals(9, image.getMaterialRecordId());
        assertEquals(11, image.getMaterialImgId());
        assertEquals("https://img/a.png", image.getMaterialImg());
        assertEquals(600, image.getWidth());
        assertEquals(900, image.getHeight());
        assertEquals(5, image.getCollectId());
        assertEquals(2, image.getCollectCount());
        assertTrue(image.isFlag());
    }
}
