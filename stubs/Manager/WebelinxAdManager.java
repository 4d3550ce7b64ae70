/*
 * Stand-in for the maker's ad manager, an ad service that is not rebuilt here. It shows no ads
 * (showStartAd and showUnityAd answer false), hands out placeholder banners, and calls its
 * listener's onBannerClicked when a banner it handed out is tapped.
 */
package Manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeContentAd;

public class WebelinxAdManager {

    /** Whether the app is in the foreground. */
    public static boolean inApp;
    private static WebelinxAdManager instance;
    private AdManagerListener listener;

    public interface AdManagerListener {
        void onNativeLoaded(NativeContentAd nativeContentAd);

        void onNativeClicked();

        void onBannerClicked();

        void onInterstitialShow(String message);

        void onInterstitialClose(String actionId);
    }

    public WebelinxAdManager(Context context, boolean loadAds) {
        instance = this;
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        this.listener = listener;
    }

    public void loadUnityExitAd(Activity activity) {
    }

    public boolean showStartAd() {
        return false;
    }

    public boolean showUnityAd() {
        return false;
    }

    public AdView getBanner(Activity activity) {
        AdView banner = new AdView(activity);
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density)));
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBannerClicked();
            }
        });
        return banner;
    }

    /** Shuts the manager down: getInstance answers null until a new one is made. */
    public void exitApp() {
        listener = null;
        instance = null;
    }
}
