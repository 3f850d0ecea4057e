/*
 * File helpers for the resource copy. deleteFile removes a path recursively. copyAssets mirrors an
 * assets folder into a file system path. CopyAssetsTask runs a delete followed by a copy on a
 * background thread and reports the outcome to a CopyCallback on the main thread.
 */
package com.torvora.app.patcher;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {
    /**
     * 删除文件或者文件夹
     *
     * @param file
     */
    public static void deleteFile(File file) {
        Log.i("", "delete file path=" + file.getAbsolutePath());
        // 判断文件是否存在
        if (file.exists()) {
            // 判断是否是文件
            if (file.isFile()) {
                // 删除文件
                file.delete();
            } else if (file.isDirectory()) {
                // 否则如果它是一个目录
                // 声明目录下所有的文件 files[];
                File files[] = file.listFiles();
                if (files != null && files.length > 0) {
                    // 遍历目录下所有的文件
                    for (int i = 0; i < files.length; i++) {
                        // 把每个文件用这个方法进行迭代
                        deleteFile(files[i]);
                    }
                } else {
                    file.delete();
                }
            }
            // 删除文件夹
            file.delete();
        } else {
            Log.e("", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Falls back to the external files directory only when getFilesDir throws.
     */
    public static String getFilesDirPath(Context context) {
        String path;

        try {
            path = context.getFilesDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
            path = context.getExternalFilesDir(null).getPath();
        }
        return path;
    }


    /**
     * An asset path that lists zero entries is treated as a file and streamed across in 1024-byte
     * chunks. A path with entries is treated as a directory, which is created and then recursed
     * into. Any exception is rethrown as a RuntimeException, which CopyAssetsTask turns into a
     * false result.
     */
    public static void copyAssets(Context context, String assetFolder, String targetPath) {

        try {

            String[] list = context.getAssets().list(assetFolder);

            if (list.length > 0) {//如果是目录  
                File file = new File(targetPath);
                file.mkdirs();
                for (String name : list) {
                    copyAssets(context, assetFolder + "/" + name, targetPath + "/" + name);
                }
            } else {//如果是文件  
                InputStream is = context.getAssets().open(assetFolder);
                FileOutputStream fos = new FileOutputStream(new File(targetPath));
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节  
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流  
                }
                fos.flush();//刷新缓冲区  
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public interface CopyCallback {
        void onSuccess(String data);
        void onFailure(String error);
    }

    /**
     * The task is a raw AsyncTask. doInBackground runs copyResources off the main thread, and
     * onPostExecute delivers its Boolean result to onCopyFinished on the main thread. The dialog
     * is created in every case but only shown when showDialog is true.
     */
    static class CopyAssetsTask extends AsyncTask {

        Context context;
        String assetPath;
        String targetPath;
        ProgressDialog progressDialog;
        boolean showDialog = false;

        boolean copied = false;

        CopyCallback callback;
        boolean cancelled = false;

        @Override
        protected Object doInBackground(Object[] voids) {
            return copyResources();
        }

        @Override
        protected void onPostExecute(Object isSuccess) {
            this.onCopyFinished((Boolean) isSuccess);
        }

        CopyAssetsTask(Context context, String assetPath,
                       String targetPath, boolean showDialog, CopyCallback callback) {
            this.context = context;
            this.assetPath = assetPath;
            this.targetPath = targetPath;
            this.callback = callback;
            this.showDialog = showDialog;
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在初始化资源文件...");
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.logInfo(">>>>>>>>>>>>begin execute copy task");
            if (showDialog) {
                progressDialog.show();
            }
        }

        /**
         * The target is deleted first, so files left over from an earlier copy do not survive it.
         * Any failure in either step returns false instead of throwing.
         */
        protected Boolean copyResources(Void... voids) {
            try {
                deleteFile(new File(targetPath));
                copyAssets(context, assetPath, targetPath);
                copied = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Reports success or failure to the callback with an empty string. Cancellation goes
         * through onCancelled instead, which reports failure the same way.
         */
        protected void onCopyFinished(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            Logger.logInfo(">>>>>>>>>>execute copy task end");

            if (showDialog) {
                progressDialog.dismiss();
            }

            if(isSuccess) {
                callback.onSuccess("");
            } else {
                callback.onFailure("");
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            callback.onFailure("");
        }
    }

}
