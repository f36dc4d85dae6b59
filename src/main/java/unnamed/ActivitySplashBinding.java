/*
 * Inflates activity_splash with no parent and looks up splash_animation once, giving callers a
 * typed field for it. getRoot hands back the root RelativeLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belrario.shopapp.R;

/**
 * View binding of layout activity_splash.
 */
public final class ActivitySplashBinding {
    private final RelativeLayout rootView;
    public final LottieAnimationView splashAnimation;

    private ActivitySplashBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null if the layout has no view with this id, and the field then
        // stays null.
        this.splashAnimation = rootView.findViewById(R.id.splash_animation);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding((RelativeLayout) inflater.inflate(R.layout.activity_splash, null, false));
    }
}
