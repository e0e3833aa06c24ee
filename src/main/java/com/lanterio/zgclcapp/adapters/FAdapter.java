/*
 * Holds two lists: the full data from setData, and the entries now shown. getCount and getItem
 * read the shown list instead of ArrayAdapter's own list. The Filter builds a new shown list from
 * the full data, and publishResults swaps it in. Typing therefore only narrows what is visible,
 * and clearing the text brings every entry back.
 */
package com.lanterio.zgclcapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter for AutoCompleteTextView that keeps its own copy of the data (set with
 * setData) and filters by substring: every entry containing the typed text is shown, wherever it
 * occurs, e.g. "海淀" finds "中国银行北京海淀支行".
 */
public class FAdapter<T> extends ArrayAdapter<T> {
    private List<T> mData = new ArrayList<>();
    private List<T> mShown = new ArrayList<>();
    private Filter mFilter;

    public FAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<T> objects) {
        // ArrayAdapter gets an empty list of its own; every count and item comes from mShown
        // through the overrides below.
        super(context, resource, textViewResourceId, new ArrayList<T>());
        setData(objects);
    }

    /**
     * Copies the list, so the caller may clear and refill its own list afterwards. The shown
     * entries are reset to all of them; the caller then calls notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        mData = new ArrayList<>(data);
        mShown = new ArrayList<>(data);
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public T getItem(int position) {
        return mShown.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // The filter is built once and reused, so every query made through getFilter runs on the
        // same Filter.
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // This reads mData as it stands when filtering starts. A later setData assigns
                    // a new list and leaves this one untouched.
                    List<T> source = mData;
                    List<T> result = new ArrayList<>();
                    // With no text at all (null or length 0), every entry is shown.
                    if (constraint == null || constraint.length() == 0) {
                        result.addAll(source);
                    } else {
                        // Only surrounding spaces are trimmed. A constraint of only spaces becomes
                        // "", which every string contains, so all entries are shown. Null items
                        // never match.
                        String key = constraint.toString().trim();
                        for (T item : source) {
                            if (item != null && item.toString().contains(key)) {
                                result.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mShown = (List<T>) results.values;
                    // An empty result is reported through notifyDataSetInvalidated and a non-empty
                    // one through notifyDataSetChanged, so observers can tell "nothing left" apart
                    // from "new matches".
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return mFilter;
    }
}
