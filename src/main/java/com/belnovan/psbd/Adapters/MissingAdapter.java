/*
 * Renders rows of a missing-items list, each showing a title, a type name, a submission date and a
 * picture. getRealView recycles rows through a ViewHolder tag and reads the ListModel for the
 * position through getItem. It formats the item's date with getDateTimeInEnglish. It then either
 * decodes a Base64 picture into a bitmap handed to Glide or falls back to a cached avatar
 * drawable. Every step runs inside one try block, so a failure part way through is only logged and
 * leaves the row with whatever was bound before it.
 */
package com.belnovan.psbd.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.di.GlideApp;
import com.lanririo.util.DrawableCache;
import com.belnovan.psbd.Activities.missing.list.model.ListModel;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.finelist.ListBaseAdapter;
import com.belnovan.psbd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MissingAdapter extends ListBaseAdapter<ListModel> {
    /**
     * Inflater obtained from this instance's activity.
     */
    private LayoutInflater _inflater = null;
    public Activity _activity;
    public String TAG = "MissingAdapter.class -->";

    /**
     * Set from the constructor; only getDateTime reads it, to choose between an Arabic and the
     * default locale.
     */
    private boolean arabic;

    public MissingAdapter(boolean lang, Activity activity) {
        super(activity);
        arabic = lang;
        _activity = activity;
        _inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ListModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        DiagnosticHelper.writeMemberEntry();
        ViewHolder vh;
        try {
            // Views without a tag, including fresh ones, get a new layout and holder. Tagged views
            // reuse their holder with no further findViewById lookups.
            if (convertView == null || convertView.getTag() == null) {
                convertView = _inflater.inflate(R.layout.row_missing_item_new_, null);
                TextView titileTV = (TextView) convertView.findViewById(R.id.titleTV);
                TextView descTV = (TextView) convertView.findViewById(R.id.typeTV);
                TextView dateTV = (TextView) convertView.findViewById(R.id.dateTV);
                ImageView profileIV = (ImageView) convertView.findViewById(R.id.imageIV);
                vh = new ViewHolder(titileTV, descTV, dateTV, profileIV);
                convertView.setTag(vh);
            } else
                vh = (ViewHolder) convertView.getTag();

            String title = getItem(position).getTitle();
            vh.titileTV.setText(title);
            String type = getItem(position).getTypeName();
            vh.descTV.setText(type);

            // Always formatted in English, whatever the arabic flag. The input must match
            // yyyy-MM-dd'T'HH:mm:ss, or the ParseException path leaves the date empty.
            String date = getDateTimeInEnglish(getItem(position).getSubmittedOn());
            vh.dateTV.setText(date);

            String picture = getItem(position).getPicture();

            // The whole row, including the raw Base64 picture string, goes to the debug log on
            // every bind.
            StringBuilder logDetails = new StringBuilder();
            logDetails.append("\n----------------");
            logDetails.append("\n position :-> ").append(position);
            logDetails.append("\n title :-> ").append(title);
            logDetails.append("\n type :-> ").append(type);
            logDetails.append("\n picture :-> ").append(picture);
            LogUtil.Debug(TAG, logDetails + "\n----------------\n");


            // A null or empty picture falls to the avatar branch; otherwise the string is treated
            // as Base64-encoded image bytes.
            if (picture != null && !picture.isEmpty()) {
                byte[] decodedString = Base64.decode(picture, Base64.DEFAULT);
                // BitmapFactory returns null when the bytes are not a decodable image.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // Glide binds the bitmap to the row's ImageView through the parent's context,
                // replacing any image left from a recycled row.
                GlideApp.with(parent.getContext()).load(decodedByte).fitCenter().into(vh.profileIV);
            } else {
                // Rows without a picture still get an image set explicitly, so a recycled row does
                // not keep the previous item's picture.
                Drawable d = DrawableCache.mInAvatar;
                vh.profileIV.setImageDrawable(d);
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        return convertView;
    }

    private String getDateTime(String dateString) {
        String dateFinal = "";
        Date date;
        dateString.replace(";", " ");
        dateString.replace(";", " ");
        // The locale follows the arabic flag for parsing and for both output formats, so month
        // names and the AM/PM marker come out in Arabic when the flag is set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", arabic ? new Locale("ar") : Locale.getDefault());
        try {
            date = sdf.parse(dateString);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy", arabic ? new Locale("ar") : Locale.getDefault());
            SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm a", arabic ? new Locale("ar") : Locale.getDefault());
            // Joins the two formats with a literal " at ". For example, a time of 14:07 ends the
            // text with "at 02:07 PM" after the "MMM dd, yyyy" date.
            dateFinal = sdf2.format(date) + " at " + sdf3.format(date);

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and "" is returned.
            e.printStackTrace();
        }

        return dateFinal;
    }

    private String getDateTimeInEnglish(String dateString) {
        String dateFinal = "";
        Date date;
        dateString.replace(";", " ");
        dateString.replace(";", " ");
        // Fixed English locale, so month names and AM/PM stay in English under an Arabic UI.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
        try {
            date = sdf.parse(dateString);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy", new Locale("en"));
            SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm a", new Locale("en"));
            dateFinal = sdf2.format(date) + " at " + sdf3.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFinal;
    }

    public class ViewHolder {
        private TextView titileTV;
        private TextView descTV;
        private TextView dateTV;
        private ImageView profileIV;

        public ViewHolder(TextView titileTV, TextView descTV, TextView dateTV, ImageView profileIV) {
            this.titileTV = titileTV;
            this.descTV = descTV;
            this.dateTV = dateTV;
            this.profileIV = profileIV;
        }
    }
}
