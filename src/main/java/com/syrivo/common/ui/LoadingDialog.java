/*
 * Wraps a non-cancelable Dialog that shows a text label and an animated LVCircularRing: the
 * constructor inflates and wires the view once, show() opens the dialog and then starts the ring,
 * and dismiss() stops the ring before closing.
 */
package com.syrivo.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marble.shoot.fun.R;

public final class LoadingDialog {

	private LVCircularRing ringView;

	private Dialog dialog;

	public LoadingDialog(Context context, String loadingText) {

		View dialogView = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
		LinearLayout layout = dialogView.findViewById(com.facebook.R.id.src_in);
		ringView = dialogView.findViewById(com.facebook.R.id.bottom);
		((TextView) dialogView.findViewById(R.id.loading_text)).setText(loadingText);

		dialog = new Dialog(context, com.facebook.R.style.Widget_AppCompat_SeekBar);
		// Back presses and outside taps cannot close it, so callers must call dismiss().
		dialog.setCancelable(false);
		// Only the inner layout, not the inflated root, becomes the content, stretched to fill the
		// window.
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public final void show() {

		dialog.show();
		ringView.startAnim();
	}

	public final void dismiss() {

		if (dialog != null) {
			ringView.stopAnim();
			dialog.dismiss();
		}
	}
}
