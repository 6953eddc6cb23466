/*
 * Finishes the given ShowImageActivity once its TransformImageView reports that the shrink-back
 * animation has ended. The end of the grow-in animation is ignored.
 */
package com.example.duia.olqbank.view.tiku_data_view;

/** The large picture shrunk back: its screen closes. */
class ImageTransformListener implements TransformImageView.OnTransformListener {

	private final ShowImageActivity activity;

	ImageTransformListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransformComplete(int mode) {
		if (mode == TransformImageView.STATE_TRANSFORM_OUT) {
			activity.finish();
		}
	}
}
