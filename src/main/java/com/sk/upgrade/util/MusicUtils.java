/*
 * Static helpers for the player: API-level checks, dp and sp conversion through the application
 * context's display metrics, album-art loading with a drawable fallback, bitmap scaling and
 * circular cropping, duration formatting, MediaStore path lookup, and setting a track as the
 * default ringtone. getFilePath turns a content URI into a file path for setRingtone here and for
 * song deletion in MoreMenu. The bitmap helpers recycle their input once the new bitmap is built
 * and return the input when an exception is thrown, so callers should keep only the returned
 * bitmap.
 */
package com.sk.upgrade.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.sk.upgrade.MusicApplication;

import java.io.File;

public class MusicUtils {
    /**
     * Checks if the device has API 19 KitKat or later.
     */
    public static boolean isKitKatOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Checks if the device has API 21 Lollipop or later.
     */
    public static boolean isLollipopOrLater() {
        // MoreMenu uses this to choose setElevation, which exists only from API 21.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Use mediaMetadataRetriever to retrieve the artwork
     *
     * @param uri Uri of the source file
     * @return Bitmap of the album art
     */
    public static Bitmap loadAlbumArt(Context context, Uri uri, int defDrawable) {
        // A null uri skips the retriever and decodes the given drawable resource directly.
        if (uri == null) {
            return BitmapFactory.decodeResource(context.getResources(), defDrawable);
        }
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(context, uri);
            // getEmbeddedPicture yields null when the file has no art; data.length then throws and
            // the catch returns the default drawable.
            byte[] data = metadataRetriever.getEmbeddedPicture();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, so a 1000x1000 cover
            // becomes 500x500, about a quarter of the memory.
            options.inSampleSize = 2;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return BitmapFactory.decodeResource(context.getResources(), defDrawable);
        } finally {
            // Runs after either return path, so the retriever is released whether art or the
            // default was chosen.
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                // The art or the default is already chosen; a failed release changes nothing.
            }
        }
    }

    /**
     * Convert Sp to pixels
     *
     * @param sp sp to convert to px
     * @return scaled pixel(px) value
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                MusicApplication.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Creates a new bitmap with the specified size
     *
     * @param bitmap bitmap which needs to be scaled
     * @param width  width of the scaled bitmap in dp
     * @return Scaled bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // width is in dp; on a screen with density 2.0, 100 dp gives 200 px.
            float mWidth = MusicUtils.dpToPx((float) (width));
            Matrix matrix = new Matrix();
            // Separate x and y factors make the result a square of mWidth pixels, so a 400x300
            // bitmap scaled to 200 px gets factors 0.5 and about 0.667, stretching non-square art.
            matrix.postScale(mWidth / bitmapWidth, mWidth / bitmapHeight);

            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                    bitmapHeight, matrix, false);
            // The input is recycled once the scaled copy exists, so callers must switch to the
            // returned bitmap.
            bitmap.recycle();
            return scaledBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Format time tin milliseconds to hh:mm:ss display format
     *
     * @param time Time in milliseconds
     * @return Time hh:mm:ss format string
     */
    public static String formatDuration(long time) {
        int hrs, min, sec;
        long editedTime = time;
        hrs = (int) (editedTime / (1000 * 60 * 60));
        editedTime = editedTime % (1000 * 60 * 60);
        // The remainder is below one hour, so casting it to int before dividing cannot overflow.
        min = (int) editedTime / (1000 * 60);
        editedTime = editedTime % (1000 * 60);
        sec = (int) editedTime / 1000;
        // Hours appear only when nonzero and minutes are never padded: 3,725,000 ms gives 1 h, 2
        // min, 5 s and prints "1:2:05"; 65,000 ms prints "1:05".
        String hoursTxt = (hrs > 0) ? hrs + ":" : "";
        String minutesTxt = "" + min;
        String secondsTxt = (sec < 10) ? ("0" + sec) : ("" + sec);
        return hoursTxt + minutesTxt + ":" + secondsTxt;
    }

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                MusicApplication.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Use content resolver to get file path from content
     *
     * @param context    - The context of the activity from which it is being called
     * @param contentUri - The content URI of the file
     * @return File path of the file
     */
    public static String getFilePath(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            // The Images DATA constant names the same path column that MediaStore audio rows
            // carry, so it works for the audio URIs passed in here.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // A null cursor or a URI with no row throws here; both callers in this code wrap the
            // call in a try and treat the exception as failure.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // Closing in finally frees the cursor on the success path and after any exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean setRingtone(Context context, Uri ringtoneUri, String title) {
        if (ringtoneUri == null)
            return false;
        File k;
        try {
            k = new File(MusicUtils.getFilePath(context, ringtoneUri));
            // cap the stored ringtone size
            long ringtoneSize = 215454;
            // The recorded size is the smaller value: a 5,000,000-byte file records 215454, a
            // 100,000-byte file records 100,000.
            if (k.length() < ringtoneSize)
                ringtoneSize = (int) k.length();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.SIZE, ringtoneSize);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.DURATION, 230);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Log.i("TAG", "the absolute path of the file is :" + k.getAbsolutePath());
            //Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            // Any existing row for this path is removed first, so the insert below leaves one row
            // for the file.
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
            Uri newUri = context.getContentResolver().insert(uri, values);
            Log.i("TAG", "the ringtone uri is :" + newUri);
            // Writing the default ringtone is a system setting; if that throws, the catch returns
            // false and MoreMenu shows its failure toast.
            RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(context, "Ringtone set \"" + title + "\"", Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            // The side is the shorter edge, and the later drawBitmap copies from the top-left
            // corner, so a 300x200 bitmap yields a 200 px square cut from its left part.
            if (width > bitmap.getHeight()) {
                width = bitmap.getHeight();
            }
            // Sides over 100 dp are first scaled down to a 100 dp square, then width is reset to
            // that scaled size so the rect matches the new bitmap.
            if (width > MusicUtils.dpToPx(100)) {
                bitmap = MusicUtils.scaleBitmap(bitmap, 100);
                width = MusicUtils.dpToPx(100);
            }
            Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paintOut = new Paint();
            paintOut.setStyle(Paint.Style.STROKE);
            paintOut.setColor(Color.YELLOW);
            canvas.drawCircle(width / 2, width / 2, width / 2, paintOut);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            final Rect rect = new Rect(0, 0, width, width);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            // SRC_IN keeps bitmap pixels only where the canvas already has alpha, so the filled
            // circle drawn just before acts as the mask and the corners stay transparent; the
            // circle must be drawn before this mode is set.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            // The source is recycled only after being drawn into output, which is the only bitmap
            // returned on success.
            bitmap.recycle();
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }
    /**
     * Follows getBaseContext through ContextWrapper layers until an Activity appears; any context
     * that is not a ContextWrapper, or a null, ends the search with null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            } else {
                return scanForActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }
}
