/*
 * Base fragment that captures the Application when it attaches and reaches shared app services
 * through it, casting it to JumbleeApplication. getGameController builds one GameController on
 * first use, wires in the application context, repository and preferences, and stores it on the
 * application object. The getters rely on onAttach having run with an Activity or Application
 * context first; otherwise application is left unset.
 */
package app.jumble;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import au.com.pribetia.jumblee.JumbleeApplication;

import app.jumble.data.JumbleeRepository;

import dictionary.DictionaryComponent;

import game.GameController;

import prefs.AppPreferences;

public abstract class AppFragment extends Fragment {
    public Application application;

    public final AppPreferences getSettings() {
        return ((JumbleeApplication) application).getPreferences();
    }

    public final GameController getGameController() {
        JumbleeApplication jumbleeApplication = (JumbleeApplication) application;
        // Created on the first call and cached on the application object, so later calls from any
        // AppFragment get the same instance.
        if (jumbleeApplication.gameController == null) {

            JumbleeRepository repository = jumbleeApplication.getWordDatabase();
            AppPreferences preferences = jumbleeApplication.getPreferences();
            GameController gameController = new GameController(0);
            gameController.context = jumbleeApplication;

            gameController.repository = repository;
            gameController.preferences = preferences;
            jumbleeApplication.gameController = gameController;
        }
        return jumbleeApplication.gameController;
    }

    public final DictionaryComponent getPlayGamesManager() {
        return ((JumbleeApplication) application).getPlayGamesManager();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // An Activity context yields its Application, and an Application is used directly. Any
        // other context is only logged, leaving application as it was.
        if (context instanceof Activity) {
            this.application = ((Activity) context).getApplication();
        } else if (context instanceof Application) {
            this.application = (Application) context;
        } else {
            Log.e("Lexathon", "Fragment should be attaching to an Activity or Application not " + context.getClass() + " : " + context);
        }
    }
}
