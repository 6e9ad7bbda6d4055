/*
 * Asks the user for a star rating. OK starts disabled and any rating change enables it. A rating
 * of exactly five tries to open the store listing, through the store app if it is installed or
 * otherwise through any ACTION_VIEW handler. Every OK click shows a thank-you toast, stores
 * KEY_HAS_REVIEW as 1 in Prefs and dismisses; cancel only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.util.Prefs;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;

import app.binding2.RatingDialogBinding;

public class ReviewDialog extends BaseDialog {
    public RatingDialogBinding binding;

    public static ReviewDialog newInstance() {
        Bundle args = new Bundle();

        ReviewDialog fragment = new ReviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_review, container, false);

        // The value is not checked, so any change, whatever the stars, enables OK.
        binding.rb.setOnRatingBarChangeListener((ratingBar, val, fromUser) -> {
            Log.d("AppLog", "rating " + val);
            binding.viewOk.setEnabled(true);
        });

        binding.viewCancel.setOnClickListener(v -> dismissWithConfirm());

        // Disabled here; only the rating listener above enables it.
        binding.viewOk.setEnabled(false);
        binding.viewOk.setOnClickListener(v -> {
            int res;
            // getRating() is a float compared exactly with 5, so 4.5 takes the else branch.
            if(binding.rb.getRating() == 5) {
                res = R.string.review_thanks_gp;

                final Uri uri = Uri.parse("market://details?id=com.example.swipeback");
                // The application context is used, which is why both intents add
                // FLAG_ACTIVITY_NEW_TASK: starting an activity from a non-Activity context needs
                // it.
                final Context appContext = App.instance;
                // Returns null when the store app is not installed, which selects the fallback
                // branch.
                Intent intent = appContext.getPackageManager().getLaunchIntentForPackage("com.android.vending");
                if (intent != null) {
                    // If the Play Store app is installed, go directly to it
                    intent.setData(uri);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // No Play Store app, let any app handle the market link
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                try {
                    // Checking for a handler first avoids starting an intent that no activity can
                    // take; any other failure is swallowed by the catch.
                    if (intent.resolveActivity(appContext.getPackageManager()) == null) {
                        Log.e("AppLog", "goToGpPlayStore: No Activity found to handle Intent");
                    } else {
                        appContext.startActivity(intent);
                    }
                }catch(Exception ignored){}

            } else {
                res = R.string.review_thanks;
            }

            // res is the Play thank-you text for five stars and the plain thank-you otherwise.
            Toast.makeText(App.instance, res, Toast.LENGTH_LONG).show();
            // Written on every OK click, whatever the rating; cancel does not write it.
            Prefs.putInt("KEY_HAS_REVIEW", 1);
            dismissWithConfirm();
        });

        // With cancel disabled, back or an outside tap does not dismiss; only the two buttons do.
        setCancelable(false);
        return binding.getRoot();
    }
}
