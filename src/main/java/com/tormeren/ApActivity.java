/*
 * Host for full-screen ad content. start packs an AdActivityCallback and a Messenger into the
 * intent; onCreate unpacks them, and each lifecycle call is then passed on to the content. With no
 * content the activity finishes at once, and the later callbacks do nothing.
 */
package com.tormeren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

/**
 * Hosts a full-screen ad. The content gets the messenger, then each lifecycle call of the
 * activity. Declare it in the app's manifest with @android:style/Theme.Translucent.NoTitleBar.
 */
public class ApActivity extends Activity {

    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_MESSENGER = "messenger";

    private AdActivityCallback content;

    /**
     * Starts the activity in a new task with the content and the messenger as extras.
     */
    public static void start(Context context, AdActivityCallback content, Messenger messenger) {
        Intent intent = new Intent(context, ApActivity.class);
        // NEW_TASK lets start be called with an application or another context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_MESSENGER, messenger);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        content = (AdActivityCallback) intent.getSerializableExtra(EXTRA_CONTENT);
        if (content == null) {
            finish();
            return;
        }
        // The messenger arrives before onCreate, so the content already has it while it builds its
        // views.
        content.onMessage((Messenger) intent.getParcelableExtra(EXTRA_MESSENGER));
        content.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (content != null) content.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (content != null) content.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (content != null) {
            // onDestroy runs before onClose, so the content tears down before it reports the
            // close.
            content.onDestroy(this);
            content.onClose();
        }
    }

    /**
     * The ad closes itself through its close button, not through back.
     */
    @Override
    public void onBackPressed() {
    }
}
