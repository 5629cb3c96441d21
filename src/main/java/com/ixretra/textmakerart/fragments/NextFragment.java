/*
 * Drives the text-art editing screen: it sizes a square canvas to the display width, fills it with
 * the three Base64-encoded image layers of the chosen effect plus the user's text, and lets the
 * user switch bottom panels for fonts, frames and backgrounds. Views, preferences, the context and
 * the effect list sit in static fields set by FindControl, so the static helpers DoMasking, flyOut
 * and ManageBackPrace work only after the view has been created. Counter records which panel is
 * open, and both onClick and ManageBackPrace act on it. Saving passes through an interstitial ad
 * first. SaveImageSquare then renders the canvas, writes a JPEG to external storage, registers it
 * with the media store and opens FinalImageActivity.
 */
package com.ixretra.textmakerart.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.ixretra.textmakerart.Advertisement;
import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.AddOptimization;
import com.ixretra.textmakerart.Utils.AppPrefs;
import com.ixretra.textmakerart.Utils.CommonUtilities;
import com.ixretra.textmakerart.activities.FinalImageActivity;
import com.ixretra.textmakerart.activities.MainActivity;
import com.ixretra.textmakerart.beans.DataModel1;
import com.ixretra.textmakerart.beans.Zoomable_View_Mirror;
import com.ixretra.textmakerart.fragments.adapter.BackgroundAdapter;
import com.ixretra.textmakerart.fragments.adapter.TextFontsAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own click and seek-bar listener, so onClick dispatches on view id and
 * onProgressChanged drives the text size.
 */
