package com.obnofen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnofen.touchhealth.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header for a PtrFrameLayout: an arrow and a text while pulling ("pull down" /
 * "release"), a progress bar and "refreshing" while loading, "refresh complete" at the end.
 */
public class CustomPtrHeader extends FrameLayout implements PtrUIHandler {

	private TextView title;
	private View arrow;
	private View progress;

	public CustomPtrHeader(Context context) {
		super(context);
		View header = LayoutInflater.from(context).inflate(
				R.layout.cube_ptr_classic_default_header, this);
		title = (TextView) header
				.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
		arrow = header.findViewById(R.id.ptr_classic_header_rotate_view);
		progress = header
				.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
		// This header shows no "last updated" line.
		header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update)
				.setVisibility(View.GONE);
		reset();
	}

	private void reset() {
		arrow.setRotation(0);
		arrow.setVisibility(View.VISIBLE);
		progress.setVisibility(View.INVISIBLE);
	}

	private void showPullText(PtrFrameLayout frame) {
		// With pull-to-refresh the refresh starts as soon as the line is crossed, so the text says
		// "pull down" instead of "pull down to refresh".
		title.setText(frame.isPullToRefresh() ? R.string.cube_ptr_pull_down_to_refresh
				: R.string.cube_ptr_pull_down);
		arrow.setRotation(0);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		reset();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		reset();
		title.setVisibility(View.VISIBLE);
		showPullText(frame);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		arrow.setVisibility(View.INVISIBLE);
		progress.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.cube_ptr_refreshing);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		progress.setVisibility(View.INVISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.cube_ptr_refresh_complete);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
			byte status, PtrIndicator indicator) {
		if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
			return;
		}
		int line = frame.getOffsetToRefresh();
		int current = indicator.getCurrentPosY();
		int last = indicator.getLastPosY();
		if (current < line && last >= line) {
			// Back above the refresh line: letting go now would not refresh.
			if (isUnderTouch) {
				showPullText(frame);
			}
		} else if (current > line && last <= line) {
			if (isUnderTouch && !frame.isPullToRefresh()) {
				title.setText(R.string.cube_ptr_release_to_refresh);
				arrow.setRotation(180);
			}
		}
	}
}
