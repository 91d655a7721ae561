/*
 * Shows the tag choices in a four-column grid with the caller's current tag marked, and returns
 * the tapped tag to the caller. startAction opens it for result with the current tag id, or -1 for
 * none. Tag data comes from AddTagViewModel.mutableLiveData and is appended to tagList, the list
 * the adapter displays. A tap logs an analytics event, marks the tag, puts it in the result intent
 * with result code REQUEST_CODE and finishes.
 */
package shop.memobird.printer.ui.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.luck.picture.lib.FullyGridLayoutManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shop.memobird.printer.R;
import shop.memobird.printer.adpter.MaterialTagAdapter;
import shop.memobird.printer.bean.MaterialListTagBean;
import shop.memobird.printer.databinding.ActivityAddTagBinding;
import shop.memobird.printer.ui.base.BaseMvvmActivity;
import shop.memobird.printer.utils.UmengUtil;

public class AddTagActivity extends BaseMvvmActivity<ActivityAddTagBinding, AddTagViewModel> {

    MaterialTagAdapter materialTagAdapter;
    private List<MaterialListTagBean> tagList = new ArrayList<>();
    private static final String TAG_ID = "tagId";
    public static final String MATERIAL_TAG = "MATERIAL_TAG";
    /**
     * Used both as the request code and as the result code of this screen.
     */
    public static final int REQUEST_CODE = 50;


    public static void startAction(Activity activity, int tagId) {
        Intent intent = new Intent(activity, AddTagActivity.class);
        intent.putExtra(TAG_ID, tagId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_add_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    private void initRecycleView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        binding.imgRecycle.setLayoutManager(manager);
        binding.imgRecycle.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 14), false));

        materialTagAdapter = new MaterialTagAdapter(R.layout.item_material_tag, tagList);
        // Is -1 when the caller has no tag, so no item is marked.
        int lableId = getIntent().getIntExtra(TAG_ID, -1);
        materialTagAdapter.setLableId(lableId);
        binding.imgRecycle.setAdapter(materialTagAdapter);
        materialTagAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, String> map = new HashMap<>();
            map.put("material_sendSelectTag", materialTagAdapter.getItem(position).getLableName());
            UmengUtil.statisticalEventWithMap(activity, UmengUtil.MATERIA_SEND_SELECT_TAG, map);

            materialTagAdapter.setLableId(materialTagAdapter.getItem(position).getLableId());
            materialTagAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            // The bean is put as a Parcelable, and the caller reads it with getParcelableExtra
            // under MATERIAL_TAG.
            intent.putExtra(MATERIAL_TAG, materialTagAdapter.getItem(position));
            setResult(REQUEST_CODE, intent);
            finish();

        });
    }

    @Override
    protected void initOnClick() {

    }

    @Override
    protected void initData() {
        viewModel.getMaterialTagList();
    }

    @Override
    public void initViewModelObservable() {
        viewModel.mutableLiveData.observe(this, dataBeans -> {
            if (dataBeans != null && dataBeans.size() > 0) {
                // The first entry of the received list is dropped and not offered as a choice.
                dataBeans.remove(0);
                // tagList is the adapter's own list, so appending and notifying is enough to show
                // the data; each emission appends without clearing.
                tagList.addAll(dataBeans);
            }
            // Runs even when the list is empty or null.
            materialTagAdapter.notifyDataSetChanged();
        });
    }
}
