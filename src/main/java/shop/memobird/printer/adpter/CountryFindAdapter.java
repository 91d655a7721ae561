/*
 * Feeds a ListView from a list of Country beans. Each row keeps its data-binding object in the row
 * view's tag, so a recycled row skips inflation. The list may be null until setCountries supplies
 * one, and a null list shows as an empty list.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import shop.memobird.printer.bean.data.Country;
import shop.memobird.printer.databinding.ItemCountryDetailBinding;

/**
 * Search results of the country picker: one row per country with its name and phone code, no
 * letter headers.
 */
public class CountryFindAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Not final, because setCountries swaps it. A null value is read by getCount as zero rows.
     */
    private List<Country> countries;

    public CountryFindAdapter(Context context, List<Country> countries) {
        this.mContext = context;
        this.countries = countries;
    }

    /**
     * Holds the given list by reference and redraws.
     */
    public void setCountries(List<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries != null ? countries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check, so it expects a position below getCount and a
        // non-null list.
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCountryDetailBinding binding;
        if (convertView == null) {
            binding = ItemCountryDetailBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            // The tag is the binding, so a recycled convertView gives back its text views without
            // another lookup.
            convertView.setTag(binding);
        } else {
            binding = (ItemCountryDetailBinding) convertView.getTag();
        }
        Country country = countries.get(position);
        binding.tvCountryName.setText(country.getCountryName());
        binding.tvCountryCode.setText(country.getPhoneCode());
        return convertView;
    }
}
