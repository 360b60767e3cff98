/*
 * Feeds a RecyclerView inside a country picker dialog. filterCountries builds the row list for a
 * search key. The list holds matching preferred countries, then a null entry used as a divider,
 * then every matching country from the full list. onBindViewHolder turns each entry into a country
 * row or a divider row, using the picker's display settings. getSectionTitle labels rows for the
 * fast scroller. preferredCountryCount is written by filterCountries and read by getSectionTitle,
 * so both must stay in step with filteredCountries. The constructor builds the first list before
 * it attaches the search listeners, which receive this adapter.
 */
package app.countrypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;
import com.hbb20.PickerAccess;
import com.hbb20.R;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter implements SectionTitleProvider {
    /**
     * Rows are bound from this list, which can hold one null divider entry. getItemCount,
     * onBindViewHolder and getSectionTitle all read it without a null check, so it must be set
     * before the adapter is used.
     */
    public List<CCPCountry> filteredCountries = null;
    public List<CCPCountry> allCountries = null;
    public Context context;
    public CountryCodePicker countryCodePicker;
    public LayoutInflater inflater;
    public Dialog dialog;
    public TextView tv_title;
    public EditText searchEditText;
    /**
     * Number of leading rows in the preferred block, divider included. For example, two matching
     * preferred countries give 3, covering positions 0 to 2.
     */
    public int preferredCountryCount = 0;
    public RelativeLayout rl_searchInput;
    public ImageView img_oneCross;

    public CountryCodeAdapter(Context context, List<CCPCountry> allCountries, CountryCodePicker countryCodePicker,
            RelativeLayout rl_searchInput, EditText et_search, TextView tv_title, Dialog dialog, ImageView img_oneCross) {
        this.context = context;
        this.allCountries = allCountries;
        this.countryCodePicker = countryCodePicker;
        this.dialog = dialog;
        this.tv_title = tv_title;
        this.searchEditText = et_search;
        this.rl_searchInput = rl_searchInput;
        this.img_oneCross = img_oneCross;
        inflater = LayoutInflater.from(this.context);
        // Built here from an empty key so the list exists before any listener can fire.
        filteredCountries = filterCountries("");
        // When search is allowed, the search listeners are wired and the clear icon
        // starts hidden. Otherwise the whole search row is hidden and the list is never refiltered
        // here.
        if (countryCodePicker.isSearchAllowed()) {
            img_oneCross.setVisibility(View.GONE);
            // The edit text may be null, in which case only the clear icon gets a listener.
            // img_oneCross is used unchecked in this branch, and rl_searchInput is used unchecked
            // in the other.
            if (searchEditText != null) {
                searchEditText.addTextChangedListener(new SearchTextWatcher(this));
                searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
            }
            img_oneCross.setOnClickListener(new ClearSearchClickListener(this));
        } else {
            rl_searchInput.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list for a search key and resets preferredCountryCount first, so the old count
     * never leaks into the new list. A country that is in both the preferred and full lists and
     * passes the query appears twice.
     */
    public final List<CCPCountry> filterCountries(String searchKey) {
        ArrayList<CCPCountry> filteredList = new ArrayList<>();
        // Reset before counting so a second call starts from zero instead of adding to the
        // previous result.
        preferredCountryCount = 0;
        if (PickerAccess.preferredCountries(countryCodePicker) != null && PickerAccess.preferredCountries(countryCodePicker).size() > 0) {
            for (CCPCountry country : PickerAccess.preferredCountries(countryCodePicker)) {
                if (PickerAccess.matches(country, searchKey)) {
                    filteredList.add(country);
                    preferredCountryCount++;
                }

            }
            // The divider is added only when at least one preferred country matched. A search that
            // hits none leaves the count at 0 and adds no null entry.
            if (filteredList.size() > 0) {
                // null entry marks the divider after the preferred countries
                filteredList.add(null);
                preferredCountryCount += 1;
            }
        }
        // allCountries is read without a null check, so the constructor argument must be a list.
        for (CCPCountry country : allCountries) {
            if (PickerAccess.matches(country, searchKey)) {
                filteredList.add(country);
            }

        }
        return filteredList;
    }

    /**
     * Holds the views of one tile. The dialog text colour and typeface are applied once here, when
     * the tile is created, not on every bind.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public TextView tv_name;
        public TextView tv_code;
        public ImageView img_flag;
        public LinearLayout ll_flagHolder;
        public View preferenceDivider;

        public CountryViewHolder(View itemView) {
            super(itemView);
            // The tile layout's root view must be a RelativeLayout for this cast.
            root = (RelativeLayout) itemView;
            tv_name = (TextView) root.findViewById(R.id.textView_countryName);
            tv_code = (TextView) root.findViewById(R.id.textView_code);
            img_flag = (ImageView) root.findViewById(R.id.image_flag);
            ll_flagHolder = (LinearLayout) root.findViewById(R.id.linear_flag_holder);
            preferenceDivider = root.findViewById(R.id.preferenceDivider);
            // A colour of 0 is taken as unset and leaves the layout's own colours. Any other value
            // tints both texts and the divider.
            if (PickerAccess.dialogTextColor(countryCodePicker) != 0) {
                tv_name.setTextColor(PickerAccess.dialogTextColor(countryCodePicker));
                tv_code.setTextColor(PickerAccess.dialogTextColor(countryCodePicker));
                preferenceDivider.setBackgroundColor(PickerAccess.dialogTextColor(countryCodePicker));
            }
            try {
                if (PickerAccess.dialogTypeFace(countryCodePicker) != null) {
                    // A style of -99 means no style was given, so the one-argument setTypeface is
                    // used instead.
                    if (PickerAccess.dialogTypeFaceStyle(countryCodePicker) != -99) {
                        tv_code.setTypeface(PickerAccess.dialogTypeFace(countryCodePicker), PickerAccess.dialogTypeFaceStyle(countryCodePicker));
                        tv_name.setTypeface(PickerAccess.dialogTypeFace(countryCodePicker), PickerAccess.dialogTypeFaceStyle(countryCodePicker));
                    } else {
                        tv_code.setTypeface(PickerAccess.dialogTypeFace(countryCodePicker));
                        tv_name.setTypeface(PickerAccess.dialogTypeFace(countryCodePicker));
                    }
                }
            } catch (Exception e) {
                // Any exception while applying the typeface is printed and swallowed, so the tile
                // is still built with its layout font.
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the tile itself.
        View recyclerViewCountryTile = inflater.inflate(R.layout.layout_recycler_country_tile, parent, false);
        return new CountryViewHolder(recyclerViewCountryTile);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        CCPCountry currentCountry = filteredCountries.get(position);

        // Tiles are recycled between countries and the divider, so each branch sets the visibility
        // of every part rather than relying on the previous bind.
        if (currentCountry != null) {
            countryViewHolder.preferenceDivider.setVisibility(View.GONE);
            countryViewHolder.tv_name.setVisibility(View.VISIBLE);
            countryViewHolder.tv_code.setVisibility(View.VISIBLE);

            if (PickerAccess.showsPhoneCode(countryCodePicker)) {
                countryViewHolder.tv_code.setVisibility(View.VISIBLE);
            } else {
                countryViewHolder.tv_code.setVisibility(View.GONE);
            }

            String nameToDisplay = "";
            // When both the dialog flag and emoji flags are on, the flag goes into the name text as
            // its emoji plus three spaces. The image branch below then stays hidden, so only
            // one of the two forms shows.
            if (countryCodePicker.getCcpDialogShowFlag() && PickerAccess.usesEmoji(countryCodePicker)) {
                nameToDisplay += PickerAccess.flagEmoji(currentCountry) + "   ";
            }
            nameToDisplay += currentCountry.getName();

            if (countryCodePicker.getCcpDialogShowNameCode()) {
                // For example, a name code of "de" gives "Germany (DE)". toUpperCase uses the
                // default locale.
                nameToDisplay += " (" + currentCountry.getNameCode().toUpperCase() + ")";
            }
            countryViewHolder.tv_name.setText("" + nameToDisplay);
            countryViewHolder.tv_code.setText("+" + currentCountry.getPhoneCode());
            // Complements the emoji branch above. With the flag on and emoji off, the image shows;
            // in every other case the flag holder is hidden.
            if (countryCodePicker.getCcpDialogShowFlag()&& !PickerAccess.usesEmoji(countryCodePicker)) {
                countryViewHolder.ll_flagHolder.setVisibility(View.VISIBLE);
                countryViewHolder.img_flag.setImageResource(currentCountry.getFlagID());
            } else {
                countryViewHolder.ll_flagHolder.setVisibility(View.GONE);
            }

        } else {
            countryViewHolder.preferenceDivider.setVisibility(View.VISIBLE);
            countryViewHolder.tv_name.setVisibility(View.GONE);
            countryViewHolder.tv_code.setVisibility(View.GONE);
            countryViewHolder.ll_flagHolder.setVisibility(View.GONE);
        }

        // Only country rows get a click listener. A divider row gets null, so a recycled tile
        // drops the listener from the country it showed before.
        if (filteredCountries.size() > position && filteredCountries.get(position) != null) {
            countryViewHolder.root.setOnClickListener(new CountryClickListener(this, position));
        } else {
            countryViewHolder.root.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    /**
     * Returns the section label. Every position inside the preferred block, including the divider,
     * gets a star because that check runs first. Other rows get the first character of the name, so
     * the name must not be empty. A null entry past the block gets the fallback symbol.
     */
    @Override
    public String getSectionTitle(int position) {
        CCPCountry country = filteredCountries.get(position);
        // With a count of 3, positions 0 to 2 get the star, and position 3 onward gets the first
        // letter of the name.
        if (preferredCountryCount > position) {
            return "\u2605"; // star for preferred countries
        } else if (country != null) {
            return country.getName().substring(0, 1);
        }
        return "\u263A";
    }
}
