/*
 * Decodes one image from the app's assets into a Bitmap and closes the asset stream whether or not
 * decoding succeeds.
 */
package cn.mibetia.supersdk.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {

	public static Bitmap readFromAsset(Context context, String fileName) throws IOException {
		InputStream in = context.getAssets().open(fileName);
		try {
			// BitmapFactory gives null, not an exception, for bytes it cannot decode; a missing
			// asset throws from open instead.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
