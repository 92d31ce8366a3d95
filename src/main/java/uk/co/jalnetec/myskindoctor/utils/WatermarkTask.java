/*
 * Stamps a photo file in the background with its capture date and a label, then passes the file to
 * a listener on the main thread. The label is made from the body location and the photo subtype.
 * The bitmap is decoded mutable, drawn on, and re-encoded as JPEG over the same file. Whether or
 * not stamping succeeds, the same input File is returned.
 */
package uk.co.jalnetec.myskindoctor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.co.jalnetec.myskindoctor.db.models.Image;

public class WatermarkTask extends AsyncTask<Image, Void, File> {

    public interface FinishedListener {
        void finished(File result);
    }

    private FinishedListener listener;

    public WatermarkTask(FinishedListener listener) {
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Image... params) {
        // Only the first Image is processed, so execute must be given at least one.
        return updateImageFileWithWatermark(params[0]);
    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the listener can touch views directly.
        listener.finished(result);
    }

    private File updateImageFileWithWatermark(Image image) {
        Date d = DateUtils.isoWithoutMillisecondsToDate(image.getTimestamp());
        // Locale.ROOT keeps the digits and separators fixed regardless of the device locale, for
        // example "07/03/2021 - 14:05".
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.ROOT);
        String date = formatter.format(d);
        String bodyPart = image.getPhotoLocation();
        // A subtype that matches none of the four constants leaves the label part empty.
        String photoType = "";
        if (image.getPhotoSubType().equals(Image.PHOTO_SUBTYPE_CLOSE_UP)) {
            photoType = "Close up";
        } else if (image.getPhotoSubType().equals(Image.PHOTO_SUBTYPE_OVERVIEW)) {
            photoType = "Overview";
        } else if (image.getPhotoSubType().equals(Image.PHOTO_SUBTYPE_OTHER)) {
            photoType = "Other";
        } else if (image.getPhotoSubType().equals(Image.PHOTO_SUBTYPE_REQUESTED)) {
            photoType = "Requested";
        }

        if (bodyPart != null) {
            // For example, location "Left arm" with subtype close-up gives "Left arm - Close up".
            // An unknown subtype gives "Left arm - ".
            photoType = bodyPart + " - " + photoType;
        }

        File imgFile = new File(image.getUri());

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Canvas can draw only on a mutable bitmap, so without this flag the drawing would
            // fail.
            options.inMutable = true;
            Bitmap bmpOrignal = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
            // A missing or undecodable file is handed on unmarked, as when memory runs out.
            if (bmpOrignal == null) {
                return imgFile;
            }
            Canvas canvas = new Canvas(bmpOrignal);
            Paint paint = new Paint();
            paint.setTextSize(48f);
            paint.setAntiAlias(true);
            paint.setColor(Color.YELLOW);
            float textWidthPartType = paint.measureText(photoType);
            float textWidthDate = paint.measureText(date);
            // Both lines start at the same x, set by the wider line, so they stay left-aligned
            // with each other and right-aligned with a 26-pixel margin.
            float textWidth = Math.max(textWidthPartType, textWidthDate);
            Paint.FontMetrics fm = paint.getFontMetrics();
            int textHeight = Math.round(fm.descent - fm.ascent);

            /*Draw date and type*/
            canvas.drawText(photoType, Math.round(canvas.getWidth() - textWidth - 26), canvas.getHeight() - textHeight - 26, paint);
            canvas.drawText(date, Math.round(canvas.getWidth() - textWidth - 26), canvas.getHeight() - textHeight - 26 - textHeight - 26, paint);
            Bitmap newBitmap = bmpOrignal;
            try {
                // Passing false truncates the file, so the stamped JPEG at quality 90 replaces the
                // original whatever its format.
                OutputStream os = new BufferedOutputStream(new FileOutputStream(imgFile, false));
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return imgFile;
    }
}
