/*
 * Adapter for a list of favourite locations that shows each entry's LocationName beside a heart
 * icon, which PrintDrawable draws from an icon font. getCount and getItemId accept a null list,
 * while getView reads the list by position. Any error during construction or row building is
 * logged through DiagnosticHelper.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.GetAllFavorites;
import com.belnovan.psbd.R;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {
    public Activity _activity;
    /**
     * Static, so every instance shares it and the most recent constructor call overwrites it.
     */
    private static LayoutInflater _inflater;
    /**
     * Per instance, so each adapter keeps the favourites list it was constructed with.
     */
    private List<GetAllFavorites> _allFavoritesList;
    private boolean isView;

    public FavoritesAdapter(Activity activity, List<GetAllFavorites> favoritesLists, boolean isView) {
        DiagnosticHelper.writeMemberEntry();
        try {
            _activity = activity;
            _allFavoritesList = favoritesLists;
            this.isView = isView;
            _inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public int getCount() {
        return _allFavoritesList == null ? 0 : _allFavoritesList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the favourite, so callers that
        // need the record must read the list they passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Uses the favourite's FId as the row id; with a null list every id is 0.
        return _allFavoritesList == null ? 0 : _allFavoritesList.get(i).FId;
    }

    public class ViewHolder {
        private TextView _tvBuildingName;
        private TextView _tvAddress;
        private ImageView _ivCircleImage;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DiagnosticHelper.writeMemberEntry();
        // A new ViewHolder is made on every call and never stored as a tag, so every binding
        // repeats the findViewById lookups and rebuilds the heart drawable.
        ViewHolder holder = new ViewHolder();
        try {
            if (view == null) {
                view = _inflater.inflate(R.layout.cusotm_list_favorites, null);

            }
            holder._tvBuildingName = (TextView) view.findViewById(R.id.tvBuildingName);
            holder._ivCircleImage = (ImageView) view.findViewById(R.id.ivCircleImage);
            holder._ivCircleImage.setImageDrawable(new PrintDrawable.Builder(_activity)
                    .iconTextRes(R.string.mdi_heart)
                    .iconColorRes(R.color.white)
                    .iconSizeRes(R.dimen.ab_icon_size_2)
                    .iconFont("fonts/materialdesignicons-webfont.ttf")
                    .build());

            holder._tvBuildingName.setText(_allFavoritesList.get(position).LocationName);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
        return view;
    }
}
