// Not part of JPush: with the JPush stand-in no push server sends anything, so this plays the
// push service's side for the tests and the start command. It hands a push to the app's own code
// in the form the app reads it: the JPushInterface extras on a broadcast with the app's action
// (the relay of a received message), or on the activity a tapped notification opens.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class PushSimulator {

    private PushSimulator() {
    }

    private static Bundle extras(String title, String alert, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        bundle.putString(JPushInterface.EXTRA_ALERT, alert);
        bundle.putString(JPushInterface.EXTRA_MESSAGE, message);
        return bundle;
    }

    /** A push arrives while the app runs: broadcast under the app's receiver action. */
    public static void receive(Context context, String action, String title, String alert, String message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras(title, alert, message));
        context.sendBroadcast(intent);
    }

    /** The user taps a push notification: the given activity of the app opens with the push. */
    public static void open(Context context, Class<?> activity, String title, String alert, String message) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(extras(title, alert, message));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
