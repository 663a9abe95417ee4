/*
 * Lays out a BannerAd as a fixed-size, horizontally centered box in the ad's background color,
 * with the ad's image centered inside.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageBannerView extends RelativeLayout {
	ImageView image;
	public ImageBannerView(Context context, BannerAd ad) {

		super(context);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.dpToPxRounded(
				getContext(), ad.getWidth()), Utils.dpToPxRounded(
				getContext(), ad.getHeight()));
		layoutParams.addRule(CENTER_HORIZONTAL);

		setLayoutParams(layoutParams);
		image = new ImageView(getContext());
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE.
		imageParams.addRule(CENTER_IN_PARENT,-1);
		image.setLayoutParams(imageParams);

		image.setId(Utils.newViewId());
		image.setAdjustViewBounds(true);
		addView(image);
		image.setImageBitmap(Utils.scaleBitmap(getContext(), ad.getImage()));
		// CENTER does not scale the bitmap in the view; any part larger than the box is cropped,
		// and any gap shows the background color.
		image.setScaleType(ImageView.ScaleType.CENTER);
		setBackgroundColor(ad.getBannerBackgroundColor());
	}

}