public class NextFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private Advertisement advertisement;
	private Context context;
	/**
	 * Replaced by a fresh instance on each loadFbFullAd call, so isAdLoaded checks refer to the
	 * latest request.
	 */
	private InterstitialAd fbFullAd;
	RelativeLayout RL_BannerAd;
	private static Animation animation;
	/**
	 * Static so the static helpers can reach them; they hold the views found by the latest
	 * FindControl run.
	 */
	static RelativeLayout Rl_DrawingView, Rl_DrawingViewSquare, Rl_DrawingViewPortrait;
	static RecyclerView recyclerView, Fonts_recycler_view, Back_recycler_view;
	static ImageView imgButtonImage, ic_clear;
	static ImageView imgBackMain, imgBackMainPortrait, imgCroppdImage, imgframe, imgName;

	static View header;
	String name = "", Sfilename = "";

	AdView adView;
	public static SeekBar seekbar;
	static Context mContext;
	static AppPrefs appPrefs;
	Zoomable_View_Mirror zoom;
	LinearLayout LL_Background, LL_AddText, ll_Text, ll_Frames;
	static LinearLayout LL_MainMenu, fragment_Blur, buttom_layout;
	public static TextView txt_SetText;
	/**
	 * Counter is the open bottom panel: 0 is the main menu, 1 the fonts list, 2 fragment_Blur and
	 * 3 the backgrounds list. width and Height are the display size in pixels, read in
	 * FindControl.
	 */
	static int Counter, width, Height;
	static ProgressDialog dia;
	/**
	 * Effect entries built by AllEffect; DoMasking indexes into this list with the number stored
	 * by appPrefs.getPipName().
	 */
	static ArrayList<DataModel1> arrayListEffect;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_next1, container, false);
		// Any failure in setup is swallowed, so the inflated view is returned even when controls
		// or ads are only partly set up.
		try {
			FindControl(v);
			// context must be set before loadFbFullAd, which passes it to the interstitial
			// constructor.
			context = getActivity();
			advertisement = new Advertisement(context);
			loadFbFullAd();
			advertisement.loadGoogleIntertitial();
			AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
			AddOptimization.loadADAudiounce();
		} catch (Exception e) {
		}
		return v;
	}




	private void loadFbFullAd() {
		// Each call builds a new interstitial, so listeners set on the previous instance are not
		// carried over; onClick attaches its listener after this call.
		fbFullAd = new InterstitialAd(context, "YOUR_FB_PLACEMENT_ID");
		fbFullAd.loadAd();
	}

	/**
	 * Redraws the canvas for the effect chosen in preferences. Its asset folder holds 1.txt, 2.txt
	 * and bg.txt, and each is Base64 text that decodes to the cropped-image, frame and background
	 * layers; the user's text is then styled with the effect's color.
	 */
	public static void DoMasking(String effectID) throws IOException {

		// Parsed outside every try, so a non-numeric value throws NumberFormatException to the
		// caller; an index past the list end is caught inside each layer block but throws uncaught
		// at the color lookup below.
		int effect_id = Integer.parseInt(appPrefs.getPipName().trim());

		try {
			InputStream io1 = null;
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// The stream only confirms that the asset exists and is closed at once; the data is
			// read again by readFileAsBase64String.
			io1 = mContext.getAssets().open(arrayListEffect.get(effect_id).getDirName() + arrayListEffect.get(effect_id)
                    .getFileName() + "/1" + ".txt");


			if (io1 != null) {
				io1.close();

				byte[] arr = Base64.decode(readFileAsBase64String(arrayListEffect.get(effect_id).getDirName() + arrayListEffect.get(effect_id)
                        .getFileName() + "/1" + ".txt"), Base64.DEFAULT);
				Bitmap bitmap1 = BitmapFactory.decodeByteArray(arr, 0, arr.length, options);
				imgCroppdImage.setImageBitmap(bitmap1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each layer has its own try, so a missing or undecodable file leaves only that ImageView
		// unchanged while the other layers still load.
		try {
			InputStream io2 = null;
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			io2 = mContext.getAssets().open(arrayListEffect.get(effect_id).getDirName() + arrayListEffect.get(effect_id)
                    .getFileName() + "/2" + ".txt");

			if (io2 != null) {
				io2.close();
				byte[] arr = Base64.decode(readFileAsBase64String(arrayListEffect.get(effect_id).getDirName() + arrayListEffect.get(effect_id)
                        .getFileName() + "/2" + ".txt"), Base64.DEFAULT);
				Bitmap bitmap2 = BitmapFactory.decodeByteArray(arr, 0, arr.length, options);
				imgframe.setImageBitmap(bitmap2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			InputStream io1 = null;
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			io1 = mContext.getAssets().open(arrayListEffect.get(effect_id).getDirName() + arrayListEffect.get(effect_id)
                    .getFileName() + "/bg" + ".txt");

			if (io1 != null) {
				io1.close();

				byte[] arr = Base64.decode(readFileAsBase64String(arrayListEffect.get(effect_id).getDirName() + arrayListEffect.get(effect_id)
                        .getFileName() + "/bg" + ".txt"), Base64.DEFAULT);
				Bitmap bitmap1 = BitmapFactory.decodeByteArray(arr, 0, arr.length, options);
                imgBackMain.setImageBitmap(bitmap1);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top margin is a tenth of the display width; for width 1080 the text sits 108 pixels
		// down.
		p.addRule(RelativeLayout.END_OF);
		p.setMargins(0, width * 10 / 100, 0, 0);
		// Resets the size to 70 to match the seek bar's default; the seek bar position itself is
		// not moved here.
		txt_SetText.setTextSize(70);
		// AllEffect stored the color as the decimal string of a packed color int, so parseInt
		// returns that int, including the negative values of opaque ARGB colors.
		txt_SetText.setTextColor(Integer.parseInt(arrayListEffect.get(effect_id).getColor()));
		txt_SetText.setLayoutParams(p);
		// The text shown is the name the user entered in dialog, which is stored through
		// setFrameId.
		txt_SetText.setText(appPrefs.getFrameId());
	}

	/**
	 * Must run before anything else here: it stores the context and preferences in static fields
	 * that every static helper reads.
	 */
	private void FindControl(View v) {
		appPrefs = new AppPrefs(getActivity());
		mContext = getActivity();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		Height = display.getHeight();

		buttom_layout = v.findViewById(R.id.buttom_layout);
		header = v.findViewById(R.id.header);
		Rl_DrawingView = v.findViewById(R.id.Rl_DrawingView);

		Rl_DrawingViewSquare = v.findViewById(R.id.Rl_DrawingViewSquare);
		Rl_DrawingViewPortrait = v.findViewById(R.id.Rl_DrawingViewPortrait);
		// Square canvas: both sides equal the display width.
		Rl_DrawingView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
		// Drawing cache is enabled so SaveImageSquare can copy the rendered canvas from
		// getDrawingCache.
		Rl_DrawingView.setDrawingCacheEnabled(true);
		Rl_DrawingView.buildDrawingCache();

		Rl_DrawingViewSquare.setDrawingCacheEnabled(true);
		Rl_DrawingViewSquare.buildDrawingCache();

		zoom = v.findViewById(R.id.zoomableViewGroupLeft);
		// Zooming is turned off, and the group gets the same width-by-width square as the canvas.
		zoom.enablezoom = false;
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, width);
		p.addRule(RelativeLayout.END_OF);
		zoom.setLayoutParams(p);

		imgName = v.findViewById(R.id.imgName);
		imgBackMainPortrait = v.findViewById(R.id.imgBackMainPortrait);
		imgButtonImage = v.findViewById(R.id.imgButtonImage);
		imgButtonImage.setPadding(8, 8, 8, 8);
		ic_clear = v.findViewById(R.id.ic_clear);
		imgButtonImage.setOnClickListener(this);
		imgBackMain = v.findViewById(R.id.imgBackMain);

		imgCroppdImage = v.findViewById(R.id.imgCroppdImage);
		imgframe = v.findViewById(R.id.imgframe);

		fragment_Blur = v.findViewById(R.id.fragment_Blur);
		LL_MainMenu = v.findViewById(R.id.LL_MainMenu);
		ll_Text = v.findViewById(R.id.ll_Text);
		ll_Frames = v.findViewById(R.id.ll_Frames);
		LL_Background = v.findViewById(R.id.LL_Background);
		LL_AddText = v.findViewById(R.id.LL_AddText);
		recyclerView = v.findViewById(R.id.recyclerView);
		Back_recycler_view = v.findViewById(R.id.Back_recycler_view);
		Fonts_recycler_view = v.findViewById(R.id.Fonts_recycler_view);
		txt_SetText = v.findViewById(R.id.txt_SetText);

		seekbar = v.findViewById(R.id.seekbar);
		// The range 0 to 100 drives the text size directly through onProgressChanged; 70 matches
		// the size DoMasking sets.
		seekbar.setMax(100);
		seekbar.setProgress(70);

		ll_Text.setOnClickListener(this);
		ll_Frames.setOnClickListener(this);
		ic_clear.setOnClickListener(this);
		LL_Background.setOnClickListener(this);
		LL_AddText.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);

        RL_BannerAd = v.findViewById(R.id.adViewContainer);

        adView = new AdView(getActivity());
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
		AdRequest adRequestad = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
		adView.loadAd(adRequestad);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				try {
					// removeAllViews runs first because adding a view that already has a parent
					// throws IllegalStateException when another ad loads.
					RL_BannerAd.removeAllViews();
					RL_BannerAd.addView(adView);
				} catch (Exception exa) {
					exa.printStackTrace();
				}
			}
		});

		// Order matters: AllEffect must fill arrayListEffect before DoMasking reads it, and a
		// throw in any step skips the steps after it.
		try {
			BindBackground();
			AllEffect();
			BindFonts("Fonts");
			DoMasking(appPrefs.getPipName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void BindFonts(String Folder) {
		LinearLayoutManager color_manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		Fonts_recycler_view.setLayoutManager(color_manager);
		switch (Folder) {
		case "Fonts":
			try {
				ArrayList<DataModel1> pojArrayList = new ArrayList<DataModel1>();
				String[] list = getActivity().getResources().getAssets().list(Folder.toLowerCase());
				if (list != null) {
					for (String file : list) {
						pojArrayList.add(new DataModel1(Folder.toLowerCase() + "/" + file));
					}
					TextFontsAdapter textFontsAdapter = new TextFontsAdapter(pojArrayList, getActivity());
					Fonts_recycler_view.setAdapter(textFontsAdapter);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Lists the prev asset folder and passes the folder and each file name separately to the
	 * adapter; if listing fails, the list gets no adapter.
	 */
	private void BindBackground() {
		LinearLayoutManager color_manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		Back_recycler_view.setLayoutManager(color_manager);
        ArrayList<DataModel1> backgroundArrayList = new ArrayList<DataModel1>();
		try {
			String[] list = getActivity().getResources().getAssets().list("prev");
			if (list != null) {
				for (String file : list) {
					backgroundArrayList.add(new DataModel1("prev/", file));
				}
                BackgroundAdapter backAdapter = new BackgroundAdapter(backgroundArrayList, getActivity());
				Back_recycler_view.setAdapter(backAdapter);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new modal dialog on each call and replaces the reference in dia; saveImageToSD or
	 * onPostExecute dismisses it.
	 */
	public static void showProgress() {
		dia = new ProgressDialog(mContext);
		dia.setMessage("Loading ...");
		dia.setIndeterminate(false);
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);
		dia.show();
	}

    /**
     * Pairs the i-th effect folder with the i-th ColorName entry as a string, so the array needs
     * at least as many entries as there are effect folders. Otherwise get throws
     * IndexOutOfBoundsException, which the IOException handler here misses and FindControl's catch
     * swallows, skipping BindFonts and DoMasking.
     */
    private void AllEffect() {
		arrayListEffect = new ArrayList<DataModel1>();
		ArrayList<String> mylist = new ArrayList<String>();
		int[] myColor = getResources().getIntArray(R.array.ColorName);
		for (int i = 0; i < myColor.length; i++) {
			mylist.add(String.valueOf(myColor[i]));
		}
		try {
			String[] list = getActivity().getResources().getAssets().list("effect");
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					arrayListEffect.add(new DataModel1("effect/", list[i], mylist.get(i)));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole asset as UTF-8 in one read sized by available(). It then removes every match
	 * of the preferences value getBIT128, used as a regular expression, and returns the remaining
	 * text that DoMasking Base64-decodes.
	 */
	public static String readFileAsBase64String(String fileName1) {
		String strContents;
		try {
			InputStream is = mContext.getAssets().open(fileName1);
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			strContents = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			strContents = null;
		}

        String mystring = appPrefs.getBIT128().trim();
		return strContents.replaceAll(mystring, "");
	}

	@Override
	public void onClick(View v) {
		// Every click shows ic_true first; the save-button and add-text branches switch back to
		// ic_next, so ic_true stays after the panel, background and size-reset clicks.
		imgButtonImage.setImageResource(R.drawable.ic_true);
        switch (v.getId()) {
		case R.id.imgButtonImage:

			imgButtonImage.setImageResource(R.drawable.ic_next);

			// At the main menu (0) the button saves; with a panel open it slides that panel out
			// and the main menu back in, then resets Counter.
			switch (Counter) {
			case 0:
				// When the ad is ready, the save waits for its dismissal in the listener below;
				// otherwise a new ad is requested and the save starts at once.
				if (fbFullAd.isAdLoaded()) {
					fbFullAd.show();
				} else {
					loadFbFullAd();
					new SaveImageSquare().execute();
				}

				fbFullAd.setAdListener(new InterstitialAdListener() {

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						// If the interstitial fails, the interstitial held by Advertisement is
						// shown and another one is requested.
						advertisement.showGoogleIntertitial();
						advertisement.loadGoogleIntertitial();
					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						loadFbFullAd();
						new SaveImageSquare().execute();
					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
				break;

			case 1:
				Counter = 0;
				flyOut(Fonts_recycler_view, LL_MainMenu);
				break;

			case 2:
				Counter = 0;
				flyOut(fragment_Blur, LL_MainMenu);
				break;

			case 3:
				Counter = 0;
				flyOut(Back_recycler_view, LL_MainMenu);
				break;

			default:
				break;
			}
			break;
		case R.id.ic_clear:
			seekbar.setProgress(70);
			break;
		case R.id.LL_Background:
			// Follows the same pattern as saving: the background panel opens at once, or after the
			// ad is dismissed.
			if (fbFullAd.isAdLoaded()) {
				fbFullAd.show();
			} else {
				loadFbFullAd();
				Counter = 3;
				flyOut(LL_MainMenu, Back_recycler_view);
			}

			fbFullAd.setAdListener(new InterstitialAdListener() {

				@Override
				public void onAdLoaded(Ad ad) {

				}

				@Override
				public void onError(Ad ad, AdError adError) {
					advertisement.showGoogleIntertitial();
					advertisement.loadGoogleIntertitial();
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					loadFbFullAd();
					Counter = 3;
					flyOut(LL_MainMenu, Back_recycler_view);
				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

			break;
		case R.id.LL_AddText:
			imgButtonImage.setImageResource(R.drawable.ic_next);
			// Text is changed through a dialog rather than a panel, so Counter is left as it is.
			dialog();
			break;
		case R.id.ll_Text:
			// Counter is set before the animation so the button and back handling know which panel
			// to close.
			Counter = 1;
			flyOut(LL_MainMenu, Fonts_recycler_view);
			break;
		case R.id.ll_Frames:
			Counter = 2;
			flyOut(LL_MainMenu, fragment_Blur);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles back navigation. With a panel open it closes it as the save button does; at the main
	 * menu it asks for confirmation, and on Yes it replaces the fragment in MainContainer with a
	 * new MainFragment.
	 */
	public static void ManageBackPrace() {
		imgButtonImage.setImageResource(R.drawable.ic_next);
		if (Counter != 0) {
			switch (Counter) {
			case 1:
				flyOut(Fonts_recycler_view, LL_MainMenu);
				Counter = 0;
				break;
			case 2:
				flyOut(fragment_Blur, LL_MainMenu);
				Counter = 0;
				break;
			case 3:
				flyOut(Back_recycler_view, LL_MainMenu);
				Counter = 0;
				break;
			default:
				break;
			}
		} else {
			new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("Are you sure?").setContentText("You want to Reset All Changes ...!")
					.setCancelText("No").setConfirmText("Yes").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.cancel();
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.cancel();
							// Uses MainActivity's static activity reference, since this static
							// method has no fragment instance to get a manager from.
							FragmentManager fm2 = MainActivity.activity.getSupportFragmentManager();
							MainFragment frag2 = new MainFragment();
							fm2.beginTransaction().replace(R.id.MainContainer, frag2).commit();

						}
					}).show();

		}
	}

	/**
	 * Slides viewFlyOut away; only when that animation ends does it hide the view, show viewFlyIn
	 * and slide it in. Both steps go through the shared static animation field.
	 */
	public static void flyOut(final View viewFlyOut, final View viewFlyIn) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
		viewFlyOut.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clears the listener through the static field before flyIn reassigns that field.
				NextFragment.animation.setAnimationListener(null);
				viewFlyOut.clearAnimation();
				// GONE removes the outgoing view from layout, so the incoming view takes its
				// space.
				viewFlyOut.setVisibility(View.GONE);
				flyIn(viewFlyIn);
				viewFlyIn.setVisibility(View.VISIBLE);
			}
		});
	}

	public static void flyIn(final View v) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
		v.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				NextFragment.animation.setAnimationListener(null);
				v.clearAnimation();
			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress maps one to one to the text size in scaled pixels, since setTextSize(float)
		// uses sp; 0 shrinks the text to nothing.
		txt_SetText.setTextSize(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Renders the square drawing view into a bitmap on the UI thread, writes it as a JPEG in the
	 * background, then opens FinalImageActivity with the saved path, or stays if no file was written.
	 */
	private class SaveImageSquare extends AsyncTask<Object, Integer, String> {

		/**
		 * Built on the UI thread in onPreExecute and compressed in doInBackground.
		 */
		Bitmap bmSquare;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
			// Copies the drawing cache enabled in FindControl into a bitmap sized to the square
			// canvas; the result is also shared through CommonUtilities.FinalBitmap.
			bmSquare = Bitmap.createBitmap(Rl_DrawingView.getWidth(), Rl_DrawingView.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmSquare);
			Bitmap bgBitmap = Rl_DrawingView.getDrawingCache();
			canvas.drawBitmap(bgBitmap, 0, 0, null);
			CommonUtilities.FinalBitmap = bmSquare;
			// The name is chosen here so that onPostExecute finds the same file; with the range
			// 1000000 to 5000000, a file looks like photox_2345678.jpg once prefixed.
			Sfilename = generateRandomName(1000000, 5000000) + ".jpg";
		}

		@Override
		protected String doInBackground(Object... params) {
			try {
				saveImageToSD(bmSquare, "photox_" + Sfilename, Bitmap.CompressFormat.JPEG);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onPostExecute rebuilds the path from Sfilename instead of using a result from here.
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// A save that wrote no file leaves the editor open and tells the user.
			if (new File(Environment.getExternalStorageDirectory(), "ForSSmokeN/Gallery/photox_" + Sfilename).length() == 0) {
				if (dia.isShowing()) {
					dia.dismiss();
				}
				Toast.makeText(getActivity(), "Image not saved", Toast.LENGTH_SHORT).show();
				return;
			}

			// MainActivity is finished before FinalImageActivity starts with the full path in the
			// FinalURI extra.
			MainActivity.activity.finish();
			String extStore = Environment.getExternalStorageDirectory().toString();
			Intent i = new Intent(getActivity(), FinalImageActivity.class);
			i.putExtra("FinalURI", extStore + "/ForSSmokeN/Gallery/" + "photox_" + Sfilename);
			startActivity(i);
			getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	/* Dialog for input name */
	public void dialog() {
		// Ok does nothing on empty input, so the dialog stays open. With text, it stores the name
		// through setFrameId and reruns DoMasking to redraw with it, and it closes only if
		// DoMasking returns without throwing.
		final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.promptlayout);
		final EditText TitleText = dialog.findViewById(R.id.titletext);
		final FrameLayout Cancel = dialog.findViewById(R.id.FL_Cancel);
		final FrameLayout Ok = dialog.findViewById(R.id.FL_OK);

		Ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    try {
					if (!TitleText.getText().toString().equals("")) {
                        name = TitleText.getText().toString();
						appPrefs.setFrameId(name);

						try {
							DoMasking(appPrefs.getPipName());
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.fillInStackTrace();
				}
			}
		});

		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Not cancelable, so only Ok with text or Cancel closes it.
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * Returns a value from min to max inclusive: nextInt(max - min + 1) yields 0 to max - min, so
	 * for 1000000 and 5000000 that is 0 to 4000000 plus 1000000.
	 */
	private int generateRandomName(int min, int max) {
		return new Random().nextInt(max - min + 1) + min;
	}

	/**
	 * Compresses at quality 100 into memory, then writes the bytes to ForSSmokeN/Gallery under
	 * external storage, creating the folders if needed. It adds a media store row so galleries
	 * list the file and returns the file's path. It returns an empty string when a
	 * NullPointerException stops it, for example when the output stream could not be opened.
	 */
	public String saveImageToSD(Bitmap bitmap, String filename, Bitmap.CompressFormat format) {

		try {
			String strDirectory = Environment.getExternalStorageDirectory().toString();

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(format, 100, bytes);

			File f = new File(strDirectory + "/ForSSmokeN/Gallery/");
			if (!f.exists()) {
				f.mkdirs();
			}
			File h = new File(f, filename);
			try {
				h.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileOutputStream fo = null;
			try {
				fo = new FileOutputStream(h);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			try {
				fo.write(bytes.toByteArray());
				fo.close();
				Log.e("Success", "Final Image Saved - " + filename);
			} catch (IOException e) {
				e.printStackTrace();
				try {
					fo.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}

			// Closes the dialog opened by showProgress in onPreExecute.
			if (dia.isShowing()) {
				dia.dismiss();
			}

			// Describe the saved image for the media store.
			ContentValues values = new ContentValues();
			// The dates are the time of saving: DATE_TAKEN in milliseconds, the others in seconds.
			long CurrentTime = System.currentTimeMillis();

			values.put(MediaStore.Images.Media.TITLE, filename);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
			values.put(MediaStore.Images.Media.DESCRIPTION, filename);
			values.put(MediaStore.Images.ImageColumns.DATE_ADDED, CurrentTime / 1000);
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, CurrentTime);
			values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, CurrentTime / 1000);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			int ORIENTATION_PORTRAIT = 0;
			// Orientation 0 marks the image as needing no rotation.
			values.put(MediaStore.Images.ImageColumns.ORIENTATION, ORIENTATION_PORTRAIT);
			File parent = h.getParentFile();
			String path = parent.toString().toLowerCase();
			String name = parent.getName().toLowerCase();

			// The bucket id is the hash of the lower-cased folder path and the bucket name is its
			// last segment, here gallery, so every save lands in one album.
			values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
			values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
			// Size is read after the write, so it is the file's final length.
			values.put(MediaStore.Images.ImageColumns.SIZE, h.length());
			values.put("_data", h.getAbsolutePath());

			getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			return h.getPath();
		} catch (NullPointerException e) {
			Log.e("error", "SAve to disk");
			return "";
		}
	}

}
