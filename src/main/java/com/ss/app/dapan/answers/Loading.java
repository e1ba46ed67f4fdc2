package com.ss.app.dapan.answers;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.ExitDialog;
import com.ssa.lib.PrefStore;
import com.ssa.lib.RateDialog;
import com.ssa.lib.RemoteData;
import com.ssa.lib.StoreLinks;
import com.ssa.lib.promo.AdsSlider;
import com.ssa.lib.promo.AdsSliderClickListener;
import com.ssa.lib.promo.AdsSliderLoader;
import com.ssa.lib.promo.AdsSliderTouchListener;
import com.ssa.lib.promo.InterTool;
import com.ssa.lib.storage.StoragePaths;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import java.util.Calendar;

/**
 * Home screen. It wires the menu buttons, shows an update popup at most once per day of month, and
 * starts remote data, promo and ad loading 20 s after onCreate. appContext is static and points at
 * the most recently created instance until it is destroyed.
 */
public class Loading extends Activity {
	
	/** The app context. */
	static Context appContext;
	
	/** The interstitial ad. */
	public static InterstitialAd interstitialAd;
	
	/** The update prefs. */
	PrefStore updatePrefs;
	
	/**
	 * Class constructor.
	 */
	public Loading() {
		super();
	}
	
	public Loading(int startIndex) {
		super();
		this.startIndex = startIndex;
	}

	//*************************** APP LIFE CYCLE +++ ***************************//
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		//KEEP SCREEN OPEN ALWAYS
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		 appContext = Loading.this;//get context
		 //GET UPDATE PREFERANCE
    	 updatePrefs = new PrefStore(appContext);
		
		 AppConfig.storageDirPath += "AppData/";
		 AppConfig.storageDirPath += "photoDapAn/";
		 AppConfig.storageDirPath += appContext.getString(R.string.photo_);;
		 
		 // This assignment replaces the value built above, so repeated onCreate calls never pile
		 // up suffixes. The result is sdCardRoot + "DHBC/DA/" + photo_, and the adapters append
		 // "<dapanId>.jpg" to it.
		 AppConfig.storageDirPath = StoragePaths.sdCardRoot + "DHBC/DA/" ;
		 AppConfig.storageDirPath += appContext.getString(R.string.photo_);
		 
	    //GET DATA FROM DATABASE
        loadQuestions(appContext);
        
        //UPDATE SYSTEM
        DataUpdater.prefs = new PrefStore(appContext);
        // Only the day of month (1–31) is stored and compared. A value of 5 suppresses the popup
        // on the 5th of any month.
        AppConfig.lastUpdateDay = DataUpdater.prefs.getInt(UpdateKeys.lastUpdateKey);
        Calendar today = Calendar.getInstance();
        // show the update popup when the last update was not today
        if (AppConfig.lastUpdateDay != today.get(Calendar.DAY_OF_MONTH)) {
        	Dialog updateDialog = new Dialog(appContext);
        	updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	updateDialog.setContentView(R.layout.popup_update);
        	// Tapping outside cannot close the popup. The dialog is passed to the back listener
        	// and to DataUpdateRunnable, so those decide when it goes.
        	updateDialog.setCanceledOnTouchOutside(false);
        	updateDialog.findViewById(R.id.dialog_confim_back).setOnClickListener(new DismissDialogListener(updateDialog));
        	updateDialog.show();
        	// EmptyRunnable runs on the main thread 5000 ms from now, while DataUpdateRunnable works
        	// on its own thread started below.
        	new Handler().postDelayed(new EmptyRunnable(), 5000);
        	new Thread(new DataUpdateRunnable(updateDialog, appContext, today)).start();
        }
        
