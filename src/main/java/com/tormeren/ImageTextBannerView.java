/*
 * Builds a TextBannerAd view: a box of the ad's size and background color, an optional 50 by 50
 * icon at the left, and a vertical column holding an optional one-line title and one-line text.
 * Each element is added only when the ad has the matching image or string. The column sits right
 * of the icon only when the icon exists.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ImageTextBannerView extends RelativeLayout {
	ImageView icon = null;
	private Runnable closeListener;

	public ImageTextBannerView(Context context, TextBannerAd ad) {
		super(context);
		// Every size below is a multiple of this value, truncated by the int casts; the width and
		// height from the ad are scaled the same way.
		float scale = Utils.dpToPx(getContext(), 1);
		setLayoutParams(new ViewGroup.LayoutParams((int) (ad.getWidth() * scale),
				(int) (ad.getHeight() * scale)));
		setBackgroundColor(ad.getBannerBackgroundColor());
		if (ad.getImage() != null) {
			icon = new ImageView(getContext());
			icon.setId(Utils.newViewId());

			int margin = (int) (5 * scale);
			icon.setAdjustViewBounds(true);
			icon.setImageBitmap(Utils.scaleBitmap(getContext(),
					ad.getImage()));
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					(int) (50 * scale), (int) (50 * scale));
			imageParams.setMargins(margin, margin, margin, margin);
			imageParams.addRule(CENTER_VERTICAL, TRUE);
			imageParams.addRule(ALIGN_PARENT_LEFT, TRUE);
			icon.setLayoutParams(imageParams);
			addView(icon);
		}
		if (ad.getTitle() != null || ad.getText() != null) {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(CENTER_VERTICAL, TRUE);
			layout.setLayoutParams(layoutParams);
			if (icon != null) {
				// Added after setLayoutParams, which still takes effect because the layout keeps
				// this same params object.
				layoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			}
			if (ad.getTitle() != null) {

				TextView title = new TextView(getContext());
				title.setId(Utils.newViewId());
				title.setGravity(Gravity.CENTER_HORIZONTAL);
				LayoutParams titleParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				titleParams.addRule(CENTER_HORIZONTAL, TRUE);

				title.setLayoutParams(titleParams);
				// Unlike the background color, the text color is parsed with no fallback, so an
				// unparsable value throws out of the constructor.
				title.setTextColor(Color.parseColor(ad.getTextColor()));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				title.setMaxLines(1);
				title.setText(ad.getTitle());
				layout.addView(title);
			}
			if (ad.getText() != null) {

				TextView text = new TextView(getContext());
				text.setGravity(Gravity.CENTER_HORIZONTAL);
				LayoutParams textParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				textParams.addRule(CENTER_HORIZONTAL, TRUE);
				int dpToPxInt = Utils.dpToPxRounded(getContext(), 5);
				// The 5 dp margin is set on the top and right only, which places the text slightly
				// below the title.
				textParams.setMargins(0, dpToPxInt, dpToPxInt, 0);
				text.setLayoutParams(textParams);
				text.setTextColor(Color.parseColor(ad.getTextColor()));
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				text.setMaxLines(1);
				text.setText(ad.getText());
				layout.addView(text);
			}
			addView(layout);
		}
		setEnabled(false);
	}

	public final void setOnCloseListener(Runnable closeListener) {
		this.closeListener = closeListener;
	}
}
