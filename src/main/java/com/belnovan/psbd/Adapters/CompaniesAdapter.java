/*
 * Builds list rows for company search results from ListBaseAdapter. Each row shows only the
 * company name, in Arabic or English depending on languageAr, which starts false and is changed by
 * setLanguage. Selected positions are tracked in a SparseBooleanArray; selectView, toggleSelection
 * and removeSelection change it and call notifyDataSetChanged so rows redraw.
 */
package com.belnovan.psbd.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovan.psbd.Activities.search.company.model.Collection;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

public class CompaniesAdapter extends ListBaseAdapter<Collection> {

    private final boolean arabic;
    private final Context context;
    public boolean languageAr = false;
    private SparseBooleanArray mSelectedItemsIds;
    private LayoutInflater inflater;
    private PsbdPrefs _objPrefs;

    public CompaniesAdapter(Context context) {
        super(context);
        this.context = context;
        mSelectedItemsIds = new SparseBooleanArray();
        inflater = LayoutInflater.from(context);
        Context applicationContext = ApplicationWrapper.getContext();
        _objPrefs = new PsbdPrefs(applicationContext);
        arabic = _objPrefs.getLanguage();
    }

    public void setLanguage(boolean language) {
        languageAr = language;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a recycled row tagged with this adapter's ViewHolder is reused; anything else
        // causes a new row to be inflated.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_search_company_item, null);
            //declare properties
            holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
            convertView.setTag(holder);
        }

        // If the chosen name is null, the TextView shows empty text.
        String name = (languageAr) ? getItem(position).getCompanyNameAr() : getItem(position).getCompanyName();

        holder.companyName.setText(name);
        if (_objPrefs.getLanguage()) {
        }

        return convertView;
    }

    public void toggleSelection(int position) {
        // An absent key reads as false, so toggling an unselected position selects it. Deselecting
        // deletes the key, so getSelectedCount always equals the number of selected positions.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // A new map replaces the old one, so maps returned earlier by getSelectedIds no longer
        // track the selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    class ViewHolder {
        public TextView companyName;
    }
}
