package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the capture hints (zoomFeedbackText) and of the pre-enrolment icon headers. The
 * screens style it through the plain TextView API.
 */
public class FeedbackTextView extends TextView {
	public FeedbackTextView(Context context) {
		super(context);
	}

	/**
	 * The constructor layout inflation uses.
	 */
	public FeedbackTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FeedbackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
