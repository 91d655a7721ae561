/*
 * Country picker adapter with two row kinds. Type 1 items are section headers showing a class
 * name. Type 0 items are entries showing a country name and phone code. The library selects each
 * row's layout from the item's own type value, using the layouts registered in the constructor.
 */
package shop.memobird.printer.adpter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Country;

public class CountryAdapter extends BaseMultiItemQuickAdapter<Country, BaseViewHolder> {

    public CountryAdapter(List<Country> countries) {
        super(countries);
        addItemType(1, R.layout.item_country_class);
        addItemType(0, R.layout.item_country_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, Country item) {
        // Any other view type binds no text.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_country_class, item.getClassName());
                break;
            case 0:
                helper.setText(R.id.tv_country_name, item.getCountryName())
                        .setText(R.id.tv_country_code, item.getPhoneCode());
                break;
        }
    }
}
