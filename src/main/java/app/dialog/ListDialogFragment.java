package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.collection.IntKeyMap;
import app.jumble.AbstractAppActivity;
import app.jumble.R;
import app.jumble.data.NewsCursor;
import app.listener.ActivityClickListener;
import app.loader.CursorLoaderTask;
import app.loader.LoaderHost;
import app.loader.LoaderHostImpl;
import app.loader.LoaderRegistry;
import app.news.ArticleClickListener;
import app.observer.LoaderObserver;

import java.lang.reflect.Modifier;

/**
 * Shows the article list through loader id 0 in this fragment's LoaderHost. The adapter starts
 * from a directly queried cursor.
 */
public final class ListDialogFragment extends DialogFragment {

    public ListDialogFragment() {

    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final AbstractAppActivity activity = (AbstractAppActivity) requireActivity();
        @SuppressLint("InflateParams") final ListView listView = (ListView) activity.getLayoutInflater().inflate(R.layout.dialog_word_list_content,null,false);
        final NewsCursor cursor = NewsCursor.query(activity.getAppComponent().database,3);
        final ArticleCursorAdapter adapter = new ArticleCursorAdapter(getActivity(), cursor);
        final ArticleClickListener clickListener = new ArticleClickListener(activity, adapter);
        final LoaderHostImpl manager = LoaderHost.of(this);
        final Object owner = manager.owner;
        final LoaderRegistry registry = manager.registry;
        final boolean creatingLoader = registry.creatingLoader;
        final IntKeyMap infos = registry.loaders;
        // Loader setup is not reentrant, so a call made while a loader is being created is
        // rejected.
        if (creatingLoader) {
            throw new IllegalStateException("Called while creating a loader");
        }
        // The loader registry is accessed only from the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        // An existing loader under id 0 is reused, so its state survives recreation. Only the
        // observer and owner are replaced.
        CursorLoaderTask loader = (CursorLoaderTask) infos.get(0, null);
        if (loader == null) {
            try {
                registry.creatingLoader = true;
                final AsyncCursorLoader cl = new AsyncCursorLoader(activity, activity.getAppComponent());
                final Class klass = cl.getClass();
                // A non-static inner class would hold its enclosing instance. AsyncCursorLoader is
                // top-level, so this check passes.
                if (klass.isMemberClass() && !Modifier.isStatic(klass.getModifiers())) {
                    throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: " + cl);
                }
                loader = new CursorLoaderTask(cl);
                infos.put(0, loader);
            } finally {
                // Cleared in finally so an exception during creation doesn't leave the registry
                // marked as busy.
                registry.creatingLoader = false;
            }
            // A fresh observer is built for each dialog, so clicks reach this dialog's listener.
            // The stored previous observer is passed to h, then replaced.
            LoaderObserver o = new LoaderObserver(loader.loaderContext, clickListener);
            loader.d((androidx.lifecycle.t_2) owner, o);
            LoaderObserver previous = loader.component;
            if (previous != null) {
                loader.h(previous);
            }
            loader.owner = owner;
            loader.component = o;
        } else {
            LoaderObserver o = new LoaderObserver(loader.loaderContext, clickListener);
            loader.d((androidx.lifecycle.t_2) owner, o);
            LoaderObserver previous = loader.component;
            if (previous != null) {
                loader.h(previous);
            }
            loader.owner = owner;
            loader.component = o;
        }
        // The adapter is attached after the loader is wired, so its rows come from the initial
        // query until a load delivers.
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_link_title)
                .setView(listView)
                .setPositiveButton(R.string.button_ok, new ActivityClickListener(3, activity))
                .setCancelable(false)
                .create();
        // Outside touches are ignored, so the list closes through OK (ActivityClickListener code
        // 3).
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
