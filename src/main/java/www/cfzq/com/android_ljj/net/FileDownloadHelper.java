/*
 * Runs one download in three hops. requestDownload queues the request, and the Retrofit response
 * callback starts a plain thread that streams the body into a side file. Every listener call is
 * posted back with runOnUiThread. The listener must be set before requestDownload, which calls
 * onStart directly.
 */
package www.cfzq.com.android_ljj.net;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import www.cfzq.com.android_ljj.net.api.FileDownloadApi;

/**
 * 附件下载: 把文件写到 destPath, 在主线程报告开始、进度 (0-100)、成功和失败; 可取消.
 */
public class FileDownloadHelper {
    private DownloadListener listener;
    /**
     * volatile because the UI thread sets it while the worker thread reads it between chunks.
     */
    private volatile boolean cancelled;

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess(String path);

        void onError();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** url 为附件标识或完整地址 */
    public void requestDownload(final Activity activity, String url, final String destPath) {
        // Example: a label "abc" becomes the base download address with ?label=abc. A value
        // starting with http only has its host swapped by resolve.
        String fullUrl = url.startsWith("http") ? ServiceFactory.resolve(url) : ServiceFactory.buildDownloadUrl(url);
        listener.onStart();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ServiceFactory.resolve(ServiceFactory.BASE_URL)).build();
        retrofit.create(FileDownloadApi.class).downloadFile(fullUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Writing happens on a separate thread because Retrofit on Android delivers this
                // callback on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean saved = response.isSuccessful() && save(activity, response.body(), new File(destPath));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (saved) {
                                    listener.onSuccess(destPath);
                                } else if (!cancelled) {
                                    listener.onError();
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError();
                    }
                });
            }
        });
    }

    private boolean save(Activity activity, ResponseBody body, File dest) {
        // The body is written to dest plus .part and renamed only when complete, so dest never
        // receives a partial file from this code.
        File part = new File(dest.getPath() + ".part");
        part.getParentFile().mkdirs();
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Example: with a total of 20000 bytes, two 8192-byte chunks give done 16384
                    // and progress 81; the last 3616 bytes give 100. done is a long, so done * 100
                    // does not overflow. An unknown length reports no progress.
                    final int progress = (int) (done * 100 / total);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
        } catch (IOException e) {
            part.delete();
            return false;
        }
        if (cancelled) {
            part.delete();
            return false;
        }
        // A failed rename also counts as failure, and the .part file stays.
        return part.renameTo(dest);
    }
}
