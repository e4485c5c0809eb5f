/*
 * Robolectric tests build a fresh MainActivity for each case, then check which drawable the coin
 * ImageView shows and how its RelativeLayout margins move as synthetic touches are sent to the
 * root view.
 */
package com.dranelor.islandolivier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static int coinResId(MainActivity activity) {
		ImageView coin = activity.findViewById(R.id.imageView);
		// The shadow records the resource id the drawable was loaded from, so tests can compare it
		// with R.drawable values.
		return shadowOf(coin.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchShowsCoinAndBanner() {
		MainActivity activity = launch(null);
		assertEquals(R.drawable.image1, coinResId(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ads).getVisibility());
	}

	@Test
	public void coinNameComesFromExtras() {
		// An intent with no "coinName" extra still shows image1.
		Intent intent = new Intent().putExtra("other", 1);
		assertEquals(R.drawable.image1, coinResId(launch(intent)));
		// A name with no matching drawable makes launch fail with NotFoundException.
		assertThrows(Resources.NotFoundException.class, () -> launch(new Intent().putExtra("coinName", "nocoin")));
	}

	@Test
	public void coinFollowsFingerAndHides() {
		MainActivity activity = launch(null);
		View root = activity.findViewById(R.id.root);
		ImageView coin = activity.findViewById(R.id.imageView);
		int w = coin.getDrawable().getIntrinsicWidth(), h = coin.getDrawable().getIntrinsicHeight();
		int width = activity.getResources().getDisplayMetrics().widthPixels;

		touch(root, MotionEvent.ACTION_DOWN, 100, 150);
		// The coin is centred on the touch point: left and top subtract half its size, while the
		// right and bottom margins are set to minus its width and height.
		assertMargins(coin, 100 - w / 2, 150 - h / 2, -w, -h);
		assertEquals(View.VISIBLE, coin.getVisibility());

		touch(root, MotionEvent.ACTION_UP, 100, 150);
		// Lifting the finger hides the coin, and the next move shows it again.
		assertEquals(View.INVISIBLE, coin.getVisibility());

		touch(root, MotionEvent.ACTION_MOVE, 120, 200);
		assertMargins(coin, 120 - w / 2, 200 - h / 2, -w, -h);
		assertEquals(View.VISIBLE, coin.getVisibility());

		// At this x the left margin is width minus two thirds of w; with width 480 and w 90, that
		// gives edge 465 and left 420. One pixel further resets the margins and hides the coin.
		int edge = width - w * 2 / 3 + w / 2;
		touch(root, MotionEvent.ACTION_MOVE, edge, 200);
		assertEquals(View.VISIBLE, coin.getVisibility());
		touch(root, MotionEvent.ACTION_MOVE, edge + 1, 200);
		assertMargins(coin, 0, 0, -w, -h);
		assertEquals(View.INVISIBLE, coin.getVisibility());
	}

	private static void touch(View root, int action, int x, int y) {
		// The down time and event time are equal, and the meta state is zero.
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void assertMargins(View coin, int left, int top, int right, int bottom) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coin.getLayoutParams();
		assertEquals(left, params.leftMargin);
		assertEquals(top, params.topMargin);
		assertEquals(right, params.rightMargin);
		assertEquals(bottom, params.bottomMargin);
	}
}
