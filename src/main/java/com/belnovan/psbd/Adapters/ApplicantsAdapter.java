/*
 * Builds list rows for applicant search results held by ListBaseAdapter. Each row shows the
 * applicant's name, application number, unified number, company name and a company logo, which is
 * decoded from Base64 and loaded through Glide. Selected positions are kept apart from the items
 * in a SparseBooleanArray. toggleSelection, selectView and removeSelection update it and call
 * notifyDataSetChanged so rows redraw. Two different switches control language: languageAr, set by
 * setLanguage, picks the name field, while the stored preference read on every bind picks the
 * company name and the text alignment.
 */
package com.belnovan.psbd.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanririo.di.GlideApp;
import com.google.android.gms.common.util.Base64Utils;
import com.belnovan.psbd.Activities.search.applicant.model.Collection;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

public class ApplicantsAdapter extends ListBaseAdapter<Collection> {

    private final boolean arabic;
    private final Context context;
    public boolean languageAr = false;
    /**
     * Keys are list positions, not item ids, and a key exists only while its position is selected,
     * so size() equals the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private LayoutInflater inflater;
    private PsbdPrefs _objPrefs;

    public ApplicantsAdapter(Context context) {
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
        // A recycled row is reused only if its tag is this adapter's ViewHolder; anything else
        // causes a new row to be inflated and tagged.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_search_applicant_item, null);
            //declare properties
            holder.applicantName = (TextView) convertView.findViewById(R.id.applicantName);
            holder.applicationNo = (TextView) convertView.findViewById(R.id.applicantId);
            holder.unifiedNo = (TextView) convertView.findViewById(R.id.unifiedId);
            holder.applicantCompany = (TextView) convertView.findViewById(R.id.applicantCompany);
            holder.mCompanyLogo = (ImageView) convertView.findViewById(R.id.iV_logo);
            convertView.setTag(holder);
        }

        String name = (languageAr) ? getItem(position).getFullNameAr() : getItem(position).getFullName();

        // languageAr starts false, so English names show until setLanguage(true) is called;
        // String.valueOf turns a null name into the text "null".
        holder.applicantName.setText(String.valueOf(name));

        holder.applicationNo.setText(String.valueOf(getItem(position).getApplicanTNo()));

        holder.applicantCompany.setText(String.valueOf(getItem(position).getApplicantCompany()));

        holder.unifiedNo.setText(String.valueOf(getItem(position).getUnifiedNo()));

        // The stored preference, not languageAr, decides this branch: in Arabic it replaces the
        // company text set just above with the Arabic company name and right-aligns the name and
        // number.
        if (_objPrefs.getLanguage()) {
            holder.applicantCompany.setText(String.valueOf(getItem(position).getApplicantCompanyaR()));
            holder.applicantName.setGravity(Gravity.RIGHT);
            holder.applicationNo.setGravity(Gravity.RIGHT);
        }else {
            holder.applicantName.setGravity(Gravity.LEFT);
            holder.applicationNo.setGravity(Gravity.LEFT);
        }

        String companyLogo = getItem(position).getLogo();
        if (companyLogo != null && !companyLogo.isEmpty()) {
            // A decoding failure is printed, and Glide is not called for this row.
            try {
                // Decode Base64 to image
                byte[] decodedString = Base64Utils.decode(companyLogo);

                GlideApp.with(holder.mCompanyLogo.getContext())
                        .load(decodedString)
                        .error(R.drawable.company)
                        .placeholder(R.drawable.company)
                        .into(holder.mCompanyLogo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no logo the company drawable is loaded explicitly, so a recycled row does not
            // keep the previous applicant's logo.
            GlideApp.with(holder.mCompanyLogo.getContext())
                    .load(R.drawable.company)
                    .error(R.drawable.company)
                    .placeholder(R.drawable.company)
                    .into(holder.mCompanyLogo);
        }

        return convertView;
    }

    /**
     * get returns false for an absent key, so toggling an unselected position selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Swaps in a new map instead of clearing the old one, so a map obtained earlier from
     * getSelectedIds keeps its old contents.
     */
    public void removeSelection() {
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

    /**
     * Returns the live map, not a copy; selectView changes show through it until removeSelection
     * replaces it.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder {
        public TextView applicantName;
        public TextView unifiedNo;
        public TextView applicationNo;
        public TextView applicantCompany;
        public ImageView mCompanyLogo;
    }
}
