package com.obnofen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obnofen.touchhealth.R;

/**
 * The letter bar at the side of a list: "#" and A to Z from top to bottom. Touching or sliding
 * over it reports the letter under the finger, with the touch event, to the listener.
 */
public class SlideBar extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	/** Receives the letter under the finger on every touch event of the bar. */
	public interface OnTouchLetterChangeListenner {
		void onTouchLetterChange(MotionEvent event, String s);
	}

	private OnTouchLetterChangeListenner listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int chosen = -1;

	public SlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.alphabet_size));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		float x = getWidth() / 2f;
		// Centres each letter in its cell: the baseline sits below the middle by half the glyph.
		float offset = cell / 2 - (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.BLACK : Color.GRAY);
			paint.setFakeBoldText(i == chosen);
			canvas.drawText(LETTERS[i], x, cell * i + offset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index < 0)
			index = 0;
		if (index >= LETTERS.length)
			index = LETTERS.length - 1;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			setBackgroundColor(Color.TRANSPARENT);
		} else {
			chosen = index;
			setBackgroundColor(0x22000000);
		}
		invalidate();
		if (listener != null)
			listener.onTouchLetterChange(event, LETTERS[index]);
		return true;
	}
}
