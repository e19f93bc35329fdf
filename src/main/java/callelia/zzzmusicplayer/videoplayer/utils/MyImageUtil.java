package callelia.zzzmusicplayer.videoplayer.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callelia.zzzmusicplayer.videoplayer.R;

/**
 * Makes video thumbnails on a worker thread and puts them into image views.
 */
public class MyImageUtil {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the thumbnail of the video at path, or the placeholder when none can be made. A view
     * that a recycled row has since given another path keeps that one.
     */
    public void loadImageLocalVideo(final String path, final ImageView image) {
        image.setTag(R.id.thumbnail, path);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbnail = null;
                try {
                    thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                } catch (RuntimeException e) {
                    // No decoder or no file: the placeholder stands in.
                }
                final Bitmap bitmap = thumbnail;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!path.equals(image.getTag(R.id.thumbnail))) {
                            return;
                        }
                        if (bitmap != null) {
                            image.setImageBitmap(bitmap);
                        } else {
                            image.setImageResource(R.drawable.thumbnail);
                        }
                    }
                });
            }
        });
    }
}
