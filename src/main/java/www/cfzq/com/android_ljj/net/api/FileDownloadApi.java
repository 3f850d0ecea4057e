/*
 * Declares a streamed GET that fetches a file from a caller-given URL.
 */
package www.cfzq.com.android_ljj.net.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载Api
 */
public interface FileDownloadApi {

    @GET
    @Streaming
    Call<ResponseBody>downloadFile(@Url String url);

}
