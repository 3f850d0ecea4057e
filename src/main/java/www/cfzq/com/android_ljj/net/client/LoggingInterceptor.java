/*
 * Every OkHttp call is rebuilt by RequestUtils, logged with its URL and body, timed, and its
 * response logged as a preview with a size. The body is then parsed as an HttpBean. An errno of
 * "-1" or "-2" posts a message to the main-thread handler, which logs the user out and opens the
 * login screen, and the call then fails. Both reads use a cloned buffer, so the full body stays
 * readable for later converters.
 */
package www.cfzq.com.android_ljj.net.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.util.LogUtils;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;

public class LoggingInterceptor implements Interceptor {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Bound to the main looper, so logout and starting LoginActivity run on the UI thread, not on
	 * OkHttp's worker thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case 0:
					APP.getInstance().logout();
					LoginActivity.launchNewTask(APP.getInstance());
					return;
				case 1:
					APP.getInstance().setPushMessage(null);
					return;
				default:
					return;
			}
		}
	};

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response = proceedWithLogging(chain, RequestUtils.buildRequest(chain));
		if (isLoginExpired(response)) {
			this.mHandler.sendEmptyMessage(0);
			// The call fails with an IOException in place of the real response when the login has expired.
			response.close();
			throw new IOException("Login expired");
		}
		return response;
	}

	private Response proceedWithLogging(Chain chain, Request request) throws IOException {
		long startNanos = System.nanoTime();
		try {
			String url = request.url().url().toString();
			String requestBody = RequestUtils.bodyToString(request.body());
			LogUtils.i("OkHttp", url + "?" + requestBody);
			Response response = chain.proceed(request);
			long tookMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
			BufferedSource source = response.body().source();
			// Requesting Long.MAX_VALUE bytes pulls the whole body into the buffer, and reading a
			// clone leaves that buffer intact.
			source.request(Long.MAX_VALUE);
			String bodyText = source.buffer().clone().readString(UTF8);
			try {
				// A body of up to 200 characters is logged whole; a 500-character body logs its
				// first 200 characters followed by "...".
				if (bodyText == null || bodyText.length() <= 200) {
					LogUtils.logFull("OkHttp_result", bodyText);
				} else {
					LogUtils.i("OkHttp_result", bodyText.substring(0, 200) + "...");
				}
			} catch (Exception e) {
				e.printStackTrace();
				bodyText = "";
			}
			// Size is the text's byte count divided by 1024, so 3072 bytes logs 3.0KB and an empty
			// body logs 0.0KB.
			LogUtils.i("OkHttp", "HTTP END take:" + tookMillis + "ms，size=" + (TextUtils.isEmpty(bodyText) ? 0.0f : bodyText.getBytes().length / 1024.0f) + "KB --> (" + url + "?" + requestBody + ")");
			return response;
		} catch (Exception e) {
			LogUtils.e("OkHttp_result", "<-- HTTP FAILED: " + e);
			throw e;
		}
	}

	// errno "-2" or "-1" in a 200 response means the login is no longer valid
	private boolean isLoginExpired(Response response) {
		if (response.code() == 200) {
			try {
				ResponseBody body = response.body();
				BufferedSource source = body.source();
				source.request(Long.MAX_VALUE);
				Buffer buffer = source.buffer();
				Charset charset = UTF8;
				// Uses the charset from Content-Type when there is one, otherwise UTF-8, while the
				// logging path always decodes as UTF-8.
				MediaType contentType = body.contentType();
				if (contentType != null) {
					charset = contentType.charset(UTF8);
				}
				String json = buffer.clone().readString(charset);
				// A body that is not HttpBean-shaped JSON can throw a Gson exception here, which
				// is caught below and treated as not expired.
				HttpBean httpBean = new Gson().fromJson(json, HttpBean.class);
				return "-2".equals(httpBean.getErrno()) || "-1".equals(httpBean.getErrno());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
}