		//OPEN CHU
		findViewById(R.id.layout_da_chu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(appContext, DapanChuActivity.class);
				startActivity(intent);
			}
		});
		
		//OPEN ANH
		findViewById(R.id.layout_da_anh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(appContext, DapanAnhActivity.class);
				startActivity(intent);
			}
		});
		
		//RATE
		findViewById(R.id.layout_rate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				rateApp();
			}
		});
		
		//OPEN STORE
		findViewById(R.id.layout_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
                    Intent intent = new Intent(Loading.this, dapan_FreeApp_Activity.class);
                    intent.putExtra(dapan_FreeApp_Activity.exitOnBackExtra, 1);
                    intent.putExtra(dapan_FreeApp_Activity.showAdmobExtra, 0);
                    intent.putExtra(dapan_FreeApp_Activity.showStarappAdsExtra, 0);
                    intent.putExtra(dapan_FreeApp_Activity.appTypeExtra, "-1");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Loading.this.startActivity(intent);
                } catch (Exception e) {
                	Logger.logDebug(e.toString());
                }
			}
		});
		
		//SHARE
		findViewById(R.id.layout_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareApp();
			}
		});
		
		//HELP
		findViewById(R.id.layout_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreLinks.openStore(appContext, "com.gamev.thuthach.trieuphu");
			}
		});
		
		//OPEN OTHER APP
		findViewById(R.id.layout_eggshoot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreLinks.openStore(appContext, "com.lich.van.nien");
			}
		});
			
		//show RATE app
		// RateDialog gets a Handler bound to the main thread.
		RateDialog.show(appContext, new Handler(), getResources().getString(R.string.title_rate_message));
		
		// This thread does no work itself. It only posts to uiHandler, so the block below runs on
		// the main thread 20000 ms later. The store buttons, promo slider, banner and StartApp SDK
		// all start after that delay.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						
						// RemoteData is initialised before loadPopupAds and loadData further down
						// use it.
						RemoteData.init(appContext);
						
						findViewById(R.id.buttonRateApp).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) { 
								StoreLinks.openStore(appContext, appContext.getPackageName());
							}
						});
						
						findViewById(R.id.buttonFeedbackApp).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) { 
								StoreLinks.sendFeedback(appContext, AppConfig.extraPackage);
							}
						});
						
						findViewById(R.id.buttonShareApp).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) { 
								StoreLinks.shareApp(appContext);
							}
						});

						findViewById(R.id.buttonMoreApp).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) { 
								StoreLinks.showMoreApps(appContext);
							}
						});
						
						findViewById(R.id.buttonMoreApps).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) { 
								StoreLinks.showMoreApps(appContext);
							}
						});
						
						////////// -> OPEN STORE ACTIVTY ///////////////
						findViewById(R.id.buttonMoreGame).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) { 
								
		            			// Launch errors are logged, so a tap on this button never crashes
		            			// the screen.
		            			try {
		            				Intent intent = new Intent(appContext, dapan_FreeApp_Activity.class);
		            				intent.putExtra(dapan_FreeApp_Activity.exitOnBackExtra, 1);
		            				intent.putExtra(dapan_FreeApp_Activity.showAdmobExtra, 0);
		            				intent.putExtra(dapan_FreeApp_Activity.showStarappAdsExtra, 0);
		            				intent.putExtra(dapan_FreeApp_Activity.appTypeExtra, "1");
		            				//start as new task
		            				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            				appContext.startActivity(intent);
		            			} catch (Exception e) {
		            				Logger.logDebug(e.toString());
		            			}
							}
						});
						
						//GET POPUP-ADS DATA :)))
						RemoteData.loadPopupAds(appContext, AppConfig.popupAdsPath, AppConfig.mdataPath);
						ImageView adsthumbNail = (ImageView)findViewById(R.id.imvIconAds);
						AdsSlider adsSlider = new AdsSlider();
						Application application = Loading.this.getApplication();
						Handler handler = new Handler();
						try {
							// application and handler are static on AdsSlider. They are set before
							// the loader thread starts, and the latest Loading instance overwrites
							// them.
							AdsSlider.application = application;
							AdsSlider.handler = handler;
							adsSlider.thumbnailView = adsthumbNail;
							// The loader runs off the main thread. The click and touch listeners
							// are attached right after, possibly before loading finishes.
							new Thread(new AdsSliderLoader(adsSlider)).start();
							adsSlider.thumbnailView.setOnClickListener(new AdsSliderClickListener(adsSlider));
							adsSlider.thumbnailView.setOnTouchListener(new AdsSliderTouchListener(adsSlider));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						//initialize ads
						initAds();
						
						//LOAD ANSWER DATA
						RemoteData.loadData( new Handler(), AppConfig.dapanDataPath);	
					}
				}, 20000);
			}
		}).start();
		
		// Unlike the block above, the interstitial tool starts right away, with a 1000 ms delay
		// for its start call.
		initStartAppTool();
		
	}

	@Override
	protected void onDestroy() {
		// the delayed home block and the banner must not outlive this screen, nor appContext hold it
		uiHandler.removeCallbacksAndMessages(null);
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		if (appContext == this) {
			appContext = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back alone never finishes this activity.
		// ExitDialog is shown whether or not the interstitial branch runs.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			// Set the AdListener.
			interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {}
				// Finishing happens only through this listener callback, after the ad flow
				// triggered above.
				public void onAdClosed() {
					Loading.this.finish();
				}
			});
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);
		}
		
		ExitDialog.show(appContext, getResources().getString(R.string.title_exitApp),
				getResources().getString(R.string.msg_exit));
	}
	
	 //*************************** LOAD QUESTION LIST FROM DATABASE ***************************//
    /**
     * Load questions.
     *
     * @param appContext the app context
     */
    private static DatabaseHelper dataHelper;
    
    /**
     * questionList is replaced only when a helper is returned. Otherwise the previous list is
     * kept, which is null on first run.
     */
    public static void loadQuestions(Context appContext) {
	// reading all answers from the database
        dataHelper = DatabaseHelper.getInstance(appContext);
        if(dataHelper != null) {
        	AppConfig.questionList = dataHelper.getDapanList();
        }
    }
    
  //*************************** SHARE AND RATE APPLICATIONS ***************************//
    /**
     * Rate app.
     */
    public final void rateApp() {
    	StoreLinks.openStore(appContext, getApplicationInfo().packageName);
      }
      
      /**
       * Share app.
       */
      public final void shareApp() {
          try {
              Intent shareIntent = new Intent(Intent.ACTION_SEND);
              shareIntent.setType("text/plain");
              // Add data to the intent, the receiving app will decide what to do with it.
              shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.action_share));
              // The text is a newline, message_rate, a blank line, then the store URL for this
              // package. Exceptions are caught, so a missing share target never crashes.
              String strMessage = "\n" + this.getString(R.string.message_rate) + "\n\n";
              shareIntent.putExtra(Intent.EXTRA_TEXT, strMessage + StoreLinks.getStoreUrl(getPackageName()));
              startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_via)));
          } catch (Exception ex) {
              ex.toString();
          }
      }
      
      //*************************** ADS INITIALIZERS - BANNER AD AND INTERTIAL ADS ***************************//

      AdView bannerAdView;
      
      /**
       * Created during field initialisation on the thread building the activity, the main thread,
       * so all posts to it run there.
       */
      Handler uiHandler = new Handler();
      
      private int startIndex;
      
      /**
       * Inits the ads.
       */
      public final void initAds() {
          RelativeLayout adsContainer = (RelativeLayout) findViewById(R.id.adsRelativeLayout);
  		  
      	String unitId = AppConfig.bannerAdUnitId;
      	
  		try {
  			// get banner
  			     if ((GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext()) == ConnectionResult.SUCCESS))
  			     {
  		            bannerAdView = new AdView(Loading.this);
  		            bannerAdView.setAdSize(AdSize.BANNER);
  		            bannerAdView.setAdUnitId(unitId);
  		            
  		            // perform layout to arrange view
  		            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
  		                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  					adsContainer.addView(bannerAdView, lp);
  					
  		            // request ads from network
  		            AdRequest adRequest = new AdRequest.Builder().build();
  		            bannerAdView.loadAd(adRequest);
  		            
  		            // A failed load adds the StartApp banner as fallback. The onAdLoaded callback hides
  		            // that banner if one was created.
  		            bannerAdView.setAdListener(new AdListener() {
  		    			@Override
  						public void onAdFailedToLoad(int errorCode) {
  							super.onAdFailedToLoad(errorCode);
  							showStartAppBanner();
  						}
  		    			
  		    			@Override
  		    			public void onAdLoaded() {
  		    				super.onAdLoaded();
  		    				
  		    				if(startAppBanner != null)
  		    					startAppBanner.setVisibility(View.GONE);
  		    			}
  		    			
  		    		});
  			     }
  		}
  		catch (Exception e)
  		{
  			e.printStackTrace();
  		}
  		
  		// Runs even when Play Services is missing or banner setup threw.
  		initStartAppSDK();
      }
	 //*************************** INTERSTITIAL ADS TOOL ***************************//
      InterTool interTool;
   	
	private void initStartAppTool() {
		
	//init start app tool
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				interTool = new InterTool(getApplication(), "inter_tool.xml");
				
			}
		});
		
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				interTool.start(InterActivity.class);
				
			}
		}, 1000);
	}

	//*************************** BANNER ADS TOOL ***************************//
	Banner startAppBanner;
	
	/**
	 * Show start app ads.
	 */
	public final void showStartAppBanner() {
		
		Logger.logDebug("showStartAppBanner...");
		// the banner of an earlier failure makes way for this one
		if (startAppBanner != null && startAppBanner.getParent() != null) {
			((ViewGroup) startAppBanner.getParent()).removeView(startAppBanner);
		}
		// ** SHOW START-APP
		startAppBanner = new Banner(this, new BannerListener() {
			// action
			@Override
			public void onReceiveAd(View arg0) {
				Logger.logDebug("startAppBanner::onReceiveAd");
			}
			@Override
			public void onFailedToReceiveAd(View arg0) {
				Logger.logDebug("startAppBanner::onFailedToReceiveAd");
			}
			@Override
			public void onClick(View arg0) {
				Logger.logDebug("startAppBanner::onClick");
			}
		});
		
		// perform layout for start-ab
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT,
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.adsRelativeLayout);
		// Without adsRelativeLayout in the layout, the banner is built but never attached.
		if(container != null) {
			container.addView(startAppBanner, params);
		}

	}
	
	private void initStartAppSDK() {
		// Init errors are printed and not rethrown.
		try {
    		StartAppSDK.init(this, AppConfig.startAppId, false);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

}
