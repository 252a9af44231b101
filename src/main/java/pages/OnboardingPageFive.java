/*
 * The final intro page reuses the shared layout with the get-started texts. Once the view exists,
 * it makes the main button visible and hands the button's clicks to a ClickHandler bound to this
 * fragment.
 */
package pages;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;

import app.relations.follow.ClickHandler;

/**
 * The last intro page, with the "get started" button that ends the intro.
 */
public class OnboardingPageFive extends OnboardingPage {

    public OnboardingPageFive() {
        super(R.string.mimedor_getstarted_title, R.string.mimedor_getstarted_message);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is already inflated by the parent's onCreateView here, so the lookup finds the
        // button.
        View button = getStartedButton(view);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new ClickHandler(this));
    }
}
