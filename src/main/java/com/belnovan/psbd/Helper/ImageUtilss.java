/*
 * Loads an image file and returns a reduced copy of it. The bounds are read first, a target size
 * within 400 by 600 is chosen that keeps the aspect ratio, and the file is decoded with
 * subsampling. The result is drawn scaled into a bitmap of exactly the target size, rotated by its
 * EXIF orientation, and finally round-tripped through JPEG at quality 30. calculateInSampleSize
 * supplies the subsampling factor, and getInstant hands out one lazily created shared instance.
 */
package com.belnovan.psbd.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtilss {

    public static ImageUtilss mInstant;

    public static ImageUtilss getInstant() {
        if(mInstant == null){
            mInstant = new ImageUtilss();
        }
        return mInstant;
    }


    /**
     * Returns null if either the full decode or the allocation of the target bitmap runs out of
     * memory.
     */
    public Bitmap getCompressedBitmap(String imagePath) {
        float maxHeight = 600.0f;
        float maxWidth = 400.0f;
        Bitmap scaledBitmap ;
        Bitmap bmp;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no pixels and only fills outWidth and
        // outHeight, which the sizing below relies on.
        options.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(imagePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float max = (float) actualWidth /(float) actualHeight;
        float imgRatio = max;
        float maxRatio =maxWidth/maxHeight;
        // Example: a 1200 by 1600 image has a ratio of 0.75 against maxRatio 0.667, so width is
        // the limit; imgRatio becomes 400/1200, height becomes 533 and width becomes 400. An image
        // already within 400 by 600 keeps its size.
        if(actualHeight > maxHeight || actualWidth > maxWidth){
            if(imgRatio <maxRatio){
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int)(imgRatio * actualWidth);
                actualHeight = (int)maxHeight;
            }else if(imgRatio>maxRatio){
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int)(imgRatio * actualHeight);
                actualWidth = (int)maxWidth;
            }else{
                actualHeight = (int)maxHeight;
                actualWidth = (int) maxWidth;

            }
        }
        // The sample size is computed from the original bounds still held in options, before the
        // full decode below overwrites outWidth and outHeight.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16*1024];
        try {
             bmp = BitmapFactory.decodeFile(imagePath, options);

        }catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        try {
             scaledBitmap = Bitmap.createBitmap((int)actualWidth, (int)actualHeight, Bitmap.Config.ARGB_8888);


        }catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        // After the full decode, outWidth and outHeight hold the sampled bitmap's size, and these
        // ratios scale whatever that decode produced onto the target; if sampling yields 600 by
        // 800 for a 400 by 533 target, both ratios are about 0.667.
        float ratioX = actualWidth / (float)options.outWidth;
        float ratioY = actualHeight / (float)options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);

        canvas.setMatrix(scaleMatrix);
        // Drawing the sampled bitmap centred on the target's middle while scaling about that same
        // point maps it exactly onto the target area; the filter flag smooths the resampling.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth()/2, middleY - bmp.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));
        ExifInterface exif;
        try {
            exif = new ExifInterface(imagePath);

        // Tag value 6 turns the image 90 degrees, 3 turns it 180 and 8 turns it 270; any other
        // value, including the default 0 when the tag is missing, leaves the image unrotated.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Matrix matrix = new Matrix();
        if(orientation == 6){
            matrix.postRotate(90);
        }else if(orientation == 3){
            matrix.postRotate(180);
        }
        else if(orientation ==8){
            matrix.postRotate(270);
        }
        scaledBitmap =  Bitmap.createBitmap(scaledBitmap, 0,0,scaledBitmap.getWidth(),scaledBitmap.getHeight(),matrix,true);

        }catch (IOException e) {
            // If the EXIF data cannot be read, the scaled bitmap is kept as is, without rotation.
            e.printStackTrace();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The pixel size stays the same, but the bitmap decoded from these bytes carries the lossy
        // quality-30 JPEG result.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
        byte[] byteArrayImage = out.toByteArray();

        Bitmap lastbitmapImage = BitmapFactory.decodeByteArray(byteArrayImage, 0, byteArrayImage.length);
        return lastbitmapImage;
    }

    /**
     * Takes the smaller of the rounded height and width ratios when the source exceeds the
     * request, then raises it until the sampled pixel count is at most twice the requested pixel
     * count. Example: 1600/533 and 1200/400 both round to 3, and 1,920,000/9 = 213,333 is under
     * the cap of 426,400, so 3 is returned. A source within the request gets 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1 ;
        if(height > reqHeight || width> reqWidth){
            final int halfHeight = Math.round((float) height/(float)reqHeight);
            final int halfWidht = Math.round((float) width/(float)reqWidth);
            inSampleSize = halfHeight < halfWidht ? halfHeight : halfWidht;
        }
        final float totalPixels = width * height;
        final float totalReqPixelCap = reqWidth * reqHeight *2;
        while(totalPixels/(float)(inSampleSize*inSampleSize)>totalReqPixelCap){
            inSampleSize ++;
        }
        return inSampleSize;
    }
}
