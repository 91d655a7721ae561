/*
 * Shows the countries and regions from SMSSDK as one grouped list and returns the picked country's
 * code to the caller. Each letter group starts with a header row, followed by its countries.
 * Typing in the search field hides the grouped RecyclerView and shows a ListView of matches,
 * filtered from the same data. Picking an entry in either view puts its country code under
 * "currentId" with RESULT_OK and finishes. onCreate must run findViewById, which also loads the
 * data and adapters, before setListener, because the listeners use views assigned there.
 */
package shop.memobird.printer.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.smssdk.SMSSDK;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.CountryAdapter;
import shop.memobird.printer.adpter.CountryFindAdapter;
import shop.memobird.printer.bean.data.Country;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.widget.view.PrefixedEditText;

public class CountryListActivity extends BaseActivity {

    /**
     * Uses LoginActivity's simple name, so log lines from this screen carry that tag.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    ImageView ivGoBack, ivSearch, iv_delete;
    TextView tvTitle, tvOK, tvBack;

    RecyclerView rcvCountry;
    ListView lvCountry;
    private PrefixedEditText etCountrySearch;

    /**
     * Matches from the latest search, rebuilt in place by searchCountry; the same instance backs
     * CountryFindAdapter, so ListView positions index straight into it.
     */
    List<Country> countriesSearch = new ArrayList<>();

    /**
     * Flat list of header rows and country rows; its positions match the RecyclerView adapter's
     * positions, which the item click handler relies on.
     */
    List<Country> countries = new ArrayList<>();
    CountryFindAdapter countryFindAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
    }

    @Override
    protected void findViewById() {
        ivGoBack = (ImageView) this.findViewById(R.id.iv_back);
        ivSearch = (ImageView) this.findViewById(R.id.iv_right);
        iv_delete = (ImageView) this.findViewById(R.id.iv_delete);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvOK = (TextView) this.findViewById(R.id.tv_right);
        tvBack = (TextView) this.findViewById(R.id.tv_left);
        rcvCountry = (RecyclerView) this.findViewById(R.id.rcv_country);
        lvCountry = (ListView) this.findViewById(R.id.lv_country);
        etCountrySearch = (PrefixedEditText) this.findViewById(R.id.et_country_search);

        tvTitle.setText(R.string.select_countries_and_regions);
        ivSearch.setVisibility(View.GONE);
        tvOK.setVisibility(View.GONE);
        tvBack.setVisibility(View.GONE);
        ivGoBack.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.GONE);

        etCountrySearch.setCompoundDrawables(null, null, null, null);
        etCountrySearch.setHint("");
        etCountrySearch.setCursorVisible(false);

        // Each key letter adds a header row, then one row per String[] built from its first three
        // elements; letters come out in the HashMap's key iteration order.
        HashMap<Character, ArrayList<String[]>> countryMap = SMSSDK.getGroupedCountryList();
        for (Character c : countryMap.keySet()) {
            countries.add(new Country(c));
            for (String[] s : countryMap.get(c)) {
                countries.add(new Country(s[0], s[1], s[2]));
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcvCountry.setLayoutManager(mLayoutManager);

        CountryAdapter adapter = new CountryAdapter(countries);
        rcvCountry.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows do nothing when clicked; only country rows return a result, set
                // before finish so the caller receives it.
                if (!countries.get(position).isClassItem()) {
                    Intent intent = new Intent();
                    intent.putExtra("currentId", countries.get(position).getCountryCode());
                    setResult(RESULT_OK, intent);
                    finish();
                    CommonAPI.hideSoftKeyboard(context, etCountrySearch);
                }
            }
        });

        etCountrySearch.addTextChangedListener(textWatcher);

        countryFindAdapter = new CountryFindAdapter(this, countriesSearch);
        lvCountry.setAdapter(countryFindAdapter);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void setListener() {
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty value, which hides the
                // search list and this icon and shows the grouped list again.
                etCountrySearch.setText("");
            }
        });

        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("currentId", countriesSearch.get(i).getCountryCode());
                setResult(RESULT_OK, intent);
                finish();
                CommonAPI.hideSoftKeyboard(context, etCountrySearch);
            }
        });

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing "44" shows the search list and fills it with entries whose name or
            // phone code contains "44". Deleting back to empty shows the grouped list again; the
            // old matches stay in countriesSearch but are hidden.
            if (s.length() > 0) {
                iv_delete.setVisibility(View.VISIBLE);
                lvCountry.setVisibility(View.VISIBLE);
                rcvCountry.setVisibility(View.GONE);
                searchCountry(s.toString());
            } else {
                iv_delete.setVisibility(View.GONE);
                lvCountry.setVisibility(View.GONE);
                rcvCountry.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Clears the old matches, then scans every row and skips headers. The test is a case-sensitive
     * substring check on name or phone code. If nothing matches, the adapter gets an empty list.
     */
    private void searchCountry(String keyWord) {
        countriesSearch.clear();
        for (Country country : countries) {
            if (!country.isClassItem() && (country.getCountryName().contains(keyWord) || country.getPhoneCode().contains(keyWord))) {
                countriesSearch.add(country);
            }
        }
        countryFindAdapter.setCountries(countriesSearch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
