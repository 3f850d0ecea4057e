/*
 * Runs the exocr SDK scanning screens for ID cards and bank cards: it inflates their layouts,
 * wires their buttons and reports what is read through RecognizeCallback. One shared instance
 * comes from getInstance, and initSdk must run before scanning. For ID cards, showIdCardView
 * starts recognition and a one-second tick counter on the main looper. onCardDetected turns each
 * SDK result into a RecognizeResult and tracks which sides are done; in "all" mode it points the
 * SDK at the other side. If about 31 ticks pass without both sides, a confirm dialog offers a
 * rescan or manual capture. Bank card results arrive through onRecognized.
 */
package com.torvora.app.auto.recognize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.upload.BitmapUtils;

import exocr.bankcard.BankManager;
import exocr.bankcard.ViewEvent;
import exocr.engine.EngineManager;
import exocr.exocrengine.EXIDCardResult;
import exocr.idcard.IDCardManager;

/**
 * Listens for bank-card results through CustomBankcardView and for ID-card detection, wrong-side
 * and side-switch events through the SDK's ViewEvent interfaces.
 */
public class CardRecognizer implements CustomBankcardView.OnBankcardRecognizeListener,
		ViewEvent, exocr.engine.ViewEvent {

	private View previewLayout;
	TextView useButton;
	ImageView resultImage;
	TextView cancelButton;
	private LinearLayout backLayout;
	ImageView scanLine;
	ImageView takePicButton;
	private ImageView frontImage;
	private ImageView backImage;
	TextView tipText;
	private ImageView bankScanLine;
	private TextView nameText;
	View confirmDialog;
	View infoDialog;
	private TextView scanAgainView;
	private TextView takeModeView;
	//线性布局
	LinearLayout cancelLayout;
	private View mainView;
	// 闪关灯
	CheckBox flashCheckBox;
	// 图库
	ImageView photoButton;

	/**
	 * True only when showIdCardView received "all", meaning both ID sides are wanted in one
	 * session.
	 */
	private boolean isAllMode = false;
	private boolean isFront = false;
	/**
	 * frontDone and backDone record which sides produced a result; they survive across screens
	 * until resetState clears them.
	 */
	private boolean frontDone = false;
	private boolean backDone = false;
	private ImageView infoIcon;
	private View bankcardView;
	private TextView closeView;
	private CustomBankcardView bankcardCustomView;
	/**
	 * Starts as the side passed to showIdCardView and becomes "front" or "back" once a side is
	 * read; the cancel button uses it to decide which side to rescan.
	 */
	private String sideType;
	private Activity activity;
	private RecognizeCallback callback;
	/**
	 * Set while a detected result is shown in the preview, so that repeated detections and
	 * wrong-side toasts are ignored until the user continues or cancels.
	 */
	private boolean resultHandled = false;

	/**
	 * Counts timeout ticks. Only the EVENT_END_TIMEOUT message resets it, so startTimeout alone
	 * resumes from the current count.
	 */
	private int elapsedSeconds = 0;

	/**
	 * This is a single shared instance, serving the Activity last passed to getInstance.
	 */
	private static CardRecognizer sInstance;

	/**
	 * onResult carries a bank-card result, onSideResult one ID side, onSubmit the finished ID
	 * session, onTakeMode and onRecognizeSide requests for manual capture, and onCancel any back
	 * or denial.
	 */
	public interface RecognizeCallback {
		public void onResult(RecognizeResult result);

		public void onCancel();

		public void onTakeMode(boolean isAllMode);

		public void onSubmit();

		public void onRecognizeSide(boolean isAllMode, String sideType);

		public void onSideResult(RecognizeResult result);

	}

	private CardRecognizer(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(RecognizeCallback callback) {
		this.callback = callback;
	}

	/**
	 * The caller's Activity serves the later calls, including toasts, layout inflation, engine init
	 * and starting the scanner.
	 */
	public static CardRecognizer getInstance(Activity activity) {
		// The first caller creates the instance; later callers only replace activity, so flags and
		// view references from an earlier screen stay in place.
		if (sInstance == null) {
			sInstance = new CardRecognizer(activity);
		}
		sInstance.activity = activity;
		return sInstance;
	}

	/**
	 * Must run before any recognize call, because both managers need the engine started with the
	 * current activity.
	 */
	public void initSdk() {
		EngineManager.getInstance().initEngine(activity);
		IDCardManager.setPackageName("com.torvora.app.sjkh");
		IDCardManager.getInstance().setScanMode(IDCardManager.ID_IMAGEMODE_HIGH);
		IDCardManager.getInstance().setTipErrorColor(Color.RED);
		IDCardManager.getInstance().setTipFrontErrorText("识别错误");
		BankManager.setPackageName("com.torvora.app.sjkh");
	}

	/**
	 * Drops pending ticks and queues a counter reset, then registers this object to receive
	 * bank-card results from CustomBankcardView.
	 */
	public void startScan() {
		timeoutHandler.removeMessages(EVENT_TIMEOUT);
		timeoutHandler.sendEmptyMessage(EVENT_END_TIMEOUT);
		CustomBankcardView.setOnBankcardRecognizeListener(this);
		BankManager.getInstance().showLogo(false);
	}

	public void stopIdCardRecognize() {
		IDCardManager.getInstance().stopRecognize();
	}

	public void stopBankcardRecognize() {
		BankManager.getInstance().stopRecognize();
	}

	private void setFlash(boolean checked) {
		IDCardManager.getInstance().setFlash(checked);
	}

	/**
	 * 开始识别
	 *
	 * @param mainView
	 *            扫描界面
	 * @param context
	 *            Activity
	 * @param ocrEvent
	 *            ViewEvent
	 */
	private void startRecognize(View mainView, Activity context,
			exocr.engine.ViewEvent ocrEvent) {
		if (mainView != null) {
			IDCardManager.getInstance().setView(mainView);
		}
		IDCardManager.getInstance().recognize(ocrEvent, context);
		startTimeout();
	}

	private final static int EVENT_TIMEOUT = 1;
	private final static int EVENT_END_TIMEOUT = 2;
	/**
	 * Compared with elapsedSeconds using >. The dialog therefore appears on the tick that sees 31,
	 * about 31 seconds after start.
	 */
	private final static float TIME_OUTS = 30.0f;

	private void startTimeout() {
		timeoutHandler.sendEmptyMessage(EVENT_TIMEOUT);
	}

	/**
	 * Removing pending ticks ends the chain. The reset message is queued, so a startTimeout right
	 * after it is processed after the counter is back to zero.
	 */
	private void cancelTimeout() {
		timeoutHandler.removeMessages(EVENT_TIMEOUT);
		timeoutHandler.sendEmptyMessage(EVENT_END_TIMEOUT);
	}

	/**
	 * Bound to the main looper, so the ticks and the dialog they may show run on the UI thread.
	 */
	private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_TIMEOUT:
				// Fires only while a side is still missing; then the chain stops (no new tick is
				// scheduled) and the user chooses in the dialog.
				if (elapsedSeconds > TIME_OUTS
						&& !(frontDone && backDone)) {
					cancelTimeout();
					showConfirmDialog();
					return;
				}
				elapsedSeconds++;
				// Each tick schedules the next one a second later; this self-rescheduling is the
				// whole timer.
				timeoutHandler.sendEmptyMessageDelayed(EVENT_TIMEOUT, 1000);
				break;

			case EVENT_END_TIMEOUT:
				elapsedSeconds = 0;
				break;

			}
			super.handleMessage(msg);
		}

	};

	public void releaseEngine() {
		EngineManager.getInstance().finishEngine();
	}

	private void openPhoto() {
		IDCardManager.getInstance().openPhoto();
	}

	/**
	 * Decodes the scan-line drawable, rotates a copy by 270 degrees with filtering, and attaches
	 * the scan-line animation to the target view.
	 */
	private void startScanAnimation(Context context, ImageView target) {
		Matrix matrix = new Matrix();
		Bitmap sourceBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.crh_ic_scan);
		matrix.setRotate(270);
		Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
				sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
		target.setImageBitmap(rotatedBitmap);
		target.setAnimation(AnimationUtils.loadAnimation(context,
				R.anim.crh_scan_line));
	}

	/**
	 * Builds the bank-card scanner from its own layout. Its view references replace any held from
	 * the ID layout, including confirmDialog, takeModeView and scanAgainView.
	 */
	public void showBankcardView(final String prompt,
			final Activity app) {
		bankcardView = LayoutInflater.from(activity).inflate(
				R.layout.custom_scanner_bankcard_view, null);
		BankManager.getInstance().setView(bankcardView, this);
		bankScanLine = (ImageView) bankcardView
				.findViewById(R.id.ocr_scan_line);
		infoIcon = (ImageView) bankcardView.findViewById(R.id.iv_i);
		nameText = (TextView) bankcardView.findViewById(R.id.tv_name);
		String tipStr = app.getString(R.string.string_recognize_bankcard_tip);
		nameText.setText(String.format(tipStr, prompt));
		confirmDialog = bankcardView.findViewById(R.id.layout_confirm_dialog);
		backLayout = (LinearLayout)bankcardView.findViewById(R.id.tv_back);
		takeModeView = (TextView) bankcardView.findViewById(R.id.tv_take_mode);
		scanAgainView = (TextView) bankcardView
				.findViewById(R.id.tv_scanner_again);
		// info dialog
		infoDialog = bankcardView.findViewById(R.id.layout_info_diialog);
		closeView = (TextView)bankcardView.findViewById(R.id.tv_close);
		bankcardCustomView = (CustomBankcardView) bankcardView
				.findViewById(R.id.custom_bankcard_view);
		infoDialog.setVisibility(View.GONE);
		confirmDialog.setVisibility(View.GONE);
		// Recognition starts on the custom view after the view references and dialogs are set up;
		// results come back through onRecognized.
		BankManager.getInstance().recognize(bankcardCustomView, app);
		startScanAnimation(activity, bankScanLine);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopBankcardRecognize();
				callback.onCancel();
			}
		});

		takeModeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.setVisibility(View.GONE);
				stopBankcardRecognize();
				callback.onRecognizeSide(isAllMode, CardRecognizer.this.sideType);
			}
		});

		scanAgainView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.setVisibility(View.GONE);
			}
		});
		
		infoIcon.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				infoDialog.setVisibility(View.VISIBLE);
			}});
		
		closeView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				infoDialog.setVisibility(View.GONE);
			}});
	}

	/**
	 * 显示身份证识别界面
	 *
	 * @param side
	 * @param front
	 */
	public void showIdCardView(final String side, boolean front) {
		this.sideType = side;
		this.isFront = front;
		// side must be non-null; any value other than "all" means single-side mode.
		if (side.equals("all")) {
			this.isAllMode = true;
		} else
			this.isAllMode = false;
		IDCardManager.getInstance().setFront(front);
		mainView = LayoutInflater.from(this.activity).inflate(
				R.layout.custom_view, null);
		scanLine = (ImageView) mainView.findViewById(R.id.ocr_scan_line);
		flashCheckBox = (CheckBox) mainView.findViewById(R.id.cb_flash_id);
		photoButton = (ImageView) mainView.findViewById(R.id.btn_photo_id);
		takePicButton = (ImageView) mainView.findViewById(R.id.iv_take_pic);

		cancelLayout = (LinearLayout) mainView.findViewById(R.id.cancel);
		TextView backview = (TextView) mainView.findViewById(R.id.tv_back);
		tipText = (TextView) mainView.findViewById(R.id.textView);

		// 结果确认
		previewLayout = mainView
				.findViewById(R.id.layout_recognize_preview);
		confirmDialog = mainView.findViewById(R.id.layout_confirm_dialog);
		takeModeView = (TextView) confirmDialog.findViewById(R.id.tv_take_mode);
		scanAgainView = (TextView) confirmDialog
				.findViewById(R.id.tv_scanner_again);
		previewLayout.setVisibility(View.GONE);
		confirmDialog.setVisibility(View.GONE);

		String tipPrompt = activity.getString(R.string.tip_recognize_front);

		useButton = (TextView) previewLayout.findViewById(R.id.iv_use);
		resultImage = (ImageView) previewLayout.findViewById(R.id.iv_image);
		cancelButton = (TextView) previewLayout
				.findViewById(R.id.tv_cancel);
		backImage = (ImageView) mainView.findViewById(R.id.iv_id_back);
		frontImage = (ImageView) mainView.findViewById(R.id.iv_id_front);
		String sideName;
		if (front) {
			sideName = "人像面";
			backImage.setVisibility(View.GONE);
			frontImage.setVisibility(View.VISIBLE);
		} else {
			sideName = "国徽面";
			frontImage.setVisibility(View.GONE);
			backImage.setVisibility(View.VISIBLE);
		}
		String tipText = String.format(tipPrompt, sideName);
		SpannableStringBuilder ssb = new SpannableStringBuilder(tipText);
		ForegroundColorSpan yellow = new ForegroundColorSpan(Color.YELLOW);
		// Colors characters 5 to 8 of the formatted tip. The tip must be at least 9 characters
		// long, or setSpan throws.
		ssb.setSpan(yellow, 5, 9,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 字体颜色
		this.tipText.setText(ssb);
		startScanAnimation(this.activity, scanLine);
		backview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopIdCardRecognize();
				cancelTimeout();
				callback.onCancel();
			}
		});
		
		// 线性布局监听
		cancelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopIdCardRecognize();
				cancelTimeout();
				callback.onTakeMode(isAllMode);
			}
		});
		// Requests the side still missing. For example, after the front is read in "all" mode,
		// frontDone is true and "back" is requested; with neither side done, the original side
		// argument is passed on.
		takePicButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimeout();
				stopIdCardRecognize();
				if (frontDone) {
					callback.onRecognizeSide(isAllMode, "back");
				} else if (backDone) {
					callback.onRecognizeSide(isAllMode, "front");
				} else {
					callback.onRecognizeSide(isAllMode, side);
				}
			}
		});

		// 图片识别
		photoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimeout();
				openPhoto();
			}
		});

		// 闪关灯
		flashCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setFlash(isChecked);
					}
				});

		// Scanning goes on and the countdown restarts from zero: cancel resets the counter, then a
		// new tick chain begins.
		scanAgainView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.setVisibility(View.GONE);
				cancelTimeout();
				startTimeout();
			}
		});
		// Manual capture, as with the take-picture button, for the side still missing.
		takeModeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.setVisibility(View.GONE);
				takePicButton.performClick();
			}
		});

		// Runs last, so every listener and view reference exists before the SDK can call back.
		startRecognize(mainView, this.activity, this);
	}

	@Override
	public void onCardDetected(boolean isFront) {
		if (isFront) {
			cancelTimeout();
			if (resultHandled)
				return;
			resultHandled = true;
			final EXIDCardResult result = IDCardManager.getInstance()
					.getResult();
			// 显示结果对话框
			previewLayout.setVisibility(View.VISIBLE);
			if (result != null) {
				RecognizeResult r = new RecognizeResult();
				r.setAddress(result.address);
				r.setBirthday(result.birth);
				r.setIdNumber(result.cardnum);
				r.setImgType(result.imgtype);
				r.setComplete(result.isComplete);
				r.setName(result.name);
				r.setNation(result.nation);
				r.setSex(result.sex);
				r.setIssueAuthority(result.office);
				r.setType(result.type);
				if (result.stdCardIm!=null)
				r.setCardImage(BitmapUtils.toBase64(result.stdCardIm));
				r.setColorType(result.nColorType);
				r.setValidity(result.validdate);
				r.setSideType(sideType);
				Log.d("tag", ">>>>>>>>>>>is all is "+isAllMode);
				// In "all" mode, reading one side while the other is missing switches the SDK to
				// the other side at once and relabels the use button. Once both sides are done,
				// the button becomes "finish".
				if (isAllMode) {
					if (IDCardManager.getInstance().isFront()) {
						frontDone = true;
						this.sideType = "front";
						callback.onSideResult(r);
						if (!backDone) {
							// The button's view id encodes what it will do; the click listener
							// below branches on it, so the id and label must change together.
							useButton.setId(R.id.id_submit_and_take_back);
							// 提交之后切换到反面识别添加，通知SDK切换扫描模式
							IDCardManager.getInstance()
									.recoContinueWithSwitchSide(false);
							useButton.setText("提交并拍摄国徽页");
						} else {
							showFinishButton(useButton);
						}
					} else {
						backDone = true;
						this.sideType = "back";
						callback.onSideResult(r);
						if (!frontDone) {
							useButton.setId(R.id.id_submit_and_take_front);
							// 提交之后切换到正面识别是添加，通知SDK切换扫描模式
							IDCardManager.getInstance()
									.recoContinueWithSwitchSide(true);
							useButton.setText("提交并拍摄人脸页");
						} else {
							showFinishButton(useButton);
						}
					}
				} else {
					if (IDCardManager.getInstance().isFront()) {
						frontDone = true;
						this.sideType = "front";
						callback.onSideResult(r);
						showFinishButton(useButton);
					} else {
						backDone = true;
						this.sideType = "back";
						callback.onSideResult(r);
						showFinishButton(useButton);
					}
				}
				// The preview shows the standardized card image even when it is null, which leaves
				// the image view empty.
				resultImage.setImageBitmap(result.stdCardIm);

				useButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewLayout.setVisibility(View.GONE);
						// A finish button stops scanning and submits. Either continue id only
						// re-enables detection and resumes the timer, because the SDK was switched
						// to the next side when the result arrived.
						if (v.getId() == R.id.id_submit) {
							cancelTimeout();
							stopIdCardRecognize();
							callback.onSubmit();
						} else if (v.getId() == R.id.id_submit_and_take_back) {
							resultHandled = false;
							startTimeout();
						} else if (v.getId() == R.id.id_submit_and_take_front) {
							resultHandled = false;
							startTimeout();
						}
					}
				});

				// Cancelling discards the result just shown. It clears the done flag of that side
				// and points the SDK back at it; in two-side mode the side is the one last read.
				cancelButton
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								resultHandled = false;
								previewLayout.setVisibility(View.GONE);
								// 全识别的情况
								if (CardRecognizer.this.isAllMode) {
									if ("front".equals(CardRecognizer.this.sideType)) {
										frontDone = false;
										// 更改SDK识别模式为正面识别
										IDCardManager.getInstance()
												.recoContinueWithSwitchSide(
														true);
									} else if ("back".equals(CardRecognizer.this.sideType)) {
										backDone = false;
										// 更改SDK识别模式为反面识别
										IDCardManager.getInstance()
												.recoContinueWithSwitchSide(
														false);
									}
								} else {
									// In single-side mode showFinishButton always sets id_submit,
									// so this branch runs whenever a result was shown. The side to
									// rescan comes from the isFront argument given to
									// showIdCardView.
									if (CardRecognizer.this.useButton
											.getId() == R.id.id_submit) {
										if (CardRecognizer.this.isFront) {
											frontDone = false;
											IDCardManager
													.getInstance()
													.recoContinueWithSwitchSide(
															true);
										} else {
											backDone = false;
											IDCardManager
													.getInstance()
													.recoContinueWithSwitchSide(
															false);
										}
									}
								}
							}
						});

			}
		}
	}

	/**
	 * confirmDialog is shared by both scanner layouts, so this shows the dialog of whichever view
	 * was inflated last.
	 */
	private void showConfirmDialog() {
		confirmDialog.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBankCardDetected(boolean isDetect) {

	}

	@Override
	public void onCameraDenied() {
		Log.d("tag", ">>>>>onCameraDenied");
		Toast.makeText(activity, "请检查相机权限是否开启！", Toast.LENGTH_SHORT).show();
		// The only handler here that checks callback for null; the others call it directly, so
		// setCallback must come before scanning.
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public void invalideView(int paramInt) {

	}

	@Override
	public void refreshScanViewByRecoContnueWithSwitchSide(boolean isFront) {
		String tipPrompt = activity.getString(R.string.tip_recognize_front);
		String sideName;
		if (isFront) {
			sideName = "人像面";
			backImage.setVisibility(View.GONE);
			frontImage.setVisibility(View.VISIBLE);
		} else {
			sideName = "国徽面";
			backImage.setVisibility(View.VISIBLE);
			frontImage.setVisibility(View.GONE);
		}
		String tipText = String.format(tipPrompt, sideName);
		SpannableStringBuilder ssb = new SpannableStringBuilder(tipText);
		ForegroundColorSpan yellow = new ForegroundColorSpan(Color.YELLOW);
		ssb.setSpan(yellow, 5, 9,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 字体颜色

		this.tipText.setText(ssb);
		mainView.invalidate();

	}

	/**
	 * Clears side progress and the result guard. Without it, done flags from an earlier session
	 * would steer the take-picture button and the timeout check on the shared instance.
	 */
	public void resetState() {
		frontDone = false;
		backDone = false;
		resultHandled = false;
	}

	@Override
	public Rect getRectByOrientation(int orientation) {
		return null;
	}

	@Override
	public void onRecognized(RecognizeResult result) {
		this.callback.onResult(result);
		this.stopBankcardRecognize();
	}

	@Override
	public void onBack() {
		this.callback.onCancel();
	}

	/**
	 * Gives the view the id_submit id that the use-button listener checks, along with the finish
	 * label.
	 */
	private void showFinishButton(TextView view) {
		view.setId(R.id.id_submit);
		view.setText("完成");
	}

	@Override
	public void recoErrorWithWrongSide() {
		// Shows the wrong-side toast only while no detected result is open in the preview.
		if (!resultHandled) {
			Toast.makeText(activity, R.string.crh_tip_id_reversed_turn_over_to_try,
					Toast.LENGTH_SHORT).show();
		}
	}
}
