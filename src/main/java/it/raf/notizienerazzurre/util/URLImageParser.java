/*
 * Acts as the image source for Html.fromHtml on one TextView. Each image URL gets a URLDrawable
 * placeholder that is returned at once. An AsyncTask then loads the bitmap with Universal Image
 * Loader, stores it in the placeholder and enlarges the TextView. The parser's context and
 * container are shared by every task it starts, one task per image.
 */
package it.raf.notizienerazzurre.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Returns an empty placeholder straight away so Html.fromHtml is not blocked. A background task
 * fills the placeholder in later.
 */
public class URLImageParser implements Html.ImageGetter {
    Context context;
    TextView container;
    String nomeSito;

    public URLImageParser(TextView textView, Context context, String nomeSito) {
        this.context = context;
        this.container = textView;
        this.nomeSito = nomeSito;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The Spanned built by fromHtml holds this same object, which the task later fills in.
        URLDrawable urlDrawable = new URLDrawable();

        ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);

        asyncTask.execute(source);

        return urlDrawable;
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        URLDrawable urlDrawable;

        public ImageGetterAsyncTask(URLDrawable d) {
            this.urlDrawable = d;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String source = params[0];
            // Downloaded by the image loader that NNApplication sets up; null when it fails.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(source);
            // On a failed load the placeholder keeps its initial state and the view is not
            // resized.
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
        @Override
        protected void onPostExecute(Drawable result) {
            if (result != null) {
                // onPostExecute runs on the main thread, so the view can be changed here. The
                // bounds give the placeholder the image's size.
                urlDrawable.setBounds(0, 0, result.getIntrinsicWidth(),
                        result.getIntrinsicHeight());
                urlDrawable.drawable = result;
                // redraw the image
                container.invalidate();
                // set the correct height
                container.setHeight(container.getHeight()+result.getIntrinsicHeight());
                container.setEllipsize(null);
            }
        }
    };
}
