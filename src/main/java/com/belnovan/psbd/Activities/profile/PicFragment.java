/*
 * Dialog that shows the profile picture stored in PsbdPrefs as a Base64 string. onCreateView
 * decodes the stored text to bytes, then to a Bitmap, and puts it in the image view.
 */
package com.belnovan.psbd.Activities.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.R;

public class PicFragment extends DialogFragment{

    private View mRootView;
    private ImageView mImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.content_profile_iv, container, false);

        mImageView = (ImageView) mRootView.findViewById(R.id.iv);

        try {
            PsbdPrefs psbdPrefs = new PsbdPrefs(getContext());
            String profileImage = psbdPrefs.getPDetail();
            // An empty stored value leaves the image view blank.
            if (!profileImage.isEmpty()) {
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch below absorbs.
                byte[] bytes = Base64.decode(profileImage, Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not an image, which leaves the
                // view empty.
                Bitmap bitmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                mImageView.setImageBitmap(bitmp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
