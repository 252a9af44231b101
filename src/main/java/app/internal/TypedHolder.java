/*
 * Holds two untyped slots, first and second, plus an integer type tag, and reuses them for many
 * unrelated jobs: SQL argument binding, Gservices lookups, task continuations and listeners, file
 * and request lookups, animation building and view-binding pairs. Each constructor sets the tag
 * and fills the slots with specific objects. Each interface method casts the slots back, and some
 * of them switch on the tag. A method only works on a holder built by the matching constructor;
 * otherwise the casts fail. A class-level singleton, guarded by the class lock, serves Gservices
 * reads.
 */
package app.internal;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import animatable.AnimatableDimension;
import animatable.AnimatableValue;
import animation.KeyframeAnimation;
import animation.SplitPointAnimation;
import bindings.ItemBinding;
import callbacks.ResultListener;
import androidx.collection.ArrayMap;
import com.cigna.bodyandmind.R;
import com.github.chrisbanes.photoview.PhotoView;
import messaging.MessengerCompat;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import messaging.FirebaseMessaging;
import com.lorriro.feature.newchallenge.challenge.view.ChallengeView;
import com.lorriro.ui.logdata.widgets.views.DateTimeLogSleep;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import component.ComponentProvider;
import database.StatementBinder;
import keys.CacheKey;
import measurement.DelayedTask;
import measurement.MeasurementFlags;
import measurement.MeasurementTracker;
import messaging.EnhancedIntentService;
import messaging.MessagingRpc;
import messaging.RequestDeduplicator;
import messaging.SenderIds;
import pending.TaskRegistry;
import sender.ReportSender;
import shared.IncludedBinding;
import shared.RequestTracker;
import sqlite.SqlProgram;
import sqlite.SqlQuery;
import storage.FileStore;
import tasks.Continuation;
import tasks.Task;
import tasks.TaskCompleteListener;
import tasks.TaskCompletionSource;
import transport.TransportExecutor;
import v4.QueryRunner;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class TypedHolder implements ValueQuery, SqlQuery, AnimatableValue, TaskCompleteListener, GservicesReader, ResultListener, Continuation {
    /**
     * Shared Gservices reader, created lazily by getInstance and cleared by reset, both under the
     * TypedHolder.class lock (reset is static synchronized).
     */
    public static TypedHolder sInstance;


    /**
     * Its meaning depends on type: for example a Context (0), a SQL string (2), a
     * TaskCompletionSource (7, 12), the outer holder (8) or a root view (19 to 29).
     */
    public Object first;
    public Object second;

    /**
     * Tag chosen by the constructor; methods that switch on it rely on it matching what first and
     * second hold.
     */
    public int type;

    /**
     * Inflates without attaching and adds the root to parent only when asked, so the lookup below
     * always runs against the inflated root. The result is a type 26 holder of the card and its
     * ChallengeView.
     */
    public static TypedHolder inflateChallengeCard(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_challenge_card, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        ChallengeView challengeCardViewHolder = (ChallengeView) ViewBindings.findChildViewById(rootView, R.id.challengeCardViewHolder);
        // A missing child throws NullPointerException naming the resource instead of returning a
        // holder with a null slot.
        if (challengeCardViewHolder == null) {
            String missingId = rootView.getResources().getResourceName(R.id.challengeCardViewHolder);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        TypedHolder typedHolder = new TypedHolder((CardView) rootView, challengeCardViewHolder);
        return typedHolder;
    }

    public static TypedHolder getInstance(final Context context) {

        synchronized (TypedHolder.class) {
            if (sInstance == null) {

                // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the holder comes
                // from the int constructor with tag 0, which leaves first null, so readGServices
                // then returns null without querying.
                if (ContextCompat.checkSelfPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0) {
                    sInstance = new TypedHolder(context);
                } else {
                    sInstance = new TypedHolder(0);
                }
            }
            return sInstance;
        }
    }

    public static synchronized void reset() {
        if (sInstance != null) {
            // Only the Context constructor fills both slots, so only that instance has a
            // registered observer to unregister.
            if (TypedHolder.sInstance.first != null && TypedHolder.sInstance.second != null) {
                ((Context) TypedHolder.sInstance.first).getContentResolver().unregisterContentObserver((ContentObserver) TypedHolder.sInstance.second);
            }
        }
        // Cleared even when nothing was unregistered, so the next getInstance checks the
        // permission again.
        sInstance = null;
    }

    /**
     * Tag 4 gets two HashMaps (see getRequests) and tag 5 gets an AtomicReference and an ArrayMap;
     * any other tag leaves both slots null.
     */
    public TypedHolder(int type) {
        this.type = type;
        if (type == 4) {
            this.first = new HashMap<>();
            this.second = new HashMap<>();
        } else if (type == 5) {
            this.first = new AtomicReference<>();
            this.second = new ArrayMap<>();
        } else {
            this.first = null;
            this.second = null;
        }
    }

    /**
     * second holds the argument array from the (String, Object[]) constructor; null means there
     * are no arguments and nothing is bound.
     */
    @Override
    public void bindArguments(SqlProgram program) {
        Object object = this.second;
        if (object == null) return;
        int length = ((Object[]) object).length;
        // Each argument is bound by its runtime type: Float widens to double, integral types go to
        // long, and Boolean goes to long as 1 or 0. For example {"a", 5, true} binds a string at
        // 1, 5L at 2 and 1L at 3.
        for (int i = 0; i < length; ++i) {
            Object object2 = ((Object[]) object)[i];
            // bind indexes are 1-based
            int n = i + 1;
            if (object2 == null) {
                ((StatementBinder) program).bindNull(n);
                continue;
            }
            if (object2 instanceof byte[]) {
                ((StatementBinder) program).bindBlob(n, (byte[]) object2);
                continue;
            }
            if (object2 instanceof Float) {
                ((StatementBinder) program).bindDouble(n, (double) ((Float) object2).floatValue());
                continue;
            }
            if (object2 instanceof Double) {
                ((StatementBinder) program).bindDouble(n, (double) ((Double) object2).doubleValue());
                continue;
            }
            if (object2 instanceof Long) {
                ((StatementBinder) program).bindLong(n, (long) ((Long) object2).longValue());
                continue;
            }
            if (object2 instanceof Integer) {
                ((StatementBinder) program).bindLong(n, (long) ((Integer) object2).intValue());
                continue;
            }
            if (object2 instanceof Short) {
                ((StatementBinder) program).bindLong(n, (long) ((Short) object2).shortValue());
                continue;
            }
            if (object2 instanceof Byte) {
                ((StatementBinder) program).bindLong(n, (long) ((Byte) object2).byteValue());
                continue;
            }
            if (object2 instanceof String) {
                ((StatementBinder) program).bindString(n, (String) object2);
                continue;
            }
            if (object2 instanceof Boolean) {
                ((StatementBinder) program).bindLong(n, ((Boolean) object2).booleanValue() ? 1L : 0L);
                continue;
            }
            // Any other type, such as a Character, stops the loop with IllegalArgumentException
            // after the earlier arguments are already bound.
            throw new IllegalArgumentException("Cannot bind " + object2 + " at index " + n + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }

    /**
     * Type 2: a SQL string plus positional arguments, which bindArguments binds in order.
     */
    public TypedHolder(String string, Object[] array) {
        this.type = 2;
        this.first = string;
        this.second = array;
    }

    /**
     * Type 1: second is left null here, so getTextClassifier looks up a classifier from the view's
     * context on every call.
     */
    public TypedHolder(TextView textView) {
        this.type = 1;
        this.first = textView;
    }



    /**
     * Tag 7 drops the TaskCompletionSource from its registry. Every other tag is treated as a type
     * 14 holder: the service and the Intent are passed, with the task, to the onStartCommand
     * lambda.
     */
    @Override
    public void cancel(Task task) {
        switch (this.type) {
            default:
                ((EnhancedIntentService) this.first)._lambda$onStartCommand$1$EnhancedIntentService((Intent) this.second, task);
                break;
            case 7:
                ((TaskRegistry) this.second).sources.remove((TaskCompletionSource) this.first);
                break;
        }
    }

    /**
     * For a type 4 holder, true selects the map in second and false the one in first, so requests
     * are kept apart by whether a job is in progress.
     */
    public Map<CacheKey, com.bumptech.glide.load.engine.g_2<?>> getRequests(boolean jobInProgress) {
        return (Map) (jobInProgress ?  second : first) ;
    }

    /**
     * Type 11: the key in first names a file inside the FileStore's directory; building the File
     * creates nothing on disk.
     */
    public File getFile() {
        return new File(((FileStore) second).getDirectory(), (String) first);
    }

    /**
     * Type 12: completes the TaskCompletionSource with the exception when one is given, otherwise
     * with the stored result from second.
     */
    @Override
    public void notifyResult(Exception exception) {

        final TaskCompletionSource callback = (TaskCompletionSource) first;

        final com.google.firebase.crashlytics.internal.common.a_2 result = (com.google.firebase.crashlytics.internal.common.a_2) second;

        final TransportExecutor executor = ReportSender.EXECUTOR;

        if (exception != null) {
            callback.setException(exception);
        } else {
            callback.setResult(result);
        }
    }

    /**
     * Returns first as a String, which works for holders whose first slot is a String, such as
     * types 2 and 11.
     */
    @Override
    public String getKey() {
        return (String) first;
    }

    /**
     * Type 3: every call builds a new split point animation from fresh animations of the two
     * dimensions.
     */
    @Override
    public KeyframeAnimation<PointF, PointF> getPointAnimation() {
        return new SplitPointAnimation(((AnimatableDimension) this.first).createAnimation(), ((AnimatableDimension) this.second).createAnimation());
    }

    @Override
    public Object executeTask(Task task) {

        Task requestNetworkResult;
        // Tag 15 starts or joins a topic request. Tag 13 and the default (tag 16) remove a
        // finished request from a tracker and pass the task through unchanged.
        switch (this.type) {
            case 15: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                String string = (String) second;

                RequestDeduplicator pendingTopicsList = firebaseMessaging.f;

                // Lookup and insert happen under the deduplicator's lock, the same lock the tag 16
                // continuation takes to remove the key, so concurrent callers for one key share a
                // single task.
                synchronized (pendingTopicsList) {
                    requestNetworkResult = pendingTopicsList.requests.get(string);

                    // An existing task for this key is returned as is, and no new request is sent.
                    if (requestNetworkResult != null) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            String message = String.valueOf(string);
                            if (message.length() != 0) {
                                "Joining ongoing request for: ".concat(message);
                            }
                        }
                    } else {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            String message = String.valueOf(string);
                            if (message.length() != 0) {
                                "Making new request for: ".concat(message);
                            }
                        }

                        final MessagingRpc apiRequestHelper = firebaseMessaging.e;

                        // Sends the incoming task's result as the first argument, with the app's
                        // default sender ID, "*" and an empty Bundle.
                        Task rpcTask = apiRequestHelper.sendRequest((String) task.getResult(), SenderIds.getDefaultSenderId(apiRequestHelper.app), "*", new Bundle());

                        // A tag 16 holder is chained on the deduplicator's executor so that the
                        // key is removed once the request finishes, which lets a later call send
                        // again.
                        requestNetworkResult = apiRequestHelper.extractResponse(rpcTask)
                                .continueWithTask(pendingTopicsList.executor, new TypedHolder(pendingTopicsList, string));
                        pendingTopicsList.requests.put(string, requestNetworkResult);
                    }
                }
                break;

            }
            case 13: {
                RequestTracker webSocketRequestManager = (RequestTracker) this.first;
                Pair pair = (Pair) this.second;
                synchronized (webSocketRequestManager) {
                    // The pair is removed under the tracker's own lock, the same object other
                    // synchronized users of pendingRequests lock on.
                    webSocketRequestManager.pendingRequests.remove(pair);
                }
                requestNetworkResult = task;
                break;
            }
            default: {
                RequestDeduplicator gcmSubscriptionTaskCache = (RequestDeduplicator) this.first;

                String token = (String) this.second;
                synchronized (gcmSubscriptionTaskCache) {
                    gcmSubscriptionTaskCache.requests.remove(token);
                }
                requestNetworkResult = task;

            }
        }
        return requestNetworkResult;
    }

    public TypedHolder(RecyclerView view, RecyclerView view2) {
        this.type = 23;
        this.first = view;
        this.second = view2;
    }

    public TypedHolder(ConstraintLayout view, RecyclerView view2) {
        this.type = 22;
        this.first = view;
        this.second = view2;
    }

    /**
     * Type 6: exactly one slot is set, first for a platform Messenger and second for
     * MessengerCompat. Any other descriptor throws RemoteException, and reading the descriptor can
     * throw it too.
     */
    public TypedHolder(IBinder binder) throws RemoteException {
        type = 6;
        String descriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(descriptor)) {
            this.first = new Messenger(binder);
            second = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
            second = new MessengerCompat(binder);
            first = null;
        } else {
            String message = String.valueOf(descriptor);
            if (message.length() != 0) {
                "Invalid interface descriptor: ".concat(message);
            }
            throw new RemoteException();
        }
    }

    /**
     * Every branch returns first, so this works for any holder whose root is a CardView (types 25
     * and 26).
     */
    public CardView getCardView() {

        switch (this.type) {
            case 25:
                return (CardView) this.first;
            default:
                return (CardView) this.first;
        }
    }

    /**
     * Works for holders with a LinearLayout root: types 19, 24 and 27.
     */
    public LinearLayout getLinearLayout() {
        switch (this.type) {
            case 19: {
                return (LinearLayout) this.first;
            }
            case 24: {
                return (LinearLayout) this.first;
            }
            default: {
                return (LinearLayout) this.first;
            }
        }

    }

    /**
     * Works for holders with a ConstraintLayout root: types 22, 28 and 29.
     */
    public ConstraintLayout getConstraintLayout() {
        switch (this.type) {
            case 22:
                return (ConstraintLayout) this.first;
            case 28:
                return (ConstraintLayout) this.first;
            default:
                return (ConstraintLayout) this.first;
        }
    }

    public TypedHolder(CoordinatorLayout view, RecyclerView view2) {
        this.type = 20;
        this.first = view;
        this.second = view2;
    }

    public TypedHolder(LinearLayout view, TextView textView) {
        this.type = 24;
        this.first = view;
        this.second = textView;
    }
    public TypedHolder(CardView view, TextView textview2) {
        this.type = 25;
        this.first = view;
        this.second = textview2;
    }
    public TypedHolder(LinearLayout view, Toolbar toolbar) {
        this.type = 19;
        this.first = view;
        this.second = toolbar;
    }

    public TypedHolder(CardView view, ChallengeView challengeView) {
        this.type = 26;
        this.first = view;
        this.second = challengeView;
    }

    public TypedHolder(EnhancedIntentService request, Intent intent) {
        this.type = 14;
        this.first = request;
        this.second = intent;
    }

    @Override
    public String readGServices(String string) {

        // A holder built without the permission has no Context and reports every key as absent.
        if ((Context) this.first == null) {
            return null;
        }

        try {

            // The lookup runs through QueryRunner with a type 8 holder that wraps this one and the
            // key; that holder's queryValue does the work.
            return (String) QueryRunner.run(new TypedHolder(this, string));
        } catch (IllegalStateException | SecurityException illegalStateException) {
            String string2 = String.valueOf(string);
            if (string2.length() != 0) {
                "Unable to read GServices for: ".concat(string2);
            }
        }
        return null;
    }

    /**
     * Runs on a type 8 holder: first is the outer Gservices reader, whose own first slot is the
     * Context, and second is the key.
     */
    @Override
    public Object queryValue() {

        String result;

        Context context = (Context) ((TypedHolder) this.first).first;

        String str = (String) this.second;

        Object collection;

        synchronized (GservicesCache.class) {
            // The first call creates the string cache, a fresh version token and a content
            // observer. Later calls clear the string and typed value caches and take a new token
            // when invalidated was set, resetting the flag in the same step.
            if (GservicesCache.stringCache == null) {
                GservicesCache.invalidated.set(false);
                GservicesCache.stringCache = new HashMap<>();
                GservicesCache.version = new Object();
                context.getContentResolver().registerContentObserver(GservicesCache.CONTENT_URI, true, (ContentObserver)new GservicesObserver());
            }
            else if (GservicesCache.invalidated.getAndSet(false)) {
                GservicesCache.stringCache.clear();
                GservicesCache.longValues.clear();
                GservicesCache.intValues.clear();
                GservicesCache.booleanValues.clear();
                GservicesCache.floatValues.clear();
                GservicesCache.version = new Object();
            }

            // The token is read under the lock and passed along with the result, which ties the
            // write to the cache generation seen before the query runs outside the lock.
            collection = GservicesCache.version;

            // Uses containsKey rather than get, so a cached null answers the lookup without
            // querying the provider again.
            if (GservicesCache.stringCache.containsKey(str)) {
                String string = (String)GservicesCache.stringCache.get(str);

                result = string != null ? string : null;
                return result;
            }

            int length = GservicesCache.prefixes.length;
        }

        // The key goes in as the only selection argument, and the value is read from column 1 of
        // the first row.
        Cursor query = context.getContentResolver().query(GservicesCache.CONTENT_URI, null, null, new String[] { str }, null);
        String string2 = null;
        if (query != null) {
            try {
                // When there is no row, null is cached for the key, so later calls hit the cache
                // instead of querying.
                if (!query.moveToFirst()) {
                    GservicesCache.putIfCurrent(collection, str, null);
                }
                else {
                    String s = query.getString(1);
                    if (s != null && s.equals(null)) {
                        s = null;
                    }
                    GservicesCache.putIfCurrent(collection, str, s);
                    if (s != null) {
                        string2 = s;
                    }
                }
            }
            finally {
                // The cursor is closed even if reading or caching throws.
                query.close();
            }
        }
        result = string2;

        return result;
    }

    /**
     * Type 17: pairs the provider with a synchronized map in second, so the map can be used from
     * several threads.
     */
    public TypedHolder(ComponentProvider type) {
        this.type = 17;
        second = Collections.synchronizedMap(new HashMap());
        this.first = type;
    }

    public TypedHolder(LinearLayout view, ImageButton imageButton) {
        this.type = 27;
        this.first = view;
        this.second = imageButton;
    }

    public TypedHolder(String key, FileStore type) {
        this.type = 11;
        this.first = key;
        this.second = type;
    }

    public TypedHolder(RequestDeduplicator view, String string) {
        this.type = 16;
        this.first = view;
        this.second = string;
    }

    /**
     * The arguments land reversed: the source goes in first and the registry in second, matching
     * the casts in cancel.
     */
    public TypedHolder(TaskRegistry type2, TaskCompletionSource type) {
        this.type = 7;
        this.second = type2;
        this.first = type;
    }

    public TypedHolder(PhotoView photoView, PhotoView photoView2) {
        this.type = 18;
        this.first = photoView;
        this.second = photoView2;
    }

    public TypedHolder(ConstraintLayout view, IncludedBinding binding) {
        this.type = 28;
        this.first = view;
        this.second = binding;
    }

    public TypedHolder(ConstraintLayout view, ItemBinding binding) {
        this.type = 29;
        this.first = view;
        this.second = binding;
    }

    public TypedHolder(RelativeLayout view, DateTimeLogSleep dateTimeLogSleep) {
        this.type = 21;
        this.first = view;
        this.second = dateTimeLogSleep;
    }

    public TypedHolder(FirebaseMessaging firebaseMessaging, String string) {
        this.type = 15;
        first = firebaseMessaging;
        second = string;
    }

    /**
     * Type 0 reader: registers a Gservices change observer at construction, which reset later
     * unregisters.
     */
    public TypedHolder(Context context) {
        type = 0;
        first = context;
        second = new GservicesChangeObserver();
        context.getContentResolver().registerContentObserver(GservicesCache.CONTENT_URI, true, (ContentObserver) this.second);
    }

    public TypedHolder(TaskCompletionSource type, com.google.firebase.crashlytics.internal.common.a_2 type2) {
        this.type = 12;
        this.first = type;
        this.second = type2;
    }

    public TypedHolder(TypedHolder type, String type2) {
        this.type = 8;
        this.first = type;
        this.second = type2;
    }

    /**
     * SQL with no arguments, so bindArguments binds nothing.
     */
    public TypedHolder(String string) {
        this(string, (Object[]) null);
    }

    /**
     * Type 9: only second is set; first stays null until a DelayedTask is assigned to it.
     */
    public TypedHolder(MeasurementTracker type) {
        this.type = 9;
        this.second = type;
    }

    public TypedHolder(AnimatableDimension type, AnimatableDimension type2) {
        this.type = 3;
        this.first = type;
        this.second = type2;
    }

    public TypedHolder(RequestTracker type, Pair pair) {
        this.type = 13;
        this.first = type;
        this.second = pair;
    }

    /**
     * Type 10 stores the parameters swapped: the callback in first and the service in second.
     */
    public TypedHolder(AppMeasurementDynamiteService type, ServiceCallback type2) {
        this.type = 10;
        this.first = type2;
        this.second = type;

    }

    /**
     * Type 9: prepares the tracker first, then removes any pending DelayedTask held in first from
     * the tracker's handler, and clears pendingFlag when RESET_FLAG is enabled.
     */
    public void updateMeasurement() {
        ((MeasurementTracker) second).prepare();
        if (((DelayedTask)this.first) != null) {
            ((MeasurementTracker) second).handler.removeCallbacks((DelayedTask)this.first);
        }
        if (((MeasurementTracker) second).service.config.isEnabled((String) null, MeasurementFlags.RESET_FLAG)) {
            ((MeasurementTracker) second).service.getSettings().pendingFlag.set(false);
        }

    }

    public TextClassifier getTextClassifier() {
        Object object;
        // Type 1: a classifier in second takes precedence. Otherwise the system service is asked
        // on each call, and NO_OP is used when the service is unavailable.
        TextClassifier textClassifier = (object = this.second) != null ? (TextClassifier)object : null;
        if (textClassifier == null) {
            TextView textView = (TextView) this.first;
            object = textView.getContext().getSystemService(TextClassificationManager.class);
            if (object != null) {
                object = ((TextClassificationManager)object).getTextClassifier();
            } else {
                object = TextClassifier.NO_OP;
            }
        }
        return (TextClassifier) object;
    }
}
