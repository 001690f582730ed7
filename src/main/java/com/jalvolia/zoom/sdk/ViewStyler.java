/*
 * Applies the colors in ZoomSDK.currentCustomization to views, buttons and drawables. Each
 * customization int is read the same way: zero means unset and falls back to a bundled default, or
 * leaves a button unchanged. Any other value goes through classifyColor, which decides whether it
 * is a resource id or a literal ARGB color, and the matching setter is used.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class ViewStyler {
	public static void applyBackground(View view) {
		int background = ZoomSDK.currentCustomization.mainBackgroundColor;
		if(background == 0) {
			view.setBackgroundResource(R.drawable.zoom_gradient);
			return;
		}

		switch(classifyColor(view.getContext(), background)) {
			case RESOURCE: view.setBackgroundResource(background); break;
			case LITERAL: view.setBackgroundColor(background); break;
		}
	}

	public static void applyHighlightBackground(Button view) {
		int color = ZoomSDK.currentCustomization.buttonBackgroundHighlightColor;
		// Zero means no highlight color is set, so the button keeps its current background.
		if(color == 0) return;
		switch(classifyColor(view.getContext(), color)) {
			case RESOURCE: view.setBackgroundResource(color); break;
			case LITERAL: view.setBackgroundColor(color); break;
		}
	}

	public static enum ColorKind {
		LITERAL,
		RESOURCE
	}
	/**
	 * Tries to look the value up as a resource id, following references; if the lookup throws, for
	 * example because no resource has that id, the int is used as a literal color.
	 */
	public static ColorKind classifyColor(Context ctx, int value) {
		TypedValue tmpValue = new TypedValue();

		try {
			ctx.getResources().getValue(value, tmpValue, true);
			return ColorKind.RESOURCE;
		} catch(Exception ignored) {}
		return ColorKind.LITERAL;
	}
	public static void applyNormalBackground(Button view) {
		int color = ZoomSDK.currentCustomization.buttonBackgroundNormalColor;
		if(color == 0) return;
		switch(classifyColor(view.getContext(), color)) {
			case RESOURCE: view.setBackgroundResource(color); break;
			case LITERAL: view.setBackgroundColor(color); break;
		}
	}

	public static void applyForegroundColor(TextView view) {
		Context ctx = view.getContext();

		int foreground = ZoomSDK.currentCustomization.mainForegroundColor;
		if(foreground == 0) {
			view.setTextColor(ContextCompat.getColor(ctx, R.color.zoom_default_foreground));
			return;
		}
		switch(classifyColor(ctx, foreground)) {
			// A resource id is resolved to its color through ContextCompat; a literal is passed to
			// setTextColor directly.
			case RESOURCE: view.setTextColor(ContextCompat.getColor(ctx, foreground)); break;
			case LITERAL: view.setTextColor(foreground); break;
		}
	}

	public static void applyProgressTextColor(TextView view) {
		int textColor = ZoomSDK.currentCustomization.resultsScreenForegroundColor;
		if(textColor == 0) {
			view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.zoom_default_foreground_progress));
			return;
		}

		switch(classifyColor(view.getContext(), textColor)) {
			case RESOURCE: view.setTextColor(ContextCompat.getColor(view.getContext(), textColor)); break;
			case LITERAL: view.setTextColor(textColor); break;
		}
	}

	public static void tintDrawable(Context ctx, Drawable drawable) {
		int tintColor = ZoomSDK.currentCustomization.mainForegroundColor;

		if(tintColor == 0)
			tintColor = ContextCompat.getColor(ctx, R.color.zoom_default_foreground);
		else {
			switch(classifyColor(ctx, tintColor)) {
				case RESOURCE: tintColor = ContextCompat.getColor(ctx, tintColor); break;
				case LITERAL: break;
				default: tintColor = 0; break; // should never happen
			}
		}
		// SRC_IN keeps the drawable's alpha shape and replaces its colors with tintColor, so the
		// icon takes the foreground color.
		drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
	}
}
