/*
 * A plain draft holder with no logic: the typed text, the chosen label and the picture library's
 * LocalMedia entries for the picked images, so that turning it to JSON and back restores the
 * editor's state.
 */
package shop.memobird.printer.bean.matrerial;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import shop.memobird.printer.bean.MaterialListTagBean;

/**
 * An unsent post kept as JSON in the preferences per user: its text, label and picked images.
 */
public class SaveMaterialBean {

    private String content;
    private MaterialListTagBean materialListTagBean;
    /**
     * Each entry records a picked file by its place on the device, not by its bytes.
     */
    private List<LocalMedia> localMediaList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MaterialListTagBean getMaterialListTagBean() {
        return materialListTagBean;
    }

    public void setMaterialListTagBean(MaterialListTagBean materialListTagBean) {
        this.materialListTagBean = materialListTagBean;
    }

    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    public void setLocalMediaList(List<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
    }
}
