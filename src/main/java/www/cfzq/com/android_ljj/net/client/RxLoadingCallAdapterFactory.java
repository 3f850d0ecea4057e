/*
 * Wraps the next Observable call adapter so each call subscribes on the IO scheduler, delivers on
 * the main thread and passes through an HttpBean check. A "0" errno passes values on, and any
 * other errno goes downstream as an ApiException. A failure of the call itself goes downstream,
 * then closes the progress dialog and shows a toast chosen from the error message. The context
 * constructor shows the dialog immediately, and onError or onComplete from upstream dismisses it.
 */
package www.cfzq.com.android_ljj.net.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.view.ToastUtils;

public class RxLoadingCallAdapterFactory extends CallAdapter.Factory {
	private Context context;
	/**
	 * Stays null with the no-argument constructor, so the dismiss calls below skip it.
	 */
	private ProgressDialog progressDialog;
	private String message;

	public RxLoadingCallAdapterFactory(Context context, String message) {
		this.context = context;
		this.message = message;
		showProgressDialog();
	}

	public RxLoadingCallAdapterFactory() {
	}

	private void showProgressDialog() {
		this.progressDialog = new ProgressDialog(this.context, R.style.MyAlertDialogStyle);
		this.progressDialog.setMessage(this.message);
		this.progressDialog.show();
	}

	@Override
	public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
		// Returning null lets Retrofit try other factories for return types that are not
		// Observable.
		if (getRawType(type) != Observable.class) {
			return null;
		}
		// The adapter registered after this one does the actual Call-to-Observable conversion, and
		// this adapter only decorates its result.
		final CallAdapter<?, ?> nextCallAdapter = retrofit.nextCallAdapter(this, type, annotations);
		return new CallAdapter<Object, Object>() {
			@Override
			public Type responseType() {
				return nextCallAdapter.responseType();
			}

			@Override
			public Object adapt(Call<Object> call) {
				// lift comes after observeOn, so the observer built here runs on the main thread,
				// where toasts and dialog dismissal belong.
				return ((Observable) ((CallAdapter) nextCallAdapter).adapt(call)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).lift(new ObservableOperator<Object, Object>() {
					@Override
					public Observer apply(final Observer observer) throws Exception {
						return new Observer<Object>() {
							private boolean failed;

							@Override
							public void onSubscribe(Disposable disposable) {
								observer.onSubscribe(disposable);
							}

							// errno "0" means success; any other code is delivered as an ApiException
							@Override
							public void onNext(Object value) {
								if (value instanceof HttpBean) {
									HttpBean httpBean = (HttpBean) value;
									if ("0".equals(httpBean.getErrno())) {
										observer.onNext(value);
										return;
									} else {
										// The error goes straight downstream and bypasses this
										// wrapper's onError, so no toast is shown.
										failed = true;
										observer.onError(new ApiException(httpBean.getErrno(), httpBean.getErrmsg()));
										return;
									}
								}
								observer.onNext(value);
							}

							@Override
							public void onError(Throwable throwable) {
								try {
									observer.onError(throwable);
									// A throw from the downstream observer or from dismiss is
									// caught, so the toast below still shows.
									if (RxLoadingCallAdapterFactory.this.progressDialog != null) {
										RxLoadingCallAdapterFactory.this.progressDialog.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								String message = throwable.getMessage();
								// Only an unresolved host name is reported as a network error;
								// every other failure shows the server error toast. An ApiException
								// from a non-"0" errno goes straight to the downstream observer.
								if (TextUtils.isEmpty(message) || !message.contains("No address associated with hostname")) {
									ToastUtils.show(RxLoadingCallAdapterFactory.this.context, "服务器异常");
								} else {
									ToastUtils.show(RxLoadingCallAdapterFactory.this.context, "网络错误，请检查网络连接");
								}
							}

							@Override
							public void onComplete() {
								try {
									// After a non-"0" errno this is where the dialog closes,
									// because that path never reaches onError.
									if (RxLoadingCallAdapterFactory.this.progressDialog != null) {
										RxLoadingCallAdapterFactory.this.progressDialog.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// After an ApiException the downstream observer has already ended.
								if (!failed) {
									observer.onComplete();
								}
							}
						};
					}
				});
			}
		};
	}
}
