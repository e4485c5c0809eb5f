package com.dranelor.islandolivier;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements View.OnTouchListener {

	private int width, height;
	private int imageWidth, imageHeight;
	private ImageView mImageView;
	private ViewGroup mRootLayout;
	private String coinName;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// on récupère le nom de la pièce	
		if (getIntent() != null && getIntent().getExtras() != null){
			coinName = getIntent().getExtras().getString("coinName", "image1");		
		}
		else{
			coinName = "image1";
		}
		
		
		// affichage de la bannière publicitaire
		adView = this.findViewById(R.id.ads);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
		// calcul de la hauteur et de la largeur de l'écran du téléphone
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		System.out.println("width : " + width + " height : " + height);
        
		// on récupère la vue principale qui contient l'image de la pièce
		mRootLayout = findViewById(R.id.root);
		mImageView = mRootLayout.findViewById(R.id.imageView);
		
		
		// on met dans la vue principale l'image de la pièce
		mImageView.setImageDrawable(this.getResources().getDrawable(getResources().getIdentifier(coinName, "drawable", getPackageName())));
		new RelativeLayout.LayoutParams(150, 150);
		mRootLayout.setOnTouchListener(this);
		// Measuring with unspecified specs gives the drawable's natural size before any layout
		// pass; onTouch relies on these values.
		mImageView.measure(0, 0);
		imageWidth = mImageView.getMeasuredWidth();
		imageHeight = mImageView.getMeasuredHeight();
		System.out.println("imageWidth : " + imageWidth + "imageHeight : "+ imageHeight);
		
		
	}


	// méthode pour gérer l'évènement d'un appui sur l'écran
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// on récupère les coordonnées X et Y là ou on touche l'écran
		int X = (int) event.getX();
		int Y = (int) event.getY();
		System.out.println("X : " + X + " Y : " + Y);
		System.out.println("****************************");

		// paramêtres de la mise en page
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();

		// The mask drops the pointer index bits so multi-touch events still match the plain action
		// constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		
		// appui sur l'écran
		case MotionEvent.ACTION_DOWN:

			// Centres the image on the finger: with a 200 px wide image and X = 500, leftMargin is
			// 400. Uses the size measured in onCreate, not the current layout size.
			layoutParams.leftMargin = X - imageWidth / 2;
			layoutParams.topMargin = Y - imageHeight / 2;
			// Negative right and bottom margins keep RelativeLayout from shrinking the image when
			// it nears the right or bottom edge of the root.
			layoutParams.rightMargin = -imageWidth;
			layoutParams.bottomMargin = -imageHeight;
			mImageView.setLayoutParams(layoutParams);
			mImageView.setVisibility(View.VISIBLE);
			break;

		// relâchement de l'appui
		case MotionEvent.ACTION_UP:

			mImageView.setVisibility(View.INVISIBLE);
			break;
			
		// déplacement de l'image
		case MotionEvent.ACTION_MOVE:

			mImageView.setVisibility(View.VISIBLE);

			layoutParams.leftMargin = X - imageWidth / 2;
			layoutParams.topMargin = Y - imageHeight / 2;
			layoutParams.rightMargin = -imageWidth;
			layoutParams.bottomMargin = -imageHeight;
			mImageView.setLayoutParams(layoutParams);

			// l'image sort par le bord droit : on la replace en haut à gauche et on la cache
			if (layoutParams.leftMargin > width - imageWidth * 2 / 3) {
				System.out.println("dans if");
				layoutParams.leftMargin = 0;
				layoutParams.topMargin = 0;
				layoutParams.rightMargin = -imageWidth;
				layoutParams.bottomMargin = -imageHeight;
				mImageView.setLayoutParams(layoutParams);
				mImageView.setVisibility(View.INVISIBLE);
			}
			break;
		}

		mRootLayout.invalidate();
		// Returning true consumes ACTION_DOWN, which is needed for MOVE and UP to be delivered to
		// this listener.
		return true;

	}
}
