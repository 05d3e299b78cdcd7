/*
 * An AsyncTask whose background step takes no input and returns null as its BitmapDrawable result.
 */
package banner;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

public class ImageLoaderTask extends AsyncTask<Void, Void, BitmapDrawable> {

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		return null;
	}
}
