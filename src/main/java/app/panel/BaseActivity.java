/*
 * Shared activity base whose only behaviour is closing the screen when the toolbar's home item is
 * selected.
 */
package app.panel;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. The screens show the toolbar's up arrow; tapping it closes the screen,
 * since the manifest names no parent activities.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Every other item falls through to AppCompat's handling.
        return super.onOptionsItemSelected(item);
    }
}
