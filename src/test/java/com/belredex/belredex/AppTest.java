/*
 * Base for the Robolectric tests. Each test runs AsyncTask work on the calling thread, and the
 * helpers start activities, drain the main looper, check which activity the last intent targets
 * and read views and preferences. A typical test starts a screen, acts on it, then follows the
 * intent it sent into the next screen, idling before each assertion so that posted work has run.
 */
package com.belredex.belredex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's background tasks at once and starts its activities with the intents it sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String MARKER = VerseTextActivity.FOOTNOTE_MARKER;

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Background work now finishes inside the call that schedules it, but results posted back
        // to the main looper still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible; idle() then runs
        // what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context, type));
    }

    Intent verses(int bookId, int chapter) {
        return new Intent(context, VerseTextActivity.class).putExtra("bookId", bookId).putExtra("chapter", chapter);
    }

    /** The intent that the activity sent last, which must start the given type. */
    static Intent started(Activity activity, Class<?> type) {
        // Getting the intent also removes it from the shadow; if nothing was started it is null
        // and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T follow(Activity activity, Class<T> type) {
        return start(type, started(activity, type));
    }

    static void click(AdapterView list, int position) {
        // The row view is freshly built by the adapter rather than taken from the screen, so this
        // works before the list has laid out its children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    String[] books(int array) {
        return context.getResources().getStringArray(array);
    }
}
