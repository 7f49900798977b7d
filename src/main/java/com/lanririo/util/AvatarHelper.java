/*
 * Produces avatar bitmaps. getAvatar finds a contact id for a phone number through the contacts
 * provider, builds that contact's photo URI, then opens and decodes the photo. When any step
 * yields nothing, it draws the ic_chat_user drawable onto a bitmap instead. Static helpers scale a
 * bitmap to the default avatar's intrinsic size and clip it to a rounded shape, and turn drawable
 * or vector resources into bitmaps.
 */
package com.lanririo.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AvatarHelper {

	public static final int DEFAULT_COMPRESS_QUALITY = 90;

	private final Context mContext;
	private final HashMap<String, SoftReference<Bitmap>> mCache;
	private final MessageDigest mDigest;

	public AvatarHelper(Context context) {
		mContext = context;
		mCache = new HashMap<String, SoftReference<Bitmap>>();
		try {
			// Construction fails with a RuntimeException if the platform offers no MD5 digest.
			mDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("No MD5 algorithm.");
		}
	}

	public Bitmap downloadImage2(String phoneNumber) throws Exception {

		// getAvatar substitutes the default avatar, so the result is either the contact photo or
		// the drawn default.
		Bitmap photo = getAvatar( phoneNumber);
		return photo;
	}

	private Bitmap getAvatar( String phoneNumber) {

		Bitmap bitmap = null;

		String iD = contactIdByPhoneNumber(ChatApplication.context(), phoneNumber);

		Log.v("PhoneToBitmap" , "iD : " + iD);

		// contactIdByPhoneNumber returns null for an empty number or no match, and then the
		// default avatar is used.
		Uri uri = null;
		if (iD != null) {
			int contactId = Integer.parseInt(iD);

			uri = getThumbImageUri(contactId);
		}

		Log.v("PhoneToBitmap" , "URI : " + uri);

		if (uri != null) {

			// getContactPhoto returns null when the photo stream cannot be opened, and the default
			// below then takes over.
			Drawable drawable = getContactPhoto(uri);

			Log.v("PhoneToBitmap" , "photo : " + drawable);

			bitmap = drawable == null ? null : drawableToBitmap(drawable);

			Log.v("PhoneToBitmap" , "bitmap : " + bitmap);

		}

		if (bitmap == null) {

			bitmap = AvatarHelper.drawableToBitmap(ChatApplication.context(), R.drawable.ic_chat_user);

			Log.v("PhoneToBitmap" , "bitmap default: " + bitmap);

		}

		return bitmap;
	}


	public Bitmap drawableToBitmap(Drawable drawable) {
		// Throws ClassCastException for any drawable that is not a BitmapDrawable, such as a
		// vector.
		return ((BitmapDrawable)drawable).getBitmap();
	}

	public Drawable getContactPhoto(Uri uri) {

		Drawable drawable = null;

		InputStream in = null;
		try {
			in = ChatApplication.context().getContentResolver().openInputStream(uri);
			// createFromStream returns null when the stream cannot be decoded; the URI string
			// serves only as the source name.
			drawable = Drawable.createFromStream(in, uri.toString() );
		} catch (FileNotFoundException e) {
			// A missing photo file is logged and yields null rather than an exception.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

	public Uri getThumbImageUri(int contactId) {

		try {
			// thumb id
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			// Appends the contact id to the contacts URI and then the photo directory segment,
			// which the contacts provider serves as that contact's thumbnail.
			return Uri.withAppendedPath( contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 *
	 * Get CONTACT_ID with phone number provided.
	 *
	 * @param context
	 * @param phoneNumber
	 * @return null if contact id is not found.
	 */
	public static final String contactIdByPhoneNumber(Context context,
													  String phoneNumber) {

		if (phoneNumber == null || phoneNumber.length() <= 0) {
			return null;
		}

		//FIXME Can we make the result cached?
		final Cursor cursor = context.getContentResolver().query(
				Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNumber)),
				new String[] { ContactsContract.PhoneLookup._ID },
				null, null, null);
		String contactId = null;
		// The number is URI-encoded as one path segment of the phone lookup filter URI, and only
		// _ID is requested; a null cursor yields null.
		if (cursor != null) {

			while (cursor.moveToNext()) {
				// The last matching contact wins.
				contactId = cursor
						.getString(cursor
								.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
			}
			cursor.close();
		}
		return contactId;

	}

	/**
	 * 缩放到默认头像大小并裁成圆形
	 *
	 * @param bitmaps
	 *            ：源图片资源
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmaps) {

		// The default avatar drawable sets the target size, so every result matches it; for a
		// 96×96 drawable the radius is 48, which turns a square into a circle.
		Drawable drawable = ChatApplication.context().getResources().getDrawable(R.drawable.ic_chat_user);
		int newWidth = drawable.getIntrinsicWidth();
		int newHeight = drawable.getIntrinsicHeight();

		// Requires a non-null source: zoomBitmap returns null for null input, and the clipping
		// call then reads its width.
		Bitmap bitmap = zoomBitmap(bitmaps, newWidth, newHeight);
		return getRoundedCornerBitmap(bitmap, newWidth / 2);
	}


	public static Bitmap zoomBitmap(Bitmap bgimage, int newWidth, int newHeight) {

		Bitmap bitmap = null;

		if(bgimage != null) {
			// 获取这个图片的宽和高
			int width = bgimage.getWidth();
			int height = bgimage.getHeight();
			// 创建操作图片用的matrix对象
			Matrix matrix = new Matrix();
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			// Width and height scale separately, so the aspect ratio is not kept; a 200×100 source
			// sized to 50×50 gets factors 0.25 and 0.5.
			float scaleHeight = ((float) newHeight) / height;
			// 设置缩放比例
			matrix.postScale(scaleWidth, scaleHeight);
			// 建立新的bitmap，其内容是对原bitmap的缩放后的图
			bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix,
					true);
		}

		return bitmap;
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff000000;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// An opaque black rounded rectangle is drawn first as a mask; only its alpha matters for
		// the next step.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the mask is opaque, so corners outside the rounded
		// rectangle stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}


	/**vector to bitmap**/
	public static Bitmap VectorToBitmap (Context context,int id) {
		Drawable vectorDrawable = ContextCompat.getDrawable(context, id);

		if (Build.VERSION.SDK_INT < 21) {
			// wrap the drawable for compatibility below API 21
			vectorDrawable = DrawableCompat.wrap(vectorDrawable).mutate();
		}

		// Requires a drawable with a positive intrinsic width and height; createBitmap throws
		// otherwise.
		Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		vectorDrawable.draw(canvas);

		return bitmap;
	}

	public static Drawable VectorToDrawable (Context context,int id) {
		Drawable vectorDrawable = ContextCompat.getDrawable(context, id);
		return vectorDrawable;
	}


	/**drawable to bitmap**/
	public static Bitmap drawableToBitmap(Context context, int id) {
		Drawable drawable = ContextCompat.getDrawable(context, id);
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Opaque drawables get RGB_565, two bytes per pixel with no alpha; translucent or
		// transparent ones keep alpha with ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

}
