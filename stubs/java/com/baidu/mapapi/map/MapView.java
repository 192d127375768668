/*
 * Stand-in for the Baidu map SDK's MapView: a plain stand-in with no map tiles. It draws its
 * BaiduMap's lines and markers (icon and title) around the map's centre, and a tap near a marker
 * goes to the map's marker click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Where p is on the view: 256 * 2^zoom pixels span 360 degrees. */
	private PointF toPixel(LatLng p) {
		double perDegree = 256 * Math.pow(2, map.zoom) / 360;
		return new PointF((float) (getWidth() / 2 + (p.longitude - map.center.longitude) * perDegree),
				(float) (getHeight() / 2 - (p.latitude - map.center.latitude) * perDegree));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0xFFF2EFE9);
		paint.setTextSize(28);
		for (Overlay o : map.overlays) {
			if (o instanceof Polyline) {
				Polyline line = (Polyline) o;
				paint.setColor(line.color);
				paint.setStrokeWidth(line.width);
				for (int i = 1; i < line.points.size(); i++) {
					PointF a = toPixel(line.points.get(i - 1)), b = toPixel(line.points.get(i));
					canvas.drawLine(a.x, a.y, b.x, b.y, paint);
				}
			}
		}
		for (Overlay o : map.overlays) {
			if (o instanceof Marker && ((Marker) o).position != null) {
				Marker m = (Marker) o;
				PointF p = toPixel(m.position);
				Drawable icon = icon(m);
				if (icon != null && icon.getIntrinsicWidth() > 0) {
					int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
					icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
					icon.draw(canvas);
				} else {
					paint.setColor(Color.RED);
					canvas.drawCircle(p.x, p.y, 12, paint);
				}
				if (m.title != null) {
					paint.setColor(Color.BLACK);
					canvas.drawText(m.title, p.x - paint.measureText(m.title) / 2, p.y + 32, paint);
				}
			}
		}
	}

	/** The marker's image, or null for none or for an id the resources lack (drawn as a dot). */
	private Drawable icon(Marker m) {
		try {
			return m.icon == null ? null : getContext().getResources().getDrawable(m.icon.resId, null);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP || map.markerClickListener == null) {
			return true;
		}
		Marker nearest = null;
		float best = 64 * 64;
		for (Overlay o : map.overlays) {
			if (o instanceof Marker && ((Marker) o).position != null) {
				PointF p = toPixel(((Marker) o).position);
				float d = (p.x - event.getX()) * (p.x - event.getX()) + (p.y - event.getY()) * (p.y - event.getY());
				if (d < best) {
					best = d;
					nearest = (Marker) o;
				}
			}
		}
		if (nearest != null) {
			map.markerClickListener.onMarkerClick(nearest);
		}
		return true;
	}
}
