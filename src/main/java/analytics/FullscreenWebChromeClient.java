/*
 * WebView chrome client that shows a page's custom view, such as a video, full screen.
 * onShowCustomView hides the content view and adds the view's frame to the container.
 * onHideCustomView reverses this, and it is reached directly or when a VideoView inside the frame
 * completes. The inFullscreen flag, fullscreenContainer and customViewCallback are set by show and
 * cleared by hide. Show and hide use container and contentView, so they need the three-argument
 * constructor. File chooser requests are forwarded to the host Fragment or Activity, and
 * permission requests are posted to the main looper.
 */
package analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.callback.PermissionReviewRunnable;

public class FullscreenWebChromeClient extends WebChromeClient implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * Receives the fullscreen frame while inFullscreen is true and is made visible only during
	 * that time.
	 */
	public ViewGroup container;
	public FrameLayout fullscreenContainer;
	public CustomViewCallback customViewCallback;
	public View contentView;
	public boolean inFullscreen;
	/**
	 * Only a Fragment or an Activity host can launch the file chooser. For any other host,
	 * onShowFileChooser starts nothing but still returns true.
	 */
	public Object host;
	/**
	 * Holds the chooser callback from the latest onShowFileChooser call. A newer request first
	 * sends null to the older callback.
	 */
	public ValueCallback<Uri[]> filePathCallback;

	public static final int FULLSCREEN_NONE = 0;

	// ---------------------------------------------------------------------------//
	// Constructors -

	public FullscreenWebChromeClient() {
	}

	@Override
	public View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}

	/**
	 * Constructor caches reference to the calling host (Activity or Fragment).
	 * 
	 * @param hostActivity
	 *            Calling activity or fragment.
	 */
	public FullscreenWebChromeClient(Object  hostActivity, View contentView,
			ViewGroup container) {
		host = hostActivity;
		this.contentView = contentView;
		this.container = container;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Custom views that are not FrameLayouts are ignored, so none of the fullscreen state
		// changes.
		if (!(view instanceof FrameLayout)) {
			return;
		}
		FrameLayout frame = (FrameLayout) view;
		// The focused child is read before the frame is moved into the container. If it is a
		// VideoView, the media listeners are attached to it.
		View focusedChild = frame.getFocusedChild();

		// Save video related variables
		inFullscreen = true;
		this.fullscreenContainer = frame;
		customViewCallback = callback;

		// Hide the content view.
		contentView.setVisibility(View.INVISIBLE);

		// Finally show the fullscreen view.
		container.addView(this.fullscreenContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.setVisibility(View.VISIBLE);

		// Set listeners for events.
		if (focusedChild instanceof VideoView) {
			VideoView video = (VideoView) focusedChild;
			video.setOnPreparedListener(this);
			// Completion calls onHideCustomView, so the end of playback leaves fullscreen on its
			// own.
			video.setOnCompletionListener(this);
			video.setOnErrorListener(this);
		}

		// Notify full-screen change.
		if (listener != null) {
			listener.onFullscreenChanged(true);
		}

	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {
		// The requested orientation is dropped, and the view is handled the same way as in the
		// two-argument form.
		onShowCustomView(view, callback);
	}

	@Override
	public void onPermissionRequest(final PermissionRequest request) {
		// The request is handed to PermissionReviewRunnable on the main looper rather than being
		// granted or denied here.
		new Handler(Looper.getMainLooper())
				.post(new PermissionReviewRunnable(this, request, 3));

	}

	@Override
	public void onHideCustomView() {

		// Hide calls made while not in fullscreen, including a second call in a row, return at
		// once.
		if (!inFullscreen) {
			return;
		}

		// Hide the fullscreen view.
		container.setVisibility(View.INVISIBLE);
		container.removeView(this.fullscreenContainer);

		// Show the content view.
		contentView.setVisibility(View.VISIBLE);

		// Call back, except for chromium webview callbacks
		if (customViewCallback != null
				&& !customViewCallback.getClass().getName()
						.contains(".chromium.")) {
			customViewCallback.onCustomViewHidden();
		}

		// Reset variables.
		inFullscreen = false;
		fullscreenContainer = null;
		customViewCallback = null;

		// Notify full-screen change.
		if (listener != null) {
			listener.onFullscreenChanged(false);
		}

	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		onHideCustomView();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer that the error was not handled, so its completion
		// listener runs and fullscreen is closed through onCompletion.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
	}

	// ---------------------------------------------------------------------------//
	// Full-screen change listener -

	/**
	 * Listens for full-screen change.
	 */
	public static interface FullscreenListener {
		public void onFullscreenChanged(final boolean enabled);
	}

	/**
	 * Optional. It receives true after a view is shown and false after it is hidden.
	 */
	public FullscreenListener listener;


	// Request code for file chooser
	private static final int FILE_CHOOSER_REQUEST = 100;


	@SuppressLint("NewApi")
	@Override
	public boolean onShowFileChooser(WebView webView,
									 ValueCallback<Uri[]> filePathCallback,
									 FileChooserParams fileChooserParams) {
		// Cancel any previous callback
		if (this.filePathCallback != null) {
			// The older pending callback gets null, so the WebView is not left waiting on it.
			this.filePathCallback.onReceiveValue(null);
			this.filePathCallback = null;
		}

		this.filePathCallback = filePathCallback;

		// Launch the file chooser intent
		Intent intent = fileChooserParams.createIntent();
		try {
			if (host instanceof Fragment) {
				((Fragment) host).startActivityForResult(intent,
						FILE_CHOOSER_REQUEST);
			}else if (host instanceof Activity) {
				((Activity) host).startActivityForResult(intent,
						FILE_CHOOSER_REQUEST);
			}

		} catch (ActivityNotFoundException e) {
			// Returning false tells the WebView that the callback will not be used, so the field
			// is cleared to match.
			this.filePathCallback = null;
			return false;
		}
		return true;
	}

}
